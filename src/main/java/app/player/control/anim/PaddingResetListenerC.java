/*
 * Sets the controller's content view padding to zero when an animator ends, unless keepPaddingC
 * was true at construction. The flag is fixed for each instance.
 */
package app.player.control.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class PaddingResetListenerC extends AnimatorListenerAdapter {

    public final MovieControllerView controller;
    public final boolean keepPaddingC;

    public PaddingResetListenerC(MovieControllerView controller, boolean keepPaddingC) {
        this.controller = controller;
        this.keepPaddingC = keepPaddingC;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator.cancel also delivers onAnimationEnd, so a cancelled animator resets the padding
        // as well.
        if (!keepPaddingC) {
            MovieControllerView.getContentView(controller).setPadding(0, 0, 0, 0);
        }
    }
}
