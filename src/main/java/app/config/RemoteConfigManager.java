/*
 * Keeps remote switch data in memory and on disk and hands out per-switch views of it.
 * remoteConfigs maps a section key to its function keys and JSON values, and functionCache
 * memoizes one RemoteConfigSection per pair; the static lock guards both. initialize stores the
 * setting, creates the cache and signature files and posts ConfigLoadTask; until that task sets
 * initialized and opens initCondition, getOrCreateFunction and requestRemoteConfig block their
 * callers. requestRemoteConfig keeps one request in flight through pendingRequest. Its callback
 * leads to applyRemoteConfig, which merges sections, clears functionCache and queues
 * ListenerNotifyTask with the changed keys.
 */
package app.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.ConditionVariable;

import app.util.NetworkUtils;
import app.base.util.thread.MainThreadRunner;
import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.util.Logger;
import app.config2.ConfigCallback;
import app.config2.ConfigListener;
import app.config2.ConfigSetting;
import app.config2.ConfigSource2;
import app.net.request.BaseNemoRequest;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

/**
 * 远程配置管理类，负责初始化本地缓存、拉取远程配置以及获取各开关的数据
 */
public final class RemoteConfigManager {

	public static final RemoteConfigManager INSTANCE;
	/**
	 * Null until initialize. With no setting, requestRemoteConfig only resets listeners, and
	 * createRequest throws a NullPointerException.
	 */
	@SuppressLint("StaticFieldLeak")
	public static ConfigSetting setting;
	/** 本地缓存的配置文件 */
	public static File configFile;
	/** 本地缓存的签名文件 */
	public static File signatureFile;
	public static final KProperty[] $$delegatedProperties;
	public static final Gson gson;

	/** 初始化条件 */
	public static volatile boolean initialized;
	/**
	 * Starts closed; ConfigLoadTask opens it once loading finishes, after which block returns at
	 * once.
	 */
	public static ConditionVariable initCondition;

	/** 正在请求 */
	public static volatile RemoteConfigRequest pendingRequest;
	/**
	 * Monitor for reads and writes of remoteConfigs and functionCache here and in ConfigLoadTask;
	 * requestRemoteConfig synchronizes on the manager instance instead.
	 */
	public static Object lock;
	/** 远程配置 */
	public static HashMap<String, Map<String, JsonElement>> remoteConfigs;
	/** 单一配置缓存 */
	public static final HashMap<String, HashMap<String, RemoteConfigSection>> functionCache;
	/** 接口回调 */
	public static final Lazy functionUpdateListenersLazy;
	/** 统一收集 */
	public static final Lazy fetchListenersLazy;
	/** 上次请求 */
	public static String lastRequestSections;

	public static final Gson getGson() {
		return gson;
	}

	/**
	 * These static bridges ignore their instance argument and use the static fields. The
	 * exceptions are getFetchListeners2, parseSectionData and dispatchNotify, which call through
	 * the argument.
	 */
	public static final File getSignatureFile(RemoteConfigManager instance) {
		return INSTANCE.signatureFile;
	}

	public static final Object getLock(RemoteConfigManager instance) {
		return INSTANCE.lock;
	}

	public static final ArrayList getFetchListeners2(RemoteConfigManager instance) {
		return instance.getFetchListeners3();
	}

	public static final ConditionVariable getInitCondition(RemoteConfigManager instance) {
		return INSTANCE.initCondition;
	}

	public static final HashMap getFunctionCache(RemoteConfigManager instance) {
		return INSTANCE.functionCache;
	}

	public static final HashMap getRemoteConfigs(RemoteConfigManager instance) {
		return INSTANCE.remoteConfigs;
	}

	public static final File getConfigFile(RemoteConfigManager instance) {
		return INSTANCE.configFile;
	}

	public static final String getLastRequestSections(RemoteConfigManager instance) {
		return INSTANCE.lastRequestSections;
	}

