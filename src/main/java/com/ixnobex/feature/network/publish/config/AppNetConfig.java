/*
 * Holds the network layer's settings, assembled through the nested Builder. The Builder's fields
 * are copied into public final fields, and the getters return those fields. The Builder starts
 * with three cache-filter names already listed, and the crash reporter and parameter provider are
 * set by chained calls. DataCrypto is not stored but looked up from ServiceLocator on each
 * getDataCrypto call.
 */
package com.ixnobex.feature.network.publish.config;

import app.core.api.AppContextProvider;
import app.core.feature.crypto.data.DataCrypto;
import app.service.ServiceLocator;

import okhttp3.Interceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * The network layer's settings, handed to NetworkManager.setConfig once at startup.
 */
public class AppNetConfig {

    public final String appIdentity;
    public final CrashReporter crashReporter;
    public final ParamProvider paramProvider;
    public final List<Interceptor> commonInterceptors;
    public final List<String> cacheFilterParams;
    public final boolean enableDebug;
    public final boolean decodeRespEnable;

    /**
     * The two lists are assigned, not copied, so the config and the builder share them, and later
     * additions through the builder show up here.
     */
    public AppNetConfig(Builder builder) {
        this.appIdentity = builder.appIdentity;
        this.crashReporter = builder.crashReporter;
        this.paramProvider = builder.paramProvider;
        this.commonInterceptors = builder.commonInterceptors;
        this.cacheFilterParams = builder.cacheFilterParams;
        this.enableDebug = builder.enableDebug;
        this.decodeRespEnable = builder.decodeRespEnable;
    }

    /**
     * The "anm" public parameter.
     */
    public String getAppIdentity() {
        return appIdentity;
    }

    public CrashReporter getCrashReporter() {
        return crashReporter;
    }

    public ParamProvider getParamProvider() {
        return paramProvider;
    }

    public List<Interceptor> getCommonInterceptors() {
        return commonInterceptors;
    }

    /**
     * Parameters left out of the local cache key (they change on every request).
     */
    public List<String> getCacheFilterParams() {
        return cacheFilterParams;
    }

    public boolean isEnableDebug() {
        return enableDebug;
    }

    public boolean isDecodeRespEnable() {
        return decodeRespEnable;
    }

    /**
     * The app's DataCrypto, if it has one; without it responses are read as plain text.
     */
    public DataCrypto getDataCrypto() {
        // Returns null when no AppContextProvider is registered; since nothing is cached, a
        // provider registered later is picked up on the next call.
        AppContextProvider provider = ServiceLocator.get(AppContextProvider.class);
        return provider == null ? null : provider.getDataCrypto();
    }

    public static class Builder {
        public final String appIdentity;
        public CrashReporter crashReporter;
        public ParamProvider paramProvider;
        /**
         * These fields are public and the lists start empty but non-null, so callers add
         * interceptors directly to the list.
         */
        public List<Interceptor> commonInterceptors = new ArrayList<>();
        public List<String> cacheFilterParams = new ArrayList<>();
        public boolean enableDebug;
        public boolean decodeRespEnable;

        public Builder(String appIdentity) {
            this.appIdentity = appIdentity;
            // The per-request values never make two requests equal for the cache.
            cacheFilterParams.add("uuid");
            cacheFilterParams.add("sign");
            cacheFilterParams.add("net");
        }

        public Builder configCrashReporter(CrashReporter reporter) {
            this.crashReporter = reporter;
            return this;
        }

        public Builder configParamProvider(ParamProvider provider) {
            this.paramProvider = provider;
            return this;
        }

        /**
         * Can be called more than once; each config shares the builder's lists, and fields left
         * unset stay null or false.
         */
        public AppNetConfig build() {
            return new AppNetConfig(this);
        }
    }
}
