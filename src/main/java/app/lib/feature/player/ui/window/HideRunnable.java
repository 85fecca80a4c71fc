package app.lib.feature.player.ui.window;

import com.ixnobex.feature.player.ui.floatwindow.FloatPlayerControllerView;

/**
 * Hides the float controls when the auto-hide delay has passed.
 */
public final class HideRunnable implements Runnable {
    public final FloatPlayerControllerView view;

    public HideRunnable(FloatPlayerControllerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setActive(false);
    }
}
