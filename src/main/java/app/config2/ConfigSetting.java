/*
 * Holds settings for remote configuration, built only through the nested Builder. The Builder
 * collects a context, host, path, optional provider and fetch interval, and defaults the interval
 * to 1800. build() passes the Builder to the constructor, which runs FileUtil.assertTrue checks on
 * host, path and interval. The constructor then keeps the application context, copies the values
 * and fills in a ConfigSignatureProvider when no provider was given. ConfigManager.init hands the
 * finished object to the remote config managers.
 */
package app.config2;

import android.content.Context;

import app.config.FileUtil;
import app.config.ConfigSignatureProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 远程配置参数设置
 */
public final class ConfigSetting {

    /**
     * 获取配置的最小时间呢间隔
     */
    public final long fetchInterval;

    /**
     * 服务的Host
     */
    public String host;

    /**
     * 服务器地址
     */
    public String path;

    /**
     * 数据源提供者
     */
    public ConfigSource2 provider;

    public final Context context;

    public ConfigSetting(Builder builder) {
        CharSequence host = builder.getHost();
        // All three checks run on the Builder's values before any field of this object is
        // assigned.
        FileUtil.assertTrue(host == null || host.length() == 0, "serverHost can't empty!");

        CharSequence path = builder.getPath();
        FileUtil.assertTrue(path == null || path.length() == 0, "serverPath can't empty!");

        FileUtil.assertTrue(builder.getFetchInterval() <= 0, "ConfigSetting fetchIntervalInSeconds need > 0");

        // Stores the application context rather than the given one, so a long-lived setting does
        // not hold on to a caller's Activity or Service.
        this.context = builder.getContext().getApplicationContext();
        this.host = builder.getHost();
        this.path = builder.getPath();
        this.fetchInterval = builder.getFetchInterval();
        this.provider = builder.getProvider();
        // Builder has no setter for provider, so it stays null unless its public field is
        // assigned; the default provider is then created from the application context.
        if (this.provider == null) {
            this.provider = new ConfigSignatureProvider(context);
        }
    }

    public final long getFetchInterval() {
        return this.fetchInterval;
    }

    public final String getHost() {
        return this.host;
    }

    public final String getPath() {
        return this.path;
    }

    public final ConfigSource2 getProvider() {
        return this.provider;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Marker constructor used by build(); the marker is ignored and is passed as null.
     */
    public ConfigSetting(Builder builder, DefaultConstructorMarker marker) {
        this(builder);
    }

    public static final class Builder {
        public final Context context;
        public String host;
        public String path;
        public ConfigSource2 provider;
        public long fetchInterval;

        public Builder(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            this.context = context;
            // Default fetch interval. setFetchInterval replaces it without any check, and the
            // constructor's assertion sees only the final value.
            fetchInterval = 1800L;
        }

        public final Builder setHost(String host) {
            Intrinsics.checkParameterIsNotNull(host, "host");
            this.host = host;
            return this;
        }

        public final Builder setPath(String path) {
            Intrinsics.checkParameterIsNotNull(path, "path");
            this.path = path;
            return this;
        }


        public final Builder setFetchInterval(long fetchIntervalInSeconds) {
            this.fetchInterval = fetchIntervalInSeconds;
            return this;
        }


        public final ConfigSetting build() {
            ConfigSetting setting = new ConfigSetting(this, null);
            return setting;
        }

        public final String getHost() {
            return this.host;
        }

        public final String getPath() {
            return this.path;
        }


        public final ConfigSource2 getProvider() {
            return this.provider;
        }


        public final long getFetchInterval() {
            return this.fetchInterval;
        }


        public final Context getContext() {
            return this.context;
        }
    }

}
