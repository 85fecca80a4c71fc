/*
 * Starts an AdMob native ad load by building an SDK AdLoader with a load callback and an ad
 * listener attached. Each call creates a new load task, which holds the state those two objects
 * share.
 */
package app.ads.admobnative;

import android.content.Context;

import ad.mediation.loader.AdLoader;
import ad.mediation.loader.AdRequest2;

public class AdmobNativeLoader implements AdLoader {
  @Override public void load(Context context, AdRequest2 adRequest, AdLoaderCallback adLoaderCallback) {
    AdmobNativeLoadTask loader = new AdmobNativeLoadTask();
    loader.loadNativeAd(context, adRequest, adLoaderCallback);
  }

  static class AdmobNativeLoadTask {

    /**
     * Stays null until AdmobNativeLoadCallback stores the wrapped ad; the listener's events read
     * it through getNativeAd.
     */
    public AdmobNativeAdWrapper nativeAd;

    public AdmobNativeLoadTask() {}

    public void loadNativeAd(Context context, AdRequest2 adRequest, AdLoaderCallback adLoaderCallback) {
      com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(context, adRequest.getUnitid());
      builder.forUnifiedNativeAd(new AdmobNativeLoadCallback(this, adLoaderCallback));
      builder.withAdListener(new AdmobNativeAdListener(this, adLoaderCallback));
      // The load is sent with a default request, and results arrive asynchronously through the two
      // objects attached above.
      builder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    public static AdmobNativeAdWrapper getNativeAd(AdmobNativeLoadTask task) {
      return task.nativeAd;
    }

    public static AdmobNativeAdWrapper setNativeAd(AdmobNativeLoadTask task, AdmobNativeAdWrapper nativeAd) {
      task.nativeAd = nativeAd;
      return nativeAd;
    }
  }
}
