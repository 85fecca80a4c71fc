/*
 * Forwards AdMob native ad events to the mediation callback, naming the wrapper stored on the
 * shared load task as the offer. Impressions go to onOfferLoaded, clicks to onOfferFailed and load
 * failures to onLoadError with an empty message. When the callback is null, each event does
 * nothing.
 */
package app.ads.admobnative;

import ad.mediation.loader.AdLoader;

public class AdmobNativeAdListener extends com.google.android.gms.ads.AdListener {
  public final AdmobNativeLoader.AdmobNativeLoadTask loadTask;
  public final AdLoader.AdLoaderCallback callback;
  public AdmobNativeAdListener(AdmobNativeLoader.AdmobNativeLoadTask loader, AdLoader.AdLoaderCallback cb) {
    this.loadTask = loader;
    this.callback = cb;
  }

  @Override public void onAdImpression() {
    if (callback != null)
      callback.onOfferLoaded(AdmobNativeLoader.AdmobNativeLoadTask.getNativeAd(loadTask));
  }

  @Override public void onAdClicked() {
    if (callback != null)
      callback.onOfferFailed(AdmobNativeLoader.AdmobNativeLoadTask.getNativeAd(loadTask));

  }

  @Override public void onAdFailedToLoad(int errorCode) {
    if (callback != null)
      callback.onLoadError(errorCode, "");
  }
}
