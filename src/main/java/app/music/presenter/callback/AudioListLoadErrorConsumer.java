/*
 * Stateless error handler exposed as a single INSTANCE; it writes the throwable's message as a
 * warning under the AudioListPresenter tag and does nothing else.
 */
package app.music.presenter.callback;

import app.util2.Logger;
import io.reactivex.functions.Consumer;

public final class AudioListLoadErrorConsumer<T> implements Consumer<Throwable> {
    public static final AudioListLoadErrorConsumer INSTANCE = new AudioListLoadErrorConsumer();

    @Override
    public final void accept(Throwable throwable) {
        Logger.warn("AudioListPresenter", throwable.getMessage());
    }
}
