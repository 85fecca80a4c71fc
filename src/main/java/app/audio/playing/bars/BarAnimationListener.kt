/*
 * Copies each frame of a FloatArray animation into a BarVisualizerView's mData, fades its paint as
 * the animation advances, then redraws.
 */
package app.audio.playing.bars

import android.animation.ValueAnimator

import com.ixnobex.feature.audio.player.views.audiovisualizer.BarVisualizerView

class BarAnimationListener internal constructor(
    private val mVisualizer: BarVisualizerView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        mVisualizer.mData = valueAnimator.getAnimatedValue() as FloatArray
        // Alpha falls from 195 at fraction 0 to 45 at fraction 1.
        BarVisualizerView.getPaint(mVisualizer)!!.alpha = (150.0 * (1.3 - valueAnimator.getAnimatedFraction())).toInt()
        mVisualizer.invalidate()
    }
}
