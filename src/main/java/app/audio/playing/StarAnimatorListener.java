/*
 * Redraws a StarView on every frame of a ValueAnimator by invalidating it, so the view is drawn
 * again each time the animated value changes.
 */
package app.audio.playing;

import android.animation.ValueAnimator;

import com.ixnobex.feature.audio.player.views.StarView;

public final class StarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final StarView starView;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.starView.invalidate();
    }

    public StarAnimatorListener(StarView starView) {
        this.starView = starView;
    }
}
