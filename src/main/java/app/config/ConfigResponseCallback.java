/*
 * Receives the outcome of the RemoteConfigRequest that requestRemoteConfig sends, and carries the
 * provider source name and send time captured there. Non-null data is handed to ConfigSaveTask
 * through MainThreadRunner and logged as a success event. Null data and failures schedule a fetch
 * through the ipc RemoteConfigManager, reset the fetch listeners and log a failure event. Both
 * paths clear pendingRequest at the end, which lets requestRemoteConfig send its next request.
 */
package app.config;

import app.base.util.thread.MainThreadRunner;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.util.Logger;
import app.net.http.HttpRequest2;

/** 更新回调 */
public final class ConfigResponseCallback implements HttpRequest2.ResponseListener<String> {

	/**
	 * Provider source name from requestRemoteConfig; ConfigSaveTask stores it as
	 * lastRequestSections after applying the payload.
	 */
	public final String requestSections;
	public final long requestTimeMillis;

	public ConfigResponseCallback(String requestSections, long requestTimeMillis) {
		this.requestSections = requestSections;
		this.requestTimeMillis = requestTimeMillis;
	}

	@Override
	public void onResponseSuccess(String data, Object requestToken, boolean isCacheData) {
		if (null != data) {
			Logger.d("config", "update config succ! data = " + data);
			MainThreadRunner.post(new ConfigSaveTask(this, data));
			EventBuilder event = EventTracker.create("config_request_succ");
			// Elapsed milliseconds since sending: sent at 1000 and answered at 1350 gives "350".
			event.put("wait_time", String.valueOf(System.currentTimeMillis() - requestTimeMillis));
			event.put("vid_size", String.valueOf(data.length()));
			event.send();
		} else {
			Logger.w("config", "update config succ! but data is empty！！！");
			app.config.ipc.RemoteConfigManager.INSTANCE.scheduleFetch();
			RemoteConfigManager.INSTANCE.resetFetchState();
			EventBuilder event = EventTracker.create("config_request_fail");
			event.put("wait_time", String.valueOf(System.currentTimeMillis() - requestTimeMillis));
			event.put("reason", "data_empty");
			event.send();
		}
		RemoteConfigManager.setPendingRequest(RemoteConfigManager.INSTANCE, null);
	}

	@Override
	public void onResponseFailure(Exception e, Object requestToken) {
		Logger.e("config", "update config fail", e, new Object[0]);
		app.config.ipc.RemoteConfigManager.INSTANCE.scheduleFetch();
		RemoteConfigManager.INSTANCE.resetFetchState();
		EventBuilder event = EventTracker.create("config_request_fail");
		event.put("wait_time", String.valueOf(System.currentTimeMillis() - requestTimeMillis));
		// A null exception yields the reason "request_error_null".
		event.put("reason", "request_error_" + (null != e ? e.toString() : null));
		event.send();
		RemoteConfigManager.setPendingRequest(RemoteConfigManager.INSTANCE, null);
	}
}
