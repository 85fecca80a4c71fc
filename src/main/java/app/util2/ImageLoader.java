/*
 * Loads images into ImageViews with Glide, always using the application context, so requests are
 * not tied to an activity lifecycle. init must run before loadVideoThumbnail, loadVideoCover or
 * loadPath, because it builds the two Glide option sets they apply. Both sets cache all disk data
 * and use the same placeholder, and roundedOptions also center-crops and rounds corners. The video
 * loads first call resolveThumbnailFile, which checks that some path exists and retags the view,
 * and each load method hands its request to its own drawable target class.
 */
package app.util2;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import app.base.option.RequestOptions;
import app.startup.YoutubeThumbnails;
import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.common.QuantumApplication;
import com.galrifen.videoplayer.R;

import java.io.File;
import java.util.UUID;

public class ImageLoader {

    /**
     * Built once when the class loads, from the app's own RequestOptions builder rather than
     * Glide's.
     */
    public static RequestOptions defaultOptions = createDefaultOptions();
    public static com.bumptech.glide.request.RequestOptions thumbnailOptions = null;
    public static com.bumptech.glide.request.RequestOptions roundedOptions = null;

    public static RequestOptions createDefaultOptions() {
        RequestOptions.RequestOptionsBuilder builder = new RequestOptions.RequestOptionsBuilder();
        builder.setSkipDiskCache(true);
        builder.setSkipMemoryCache(true);
        builder.setAnimate(true);
        builder.setPlaceholder(R.drawable.ic_placeholder);
        builder.setFallback(R.drawable.ic_placeholder);
        builder.error(R.drawable.ic_placeholder);
        return builder.build();
    }

    /**
     * filePath is turned into a file URI, and a null path throws from the File constructor.
     */
    public static void loadFile(String filePath, com.bumptech.glide.request.RequestOptions options, ImageView imageView) {
        com.bumptech.glide.Glide.with(QuantumApplication.getApplication()).load(Uri.fromFile(new File(filePath))).apply(options).into(imageView);
    }

    public static void loadVideoThumbnail(UIVideoInfo info, ImageView imageView) {
        if (info == null || imageView == null) {
            return;
        }
        File thumbnail = resolveThumbnailFile(info, imageView);
        // The load goes ahead when some thumbnail or video path was found, or when the video is
        // encrypted. In both cases Glide loads the video path itself.
        if (thumbnail == null && !info.isEncrypted()) {
            return;
        }
        com.bumptech.glide.Glide.with(QuantumApplication.getApplication()).load(info.getPath())
                .apply(thumbnailOptions)
                .into(new CacheDrawableTarget(imageView));
    }

    public static void loadVideoCover(UIVideoInfo info, ImageView imageView) {
        if (info == null || imageView == null) {
            return;
        }
        File thumbnail = resolveThumbnailFile(info, imageView);
        if (thumbnail == null && !info.isEncrypted()) {
            return;
        }
        com.bumptech.glide.Glide.with(QuantumApplication.getApplication()).load(info.getPath())
                .apply(roundedOptions)
                .into(new ListDrawableTarget(imageView));
    }

    public static void init() {
        thumbnailOptions = new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(R.drawable.ic_placeholder).fallback(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder);
        // Transforms run in order: the image is first center-cropped to the view, then its corners
        // are rounded by the qb_px_4 dimension in pixels.
        roundedOptions = new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(R.drawable.ic_placeholder).fallback(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).transform(new com.bumptech.glide.load.Transformation[]{
                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(QuantumApplication.getApplication().getResources().getDimensionPixelOffset(R.dimen.qb_px_4))
        });
    }

    public static void loadPath(String youtubeUrl, ImageView imageView) {
        // YoutubeThumbnails turns the page link into a thumbnail image URL, and the result gets
        // the same rounded style as video covers.
        String videoThumbnail = YoutubeThumbnails.buildThumbnailUrl(youtubeUrl);
        com.bumptech.glide.Glide.with(QuantumApplication.getApplication()).load(videoThumbnail)
                .apply(roundedOptions)
                .into(new ViewDrawableTarget(imageView));
    }

    /**
     * Prefers the stored thumbnail path and falls back to the video path, returning null only when
     * both are empty. When a path is found, the view gets a fresh random UUID tag under the
     * R.id.imageView key, replacing any earlier one. The returned File is not checked for
     * existence.
     */
    public static File resolveThumbnailFile(UIVideoInfo info, ImageView imageView) {
        String thumbnailPath = info.getThumbnailPath();
        if (TextUtils.isEmpty(thumbnailPath)) {
            thumbnailPath = info.getPath();
        }
        if (TextUtils.isEmpty(thumbnailPath)) {
            return null;
        }
        File file = new File(thumbnailPath);
        imageView.setTag(R.id.imageView, UUID.randomUUID().toString());
        return file;
    }
}
