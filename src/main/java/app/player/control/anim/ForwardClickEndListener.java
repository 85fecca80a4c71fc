/*
 * Listens to the forward-click animation. At the start it shows the animated view and makes the
 * ripple opaque. At the end it hides the ripple and posts the end callback to the helper's
 * handler. Each step is logged.
 */
package app.player.control.anim;

import android.animation.Animator;
import android.view.View;

import app.util.Logger;

import com.ixnobex.feature.player.ui.controller.views.FastWardRippleView;

/**
 * The forward-click counterpart of BackwardClickAnimListener.
 */
public class ForwardClickEndListener implements Animator.AnimatorListener {
    public final FastWardAnimHelper helper;
    public final FastWardRippleView rippleView;
    public final View animatedView;
    public final FastWardAnimHelper.AnimEndCallback callback;

    public ForwardClickEndListener(FastWardAnimHelper helper, View animatedView, FastWardRippleView rippleView, FastWardAnimHelper.AnimEndCallback callback) {
        this.helper = helper;
        this.animatedView = animatedView;
        this.rippleView = rippleView;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Logger.d("PlayerFastWardAnimHelper", "startFastForwardClickAnim onAnimationStart");
        // Making the view visible here means it appears exactly when the animation begins, not
        // when the animation is set up.
        animatedView.setVisibility(View.VISIBLE);
        rippleView.setAlpha(1);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Logger.d("PlayerFastWardAnimHelper", "startFastForwardClickAnim onAnimationEnd");
        // Only the ripple is faded out at the end. The animated view keeps its visibility.
        rippleView.setAlpha(0);
        // The callback is posted rather than called directly, so it runs after this end
        // notification returns. ResetRunnable skips a null callback.
        FastWardAnimHelper.getHandler(helper).post(new ResetRunnable(callback));
    }

    /**
     * A cancel only logs here. With ValueAnimator, cancel is followed by onAnimationEnd, which
     * still hides the ripple and runs the callback.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        Logger.d("PlayerFastWardAnimHelper", "startFastForwardClickAnim onAnimationCancel");
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
