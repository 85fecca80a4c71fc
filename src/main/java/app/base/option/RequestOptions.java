/*
 * Holds image-loading settings as public fields, filled from a fluent builder whose setters each
 * return the builder for chaining. build() passes the builder to the RequestOptions constructor,
 * which copies each field through the builder's static getters. The args array, the animation
 * object and the transformation are copied by reference, so both objects then point at the same
 * instances. A null builder leaves every field at the defaults declared here, and these match the
 * builder's own defaults.
 */
package app.base.option;

import com.bumptech.glide.load.Transformation;

public class RequestOptions {

    public String key;
    /**
     * The three resource ids start at -1 and keep that value unless the builder supplies another.
     */
    public int placeholder = -1;
    public int errorResId = -1;
    public int fallbackResId = -1;
    public boolean skipMemoryCache = false;
    public boolean skipDiskCache = false;
    public CacheStrategy strategy = CacheStrategy.RESULT;
    public boolean animate = true;
    public boolean noAnimation = false;
    /**
     * Width, height and sizeMultiplier start at 0. The builder has no setter for them, so a
     * non-zero value only arrives when a caller assigns the builder's public field before build().
     */
    public int width = 0;
    public int height = 0;
    public float sizeMultiplier = 0;
    public Object[] args;
    public Object mAnimation;
    public Transformation transformation;

    /**
     * Each field is copied through its static getter, so a new option needs a builder field, a
     * getter and a line here. Without all three it silently keeps its default.
     */
    public RequestOptions(RequestOptionsBuilder builder) {
        // Returning early gives the same values as building an untouched builder.
        if (builder == null)
            return;

        this.key = RequestOptionsBuilder.getKey(builder);
        this.placeholder = RequestOptionsBuilder.getPlaceholder(builder);
        this.errorResId = RequestOptionsBuilder.getErrorResId(builder);
        this.fallbackResId = RequestOptionsBuilder.getFallbackResId(builder);
        this.skipMemoryCache = RequestOptionsBuilder.isSkipMemoryCache(builder);
        this.skipDiskCache = RequestOptionsBuilder.isSkipDiskCache(builder);
        this.strategy = RequestOptionsBuilder.getStrategy(builder);
        this.transformation = RequestOptionsBuilder.getTransformation(builder);
        this.animate = RequestOptionsBuilder.isAnimate(builder);
        this.noAnimation = RequestOptionsBuilder.isNoAnimation(builder);
        this.width = RequestOptionsBuilder.getWidth(builder);
        this.height = RequestOptionsBuilder.getHeight(builder);
        this.sizeMultiplier = RequestOptionsBuilder.getSizeMultiplier(builder);
        this.args = RequestOptionsBuilder.getArgs(builder);
        this.mAnimation = RequestOptionsBuilder.getAnimation(builder);
    }

    /**
     * Mutable collector for the options. Each field mirrors one in RequestOptions and starts with
     * the same default.
     */
    public static final class RequestOptionsBuilder {
        public String key;
        public int placeholder = -1;
        public int errorResId = -1;
        public int fallbackResId = -1;
        public boolean skipMemoryCache = false;
        public boolean skipDiskCache = false;
        public CacheStrategy strategy = CacheStrategy.RESULT;
        public Transformation transformation;
        public boolean animate = true;
        public boolean noAnimation = false;
        public int width = 0;
        public int height = 0;
        public float sizeMultiplier = 0;
        public Object[] args;
        public Object mAnimation;


        /**
         * These accessors take the builder as an argument instead of reading this, and the outer
         * constructor uses them for every copied field.
         */
        public static String getKey(RequestOptionsBuilder builder) {
            return builder.key;
        }

        public static int getPlaceholder(RequestOptionsBuilder builder) {
            return builder.placeholder;
        }

        public static int getWidth(RequestOptionsBuilder builder) {
            return builder.width;
        }

        public static int getHeight(RequestOptionsBuilder builder) {
            return builder.height;
        }

        public static float getSizeMultiplier(RequestOptionsBuilder builder) {
            return builder.sizeMultiplier;
        }

        public static Object[] getArgs(RequestOptionsBuilder builder) {
            return builder.args;
        }

        public static Object getAnimation(RequestOptionsBuilder builder) {
            return builder.mAnimation;
        }

        public static int getErrorResId(RequestOptionsBuilder builder) {
            return builder.errorResId;
        }

        public static int getFallbackResId(RequestOptionsBuilder builder) {
            return builder.fallbackResId;
        }

        public static boolean isSkipMemoryCache(RequestOptionsBuilder builder) {
            return builder.skipMemoryCache;
        }

        public static boolean isSkipDiskCache(RequestOptionsBuilder builder) {
            return builder.skipDiskCache;
        }

        public static CacheStrategy getStrategy(RequestOptionsBuilder builder) {
            return builder.strategy;
        }

        public static Transformation getTransformation(RequestOptionsBuilder builder) {
            return builder.transformation;
        }

        public static boolean isAnimate(RequestOptionsBuilder builder) {
            return builder.animate;
        }

        public static boolean isNoAnimation(RequestOptionsBuilder builder) {
            return builder.noAnimation;
        }

        /**
         * Each call makes a new RequestOptions from the builder's current values. Later builder
         * changes do not reach it, except through objects it shares by reference.
         */
        public RequestOptions build() {
            return new RequestOptions(this);
        }

        public RequestOptionsBuilder setSkipDiskCache(
                boolean skipDiskCache) {
            this.skipDiskCache = skipDiskCache;
            return this;
        }

        public RequestOptionsBuilder setSkipMemoryCache(
                boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        public RequestOptionsBuilder error(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        /**
         * Keeps the two flags opposite: setAnimate(false) gives animate=false and
         * noAnimation=true. Only this setter enforces that pairing.
         */
        public RequestOptionsBuilder setAnimate(boolean animate) {
            this.animate = animate;
            this.noAnimation = !animate;
            return this;
        }

        public RequestOptionsBuilder setFallback(int fallbackResId) {
            this.fallbackResId = fallbackResId;
            return this;
        }


        public RequestOptionsBuilder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }
    }

    /**
     * Both classes default to RESULT, and the constructor passes the chosen value through
     * unchanged.
     */
    public enum CacheStrategy {
        SOURCE,

        RESULT,

        ALL
    }
}
