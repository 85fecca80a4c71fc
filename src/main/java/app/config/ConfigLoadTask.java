/*
 * Restores the locally cached remote configuration on the background queue that initialize posts
 * it to, then releases everything waiting on initialization. A non-empty cache file replaces
 * remoteConfigs under the shared lock only when parseData yields a non-empty map, and the
 * signature file's text becomes lastRequestSections. initialized and initCondition are set after
 * both files are read, whether or not they existed or parsed, so callers blocked in
 * getOrCreateFunction and requestRemoteConfig resume even when no cache could be used.
 */
package app.config;

import app.util.Logger;

import com.google.gson.JsonElement;

import java.io.File;
import java.util.Map;

import kotlin.Unit;

/** 加载本地数据 */
public final class ConfigLoadTask implements Runnable {

	public static final ConfigLoadTask INSTANCE = new ConfigLoadTask();

	@Override
	public final void run() {
		Logger.d("config", "background init");

		// 加载缓存配置文件(持有锁操作)
		final File preferencesFile = RemoteConfigManager.getConfigFile(RemoteConfigManager.INSTANCE);
		if (null != preferencesFile && preferencesFile.exists()) {
			String readText = FileUtil.readText(preferencesFile);
			if (readText.length() != 0) {
				Map<String, Map<String, JsonElement>> parseResult =
					RemoteConfigManager.parseSectionData(RemoteConfigManager.INSTANCE, readText);
				if (!(null == parseResult || parseResult.isEmpty())) {
					synchronized (RemoteConfigManager.getLock(RemoteConfigManager.INSTANCE)) {
						RemoteConfigManager.getRemoteConfigs(RemoteConfigManager.INSTANCE).clear();
						RemoteConfigManager.getRemoteConfigs(RemoteConfigManager.INSTANCE).putAll(parseResult);
						// Sections built before this load would hold old elements; clearing makes
						// getOrCreateFunction rebuild them from the loaded map.
						RemoteConfigManager.getFunctionCache(RemoteConfigManager.INSTANCE).clear();
						Unit unit = Unit.INSTANCE;
					}
				}
			}
		}
		// 加载缓存签名文件
		final File signatureFile = RemoteConfigManager.getSignatureFile(RemoteConfigManager.INSTANCE);
		if (null != signatureFile && signatureFile.exists()) {
			RemoteConfigManager.setLastRequestSections(RemoteConfigManager.INSTANCE, FileUtil.readText(signatureFile));
		}

		// 打开初始化条件
		RemoteConfigManager.setInitialized(RemoteConfigManager.INSTANCE, true);
		RemoteConfigManager.getInitCondition(RemoteConfigManager.INSTANCE).open();
		app.config.ipc.RemoteConfigManager.INSTANCE.notifyIpcChange();
	}
}
