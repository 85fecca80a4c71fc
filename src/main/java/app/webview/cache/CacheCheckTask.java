/*
 * Decides whether the on-disk cache should be wiped, and lowers the manager's cacheReady flag for
 * the length of the check. It runs as the task that CacheManager.scheduleCacheCheck posts. It
 * reads a timestamp and a failure count from Prefs, and calls clearCache only for the first test
 * that fails.
 */
package app.webview.cache;

import app.thread.RunnableTask;
import app.util.FileUtils;
import app.util.Logger;
import app.util.Prefs;

import java.io.File;

public class CacheCheckTask extends RunnableTask {
	public final CacheManager cacheManager;

	public CacheCheckTask(CacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}

	public void run() {
		Logger.debug(CacheManager.TAG, "check cache validity start....");
		// load() skips the cache while cacheReady is false, so files are not served while they may
		// be deleted.
		this.cacheManager.cacheReady = false;
		long lastUpdateTime = Prefs.getLong("3F03CE30A8A90D700D80647BDA075149");
		File dir = this.cacheManager.mContext.getDir("ytb_cache", 0);
		// Math.abs also counts a clock set backwards. Integer division truncates, so 3.9 days
		// gives 3 and passes, and expiry needs four full days.
		long days = Math.abs(lastUpdateTime - System.currentTimeMillis()) / 86400000L;
		if(days > 3L) {
			Logger.error(CacheManager.TAG, "缓存过期！！！");
			this.cacheManager.clearCache(dir);
		}
		else if (this.cacheManager.getFailureCount() >= 5L) {
			Logger.error(CacheManager.TAG, "连续播放失败次数超过5次！！！");
			this.cacheManager.clearCache(dir);
		}
		else if(FileUtils.getFolderSize(dir) > 8388608L) {
			Logger.error(CacheManager.TAG, "缓存size超过大小限制！！！");
			this.cacheManager.clearCache(dir);
		}

		Logger.debug(CacheManager.TAG, "check cache validity finish....");
		this.cacheManager.cacheReady = true;
	}
}
