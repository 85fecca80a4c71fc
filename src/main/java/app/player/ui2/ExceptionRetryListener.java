/*
 * Exception-dialog callback. On confirm, if the presenter's context is an Activity, it turns the
 * float-play flag on and then sends the presenter back; with any other context, nothing happens.
 */
package app.player.ui2;

import android.app.Activity;

import app.video.util.PlaybackFlags;

import com.ixnobex.feature.player.ui.ui.dialog.ExceptionDialog;

public class ExceptionRetryListener implements ExceptionDialog.Callback {
    public final BasePlayerView presenter;

    public ExceptionRetryListener(BasePlayerView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        if (BasePlayerView.getPlayerContext(presenter) != null && BasePlayerView.getPlayerContext(presenter) instanceof Activity) {
            PlaybackFlags.setFloatEnabled(true);
            BasePlayerView.goBack(presenter);
        }
    }
}
