/*
 * Turns the backend's argument-free update tick into an AnimatorUpdateCallback call that carries
 * the owning ValueAnimatorCompat, so the callback can read the current fraction or value from it.
 */
package app.ui.animation2;

import app.ui.animation2.ValueAnimatorCompat.AnimatorImpl.AnimatorImplUpdateCallback;
import app.ui.animation2.ValueAnimatorCompat.AnimatorUpdateCallback;

public final class AnimatorImplUpdateAdapter implements AnimatorImplUpdateCallback {
    public final ValueAnimatorCompat animator;
    public final AnimatorUpdateCallback updateListener;

    public AnimatorImplUpdateAdapter(ValueAnimatorCompat valueAnimatorCompat, AnimatorUpdateCallback animatorUpdateCallback) {
        this.animator = valueAnimatorCompat;
        this.updateListener = animatorUpdateCallback;
    }

    @Override
    public void onUpdate() {
        this.updateListener.onUpdate(this.animator);
    }
}
