/*
 * Applies a successful payload and caches the result. applyRemoteConfig merges it and queues
 * notification, and the raw text goes to the ipc RemoteConfigManager. The source name then becomes
 * lastRequestSections and is written to the signature file, which ConfigLoadTask reads back at the
 * next start.
 */
package app.config;


import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/** 应用远程配置并缓存到本地 */
public final class ConfigSaveTask implements Runnable {

	public final ConfigResponseCallback callback;
	public final String remoteConfig;

	public ConfigSaveTask(ConfigResponseCallback callback, String remoteConfig) {
		this.callback = callback;
		this.remoteConfig = remoteConfig;
	}

	@Override
	public final void run() {
		RemoteConfigManager.INSTANCE.applyRemoteConfig(remoteConfig);
		app.config.ipc.RemoteConfigManager.INSTANCE.writeConfigData(remoteConfig);
		// 缓存最新数据到本地
		final File configFile = RemoteConfigManager.getConfigFile(RemoteConfigManager.INSTANCE);
		if (null != configFile) {
			// The whole merged map is written, not the raw payload, so sections missing from this
			// response stay in the cache.
			final String parseResult =
				RemoteConfigManager.getGson().toJson(RemoteConfigManager.getRemoteConfigs(RemoteConfigManager.INSTANCE));
			Intrinsics.checkExpressionValueIsNotNull(parseResult, "gson.toJson(remoteConfigCache)");
			FileUtil.writeText(parseResult, configFile);
		}
		// 缓存请求的更新时间到本地
		RemoteConfigManager.setLastRequestSections(RemoteConfigManager.INSTANCE, callback.requestSections);
		File signatureFile = RemoteConfigManager.getSignatureFile(RemoteConfigManager.INSTANCE);
		if (null != signatureFile) {
			FileUtil.writeText(RemoteConfigManager.getLastRequestSections(RemoteConfigManager.INSTANCE), signatureFile);
		}
	}
}
