/*
 * Collects cache directives in a mutable builder and converts them into an OkHttp CacheControl.
 * Fields can be set directly or through setNoCache and setMaxAge. build then translates the set
 * flags, and any limit not left at -1, into OkHttp's own builder.
 */
package app.net.http;

import java.util.concurrent.TimeUnit;

public class CacheControl {

    /**
     * Returns a new builder with the no-cache flag already set.
     */
    public static Builder noCacheBuilder() {
        Builder builder = new Builder();
        builder.setNoCache();
        return builder;
    }

    public static final class Builder {
        public boolean noCacheFlag;
        public boolean noStoreFlag;
        /**
         * A value of -1 means the directive is unset and build skips it; the three second-based
         * limits share this sentinel.
         */
        public int maxAgeSeconds = -1;
        public int maxStaleSeconds = -1;
        public int minFreshSeconds = -1;
        public boolean onlyIfCachedFlag;
        public boolean mustRevalidateFlag;
        public boolean immutableFlag;

        /**
         * Sets the no-cache flag.
         */
        public Builder setNoCache()  {
            this.noCacheFlag = true;
            return this;
        }

        /**
         * Rejects negative ages, converts the age to seconds and clamps it to Integer.MAX_VALUE.
         * For example, 30 in TimeUnit.DAYS gives 2592000 seconds, while an age beyond about 68
         * years saturates instead of wrapping.
         */
        public Builder setMaxAge(int maxAge, TimeUnit timeUnit) {
            if (maxAge < 0) throw new IllegalArgumentException("maxAge < 0: " + maxAge);
            long maxAgeSecondsLong = timeUnit.toSeconds(maxAge);
            this.maxAgeSeconds = maxAgeSecondsLong > Integer.MAX_VALUE
                    ? Integer.MAX_VALUE
                    : (int) maxAgeSecondsLong;
            return this;
        }

        /**
         * Each directive is applied independently, so a builder nobody touched yields a
         * CacheControl with no directives.
         */
        public okhttp3.CacheControl build() {
            okhttp3.CacheControl.Builder builder = new okhttp3.CacheControl.Builder();
            if (mustRevalidateFlag) builder.noTransform();
            if (onlyIfCachedFlag) builder.onlyIfCached();
            if (noCacheFlag) builder.noCache();
            if (noStoreFlag) builder.noStore();
            if (maxAgeSeconds != -1) builder.maxAge(maxAgeSeconds, TimeUnit.SECONDS);
            if (maxStaleSeconds != -1) builder.maxStale(maxStaleSeconds, TimeUnit.SECONDS);
            if (minFreshSeconds != -1) builder.minFresh(minFreshSeconds, TimeUnit.SECONDS);
            return builder.build();
        }
    }
}
