/*
 * An RxJava Action that switches the callback view to its empty state when run, but only if the
 * callback is a ContentView and showLoading is true.
 */
package app.util2;

import app.contract.ContentView;
import app.contract.MessageView;

import io.reactivex.functions.Action;

public final class ReleaseCallbackRunnable implements Action {
    public final boolean showLoading;
    public final MessageView callback;

    @Override
    public final void run() {
        MessageView callback = this.callback;
        if (callback instanceof ContentView && this.showLoading) {
            ((ContentView) callback).showEmpty();
        }

    }

    public ReleaseCallbackRunnable(boolean showLoading, MessageView callback) {
        this.showLoading = showLoading;
        this.callback = callback;
    }
}
