/*
 * Static helpers for the player: setting up preference storage and the Apollo loader, a
 * storage-read permission probe, sorting a one- or two-entry path array into video and audio slots
 * for sizes, extensions and names, platform checks for native playback and surface types, and
 * building a loopback decrypt URL. The three path helpers share one slot rule. Without pure audio
 * mode, index 0 is video and index 1, if present, is audio. In pure audio mode, index 0 is audio
 * and any later entries are ignored. Each of them returns null for a null or empty array.
 */
package app.media.player.util;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import app.player.apollo.ApolloLoader;
import app.util.MediaUtils;
import app.util.Prefs;

import java.io.File;

public class MediaUrlUtils {
    public static void init(Context context) {
        Prefs.init(context);
    }

    public static void initCompat(Context context) {
        ApolloLoader.initApollo(context);
    }

    /**
     * Returns 0, which equals PackageManager.PERMISSION_GRANTED, when the context or its
     * application context is null or the API level is below 23; otherwise it returns the
     * checkSelfPermission result for READ_EXTERNAL_STORAGE.
     */
    public static int getStoragePermissionState(Context context) {
        int n = 0;
        if (context != null && context.getApplicationContext() != null && Build.VERSION.SDK_INT >= 23) {
            n = ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        return n;
    }

    public static Pair getFileSizes(String[] filePaths, boolean pureAudioMode) {
        if (filePaths == null || filePaths.length == 0) {
            return null;
        }

        // -1 marks a slot whose file is absent or was not supplied, which keeps it apart from an
        // existing empty file of length 0. Example: {"/v.mp4", "/a.m4a"} with only the video on
        // disk gives (size of v.mp4, -1).
        long videoFileSize = -1;
        long audioFileSize = -1;

        if (!pureAudioMode) {
            File videoFile = new File(filePaths[0]);
            if (videoFile.exists()) {
                videoFileSize = videoFile.length();
            }

            if (filePaths.length > 1) {
                File audioFile = new File(filePaths[1]);
                if (audioFile.exists()) {
                    audioFileSize = audioFile.length();
                }
            }
        } else {
            File audioFile = new File(filePaths[0]);
            if (audioFile.exists()) {
                audioFileSize = audioFile.length();
            }
        }

        return Pair.create(videoFileSize, audioFileSize);
    }

    public static Pair getFileExtensions(String[] filePaths, boolean pureAudioMode) {
        if (filePaths == null || filePaths.length == 0) {
            return null;
        }

        String videoFileExt = "";
        String audioFileExt = "";
        if (!pureAudioMode) {
            // The extension is the text after the last dot, with any query part from the first '?'
            // cut off; a path with no dot leaves the empty string. Example: "/m/clip.mp4?t=1"
            // splits into "/m/clip" and "mp4?t=1", giving "mp4".
            String[] videoFiles = filePaths[0].split("\\.");
            if (videoFiles.length > 1) {
                videoFileExt = videoFiles[videoFiles.length - 1];
                if (!TextUtils.isEmpty(videoFileExt) &&
                        videoFileExt.contains("?")) {
                    int idx = videoFileExt.indexOf("?");
                    videoFileExt = videoFileExt.substring(0, idx);
                }
            }

            if (filePaths.length > 1) {
                String[] audioFiles = filePaths[1].split("\\.");
                if (audioFiles.length > 1) {
                    audioFileExt = audioFiles[audioFiles.length - 1];
                    if (!TextUtils.isEmpty(audioFileExt) &&
                            audioFileExt.contains("?")) {
                        int idx = audioFileExt.indexOf("?");
                        audioFileExt = audioFileExt.substring(0, idx);
                    }
                }
            }
        } else {
            // In pure audio mode the single path fills the audio slot and the video extension
            // stays empty.
            String[] audioFiles = filePaths[0].split("\\.");
            if (audioFiles.length > 1) {
                audioFileExt = audioFiles[audioFiles.length - 1];
                if (!TextUtils.isEmpty(audioFileExt) &&
                        audioFileExt.contains("?")) {
                    int idx = audioFileExt.indexOf("?");
                    audioFileExt = audioFileExt.substring(0, idx);
                }
            }
        }

        return Pair.create(videoFileExt, audioFileExt);
    }

    public static Pair getFileNames(String[] filePaths, boolean pureAudioMode) {
        if (filePaths == null || filePaths.length == 0) {
            return null;
        }

        // Unused slots stay as empty strings rather than null.
        String videoFileName = "";
        String audioFileName = "";

        if (!pureAudioMode) {
            videoFileName = filePaths[0];
            if (filePaths.length > 1) {
                audioFileName = filePaths[1];
            }
        } else {
            audioFileName = filePaths[0];
        }

        return Pair.create(videoFileName, audioFileName);
    }

    /**
     * True only when MediaUtils.isJellyBeanOrLater reports so; no other check is made.
     */
    public static boolean isNativeReady() {
        if (MediaUtils.isJellyBeanOrLater()) {
            return true;
        }

        return false;
    }

    /**
     * Types 0, 2, 6 and 8 are accepted on every API level; any other value returns false.
     */
    public static boolean isSupportedSurfaceType(int surfaceType) {
        // Surface type 11 is only accepted on API 18 and later.
        if (Build.VERSION.SDK_INT >= 18) {
            if (surfaceType == 0 ||
                    surfaceType == 6 ||
                    surfaceType == 8 ||
                    surfaceType == 11 ||
                    surfaceType == 2) {
                return true;
            }
        } else {
            if (surfaceType == 0 ||
                    surfaceType == 6 ||
                    surfaceType == 8 ||
                    surfaceType == 2) {
                return true;
            }
        }

        return false;
    }

    public static String buildDecryptUrl(String url, boolean isAudio) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://127.0.0.1");
        sb.append(":").append(59999);
        sb.append("?").append("type=").append("decrypt");
        sb.append("&").append("path=").append(Uri.encode(url));
        sb.append("&").append("pure_audio_mode=").append(isAudio ? 1 : 0);

        return sb.toString();
    }
}
