/*
 * Builds HTTP requests from a fluent Builder and prepares their URL, parameters, headers and body.
 * The constructor copies the cache settings and flags from the Builder, resolves the signed
 * parameter map, and only then derives the URL, because the URL can depend on that map. When
 * method is 2, the parameters stay out of the URL and callResponse in HttpRequest2 sends them as a
 * form body; any other method carries them in the query string. getBody builds the post body
 * lazily from the string body and reuses the result.
 */
package app.net.http;

import lib.common.util.StreamUtils;

import java.util.Map;

/**
 * 基础请求
 */
public abstract class BaseRequest<T> extends HttpRequest2<T> {
    public String mSuffixUrl = null;

    public String mStrBody;

    public boolean mPostNeedZip = false;

    public byte[] mBodyData = null;

    public BaseRequest(Builder<T> builder) {
        super(builder.method, "", builder.httpClient, builder.listener);
        //构建基础的网络Request对象
        mCache = builder.cacheConfig.build();
        mClearCache = builder.clearCache;
        mNeedUpdateData = builder.cacheConfig.immutableFlag;
        // allParams must be filled before buildRequestUrl runs, since the URL for methods other
        // than 2 is built from it.
        allParams = HttpConfig.buildParams(builder.params, builder.needSign);
        mNeedEncrypt = builder.needEncrypt;
        url = buildRequestUrl(builder);

        addHeaders(HttpConfig.getDefaultHeaders());
    }

    /**
     * supply more accurate request url.
     */
    public String buildRequestUrl(Builder<T> builder) {
        // With method 2 the URL is only base plus suffix, and the parameters travel as form fields
        // instead. Every other method appends allParams to the query.
        if (2 == method) {
            return HttpConfig.joinBaseUrl(builder.baseUrl, builder.suffixUrl);
        }
        return HttpConfig.buildUrl(builder.baseUrl, builder.suffixUrl, allParams);
    }

    /*
     * 加密算法（子类可覆盖）
     */
    public byte[] encrypt(byte[] bytes) {
        return bytes;
    }

    public String getSuffixUrl() {
        return mSuffixUrl;
    }

    /**
     * The steps run in a fixed order: string to bytes in the platform default charset, then gzip,
     * then encrypt, so encryption sees compressed bytes. A null strBody yields null whatever the
     * flags.
     */
    public byte[] genPostBodyDataByStr(String strBody, boolean postNeedZip, boolean needEncrypt) {
        byte[] bodyData = null;
        if (strBody != null) {
            bodyData = strBody.getBytes();
        }
        if (postNeedZip && strBody != null) {
            bodyData = StreamUtils.gzip(bodyData);
        }
        if (needEncrypt && bodyData != null) {
            bodyData = encrypt(bodyData);
        }
        return bodyData;
    }

    public boolean isPostNeedZip() {
        return mPostNeedZip;
    }

    public byte[] getBody() {
        if (mBodyData != null) return mBodyData;
        // The first non-null result is memoized, so later changes to mStrBody or to the flags are
        // ignored. A null result is recomputed on every call.
        mBodyData = genPostBodyDataByStr(mStrBody, mPostNeedZip, mNeedEncrypt);
        return mBodyData;
    }

    public int getMethod() {
        return method;
    }

    public boolean mNeedEncrypt;

    public static class Builder<T> {

        public String baseUrl = "";
        public String suffixUrl = "";
        public Map<String, String> params;
        public HttpRequest2.ResponseListener<T> listener;
        public CacheControl.Builder cacheConfig;
        public boolean postNeedZip;
        public boolean needSign;
        public int method = 1;
        public boolean clearCache = false;
        /**
         * The default client is fetched when the Builder is created, not when the request is
         * constructed.
         */
        public HttpClientWrapper httpClient = HttpClientManager.getInstance().getHttpClientWrapper();
        /**
         * 是否需要加密
         */
        public boolean needEncrypt;

        public Builder<T> setNeedSign(boolean needSign) {
            this.needSign = needSign;
            return this;
        }

        public Builder<T> setPostNeedZip(boolean needZip) {
            this.postNeedZip = needZip;
            return this;
        }

        public Builder<T> setCacheConfig(CacheControl.Builder config) {
            this.cacheConfig = config;
            return this;
        }

        public Builder<T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder<T> setSuffixUrl(String suffixUrl) {
            this.suffixUrl = suffixUrl;
            return this;
        }

        public Builder<T> setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setListener(HttpRequest2.ResponseListener<T> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> setHttpClient(HttpClientWrapper httpClient) {
            this.httpClient = httpClient;
            return this;
        }
    }

}
