/*
 * Runnable that signals a failed config update on the update-fail URI, which ConfigUriObserver
 * answers by resetting fetch state; any exception is swallowed.
 */
package app.config.ipc;

import android.content.Context;

public final class NotifyRemoteChangeTask implements Runnable {
    public final Context context;

    public NotifyRemoteChangeTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            this.context.getContentResolver().notifyChange(RemoteConfigManager.INSTANCE.getUpdateFailUri(), RemoteConfigManager.INSTANCE.getConfigObserver());
        } catch (Exception ignored) {
        }
    }
}
