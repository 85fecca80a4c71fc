/*
 * Singleton error handler that logs the throwable's message as a warning under the
 * AudioListPresenter tag, without touching any view.
 */
package app.music.presenter.callback;

import app.util2.Logger;
import io.reactivex.functions.Consumer;

public final class AudioListOrderErrorConsumer<T> implements Consumer<Throwable> {
    public static final AudioListOrderErrorConsumer INSTANCE = new AudioListOrderErrorConsumer();

    @Override
    public final void accept(Throwable throwable) {
        Logger.warn("AudioListPresenter", throwable.getMessage());
    }
}
