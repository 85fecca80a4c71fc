/*
 * Turns Audience Network native ad events into mediation callback calls. A successful load wraps
 * the ad, keeps the wrapper and reports it as a one-item list. Impressions and clicks later report
 * that same wrapper through onOfferLoaded and onOfferFailed. Every event is skipped when the
 * callback is null.
 */
package app.ads.facebooknative;

import ad.mediation.loader.AdLoader;
import ad.mediation.offer.Offer;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.LinkedList;
import java.util.List;

public class FacebookNativeAdListener implements NativeAdListener {
  public final FacebookNativeLoader loader;
  public final AdLoader.AdLoaderCallback callback;
  public FacebookNativeAdWrapper adWrapper;
  public FacebookNativeAdListener(FacebookNativeLoader loader, AdLoader.AdLoaderCallback cb) {
    this.loader = loader;
    this.callback = cb;
    this.adWrapper = null;
  }

  @Override
  public void onAdClicked(Ad ad) {
    if (callback != null)
    callback.onOfferFailed(adWrapper);
  }

  @Override
  public void onLoggingImpression(Ad ad) {
    if (callback != null)
    callback.onOfferLoaded(adWrapper);
  }

  @Override
  public void onMediaDownloaded(Ad ad) {

  }

  @Override
  public void onError(Ad ad, AdError adError) {
    if (callback != null)
    callback.onLoadError(adError.getErrorCode(), adError.getErrorMessage());
  }

  @Override
  public void onAdLoaded(Ad ad) {
    if (callback != null) {
      // The loader attaches this listener to a NativeAd, so the Ad passed here is cast back to
      // that type before wrapping.
      adWrapper = new FacebookNativeAdWrapper((NativeAd) ad);
      List<Offer> offairAd = new LinkedList<Offer>();
      offairAd.add(adWrapper);
      callback.onOffersLoaded(offairAd);
    }
  }

}
