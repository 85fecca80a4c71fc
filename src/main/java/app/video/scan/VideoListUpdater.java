/*
 * Runnable that starts one scan pass. It stamps the scanner's start time, clears the shared info
 * and pending maps, refills the info map by path from the given entries, and then runs the storage
 * scan on the same thread. Filling the info map first lets FolderScanner skip files that are
 * already listed; null entries and entries without a VideoInfo are ignored.
 */
package app.video.scan;

import app.model.VideoEntry;

import com.galrifen.player.room.entity.VideoInfo;

import java.util.List;

public class VideoListUpdater implements Runnable {
    public final VideoScanner scanner;
    public final List items;

    public VideoListUpdater(VideoScanner videoScanner, List list) {
        this.scanner = videoScanner;
        this.items = list;
    }

    @Override
    public void run() {
        VideoScanner.setStartTime(this.scanner, System.currentTimeMillis());
        int i = this.items.size();
        if (VideoScanner.getRawVideoInfoMap() != null) {
            VideoScanner.getRawVideoInfoMap().clear();
        }
        if (VideoScanner.pendingMap != null) {
            VideoScanner.pendingMap.clear();
        }
        for (int i2 = 0; i2 < i; i2++) {
            VideoEntry entityPlayItem = (VideoEntry) this.items.get(i2);
            if (entityPlayItem != null) {
                VideoInfo VideoInfo = entityPlayItem.getVideoInfo();
                if (VideoInfo != null) {
                    VideoScanner.getRawVideoInfoMap().put(VideoInfo.getPath(), VideoInfo);
                }
            }
        }
        VideoScanner.runScan(this.scanner);
    }
}
