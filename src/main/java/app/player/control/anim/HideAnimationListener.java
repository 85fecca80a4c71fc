/*
 * Runs alongside the hide animation of MovieControllerView's controls. The controller's blocked
 * flag is raised while the animation runs. When the animation ends, the controls view has its
 * animation cleared, is set to GONE, and blocked is lowered again.
 */
package app.player.control.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener: hides the controls view when the animation ends.
 */
public class HideAnimationListener implements Animation.AnimationListener {
    public final MovieControllerView controller;

    public HideAnimationListener(MovieControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        controller.blocked = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MovieControllerView.getControlsView(controller).clearAnimation();
        MovieControllerView.getControlsView(controller).setVisibility(View.GONE);
        controller.blocked = false;
    }
}
