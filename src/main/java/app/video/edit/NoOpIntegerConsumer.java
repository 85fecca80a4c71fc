/*
 * Shared Rx consumer that discards an Integer result, for subscriptions whose outcome needs no
 * handling.
 */
package app.video.edit;

import io.reactivex.functions.Consumer;

public final class NoOpIntegerConsumer<T> implements Consumer<Integer> {
    public static final NoOpIntegerConsumer INSTANCE = new NoOpIntegerConsumer();

    @Override
    public final void accept(Integer count) {
    }
}
