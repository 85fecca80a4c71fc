package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.startup.AppBoot;
import app.startup.SdkInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Ad SDK init: after start the ad manager is set up and the placement config is fetched from the
 * mediation server and kept in prefs "ad_sp".
 */
@RunWith(RobolectricTestRunner.class)
public class AdInitJobTest {

    @Test
    public void placementConfigIsFetchedAndKept() {
        Context app = ApplicationProvider.getApplicationContext();
        AppBoot.waitFor("sdk init", SdkInitializer.INSTANCE::isInitialized);
        AppBoot.waitFor("placements", () -> app.getSharedPreferences("ad_sp", Context.MODE_PRIVATE)
                .getString("ad_config_key", null) != null);
        assertNotNull(AdManager.mediationService);
        assertEquals("1", app.getSharedPreferences("ad_sp", Context.MODE_PRIVATE).getString("ad_config_key", "")
                .replaceAll(".*\"versioncode\":\"(\\d+)\".*", "$1"));
    }
}
