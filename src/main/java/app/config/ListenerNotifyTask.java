/*
 * Dispatched by applyRemoteConfig. Every fetch listener gets onStatusChanged(true), even when
 * nothing changed, and then each changed or removed switch is notified through dispatchNotify. The
 * two lists are parallel and filled pair by pair, so index i names one section and its function.
 */
package app.config;

import app.config2.ConfigListener;

import kotlin.collections.CollectionsKt;

import java.util.List;

/** 通知拉取监听者及各开关的回调 */
public final class ListenerNotifyTask implements Runnable {

	public final List<String> functionKeys;
	public final List<String> sectionKeys;

	public ListenerNotifyTask(List<String> functionKeys, List<String> sectionKeys) {
		this.functionKeys = functionKeys;
		this.sectionKeys = sectionKeys;
	}

	@Override
	public final void run() {
		for (Object listener : CollectionsKt.toList((Iterable) RemoteConfigManager.getFetchListeners2(RemoteConfigManager.INSTANCE))) {
			((ConfigListener) listener).onStatusChanged(true);
		}
		if (!functionKeys.isEmpty()) {
			int size = sectionKeys.size();
			for (int index = 0; index < size; index++) {
				RemoteConfigManager.dispatchNotify(RemoteConfigManager.INSTANCE, sectionKeys.get(index), functionKeys.get(index));
			}
		}
	}
}
