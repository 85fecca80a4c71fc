/*
 * Hides the top, bottom, center and seek control groups when a view Animation ends. The controller
 * stays blocked from the start of the animation until the end step has cleared each group's
 * animation, cancelled clock updates and set every group GONE.
 */
package app.player.control.anim;

import android.view.View;
import android.view.animation.Animation;

public class ContentHideAndResetListener implements Animation.AnimationListener {

    public final MovieControllerView controller;

    public ContentHideAndResetListener(MovieControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        controller.blocked = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Each group's finished Animation is detached before its visibility is changed.
        MovieControllerView.getTopControls(controller).clearAnimation();
        MovieControllerView.getBottomControls(controller).clearAnimation();
        MovieControllerView.getCenterControls(controller).clearAnimation();
        MovieControllerView.getSeekControls(controller).clearAnimation();
        controller.cancelClockUpdates();
        MovieControllerView.getTopControls(controller).setVisibility(View.GONE);
        MovieControllerView.getBottomControls(controller).setVisibility(View.GONE);
        MovieControllerView.getCenterControls(controller).setVisibility(View.GONE);
        MovieControllerView.getSeekControls(controller).setVisibility(View.GONE);
        MovieControllerView.getSeekControls(controller).setVisibility(View.GONE);
        // blocked is lifted only after all groups are GONE, so the controller stays blocked until
        // the hidden state is fully in place.
        controller.blocked = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
