/*
 * Reads the device media store for local video files and turns its rows into VideoInfo entities.
 * It also resolves a URI to a file path, fills missing duration and size fields from the file
 * itself, and updates or deletes media store rows. Callers reach it through getInstance, which
 * also creates the static metadata retriever; until then retrieveMetadata does nothing. loadVideos
 * wraps queryVideos, times it and keeps the result in videoList. The other operations log and
 * swallow their failures, while queryVideos called directly lets them propagate.
 */
package app.billing;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import app.base.util.StringUtils;
import app.video.util.VideoUtil;
import app.config3.StatsReporter;
import app.model.MediaItem;
import app.util2.Logger;
import app.util2.StorageUtils;

import com.galrifen.player.common.QuantumApplication;
import com.galrifen.player.room.entity.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoScanner {

    public static final String TAG = "B";

    public static VideoScanner instance;
    public static MediaMetadataRetriever retriever;

    public List<com.galrifen.player.room.entity.VideoInfo> videoList;
    /**
     * Upper bound on kept videos when queryVideos is asked for a limited scan.
     */
    public final int maxCount = 50;

    /**
     * Synchronized so concurrent first calls cannot create two instances or two retrievers.
     */
    public static synchronized VideoScanner getInstance() {
        if (instance == null) {
            instance = new VideoScanner();
            retriever = new MediaMetadataRetriever();
        }
        return instance;
    }

    /**
     * Always returns a MediaItem; its path stays unset for a null or empty URI, and otherwise
     * holds the best path found, or the URI string unchanged when no rule below applies.
     */
    public MediaItem getRealPath(Uri uri) {
        MediaItem mediaItem = new MediaItem();
        if (uri == null) return mediaItem;
        String uriString = uri.toString();
        if (StringUtils.isEmpty(uriString)) return mediaItem;

        String path = null;

        try {
            if (uriString.startsWith("content")) {
                // On Android N and later a helper first tries to turn the content URI into a file
                // path; the media store lookup below runs only if that leaves a content URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String realPath = VideoUtil.getPathFromUri(QuantumApplication.getApplication(), Uri.parse(uriString));
                    if (!TextUtils.isEmpty(realPath)) {
                        uriString = realPath;
                    }
                }
                Logger.warn("dev===realPath==" + uriString);
                if (uriString.startsWith("content")) {
                    ContentResolver contentResolver = QuantumApplication.getApplication().getContentResolver();
                    // Queries with the original uri, not uriString, and asks only for the column
                    // holding the file path; isMediaVideo is set only when this lookup yields a
                    // non-empty path.
                    Cursor cursor = contentResolver.query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int idx = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                            if (idx > -1) {
                                String dataPath = cursor.getString(idx);
                                if (!TextUtils.isEmpty(dataPath)) {
                                    uriString = dataPath;
                                    mediaItem.path = uriString;
                                    mediaItem.isMediaVideo = true;
                                }
                            }
                        }
                        cursor.close();
                    }
                }
            } else if (uriString.startsWith("file")) {
                uriString = Uri.decode(uriString.replace("file://", ""));
            } else if (uriString.startsWith("/mnt/sdcard")) {
                // Resolves links and relative segments so a file reached through this legacy mount
                // point gets one canonical path.
                uriString = new File(uriString).getCanonicalPath();
            }
            // Every branch ends here, so a path found by the media store lookup is assigned again
            // with the same value.
            path = uriString;
            mediaItem.path = path;
        } catch (Exception e) {
            // On failure mediaItem.path keeps whatever was set before the exception, possibly
            // nothing.
            Logger.warn("getRealPath Exception" + e.getMessage());
        }

        return mediaItem;
    }

    /**
     * Fills only the fields the entity lacks: duration when not positive, and width and height
     * when not positive. Resolution is always rewritten from the resulting width and height, so
     * 1920 and 1080 give "1920x1080".
     */
    public void retrieveMetadata(VideoInfo videoInfo) {
        if (videoInfo == null) return;
        String dataSource = videoInfo.getPath();
        if (retriever != null) {
            try {
                int width = videoInfo.getWidth();
                int height = videoInfo.getHeight();
                // The stored path is parsed as a URI, so content URIs and plain file paths both go
                // through this call.
                retriever.setDataSource(QuantumApplication.getApplication(), Uri.parse(dataSource));
                if (videoInfo.getDurationTime() <= 0) {
                    String dt = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (dt != null) {
                        videoInfo.setDurationTime(Long.valueOf(dt));
                    }
                }
                if (width <= 0) {
                    // parseInt of a missing value throws and jumps to the catch; fields already
                    // set on the entity stay set and the rest are skipped.
                    width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    videoInfo.setWidth(width);
                }
                if (height <= 0) {
                    height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    videoInfo.setHeight(height);
                }
                String resolution = width + "x" + height;
                videoInfo.setResolution(resolution);

                // Rotation is read every time and overwrites the entity's value whenever the file
                // reports one.
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if (!StringUtils.isEmpty(rotation)) {
                    videoInfo.setRotationDegrees(Integer.parseInt(rotation));
                }
            } catch (Exception e) {
                Log.e(TAG, "retrieve error=" + e.getMessage());
            }
        }
    }


    /**
     * Walks every media store video row, newest modification first, keeping only rows whose file
     * exists and is larger than 10 KiB; when curFolder is true it stops after maxCount kept rows.
     * Returns null if the query gives no cursor, and a missing column makes getColumnIndexOrThrow
     * throw to the caller.
     */
    public final List<VideoInfo> queryVideos(Context context, boolean curFolder) {
        Cursor data = context.getApplicationContext().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                MediaStore.Video.Media.DATE_MODIFIED + " DESC");

        if (data != null) {
            List<VideoInfo> list = new ArrayList<>();
            String path;
            String name;
            long size;
            long duration;
            long creatFileTime;
            long lastTime;
            String resolution;
            String mimeType;
            int id;
            int width;
            int height;
            int count = 0;
            try {
            while (data.moveToNext()) {
                path = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                id = data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                resolution = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                size = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                duration = data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                creatFileTime = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                lastTime = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                name = StorageUtils.getFileName(path);
                mimeType = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                width = data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                height = data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
                // All columns are read before this check, so even a row with an empty path needs
                // every column to exist.
                if (TextUtils.isEmpty(path)) continue;
                File video = new File(path);
                // 10 * 1024 is 10240 bytes; smaller or missing files are dropped and do not count
                // toward the limit.
                if (video.exists() && video.length() > 10 * 1024) {
                    boolean external = StorageUtils.isExternalFile(video);
                    // When the width column is 0, the resolution text is split at the first "x":
                    // "1280x720" gives width 1280 and height 720; a non-numeric side throws
                    // NumberFormatException.
                    if (width == 0 && resolution != null && resolution.contains("x")) {
                        width = Integer.valueOf(resolution.substring(0, resolution.indexOf("x")));
                        height = Integer.valueOf(resolution.substring(resolution.indexOf("x") + 1));
                    }
                    com.galrifen.player.room.entity.VideoInfo info = new com.galrifen.player.room.entity.VideoInfo();
                    info.setTitle(name);
                    info.setMediaId(id);
                    info.setRotationDegrees(0);
                    info.setPath(path);
                    info.setMediaVideo(true);
                    info.setExternalSD(external);
                    info.setSize(size);
                    info.setResolution(resolution);
                    info.setDurationTime(duration);
                    // Media store dates are in seconds; multiplying by 1000 stores milliseconds,
                    // so 5 becomes 5000.
                    info.setCreatFileTime(creatFileTime * 1000L);
                    info.setLastTime(lastTime * 1000L);
                    // File.lastModified already returns milliseconds, so this fallback needs no
                    // scaling.
                    if (lastTime <= 0) {
                        info.setLastTime(video.lastModified());
                    }
                    info.setMimeType(mimeType);
                    info.setWidth(width);
                    info.setHeight(height);
                    list.add(info);
                    count++;
                    if (count >= maxCount && curFolder) {
                        break;
                    }
                }
            }
            } finally {
                // Closing in finally releases the cursor even when a column lookup throws.
                data.close();
            }
            return list;
        }
        return null;
    }

    /**
     * Rewrites the path column of the media store row whose id matches; no file is moved here, and
     * failures are only logged.
     */
    public void updateMediaPath(String newPath, long videoId) {
        Context context = QuantumApplication.getApplication();
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, newPath);
            context.getContentResolver()
                    .update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Video.Media._ID + "=?", new String[]{videoId + ""});
        } catch (Exception e) {
            Logger.warn(TAG, e.toString());
        }
    }

    /**
     * Replaces videoList on each call; if queryVideos throws, videoList stays the fresh empty
     * list, and if it returns null, null is returned.
     */
    public List<VideoInfo> loadVideos(boolean load) {
        videoList = new ArrayList<>();
        try {
            Context context = QuantumApplication.getApplication();
            long queryStartTime = System.currentTimeMillis();
            videoList = queryVideos(context, load);
            Logger.warn("===queryMediaVideo==" + (System.currentTimeMillis() - queryStartTime));
            if (videoList != null) {
                Log.e(TAG, "query done...");
            }
            // The load time is recorded only while the stats flag says videos have not been
            // loaded; this method never sets that flag.
            if (!StatsReporter.isVideoLoaded) {
                long queryEndTime = System.currentTimeMillis();
                StatsReporter.videoLoadTime = queryEndTime - queryStartTime;
            }
        } catch (Exception e) {
            Log.e(TAG, "query error=" + e.getMessage());
        }
        return videoList;
    }

    /**
     * Removes media store rows whose path column equals path exactly; a null or empty path does
     * nothing.
     */
    public synchronized void deleteVideo(String path) {
        if (path == null || "".equals(path)) {
            return;
        }
        try {
            ContentResolver contentResolver = QuantumApplication.getApplication().getContentResolver();
            String where = MediaStore.Video.Media.DATA + "=?";
            contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, where, new String[]{path});
        } catch (Exception e) {
            Logger.warn(TAG, e.toString());
        }
    }

}
