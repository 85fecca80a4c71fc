/*
 * Switches the placeholder to its loading state. It shows the root overlay and the loading view,
 * and hides the empty and error views with GONE. Any view that is null is skipped. The content
 * parent view is not touched.
 */
package app.ui.placeholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class ShowLoadingStateRunnable implements Runnable {
    public final PlaceholderLayout placeholderLayout;

    public ShowLoadingStateRunnable(PlaceholderLayout placeholderLayout) {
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
            loadingView.setVisibility(View.VISIBLE);
        }
        ViewGroup emptyView = this.placeholderLayout.getEmptyView();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        ViewGroup errorView = this.placeholderLayout.getErrorView();
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
