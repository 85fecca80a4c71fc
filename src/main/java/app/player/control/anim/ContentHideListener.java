/*
 * Blocks the controller while a view Animation over the control groups runs. When it ends, the
 * animation is cleared from the top, bottom, center and seek groups before the block is lifted.
 */
package app.player.control.anim;

import android.view.animation.Animation;

public class ContentHideListener implements Animation.AnimationListener {

    public final MovieControllerView controller;

    public ContentHideListener(MovieControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        controller.blocked = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MovieControllerView.getTopControls(controller).clearAnimation();
        MovieControllerView.getBottomControls(controller).clearAnimation();
        MovieControllerView.getCenterControls(controller).clearAnimation();
        MovieControllerView.getSeekControls(controller).clearAnimation();
        // Unlike the hide-and-reset listener, this leaves visibility and clock updates untouched.
        controller.blocked = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
