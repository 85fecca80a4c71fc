/*
 * Per-frame listener that moves the controller's float window to the animator's current "x" and
 * "y" Int values through updatePosition.
 */
package player.floatwindow.impl

import android.animation.ValueAnimator

class PositionTweenListener(val touchListener: FloatTouchListener) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must carry Int values named "x" and "y" (for example via
        // PropertyValuesHolder.ofInt); otherwise these casts throw.
        val animX = animation.getAnimatedValue("x") as Int
        val animY = animation.getAnimatedValue("y") as Int
        // The view is looked up again on every frame. The non-null assertion throws if the
        // presenter has no float view for this controller.
        val view = FloatWindowPresenter.getFloatView(touchListener.controller)!!
        view.updatePosition(animX, animY)
    }
}
