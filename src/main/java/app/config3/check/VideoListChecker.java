package app.config3.check;

import app.model.VideoEntry;
import app.util2.StatisticsTracker;

import com.galrifen.player.room.entity.VideoInfo;

import java.util.List;

/**
 * Looks over the first library load of the process and reports its shape: how many videos, how
 * many on an SD card, encrypted, or not from the media store.
 */
public final class VideoListChecker {

    public static final VideoListChecker INSTANCE = new VideoListChecker();

    public boolean checked;

    public static VideoListChecker getInstance() {
        return INSTANCE;
    }

    public synchronized void check(List<VideoEntry> videos) {
        if (checked || videos == null) {
            return;
        }
        checked = true;
        int external = 0;
        int encrypted = 0;
        int hidden = 0;
        for (VideoEntry entry : videos) {
            VideoInfo info = entry == null ? null : entry.getVideoInfo();
            if (info == null) {
                continue;
            }
            if (info.isExternalSD()) {
                external++;
            }
            if (info.isEncrypted()) {
                encrypted++;
            }
            if (!info.isMediaVideo()) {
                hidden++;
            }
        }
        StatisticsTracker.getInstance().trackEvent("video_list_check",
                "total", String.valueOf(videos.size()),
                "sdcard", String.valueOf(external),
                "encrypted", String.valueOf(encrypted),
                "not_media", String.valueOf(hidden));
    }
}
