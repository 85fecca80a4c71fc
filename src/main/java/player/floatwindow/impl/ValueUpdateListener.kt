/*
 * Per-frame listener that applies the animator's current Int value as the alpha of the
 * controller's float window.
 */
package player.floatwindow.impl

import android.animation.ValueAnimator

class ValueUpdateListener(val touchListener: FloatTouchListener) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Requires an Int-valued animator such as ValueAnimator.ofInt; a Float value would fail
        // this cast.
        val alpha = animation.animatedValue as Int
        val view = FloatWindowPresenter.getFloatView(touchListener.controller)!!
        view.updateAlpha(alpha)
    }
}
