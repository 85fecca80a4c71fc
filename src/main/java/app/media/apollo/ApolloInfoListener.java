/*
 * Adapts Apollo info events to the VideoPlayer info callback, with the ApolloMediaPlayer wrapper
 * as the source.
 */
package app.media.apollo;

import com.UCMobile.Apollo.MediaPlayer;
import com.google.android.exoplayer.ext.apollo.ApolloMediaPlayer;

import app.player2.VideoPlayer;

public
class ApolloInfoListener implements MediaPlayer.OnInfoListener {
  public final ApolloMediaPlayer player;
  public final VideoPlayer.OnInfoListener callback;

  public ApolloInfoListener(final ApolloMediaPlayer player, final VideoPlayer.OnInfoListener callback) {
    this.player = player;
    this.callback = callback;
  }

  @Override
  public boolean onInfo(MediaPlayer mp, int what, int extra) {
    // The what and extra values pass through unchanged, and the callback's result is returned to
    // Apollo.
    return callback.onInfo(player, what, extra);
  }
}
