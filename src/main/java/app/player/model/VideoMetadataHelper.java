/*
 * Fills gaps in a VideoInfo2 from the file itself through one of two readers: the crypto layer for
 * encrypted files, or a single MediaMetadataRetriever shared by all calls for plain ones.
 * VideoInfoSubscriber picks the reader, and createObservable wraps that choice in a deferred
 * Observable. The static access methods forward to the instance methods on INSTANCE.
 */
package app.player.model;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import app.base.file.FileCheckUtils;
import app.base.util.StringUtils;
import app.util.EncryptInfo;
import app.util.xor.CryptoFacade;

import io.reactivex.Observable;

import java.io.File;

public final class VideoMetadataHelper {
    public static final VideoMetadataHelper INSTANCE = new VideoMetadataHelper();
    /**
     * Created once in the static initializer and reused; each extractMetadata call points it at a
     * new data source, so calls made at the same time share its state.
     */
    public static MediaMetadataRetriever metadataRetriever;

    static {
        metadataRetriever = new MediaMetadataRetriever();
    }

    public static final void accessExtractMetadata(VideoMetadataHelper helper, VideoInfo2 videoInfo, Context context) {
        helper.extractMetadata(videoInfo, context);
    }

    // Fills in missing duration, size and rotation; any failure leaves the info as it is
    public final void extractMetadata(VideoInfo2 videoInfo, Context context) {

        if (videoInfo == null)
            return;

        String path = videoInfo.getPath();
        if (metadataRetriever == null)
            return;

        try {
            int width = videoInfo.getWidth();
            int height = videoInfo.getHeight();

            metadataRetriever.setDataSource(context, Uri.parse(path));

            // Steps run in order and any exception ends the rest. For example, if the width key is
            // absent, Integer.parseInt(null) throws, so height and rotation stay unchanged while a
            // duration already set is kept.
            if (videoInfo.getDurationTime() <= 0) {
                String mDuration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (mDuration != null) {
                    // For example, "125000" becomes 125000, the duration in milliseconds.
                    Long duration = Long.valueOf(mDuration);
                    videoInfo.setDurationTime(duration);
                }
            }
            if (width <= 0) {
                videoInfo.setWidth(Integer.parseInt(
                        metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            }

            if (height <= 0) {
                videoInfo.setHeight(Integer.parseInt(
                        metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            }

            String rotation = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A value of "90" sets rotationDegrees to 90; an empty or absent value keeps the
            // current one, -1 by default.
            if (!StringUtils.isEmpty(rotation)) {
                videoInfo.setRotationDegrees(Integer.parseInt(rotation));
            }
        } catch (Exception ex) {
        }

    }

    public static final void accessReadFileInfo(VideoMetadataHelper helper, VideoInfo2 videoInfo) {
        helper.readFileInfo(videoInfo);
    }

    /**
     * Unlike extractMetadata, this overwrites dimensions, rotation and duration whenever the file
     * opens, and changes nothing when openVideo returns null.
     */
    public final void readFileInfo(VideoInfo2 iVideoInfo) {
        EncryptInfo protectedVideoInfo = CryptoFacade.openVideo(iVideoInfo.getPath());

        if (protectedVideoInfo != null) {
            // The video path doubles as the thumbnail path.
            iVideoInfo.setThumbnailPath(iVideoInfo.getPath());
            File file = new File(iVideoInfo.getPath());
            // Size keeps its old value when the file is reported missing.
            if (!FileCheckUtils.isMissing(file)) {
                iVideoInfo.setSize(file.length());
            }

            int width = protectedVideoInfo.getVideoWidth();
            int height = protectedVideoInfo.getVideoHeight();
            iVideoInfo.setWidth(width);
            iVideoInfo.setHeight(height);
            iVideoInfo.setRotationDegrees(protectedVideoInfo.getVideoRotation());
            iVideoInfo.setDurationTime(protectedVideoInfo.getVideoDuration());
        }
    }

    public final Observable<VideoInfo2> createObservable(VideoInfo2 videoInfo) {
        // Nothing is read until a subscriber subscribes, and each subscription reads the file
        // again.
        Observable<VideoInfo2> videoInfoObservable = Observable.create(new VideoInfoSubscriber(videoInfo));
        return videoInfoObservable;
    }
}
