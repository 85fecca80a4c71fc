/*
 * Runnable that reads the ipc manager's config file and passes its text to applyRemoteConfig.
 */
package app.config.ipc;

import app.config.FileUtil;
import app.config.RemoteConfigManager;

public final class ConfigFileLoadTask implements Runnable {

    public static final ConfigFileLoadTask INSTANCE = new ConfigFileLoadTask();

    @Override
    public final void run() {
        String content = app.config.ipc.RemoteConfigManager.INSTANCE.getConfigFile() == null ? null : FileUtil.readText(app.config.ipc.RemoteConfigManager.INSTANCE.getConfigFile());
        // A failed read still yields an empty string, so only a null config file skips
        // applyRemoteConfig.
        if (content != null) {
            RemoteConfigManager.INSTANCE.applyRemoteConfig(content);
        }
    }
}
