package app.billing;

import c.d.a.d.b.b.Log2;

import io.reactivex.functions.Consumer;

public final class ErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    /**
     * Logs only the message; the stack trace is dropped.
     */
    @Override
    public final void accept(Throwable throwable) {
        Log2.e("BillingManager", throwable.getMessage());
    }
}
