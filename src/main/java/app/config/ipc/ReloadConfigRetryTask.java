/*
 * Stateless Runnable whose shared INSTANCE asks the app.config RemoteConfigManager to request the
 * remote config again.
 */
package app.config.ipc;

import app.config.RemoteConfigManager;

public final class ReloadConfigRetryTask implements Runnable {

    public static final ReloadConfigRetryTask INSTANCE = new ReloadConfigRetryTask();

    @Override
    public final void run() {
        RemoteConfigManager.INSTANCE.requestRemoteConfig();
    }
}
