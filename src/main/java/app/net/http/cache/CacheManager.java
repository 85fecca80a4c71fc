/*
 * Keeps one process-wide cache store and builds keys for it. init creates the store under the
 * configured cache directory. Until that happens, isEnabled is false, getCache is null and put
 * does nothing. Keys sort the parameters and leave out the filtered names, so the same request
 * gives the same key.
 */
package app.net.http.cache;

import android.text.TextUtils;

import app.base.util.DigestUtil;
import app.net.http.HttpConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app's own response cache, used by HttpRequest2 in place of OkHttp's once init has run. A
 * key is the digest of the URL and its parameters, leaving out the filter parameters.
 */
public class CacheManager {

    /**
     * The instance is created eagerly, and each caller shares this one object and its store.
     */
    private static final CacheManager instance = new CacheManager();

    public CacheStore cache;
    public List<String> filterParams = new ArrayList<>();

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * The method is synchronized and checks for null, so repeated or concurrent calls make at most
     * one store. If there is no cache directory yet, nothing happens and a later call can try
     * again.
     */
    public synchronized void init() {
        if (cache == null && HttpConfig.getCacheDir() != null) {
            cache = new CacheStore(new File(HttpConfig.getCacheDir(), "api_cache"));
        }
    }

    /**
     * The list is copied, so later changes to the caller's list do not change the keys.
     */
    public void setFilterParams(List<String> params) {
        filterParams = new ArrayList<>(params);
    }

    public boolean isEnabled() {
        return cache != null;
    }

    public CacheStore getCache() {
        return cache;
    }

    public void put(String key, String body, long keepMillis) {
        // An empty key or a null body is ignored rather than stored.
        if (cache != null && !TextUtils.isEmpty(key) && body != null) {
            cache.put(key, body.getBytes(), keepMillis);
        }
    }

    public String buildCacheKey(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        if (params != null) {
            // The TreeMap sorts by key, so the insertion order does not matter: url "u" with {b:2,
            // a:1} becomes "u&a=1&b=2" before it is digested.
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                if (!filterParams.contains(entry.getKey())) {
                    sb.append('&').append(entry.getKey()).append('=').append(entry.getValue());
                }
            }
        }
        return DigestUtil.hexDigest(sb.toString().getBytes());
    }
}
