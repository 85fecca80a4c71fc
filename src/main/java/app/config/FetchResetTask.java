/*
 * Dispatched by resetFetchState after a skipped, empty or failed fetch; it calls
 * onStatusChanged(false) on each registered fetch listener.
 */
package app.config;

import app.config2.ConfigListener;

/** 通知拉取监听者状态重置 */
public final class FetchResetTask implements Runnable {

	public static final FetchResetTask INSTANCE = new FetchResetTask();

	@Override
	public final void run() {
		for (Object listener : RemoteConfigManager.getFetchListeners2(RemoteConfigManager.INSTANCE)) {
			((ConfigListener) listener).onStatusChanged(false);
		}
	}
}
