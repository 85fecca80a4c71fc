package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import activation.support.ActivationDataReader;
import app.billing.BillingManager;
import app.channel.api.ChannelSource;
import app.config2.ConfigManager;
import app.service.ServiceLocator;
import app.util2.StatisticsTracker;

import com.galrifen.player.common.QuantumApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import server.LocalServer;

/**
 * S1 (first half): the Application from the manifest runs onCreate and every startup task does
 * its work against the server replacement.
 */
// Its own sandbox, so the Application starts in a fresh process, as on a device.
@Config(instrumentedPackages = "app.startup")
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void everyTaskDoesItsWork() {
        LocalServer.Store server = AppBoot.server();
        Context app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof QuantumApplication);

        // remote config: fetched, cached on disk, read back
        AppBoot.waitFor("config", () -> ConfigManager.INSTANCE.getItem("app_ui", "rate").getInt("max_count", -1) == 3);
        File cache = new File(app.getExternalFilesDir(null), "config/remote_local_cache.conf");
        assertTrue(cache.exists() && cache.length() > 0);

        // activation stores the did the server assigned; the channel resolves with no sources
        AppBoot.waitFor("did", () -> !ActivationDataReader.getInstance().getDid().isEmpty());
        assertTrue(server.hasDevice(ActivationDataReader.getInstance().getDid()));
        assertEquals("UNKNOWN", ServiceLocator.get(ChannelSource.class).getChannel());

        // a tracked event arrives at the server inside an uploaded batch
        StatisticsTracker.getInstance().trackEvent("startup_check", "k", "v");
        // the clock moves on while waiting: the event may reach the log store after a first move
        AppBoot.waitFor("log batch", () -> {
            AppBoot.advance(Duration.ofSeconds(5));
            return hasRecord(server, "startup_check");
        });

        // billing: connected to the store, unpaid, and the no-ads gate holds
        AppBoot.waitFor("billing", () -> BillingManager.billingClient.isReady());
        assertFalse(BillingManager.isNoAdsPurchased());
    }

    private static boolean hasRecord(LocalServer.Store server, String action) {
        for (Map<String, String> record : server.logRecords()) {
            if (action.equals(record.get("action")) && "v".equals(record.get("k"))) {
                return true;
            }
        }
        return false;
    }
}
