/*
 * Runs an animation without the platform animator by posting a frame runnable to a main-looper
 * handler. start records the start time and schedules the first frame. On each frame, update turns
 * elapsed time into an interpolated fraction, notifies the update callback, fires the end callback
 * once the duration has passed, and reposts itself only while still running. cancel stops the loop
 * by clearing the running flag and removing the queued frame.
 */
package app.ui.animation2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import app.ui.animation2.ValueAnimatorCompat.AnimatorImpl;
import app.ui.animation2.ValueAnimatorCompat.AnimatorImpl.AnimatorImplListener;
import app.ui.animation2.ValueAnimatorCompat.AnimatorImpl.AnimatorImplUpdateCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultAnimatorImpl extends AnimatorImpl {
    public static final DefaultAnimatorCompanion Companion = new DefaultAnimatorCompanion();
    /**
     * Shared by all instances and copied into mDuration when each animator is constructed, so
     * changing it affects only animators created afterwards. It is in milliseconds, because update
     * compares it with uptimeMillis.
     */
    public static int defaultDuration = 200;
    /**
     * Milliseconds between frames, shared by all instances. It is read on every repost, so a
     * change reaches running animations at their next frame.
     */
    public static int frameDelay = 10;
    /**
     * Bound to the main looper, so every frame, with the update and end callbacks it triggers,
     * runs on the UI thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public Interpolator mInterpolator;
    public AnimatorImplListener animatorListener;
    /**
     * Last value computed by update, already passed through the interpolator; it is 0 until the
     * first frame and keeps its final value after the animation ends or is cancelled.
     */
    public float fraction;
    public final float[] floatValues = new float[2];
    /**
     * Created once per animator so that removeCallbacks in cancel matches the exact instance that
     * start and update post.
     */
    public final Runnable frameRunnable = new DefaultAnimatorRunnable(this);
    public final int[] intValues = new int[2];
    public boolean isRunning;
    public int mDuration = defaultDuration;
    public long startTime;
    public AnimatorImplUpdateCallback updateListener;

    public static final class DefaultAnimatorCompanion {
        public DefaultAnimatorCompanion() {
        }

        public DefaultAnimatorCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final void runUpdate(DefaultAnimatorImpl animator) {
        animator.update();
    }

    @Override
    public final void cancelImpl() {
        cancel();
    }

    @Override
    public final float getAnimatedFractionImpl() {
        return this.fraction;
    }

    @Override
    public final int getAnimatedIntValueImpl() {
        // Maps the current fraction onto the int range: with values 0 and 100 and a fraction of
        // 0.5 it returns 50, and before the first frame it returns the start value.
        InterpolatorProvider interpolatorProvider = InterpolatorProvider.INSTANCE;
        int[] values = this.intValues;
        return interpolatorProvider.interpolate(values[0], values[1], getAnimatedFractionImpl());
    }

    @Override
    public final long getDurationImpl() {
        return (long) this.mDuration;
    }

    @Override
    public final boolean isRunningImpl() {
        return this.isRunning;
    }

    @Override
    public final void startImpl() {
        start();
    }

    public final void setAnimatorListener(AnimatorImplListener animatorImplListener) {
        this.animatorListener = animatorImplListener;
    }

    @Override
    public final void setAnimatorListenerImpl(AnimatorImplListener animatorImplListener) {
        setAnimatorListener(animatorImplListener);
    }

    public final void setFloatValues(float start, float end) {
        float[] values = this.floatValues;
        values[0] = start;
        values[1] = end;
    }

    @Override
    public final void setFloatValuesImpl(float start, float end) {
        setFloatValues(start, end);
    }

    public final void setIntValues(int start, int end) {
        int[] values = this.intValues;
        values[0] = start;
        values[1] = end;
    }

    @Override
    public final void setIntValuesImpl(int start, int end) {
        setIntValues(start, end);
    }

    public final void setUpdateListener(AnimatorImplUpdateCallback animatorImplUpdateCallback) {
        this.updateListener = animatorImplUpdateCallback;
    }

    @Override
    public final void setUpdateListenerImpl(AnimatorImplUpdateCallback animatorImplUpdateCallback) {
        setUpdateListener(animatorImplUpdateCallback);
    }

    /**
     * Notifies the cancel listener even if nothing was running, and never fires the end callback.
     * Removing the queued frame stops the loop at once.
     */
    public final void cancel() {
        this.isRunning = false;
        handler.removeCallbacks(this.frameRunnable);
        if (this.animatorListener != null) {
            AnimatorImplListener animatorImplListener = this.animatorListener;
            if (animatorImplListener != null) {
                animatorImplListener.onAnimationCancel();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    public final void setDuration(int duration) {
        this.mDuration = duration;
    }

    @Override
    public final void setDurationImpl(int duration) {
        setDuration(duration);
    }

    public final void setInterpolator(Interpolator interpolator) {
        Intrinsics.checkParameterIsNotNull(interpolator, "interpolator");
        this.mInterpolator = interpolator;
    }

    @Override
    public final void setInterpolatorImpl(Interpolator interpolator) {
        setInterpolator(interpolator);
    }

    /**
     * Calling start while already running does nothing, so the clock is not restarted and
     * onAnimationStart does not fire twice. A default interpolator is installed only when none was
     * set. The start time is taken before the start callback, so time spent in that callback
     * counts toward the duration.
     */
    public final void start() {
        if (!isRunningImpl()) {
            if (this.mInterpolator == null) {
                this.mInterpolator = new AccelerateDecelerateInterpolator();
            }
            this.startTime = SystemClock.uptimeMillis();
            this.isRunning = true;
            if (this.animatorListener != null) {
                AnimatorImplListener animatorImplListener = this.animatorListener;
                if (animatorImplListener != null) {
                    animatorImplListener.onAnimationStart();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            // The first update runs at least one frameDelay after start.
            handler.postDelayed(this.frameRunnable, (long) frameDelay);
        }
    }

    // Computes one frame and reschedules itself while the animation is running.
    public final void update() {
        if (isRunningImpl()) {
            // Linear progress from elapsed time; for example, 50ms into 200ms gives 0.25. It is
            // clamped to 1 before interpolation, so the last frame does not pass 1, and a duration
            // of 0 does not throw an exception.
            float progress = Math.min(((float) (SystemClock.uptimeMillis() - this.startTime)) / ((float) this.mDuration), 1.0f);
            if (this.mInterpolator != null) {
                Interpolator interpolator = this.mInterpolator;
                if (interpolator != null) {
                    progress = interpolator.getInterpolation(progress);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            this.fraction = progress;
            if (this.updateListener != null) {
                AnimatorImplUpdateCallback animatorImplUpdateCallback = this.updateListener;
                if (animatorImplUpdateCallback != null) {
                    animatorImplUpdateCallback.onUpdate();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            // The clock is read again here, so the end callback fires on the first frame at or
            // past startTime plus mDuration. With 200ms, a frame at 205ms delivers the clamped,
            // interpolated fraction and then onAnimationEnd; with a duration of 0 the first frame
            // ends the animation.
            if (SystemClock.uptimeMillis() >= this.startTime + ((long) this.mDuration)) {
                this.isRunning = false;
                if (this.animatorListener != null) {
                    AnimatorImplListener animatorImplListener = this.animatorListener;
                    if (animatorImplListener != null) {
                        animatorImplListener.onAnimationEnd();
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
        }
        // Checked after the end test, so the final frame does not reschedule itself, and a cancel
        // made inside the update callback also prevents the repost.
        if (isRunningImpl()) {
            handler.postDelayed(this.frameRunnable, (long) frameDelay);
        }
    }
}
