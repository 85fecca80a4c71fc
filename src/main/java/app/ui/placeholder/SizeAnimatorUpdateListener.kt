/*
 * Animator listener that resizes a view on each frame by interpolating between the pre and post
 * sizes held in a ScaleInfo, then requests a new layout.
 */
package app.ui.placeholder

import android.animation.ValueAnimator
import android.view.View
import com.galrifen.player.ui.widget.SizeItemAnimator

class SizeAnimatorUpdateListener(private val mView: View, private val mSizeHolder: SizeItemAnimator.ScaleInfo) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float

        // For example, a pre width of 100 and a post width of 200 at value 0.25 give 100 + 100 ×
        // 0.25 = 125; toInt truncates any fraction.
        mView.layoutParams.width =
            (mSizeHolder.getPreWidth() + (mSizeHolder.getPostWidth() - mSizeHolder.getPreWidth()) * value).toInt()
        mView.layoutParams.height =
            (mSizeHolder.getPreHeight() + (mSizeHolder.getPostHeight() - mSizeHolder.getPreHeight()) * value).toInt()
        mView.requestLayout()
    }
}
