/*
 * Stateless Runnable that starts a remote config request through the app.config
 * RemoteConfigManager.
 */
package app.config.ipc;

import app.config.RemoteConfigManager;

public final class ReloadConfigTask implements Runnable {

    public static final ReloadConfigTask INSTANCE = new ReloadConfigTask();

    @Override
    public final void run() {
        RemoteConfigManager.INSTANCE.requestRemoteConfig();
    }
}
