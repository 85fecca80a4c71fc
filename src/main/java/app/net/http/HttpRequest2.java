/*
 * Runs one HTTP request through OkHttp, with an optional local cache in front, and routes each
 * outcome to a ResponseListener through runOnUiThread. sendRequest is the entry point: it derives
 * cacheKey from the URL path and allParams, may answer from CacheManager, and otherwise calls
 * callResponse, which builds the Request and enqueues it with this object as callback. onResponse
 * and onFailure parse the result and store fresh bodies in the local cache. Before reporting an
 * error they try interceptRequestFailure, which falls back to a cached body. Each callback is
 * wrapped in a small Runnable task.
 */
package app.net.http;

import android.text.TextUtils;

import app.net.http.cache.CacheManager;
import app.net.http.cache.CacheStore;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;

import app.util.Logger;
import lib.common.util.StreamUtils;

import java.io.IOException;
import java.util.Map;

/**
 * OkHttp请求抽象
 */
@SuppressWarnings("unchecked")
public abstract class HttpRequest2<T> extends BaseRequest2<T> {

    public static final MediaType MEDIA_TYPE_TEXT = MediaType.parse("text/html; charset=utf-8");

    public HttpConfig mHttpUtil = new HttpConfig();

    public final Gson mGson = new Gson();

    public final JsonParser mJsonParser = new JsonParser();

    /**
     * The callback tasks read this field directly, and when it is null no listener callback is
     * made.
     */
    public ResponseListener<T> mResponseListener;

    /**
     * parseNetworkResponse reads this field unconditionally, so a successful response needs it
     * set. sendRequest skips the local cache when it is null.
     */
    public okhttp3.CacheControl mCache;

    public boolean mClearCache;

    /**
     * When true, a cached answer delivered by onResponseCache is followed by a network call, so
     * the listener can be called twice.
     */
    public boolean mNeedUpdateData;

    public Request mRequest;

    public boolean isRunning;

    /**
     * Set only in sendRequest when the local cache applies, and null otherwise. A null key turns
     * off cache writes and the failure fallback.
     */
    public String cacheKey;

    public Map<String, String> allParams;

    public HttpRequest2(int method, String url, ResponseListener<T> listener) {
        this(method, url, HttpClientManager.getInstance()
                .getHttpClientWrapper(), listener);
    }

