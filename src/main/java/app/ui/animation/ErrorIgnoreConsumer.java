/*
 * Shared RxJava error handler that accepts each throwable and does nothing with it.
 */
package app.ui.animation;

import io.reactivex.functions.Consumer;

public final class ErrorIgnoreConsumer<T> implements Consumer<Throwable> {
    public static final ErrorIgnoreConsumer INSTANCE = new ErrorIgnoreConsumer<>();

    @Override
    public final void accept(Throwable th) {
        // errors are ignored
    }
}
