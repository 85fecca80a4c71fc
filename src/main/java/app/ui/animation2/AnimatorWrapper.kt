/*
 * Adapts an Android ValueAnimator to the AnimatorImpl contract of ValueAnimatorCompat. Each Impl
 * override forwards to a public helper or straight to the single private ValueAnimator. Listeners
 * are wrapped in adapter objects before they are registered, and the Int duration is widened to
 * Long.
 */
package app.ui.animation2

import android.animation.ValueAnimator
import android.view.animation.Interpolator

class AnimatorWrapper :app.ui.animation2.ValueAnimatorCompat.AnimatorImpl() {
    private val animator = ValueAnimator()
    override fun cancelImpl() {
        cancel()
    }

    override fun getAnimatedFractionImpl(): Float {
        return animator.animatedFraction
    }

    override fun getAnimatedIntValueImpl(): Int {
        // Expects values set through setIntValuesImpl, because the animated value is cast to Int.
        return animator.animatedValue as Int
    }

    override fun getDurationImpl(): Long {
        return animator.duration
    }

    override fun isRunningImpl(): Boolean {
        return animator.isRunning
    }

    override fun setDurationImpl(dur: Int) {
        setDuration(dur)
    }

    override fun startImpl() {
        start()
    }

    override fun setFloatValuesImpl(a: Float, b: Float) {
        setFloatValues(a, b)
    }

    override fun setIntValuesImpl(a: Int, b: Int) {
        setIntValues(a, b)
    }

    override fun setInterpolatorImpl(interpolator: Interpolator?) {
        // A null interpolator throws here because of the non-null assertion.
        setInterpolator(interpolator!!)
    }

    /**
     * This adds a listener rather than replacing one, so each call registers one more update
     * callback on the same animator.
     */
    override fun setUpdateListenerImpl(listener: AnimatorImplUpdateCallback?) {
        addUpdateListenerImpl(listener)
    }

    fun addUpdateListenerImpl(listener: AnimatorImplUpdateCallback?) {
        return animator.addUpdateListener(ValueAnimatorUpdateWrapper(listener))
    }

    fun cancel() {
        animator.cancel()
    }

    fun setDuration(dur: Int) {
        // For example, a duration of 300 becomes 300L milliseconds.
        animator.duration = dur.toLong()
    }

    fun setInterpolator(interpolator: Interpolator) {
        animator.interpolator = interpolator
    }

    fun setFloatValues(a: Float, b: Float) {
        animator.setFloatValues(a, b)
    }

    fun start() {
        animator.start()
    }

    override fun setAnimatorListenerImpl(listener: AnimatorImplListener?) {
        addAnimatorListener(listener)
    }

    fun addAnimatorListener(listener: AnimatorImplListener?) {
        animator.addListener(AnimatorListenerWrapper(listener))
    }

    fun setIntValues(a: Int, b: Int) {
        animator.setIntValues(a, b)
    }
}
