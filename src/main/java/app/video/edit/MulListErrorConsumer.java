/*
 * Error handler for MulListPresenter's list load that still gives the view a defined state.
 */
package app.video.edit;

import app.contract.ItemsView;

import com.galrifen.player.mvp.presenter.MulListPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class MulListErrorConsumer<T> implements Consumer<Throwable> {
    public final MulListPresenter this_run;

    public MulListErrorConsumer(MulListPresenter mulListPresenter) {
        this.this_run = mulListPresenter;
    }

    // On failure the view is shown an empty list
    @Override
    public final void accept(Throwable error) {
        // The throwable is neither logged nor rethrown here, and a null view means nothing
        // happens.
        ItemsView view = (ItemsView) this.this_run.view;
        if (view != null) {
            view.showItems(new ArrayList());
        }
    }
}
