/*
 * A Consumer that receives a Disposable and ignores it; it shows the loading view only when the
 * callback is a ContentView and showLoading is true, and otherwise does nothing.
 */
package app.util2;

import app.contract.ContentView;
import app.contract.MessageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class ReleaseCallbackConsumer<T> implements Consumer<Disposable> {
    public final boolean showLoading;
    public final MessageView callback;

    @Override
    public final void accept(Disposable disposable) {
        MessageView callback = this.callback;
        if (callback instanceof ContentView && this.showLoading) {
            ((ContentView) callback).showLoading();
        }

    }

    public ReleaseCallbackConsumer(boolean showLoading, MessageView callback) {
        this.showLoading = showLoading;
        this.callback = callback;
    }
}
