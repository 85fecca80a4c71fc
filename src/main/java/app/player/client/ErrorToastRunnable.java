/*
 * Shows the play_error string resource as a short toast when run; PlayerStateListener schedules it
 * for state 8.
 */
package app.player.client;

import app.ui.ToastUtils;

import com.ixnobex.feature.audio.player.R;

public class ErrorToastRunnable implements Runnable {
    public final PlayerStateListener listener;
    public ErrorToastRunnable(PlayerStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtils.showShortResToast(R.string.play_error);
    }
}
