/*
 * Adapts Apollo video-size changes to the VideoPlayer size callback. It logs the event and reports
 * the ApolloMediaPlayer wrapper with the new width and height.
 */
package app.media.apollo;

import com.UCMobile.Apollo.MediaPlayer;
import com.google.android.exoplayer.ext.apollo.ApolloMediaPlayer;

import app.player2.VideoPlayer;
import app.util.Logger;

public
class ApolloVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
  public final ApolloMediaPlayer player;
  public final VideoPlayer.OnVideoSizeChangedListener callback;

  public ApolloVideoSizeListener(final ApolloMediaPlayer player, final VideoPlayer.OnVideoSizeChangedListener callback) {
    this.player = player;
    this.callback = callback;
  }

  @Override
  public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    Logger.debug(ApolloMediaPlayer.TAG, "onVideoSizeChanged");
    if (null != callback) {
      // Apollo reports only width and height, so the extra fourth argument is always passed as 0.
      callback.onVideoSizeChanged(player, width, height, 0);
    }
  }
}
