/*
 * Logs a throwable's message as a warning. The tag comes from
 * PlaylistDetailPresenter.getPresenterTitle for the captured presenter instance rather than from a
 * fixed string.
 */
package app.music.presenter.callback;

import app.util2.Logger;
import com.galrifen.player.music.mvp.presenter.PlaylistDetailPresenter;
import io.reactivex.functions.Consumer;

public final class PlaylistDetailErrorConsumer<T> implements Consumer<Throwable> {
    public final PlaylistDetailPresenter this$0;

    public PlaylistDetailErrorConsumer(PlaylistDetailPresenter playlistDetailPresenter) {
        this.this$0 = playlistDetailPresenter;
    }

    @Override
    public final void accept(Throwable throwable) {
        Logger.warn(PlaylistDetailPresenter.getPresenterTitle(this.this$0), throwable.getMessage());
    }
}
