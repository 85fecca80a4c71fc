/*
 * On each frame of the backward-click animation, this shows one of three arrow images and sets the
 * ripple's progress from the same animated value.
 */
package app.player.control.anim;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.ixnobex.feature.player.ui.controller.views.FastWardRippleView;

/**
 * Steps the backward arrows through their frames and grows the ripple with the animation.
 */
public class BackwardClickUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FastWardAnimHelper helper;
    public final FastWardRippleView rippleView;
    public final ImageView[] frames;

    public BackwardClickUpdateListener(FastWardAnimHelper helper, FastWardRippleView rippleView,
                                      ImageView img1, ImageView img2, ImageView img3) {
        this.helper = helper;
        this.rippleView = rippleView;
        // The array order sets the order of the frames: img1 is shown first and img3 last.
        this.frames = new ImageView[]{img1, img2, img3};
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must give Float values, or this cast fails.
        float value = (Float) animation.getAnimatedValue();
        TitleAnimUpdateListener.showFrame(frames, TitleAnimUpdateListener.frameOf(value));
        // The value is scaled against 0.8, the animator's end, so a value of 0.4 gives a ripple
        // progress of 0.5.
        rippleView.setRippleProgress(value / 0.8f);
    }
}
