/*
 * Drives the video thumbnail frame from thumbRect to full screen as the animator value goes from 0
 * to 1. The translation shrinks from the rect's offset to zero, the size grows to the screen width
 * and the activity height, and the backdrop fades in.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import app.util.ScreenUtils
import com.galrifen.player.R
import com.galrifen.player.ui.activities.MainActivity

class ThumbnailAnimListener(
    val activity: MainActivity,
    val onFinish: (() -> Unit)?,
    val thumbRect: Rect
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, for example from ValueAnimator.ofFloat; other
        // types throw ClassCastException.
        val value = animation.animatedValue as Float
        // With value 0.25 and thumbRect.left 200, translationX becomes 150.
        val slowValue = 1 - value

        activity.findViewById<FrameLayout>(R.id.flVideoThumbnail)
            .translationX = thumbRect.left * slowValue
        activity.findViewById<FrameLayout>(R.id.flVideoThumbnail)
            .translationY = thumbRect.top * slowValue
        // The size is a linear interpolation: with a rect width of 300, a screen width of 1080 and
        // value 0.5, the width is 300 + 780 * 0.5 = 690.
        activity.findViewById<FrameLayout>(R.id.flVideoThumbnail).layoutParams.width =
            (thumbRect.width() + (ScreenUtils.getScreenWidth(activity) - thumbRect.width()) * value).toInt()
        activity.findViewById<FrameLayout>(R.id.flVideoThumbnail).layoutParams.height =
            (thumbRect.height() + (activity.getScreenHeight() - thumbRect.height()) * value).toInt()
        // Changes to layoutParams take effect only after a new layout pass.
        activity.findViewById<FrameLayout>(R.id.flVideoThumbnail).requestLayout()
        activity.findViewById<View>(R.id.bgVideoThumbnail).alpha = value
        return
    }
}
