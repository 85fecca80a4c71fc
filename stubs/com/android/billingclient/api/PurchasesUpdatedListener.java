// Stand-in for Play Billing 3.x (com.android.billingclient), which no registry serves. Told the
// outcome of a purchase flow and the purchases it made.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
