/*
 * Abstract base for an HTTP request that acts as its own OkHttp callback and response parser. It
 * holds the method, URL, custom headers, params and the HttpClientWrapper it works with. The tag
 * field points at the request itself, so cancel asks the wrapper to cancel any queued or running
 * call whose request tag equals this object.
 */
package app.net.http;

import okhttp3.Callback;
import okhttp3.Headers;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest2<T> implements Callback, ResponseParser<T> {

    public HttpClientWrapper mHttpClientWrapper;

    public String url;
    public Map<String, String> mHeaders;
    public Map<String, String> mParams;

    public BaseRequest2 tag;

    public int method;

    public BaseRequest2(int method, String url, HttpClientWrapper httpClientWrapper) {
        this.method = method;
        this.url = url;
        tag = this;
        mHeaders = new HashMap<>();
        mParams = new HashMap<>();
        mHttpClientWrapper = httpClientWrapper;
    }

    /**
     * Copies mHeaders into OkHttp Headers while holding the map's lock. When there are no custom
     * headers it returns null rather than an empty Headers, so callers must handle null.
     */
    public Headers buildHeaders() {
        Headers.Builder headerBuilder = new Headers.Builder();
        // 设置自定义请求头
        if (mHeaders != null && !mHeaders.isEmpty()) {
            synchronized (mHeaders) {
                for (String key : this.mHeaders.keySet())
                    headerBuilder.add(key, this.mHeaders.get(key));
            }
        } else {
            return null;
        }
        return headerBuilder.build();
    }

    public void cancel() {
        mHttpClientWrapper.cancelByTag(this);
    }

    public String getUrl() {
        return url;
    }
}
