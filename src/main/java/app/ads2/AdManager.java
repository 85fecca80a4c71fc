/*
 * Loads the ad app key from remote config when the class is first loaded, and later initializes
 * the mediation service. init() resolves the mediation config URL and builds a MediationConfig
 * around an AdMobAdapter carrying that key. It passes the config to the ProviderFactory found
 * through ServiceLocator.
 */
package app.ads2;

import android.content.Context;

import ad.mediation.provider.MediationConfig;
import ad.mediation.provider.ProviderFactory;
import ad.placement.manager.InterstitialAdManager;
import app.config2.ConfigManager;
import app.config3.ApiUrls;
import app.config3.DebugFlags;
import app.service.ServiceLocator;

/**
 * Ad network initialization and configuration management.
 */
public final class AdManager {

    public static final AdManager INSTANCE = new AdManager();

    /**
     * Read once in the static block below, so the config must be available when AdManager is first
     * touched; later config changes are not picked up.
     */
    public static String admobKey;

    static {
        admobKey = ConfigManager.INSTANCE
                .getItem("ad_key_control", "ad_app_key")
                .getString("key", "ca-app-pub-0000000000000000~0000000000");
    }

    public static String defaultWarpUrl = "https://api.media-backend.example/vapi/adserver/mediation/get";
    public static String testWarpUrl = "https://api.test.staging-backend.example/api/adserver/mediation/get/";
    public static ProviderFactory mediationService;

    /**
     * Initialize ad mediation service with configured providers.
     */
    public final void init(Context context) {
        mediationService = ServiceLocator.getService(ProviderFactory.class);

        String fallbackUrl;
        // isDebug stays false until DebugFlags.initDebugFlag runs, so calling init before that
        // always falls back to defaultWarpUrl.
        if (DebugFlags.isDebug) {
            fallbackUrl = testWarpUrl;
        } else {
            fallbackUrl = defaultWarpUrl;
        }
        // A config_url set under "buss"/"ad" wins over the fallback. ApiUrls.onServer then swaps
        // its scheme, host and port for the "app.server" property when that is set.
        String warpBaseUrl = ApiUrls.onServer(ConfigManager.INSTANCE
                .getItem("buss", "ad")
                .getString("config_url", fallbackUrl));

        // Exceptions from building the config or initializing the service are caught and dropped,
        // so they never reach the caller of init.
        try {
            MediationConfig.MediationConfigBuilder builder = new MediationConfig.MediationConfigBuilder();
            builder.setLoaderFactory(new AdMobAdapter(context, admobKey));
            builder.setDebug(DebugFlags.isDebug);
            builder.setPlacementId(warpBaseUrl);
            MediationConfig config = builder.build();

            // A missing service only skips initialization; the interstitial log is still turned
            // off.
            ProviderFactory service = mediationService;
            if (service != null) {
                service.init(config);
            }

            InterstitialAdManager.INSTANCE.setLogEnabled(false);

        } catch (Exception ignored) {}
    }
}
