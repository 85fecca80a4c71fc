/*
 * Relays each rewarded-video event to the listener returned by AbstractAdViewAdapter.zza for the
 * wrapped adapter. The adapter itself is passed as the event source, and the reward or error code
 * is passed through unchanged. onRewardedVideoCompleted maps to onVideoCompleted. The listener is
 * looked up again on every event, so events are expected only while one is set, and onAdClosed
 * clears it.
 */
package app.ads.mediation;

import app.ads.sdk.reward.Reward;
import app.ads.sdk.reward.RewardedVideoListener;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdListenerBridge implements RewardedVideoListener {
  public final AbstractAdViewAdapter adapter;

  public AdListenerBridge(AbstractAdViewAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onAdLoaded() {
    AbstractAdViewAdapter.zza(adapter).onAdLoaded(adapter);
  }

  @Override
  public void onRewarded(Reward event) {
    AbstractAdViewAdapter.zza(adapter).onRewarded(adapter, event);
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    AbstractAdViewAdapter.zza(adapter).onAdFailedToLoad(adapter, errorCode);
  }

  @Override
  public void onAdLeftApplication() {
    AbstractAdViewAdapter.zza(adapter).onAdLeftApplication(adapter);
  }

  @Override
  public void onAdOpened() {
    AbstractAdViewAdapter.zza(adapter).onAdOpened(adapter);
  }

  @Override
  public void onRewardedVideoCompleted() {
    AbstractAdViewAdapter.zza(adapter).onVideoCompleted(adapter);
  }

  @Override
  public void onAdClosed() {
    // The listener is notified before it is cleared; in the other order zza would already return
    // null for this notification.
    AbstractAdViewAdapter.zza(adapter).onAdClosed(adapter);
    // The listener is cleared once the ad has closed.
    AbstractAdViewAdapter.zza(adapter, null);
  }

  @Override
  public void onVideoStarted() {
    AbstractAdViewAdapter.zza(adapter).onVideoStarted(adapter);
  }
}
