/*
 * Adapts Apollo errors to the VideoPlayer error callback. It logs what and extra, then reports
 * them with the ApolloMediaPlayer wrapper as the source.
 */
package app.media.apollo;

import com.UCMobile.Apollo.MediaPlayer;
import com.google.android.exoplayer.ext.apollo.ApolloMediaPlayer;

import app.player2.VideoPlayer;
import app.util.Logger;

public
class ApolloErrorListener implements MediaPlayer.OnErrorListener {
  public final ApolloMediaPlayer player;
  public final VideoPlayer.OnErrorListener callback;

  public ApolloErrorListener(final ApolloMediaPlayer player, final VideoPlayer.OnErrorListener callback) {
    this.player = player;
    this.callback = callback;
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    Logger.debug(ApolloMediaPlayer.TAG, "onError what=" + what + " extra=" + extra);
    // The callback's boolean result goes back to Apollo unchanged. Apollo supplies no message, so
    // an empty string fills the fourth argument.
    return callback.onError(player, what, extra, "");
  }
}
