/*
 * Adapts the argument-free AnimatorImplListener callbacks to an AnimatorListener by passing along
 * the ValueAnimatorCompat it was registered on, so listener code can query that animator's state.
 */
package app.ui.animation2;

import app.ui.animation2.ValueAnimatorCompat.AnimatorImpl.AnimatorImplListener;
import app.ui.animation2.ValueAnimatorCompat.AnimatorListener;

public final class AnimatorImplListenerAdapter implements AnimatorImplListener {
    public final ValueAnimatorCompat animator;
    public final AnimatorListener listener;

    public AnimatorImplListenerAdapter(ValueAnimatorCompat valueAnimatorCompat, AnimatorListener animatorListener) {
        this.animator = valueAnimatorCompat;
        this.listener = animatorListener;
    }

    @Override
    public void onAnimationCancel() {
        this.listener.onAnimationCancel(this.animator);
    }

    @Override
    public void onAnimationEnd() {
        // End maps to onAnimationEnd2 and start to onAnimationStart2, while cancel keeps its name.
        this.listener.onAnimationEnd2(this.animator);
    }

    @Override
    public void onAnimationStart() {
        this.listener.onAnimationStart2(this.animator);
    }
}
