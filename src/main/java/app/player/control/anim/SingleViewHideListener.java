/*
 * Sets both the controller's subtitle view and the target view given at construction to GONE when
 * the observed animator ends.
 */
package app.player.control.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class SingleViewHideListener extends AnimatorListenerAdapter {

    public final MovieControllerView controller;
    public final View targetView;

    public SingleViewHideListener(MovieControllerView controller, View targetView) {
        this.controller = controller;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The subtitle view is hidden on every end, whichever target this instance holds. Because
        // cancel also delivers onAnimationEnd, a cancelled animation hides both views as well.
        MovieControllerView.getSubtitleView(controller).setVisibility(View.GONE);
        targetView.setVisibility(View.GONE);
    }
}
