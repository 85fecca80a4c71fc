/*
 * Asks the wrapped layout to dispatch window insets again each time a child view is added, so that
 * child also receives the current insets. Removing a child does nothing.
 */
package app.ui.placeholder;

import android.view.View;
import android.view.ViewGroup;

import com.galrifen.player.ui.widget.BetterFrameLayout;

public final class ChildAddedInsetsListener implements ViewGroup.OnHierarchyChangeListener {
    public final BetterFrameLayout layout;

    public ChildAddedInsetsListener(BetterFrameLayout betterFrameLayout) {
        this.layout = betterFrameLayout;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        this.layout.requestApplyInsets();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
