/*
 * Singleton entry point for remote configuration. init hands the setting first to the ipc
 * RemoteConfigManager and then to the main RemoteConfigManager. getItem asserts on the main
 * manager's stored setting, with a message asking for init first, and then fetches or creates the
 * entry for the section and function keys.
 */
package app.config2;

import app.config.RemoteConfigManager;
import app.config.FileUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigManager {
    public static final ConfigManager INSTANCE = new ConfigManager();

    public final ConfigSource getItem(String sectionKey, String functionKey) {
        Intrinsics.checkParameterIsNotNull(sectionKey, "sectionKey");
        Intrinsics.checkParameterIsNotNull(functionKey, "functionKey");
        FileUtil.assertTrue(RemoteConfigManager.INSTANCE.getSetting(), "please call init method first");
        return RemoteConfigManager.INSTANCE.getOrCreateFunction(sectionKey, functionKey);
    }

    public final void init(ConfigSetting configSetting) {
        Intrinsics.checkParameterIsNotNull(configSetting, "configSetting");
        app.config.ipc.RemoteConfigManager.INSTANCE.init(configSetting);
        RemoteConfigManager.INSTANCE.initialize(configSetting);
    }
}
