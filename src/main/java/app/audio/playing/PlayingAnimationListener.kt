/*
 * Turns each ValueAnimator frame into a height for an AudioPlayingView. The animated float plus
 * phrase gives a ratio, which scales the view's height for the listener before a redraw.
 */
package app.audio.playing

import android.animation.ValueAnimator

import com.ixnobex.feature.audio.player.views.AudioPlayingView

class PlayingAnimationListener(val audioPlayingView: AudioPlayingView, val phrase: Int, val listener: AudioPlayingView.Listener)
    : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Adding phrase shifts the sine wave, so listeners with different phrases peak at
        // different frames.
        val a = (valueAnimator.getAnimatedValue() as Float) + phrase

        // Magically generate a number between 0..1, Isn't it nice?
        val ratio = Math.abs(Math.sin(a.toDouble())).toFloat()

        listener.onHeightChanged(
                (AudioPlayingView.contentHeight(audioPlayingView) - audioPlayingView.paddingTop) * ratio
        )
        audioPlayingView.postInvalidate()
    }
}
