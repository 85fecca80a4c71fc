package app.config.ipc;

import app.config.FileUtil;
import app.config.RemoteConfigManager;

public final class ConfigFileLoadTask implements Runnable {

    public static final ConfigFileLoadTask INSTANCE = new ConfigFileLoadTask();

    @Override
    public final void run() {
        // readText returns an empty string, not null, on failure, so content is null only when no
        // config file is set.
        String content = ConfigIpcHelper.getConfigFile(ConfigIpcHelper.INSTANCE) == null ? null : FileUtil.readText(ConfigIpcHelper.getConfigFile(ConfigIpcHelper.INSTANCE));
        if (content != null) {
            RemoteConfigManager.INSTANCE.applyRemoteConfig(content);
        }
    }
}
