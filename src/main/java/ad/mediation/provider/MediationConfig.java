/*
 * Holds mediation settings: a debug flag defaulting to false, an AdLoaderFactory and a placement
 * id. They are set only through the nested builder, which copies them into a new instance on
 * build.
 */
package ad.mediation.provider;

import ad.mediation.loader.AdLoaderFactory;

public class MediationConfig {
    private boolean debug = false;
    private AdLoaderFactory loaderFactory;
    private String placementId;

    public AdLoaderFactory getLoaderFactory() { return loaderFactory; }

    public boolean isDebug() { return debug; }

    public String getPlacementId() {
        return placementId;
    }

    public static final class MediationConfigBuilder {
        private boolean debug = false;
        private AdLoaderFactory loaderFactory;
        public String placementId;

        public MediationConfigBuilder setPlacementId(String placementId) {
            this.placementId = placementId; return this;
        }

        public MediationConfigBuilder setDebug(boolean debug) { this.debug = debug; return this; }
        public MediationConfigBuilder setLoaderFactory(AdLoaderFactory loaderFactory) { this.loaderFactory = loaderFactory; return this; }

        /**
         * Each build returns a new config. The factory is copied as a reference, so configs built
         * from one builder share the same factory object.
         */
        public MediationConfig build() {
            MediationConfig c = new MediationConfig();
            c.debug = this.debug;
            c.placementId = this.placementId;
            c.loaderFactory = this.loaderFactory;
            return c;
        }
    }
}
