/*
 * Handles product detail responses requested by BillingManager.querySkuDetailsAsync. Each returned
 * detail is copied into BillingManager's shared maps, so launchBillingFlow can find it and
 * getNoAdsPrice shows the store price.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import app.util.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class SkuDetailsListener implements SkuDetailsResponseListener {
    public static final SkuDetailsListener INSTANCE = new SkuDetailsListener();

    @Override // c.a.a.a.SkuDetailsResponseListener
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        // A non-zero response code, a null result or a null list changes nothing, so the seeded
        // placeholder price stays in place.
        if (billingResult != null && billingResult.getResponseCode() == 0 && list != null) {
            for (SkuDetails skuDetails : list) {
                Map<String, SkuDetails> skuDetailsMap = BillingManager.getSkuDetailsMap(BillingManager.INSTANCE);
                Intrinsics.checkExpressionValueIsNotNull(skuDetails, "details");
                String sku = skuDetails.getSku();
                Intrinsics.checkExpressionValueIsNotNull(sku, "details.sku");
                skuDetailsMap.put(sku, skuDetails);
                Map<String, String> priceMap = BillingManager.getPriceMap(BillingManager.INSTANCE);
                String sku2 = skuDetails.getSku();
                Intrinsics.checkExpressionValueIsNotNull(sku2, "details.sku");
                String price = skuDetails.getPrice();
                Intrinsics.checkExpressionValueIsNotNull(price, "details.price");
                // Overwrites any earlier price for this SKU, including the placeholder, with the
                // store's formatted price string.
                priceMap.put(sku2, price);
            }
            Logger.i("BillingManager", "skuPrice: " + BillingManager.getPriceMap(BillingManager.INSTANCE));
        }
    }
}
