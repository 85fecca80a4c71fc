package app.lib.feature.player.ui.window;

import com.ixnobex.feature.player.ui.floatwindow.FloatPlayerControllerView;

/**
 * Runs once the background-play control is laid out, so the controls can be placed by their
 * measured heights.
 */
public final class InitPlayBackgroundRunnable implements Runnable {
    public final FloatPlayerControllerView view;

    public InitPlayBackgroundRunnable(FloatPlayerControllerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateControlsVisibility();
    }
}
