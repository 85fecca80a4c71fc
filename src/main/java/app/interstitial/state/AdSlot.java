/*
 * Holds the mutable state of one interstitial ad slot: whether a load is running, the provider
 * that loads it and the offer it has produced. A new slot starts with loading false and both
 * references null.
 */
package app.interstitial.state;

import ad.mediation.provider.AdProvider;
import ad.mediation.offer.Offer;

public final class AdSlot {
    private boolean loading;
    private AdProvider adLoader;
    private Offer loadedAd;

    public final AdProvider getAdLoader() {
        return this.adLoader;
    }

    public final Offer getLoadedAd() {
        return this.loadedAd;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void setAdLoader(AdProvider adLoader) {
        this.adLoader = adLoader;
    }

    public final void setLoadedAd(Offer loadedAd) {
        this.loadedAd = loadedAd;
    }

    public final boolean isLoading() {
        return this.loading;
    }
}
