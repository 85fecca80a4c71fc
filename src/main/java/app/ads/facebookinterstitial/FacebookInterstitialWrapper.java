/*
 * Holds one Audience Network InterstitialAd for a unit id and presents it to the mediation layer
 * as a facebook interstitial offer, with an empty DSP, package and action. The loader sets a
 * listener and calls loadAd; initialize shows the ad later.
 */
package app.ads.facebookinterstitial;

import android.content.Context;

import app.ads.interstitial.AdInterstitial;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialWrapper implements AdInterstitial {
  public InterstitialAd mInterstitialAd;

  public FacebookInterstitialWrapper(Context context, String unitId) {
    mInterstitialAd = new InterstitialAd(context, unitId);
  }

  @Override
  public void initialize(Context context) {
    // Shows the ad only if it has loaded and the SDK has not invalidated it; otherwise the call
    // does nothing.
    if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()  && !mInterstitialAd.isAdInvalidated()) {
      mInterstitialAd.show();
    }
  }

  public void loadAd() {
    if (null != mInterstitialAd)
      mInterstitialAd.loadAd();
  }

  public void setAdListener(InterstitialAdListener listener) {
    mInterstitialAd.setAdListener(listener);
  }

  @Override
  public String getPlatform() {
    return "facebook";
  }

  @Override
  public String getFormat() {
    return "interstitial";
  }

  @Override
  public String getDsp() {
    return "";
  }

  @Override
  public String getOfferPackage() {
    return "";
  }

  @Override
  public String getAction() {
    return "";
  }
}
