/*
 * Adapts Apollo playback completion to the VideoPlayer completion callback. It logs the event and
 * reports the ApolloMediaPlayer wrapper instead of the raw MediaPlayer.
 */
package app.media.apollo;

import com.UCMobile.Apollo.MediaPlayer;
import com.google.android.exoplayer.ext.apollo.ApolloMediaPlayer;

import app.player2.VideoPlayer;
import app.util.Logger;

public
class ApolloCompletionListener implements MediaPlayer.OnCompletionListener {
  public final ApolloMediaPlayer player;
  public final VideoPlayer.OnCompletionListener callback;

  public ApolloCompletionListener(final ApolloMediaPlayer player, final VideoPlayer.OnCompletionListener callback) {
    this.player = player;
    this.callback = callback;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    Logger.debug(ApolloMediaPlayer.TAG, "onCompletion");
    // Requires a non-null callback; unlike the seek and video-size adapters, there is no null
    // check.
    callback.onCompletion(player);
  }
}
