/*
 * Runs after another animation on a star image ends. It swaps the image to the rating bar's
 * current star drawable, then spins the image in its plane. Only the end callback acts; start,
 * repeat and cancel do nothing.
 */
package app.ui.placeholder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.galrifen.player.ui.widget.SimpleRatingBar;

public final class RotateEndListener implements Animator.AnimatorListener {
    public final ImageView image;
    public final SimpleRatingBar ratingBar;

    public RotateEndListener(SimpleRatingBar simpleRatingBar, ImageView imageView) {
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
        // Rotation goes from 180 to 360 degrees, a half turn that lands on a full turn. The image
        // therefore looks upright when done. It lasts 300 ms and slows down toward the end.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.image, "rotation", 180.0f, 360.0f);
        ofFloat.setDuration(300L);
        ofFloat.setInterpolator(new DecelerateInterpolator());
        ofFloat.start();
    }
}
