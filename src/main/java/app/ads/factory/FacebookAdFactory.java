/*
 * Initializes the Audience Network SDK when constructed, and maps ad type strings to Audience
 * Network loaders.
 */
package app.ads.factory;

import android.content.Context;
import android.text.TextUtils;

import ad.mediation.loader.AdLoader;
import app.ads.facebookinterstitial.FacebookInterstitialLoader;
import app.ads.facebooknative.FacebookNativeLoader;
import app.ads.mediator.provider.facebook.FacebookRewardLoader;

import com.facebook.ads.AudienceNetworkAds;

public class FacebookAdFactory {
  public FacebookAdFactory(Context context) {
    AudienceNetworkAds.initialize(context);
  }

  /**
   * Matches the type case-sensitively against native, reward and interstitial and returns a fresh
   * loader on each call. A null, empty or unknown type yields null, so "Native" also returns null.
   */
  public AdLoader createAd(String type) {
    if (TextUtils.isEmpty(type)) {
      return null;
    }
    switch (type) {
      case "native":
        return new FacebookNativeLoader();
      case "reward":
        return new FacebookRewardLoader();
      case "interstitial":
        return new FacebookInterstitialLoader();
    }
    return null;
  }
}
