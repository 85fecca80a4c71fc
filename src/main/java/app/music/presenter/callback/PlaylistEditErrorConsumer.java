/*
 * Logs a throwable's message as a warning under the tag that
 * PlaylistEditPresenter.getPresenterTitle returns for the captured presenter; no view is touched.
 */
package app.music.presenter.callback;

import app.util2.Logger;
import com.galrifen.player.music.mvp.presenter.PlaylistEditPresenter;
import io.reactivex.functions.Consumer;

public final class PlaylistEditErrorConsumer<T> implements Consumer<Throwable> {
    public final PlaylistEditPresenter this$0;

    public PlaylistEditErrorConsumer(PlaylistEditPresenter playlistEditPresenter) {
        this.this$0 = playlistEditPresenter;
    }

    @Override
    public final void accept(Throwable throwable) {
        Logger.warn(PlaylistEditPresenter.getPresenterTitle(this.this$0), throwable.getMessage());
    }
}
