/*
 * Builds music playback records and passes them to the reporter of the same simple name in
 * app.media.player.util, which is why that class is written with its full name. The category comes
 * from the static mFrom, which only reportPlayStart sets, so the other reports reuse the source of
 * the last start.
 */
package app.player.stats;

import app.media.player.util.PlaybackRecord;
import app.media.player.util.PlayerManager;

public class PlayReporter {
    public static String mFrom;
    public static void reportPlayStart(String from, long enterTime, long position, PlayerManager manager) {
        mFrom = from;

        PlaybackRecord.PlaybackRecordBuilder builder = new PlaybackRecord.PlaybackRecordBuilder();
        builder.setTitle("music");
        builder.setCategory(mFrom);
        // enterTime is stored as the record's duration and position as its start time.
        builder.setDuration(enterTime);
        builder.setStartTime(position);

        app.media.player.util.PlayReporter.reportPlayStart(builder.build(), manager);
    }

    /**
     * Reported through reportPlaySuccess; reportPlayCustom goes through reportPlayEnd with result
     * as its source, and reportPlayEnd goes through reportPlayError.
     */
    public static void reportPlayPause(PlayerManager manager) {
        PlaybackRecord.PlaybackRecordBuilder builder = new PlaybackRecord.PlaybackRecordBuilder();
        builder.setTitle("music");
        builder.setCategory(mFrom);
        app.media.player.util.PlayReporter.reportPlaySuccess(builder.build(), manager);
    }

    public static void reportPlayCustom(String result, PlayerManager manager) {
        PlaybackRecord.PlaybackRecordBuilder builder = new PlaybackRecord.PlaybackRecordBuilder();
        builder.setTitle("music");
        builder.setCategory(mFrom);
        builder.setSource(result);
        app.media.player.util.PlayReporter.reportPlayEnd(builder.build(), manager);
    }

    public static void reportPlayEnd(PlayerManager manager) {
        PlaybackRecord.PlaybackRecordBuilder builder = new PlaybackRecord.PlaybackRecordBuilder();
        builder.setTitle("music");
        builder.setCategory(mFrom);
        app.media.player.util.PlayReporter.reportPlayError(builder.build(), manager);
    }
}
