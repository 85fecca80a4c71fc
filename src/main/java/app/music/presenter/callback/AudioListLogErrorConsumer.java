/*
 * Stateless error handler, shared as INSTANCE, that logs at error level under the
 * AudioListPresenter tag; String.valueOf turns a null message into the text null.
 */
package app.music.presenter.callback;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class AudioListLogErrorConsumer<T> implements Consumer<Throwable> {
    public static final AudioListLogErrorConsumer INSTANCE = new AudioListLogErrorConsumer();

    @Override
    public final void accept(Throwable throwable) {
        Log.e("AudioListPresenter", String.valueOf(throwable.getMessage()));
    }
}
