package app.music.presenter.callback;

import app.util2.Logger;
import io.reactivex.functions.Consumer;

public final class PlayListLoadErrorConsumer<T> implements Consumer<Throwable> {
    /**
     * Shared stateless instance that logs the message under the PlayListPresenter tag.
     */
    public static final PlayListLoadErrorConsumer INSTANCE = new PlayListLoadErrorConsumer();

    @Override
    public final void accept(Throwable throwable) {
        Logger.warn("PlayListPresenter", throwable.getMessage());
    }
}
