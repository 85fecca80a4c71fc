/*
 * Switches the placeholder to its empty state. It shows the root overlay and the empty view, and
 * hides the loading and error views with GONE, skipping any view that is null.
 */
package app.ui.placeholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class ShowEmptyStateRunnable implements Runnable {
    public final PlaceholderLayout placeholderLayout;

    public ShowEmptyStateRunnable(PlaceholderLayout placeholderLayout) {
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
            emptyView.setVisibility(View.VISIBLE);
        }
        ViewGroup errorView = this.placeholderLayout.getErrorView();
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        // INVISIBLE, unlike GONE, hides the content parent but keeps its space in the layout. The
        // parent is used without a null check.
        this.placeholderLayout.getParentView().setVisibility(View.INVISIBLE);
    }
}
