/*
 * Runs after another animation on a star image ends. It swaps the image to the rating bar's
 * current star drawable, then eases the image's scale back to normal. Only the end callback acts.
 */
package app.ui.placeholder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.galrifen.player.ui.widget.SimpleRatingBar;

public final class ScalePulseEndListener implements Animator.AnimatorListener {
    public final ImageView image;
    public final SimpleRatingBar ratingBar;

    public ScalePulseEndListener(SimpleRatingBar simpleRatingBar, ImageView imageView) {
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
        // Each property holder is given only an end value, so ObjectAnimator starts from the
        // view's current scale. If the earlier animation left the scale at 0.5, the image grows
        // from 0.5 to 1.0 on both axes over 300 ms, decelerating. If the scale is already 1.0,
        // nothing visibly changes.
        ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(this.image, PropertyValuesHolder.ofFloat("scaleX", 1.0f), PropertyValuesHolder.ofFloat("scaleY", 1.0f));
        ofPropertyValuesHolder.setDuration(300L);
        ofPropertyValuesHolder.setInterpolator(new DecelerateInterpolator());
        ofPropertyValuesHolder.start();
    }
}
