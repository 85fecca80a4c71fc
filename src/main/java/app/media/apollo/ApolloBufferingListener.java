/*
 * Adapts Apollo buffering updates to the player's VideoPlayer buffering callback. The
 * ApolloMediaPlayer wrapper replaces the raw MediaPlayer as the reported source.
 */
package app.media.apollo;

import com.UCMobile.Apollo.MediaPlayer;
import com.google.android.exoplayer.ext.apollo.ApolloMediaPlayer;

import app.player2.VideoPlayer;

public
class ApolloBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
  public final ApolloMediaPlayer player;
  public final VideoPlayer.OnBufferingUpdateListener callback;

  public ApolloBufferingListener(final ApolloMediaPlayer player, final VideoPlayer.OnBufferingUpdateListener callback) {
    this.player = player;
    this.callback = callback;
  }

  @Override
  public void onBufferingUpdate(MediaPlayer mp, int percent) {
    // The percentage is stored on the wrapper first, so a callback that reads mLoadingPercentage
    // sees the new value.
    player.mLoadingPercentage = percent;
    callback.onBufferingUpdate(player, percent);
  }
}
