/*
 * Stateless error handler, used through its single INSTANCE, that logs the throwable's message as
 * a warning under the AudioListPresenter tag.
 */
package app.music.presenter.callback;

import app.util2.Logger;
import io.reactivex.functions.Consumer;

public final class AudioListEditErrorConsumer<T> implements Consumer<Throwable> {
    public static final AudioListEditErrorConsumer INSTANCE = new AudioListEditErrorConsumer();

    @Override
    public final void accept(Throwable throwable) {
        Logger.warn("AudioListPresenter", throwable.getMessage());
    }
}
