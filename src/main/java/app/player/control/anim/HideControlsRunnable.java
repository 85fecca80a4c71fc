/*
 * Resets the controller's presentation in one pass. It clears running animations, reapplies the
 * current controls state, notifies the orientation listener if one is set, hides the settings and
 * speed dialogs if they are showing, and then refreshes the orientation UI.
 */
package app.player.control.anim;

public class HideControlsRunnable implements Runnable {

    public final MovieControllerView controller;

    public HideControlsRunnable(MovieControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        MovieControllerView.clearAnimations(controller);
        MovieControllerView.applyDisplayState(controller, MovieControllerView.getControlsState(controller));
        if (MovieControllerView.getOrientationListener(controller) != null) {
            MovieControllerView.getOrientationListener(controller).onRotationChanged();
        }
        // Each dialog is hidden only if it exists and is showing, so this can run before either
        // dialog has been created.
        if (MovieControllerView.getSettingsDialog(controller) != null && MovieControllerView.getSettingsDialog(controller).isShowing()) {
            MovieControllerView.getSettingsDialog(controller).hide();
        }
        if (MovieControllerView.getSpeedDialog(controller) != null && MovieControllerView.getSpeedDialog(controller).isShowing()) {
            MovieControllerView.getSpeedDialog(controller).hide();
        }
        MovieControllerView.callUpdateOrientationUi(controller);
    }
}
