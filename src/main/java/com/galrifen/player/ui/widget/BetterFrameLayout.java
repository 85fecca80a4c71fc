/*
 * Frame layout that passes the same window insets to every child, instead of stopping once one
 * child consumes them. Both inset paths hand each child the original insets object. Both
 * constructors register a hierarchy listener built with this layout.
 */
package com.galrifen.player.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import app.ui.placeholder.ChildAddedInsetsListener;

public final class BetterFrameLayout extends FrameLayout {
    public BetterFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnHierarchyChangeListener(new ChildAddedInsetsListener(this));
    }

    @Override
    @TargetApi(21)
    public WindowInsets dispatchApplyWindowInsets(WindowInsets windowInsets) {
        // Super dispatches first to this view and its children. When the incoming insets are not
        // consumed, each child receives them again. The method returns the last child's result, or
        // super's result if there are no children.
        WindowInsets dispatchApplyWindowInsets = super.dispatchApplyWindowInsets(windowInsets);
        if (!windowInsets.isConsumed()) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                dispatchApplyWindowInsets = getChildAt(i).dispatchApplyWindowInsets(windowInsets);
            }
        }
        return dispatchApplyWindowInsets;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        // Ignores what the children return and gives back the insets unchanged.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).dispatchApplyWindowInsets(windowInsets);
        }
        return windowInsets;
    }

    public BetterFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOnHierarchyChangeListener(new ChildAddedInsetsListener(this));
    }
}
