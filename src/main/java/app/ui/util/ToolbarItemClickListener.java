/*
 * Passes a toolbar item click and its IndexedValue index to the toolbar's callback. The callback
 * is read at click time, so one set after binding still applies, and while it is null the click is
 * ignored.
 */
package app.ui.util;

import android.view.View;

import com.galrifen.player.ui.widget.toolbar.CommonToolBar;

import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarItemClickListener implements View.OnClickListener {
    public final CommonToolBar toolbar;
    public final IndexedValue item;

    @Override
    public final void onClick(View view) {
        ToolbarCallback toolBarCallback = this.toolbar.getToolBarCallback();
        if (toolBarCallback != null) {
            Intrinsics.checkExpressionValueIsNotNull(view, "it");
            toolBarCallback.onItemClick2(view, this.item.getIndex());
        }
    }

    public ToolbarItemClickListener(CommonToolBar bar, IndexedValue item) {
        this.toolbar = bar;
        this.item = item;
    }
}
