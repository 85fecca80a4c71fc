/*
 * Adapts Apollo seek completion to the VideoPlayer seek callback. It logs the event and reports
 * the ApolloMediaPlayer wrapper as the source.
 */
package app.media.apollo;

import com.UCMobile.Apollo.MediaPlayer;
import com.google.android.exoplayer.ext.apollo.ApolloMediaPlayer;

import app.player2.VideoPlayer;
import app.util.Logger;

public
class ApolloSeekListener implements MediaPlayer.OnSeekCompleteListener {
  public final ApolloMediaPlayer player;
  public final VideoPlayer.OnSeekCompleteListener callback;

  public ApolloSeekListener(final ApolloMediaPlayer player, final VideoPlayer.OnSeekCompleteListener callback) {
    this.player = player;
    this.callback = callback;
  }

  @Override
  public void onSeekComplete(MediaPlayer mp) {
    Logger.debug(ApolloMediaPlayer.TAG, "onSeekComplete");
    // A null callback is allowed; in that case the event is only logged.
    if (null != callback) {
      callback.onSeekComplete(player);
    }
  }
}
