/*
 * Passes taps on a child view inside a list item to the edit presenter, which toggles that item's
 * selection.
 */
package app.video.edit;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.mvp.presenter.VideoEditPresenter;

public final class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final VideoEditPresenter this_run;

    public ItemChildClickListener(VideoEditPresenter videoEditPresenter) {
        this.this_run = videoEditPresenter;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int position) {
        // Only the position is used; the adapter and the clicked view are ignored.
        this.this_run.toggleItemSelection(position);
    }
}
