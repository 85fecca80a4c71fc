/*
 * Cancel handler for FloatPermissionDialog. It logs the cancel with the dialog's source, may pause
 * the player, clears the music flag and stores the remind choice. It then dismisses the dialog and
 * reports a denied result to the callback.
 */
package player.setting.dialog;

import android.view.View;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.player.ui2.PlayerControl;
import app.video.util.AuthResultListener;
import app.video.util.PlaybackFlags;

import kotlin.jvm.internal.Intrinsics;

public final class FloatCancelListener implements View.OnClickListener {
    public final FloatPermissionDialog dialog;

    public FloatCancelListener(FloatPermissionDialog floatPermissionDialog) {
        this.dialog = floatPermissionDialog;
    }

    @Override
    public final void onClick(View view) {
        EventBuilder event = EventTracker.create("auth_float");
        event.put("from", this.dialog.getFrom());
        event.put("act", "cancel");
        event.send();
        PlayerControl player = FloatPermissionDialog.getPlayer(this.dialog);
        // A null player gives null, which is not equal to false, so pause runs only for a non-null
        // player whose isPlaying returns false.
        if (Intrinsics.areEqual(player != null ? player.isPlaying() : null, false)) {
            PlayerControl player2 = FloatPermissionDialog.getPlayer(this.dialog);
            if (player2 != null) {
                player2.pause();
            }
        }
        PlaybackFlags.setMusicEnabled(false);
        FloatPermissionDialog.saveRemindChoice(this.dialog);
        this.dialog.dismiss();
        // The callback is read again after the null check; if it were null by then, the else
        // branch throws a NullPointerException.
        if (FloatPermissionDialog.getCallback(this.dialog) != null) {
            AuthResultListener callback = FloatPermissionDialog.getCallback(this.dialog);
            if (callback != null) {
                callback.onAuthResult(false);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
