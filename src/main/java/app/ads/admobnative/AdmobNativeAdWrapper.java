/*
 * Wraps a loaded AdMob UnifiedNativeAd as a mediation NativeOffer tagged with platform admob and
 * format native. The DSP and action are empty, and the offer package is null.
 */
package app.ads.admobnative;

import ad.mediation.offer.NativeOffer;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdmobNativeAdWrapper implements NativeOffer {
  public UnifiedNativeAd nativeAd;

  public AdmobNativeAdWrapper(UnifiedNativeAd nativeAd) {
    this.nativeAd = nativeAd;
  }

  @Override
  public String getPlatform() {
    return "admob";
  }

  @Override
  public String getFormat() {
    return "native";
  }

  @Override
  public String getDsp() {
    return "";
  }

  @Override
  public String getOfferPackage() {
    return null;
  }

  @Override
  public String getAction() {
    return "";
  }
}
