/*
 * Runs after another animation on a star image ends. It swaps the image to the rating bar's
 * current star drawable, then flips the image about its vertical axis. Only the end callback acts;
 * start, repeat and cancel do nothing.
 */
package app.ui.placeholder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.galrifen.player.ui.widget.SimpleRatingBar;

public final class RotateYEndListener implements Animator.AnimatorListener {
    public final ImageView image;
    public final SimpleRatingBar ratingBar;

    public RotateYEndListener(SimpleRatingBar simpleRatingBar, ImageView imageView) {
        this.ratingBar = simpleRatingBar;
        this.image = imageView;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        this.image.setImageDrawable(SimpleRatingBar.getStarDrawable(this.ratingBar));
        // The flip goes from 180 degrees back to 0, so the image ends face-on and unrotated. It
        // lasts 300 ms and decelerates.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.image, "rotationY", 180.0f, 0.0f);
        ofFloat.setDuration(300L);
        ofFloat.setInterpolator(new DecelerateInterpolator());
        ofFloat.start();
    }
}
