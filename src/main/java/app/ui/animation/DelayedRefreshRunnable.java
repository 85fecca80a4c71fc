package app.ui.animation;

import com.galrifen.player.ui.activities.MainActivity;

public final class DelayedRefreshRunnable implements Runnable {
    public final MainActivity owner;

    @Override
    public final void run() {
        // Hides the controller, where the navigation listener shows it again.
        this.owner.setControllerVisibility(false, true);
    }

    public DelayedRefreshRunnable(MainActivity mainActivity) {
        this.owner = mainActivity;
    }
}
