/*
 * Sets the controller's content view padding to zero when an animator ends, unless keepPaddingB
 * was true at construction. The flag is fixed for each instance.
 */
package app.player.control.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class PaddingResetListenerB extends AnimatorListenerAdapter {

    public final MovieControllerView controller;
    public final boolean keepPaddingB;

    public PaddingResetListenerB(MovieControllerView controller, boolean keepPaddingB) {
        this.controller = controller;
        this.keepPaddingB = keepPaddingB;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator.cancel also delivers onAnimationEnd, so a cancelled animator resets the padding
        // as well.
        if (!keepPaddingB) {
            MovieControllerView.getContentView(controller).setPadding(0, 0, 0, 0);
        }
    }
}
