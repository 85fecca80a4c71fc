package app.config;

import app.config2.ConfigManager;

/**
 * The interstitial ad switch from remote config (app_ad_control / app_interstitial, "enable" 1);
 * off until the config turns it on.
 */
public final class FeatureConfig {

    public static final FeatureConfig INSTANCE = new FeatureConfig();

    private FeatureConfig() {
    }

    public boolean isEnabled() {
        return ConfigManager.INSTANCE.getItem("app_ad_control", "app_interstitial").getInt("enable", 0) == 1;
    }
}
