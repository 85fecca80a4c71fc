/*
 * Routes a toolbar navigation click to the toolbar's callback, which is looked up on each click
 * and skipped while it is null.
 */
package app.ui.util;

import android.view.View;

import com.galrifen.player.ui.widget.toolbar.CommonToolBar;

public final class ToolbarNavClickListener implements View.OnClickListener {
    public final CommonToolBar toolbar;

    @Override
    public final void onClick(View view) {
        ToolbarCallback toolBarCallback = this.toolbar.getToolBarCallback();
        if (toolBarCallback != null) {
            toolBarCallback.onNavigationClick();
        }
    }

    public ToolbarNavClickListener(CommonToolBar bar) {
        this.toolbar = bar;
    }
}
