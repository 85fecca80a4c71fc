/*
 * Chains animators: when the observed animator ends, it starts the controller's show animator. A
 * cancel also delivers onAnimationEnd, so it starts the show animator too.
 */
package app.player.control.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ShowAnimEndListener extends AnimatorListenerAdapter {

    public final MovieControllerView controller;

    public ShowAnimEndListener(MovieControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        MovieControllerView.getShowAnimator(controller).start();
    }
}
