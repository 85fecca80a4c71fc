/*
 * Moves a tab indicator's two edges during an animation, frame by frame. The constructor fixes
 * where the left and right edges start and end. On each update, the animator's fraction goes to
 * the shared interpolator for both edges, and the two results reach the indicator's bounds in one
 * call.
 */
package app.ui.animation2;

import com.galrifen.player.ui.widget.xtabLayout.XTabLayout;

import kotlin.jvm.internal.Intrinsics;

public final class TabIndicatorAnimListener implements ValueAnimatorCompat.AnimatorUpdateCallback {

    public final XTabLayout.SlidingIndicator indicator;
    public final int startLeft;
    public final int endLeft;
    public final int startRight;
    public final int endRight;

    public TabIndicatorAnimListener(XTabLayout.SlidingIndicator indicator, int startLeft, int endLeft, int startRight, int endRight) {
        this.indicator = indicator;
        this.startLeft = startLeft;
        this.endLeft = endLeft;
        this.startRight = startRight;
        this.endRight = endRight;
    }

    @Override
    public void onUpdate(final ValueAnimatorCompat animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        // Both edges use the same fraction, so left and right reach their end values on the same
        // frame.
        float animatedFraction = animator.getAnimatedFraction();
        XTabLayout.SlidingIndicator.setIndicatorBounds(this.indicator, InterpolatorProvider.INSTANCE.interpolate(this.startLeft, this.endLeft, animatedFraction), InterpolatorProvider.INSTANCE.interpolate(this.startRight, this.endRight, animatedFraction));

    }
}
