// Stand-in for Play Billing 3.x (com.android.billingclient), which no registry serves. Told the
// outcome of acknowledging a purchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
