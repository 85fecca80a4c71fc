package app.convert;

import io.reactivex.functions.Consumer;

/**
 * Swallowing errors means a failed load never reaches the callback.
 */
public final class EmptyErrorConsumer<T> implements Consumer<Throwable> {
    public static final EmptyErrorConsumer INSTANCE = new EmptyErrorConsumer();

    @Override
    public final void accept(Throwable th) {
        // Errors while loading the video info are ignored.
    }
}
