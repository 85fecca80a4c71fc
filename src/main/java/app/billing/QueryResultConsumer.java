/*
 * Receives the purchase query result on the main thread and passes its purchase list, or null when
 * the result is null, to BillingManager.processPurchases.
 */
package app.billing;

import com.android.billingclient.api.Purchase.PurchasesResult;

import io.reactivex.functions.Consumer;

public final class QueryResultConsumer<T> implements Consumer<PurchasesResult> {
    public static final QueryResultConsumer INSTANCE = new QueryResultConsumer();

    @Override // e.c.d.Consumer
    public final void accept(PurchasesResult purchasesResult) {
        BillingManager.forwardPurchases(BillingManager.INSTANCE, purchasesResult != null ? purchasesResult.getPurchasesList() : null);
    }
}
