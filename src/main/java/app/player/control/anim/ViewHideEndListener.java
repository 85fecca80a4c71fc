/*
 * Hides the controller's back button when the observed animator ends, including after a cancel,
 * since Animator.cancel also delivers onAnimationEnd. The super call is empty in
 * AnimatorListenerAdapter.
 */
package app.player.control.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewHideEndListener extends AnimatorListenerAdapter {

    public final MovieControllerView controller;

    public ViewHideEndListener(MovieControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        MovieControllerView.getBackButton(controller).setVisibility(View.GONE);
    }
}
