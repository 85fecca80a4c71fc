/*
 * Loads an offer, exposes it through getOffer, and tells a callback when an offer is ready, loaded
 * (possibly from cache), failed with a code and message, or closed.
 */
package ad.mediation.provider;

import ad.mediation.offer.Offer;

public interface AdProvider {
    void load(AdProviderCallback callback);
    Offer getOffer();

    interface AdProviderCallback {
        void onOfferReady(Offer offer);
        void onLoaded(Offer offer, boolean isHitCache);
        void onError(int errorCode, String errorMessage);
        void onClosed();
    }
}
