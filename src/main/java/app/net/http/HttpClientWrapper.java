/*
 * Holds one OkHttpClient together with a main-thread Handler. It offers asynchronous enqueueing,
 * cancellation by request tag, posting work to the UI thread, and pruning of disk-cache entries.
 * HttpClientManager reads the static timeout and cache-size values only when it builds a client,
 * so changing them affects only clients created afterwards.
 */
package app.net.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.util.Logger;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.util.Iterator;

public class HttpClientWrapper {

    public static int connectTimeoutSeconds = 12;
    public static int readTimeoutSeconds = 12;
    public static int writeTimeoutSeconds = 30;
    /**
     * 20 * 1024 * 1024 = 20971520 bytes, the maximum size of the disk cache.
     */
    public static int cacheSizeBytes = 20 * 1024 * 1024;

    public Handler mHandler = new Handler(Looper.getMainLooper());
    public HttpClientWrapper(OkHttpClient client) {
        this.okHttpClient = client;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public OkHttpClient okHttpClient;

    /**
     * Checks each call in both the dispatcher's queued list and its running list, using equals
     * against the call's request tag. Calls whose requests carry a different tag, or none, are
     * left alone.
     */
    public void cancelByTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public void enqueueRequest(Request request, Callback callback) {
        okHttpClient.newCall(request).enqueue(callback);
    }

    public void runOnUiThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * 清除 URL 中包含该请求地址的缓存记录
     * @param baseRequest 请求
     */
    public synchronized void removeCachedUrl(BaseRequest2 baseRequest) {
        try {
            Cache cache = okHttpClient.cache();
            Iterator<String> urls = cache.urls();
            String requestUrl = baseRequest.url;
            while (urls.hasNext()) {
                String url = urls.next();
                // Matching is by substring. A request URL of /user removes every cached URL
                // containing /user, including /user/info and its query variants. The iterator's
                // remove evicts the entry from the cache.
                if (!TextUtils.isEmpty(url) && url.contains(requestUrl)) {
                    Logger.log("http_log_tag", "清除外部缓存:" + url);
                    urls.remove();
                }
            }
        } catch (IOException e) {
            // A failure while reading the cache is printed and otherwise ignored.
            e.printStackTrace();
        }
    }
}
