/*
 * Path and storage helpers: they extract a name or extension from a path string, check existence,
 * spot paths on removable storage and format byte counts. Removable-storage checks rely on
 * getExternalStoragePath. It lists storage volumes by reflection on StorageManager and returns the
 * first removable volume's path, or "unknown".
 */
package app.util2;

import android.content.Context;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.galrifen.player.common.QuantumApplication;

import app.base.file.FileCheckUtils;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class StorageUtils {
    /**
     * 获取文件扩展名
     *
     * @return 文件扩展名
     */
    public static String getExtension(String filepath) {
        // Example: "/a/b.mp4" gives ".mp4", dot included; a path with no dot, null or "" is
        // returned as given.
        String ext = filepath;// 默认后缀
        if (filepath != null && !"".equals(filepath)) {
            if (filepath.contains(".")) {
                ext = filepath.substring(filepath.lastIndexOf("."), filepath.length());
            }
        }
        return ext;
    }

    /**
     * 获取文件名称
     *
     * @param filepath 文件路径
     * @return 文件名称
     */
    public static String getFileName(String filepath) {
        // Example: "/a/b.mp4" gives "b.mp4"; a name with no slash, null or "" is returned as
        // given.
        String fileName = filepath;// 默认名称
        if (filepath != null && !"".equals(filepath)) {
            if (filepath.contains("/")) {
                fileName = filepath.substring(filepath.lastIndexOf("/") + 1);
            }
        }
        return fileName;
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath 文件路径（包含文件名）
     * @return true or false
     */
    public static boolean fileExists(String filePath) {
        try {
            // A null path makes the File constructor throw, and the catch turns that into false.
            File file = new File(filePath);
            // 判断文件是否存在
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean isOnExternalStorage(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        String getExternalStoragePath = getExternalStoragePath();
        // This is a plain substring test: any path containing the removable volume's path counts,
        // and the volume lookup runs again on every call.
        if (path.contains(getExternalStoragePath)) {
            return true;
        }
        return false;
    }

    public static boolean isExternalFile(File file) {
        if (!FileCheckUtils.isValid(file)) {
            return false;
        }
        String getExternalStoragePath = getExternalStoragePath();
        if (file.getPath().contains(getExternalStoragePath)) {
            return true;
        }

        return false;
    }

    public static String getExternalStoragePath() {
        String path = "unknown";
        Context context = QuantumApplication.getApplication();
        //得到StorageManager
        StorageManager storageManager = (StorageManager) context.getSystemService("storage");
        try {
            Class<?> volumeClz = Class.forName("android.os.storage.StorageVolume");
            // The service is fetched by "storage", the value of Context.STORAGE_SERVICE.
            // getVolumeList, getPath and isRemovable are reached by reflection, and any failure to
            // find or call them is printed and leaves "unknown".
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method getPathMethod = volumeClz.getMethod("getPath");
            Method isRemovable = volumeClz.getMethod("isRemovable");
            Object result = getVolumeList.invoke(storageManager);
            final int length = Array.getLength(result);

            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String p = (String) getPathMethod.invoke(storageVolumeElement);
                boolean rem = (Boolean) isRemovable.invoke(storageVolumeElement);
                // An empty path on any volume seen before a removable one ends the search with
                // "unknown".
                if (TextUtils.isEmpty(p)) {
                    return "unknown";
                }

                if (rem) {
                    path = p;
                    return path;
                }

            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * 获取合适的大小
     */
    public static String formatSize(long size) {
        // Units are tried from largest down: 1536 gives "1.5KB", 1048576 gives "1MB", and 500
        // gives "500B".
        long kb = 1024;
        long mb = 1024 * 1024;
        long gb = 1024 * 1024 * 1024;
        if (size >= gb) {
            String var = formatRatio(size, gb);
            return var + "GB";
        } else if (size >= mb) {
            String var = formatRatio(size, mb);
            return var + "MB";
        } else if (size >= kb) {
            String var = formatRatio(size, kb);
            return var + "KB";
        } else {
            return size + "B";
        }
    }

    /**
     * @return String 返回两个值之间的比值
     */
    public static String formatRatio(long start, long end) {
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 1536 over
        // 1024 prints "1.5".
        DecimalFormat format = new DecimalFormat("#.##");
        return format.format(start / (double) end);
    }


}
