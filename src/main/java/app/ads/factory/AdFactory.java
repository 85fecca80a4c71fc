/*
 * Initializes the Mobile Ads SDK with the application id each time a factory is built, and maps an
 * ad type string to a matching AdMob loader.
 */
package app.ads.factory;

import android.content.Context;
import android.text.TextUtils;

import ad.mediation.loader.AdLoader;
import app.ads.admobinterstitial.AdmobInterstitialLoader;
import app.ads.admobnative.AdmobNativeLoader;
import app.ads.mediator.provider.admob.AdmobRewardLoader;
import com.google.android.gms.ads.MobileAds;

public class AdFactory {
  public AdFactory(Context context, String applicationId) {
    // Delegates with an app volume of 0.
    this(context, applicationId, 0.f);
  }

  public AdFactory(Context context, String applicationId, float version) {
    MobileAds.initialize(context, applicationId);
    MobileAds.setAppVolume(version);
  }

  /**
   * Returns a new loader for native, reward or interstitial. A null, empty or other type gives
   * null; for example, createAd("banner") returns null.
   */
  public AdLoader createAd(String type) {
    if (TextUtils.isEmpty(type)) {
      return null;
    }
    switch (type) {
      case "native":
        return new AdmobNativeLoader();
      case "reward":
        return new AdmobRewardLoader();
      case "interstitial":
        return new AdmobInterstitialLoader();
    }
    return null;
  }
}
