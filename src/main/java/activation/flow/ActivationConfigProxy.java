/*
 * Answers feature-flag queries by reading the current ActivationParams from the ActivationManager
 * instance on every call, so each answer reflects the params last delivered. While no params are
 * set, every boolean falls back to false and the key falls back to an empty string.
 */
package activation.flow;

import app.activation.params.model.ActivationParams;
import app.install.config.FeatureConfig;

public class ActivationConfigProxy implements FeatureConfig {
    public final ActivationParams getConfig() {
        return ActivationManager.getInstance().getConfig();
    }

    @Override
    public boolean isGpReferrerEnabled() {
        // The method names and the params getters differ, so follow each mapping as written: this
        // one returns isEnableSignin.
        ActivationParams config = this.getConfig();
        if (config != null) {
            return config.isEnableSignin();
        }
        return false;
    }

    @Override
    public boolean isGpInstallReferrerEnabled() {
        ActivationParams config = this.getConfig();
        if (config != null) {
            return config.isEnableDid();
        }
        return false;
    }

    @Override
    public boolean isV1Enabled() {
        ActivationParams config = this.getConfig();
        if (config != null) {
            return config.isEnableCheck();
        }
        return false;
    }

    @Override
    public boolean isIspEnabled() {
        ActivationParams config = this.getConfig();
        if (config != null) {
            return config.isEnableInstall();
        }
        return false;
    }

    @Override
    public String getAppsFlyerKey() {
        ActivationParams config = this.getConfig();
        if (config != null) {
            return config.getAfKey();
        }
        return "";
    }
}
