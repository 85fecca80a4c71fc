/*
 * Builds and caches the process-wide OkHttp client, wrapped in HttpClientWrapper, behind a lazily
 * created singleton. getHttpClientWrapper returns the cached wrapper and rebuilds it when the
 * client's disk cache is closed or cannot be checked. createHttpClientWrapper assembles the client
 * from several pieces: HttpConfig's cache directory, the wrapper's static timeouts and cache size,
 * a new CookieStore, and a fixed interceptor chain.
 */
package app.net.http;

import app.base.AppContext;

import app.net.interceptor.ErrorWrapInterceptor;
import app.net.interceptor.GzipRequestInterceptor;
import app.net.interceptor.PublicParamsInterceptor;
import app.net.interceptor.TimingInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class HttpClientManager {
    public HttpClientWrapper httpClientWrapper;
    public static String baseUrl;
    public static HttpClientManager sInstance;

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static HttpClientManager getInstance() {
        if (sInstance == null) {
            synchronized (HttpClientManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpClientManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * After the wrapper is reset to null, the recursive call takes the null branch and creates a
     * new one, so recursion goes at most one level deep. Any exception during the check is treated
     * the same as a closed cache.
     */
    public synchronized HttpClientWrapper getHttpClientWrapper() {
        if (httpClientWrapper == null) {
            httpClientWrapper = createHttpClientWrapper(null);
        } else {
            try {
                if (httpClientWrapper.getOkHttpClient().cache().isClosed()) {
                    httpClientWrapper = null;
                    return getHttpClientWrapper();
                }
            } catch (Exception e) {
                httpClientWrapper = null;
                return getHttpClientWrapper();
            }
        }
        return httpClientWrapper;
    }

    public synchronized HttpClientWrapper createHttpClientWrapper(BaseRequest.Builder request) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        String cacheDir = HttpConfig.getCacheDir();
        // Without a cache directory the client gets no HTTP disk cache.
        if (cacheDir != null) {
            File httpCacheDirectory = new File(cacheDir, "httpCache");
            clientBuilder.cache(new Cache(httpCacheDirectory, HttpClientWrapper.cacheSizeBytes));
        }
        clientBuilder.connectTimeout(HttpClientWrapper.connectTimeoutSeconds, TimeUnit.SECONDS);
        clientBuilder.readTimeout(HttpClientWrapper.readTimeoutSeconds, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(HttpClientWrapper.writeTimeoutSeconds, TimeUnit.SECONDS);
        clientBuilder.cookieJar(new CookieStore(this));

        // Interceptors run in the order they are added. Timing comes first, then anything the
        // customizer adds, then public params, then optional gzip, and error wrapping last.
        addStatInterceptor(clientBuilder);
        applyCustomizer(clientBuilder); // 设置用户自定义配置

        clientBuilder.addInterceptor(new PublicParamsInterceptor());
        // Request-body gzip is added only when a request builder asking for it is passed in.
        // getHttpClientWrapper passes null, so the shared client never has it.
        if (request != null && request.postNeedZip) {
            clientBuilder.addInterceptor(new GzipRequestInterceptor());
        }
        clientBuilder.addInterceptor(new ErrorWrapInterceptor());

        return new HttpClientWrapper(clientBuilder.build());
    }

    public void applyCustomizer(OkHttpClient.Builder clientBuilder) {
        if (HttpConfig.clientCustomizer != null) HttpConfig.clientCustomizer.customize(clientBuilder);
    }

    public void addStatInterceptor(OkHttpClient.Builder clientBuilder) {
        // Timing is also installed in debug builds that have no reporter; in that case
        // TimingInterceptor receives null.
        if (HttpConfig.statReporter != null || AppContext.isDebug()) {
            clientBuilder.addInterceptor(new TimingInterceptor(HttpConfig.statReporter));
        }
    }
}
