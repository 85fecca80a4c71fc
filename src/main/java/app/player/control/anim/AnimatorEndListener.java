/*
 * When the owning ABRepeatView's animation finishes, this listener removes itself from the
 * animated view's ViewPropertyAnimator. Later animate() calls on that view therefore no longer
 * report to it. Only the end callback does any work.
 */
package app.player.control.anim;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.ixnobex.feature.player.ui.controller.views.ABRepeatView;

public final class AnimatorEndListener implements Animator.AnimatorListener {
    public final ABRepeatView this$0;

    public AnimatorEndListener(ABRepeatView aBRepeatView) {
        this.this$0 = aBRepeatView;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // getAnimatedView may return null, and then nothing is detached. A null
        // ViewPropertyAnimator is skipped the same way.
        View view = ABRepeatView.getAnimatedView(this.this$0);
        if (view != null) {
            ViewPropertyAnimator animate = view.animate();
            if (animate != null) {
                animate.setListener(null);
            }
        }
    }
}
