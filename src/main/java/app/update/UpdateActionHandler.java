/*
 * Answers update-dialog actions. Each action first logs a click event. Upgrade then opens a URL or
 * a package page taken from the update config, while download only logs and reports success.
 */
package app.update;

import android.content.Context;

import app.update.api.UpdateConfig;
import app.update.api.UpdateDisplay;
import app.update.report.UpdateInstaller;
import app.update.report.UpdateReporter;

public final class UpdateActionHandler implements UpdateDisplay.Callback {

    public final Updater.UpdaterConfig config;

    public UpdateActionHandler(Updater.UpdaterConfig updaterConfig) {
        this.config = updaterConfig;
    }

    @Override
    public boolean onUpgrade(Context context) {
        UpdateReporter.INSTANCE.reportClick("upgrade");
        // The config is read at click time. A non-empty URL wins; otherwise the configured package
        // name is used, falling back to this app's own package when that name is empty.
        UpdateConfig updateConfig = this.config.getUpdateConfig();
        return updateConfig.getUrl().length() > 0 ? UpdateInstaller.INSTANCE.openUrl(context, updateConfig.getUrl())
                : UpdateInstaller.INSTANCE.openPackagePage(context, updateConfig.getPackageName().length() > 0 ? updateConfig.getPackageName() : context.getPackageName());
    }

    @Override
    public boolean onDownload(Context context) {
        UpdateReporter.INSTANCE.reportClick("download");
        return true;
    }
}
