/*
 * Reads duration, width, height and, on API 17 and later, rotation from a local media file with
 * the platform MediaMetadataRetriever, on the caller's thread. It reports the results through the
 * nested MetadataCallback. Once the file exists, at most one callback method runs per call:
 * onError on any exception, otherwise onMetadata. An empty path throws, and a missing file only
 * logs and returns without calling back.
 */
package app.media.player.util;

import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class MetadataRetriever {

    public static final String TAG = "f";

    public static void loadMetadata(final String path, final MetadataCallback callback) {

        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("path is empty");
        }

        File file = new File(path);
        if (!file.exists()) {
            Log.e(TAG, "file path not found:" + path);
            return;
        }

        // hasError lets the finally block skip onMetadata after onError has run. Keys the file
        // lacks leave their value at 0, so a file without video reports width and height 0.
        boolean hasError = false;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        int width = 0;
        int height = 0;
        long duration = 0;
        int rotation = 0;
        String value;

        try {
            retriever.setDataSource(path);

            value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) {
                // A non-numeric value throws NumberFormatException here, which the catch turns
                // into onError.
                duration = Long.valueOf(value);
            }

            value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            if (value != null) {
                width = Integer.valueOf(value);
            }

            value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (value != null) {
                height = Integer.valueOf(value);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if (value != null) {
                    rotation = Integer.valueOf(value);
                }
            }
        } catch (Exception e) {
            hasError = true;

            Log.e(TAG, "retriever error=" + e.toString());

            if (callback != null) {
                callback.onError(e.toString());
            }

        } finally {
            if (callback != null &&
                    !hasError) {
                callback.onMetadata(width, height, rotation, duration);
            }

            // release runs on both the success and the failure path, after the callback, so the
            // retriever is freed even when setDataSource fails.
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public interface MetadataCallback {
        void onMetadata(int width, int height, int rotation, long duration);
        void onError(String message);
    }
}
