/*
 * Finishes an indicator animation. When the animator ends, the indicator's position is set to the
 * stored tab position and its offset is reset to zero, so it rests on that tab rather than between
 * two tabs.
 */
package app.ui.animation2;

import com.galrifen.player.ui.widget.xtabLayout.XTabLayout;

import kotlin.jvm.internal.Intrinsics;

public final class TabIndicatorEndListener extends ValueAnimatorCompat.AnimatorListenerAdapter2 {
    public final XTabLayout.SlidingIndicator indicator;
    public final int position;

    public TabIndicatorEndListener(XTabLayout.SlidingIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void onAnimationEnd2(ValueAnimatorCompat animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        XTabLayout.SlidingIndicator.setIndicatorPosition(this.indicator, this.position);
        XTabLayout.SlidingIndicator.setIndicatorOffset(this.indicator, 0f);
    }
}
