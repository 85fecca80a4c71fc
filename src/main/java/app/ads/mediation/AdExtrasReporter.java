/*
 * Forwards an extras-changed event to the listener returned by AbstractAdViewAdapter.zza, passing
 * the extras Bundle of the object returned by zzb. Nothing is reported unless both are non-null.
 */
package app.ads.mediation;

import android.os.Bundle;

import app.ads.sdk.reward.ExtrasListener;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdExtrasReporter extends ExtrasListener {
  public final AbstractAdViewAdapter adapter;

  public AdExtrasReporter(AbstractAdViewAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onExtrasChanged() {
    if (AbstractAdViewAdapter.zzb(adapter) != null && AbstractAdViewAdapter.zza(adapter) != null) {
      Bundle extras = AbstractAdViewAdapter.zzb(adapter).getExtras();
      AbstractAdViewAdapter.zza(adapter).onExtrasChanged(extras);
    }
  }
}
