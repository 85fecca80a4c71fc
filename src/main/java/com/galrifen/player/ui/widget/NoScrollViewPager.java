/*
 * Extends ViewPager with a noScroll switch. When the switch is set, the pager does not intercept
 * touch streams, so child views keep their gestures instead of the pager claiming the drag.
 */
package com.galrifen.player.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class NoScrollViewPager extends ViewPager {
    public boolean noScroll;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        boolean intercept;
        // With noScroll set, interception is always refused; otherwise ViewPager decides as usual.
        if (this.noScroll) {
            intercept = false;
        } else {
            intercept = super.onInterceptTouchEvent(arg0);
        }

        return intercept;
    }

    public final boolean getNoScroll() {
        return this.noScroll;
    }

    public final void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
