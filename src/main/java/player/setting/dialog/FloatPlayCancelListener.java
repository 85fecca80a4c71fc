/*
 * Later-button handler for FloatPlayGuideDialog. It logs a cancel event, pauses a player that
 * reports not playing, clears the music flag, and dismisses the dialog without calling the result
 * callback.
 */
package player.setting.dialog;

import android.view.View;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.player.ui2.PlayerControl;
import app.video.util.PlaybackFlags;

import kotlin.jvm.internal.Intrinsics;

public final class FloatPlayCancelListener implements View.OnClickListener {
    public final FloatPlayGuideDialog dialog;

    public FloatPlayCancelListener(FloatPlayGuideDialog floatPlayGuideDialog) {
        this.dialog = floatPlayGuideDialog;
    }

    @Override
    public final void onClick(View view) {
        EventBuilder event = EventTracker.create("float_play_guide");
        event.put("act", "cancel");
        event.send();
        PlayerControl player = this.dialog.getPlayer();
        // A null player gives null, which fails the comparison with false, so nothing is paused.
        if (Intrinsics.areEqual(player != null ? Boolean.valueOf(player.isPlaying()) : null, false)) {
            PlayerControl player2 = this.dialog.getPlayer();
            if (player2 != null) {
                player2.pause();
            }
        }
        PlaybackFlags.setMusicEnabled(false);
        this.dialog.dismiss();
    }
}
