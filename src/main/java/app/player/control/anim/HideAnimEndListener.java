/*
 * Chains animators: when the observed animator ends, it starts the controller's hide animator.
 * Because Animator.cancel also delivers onAnimationEnd, a cancel starts it as well.
 */
package app.player.control.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class HideAnimEndListener extends AnimatorListenerAdapter {

    public final MovieControllerView controller;

    public HideAnimEndListener(MovieControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        MovieControllerView.getHideAnimator(controller).start();
    }
}
