package app.billing;

import app.log.Log2;

import c.a.a.a.B;
import c.a.a.a.c_2;

/**
 * Shared stateless instance. It only logs the result under the BillingManager tag.
 */
public final class BillingAcknowledgeListener implements c_2 {
    public static final BillingAcknowledgeListener INSTANCE = new BillingAcknowledgeListener();

    @Override
    public final void b(B billingResult) {
        Log2.log("BillingManager", "acknowledgePurchase: " + billingResult.getResponseCode() + ' ' + billingResult.wK());
    }
}
