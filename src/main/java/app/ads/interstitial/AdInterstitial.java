/*
 * Marks interstitial wrappers as offer initializers; it adds no members of its own.
 */
package app.ads.interstitial;

import ad.mediation.offer.OfferInitializer;

public interface AdInterstitial extends OfferInitializer {
}
