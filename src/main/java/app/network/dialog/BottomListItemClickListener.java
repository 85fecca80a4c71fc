/*
 * Adapter click listener for a BottomListDialog row. It passes the dialog, the position and the
 * item at that position to the dialog's onItemClick callback, then dismisses the dialog if its
 * builder asks for that.
 */
package app.network.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.ui.dialog.BottomListDialog;

public final class BottomListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final BottomListDialog dialog;

    public BottomListItemClickListener(BottomListDialog bottomListDialog) {
        this.dialog = bottomListDialog;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int i) {
        // The position i must index the dialog's item list. The callback always runs before any
        // dismiss.
        this.dialog.getOnItemClick().invoke(this.dialog, Integer.valueOf(i), this.dialog.getItems().get(i));
        if (this.dialog.getBuilder().isDismissOnItemClick()) {
            this.dialog.dismiss();
        }
    }
}
