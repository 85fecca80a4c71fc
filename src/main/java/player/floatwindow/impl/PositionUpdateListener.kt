/*
 * Behaves like PositionTweenListener: on each frame it moves the controller's float window to the
 * animated "x" and "y" Int values.
 */
package player.floatwindow.impl

import android.animation.ValueAnimator

class PositionUpdateListener(val touchListener: FloatTouchListener) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animX = animation.getAnimatedValue("x") as Int
        val animY = animation.getAnimatedValue("y") as Int
        // Resolved on every frame, and it throws if getFloatView returns null for the controller.
        val view = FloatWindowPresenter.getFloatView(touchListener.controller)!!
        view.updatePosition(animX, animY)
    }
}
