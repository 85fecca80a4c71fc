package app.billing;

import c.d.a.d.b.b.Log2;

import e.c.d.Consumer;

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
