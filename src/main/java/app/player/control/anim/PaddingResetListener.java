/*
 * Sets the controller's content view padding to zero when an animator ends, unless keepPadding was
 * true at construction. The flag is fixed for each instance.
 */
package app.player.control.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class PaddingResetListener extends AnimatorListenerAdapter {

    public final MovieControllerView controller;
    public final boolean keepPadding;

    public PaddingResetListener(MovieControllerView controller, boolean keepPadding) {
        this.controller = controller;
        this.keepPadding = keepPadding;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator.cancel also delivers onAnimationEnd, so a cancelled animator resets the padding
        // as well.
        if (!keepPadding) {
            MovieControllerView.getContentView(controller).setPadding(0, 0, 0, 0);
        }
    }
}
