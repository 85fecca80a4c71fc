/*
 * Drives horizontal scrolling of a tab layout from an animator: every update scrolls the layout to
 * the animator's current integer value and keeps the vertical scroll at 0.
 */
package app.ui.animation2;

import com.galrifen.player.ui.widget.xtabLayout.XTabLayout;

import kotlin.jvm.internal.Intrinsics;

public final class TabScrollListener implements ValueAnimatorCompat.AnimatorUpdateCallback {
    public final XTabLayout tabLayout;

    @Override
    public void onUpdate(final ValueAnimatorCompat animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        this.tabLayout.scrollTo(animator.getCurrentIntValue(), 0);
    }

    public TabScrollListener(XTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }
}
