/*
 * Coordinates a scan of device storage for video files not yet in the stored list. scan() lets one
 * pass run at a time through the scanning flag and posts a VideoListUpdater. That updater seeds
 * the static info map and calls scanStorage, which loads folder config, scans shared and external
 * storage through FolderScanner, then collects pending entries and inserts them through
 * VideoListManager. The flag is cleared when collection finds nothing, and when the insert
 * succeeds or fails, which lets scan() start a new pass.
 */
package app.video.scan;

import android.os.Environment;
import android.text.TextUtils;

import app.billing.VideoListManager;
import app.model.VideoEntry;
import app.util2.StatisticsTracker;
import app.util2.StorageUtils;
import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.util.Logger;

import com.galrifen.player.room.entity.VideoInfo;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoScanner {
    public static VideoScanner instance;
    /**
     * Static and shared with FolderScanner. Keys are the file paths of already known videos, used
     * to skip those files while scanning.
     */
    public static ConcurrentHashMap<String, VideoInfo> videoInfoMap = new ConcurrentHashMap();
    /**
     * Entries found in the current pass, keyed by path. FolderScanner fills it for encrypted files
     * and MediaInfoCallback for the rest.
     */
    public static ConcurrentHashMap<String, VideoEntry> pendingMap = new ConcurrentHashMap();
    /**
     * True from scan() until collectVideoInfos ends the pass. While it is set, further scan()
     * calls are dropped, not queued.
     */
    public AtomicBoolean scanning = new AtomicBoolean(false);
    public long startTime;

    public static long setStartTime(VideoScanner videoScanner, long startTime) {
        videoScanner.startTime = startTime;
        return startTime;
    }

    /**
     * Created lazily under the class lock; the inner check stops two threads that both saw null
     * from creating two scanners.
     */
    public static VideoScanner getInstance() {
        if (instance == null) {
            synchronized (VideoScanner.class) {
                if (instance == null) {
                    instance = new VideoScanner();
                }
            }
        }
        return instance;
    }

    public static ConcurrentHashMap getRawVideoInfoMap() {
        return videoInfoMap;
    }

    public static ConcurrentHashMap<String, VideoInfo> getVideoInfoMap() {
        return videoInfoMap;
    }

    public static ConcurrentHashMap<String, VideoEntry> getPendingMap() {
        return pendingMap;
    }

    /**
     * synchronized makes the flag check and set a single step across callers. The pass is posted
     * through DelayedTaskHelper with 0 as the first argument.
     */
    public synchronized void scan(List<VideoEntry> playItems) {
        if (!this.scanning.get()) {
            this.scanning.set(true);
            DelayedTaskHelper.post(0, new VideoListUpdater(this, playItems));
        }
    }

    public final void collectVideoInfos() {
        Set<String> paths = ((AbstractMap<String, VideoEntry>) pendingMap).keySet();
        if (paths == null) {
            Logger.warn("scan_video_files", "queryMap = null");
            this.scanning.set(false);
            return;
        }
        List<VideoEntry> list = new ArrayList<>();
        for (String  path: paths) {
            VideoEntry entity = pendingMap.get(path);
            VideoInfo videoInfo = entity.getVideoInfo();
            // Only entries whose VideoInfo has a non-empty path are inserted.
            if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getPath())) {
                list.add(entity);
            }
        }
        if (list.size() == 0) {
            Logger.warn("scan_video_files", "list = null");
            this.scanning.set(false);
            return;
        }
        // The insert result is observed on the Android main thread. When the value insertNewVideos
        // emits is zero or less, the pass ends with no log or stats.
        VideoListManager.getInstance().insertNewVideos(list).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (aLong <= 0) {
                scanning.set(false);
                return;
            }
            // Measured from the time VideoListUpdater stamped, so it covers map seeding, the walk
            // and the insert.
            long time = System.currentTimeMillis() - startTime;
            List<String> configFolders = FolderScanner.getFocusFolders();
            int configFolderSize = configFolders != null ? configFolders.size() : 0;
            Logger.error("scan_video_files", "time = " + time + ",num = " + String.valueOf(aLong) + ",config_folders_size = " + configFolderSize + ",config_level = " + FolderScanner.getMaxLevel() + ",max_filter = " + FolderScanner.getMaxFilter());
            // Sends the values logged above as name and value string pairs under the
            // "scan_video_files" event.
            StatisticsTracker.getInstance().trackEvent("scan_video_files", "time", time + "", "num", "" + String.valueOf(aLong), "config_folders_size", configFolderSize + "", "config_level", FolderScanner.getMaxLevel() + "", "max_filter", FolderScanner.getMaxFilter() + "");
            scanning.set(false);
        }, throwable -> {
            Logger.error("scan_video_files", "insert failed: " + throwable);
            scanning.set(false);
        });
    }

    public final void scanStorage() {
        FolderScanner.loadConfig();
        // shared sd card
        if (Environment.getExternalStorageState().equals("mounted")) {
            // Shared storage uses scanRoot false, so depth is measured from folderRoot; the
            // external card below uses true, so depth is measured from scanRoot.
            FolderScanner.scanDirectory(Environment.getExternalStorageDirectory().getAbsolutePath(), true, false);
        }
        // external sd card
        String externalStoragePath = StorageUtils.getExternalStoragePath();
        // When StorageUtils reports "unknown", the external card scan is skipped.
        if (!"unknown".equals(externalStoragePath)) {
            FolderScanner.scanDirectory(externalStoragePath, true, true);
        }
        collectVideoInfos();
    }

    /**
     * Static entry used by VideoListUpdater, so scanStorage runs on whatever thread runs the
     * updater.
     */
    public static void runScan(VideoScanner videoScanner) {
        videoScanner.scanStorage();
    }
}
