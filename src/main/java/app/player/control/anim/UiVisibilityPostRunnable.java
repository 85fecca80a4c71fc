/*
 * Deferred step of UiVisibilityChangeListener: the field holds that listener, and run reaches its
 * controller to reapply orientation.
 */
package app.player.control.anim;

public class UiVisibilityPostRunnable implements Runnable {

    public final UiVisibilityChangeListener controller;

    public UiVisibilityPostRunnable(UiVisibilityChangeListener controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        MovieControllerView.callApplyOrientation(controller.controller);
    }
}
