/*
 * Runnable that announces a successful config update on the update-success URI, which
 * ConfigUriObserver answers by reloading the config file; any exception is swallowed.
 */
package app.config.ipc;

import android.content.Context;

public final class NotifyConfigFileTask implements Runnable {
    public final Context context;

    public NotifyConfigFileTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            this.context.getContentResolver().notifyChange(RemoteConfigManager.INSTANCE.getUpdateSuccUri(), RemoteConfigManager.INSTANCE.getConfigObserver());
        } catch (Exception ignored) {

        }
    }
}
