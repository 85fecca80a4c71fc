/*
 * Reads media properties for a file path through an FFmpeg metadata retriever class that is loaded
 * and called by reflection. getMetadata works synchronously: it checks the path, creates the
 * retriever, sets the data source, queries each key in MetadataKeys, copies each non-null value
 * into a MediaMetadata and finally releases the retriever. retrieveMetadata runs the same lookup
 * on a new background thread and hands the result to a callback. isFFmpegAvailable only tests
 * whether the class can be loaded.
 */
package app.media.metadata;

import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 媒体数据获取
 */
public class MetadataRetriever {
    public static MetadataRetriever instance;
    public static final String TAG = "c";

    /**
     * Creates the shared instance on first use, with a second check under the class lock so
     * concurrent first calls build only one.
     */
    public static MetadataRetriever getInstance() {
        if (instance == null) {
            synchronized (MetadataRetriever.class) {
                if (instance == null) {
                    instance = new MetadataRetriever();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true whenever Class.forName finds the class. It creates no instance, so a class that
     * loads here can still fail later in getMetadata.
     */
    public static boolean isFFmpegAvailable() {
        Class clazz = null;
        boolean isAvailable = true;
        try {
            //判断ffmpeg扩展是否可用
            clazz = Class.forName("com.google.android.exoplayer.ext.ffmpeg.metadata.FFmpegMetadataRetriever");
        } catch (ClassNotFoundException e) {
            isAvailable = false;
            Log.e(TAG, "found class error=" + e.toString());
        }
        return isAvailable;
    }

    /**
     *
     * @param filePath 文件路径
     * @param callback 回调
     */
    public void retrieveMetadata(final String filePath,final MetadataCallback callback){
        // Each call builds its own single-thread executor, so the callback runs on that worker
        // thread. Calling shutdown right after execute lets the queued task finish and then ends
        // the thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(()->{
            MediaMetadata metadata = getMetadata(filePath);
            if(callback != null){
                callback.onMetadataRetrieved(metadata);
            }
        });
        executorService.shutdown();
    }

    public MediaMetadata getMetadata(String filePath) {
        // A null or empty path, or a path to a file that does not exist, yields null instead of a
        // MediaMetadata.
        if (filePath == null || "".equals(filePath) || filePath.length() == 0) {
            return null;
        }
        File file = new File((filePath));
        if (!file.exists()) {
            Log.e(TAG, "filePath[" + filePath + "]not exist...");
            return null;
        }
        Object ffmpegMetadataRetriever = null;
        Class clazz = null;
        MediaMetadata mediaMetadata = new MediaMetadata();
        // Any failure in loading, constructing, setDataSource or a key query is caught below. The
        // caller still gets a MediaMetadata that holds the fields filled before the failure and
        // empty strings for the rest.
        try {
            clazz = Class.forName("com.google.android.exoplayer.ext.ffmpeg.metadata.FFmpegMetadataRetriever");
            ffmpegMetadataRetriever = clazz.newInstance();
            Method method = clazz.getDeclaredMethod("setDataSource", String.class);
            method.invoke(ffmpegMetadataRetriever, filePath);

            // A null value leaves that field's empty default in place, and a key that has no case
            // in the switch is ignored.
            for (int i = 0; i < MetadataKeys.KEYS.length; i++) {
                String key = MetadataKeys.KEYS[i];
                Method extMetadataMethod = clazz.getDeclaredMethod("extractMetadata", String.class);
                String value = (String) extMetadataMethod.invoke(ffmpegMetadataRetriever, key);
                if (value != null) {
                    Log.i(TAG, "Key: " + key + " Value: " + value);
                    switch (key) {
                        case "mime_type":
                            mediaMetadata.setMimeType(value);
                            break;
                        case "video_codec":
                            mediaMetadata.setVideoCodec(value);
                            break;
                        case "audio_codec":
                            mediaMetadata.setAudioCodec(value);
                            break;
                        case "rotate":
                            mediaMetadata.setVideoRotation(value);
                            break;
                        case "duration":
                            mediaMetadata.setDuration(value);
                            break;
                        case "filesize":
                            mediaMetadata.setFileSize(value);
                            break;
                        case "video_width":
                            mediaMetadata.setVideoWidth(value);
                            break;
                        case "video_height":
                            mediaMetadata.setVideoHeight(value);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "MetadataRetriever error=" + e.toString());
        } finally {
            // Release is attempted whenever the instance was created, whether extraction succeeded
            // or not. A release failure is only logged and does not change the returned object.
            if (null != ffmpegMetadataRetriever && null != clazz) {
                try {
                    Method clearMethod = clazz.getDeclaredMethod("release");
                    clearMethod.invoke(ffmpegMetadataRetriever);
                } catch (Exception e) {
                    Log.e(TAG, "release metadata error=" + e.toString());
                }
            }
        }
        return mediaMetadata;
    }
}
