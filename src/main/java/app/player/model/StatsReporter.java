/*
 * Turns play parameters into playback records and hands them to PlayReporter, with one static
 * method per event: end, start, success and error. Each record has the fixed title "video" and
 * playParams.from as its category, and a null playParams means nothing is reported. The
 * PlayerManager passed through is the one from app.media.player.util, not the class of that name
 * in this package.
 */
package app.player.model;

import app.media.player.util.PlaybackRecord;
import app.media.player.util.PlayReporter;
import app.media.player.util.PlayerManager;

public class StatsReporter {
    public static void reportPlayEnd(PlayParamsImpl playParams, PlayerManager playerManager, String str) {
        if (playParams == null)
            return;

        PlaybackRecord.PlaybackRecordBuilder playRecordBuilder = new PlaybackRecord.PlaybackRecordBuilder();
        playRecordBuilder.setTitle("video");
        playRecordBuilder.setCategory(playParams.from);
        // Only the end event carries a source, taken from str as given.
        playRecordBuilder.setSource(str);
        PlayReporter.reportPlayEnd(playRecordBuilder.build(), playerManager);
    }

    public static void reportPlayStart(PlayParamsImpl playParams, PlayerManager playerManager) {
        // Play start also needs the media item for the duration and adds playParams.startTime. The
        // other events carry only title and category.
        if (playParams == null || playParams.eventListener == null)
            return;

        PlaybackRecord.PlaybackRecordBuilder playRecordBuilder = new PlaybackRecord.PlaybackRecordBuilder();
        playRecordBuilder.setTitle("video");
        playRecordBuilder.setCategory(playParams.from);
        playRecordBuilder.setDuration(playParams.eventListener.getDurationTime());
        playRecordBuilder.setStartTime(playParams.startTime);
        PlayReporter.reportPlayStart(playRecordBuilder.build(), playerManager);
    }

    public static void reportPlaySuccess(PlayParamsImpl playParams, PlayerManager playerManager) {
        if (playParams == null)
            return;

        PlaybackRecord.PlaybackRecordBuilder playRecordBuilder = new PlaybackRecord.PlaybackRecordBuilder();
        playRecordBuilder.setTitle("video");
        playRecordBuilder.setCategory(playParams.from);
        PlayReporter.reportPlaySuccess(playRecordBuilder.build(), playerManager);
    }

    public static void reportPlayError(PlayParamsImpl playParams, PlayerManager playerManager) {
        if (playParams == null)
            return;

        PlaybackRecord.PlaybackRecordBuilder playRecordBuilder = new PlaybackRecord.PlaybackRecordBuilder();
        playRecordBuilder.setTitle("video");
        playRecordBuilder.setCategory(playParams.from);
        PlayReporter.reportPlayError(playRecordBuilder.build(), playerManager);
    }

}
