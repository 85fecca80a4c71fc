/*
 * Handles the start and end of the backward-click Animator built in
 * FastWardAnimHelper.startBackwardClickAnim. On start it shows the animated view and makes the
 * ripple opaque; on end it makes the ripple transparent and posts a ResetRunnable on the helper's
 * Handler. Cancel only logs, because Animator.cancel still delivers onAnimationEnd afterwards, so
 * a cancelled animation is reset too.
 */
package app.player.control.anim;

import android.animation.Animator;
import android.view.View;

import app.util.Logger;
import com.ixnobex.feature.player.ui.controller.views.FastWardRippleView;

public class BackwardClickAnimListener implements Animator.AnimatorListener {
    public final FastWardAnimHelper helper;
    public final FastWardRippleView rippleView;
    public final View animatedView;
    public final FastWardAnimHelper.AnimEndCallback callback;

    public BackwardClickAnimListener(FastWardAnimHelper helper, View animatedView, FastWardRippleView rippleView, FastWardAnimHelper.AnimEndCallback callback) {
        this.helper = helper;
        this.animatedView = animatedView;
        this.rippleView = rippleView;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Logger.d("PlayerFastWardAnimHelper", "startFastBackWardClickAnim onAnimationStart");
        animatedView.setVisibility(View.VISIBLE);
        rippleView.setAlpha(1);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Logger.d("PlayerFastWardAnimHelper", "startFastBackWardClickAnim onAnimationEnd");
        rippleView.setAlpha(0);
        // The reset is posted rather than run inline, so it runs after the animator has finished
        // dispatching its end callbacks. ResetRunnable gets this listener, whose public fields
        // give it the helper, views and callback.
        FastWardAnimHelper.getHandler(helper).post(new ResetRunnable(this));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Logger.d("PlayerFastWardAnimHelper", "startFastBackWardClickAnim onAnimationCancel");
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
