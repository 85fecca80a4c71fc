// Stand-in for Play Billing 3.x (com.android.billingclient), which no registry serves. Told when
// the connection to the (stand-in) store is set up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
