/*
 * Builds five star images in a centred horizontal row, each tagged with its 1-based rank and given
 * a RatingClickListener. setRate compares the new rating with the previous one and only touches
 * stars whose lit state changes. Darkened stars have any running animation cancelled and their
 * transforms reset. Newly lit stars get an animator chosen by position and staggered by start
 * delay, and the animator's listener finishes the effect using the lit drawable from
 * getStarDrawable. starAnimators keeps each star's animator by index so a later, lower rating can
 * cancel it.
 */
package com.galrifen.player.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.ui.placeholder.RatingClickListener;
import app.ui.placeholder.RotateEndListener;
import app.ui.placeholder.RotateYEndListener;
import app.ui.placeholder.ScalePulseEndListener;
import app.util.ScreenUtils;

import com.galrifen.videoplayer.R;

/**
 * Row of five stars. Tapping star n (its tag) rates n: stars 1..n light up, each newly lit star
 * with a short turn or pulse, and the stars after n go dark.
 */
public class SimpleRatingBar extends LinearLayout {
    /**
     * Also sizes starAnimators, which setRate indexes by child position, so the row must not hold
     * more children than this.
     */
    public static final int STAR_COUNT = 5;

    /**
     * Starts at 0. It is not range-checked: a rate above 5 lights every star, and 0 or below
     * darkens them all.
     */
    public int currentRate;

    /**
     * Index i belongs to the star of rank i + 1. Null means no animation is pending for that star.
     */
    private final Animator[] starAnimators = new Animator[STAR_COUNT];

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = ScreenUtils.dp2px(context, 32.0f);
        int margin = ScreenUtils.dp2px(context, 4.0f);
        for (int i = 1; i <= STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            // The tag is the star's rank as a string, "1" to "5".
            star.setTag(String.valueOf(i));
            star.setImageResource(R.drawable.ic_star_off);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            star.setOnClickListener(new RatingClickListener(this, star));
            addView(star, params);
        }
    }

    public int getCurrentRate() {
        return this.currentRate;
    }

    public static Drawable getStarDrawable(SimpleRatingBar ratingBar) {
        // Returns the lit star drawable, fetched afresh on each call.
        return ContextCompat.getDrawable(ratingBar.getContext(), R.drawable.ic_star_on);
    }

    public static void onStarClicked(SimpleRatingBar ratingBar, int rate) {
        ratingBar.setRate(rate);
    }

    public void setRate(int rate) {
        // The old rating is kept to tell which stars are newly lit; stars already lit and still
        // within the new rate are left alone.
        int oldRate = this.currentRate;
        this.currentRate = rate;
        for (int i = 0; i < getChildCount(); i++) {
            ImageView star = (ImageView) getChildAt(i);
            int starRate = i + 1;
            if (starRate > rate) {
                Animator pending = starAnimators[i];
                // Listeners are removed before cancel because a cancel also ends the animator, and
                // its end listener would light the star. The transforms are reset because a
                // cancelled animator stops mid-turn.
                if (pending != null && pending.isStarted()) {
                    pending.removeAllListeners();
                    pending.cancel();
                    star.setRotation(0.0f);
                    star.setRotationY(0.0f);
                    star.setScaleX(1.0f);
                    star.setScaleY(1.0f);
                }
                starAnimators[i] = null;
                star.setImageResource(R.drawable.ic_star_off);
            } else if (starRate > oldRate) {
                // the first half of the turn or pulse; its listener lights the star and ends it
                Animator animator;
                // Stars 1 and 4 turn in the plane, stars 2 and 5 flip around the Y axis, and star
                // 3 pulses.
                switch (i % 3) {
                    case 0:
                        animator = ObjectAnimator.ofFloat(star, "rotation", 0.0f, 180.0f);
                        animator.addListener(new RotateEndListener(this, star));
                        break;
                    case 1:
                        animator = ObjectAnimator.ofFloat(star, "rotationY", 0.0f, 180.0f);
                        animator.addListener(new RotateYEndListener(this, star));
                        break;
                    default:
                        animator = ObjectAnimator.ofPropertyValuesHolder(star, PropertyValuesHolder.ofFloat("scaleX", 1.3f), PropertyValuesHolder.ofFloat("scaleY", 1.3f));
                        animator.addListener(new ScalePulseEndListener(this, star));
                        break;
                }
                animator.setDuration(150L);
                // Staggers the start. Going from a rating of 1 to 4, star 2 starts at once, star 3
                // after 50 ms and star 4 after 100 ms.
                animator.setStartDelay(50L * (starRate - oldRate - 1));
                animator.setInterpolator(new AccelerateInterpolator());
                starAnimators[i] = animator;
                animator.start();
            }
        }
    }
}
