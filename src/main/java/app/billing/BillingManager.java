/*
 * Wraps the Play Billing client for a single no-ads in-app product. init builds the client, starts
 * the connection and restores a purchase saved in preferences. Once setup succeeds, the manager
 * fetches that product's details and the owned purchases, and launchBillingFlow starts a purchase.
 * Results from the query chain and from the purchase listener both pass through processPurchases,
 * which verifies, saves and acknowledges them and publishes the shared purchases set through
 * LiveData. All state is static and reached through INSTANCE, and init must run before any method
 * that reads billingClient, because those throw while it is null.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import app.util.Logger;
import app.base.AppContext;
import app.ui.ToastUtils;
import app.util2.PreferenceUtils;
import app.util2.StatisticsTracker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class BillingManager implements BillingClientStateListener, PurchasesUpdatedListener {
    private static final String LOG_TAG = "BillingManager";
    /**
     * The only product ID whose details are queried and whose ownership is checked;
     * restorePurchase reads the preference keys that savePurchase builds from this ID plus a
     * suffix.
     */
    private static final String NO_ADS_SKU = "vidlayer_no_ads_0.99";
    /**
     * Set only by init; every reader checks for null and throws
     * UninitializedPropertyAccessException instead of calling through.
     */
    public static BillingClient billingClient;
    /**
     * Set true in onBillingSetupFinished on response code 3; no method here sets it back to false.
     */
    public static boolean billingUnavailable;
    public static final BillingManager INSTANCE = new BillingManager();
    /**
     * Each post passes the purchases set itself, so observers hold the same mutable instance that
     * later updates clear and refill.
     */
    public static final MutableLiveData<Set<Purchase>> purchasesLiveData = new MutableLiveData<>();
    /**
     * Holds the verified purchased items; processPurchases and restorePurchase clear it before
     * refilling, so it reflects the latest source rather than a union of sources.
     */
    public static final HashSet<Purchase> purchases = new HashSet<>();
    /**
     * Filled by SkuDetailsListener; launchBillingFlow can only start a purchase for a SKU present
     * here.
     */
    public static final HashMap<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * Details of the last product passed to launchBillingFlow, read by onPurchasesUpdated to tag
     * analytics events; it stays set after a result arrives.
     */
    public static SkuDetails pendingSkuDetails;
    /**
     * Seeded with a fixed display price so getNoAdsPrice has a value before store details arrive;
     * SkuDetailsListener overwrites the entry with the store's price string.
     */
    public static final HashMap<String, String> priceMap;

    static {
        HashMap<String, String> map = new HashMap<>();
        map.put(NO_ADS_SKU, "$0.99");
        priceMap = map;
    }

    /**
     * Maps each held purchase to its SKU and checks for NO_ADS_SKU, so the answer is false until
     * processPurchases or restorePurchase has stored that purchase.
     */
    public static final boolean isNoAdsPurchased() {
        Iterable<Purchase> purchaseSet = purchases;
        ArrayList<String> skus = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(purchaseSet, 10));
        for (Purchase purchase : purchaseSet) {
            skus.add(purchase.getSku());
        }
        return skus.contains(NO_ADS_SKU);
    }

    /**
     * Static accessors for the helper classes in this package; the manager argument is not used,
     * and this accessor throws if init has not run.
     */
    public static final BillingClient getBillingClient(BillingManager billingManager) {
        BillingClient client = billingClient;
        if (client != null) {
            return client;
        }
        Intrinsics.throwUninitializedPropertyAccessException("billingClient");
        throw null;
    }

    public static final HashMap getPriceMap(BillingManager billingManager) {
        return priceMap;
    }

    public static final HashMap getSkuDetailsMap(BillingManager billingManager) {
        return skuDetailsMap;
    }

    /**
     * Replaces the purchases set with the verified, purchased entries of list; a null or empty
     * list leaves it empty, and the set is posted in every case. Each kept purchase is saved to
     * preferences and acknowledged if it is not yet acknowledged. Example: one purchased,
     * verified, unacknowledged item plus one pending item yields a set of one and a single
     * acknowledge call.
     */
    public final void processPurchases(List<? extends Purchase> list) {
        Logger.i("BillingManager", "processPurchases: " + (list != null ? Integer.valueOf(list.size()) : null) + " purchase(s)");
        purchases.clear();
        if (list != null) {
            for (Purchase purchase : list) {
                // State 1 is the only state kept; a purchase that fails verifyPurchase is dropped
                // without a log.
                if (purchase.getPurchaseState() == 1) {
                    if (INSTANCE.verifyPurchase(purchase)) {
                        purchases.add(purchase);
                        INSTANCE.savePurchase(purchase);
                        if (!purchase.isAcknowledged()) {
                            INSTANCE.acknowledgePurchase(purchase);
                        }
                    }
                } else if (purchase.getPurchaseState() == 2) {
                    Logger.w("BillingManager", "Received a pending purchase of SKU: " + purchase.getSku());
                }
            }
        }
        // postValue may be called from any thread, and LiveData delivers the value on the main
        // thread.
        purchasesLiveData.postValue(purchases);
    }

    @Override // c.a.a.a.BillingClientStateListener
    public void onBillingServiceDisconnected() {
        BillingClient client = billingClient;
        if (client != null) {
            if (!client.isReady()) {
                try {
                    BillingClient client1 = billingClient;
                    if (client1 != null) {
                        client1.startConnection(this);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                        throw null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
    }

    /**
     * Rebuilds the no-ads purchase from the JSON and signature that savePurchase stored, and makes
     * it the only entry of purchases if it verifies. Nothing changes when no JSON is stored or
     * verification fails. A later processPurchases call replaces this entry with whatever the
     * store reports.
     */
    public final void restorePurchase() {
        String originalJson = PreferenceUtils.getString("vidlayer_no_ads_0.99_originalJson");
        if (!(originalJson == null || originalJson.length() == 0)) {
            String signature = PreferenceUtils.getString("vidlayer_no_ads_0.99_signature");
            Purchase purchase;
            try {
                purchase = new Purchase(originalJson, signature);
            } catch (JSONException e) {
                // a stored copy that does not parse is dropped like one that fails verification
                return;
            }
            if (verifyPurchase(purchase)) {
                purchases.clear();
                purchases.add(purchase);
                purchasesLiveData.postValue(purchases);
            }
        }
    }

    public final boolean isBillingUnavailable() {
        return billingUnavailable;
    }

    /**
     * Despite its name, this loads the owned in-app purchases. SkuQueryMapper runs queryPurchases
     * on the io scheduler, QueryResultConsumer passes the result to processPurchases on the main
     * thread, and ErrorLogger logs any failure. The subscription is not kept, which is what the
     * lint suppression covers.
     */
    @SuppressLint("CheckResult")
    public final void querySkuDetails() {
        Observable.just("inapp").map(SkuQueryMapper.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(QueryResultConsumer.INSTANCE, ErrorLogger.INSTANCE);
    }

    /**
     * Returns the seeded placeholder until SkuDetailsListener stores the store price; the throw is
     * reached only if the entry has been removed or set to null.
     */
    public final String getNoAdsPrice() {
        String price = priceMap.get(NO_ADS_SKU);
        if (price != null) {
            return price;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Must run once before any method that uses the client. This object is registered as the
     * purchase listener, so purchase results arrive at onPurchasesUpdated. enablePendingPurchases
     * lets the library report pending purchases, which processPurchases logs. restorePurchase runs
     * right after the connection is started and does not wait for setup to finish.
     */
    public final void init() {
        BillingClient.Builder newBuilder = BillingClient.newBuilder(AppContext.getContext());
        newBuilder.setListener(this);
        newBuilder.enablePendingPurchases();
        BillingClient build = newBuilder.build();
        Intrinsics.checkExpressionValueIsNotNull(build, "BillingClient.newBuilder…ons.\n            .build()");
        billingClient = build;
        connectToPlayBillingService();
        restorePurchase();
    }

    /**
     * Static bridge used by QueryResultConsumer to reach processPurchases.
     */
    public static final void forwardPurchases(BillingManager manager, List<? extends Purchase> list) {
        manager.processPurchases(list);
    }

    @Override // c.a.a.a.PurchasesUpdatedListener
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        boolean hasPurchases = true;

        // A null result returns before processPurchases, so purchases and the LiveData stay
        // unchanged.
        if (billingResult == null) {
            Logger.e("BillingManager", "onPurchasesUpdated: null BillingResult");
            return;
        }

        // Response code 6 only shows a toast; the purchase list is still processed below.
        if (billingResult.getResponseCode() == 6) {
            ToastUtils.show(AppContext.getContext(), "Purchase failed");
        }

        processPurchases(list);

        // Analytics run only after launchBillingFlow has set pendingSkuDetails. Success or failure
        // is decided by whether list has entries, not by the response code, and the order ID comes
        // from the first purchase.
        SkuDetails skuDetails = pendingSkuDetails;
        if (skuDetails != null) {
            if (list == null || list.isEmpty()) {
                hasPurchases = false;
            }
            if (!hasPurchases) {
                StatisticsTracker.getInstance().trackEvent("noads_action", "act", "fail",
                        "object", skuDetails.getSku(),
                        "price", skuDetails.getPrice());
            } else {
                StatisticsTracker.getInstance().trackEvent("noads_action", "act", "suc",
                        "object", skuDetails.getSku(),
                        "price", skuDetails.getPrice(),
                        "orderid", kotlin.collections.CollectionsKt.first(list).getOrderId());
            }
        }
    }
    public final MutableLiveData<Set<Purchase>> getPurchasesLiveData() {
        return purchasesLiveData;
    }

    /**
     * Keys are the SKU plus a suffix; restorePurchase reads the same keys for NO_ADS_SKU, and a
     * later save for the same SKU overwrites them.
     */
    public final void savePurchase(Purchase purchase) {
        PreferenceUtils.putString(purchase.getSku() + "_originalJson", purchase.getOriginalJson());
        PreferenceUtils.putString(purchase.getSku() + "_signature", purchase.getSignature());
    }

    @Override // c.a.a.a.BillingClientStateListener
    public void onBillingSetupFinished(BillingResult billingResult) {
        Integer responseCode;
        if (billingResult != null) {
            responseCode = Integer.valueOf(billingResult.getResponseCode());
        } else {
            responseCode = null;
        }
        // Code 0 requests the product details and then the owned purchases; code 3 marks billing
        // unavailable; any other code, or a null result, is only logged.
        if (responseCode != null && responseCode.intValue() == 0) {
            querySkuDetailsAsync();
            querySkuDetails();
        } else if (responseCode == null || responseCode.intValue() != 3) {
            Logger.w(LOG_TAG, billingResult != null ? billingResult.getDebugMessage() : null);
        } else {
            Logger.w(LOG_TAG, "unavailable " + billingResult.getDebugMessage());
            billingUnavailable = true;
        }
    }

    /**
     * Sends an asynchronous acknowledgement keyed by the purchase token; its outcome goes to
     * BillingAcknowledgeListener, and no local state changes here.
     */
    public final void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams.Builder newBuilder = AcknowledgePurchaseParams.newBuilder();
        newBuilder.setPurchaseToken(purchase.getPurchaseToken());
        AcknowledgePurchaseParams build = newBuilder.build();
        BillingClient client = billingClient;
        if (client != null) {
            client.acknowledgePurchase(build, BillingAcknowledgeListener.INSTANCE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
    }

    /**
     * Delegates the check to BillingSecurity with the purchase's original JSON and signature; a
     * null value from either getter throws before the check runs.
     */
    public final boolean verifyPurchase(Purchase purchase) {
        BillingSecurity billingSecurity = BillingSecurity.INSTANCE;
        String originalJson = purchase.getOriginalJson();
        Intrinsics.checkExpressionValueIsNotNull(originalJson, "purchase.originalJson");
        String signature = purchase.getSignature();
        Intrinsics.checkExpressionValueIsNotNull(signature, "purchase.signature");
        return billingSecurity.verifyPurchase(originalJson, signature);
    }

    /**
     * Requests details for NO_ADS_SKU only, as an in-app product; SkuDetailsListener stores the
     * response in skuDetailsMap and priceMap.
     */
    public final void querySkuDetailsAsync() {
        SkuDetailsParams.Builder newBuilder = SkuDetailsParams.newBuilder();
        newBuilder.setType("inapp");
        newBuilder.setSkusList(kotlin.collections.CollectionsKt.listOf(NO_ADS_SKU));
        SkuDetailsParams build = newBuilder.build();
        BillingClient client = billingClient;
        if (client != null) {
            client.querySkuDetailsAsync(build, SkuDetailsListener.INSTANCE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
    }

    /**
     * Logs the current readiness and starts a connection only when the client is not ready, so
     * calling it while connected does nothing more; the setup result arrives at
     * onBillingSetupFinished.
     */
    public final void connectToPlayBillingService() {
        StringBuilder sb = new StringBuilder();
        sb.append("connectToPlayBillingService: isReady = ");
        BillingClient client = billingClient;
        if (client != null) {
            sb.append(client.isReady());
            Logger.w("BillingManager", sb.toString());
            BillingClient client1 = billingClient;
            if (client1 != null) {
                if (!client1.isReady()) {
                    BillingClient client2 = billingClient;
                    if (client2 != null) {
                        client2.startConnection(this);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
    }

    /**
     * Opens the store purchase screen for sku using the details cached in skuDetailsMap. When no
     * details are cached, it logs and calls connectToPlayBillingService, which does nothing more
     * if the client is already ready, and no purchase screen appears.
     */
    public final void launchBillingFlow(Activity activity, String sku) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(sku, "sku");
        Logger.i(LOG_TAG, "launchBillingFlow: sku: " + sku);
        SkuDetails skuDetails = skuDetailsMap.get(sku);
        if (skuDetails != null) {
            Intrinsics.checkExpressionValueIsNotNull(skuDetails, "skuWithSkuDetails[sku] ?\u2026         return\n        }");
            StatisticsTracker.getInstance().trackEvent("noads_action",
                    "act","click",
                    "object",sku,
                    "price",skuDetails.getPrice());
            // Stored before the launch so that onPurchasesUpdated can attach this product and its
            // price to the analytics event.
            pendingSkuDetails = skuDetails;
            BillingFlowParams.Builder newBuilder = BillingFlowParams.newBuilder();
            newBuilder.setSkuDetails(skuDetails);
            BillingClient client = billingClient;
            if (client != null) {
                // A client that is not ready is only logged; launchBillingFlow is still called on
                // it.
                if (!client.isReady()) {
                    Logger.e(LOG_TAG, "launchBillingFlow: BillingClient is not ready");
                }
                BillingClient client1 = billingClient;
                if (client1 != null) {
                    client1.launchBillingFlow(activity, newBuilder.build());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
        } else {
            Logger.e(LOG_TAG, "launchBillingFlow: Could not find SkuDetails to make purchase.");
            connectToPlayBillingService();
        }
    }
}
