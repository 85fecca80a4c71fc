/*
 * Bridges the platform Animator listener to an AnimatorImplListener by forwarding cancel, end and
 * start with no arguments. Because it extends AnimatorListenerAdapter, repeat and any other
 * platform callbacks fall to that class's empty defaults.
 */
package app.ui.animation2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.ui.animation2.ValueAnimatorCompat.AnimatorImpl.AnimatorImplListener;

import kotlin.jvm.internal.Intrinsics;

public final class AnimatorListenerWrapper extends AnimatorListenerAdapter {
    /**
     * Null is accepted at construction, but then every forwarded callback throws
     * NullPointerException.
     */
    public final AnimatorImplListener listener;

    public AnimatorListenerWrapper(AnimatorImplListener animatorImplListener) {
        this.listener = animatorImplListener;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // A null animator is rejected before forwarding, even though the animator itself is never
        // passed on.
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        AnimatorImplListener animatorImplListener = this.listener;
        if (animatorImplListener != null) {
            animatorImplListener.onAnimationCancel();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        AnimatorImplListener animatorImplListener = this.listener;
        if (animatorImplListener != null) {
            animatorImplListener.onAnimationEnd();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        AnimatorImplListener animatorImplListener = this.listener;
        if (animatorImplListener != null) {
            animatorImplListener.onAnimationStart();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
