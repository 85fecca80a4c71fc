/*
 * Small file helpers: looking up an existing file by path, renaming it within its directory,
 * stripping an extension, and formatting byte counts as short size strings with up to two
 * decimals.
 */
package app.playback.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {
    public static boolean renameFile(String path, String newName) {
        File existingFile = getExistingFile(path);
        if (existingFile == null) {
            return false;
        }
        // The new name goes into the directory taken from path up to its last '/', so the file
        // stays where it is; the result of File.renameTo is returned.
        return existingFile.renameTo(new File(String.valueOf(path.substring(0, path.lastIndexOf("/"))) + File.separator + newName));
    }

    /**
     * Example: 1536 gives formatRatio(1536, 1024) = 1.5, so "1.5KB"; a size of 0 gives an empty
     * string.
     */
    public static String formatSize(long size) {
        if (size >= 1073741824) {
            return String.valueOf(formatRatio(size, 1073741824)) + "GB";
        } else if (size >= 1048576) {
            return String.valueOf(formatRatio(size, 1048576)) + "MB";
        } else if (size >= 1024) {
            return String.valueOf(formatRatio(size, 1024)) + "KB";
        } else if (size == 0) {
            return "";
        } else {
            return String.valueOf(size) + "B";
        }
    }

    public static File getExistingFile(String path) {
        File file;
        if (path == null || "".equals(path)) {
            return null;
        }
        File candidate = new File(path);
        if (!candidate.exists()) {
            file = null;
        } else {
            file = candidate;
        }
        return file;
    }

    public static String formatRatio(long value, long unit) {
        return new DecimalFormat("#.##").format((((double) value) * 1.0d) / ((double) unit));
    }

    public static String stripExtension(String name) {
        return (name == null || "".equals(name) || !name.contains(".")) ? name : name.substring(0, name.lastIndexOf("."));
    }
}
