/*
 * Has the same effect as PlaylistEditErrorConsumer: it logs the throwable's message as a warning,
 * tagged with getPresenterTitle for the captured presenter.
 */
package app.music.presenter.callback;

import app.util2.Logger;
import com.galrifen.player.music.mvp.presenter.PlaylistEditPresenter;
import io.reactivex.functions.Consumer;

public final class PlaylistEditFailConsumer<T> implements Consumer<Throwable> {
    public final PlaylistEditPresenter this$0;

    public PlaylistEditFailConsumer(PlaylistEditPresenter presenter) {
        this.this$0 = presenter;
    }

    @Override
    public final void accept(Throwable throwable) {
        Logger.warn(PlaylistEditPresenter.getPresenterTitle(this.this$0), throwable.getMessage());
    }
}
