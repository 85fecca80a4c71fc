/*
 * Walks storage directories recursively and turns files that look like videos into pending entries
 * for VideoScanner. Limits come from remote config through loadConfig(): how deep to go below a
 * root, how many non-video files in a row end a folder, and which folder names are scanned at any
 * depth. All state is static and shared, including the current roots, the limits and the
 * inFocusFolder flag, which is rewritten as each subdirectory is entered. Encrypted files go
 * straight into the pending map; other files enter it only once metadata arrives through
 * MediaInfoCallback.
 */
package app.video.scan;

import android.text.TextUtils;

import app.convert.VideoConverter;
import app.billing.VideoStore;
import app.model.VideoEntry;
import app.util2.StorageUtils;
import app.base.file.FileCheckUtils;
import app.util.xor.CryptoFacade;
import app.config2.ConfigManager;
import app.media.player.util.MetadataRetriever;
import app.video.util.VideoUtil;

import com.galrifen.player.room.entity.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class FolderScanner {

    public static char LEVEL = '/';

    public static int defaultMaxLevel = 4;

    public static int maxLevel = 4;

    /**
     * Zero until loadConfig() runs. After that it is the run of consecutive skipped files that
     * ends a non-root, non-focus folder, and it defaults to 100 when not configured.
     */
    public static long maxFilter;

    public static List<String> focusFolders;

    public static String folderRoot;

    public static String scanRoot;

    /**
     * Set per directory in scanDirectory and not restored when a subdirectory returns, so the
     * parent's remaining files are checked against the last subdirectory's value.
     */
    public static boolean inFocusFolder;

    public static List<String> getFocusFolders() {
        return focusFolders;
    }

    public static long getMaxFilter() {
        return maxFilter;
    }

    public static int getMaxLevel() {
        return maxLevel;
    }

    /**
     * All three values come from the "query_video" item of "query_sd_files". When unset, the focus
     * folders fall back to the two names listed below, max level to 4 and max filter to 100.
     */
    public static void loadConfig() {
        List<String> backupFolders = new ArrayList<>();
        backupFolders.add("VidMate");
        backupFolders.add("DCIM");
        maxLevel = ConfigManager.INSTANCE.getItem("query_sd_files", "query_video").getInt("max_folder_level", defaultMaxLevel);
        maxFilter = ConfigManager.INSTANCE.getItem("query_sd_files", "query_video").getInt("max_filter", 100);
        // StringListType supplies the List<String> type, so the configured value is read as a list
        // of folder names.
        focusFolders = ConfigManager.INSTANCE.getItem("query_sd_files", "query_video").getObject("focus_folder", new StringListType().getType(), backupFolders);
    }

    public static void scanFile(File file) {
        String path = file.getAbsolutePath();
        ConcurrentHashMap<String, VideoInfo> videoInfoMap = VideoScanner.getVideoInfoMap();
        ConcurrentHashMap<String, VideoEntry> queryMap = VideoScanner.getPendingMap();
        // Paths already in this map, which VideoListUpdater seeds from the known list, are skipped
        // so known videos are not added again.
        if (videoInfoMap.get(path) != null) {
            return;
        }

        boolean isEncrypted = CryptoFacade.isEncrypted(path);
        VideoEntry videoItem = createVideoInfo(file, isEncrypted);
        VideoInfo videoInfo = videoItem.getVideoInfo();
        // Unencrypted files reach the pending map only when MediaInfoCallback gets metadata. If
        // onError fires instead, the file is left out of this pass.
        if (!isEncrypted) {
            MetadataRetriever.loadMetadata(path, new MediaInfoCallback(videoInfo, queryMap, path, videoItem));
        } else {
            queryMap.put(path, videoItem);
        }
    }

    /**
     * Files of 10240 bytes or less, or that fail the validity check, count as tiny and are
     * skipped.
     */
    public static boolean isTinyFile(File file) {
        boolean isTiny;
        if (FileCheckUtils.isValid(file)) {
            isTiny = file.length() <= 10240;
        } else {
            isTiny = true;
        }
        return isTiny;
    }

    public static void scanDirectory(String directory, boolean first, boolean scanRoot) {
        if (TextUtils.isEmpty(directory)) {
            return;
        }

        // The first call for a root records it as scanRoot or folderRoot, so that depth can later
        // be measured below it. The root itself is scanned without depth or count limits.
        if (first) {
            if (scanRoot) {
                FolderScanner.scanRoot = directory;
            } else {
                folderRoot = directory;
            }
        } else {
            inFocusFolder = isInFocusFolder(directory);
            // Focus folders are scanned at any depth; other folders only while they stay under
            // maxLevel separators below their root.
            if (!inFocusFolder && !isWithinMaxLevel(directory, scanRoot)) {
                return;
            }
        }

        File[] files = new File(directory).listFiles();
        if (files == null) {
            return;
        }

        int count = 0;
        for (File file : files) {
            // A null entry ends the whole listing of this directory, not just this item.
            if (file == null) {
                return;
            }
            if (file.isDirectory()) {
                String subPath = file.getAbsolutePath();
                scanDirectory(subPath, false, scanRoot);
                continue;
            }

            // count is the run of skipped non-video files since the last video found. With
            // maxFilter 100, the 101st file after 100 misses in a row drops the rest of a
            // non-root, non-focus folder. Subdirectories do not change count.
            if (count >= maxFilter && !first && !inFocusFolder) {
                return;
            }

            if (isTinyFile(file) || !VideoUtil.hasVideoExtension(file.getAbsolutePath())) {
                count++;
                continue;
            }

            scanFile(file);
            // Each video found resets the run, so the limit applies only to consecutive misses.
            count = 0;
        }
    }

    // Counts the separators in the part of the path below the scan root.
    public static boolean isWithinMaxLevel(String directory, boolean scanRoot) {
        String[] array;
        if (scanRoot) {
            // split treats the root as a regex, and array[1] is the text after its first
            // occurrence. For root /sd and directory /sd/a/b the split gives ["", "/a/b"], which
            // holds two separators.
            array = directory.split(FolderScanner.scanRoot);
        } else {
            array = directory.split(folderRoot);
        }

        // When nothing follows the root, or the root does not occur, the directory is rejected.
        if (array == null || array.length <= 1) {
            return false;
        }

        String subDirectory = array[1];
        if (TextUtils.isEmpty(subDirectory)) {
            return false;
        }

        char[] charArray = subDirectory.toCharArray();
        int count = 0;
        for (char c : charArray) {
            if (LEVEL == c) {
                count++;
            }
        }

        // At maxLevel 4, "/a/b/c" (3 separators) passes and "/a/b/c/d" (4 separators) does not.
        return count < maxLevel;
    }

    public static boolean isInFocusFolder(String directory) {
        final List<String> folders = FolderScanner.focusFolders;
        if (folders == null) {
            return false;
        }

        for (int i = 0, count = folders.size(); i < count; i++) {
            // Matches the name only as a whole path segment with a segment after it. For "DCIM",
            // /sd/DCIM/Camera matches, but /sd/DCIM and /sd/DCIM2 do not.
            if (directory.contains("/" + folders.get(i) + "/")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds a VideoInfo from the file's path, size, name-derived title, modified time and storage
     * location, with the media-video flag false and the encryption flag as passed in.
     */
    public static VideoEntry createVideoInfo(File file, boolean isEncrypted) {
        String path = file.getPath();
        String title = StorageUtils.getFileName(path);

        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setPath(path);
        videoInfo.setSize(file.length());
        videoInfo.setTitle(title);
        videoInfo.setLastTime(file.lastModified());
        videoInfo.setMediaVideo(false);
        videoInfo.setEncrypted(isEncrypted);
        videoInfo.setExternalSD(StorageUtils.isExternalFile(file));

        //then we need to query file current exist VideoInfo
        //put into videoInfo if the VideoInfo exist
        if (isEncrypted) {
            VideoStore.getInstance().fillMediaInfo(videoInfo);
        }

        // Wraps the VideoInfo into a VideoEntry; scanFile reads it back through getVideoInfo().
        return VideoConverter.toPlayItem(videoInfo);
    }
}
