/*
 * Shared stateless callback for purchase acknowledgement; it only logs the response code and debug
 * message under the BillingManager tag and changes no purchase state.
 */
package app.billing;

import app.util.Logger;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

public final class BillingAcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public static final BillingAcknowledgeListener INSTANCE = new BillingAcknowledgeListener();

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Logger.log("BillingManager", "acknowledgePurchase: " + billingResult.getResponseCode() + ' ' + billingResult.getDebugMessage());
    }
}
