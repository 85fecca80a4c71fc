/*
 * Fades a view during one slice of a ValueAnimator's progress. Outside the window from
 * startFraction to startFraction + durationFraction the view is fully transparent; inside it,
 * alpha falls linearly to 0 at the window's end.
 */
package app.player.control.anim;

import android.animation.ValueAnimator;
import android.view.View;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final MovieControllerView controller;
    public final float startFraction;
    public final float durationFraction;
    public final View targetView;

    public AlphaUpdateListener(MovieControllerView controller, float startFraction, float durationFraction, View targetView) {
        this.controller = controller;
        this.startFraction = startFraction;
        this.durationFraction = durationFraction;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = animation.getAnimatedFraction();
        if (val < startFraction || val > startFraction + durationFraction) {
            targetView.setAlpha(0);
        } else {
            // Divides by the window end, not the window length. With start 0.2 and duration 0.5,
            // fraction 0.2 gives 0.2/0.7 ≈ 0.29 and alpha ≈ 0.36, and fraction 0.7 gives alpha 0.
            val = Math.abs(val / (startFraction + durationFraction));
            targetView.setAlpha(0.5f - (val * 0.5f));
        }
    }
}
