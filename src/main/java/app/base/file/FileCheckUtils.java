package app.base.file;

import android.text.TextUtils;

import java.io.File;

/**
 * Null-safe existence checks; a null file or an empty path never exists.
 */
public final class FileCheckUtils {

    private FileCheckUtils() {
    }

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean pathExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean exists(File file) {
        return fileExists(file);
    }

    public static boolean isValid(File file) {
        return fileExists(file);
    }

    public static boolean isMissing(File file) {
        return !fileExists(file);
    }

    /**
     * A regular file, not a directory.
     */
    public static boolean isFile(File file) {
        return file != null && file.isFile();
    }

    /**
     * Size in bytes; 0 for a null or missing file.
     */
    public static long getLength(File file) {
        return fileExists(file) ? file.length() : 0;
    }
}
