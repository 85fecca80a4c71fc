/*
 * Reports the outcome of a native ad load to the native listener of the adapter reached through
 * outer.this$0. gg reports success with the stored native ad, and if__2 reports failure.
 */
package app.ads.mediation.facebook;

import com.google.ads.mediation.facebook.FacebookAdapter;

public class NativeLoadCallback implements FacebookAdapter.f_2 {

  public final FacebookAdapter.a_2 nativeAd;
  public final FacebookAdapter.g_2 outer;

  public NativeLoadCallback(FacebookAdapter.g_2 outer, FacebookAdapter.a_2 nativeAd) {
    this.outer = outer;
    this.nativeAd = nativeAd;
  }

  @Override
  public void gg() {
    // The native listener is not null-checked here, so it must be set before the load finishes.
    outer.this$0.mNativeListener.onAdLoaded(outer.this$0, nativeAd);
  }

  @Override
  public void if__2() {
    // Reports the load as failed with error code 3.
    outer.this$0.mNativeListener.onAdFailedToLoad(outer.this$0, 3);
  }
}
