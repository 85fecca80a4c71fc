/*
 * Forwards a toolbar action click to the toolbar's callback, together with the item's position
 * from its IndexedValue. The callback is fetched on every click, so one set after binding still
 * receives clicks, and clicks are dropped while none is set.
 */
package app.ui.util;

import android.view.View;

import com.galrifen.player.ui.widget.toolbar.CommonToolBar;

import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarActionClickListener implements View.OnClickListener {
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

    public ToolbarActionClickListener(CommonToolBar bar, IndexedValue item) {
        this.toolbar = bar;
        this.item = item;
    }
}