	static {
		KProperty[] kPropertyArray = new KProperty[2];
		PropertyReference1Impl propertyReference1 =
			new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RemoteConfigManager.class),
				"functionUpdateListeners", "getFunctionUpdateListeners()Ljava/util/HashMap;");
		Reflection.property1(propertyReference1);
		kPropertyArray[0] = (KProperty) propertyReference1;
		PropertyReference1Impl propertyReference2 =
			new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RemoteConfigManager.class),
				"fetchListeners", "getFetchListeners()Ljava/util/ArrayList;");
		Reflection.property1(propertyReference2);
		kPropertyArray[1] = (KProperty) propertyReference2;
		$$delegatedProperties = kPropertyArray;
		INSTANCE =new RemoteConfigManager();
		gson =new Gson();
		initCondition =new ConditionVariable();
		lock =new Object();
		remoteConfigs =new HashMap<>();
		functionCache =new HashMap<>();
		functionUpdateListenersLazy = LazyKt.lazy(FunctionListenersHolder.INSTANCE);
		fetchListenersLazy = LazyKt.lazy(FetchListenersHolder.INSTANCE);
		// Starts empty, so unless ConfigLoadTask restored a signature, the first request compares
		// the source name against the empty string.
		lastRequestSections = "";
	}

	/** 创建缓存文件 */
	public static final File createLocalCacheFile(Context context) {
		// Prefers the app's external files directory and falls back to internal storage when that
		// is null or throws. It only returns the path and does not create the file itself.
		File dir;
		try {
			dir = context.getExternalFilesDir(null);
		} catch (Exception e) {
			e.printStackTrace();
			dir = null;
		}

		if (dir == null) {
			dir = context.getFilesDir();
		}

		File configDir = new File(dir, "config");
		if (!configDir.exists()) {
			configDir.mkdirs();
		}

		return new File(configDir, "remote_local_cache.conf");
	}

	/** 创建签名文件 */
	public static final File createSignatureFile(Context context) {
		File dir;
		try {
			dir = context.getExternalFilesDir(null);
		} catch (Exception e) {
			e.printStackTrace();
			dir = null;
		}

		if (dir == null) {
			dir = context.getFilesDir();
		}

		File configDir = new File(dir, "config");
		if (!configDir.exists()) {
			configDir.mkdirs();
		}

		return new File(configDir, "conf_update_signature");
	}

	/**
	 * 获取指定分区和分段的开关数据
	 *
	 * @param sectionKey  分区的key
	 * @param functionKey 分段的key
	 *
	 * @return [RemoteConfigSection]
	 */
	@NotNull
	public final RemoteConfigSection getOrCreateFunction(@NotNull String sectionKey, @NotNull String functionKey) {
		Intrinsics.checkParameterIsNotNull(sectionKey, "sectionKey");
		Intrinsics.checkParameterIsNotNull(functionKey, "functionKey");

		// 初始化成功之前，无论调用者是异步/同步，均同步等待初始化；
		if (!initialized) {
			// Blocks the calling thread, whichever it is, until ConfigLoadTask opens the
			// condition.
			initCondition.block();
		}
		// Lookup and insertion happen under one lock hold, so concurrent callers for the same pair
		// get the same instance.
		synchronized (lock) {
			Map sectionMapping = functionCache;
			Object functionMapping = sectionMapping.get(sectionKey);
			if (functionMapping == null) {
				HashMap hashMap = new HashMap();
				sectionMapping.put(sectionKey, hashMap);
				functionMapping = (Object) hashMap;
			}
			Map functions = ((Map) functionMapping);
			Object remoteValue = functions.get(functionKey);
			if (remoteValue == null) {
				Map<String, JsonElement> sectionConfig = remoteConfigs.get(sectionKey);
				// A missing section or function gives a section with a null element. It is cached
				// like any other, and only a cleared functionCache makes later data visible to new
				// calls.
				remoteValue = new RemoteConfigSection(sectionKey, functionKey,
					sectionConfig != null ? sectionConfig.get(functionKey) : null);
				functions.put(functionKey, remoteValue);
			}
			return (RemoteConfigSection) remoteValue;
		}
	}

	/**
	 * 通知指定的分区和分段对应的回调
	 */
	public final void notifyListeners(String sectionKey, String functionKey) {
		ArrayList functionListener;
		// Keys are plain concatenations, so section "ab" with function "c" and section "a" with
		// function "bc" share the key "abc" and its callbacks.
		functionListener = getFunctionUpdateListeners2().get(sectionKey + functionKey);
		if (functionListener != null) {
			RemoteConfigSection function =
				INSTANCE.getOrCreateFunction(sectionKey, functionKey);
			Intrinsics.checkExpressionValueIsNotNull(functionListener, "it");
			Iterable iterable = CollectionsKt.toList((Iterable) functionListener);
			for (Object tmp : iterable) {
				((ConfigCallback) tmp).onResult(sectionKey, functionKey, function);
			}
		}
	}

	/**
	 * 获取远程的数据
	 */
	public final synchronized void requestRemoteConfig() {
		// 初始化成功之前，无论调用者是异步/同步，均同步等待初始化；
		if (!initialized) {
			initCondition.block();
		}
		// A request already in flight makes this a no-op, without resetting listeners;
		// ConfigResponseCallback clears the field when it finishes.
		if (pendingRequest != null) return;
		// Without a setting or network, fetch listeners are told onStatusChanged(false) and
		// nothing is sent.
		if (setting == null || !NetworkUtils.isNetworkAvailable(setting.getContext())) {
			resetFetchState();
		} else {
			ConfigSource2 dataSource;
			String dataSourceName;
			String sections;
			dataSource = setting.getProvider();
			if (dataSource == null || (dataSourceName = dataSource.getSource()) == null) {
				dataSourceName = "";
			}
			// Section times are sent only when the source matches the one saved after the last
			// success; otherwise the empty string goes out as section_utimes.
			sections = Intrinsics.areEqual(dataSourceName , lastRequestSections) ? buildSectionTimes() : "";
			long startTime = System.currentTimeMillis();

			// The callback records the source name and start time for lastRequestSections and the
			// wait-time events.
			pendingRequest =
					RemoteConfigRequest.Companion.createRequest(sections, new ConfigResponseCallback(dataSourceName, startTime));

			BaseNemoRequest request = pendingRequest;
			if (request != null) {
				request.sendRequest();
			}
		}

	}

	/**
	 * 创建各section的更新时间，以逗号做间隔，格式：[{section_name}_{utime}, ...]
	 */
	@NotNull
	public final String buildSectionTimes() {
		List timeItems;
		timeItems =new ArrayList<>();
		synchronized (lock) {
			for (Map.Entry section : remoteConfigs.entrySet()) {
				// Each section becomes name_utime, with a missing or non-numeric utime giving 0,
				// joined by commas in HashMap order with no limit. For example, home with utime 12
				// and feed without one give "home_12,feed_0", and an empty map gives "".
				timeItems.add((String) section.getKey() + "_" + INSTANCE.getUpdateTimeFromMap((Map) section.getValue()));
			}
			Unit unit = Unit.INSTANCE;
		}

		return timeItems.isEmpty() ? "" : CollectionsKt.joinToString(timeItems, ",", "", "", -1, "...", null);
	}

	public final ConfigSetting getSetting() {
		return setting;
	}

	/** 在主线程通知拉取监听者状态重置 */
	public final void resetFetchState() {
		MainThreadRunner.dispatch(FetchResetTask.INSTANCE);
	}

	/**
	 * 清掉所有缓存，用于debug调试
	 */
	public final void clearCache() {
		// Memory is cleared under the lock first, then both files are deleted, so the next
		// ConfigLoadTask run finds nothing to restore.
		synchronized (lock) {
			functionCache.clear();
			remoteConfigs.clear();
			Unit unit = Unit.INSTANCE;
		}
		File signature = signatureFile;
		if (signature != null) {
			signature.delete();
		}
		File config = configFile;
		if (config != null) {
			config.delete();
		}
	}

	/**
	 * 应用远程配置
	 */
	public final void applyRemoteConfig(@NotNull String remoteConfigString) {
		Intrinsics.checkParameterIsNotNull(remoteConfigString, "remoteConfigString");
		// On a parse error this is null and nothing is merged, but ListenerNotifyTask is still
		// dispatched with empty lists, so fetch listeners still hear true.
		Map<String, Map<String, JsonElement>> newRemoteConfigs = parseData(remoteConfigString);
		List sectionKeys = new ArrayList<>();
		List<String> functionKeys = new ArrayList<>();
		if (null != newRemoteConfigs && !newRemoteConfigs.isEmpty()) {
			synchronized (lock) {

				for (Map.Entry sectionEntry : newRemoteConfigs.entrySet()) {
					Map<String, JsonElement> oldFunctions = remoteConfigs.get(sectionEntry.getKey());
					Map newFunctions = (Map) sectionEntry.getValue();

					for (Map.Entry functionEntry : (Set<Map.Entry>) newFunctions.entrySet()) {
						// A function is reported when its section is new, when it is new in the
						// section, or when both values are objects with different utime. Old utime
						// 5 and new 7 is reported; equal utimes are skipped.
						if (null != oldFunctions
							&& !INSTANCE.isFunctionChanged(oldFunctions.get(functionEntry.getKey()), (JsonElement) functionEntry.getValue())) {
							continue;
						}
						sectionKeys.add((String) sectionEntry.getKey());
						functionKeys.add((String) functionEntry.getKey());
					}

					// 新配置中已不存在的旧开关同样需要通知
					if (null != oldFunctions) {
						for (Map.Entry<String, JsonElement> oldEntry : oldFunctions.entrySet()) {
							// Functions the old section had but the payload lacks are reported as
							// well.
							if (null == newFunctions.get(oldEntry.getKey())) {
								sectionKeys.add((String) sectionEntry.getKey());
								functionKeys.add(oldEntry.getKey());
							}
						}
					}
					((Map) remoteConfigs).put(sectionEntry.getKey(), newFunctions);
				}
				// Cleared so getOrCreateFunction rebuilds sections from the new data instead of
				// returning old elements.
				functionCache.clear();
				Unit unit = Unit.INSTANCE;
			}
		}
		MainThreadRunner.dispatch(new ListenerNotifyTask(functionKeys, sectionKeys));
	}

	/**
	 * 解析远程配置
	 */
	public final Map<String, Map<String, JsonElement>> parseData(String data) {
		Type remoteConfigType = new ConfigMapToken().getType();
		Map remoteConfigs = null;
		try {
			remoteConfigs = (Map) gson.fromJson(data, remoteConfigType);
		} catch (Exception e) {
			// Any parse exception is logged and reported with the raw payload, and null is
			// returned to the caller.
			Logger.e("config", "gson parse error!", e, new Object[0]);
			EventBuilder event = EventTracker.create("config_data_parse_fail");
			event.put("reason", e.toString());
			event.put("item_name", data);
			event.send();
		}

		return remoteConfigs;
	}

	/**
	 * 获取分段的更新时间
	 */
	public final long getUpdateTimeFromMap(Map<String, ? extends JsonElement> map) {
		JsonElement timeElement;
		// Reads the section's own utime entry: {"utime": 42} gives 42, while a missing entry, the
		// string "42", an object or a null map all give 0.
		return null == map ? 0L : ((null != (timeElement = (JsonElement) map.get("utime")) && timeElement.isJsonPrimitive() && timeElement.getAsJsonPrimitive().isNumber()) ? timeElement.getAsJsonPrimitive().getAsLong() : 0L);
	}

	public static final void dispatchNotify(RemoteConfigManager instance, String sectionKey, String functionKey) {
		instance.notifyListeners(sectionKey, functionKey);
	}

	public static final void setLastRequestSections(RemoteConfigManager instance, String sections) {
		RemoteConfigManager.lastRequestSections = sections;
	}

	public static final Map parseSectionData(RemoteConfigManager instance, String data) {
		return instance.parseData(data);
	}

	public static final void setPendingRequest(RemoteConfigManager instance, RemoteConfigRequest request) {
		RemoteConfigManager.pendingRequest = request;
	}

	public static final void setInitialized(RemoteConfigManager instance, boolean initialized) {
		RemoteConfigManager.initialized = initialized;
	}

	/**
	 * 初始化
	 */
	public final void initialize(@NotNull ConfigSetting setting) {
		Intrinsics.checkParameterIsNotNull(setting, "setting");
		// Only acts before the cached data has loaded. The files are created before ConfigLoadTask
		// is posted because that task reads them.
		if (!initialized) {
			RemoteConfigManager.setting = setting;
			configFile = createLocalCacheFile(setting.getContext());
			signatureFile = createSignatureFile(setting.getContext());
			DelayedTaskHelper.post(DelayedTaskHelper.BACKGROUND, ConfigLoadTask.INSTANCE);
		}

	}

	/**
	 * 开关是否发生变化
	 */
	public final boolean isFunctionChanged(JsonElement oldFunction, JsonElement newFunction) {
		if (null == oldFunction) {
			return true;
		}else if (oldFunction.isJsonObject() && newFunction.isJsonObject()) {
			// Two objects differ only by utime, with a missing utime counting as 0, so edits that
			// keep the same utime are not reported.
			return getUpdateTime(oldFunction) != getUpdateTime(newFunction);
		}else {
			Logger.w("config", "oldFunction isJsonObject=" + oldFunction.isJsonObject() + ", newFunction isJsonObject=" + newFunction.isJsonObject());
			return false;
		}
	}

	/**
	 * 获取分段的时间
	 */
	public final long getUpdateTime(JsonElement remoteConfigItem) {
		JsonElement timeElement;
		return null != remoteConfigItem && remoteConfigItem.isJsonObject() &&
			(null != (timeElement = remoteConfigItem.getAsJsonObject().get("utime")) && timeElement.isJsonPrimitive() && timeElement.getAsJsonPrimitive().isNumber()) 	? timeElement.getAsJsonPrimitive().getAsLong() : 0L;
	}

	@NotNull
	public final ArrayList<ConfigListener> getFetchListeners3() {
		Lazy lazy =
			fetchListenersLazy;
		KProperty property = $$delegatedProperties[1];
		return (ArrayList) lazy.getValue();
	}

	@NotNull
	public final HashMap<String, ArrayList<ConfigCallback>> getFunctionUpdateListeners2() {
		Lazy lazy =
			functionUpdateListenersLazy;
		KProperty property = $$delegatedProperties[0];
		return (HashMap) (lazy.getValue());
	}
}
