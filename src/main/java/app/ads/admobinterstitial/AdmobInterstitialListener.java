/*
 * Relays AdMob interstitial events to the mediation AdLoaderCallback, naming the wrapper as the
 * offer. Opening, clicking and closing the ad are reported as onOfferLoaded, onOfferFailed and
 * onAdLoaded with false. A load failure passes the SDK error code on with a fixed message.
 */
package app.ads.admobinterstitial;

import ad.mediation.loader.AdLoader;
import ad.mediation.offer.Offer;
import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.List;

public class AdmobInterstitialListener extends AdListener {
  public final AdmobInterstitialWrapper wrapper;
  public final AdmobInterstitialLoader loader;
  public final AdLoader.AdLoaderCallback callback;
  /**
   * Stays null until onAdLoaded runs, so open, click or close events that arrive before a load
   * report a null offer.
   */
  public Offer adItem = null;
  public  AdmobInterstitialListener(AdmobInterstitialLoader loader, AdmobInterstitialWrapper wrapper,
      AdLoader.AdLoaderCallback callback) {
    this.loader = loader;
    this.wrapper = wrapper;
    this.callback = callback;

  }

  @Override public void onAdOpened() {
    callback.onOfferLoaded(adItem);
  }

  @Override public void onAdLeftApplication() {
  }

  @Override public void onAdClicked() {
    callback.onOfferFailed(adItem);
  }

  @Override public void onAdClosed() {
    callback.onAdLoaded(adItem, false);
  }

  @Override public void onAdFailedToLoad(int errorCode) {
    callback.onLoadError(errorCode, "admob Interstitial failed");
  }

  @Override public void onAdLoaded() {
    adItem = wrapper;
    List<Offer> offerList = new ArrayList<>();
    offerList.add(wrapper);
    callback.onOffersLoaded(offerList);
  }
}
