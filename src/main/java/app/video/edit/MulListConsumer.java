/*
 * Delivers a loaded list to the MulListPresenter's view as its items.
 */
package app.video.edit;

import app.contract.ItemsView;

import com.galrifen.player.mvp.presenter.MulListPresenter;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class MulListConsumer implements Consumer<List> {
    public final MulListPresenter this_run;

    public MulListConsumer(MulListPresenter mulListPresenter) {
        this.this_run = mulListPresenter;
    }

    @Override
    public final void accept(List list) {
        // The view is cast to ItemsView; a null view drops the result without error.
        ItemsView view = (ItemsView) this.this_run.view;
        if (view != null) {
            view.showItems(list);
        }
    }
}
