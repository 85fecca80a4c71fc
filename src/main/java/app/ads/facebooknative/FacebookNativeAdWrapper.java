/*
 * Wraps an Audience Network NativeAd as a mediation NativeOffer tagged facebook and native. The
 * DSP, offer package and action are all null rather than empty.
 */
package app.ads.facebooknative;

import ad.mediation.offer.NativeOffer;

import com.facebook.ads.NativeAd;

public class FacebookNativeAdWrapper implements NativeOffer {
  public NativeAd nativeAd;

  public FacebookNativeAdWrapper(NativeAd nativeAd) {
    this.nativeAd = nativeAd;
  }

  @Override
  public String getPlatform() {
    return "facebook";
  }

  @Override
  public String getFormat() {
    return "native";
  }

  @Override
  public String getDsp() {
    return null;
  }

  @Override
  public String getOfferPackage() {
    return null;
  }

  @Override
  public String getAction() {
    return null;
  }
}
