/*
 * Builds ValueAnimatorCompat instances, backing them with AnimatorWrapper on API 12 and later and
 * with the handler-driven DefaultAnimatorImpl below that.
 */
package app.ui.animation2;

import android.os.Build;

import app.ui.animation2.ValueAnimatorCompat.AnimatorFactory;

public final class AnimatorFactoryImpl implements AnimatorFactory {
    @Override
    public ValueAnimatorCompat createAnimator() {
        return new ValueAnimatorCompat(Build.VERSION.SDK_INT >= 12 ? new AnimatorWrapper() : new DefaultAnimatorImpl());
    }
}
