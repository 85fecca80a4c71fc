package app.billing;

import c.a.a.a.Purchase.PurchasesResult;

import e.c.d.Function;

import g.f.b.Intrinsics;

/**
 * Maps a purchase type string to the client's current purchases; throws when billingClient is
 * unset.
 */
public final class SkuQueryMapper<T, R> implements Function {
    public static final SkuQueryMapper INSTANCE = new SkuQueryMapper();

    @Override
    public Object apply(Object o) {
        return apply((String) o);
    }

    public final PurchasesResult apply(String it) {
        Intrinsics.j(it, "it");
        return BillingManager.getBillingClient(BillingManager.INSTANCE).queryPurchases(it);
    }
}
