/*
 * Serves WebView requests for images, scripts and fonts from a private app directory, with files
 * named by a hash of the URL, and queues downloads to fill that directory on a miss. One lazily
 * created instance holds the application context. load() is the entry point: it reads files
 * through loadCachedResponse and fetches missing ones through startDownload. It uses the cache
 * only while cacheReady and validationEnabled are both true. clearCache and getFailureCount share
 * two Prefs keys with CacheCheckTask.
 */
package app.webview.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import app.thread.MainThread;
import app.util.FileUtils;
import app.util.Logger;
import app.util.Prefs;
import app.util.UrlHasher;

import java.io.File;
import java.io.FileInputStream;

public class CacheManager {
	public static final String TAG = "c";
	public static CacheManager sInstance;
	
	public Context mContext;
	public String cacheDirPath;
	public boolean cacheReady = false;
	public boolean validationEnabled = false;

	/**
	 * Creates the single instance on first call; later calls ignore their context argument.
	 */
	public static CacheManager getInstance(Context context) {
		if(sInstance == null) {
			sInstance = new CacheManager(context);
		}

		return sInstance;
	}

	public CacheManager(Context context) {
		// The application context is kept, so the long-lived singleton does not hold an Activity.
		this.mContext = context.getApplicationContext();
		this.scheduleCacheCheck();
	}

	public final void clearCache(File cacheDir) {
		FileUtils.deleteRecursively(cacheDir);
		try {
			// Resets the timestamp to now and the counter to zero, so CacheCheckTask's age and
			// failure tests restart from this clear. A Prefs failure is ignored, because the files
			// are already gone.
			Prefs.putLong2("3F03CE30A8A90D700D80647BDA075149", System.currentTimeMillis());
			Prefs.putInt2("4CDA2777C3D8854A0C30B8B5FF70C373", 0);
		} catch (Exception e) {
			;
		}

		Logger.debug(CacheManager.TAG, "clear Cache!!!!");
	}

	/**
	 * Returns null for an empty key, an SDK below 11, a missing file or any exception, and WebView
	 * then loads from the network. The opened stream is handed to the response and is not closed
	 * here.
	 */
	public final WebResourceResponse loadCachedResponse(String fileKey, String mimeType, boolean enableEncoding) {
		if(TextUtils.isEmpty(fileKey)) {
			return null;
		} else if(Build.VERSION.SDK_INT < 11) {
			return null;
		} else {
			try {
				File file = new File(this.mContext.getDir("ytb_cache", 0), fileKey);
				if(file.exists() && file.isFile()) {
					String encoding = enableEncoding?"utf-8":null;
					FileInputStream is = new FileInputStream(file);
					return new WebResourceResponse(mimeType, encoding, is);
				} else {
					return null;
				}
			} catch (Exception e) {
				return null;
			}
		}
	}

	public final void scheduleCacheCheck() {
		// While validationEnabled is false, as it is when the constructor calls this, nothing is
		// posted and cacheReady stays false.
		if(!this.validationEnabled) {
			return;
		}

		MainThread.post(new CacheCheckTask(this));
	}

	public final void startDownload(String url, String dir, String name) {
		try {
			app.download.CacheManager manager = app.download.CacheManager.getInstance();
			// Skips a URL the download manager already holds, so repeated misses do not queue
			// duplicates; the warning is logged either way.
			if(!manager.contains(url)) {
				manager.enqueue(url, dir, name);
			}

			Logger.warn(CacheManager.TAG, "no cache, start download: " + url);
		} catch (Exception e) {
			Logger.error(CacheManager.TAG, "download error:" + e.toString());
		}
	}

	public int getFailureCount() {
		return Prefs.getInt("4CDA2777C3D8854A0C30B8B5FF70C373");
	}

	public final String getCacheDirPath() {
		if(this.cacheDirPath == null) {
			// Computed once, with a trailing slash so a file name can be appended directly.
			this.cacheDirPath = this.mContext.getDir("ytb_cache", 0).getAbsolutePath() + "/";
		}

		return this.cacheDirPath;
	}

	public WebResourceResponse load(String url) {
		if(TextUtils.isEmpty(url)) {
			return null;
		} else if(Build.VERSION.SDK_INT < 11) {
			return null;
		} else {
			// These two suffixes bypass the cache flags and get an empty image/png response with
			// no data stream, which WebView uses instead of fetching from the network.
			if(!url.endsWith("default.jpg") && !url.endsWith("favicon.ico")) {
				if(this.cacheReady && this.validationEnabled) {
					String filekey = UrlHasher.encode(url);
					String cacheDir = this.getCacheDirPath();
					// Images are stored under the bare hash, while .js and .ttf files get the hash
					// plus their extension. Any other suffix returns null and starts no download.
					if(!url.endsWith(".js") && !url.endsWith(".ttf")) {
						if(url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg")) {
							String mimeType = url.endsWith(".png")?"image/png":"image/jpeg";
							WebResourceResponse response = this.loadCachedResponse(filekey, mimeType, false);
							if(response != null) {
								Logger.info(CacheManager.TAG, "hit cache... : " + url);
								return response;
							}

							this.startDownload(url, cacheDir, filekey);
						}
					} else {
						String fileName = url.endsWith(".ttf")?filekey + ".ttf":filekey + ".js";
						// Scripts and fonts are both served as text/html with utf-8 encoding.
						WebResourceResponse response = this.loadCachedResponse(fileName, "text/html", true);
						if(response != null) {
							Logger.info(CacheManager.TAG, "hit cache... : " + url);
							return response;
						}

						this.startDownload(url, cacheDir, fileName);
					}

					// A miss returns null, so this request goes to the network while the queued
					// download fills the cache for later requests.
					return null;
				} else {
					return null;
				}
			} else {
				Logger.info(CacheManager.TAG, "load video cover image from local: " + url);
				return new WebResourceResponse("image/png", (String)null, null);
			}
		}
	}

}
