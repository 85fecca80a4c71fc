/*
 * Runs the title arrows: each animated value is turned into one frame index, and both three-image
 * sets show that frame. frameOf and showFrame are static, so the click update listeners reuse the
 * same frame logic.
 */
package app.player.control.anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

/**
 * Steps both title arrow triplets through their three frames as the title animation runs.
 */
public class TitleAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FastWardAnimHelper helper;
    public final ImageView[] backwardFrames;
    public final ImageView[] forwardFrames;

    public TitleAnimUpdateListener(FastWardAnimHelper helper, ImageView img1, ImageView img2, ImageView img3,
                                   ImageView img4, ImageView img5, ImageView img6) {
        this.helper = helper;
        this.backwardFrames = new ImageView[]{img1, img2, img3};
        this.forwardFrames = new ImageView[]{img4, img5, img6};
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Both triplets get the same frame index, so the backward and forward arrows move in step.
        int frame = frameOf((Float) animation.getAnimatedValue());
        showFrame(backwardFrames, frame);
        showFrame(forwardFrames, frame);
    }

    /**
     * The animators run from 0 to 0.8, split into three equal frames.
     */
    public static int frameOf(float value) {
        // Example: 0.3 gives (int) 1.125, which is frame 1. The end value 0.8 gives 3, which is
        // clamped to 2, and a negative value is clamped to 0.
        return Math.max(0, Math.min(2, (int) (value / 0.8f * 3)));
    }

    public static void showFrame(ImageView[] frames, int frame) {
        for (int i = 0; i < frames.length; i++) {
            // Exactly one image is visible and the others are GONE. An index outside the array
            // would hide them all, but frameOf never returns one.
            frames[i].setVisibility(i == frame ? View.VISIBLE : View.GONE);
        }
    }
}
