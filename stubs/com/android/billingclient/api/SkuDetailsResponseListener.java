// Stand-in for Play Billing 3.x (com.android.billingclient), which no registry serves. Told the
// details of the products asked for.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
