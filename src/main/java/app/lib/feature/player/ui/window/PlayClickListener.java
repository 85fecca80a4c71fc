/*
 * Forwards a tap on the float window's play/pause control to the controller callback, then
 * restarts the controls' auto-hide.
 */
package app.lib.feature.player.ui.window;

import android.view.View;

import com.ixnobex.feature.player.ui.floatwindow.FloatPlayerControllerView;

/**
 * The play/pause control of the float window toggles playback.
 */
public final class PlayClickListener implements View.OnClickListener {
    public final FloatPlayerControllerView view;

    public PlayClickListener(FloatPlayerControllerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        FloatPlayerControllerView.ControllerCallback callback = view.getControllerCallback();
        // The callback may be unset, and then a tap only restarts the auto-hide.
        if (callback != null) {
            callback.onPlayBackgroundClick();
        }
        // This runs whether or not a callback is set, so every tap keeps the controls up for a
        // full auto-hide delay again.
        view.cancelAutoHide();
        view.scheduleAutoHide();
    }
}
