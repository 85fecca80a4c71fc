/*
 * Collects load-completion flags and load times that other code sets for video, music and folder
 * scanning. Once all three flags are true, it reports a "filecount" event through
 * StatisticsTracker. The event carries video duration buckets, the cached video list size, audio
 * and playlist counts, and both load times.
 */
package app.config3;

import app.billing.MetadataCache;
import app.billing.VideoListManager;
import app.model.VideoEntry;
import app.music.audio.sort.AudioDataCache;
import app.util2.StatisticsTracker;

import com.galrifen.player.room.entity.VideoInfo;

import java.util.List;

/**
 * Holds load flags and load times for video and music, and reports
 * file counts and load times via {@link StatisticsTracker}.
 */
public final class StatsReporter {

    public static final StatsReporter INSTANCE = new StatsReporter();

    /**
     * Set externally as each load finishes; nothing here resets them, so every call made after all
     * three are true reports again.
     */
    public static boolean isVideoLoaded;
    public static boolean isMusicLoaded;
    public static boolean isFolderLoaded;
    public static long videoLoadTime;
    public static long musicLoadTime;

    /**
     * Attempts to report file stats.
     * Only reports once all three load flags are set.
     */
    public static void reportFileStats() {
        // Callers can invoke this after each load; only the call that finds all three flags set
        // produces an event.
        if (isVideoLoaded && isMusicLoaded && isFolderLoaded) {
            int shortCount = 0;   // up to 10 seconds
            int medCount = 0;     // 10-30 seconds
            int longCount = 0;    // 30-60 seconds
            int xLongCount = 0;   // > 60 seconds

            // A null list leaves all four bucket counts at zero.
            List<VideoEntry> videos = VideoListManager.getInstance().getVideos();

            if (videos != null) {
                int total = videos.size();
                for (int i = 0; i < total; i++) {
                    VideoEntry entry = videos.get(i);
                    VideoInfo video = entry.getVideoInfo();

                    // Durations are compared in milliseconds with strict greater-than. For
                    // example, 45000 counts as long, exactly 60000 also counts as long, and
                    // exactly 10000 counts as short.
                    if (video.getDurationTime() > 60000) {
                        xLongCount++;
                    } else if (entry.getVideoInfo().getDurationTime() > 30000) {
                        longCount++;
                    } else if (entry.getVideoInfo().getDurationTime() > 10000) {
                        medCount++;
                    } else {
                        shortCount++;
                    }
                }
            }
            MetadataCache cache = MetadataCache.getInstance();
            List medias = cache.getVideoList();


            // Keys map as follows: c1 over 60s, c5 short, c6 medium and c7 long. c2 is the
            // MetadataCache video count (0 when null), c3 the audio count and c4 the playlist
            // count.
            StatisticsTracker.getInstance().trackEvent(
                    "filecount",
                    "c1", xLongCount + "",
                    "c5", String.valueOf(shortCount),
                    "c6", String.valueOf(medCount),
                    "c7", String.valueOf(longCount),
                    "c2", String.valueOf(medias != null ? medias.size() : 0) + "",
                    "c3", String.valueOf(AudioDataCache.Companion.getInstance().getAudioList().size()),
                    "c4", String.valueOf(AudioDataCache.Companion.getInstance().getPlaylists().size()),
                    "video_load_time", String.valueOf(videoLoadTime),
                    "music_load_time", String.valueOf(musicLoadTime)
            );
        }
    }
}
