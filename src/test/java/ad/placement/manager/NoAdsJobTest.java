package ad.placement.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ads2.AdPlacements;
import app.billing.BillingManager;
import app.interstitial.util.SpStore;
import app.startup.AppBoot;
import app.util2.DownloadTaskManager;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * B3 with the no-ads purchase: the list's play and return (called as in InterstitialJobTest)
 * neither prepare nor show an ad. The billing stand-in sells nothing, so the test puts the owned
 * purchase into the app's owned set itself.
 */
// Its own sandbox, so the start's purchase query is seen to have run before the test owns one.
@Config(instrumentedPackages = "app.billing")
@RunWith(RobolectricTestRunner.class)
public class NoAdsJobTest {

    @Test
    public void paidShowsNone() throws Exception {
        AdsReady.await();
        AppBoot.waitFor("purchase query", () -> BillingManager.purchasesLiveData.getValue() != null);
        Purchase noAds = new Purchase("{\"productId\":\"vidlayer_no_ads_0.99\",\"purchaseState\":0}", "test");
        BillingManager.purchases.add(noAds);
        assertTrue(BillingManager.isNoAdsPurchased());

        DownloadTaskManager.addTask(AdPlacements.inVideoExitInterstitial);
        AppBoot.advance(Duration.ofSeconds(1));
        assertFalse(DownloadTaskManager.removeTask(AdPlacements.inVideoExitInterstitial));
        assertFalse(DownloadTaskManager.taskStates.containsKey(AdPlacements.inVideoExitInterstitial));
        assertEquals(0, SpStore.INSTANCE.getLong("config_max", 0));
        BillingManager.purchases.remove(noAds);
    }
}
