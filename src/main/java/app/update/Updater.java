/*
 * Decides whether an update prompt is due and shows it. A static config holds the display and the
 * update data. The static block installs a default config with a default dialog presenter and
 * remote config. register stores a config and gives its display an action handler built on that
 * same config. showUpdateDialog asks needsUpdate, builds an UpdateInfo from the config, logs a
 * page view and then shows the display.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.util.NetworkUtils;
import app.base.util.VersionInfo;
import app.update.api.UpdateConfig;
import app.update.api.UpdateDisplay;
import app.update.dialog.UpdateDialogPresenter;
import app.update.dialog.UpdateRemoteConfig;
import app.update.model.TargetVersion;
import app.update.model.UpdateInfo;
import app.update.report.UpdateReporter;

public final class Updater {

    public static UpdaterConfig config;
    public static final Updater INSTANCE = new Updater();

    private Updater() {

    }

    public static UpdaterConfig.UpdaterConfigBuilder builder() {
        return new UpdaterConfig.UpdaterConfigBuilder();
    }

    // installs the default configuration
    static {
        // Runs at class load after INSTANCE, which is declared earlier and so already exists when
        // apply() calls INSTANCE.register. As a result, config is set before any static method
        // reads it.
        Updater.builder()
                .build()
                .apply();
    }

    /**
     * Returns true only when the display was shown. The page-view event is sent just before show.
     */
    public static boolean showUpdateDialog(Activity activity) {
        if (needsUpdate(activity)) {
            UpdateInfo updateInfo =
                    new UpdateInfo(config.getUpdateConfig().getVersionName(), config.getUpdateConfig().getVersionCode(), config.getUpdateConfig().getTitle(), config.getUpdateConfig().getDescription(), config.getUpdateConfig().getBannerUrl());
            UpdateReporter.INSTANCE.reportPageView("update_dialog");
            config.getDialog().show(activity, updateInfo);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces the global config. The display's callback is rebuilt so that button handling reads
     * the same config showUpdateDialog uses.
     */
    public final void register(UpdaterConfig config) {
        Updater.config = config;
        config.getDialog().setConfig(new UpdateActionHandler(config));
    }


    public static final class UpdaterConfig {

        public boolean debug;
        public UpdateDisplay dialog;
        public UpdateConfig updateConfig;

        public final boolean isDebug() {
            return debug;
        }

        public final void setDebug(boolean debug) {
            this.debug = debug;
        }

        public final UpdateDisplay getDialog() {
            return dialog;
        }

        public final void setDialog(UpdateDisplay dialog) {
            this.dialog = dialog;
        }

        public final UpdateConfig getUpdateConfig() {
            return updateConfig;
        }

        public final void setUpdateConfig(UpdateConfig updateConfig) {
            this.updateConfig = updateConfig;
        }

        public final void apply() {
            Updater.INSTANCE.register(this);
        }

        public static final class UpdaterConfigBuilder {

            public boolean debug;
            public UpdateDisplay dialog;
            public UpdateConfig updateConfig;

            /**
             * An unset dialog or update config falls back to a default, so a built config never
             * holds null for either.
             */
            public final UpdaterConfig build() {
                UpdaterConfig result = new UpdaterConfig();
                result.setDialog(this.dialog != null ? this.dialog : new UpdateDialogPresenter());
                result.setUpdateConfig(this.updateConfig != null ? this.updateConfig : new UpdateRemoteConfig());
                result.setDebug(this.debug);
                return result;
            }
        }

    }

    /**
     * Returns false when offline. When online, it returns true only if the config is enabled, the
     * rule accepts the installed version code, and that code is below the configured one. For
     * example, installed 120 with configured 125 gives true; installed 125 gives false.
     */
    public static boolean needsUpdate(Context context) {
        boolean result;
        UpdateConfig updateConfig = config.getUpdateConfig();
        if (config.isDebug()) {
            Log.d("Updater", updateConfig.toString());
        }
        if (!NetworkUtils.isConnected(context)) {
            result = false;
        } else {
            boolean enable = false;
            if (updateConfig.isEnable()) {
                TargetVersion targetVersion = updateConfig.getRule();
                long versionCode = VersionInfo.getVersionCode(context);
                if (targetVersion.isVersionAllowed(versionCode)) {
                    if (versionCode < updateConfig.getVersionCode()) {
                        enable = true;
                    }
                }
            }
            result = enable;
        }
        return result;
    }


}
