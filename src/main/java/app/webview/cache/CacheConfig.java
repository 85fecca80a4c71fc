/*
 * Holds cache and playback settings as public fields with default values, mostly int flags, each
 * read back through a plain getter. Since the fields are public, a getter returns whatever a
 * caller last assigned rather than a fixed default.
 */
package app.webview.cache;

public class CacheConfig {
	public int imageCacheMode = 1;
	public int videoCacheMode = 1;
	public int cleanupPolicy = 0;
	/**
	 * The default origin is the site root over plain HTTP.
	 */
	public String origin = "http://www.youtube.com";
	public int preloadMode = 0;
	public int cacheEnabled = 1;
	public int ttfCacheEnabled = 1;
	public int jsCacheEnabled = 1;
	public int maxAttempts = 3;
	public int offlineMode = 0;

	public int getImageCacheMode() {
        return this.imageCacheMode;
    }

	public int getVideoCacheMode() {
        return this.videoCacheMode;
    }

	public int getCleanupPolicy() {
        return this.cleanupPolicy;
    }

	public String getOrigin() {
        return this.origin;
    }

	public int getJsCacheEnabled() {
        return this.jsCacheEnabled;
    }

	public int getCacheEnabled() {
        return this.cacheEnabled;
    }

	public int getTtfCacheEnabled() {
        return this.ttfCacheEnabled;
    }

	public int getMaxAttempts() {
        return this.maxAttempts;
    }

	public int getPreloadMode() {
        return this.preloadMode;
    }

	public int getOfflineMode() {
        return this.offlineMode;
    }
}
