/*
 * Turns the product type emitted by BillingManager.querySkuDetails into a synchronous
 * queryPurchases call on the shared client, run on the io scheduler; it throws if init has not
 * run.
 */
package app.billing;

import com.android.billingclient.api.Purchase.PurchasesResult;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class SkuQueryMapper<T, R> implements Function {
    public static final SkuQueryMapper INSTANCE = new SkuQueryMapper();

    @Override
    public Object apply(Object o) {
        return apply((String) o);
    }

    public final PurchasesResult apply(String it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return BillingManager.getBillingClient(BillingManager.INSTANCE).queryPurchases(it);
    }
}
