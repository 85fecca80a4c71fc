/*
 * Repeats requestRemoteConfig on the handler from FileUtil.getMainHandler. setInterval replaces
 * any pending run with one due after the given seconds, and each run reposts itself with the same
 * delay. This continues until stop or a non-positive interval removes it.
 */
package app.config;

import app.util.Logger;

public final class PeriodicFetchTask implements Runnable {

	public long intervalSeconds;

	public final void setInterval(long interval) {
		intervalSeconds = interval;
		if (intervalSeconds <= 0) {
			stop();
			Logger.w("config", "intervalInSeconds can't <= 0");
		} else {
			FileUtil.getMainHandler().removeCallbacks(this);
			FileUtil.getMainHandler().postDelayed(this, intervalSeconds * 1000);
		}
	}

	@Override
	public void run() {
		RemoteConfigManager.INSTANCE.requestRemoteConfig();
		FileUtil.getMainHandler().postDelayed(this, intervalSeconds * 1000);
	}

	public final void stop() {
		FileUtil.getMainHandler().removeCallbacks(this);
	}
}
