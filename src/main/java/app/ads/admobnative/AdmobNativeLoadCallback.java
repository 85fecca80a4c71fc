/*
 * Receives the UnifiedNativeAd when an AdMob native load succeeds, wraps it and hands it to the
 * mediation callback as a one-item list.
 */
package app.ads.admobnative;

import ad.mediation.loader.AdLoader;
import ad.mediation.offer.Offer;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.LinkedList;
import java.util.List;

public class AdmobNativeLoadCallback implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
  public final AdmobNativeLoader.AdmobNativeLoadTask loadTask;
  public final AdLoader.AdLoaderCallback callback;
  public AdmobNativeLoadCallback(AdmobNativeLoader.AdmobNativeLoadTask loadTask, AdLoader.AdLoaderCallback callback) {
    this.loadTask = loadTask;
    this.callback = callback;
  }

  @Override public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAdResponse) {
    if (callback != null) {
      // The wrapper is stored on the shared load task first, so the ad listener can report
      // impressions and clicks with this same offer. With a null callback nothing is stored.
      AdmobNativeLoader.AdmobNativeLoadTask.setNativeAd(loadTask, new AdmobNativeAdWrapper(nativeAdResponse));
      List<Offer> offerList = new LinkedList<>();
      offerList.add(AdmobNativeLoader.AdmobNativeLoadTask.getNativeAd(loadTask));
      callback.onOffersLoaded(offerList);
    }
  }
}
