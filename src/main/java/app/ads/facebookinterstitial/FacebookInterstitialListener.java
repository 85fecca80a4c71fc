/*
 * Relays Audience Network interstitial events to the mediation AdLoaderCallback, with the wrapper
 * as the offer. A successful load stores the wrapper in adItem and reports a one-item list.
 * Impression, click and dismissal then map to onOfferLoaded, onOfferFailed and onAdLoaded with
 * false, while errors pass on the SDK code and message.
 */
package app.ads.facebookinterstitial;

import ad.mediation.loader.AdLoader;
import ad.mediation.offer.Offer;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

public class FacebookInterstitialListener implements InterstitialAdListener {
  public final FacebookInterstitialWrapper wrapper;
  public final FacebookInterstitialLoader loader;
  public final AdLoader.AdLoaderCallback callback;
  /**
   * Stays null until onAdLoaded runs, so any earlier event reports a null offer.
   */
  public Offer adItem;

  public FacebookInterstitialListener(FacebookInterstitialLoader loader, AdLoader.AdLoaderCallback callback,
      FacebookInterstitialWrapper wrapper) {
    this.loader = loader;
    this.callback = callback;
    this.wrapper = wrapper;
  }

  @Override
  public void onInterstitialDisplayed(Ad ad) {

  }

  @Override
  public void onInterstitialDismissed(Ad ad) {
    callback.onAdLoaded(adItem, false);
  }

  @Override
  public void onError(Ad ad, AdError adError) {
    callback.onLoadError(adError.getErrorCode(), adError.getErrorMessage());
  }

  @Override
  public void onAdLoaded(Ad ad) {
    adItem = wrapper;
    List<Offer> offairAd = new ArrayList<>();
    offairAd.add(adItem);
    callback.onOffersLoaded(offairAd);
  }

  @Override
  public void onAdClicked(Ad ad) {
    callback.onOfferFailed(adItem);
  }

  @Override
  public void onLoggingImpression(Ad ad) {
    callback.onOfferLoaded(adItem);
  }
}