    /**
     * Entries with a key already present overwrite the earlier value. A null or empty map is
     * ignored.
     */
    public void addHeaders(Map<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            synchronized (mHeaders) {
                mHeaders.putAll(headers);
            }
        }
    }

    public void addParams(Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            mParams.putAll(params);
        }
    }

    public void callResponse() {
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.tag(tag);

            // Only method 2 gets a form body, and entries with a null key or value are dropped.
            // Other methods already carry allParams in the URL built by BaseRequest.
            if (2 == method && allParams != null) {
                FormBody.Builder formBody = new FormBody.Builder();
                for (Map.Entry<String, String> entry : allParams.entrySet()) {
                    if (entry.getValue() != null && entry.getKey() != null) {
                        formBody.add(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                builder.post(formBody.build());
            }

            if (buildHeaders() != null) {
                builder.headers(buildHeaders());
            }

            // 未启用本地缓存时交给网络层的缓存控制
            if (mCache != null && !CacheManager.getInstance().isEnabled()) {
                builder.cacheControl(mCache);
            }

            mRequest = builder.build();
            mHttpClientWrapper.enqueueRequest(mRequest, this);
            // isRunning becomes true only after enqueueRequest returns without throwing, and
            // onResponse clears it in its finally block.
            isRunning = true;
        } catch (Exception e) {
            // Any error while building or enqueueing is routed through onFailure with a null
            // exception. The listener therefore gets either a cached fallback or a null exception.
            onFailure(null, null);
        }
    }

    public okhttp3.CacheControl getCache() {
        return mCache;
    }

    public Request getRequest() {
        return mRequest;
    }

    public String getResponseCharSet(okhttp3.Response response) {
        return mHttpUtil.getResponseCharSet(response);
    }

    public boolean interceptRequestFailure() {
        // The fallback needs caching enabled, a cacheKey set by sendRequest and a positive max
        // age; maxStaleSeconds alone does not qualify. Only a non-empty stored body counts, and it
        // is decoded with the platform default charset.
        if (CacheManager.getInstance().isEnabled() && !TextUtils.isEmpty(cacheKey) && mCache.maxAgeSeconds() > 0) {
            CacheStore.CacheItem cacheItem = CacheManager.getInstance().getCache().get(cacheKey);
            if (cacheItem != null) {
                byte[] data = cacheItem.data;
                if (data != null && data.length != 0) {
                    // Returning true tells the caller that the cached body replaces the error
                    // callback.
                    onResponseCache(cacheKey, new String(data));
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void onFailure(okhttp3.Call call, final IOException e) {
        if (mResponseListener != null) {
            // A cached body, if one exists, is delivered instead of the IO error.
            if (interceptRequestFailure()){
                return;
            }
            // 开始回调
            mHttpClientWrapper.runOnUiThread(new IoExceptionTask(this, e));
        }
    }

    /**
     * 解析网络返回的数据，并按缓存配置写入本地缓存；由 {@link #onResponse(okhttp3.Call, okhttp3.Response)} 调用
     */
    public T parseNetworkResponse(okhttp3.Response response) throws IOException {
        if (response != null && response.body() != null) {
            byte[] bytes;
            // Only a Content-Encoding of exactly gzip is decompressed here, and a failed
            // decompression yields null data.
            if ("gzip".equals(response.headers().get("Content-Encoding"))) {
                bytes = StreamUtils.ungzip(response.body().bytes());
                if (bytes == null) {
                    return null;
                }
            } else {
                bytes = response.body().bytes();
            }
            if (bytes != null) {
                try {
                    // The body is decoded with the charset HttpConfig picks for the response, then
                    // passed to parseResponse.
                    String body = new String(bytes, getResponseCharSet(response));
                    Logger.e("http_log_tag", body);
                    T data = parseResponse(response, body);
                    // The body is cached only when parsing gave data, a key exists, caching is
                    // enabled and noStore() is false. Ages are in seconds, so maxAgeSeconds() = 60 stores 60000
                    // ms, and maxAgeSeconds() takes precedence over maxStaleSeconds().
                    if (!mCache.noStore() && data != null && !TextUtils.isEmpty(cacheKey)
                            && CacheManager.getInstance().isEnabled()) {
                        if (mCache.maxAgeSeconds() != 0) {
                            CacheManager.getInstance().put(cacheKey, body, mCache.maxAgeSeconds() * 1000);
                        } else if (mCache.maxStaleSeconds() != 0) {
                            CacheManager.getInstance().put(cacheKey, body, mCache.maxStaleSeconds() * 1000);
                        }
                    }
                    return data;
                } catch (Error e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public void onResponse(okhttp3.Call call, final okhttp3.Response response) {
        try {
            if (response.isSuccessful()) {// 请求成功
                // 解析网络返回的数据
                final T data = parseNetworkResponse(response);
                if (data == null) {
                    // A null parse result drops the wrapper's cached URL for this tag. It still
                    // reaches the listener as a success with null data.
                    mHttpClientWrapper.removeCachedUrl(tag);
                }

                if (mResponseListener != null) {
                    // 开始回调
                    mHttpClientWrapper.runOnUiThread(new SuccessResponseTask(this, data, response));
                }
            } else {
                // An unsuccessful status first tries the cached fallback and reports
                // ErrorResponseTask only if none was used.
                if (interceptRequestFailure()){
                    return;
                }
                if (mResponseListener != null) {
                    mHttpClientWrapper.runOnUiThread(new ErrorResponseTask(this, response));
                }
            }
        } catch (final Exception e) {
            Logger.e("http_log_tag", "network response exception=" + e.getMessage());
            if (mResponseListener != null) {
                // 开始回调
                mHttpClientWrapper.runOnUiThread(new ExceptionTask(this, e));
            }
        } finally {
            isRunning = false;
            // The body is closed in every outcome after parsing has read it. The posted tasks read
            // only the status, message, headers and cacheResponse.
            if(response != null) response.body().close();
        }
    }

    /**
     * Parses a cached JSON string with a null response, so parseResponse must accept null there. A
     * null string or a null parse result removes the key from the store but still delivers success
     * with null data. A parse exception is delivered through CacheExceptionTask instead.
     */
    private void onResponseCache(final String key, final String jsonString) {
        try {
            Object data = null;
            try {
                if (jsonString != null) {
                    data = parseResponse(null, jsonString);
                }
                if (data == null) {
                    CacheManager.getInstance().getCache().remove(key);
                }
                if (mResponseListener != null) {
                    mHttpClientWrapper.runOnUiThread(new CacheSuccessTask(this, data));
                }
            } catch (Exception e) {
                Logger.e("http_log_tag", "cache response exception=" + e.getMessage());
                if (mResponseListener != null) {
                    // 开始回调
                    mHttpClientWrapper.runOnUiThread(new CacheExceptionTask(this, e));
                }
            }
        } finally {
            // Runs after both success and failure, so with mNeedUpdateData the network request is
            // issued whatever the cache outcome.
            if (mNeedUpdateData) {
                callResponse();
            }
        }
    }

    /**
     * 真实的发起请求
     */
    public void sendRequest() {
        Logger.e("http_log_tag", "getUrl==" + url);
        // Clearing drops the wrapper's entry for this tag here and, further down, the local entry
        // for cacheKey.
        if (mClearCache) {
            mHttpClientWrapper.removeCachedUrl(tag);
        }
        if (CacheManager.getInstance().isEnabled() && mCache != null && !mCache.noCache()) {
            String urlName;
            // The query string is cut off, so the key is the path plus allParams; for example
            // /p?a=1 becomes /p, with a=1 coming from allParams. A ? at index 0 is not cut,
            // because the test is greater than zero.
            if (url.indexOf("?") > 0) {
                urlName = url.substring(0, url.indexOf("?"));
            } else {
                urlName = url;
            }
            cacheKey = CacheManager.getInstance().buildCacheKey(urlName, allParams);
            if (mClearCache) {
                CacheManager.getInstance().getCache().remove(cacheKey);
            }

            CacheStore.CacheItem cacheItem = CacheManager.getInstance().getCache().get(cacheKey);

            // When onlyIfCached() is true, nothing is sent from here. A missing or empty entry delivers no
            // callback at all.
            if (mCache.onlyIfCached()) {
                if (cacheItem != null) {
                    byte[] data = cacheItem.data;
                    if (data != null && data.length != 0) {
                        if (!cacheItem.isExpired(mCache.maxAgeSeconds() * 1000)) {
                            onResponseCache(cacheKey, new String(cacheItem.data));
                        } else {
                            // An expired entry is passed on as null, which removes it and delivers
                            // success with null data.
                            onResponseCache(cacheKey, null);
                        }
                    }
                }
            } else if (mCache.maxAgeSeconds() > 0 || mCache.maxStaleSeconds() > 0) {
                // maxAgeSeconds() is preferred. For example, maxAgeSeconds() = 0 and maxStaleSeconds() = 300 give 300 s, which is
                // 300000 ms.
                int maxAge = mCache.maxAgeSeconds() > 0 ? mCache.maxAgeSeconds() : mCache.maxStaleSeconds();
                boolean networkRequest = true;
                if (cacheItem != null) {
                    byte[] data = cacheItem.data;
                    if (data != null && data.length != 0) {
                        if (!cacheItem.isExpired(maxAge * 1000)) {
                            // A fresh entry answers on its own and skips the network here. If
                            // mNeedUpdateData is set, onResponseCache still issues the refresh.
                            onResponseCache(cacheKey, new String(cacheItem.data));
                            networkRequest = false;
                        }
                    }
                }
                if (networkRequest) {
                    callResponse();
                }
            }
        } else {
            callResponse();
        }
    }

    public void setCache(okhttp3.CacheControl cache) {
        this.mCache = cache;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Passing a null listener silences every callback, since each task checks mResponseListener
     * first.
     */
    public HttpRequest2(int method, String url,
                        HttpClientWrapper httpClient, ResponseListener<T> listener) {
        super(method, url, httpClient);
        mResponseListener = listener;
    }

    public interface ResponseListener<T> {
        /**
         * fromCache is true for answers from the local cache. For network answers it is true when
         * OkHttp served a cached response.
         */
        void onResponseSuccess(T data, Object tag, boolean fromCache);

        /**
         * The exception is null when callResponse failed to build or enqueue the request.
         */
        void onResponseFailure(Exception e, Object tag);
    }
}
