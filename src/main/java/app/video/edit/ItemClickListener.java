/*
 * Makes a tap anywhere on a list item toggle that item's selection in the edit presenter.
 */
package app.video.edit;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.mvp.presenter.VideoEditPresenter;

public final class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final VideoEditPresenter this_run;

    public ItemClickListener(VideoEditPresenter videoEditPresenter) {
        this.this_run = videoEditPresenter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int position) {
        // The adapter and view arguments are ignored; the position is passed on unchanged.
        this.this_run.toggleItemSelection(position);
    }
}
