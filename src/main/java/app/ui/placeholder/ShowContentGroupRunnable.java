/*
 * Sets the placeholder views so the error state shows: the root overlay and the error view become
 * visible, and the loading and empty views are hidden with GONE. Each sub-view is null-checked, so
 * a layout without one of them is skipped rather than failing. The parent view is left untouched.
 */
package app.ui.placeholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class ShowContentGroupRunnable implements Runnable {
    public final PlaceholderLayout placeholderLayout;

    public ShowContentGroupRunnable(PlaceholderLayout placeholderLayout) {
        this.placeholderLayout = placeholderLayout;
    }

    @Override
    public final void run() {
        FrameLayout rootLayout = this.placeholderLayout.getRootLayout();
        if (rootLayout != null) {
            rootLayout.setVisibility(View.VISIBLE);
        }
        View loadingView = this.placeholderLayout.getLoadingView();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        ViewGroup emptyView = this.placeholderLayout.getEmptyView();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        ViewGroup errorView = this.placeholderLayout.getErrorView();
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
