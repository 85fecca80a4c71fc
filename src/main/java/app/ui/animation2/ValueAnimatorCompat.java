/*
 * Wraps an AnimatorImpl behind one animator API, so callers work the same way whichever backend
 * the factory chose. Each public method delegates to the matching Impl method. Listener and update
 * registration wrap the caller's object in an adapter that passes this wrapper back on every
 * callback. Passing null to either add method clears the registration instead of wrapping it.
 */
package app.ui.animation2;

import android.view.animation.Interpolator;

import kotlin.jvm.internal.Intrinsics;

public final class ValueAnimatorCompat {
    /**
     * Set once at construction and never null, because the constructor rejects null.
     */
    public final AnimatorImpl impl;

    public interface AnimatorFactory {
        ValueAnimatorCompat createAnimator();
    }

    /**
     * Supplies empty cancel and start callbacks, so subclasses need only implement
     * onAnimationEnd2.
     */
    public abstract static class AnimatorListenerAdapter2 implements AnimatorListener {
        @Override
        public void onAnimationCancel(ValueAnimatorCompat valueAnimatorCompat) {
            Intrinsics.checkParameterIsNotNull(valueAnimatorCompat, "animator");
        }

        @Override
        public void onAnimationStart2(ValueAnimatorCompat valueAnimatorCompat) {
            Intrinsics.checkParameterIsNotNull(valueAnimatorCompat, "animator");
        }
    }

    public interface AnimatorListener {
        void onAnimationCancel(ValueAnimatorCompat valueAnimatorCompat);

        void onAnimationEnd2(ValueAnimatorCompat valueAnimatorCompat);

        void onAnimationStart2(ValueAnimatorCompat valueAnimatorCompat);
    }

    public interface AnimatorUpdateCallback {
        void onUpdate(ValueAnimatorCompat valueAnimatorCompat);
    }

    /**
     * Backend contract. DefaultAnimatorImpl is one backend; it reads duration and interpolator on
     * every frame, so changing them during a run takes effect at the next frame.
     */
    public static abstract class AnimatorImpl {
        public abstract void cancelImpl();

        public abstract float getAnimatedFractionImpl();

        public abstract int getAnimatedIntValueImpl();

        public abstract long getDurationImpl();

        public abstract boolean isRunningImpl();

        public abstract void setAnimatorListenerImpl(AnimatorImplListener animatorImplListener);

        public abstract void setDurationImpl(int duration);

        public abstract void setFloatValuesImpl(float start, float end);

        public abstract void setIntValuesImpl(int start, int end);

        public abstract void setInterpolatorImpl(Interpolator interpolator);

        public abstract void setUpdateListenerImpl(AnimatorImplUpdateCallback animatorImplUpdateCallback);

        public abstract void startImpl();

        public interface AnimatorImplListener {
            void onAnimationCancel();

            void onAnimationEnd();

            void onAnimationStart();
        }

        public interface AnimatorImplUpdateCallback {
            void onUpdate();
        }
    }

    /**
     * Returns the backend's value between the ints given to setIntValues at the current animated
     * fraction.
     */
    public final int getCurrentIntValue() {
        return this.impl.getAnimatedIntValueImpl();
    }

    public final void setFloatValues(float start, float end) {
        this.impl.setFloatValuesImpl(start, end);
    }

    public final void setIntValues(int start, int end) {
        this.impl.setIntValuesImpl(start, end);
    }

    /**
     * The backend takes the update callback through a setter, and DefaultAnimatorImpl keeps only
     * the latest one, so a second call there replaces the first.
     */
    public final void addUpdateListener(AnimatorUpdateCallback animatorUpdateCallback) {
        if (animatorUpdateCallback != null) {
            this.impl.setUpdateListenerImpl(new AnimatorImplUpdateAdapter(this, animatorUpdateCallback));
        } else {
            this.impl.setUpdateListenerImpl((AnimatorImpl.AnimatorImplUpdateCallback) null);
        }
    }

    public ValueAnimatorCompat(AnimatorImpl animatorImpl) {
        Intrinsics.checkParameterIsNotNull(animatorImpl, "mImpl");
        this.impl = animatorImpl;
    }

    public final void cancel() {
        this.impl.cancelImpl();
    }

    public final float getAnimatedFraction() {
        return this.impl.getAnimatedFractionImpl();
    }

    public final long getDuration() {
        return this.impl.getDurationImpl();
    }

    public final boolean isRunning() {
        return this.impl.isRunningImpl();
    }

    public final void setDuration(int duration) {
        this.impl.setDurationImpl(duration);
    }

    public final void setInterpolator(Interpolator interpolator) {
        Intrinsics.checkParameterIsNotNull(interpolator, "interpolator");
        this.impl.setInterpolatorImpl(interpolator);
    }

    public final void start() {
        this.impl.startImpl();
    }

    /**
     * As with update callbacks, DefaultAnimatorImpl holds a single listener, so this replaces any
     * earlier one.
     */
    public final void addAnimatorListener(AnimatorListener animatorListener) {
        if (animatorListener != null) {
            this.impl.setAnimatorListenerImpl(new AnimatorImplListenerAdapter(this, animatorListener));
        } else {
            this.impl.setAnimatorListenerImpl((AnimatorImpl.AnimatorImplListener) null);
        }
    }
}
