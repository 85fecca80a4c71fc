/*
 * Keeps the controller's blocked flag set for as long as a view Animation runs: it is set on start
 * and cleared on end, and repeats change nothing.
 */
package app.player.control.anim;

import android.view.animation.Animation;

public class AnimStateListener implements Animation.AnimationListener {

    public final MovieControllerView controller;

    public AnimStateListener(MovieControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        controller.blocked = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        controller.blocked = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
