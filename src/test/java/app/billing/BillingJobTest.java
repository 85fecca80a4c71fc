package app.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.startup.AppBoot;
import app.util2.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * B2: the store connects at start and the user owns nothing; buying no-ads ends unpaid when the
 * store makes no purchase, and a saved purchase the app key did not sign is not taken.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingJobTest {

    @Test
    public void noAdsStaysUnpaid() {
        AppBoot.waitFor("store", () -> BillingManager.billingClient.isReady()
                && BillingManager.skuDetailsMap.containsKey("vidlayer_no_ads_0.99"));
        assertFalse(BillingManager.isNoAdsPurchased());
        assertFalse(BillingManager.INSTANCE.isBillingUnavailable());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager.INSTANCE.launchBillingFlow(activity, "vidlayer_no_ads_0.99");
        AppBoot.waitFor("flow result", () -> BillingManager.pendingSkuDetails != null);
        AppBoot.advance(java.time.Duration.ofMillis(10));
        assertFalse(BillingManager.isNoAdsPurchased());

        PreferenceUtils.putString("vidlayer_no_ads_0.99_originalJson",
                "{\"productId\":\"vidlayer_no_ads_0.99\",\"purchaseState\":0,\"purchaseToken\":\"t\"}");
        PreferenceUtils.putString("vidlayer_no_ads_0.99_signature", "bm90IHNpZ25lZA==");
        BillingManager.INSTANCE.restorePurchase();
        assertFalse(BillingManager.isNoAdsPurchased());
        assertTrue(BillingManager.purchases.isEmpty());
    }
}
