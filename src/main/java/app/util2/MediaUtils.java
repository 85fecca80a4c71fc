/*
 * Media helpers built on path strings: they classify a path as audio or video by suffix, read a
 * file name from an intent, and assemble a VideoInfo. buildVideoInfo fills path, encryption, media
 * id, external-storage flag, title and modified time. Duration and size then come either from
 * MediaMetadataRetriever, for unencrypted media videos, or from fillVideoInfo and
 * VideoInfoCallback in every other case.
 */
package app.util2;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import app.billing.VideoScanner;
import app.billing.VideoStore;
import app.media.player.util.MetadataRetriever;
import app.model.MediaItem;
import app.util.xor.CryptoFacade;

import com.galrifen.player.common.QuantumApplication;
import com.galrifen.player.room.entity.VideoInfo;

import app.base.file.FileCheckUtils;
import app.base.util.StringUtils;

import java.io.File;

public class MediaUtils {
    /**
     * Only the lower-cased ending is checked, so "Song.MP3" gives "audio", "clip.mkv" gives
     * "video", and an empty path gives "".
     */
    public static String getMediaType(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        url = url.toLowerCase();
        if (url.endsWith("mp3")
                || url.endsWith("m4a")
                || url.endsWith("aac")
                || url.endsWith("opus")
                || url.endsWith("vorbis")
                || url.endsWith("ogg")
                || url.endsWith("flac")) {
            return "audio";
        }
        return "video";
    }

    /**
     * Doubles each single quote, as SQL string literals need: "it's" becomes "it''s".
     */
    public static String escapeQuotes(String input) {
        return input.replace("'", "''");
    }

    /**
     * Reads only the first clip item; if that item has no text the result is "".
     */
    public static String getClipText(ClipData data) {
        ClipData.Item first = data.getItemAt(0);
        if (first != null && first.getText() != null) {
            return first.getText().toString();
        }
        return "";
    }

    public static VideoInfo buildVideoInfo(MediaItem mediaItem) {
        if (mediaItem == null || TextUtils.isEmpty(mediaItem.path)) {
            return null;
        }
        String path = mediaItem.path;
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setPath(path);

        // set isEncrypted
        boolean isEncrypted = CryptoFacade.isEncrypted(path);
        videoInfo.setEncrypted(isEncrypted);
        // Encrypted files get their media info from the store and skip the direct metadata read
        // below.
        if (isEncrypted) {
            VideoStore.getInstance().fillMediaInfo(videoInfo);
        }
        // set mediaVideo
        videoInfo.setMediaVideo(mediaItem.isMediaVideo);
        videoInfo.setMediaId(mediaItem.mediaId);
        videoInfo.setExternalSD(StorageUtils.isOnExternalStorage(path));
        // set title
        String name = path.substring(path.lastIndexOf("/") + 1);
        videoInfo.setTitle(name);
        // set lastTime;
        File file = new File(path);
        // The modified time is set only when FileCheckUtils accepts the file; otherwise it keeps
        // its default.
        if (FileCheckUtils.isValid(file)) {
            videoInfo.setLastTime(file.lastModified());
        }
        // set duration
        if (mediaItem.isMediaVideo && !isEncrypted) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                Context context = QuantumApplication.getApplication();
                retriever.setDataSource(context, Uri.parse(path));
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A missing duration makes Long.parseLong throw, which the catch below logs, and
                // then width and height are not read either.
                videoInfo.setDurationTime(Long.parseLong(duration));

                String widthString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String heightString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (!StringUtils.isEmpty(widthString) && !StringUtils.isEmpty(heightString)) {
                    int width = Integer.valueOf(widthString);
                    int height = Integer.valueOf(heightString);
                    videoInfo.setWidth(width);
                    videoInfo.setHeight(height);
                }
            } catch (Exception e) {
                Logger.warn("MainHomeActivity convert duration error=" + e.toString());
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    Logger.warn("MainHomeActivity release retriever error=" + e.toString());
                }
            }
        } else {
            fillVideoInfo(path, videoInfo);
        }
        return videoInfo;
    }

    public static boolean isVideoFile(String path) {
        if ("video".equals(getMediaType(path))) {
            return true;
        }
        return false;
    }

    public static String getFileNameFromIntent(Intent intent) {
        if (intent == null) {
            return "";
        }
        Uri data = intent.getData();
        // Without a data URI, the name falls back to EXTRA_TEXT, then to the first clip item's
        // text, and finally to "".
        if (data == null) {
            String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                return getClipText(clipData);
            }
            return "";
        }
        String path = VideoScanner.getInstance().getRealPath(data).path;
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // A resolved path with no slash gives ""; "/sdcard/a.mp4" gives "a.mp4".
        if (!path.contains("/")) {
            return "";
        }
        String name = path.substring(path.lastIndexOf("/") + 1);
        return name;
    }



    public static void fillVideoInfo(String filePath, VideoInfo videoInfo) {
        // VideoInfoCallback copies width, height, rotation and duration into this same videoInfo.
        MetadataRetriever.loadMetadata(filePath, new VideoInfoCallback(videoInfo));
    }
}
