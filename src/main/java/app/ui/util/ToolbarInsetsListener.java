/*
 * Keeps a toolbar below the status bar through the window insets it applies.
 */
package app.ui.util;

import android.content.Context;
import android.view.View;
import android.view.WindowInsets;

import app.ui.StatusBarUtil;

import com.galrifen.player.ui.widget.toolbar.CommonToolBar;

public final class ToolbarInsetsListener implements View.OnApplyWindowInsetsListener {
    public final CommonToolBar toolbar;
    public final Context hostContext;

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Replaces all system window insets with a top inset equal to the status bar height,
        // setting left, right and bottom to zero, then lets the view apply them. The toolbar's
        // padding is overwritten the same way, top only.
        windowInsets = windowInsets.replaceSystemWindowInsets(0, StatusBarUtil.getStatusBarHeight(this.hostContext), 0, 0);
        view.onApplyWindowInsets(windowInsets);
        this.toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this.hostContext), 0, 0);
        return windowInsets;
    }

    public ToolbarInsetsListener(CommonToolBar bar, Context context) {
        this.toolbar = bar;
        this.hostContext = context;
    }
}
