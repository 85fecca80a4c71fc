/*
 * Per-frame listener that animates a FloatWindowView's bounds toward a target size. It shifts x
 * and y so that the point at fractions pivot.x and pivot.y of the window stays fixed. It then
 * reports the new bounds to the result callback and relays out the root view. Because it mutates
 * the layout params on every frame, each step starts from the previous frame's size.
 */
package player.floatwindow.impl

import android.animation.ValueAnimator
import android.graphics.PointF

class BoundsAnimListener(
        val view: FloatWindowView,
        val targetWidth: Int,
        val pivot: PointF,
        val targetHeight: Int,
        val onFinish: ()->Unit
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {

        // The animated value is cast to Float, so the animator must produce floats. Each frame
        // closes this fraction of the gap that remains, not of the original gap.
        val percentage = animation.getAnimatedValue() as Float
        // Example: width 200, target 400, pivot.x 0.5, percentage 0.5 moves x left by 200*0.5*0.5
        // = 50. The width below then grows by 100, so the centre stays put.
        view.layoutParams!!.x = (view.layoutParams!!.x - (targetWidth - view.layoutParams!!.width) * pivot.x * percentage).toInt()
        view.layoutParams!!.y = (view.layoutParams!!.y - (targetHeight - view.layoutParams!!.height) * pivot.y * percentage).toInt()
        view.setX(view.layoutParams!!.x)
        view.setY(view.layoutParams!!.y)
        // Width and height are updated after x and y, so the position shift above is computed from
        // the pre-update size.
        view.layoutParams!!.width = (view.layoutParams!!.width + (targetWidth - view.layoutParams!!.width) * percentage).toInt()
        view.layoutParams!!.height = (view.layoutParams!!.height + (targetHeight - view.layoutParams!!.height) * percentage).toInt()
        view.getResultCallback()?.invoke(view.getX(), view.getY(), view.layoutParams!!.width, view.layoutParams!!.height)
        // Exceptions from updateViewLayout are swallowed; for example, it throws
        // IllegalArgumentException when the root view is not attached. The animation keeps ticking
        // either way.
        try {
            view.windowManager!!.updateViewLayout(view.getRootLayout(), view.layoutParams)
        } catch (ignore: Exception) { }
    }
}
