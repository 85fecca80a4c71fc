/*
 * Shows the real content by hiding the root overlay and making the parent view visible. The parent
 * view is used without a null check, so it must exist whenever this runs.
 */
package app.ui.placeholder;

import android.view.View;
import android.widget.FrameLayout;

public final class ShowContentStateRunnable implements Runnable {
    public final PlaceholderLayout placeholderLayout;

    public ShowContentStateRunnable(PlaceholderLayout placeholderLayout) {
        this.placeholderLayout = placeholderLayout;
    }

    @Override
    public final void run() {
        FrameLayout rootLayout = this.placeholderLayout.getRootLayout();
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }
        this.placeholderLayout.getParentView().setVisibility(View.VISIBLE);
    }
}
