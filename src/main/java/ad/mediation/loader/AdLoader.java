/*
 * Contract for loading ads for a request, where a callback receives one offer, with a cache-hit
 * flag, or a list of offers, individual offer results, or an error code and message.
 */
package ad.mediation.loader;

import android.content.Context;

import ad.mediation.offer.Offer;

import java.util.List;

public interface AdLoader {
    void load(Context ctx, AdRequest2 request, AdLoaderCallback callback);

    interface AdLoaderCallback {
        void onAdLoaded(Offer offer, boolean isHitCache);
        void onLoadError(int errorCode, String errorMessage);
        void onOfferFailed(Offer offer);
        void onOffersLoaded(List<Offer> offers);
        void onOfferLoaded(Offer offer);
    }
}
