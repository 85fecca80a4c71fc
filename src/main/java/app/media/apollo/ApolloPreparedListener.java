/*
 * Adapts the Apollo prepared event to the VideoPlayer prepared callback. It logs first and then
 * reports the ApolloMediaPlayer wrapper.
 */
package app.media.apollo;

import com.UCMobile.Apollo.MediaPlayer;
import com.google.android.exoplayer.ext.apollo.ApolloMediaPlayer;

import app.player2.VideoPlayer;
import app.util.Logger;

public
class ApolloPreparedListener implements MediaPlayer.OnPreparedListener {
  public final ApolloMediaPlayer player;
  public final VideoPlayer.OnPreparedListener callback;

  public ApolloPreparedListener(final ApolloMediaPlayer player, final VideoPlayer.OnPreparedListener callback) {
    this.player = player;
    this.callback = callback;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    Logger.debug(ApolloMediaPlayer.TAG, "onPrepared");
    // No null check is made here, so the callback must be non-null when preparation finishes.
    callback.onPrepared(player);
  }
}
