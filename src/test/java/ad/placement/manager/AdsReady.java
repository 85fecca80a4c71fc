package ad.placement.manager;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.config2.ConfigManager;
import app.startup.AppBoot;
import app.startup.SdkInitializer;

import java.time.Duration;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Test support: waiting until the app has started its ad SDK with the served remote config and
 * placements, and for the records the log server stores.
 */
final class AdsReady {

    private AdsReady() {
    }

    static void await() {
        Context app = ApplicationProvider.getApplicationContext();
        AppBoot.waitFor("sdk init", SdkInitializer.INSTANCE::isInitialized);
        AppBoot.waitFor("ad config", () -> ConfigManager.INSTANCE.getItem("ad_placement_control", "ad_default_placement")
                .getString("placement", "").length() > 0);
        AppBoot.waitFor("placements", () -> app.getSharedPreferences("ad_sp", Context.MODE_PRIVATE)
                .getString("ad_config_key", "").contains("invideo_exit_interstitial"));
    }

    /** How many of the log records the server stored so far match. */
    static long count(Predicate<Map<String, String>> match) {
        return AppBoot.server().logRecords().stream().filter(match).count();
    }

    /** Waits until more log records match than before. */
    static void awaitRecord(long before, Predicate<Map<String, String>> match) {
        AppBoot.waitFor("log record", () -> {
            AppBoot.advance(Duration.ofSeconds(4));
            return count(match) > before;
        });
    }
}
