// Stand-in for Play Billing 3.x (com.android.billingclient), which no registry serves: a plain
// local store in place of Google Play that never sells anything. Setup succeeds; the user owns
// no purchases (queryPurchases answers an empty list); product details are served for the
// in-app products whose id ends in their US-dollar price ("..._0.99" is $0.99), the store's
// whole catalogue; every purchase flow ends as canceled by the user with no purchases, and an
// acknowledgement is refused as "item not owned". Answers come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BillingClient {
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int DEVELOPER_ERROR = 5;
    private static final int ITEM_NOT_OWNED = 8;
    private static final Pattern PRICED_ID = Pattern.compile("_(\\d+\\.\\d{2})$");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(OK, "connected to the local store"));
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(null);
        }
        return new Purchase.PurchasesResult(new ArrayList<>());
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        mainHandler.post(() -> {
            if (!ready) {
                listener.onSkuDetailsResponse(new BillingResult(SERVICE_DISCONNECTED, "not connected"), null);
                return;
            }
            List<SkuDetails> details = new ArrayList<>();
            if ("inapp".equals(params.skuType)) {
                for (String sku : params.skusList) {
                    SkuDetails skuDetails = catalogueDetails(sku, params.skuType);
                    if (skuDetails != null) {
                        details.add(skuDetails);
                    }
                }
            }
            listener.onSkuDetailsResponse(new BillingResult(OK, ""), details);
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(SERVICE_DISCONNECTED, "not connected");
        }
        if (params.skuDetails == null) {
            return new BillingResult(DEVELOPER_ERROR, "no product to buy");
        }
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                new BillingResult(USER_CANCELED, "the purchase was not made"), null));
        return new BillingResult(OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(
                new BillingResult(ITEM_NOT_OWNED, "the local store sold no purchase " + params.purchaseToken)));
    }

    /** The catalogue entry of an in-app product, or null when its id names no price. */
    private static SkuDetails catalogueDetails(String sku, String skuType) {
        Matcher matcher = PRICED_ID.matcher(sku);
        if (!matcher.find()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject()
                    .put("productId", sku)
                    .put("type", skuType)
                    .put("price", "$" + matcher.group(1));
            return new SkuDetails(json.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("a PurchasesUpdatedListener is required");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("pending purchases must be enabled");
            }
            return new BillingClient(listener);
        }
    }
}
