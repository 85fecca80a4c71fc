/*
 * Logs a failed purchase query's message under the BillingManager tag; serves as the error
 * consumer in BillingManager.querySkuDetails.
 */
package app.billing;

import app.util.Logger;

import io.reactivex.functions.Consumer;

public final class ErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(Throwable throwable) {
        Logger.e("BillingManager", throwable.getMessage());
    }
}
