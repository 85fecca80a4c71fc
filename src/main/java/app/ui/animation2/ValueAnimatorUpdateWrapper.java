/*
 * Adapts the platform ValueAnimator update callback to an AnimatorImplUpdateCallback and ignores
 * the ValueAnimator argument, so the callback has to read values through its own animator.
 */
package app.ui.animation2;

import android.animation.ValueAnimator;

import app.ui.animation2.ValueAnimatorCompat.AnimatorImpl.AnimatorImplUpdateCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ValueAnimatorUpdateWrapper implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Null is accepted here, but then every frame throws NullPointerException.
     */
    public final AnimatorImplUpdateCallback updateListener;

    public ValueAnimatorUpdateWrapper(AnimatorImplUpdateCallback animatorImplUpdateCallback) {
        this.updateListener = animatorImplUpdateCallback;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AnimatorImplUpdateCallback animatorImplUpdateCallback = this.updateListener;
        if (animatorImplUpdateCallback != null) {
            animatorImplUpdateCallback.onUpdate();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
