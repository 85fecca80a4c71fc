/*
 * Listens to a Facebook MediaView and forwards only video completion, as onVideoEnd, to the native
 * listener of the adapter reached through outer.this$0.
 */
package app.ads.mediation.facebook;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.ads.mediation.facebook.FacebookAdapter;

public class VideoCompleteListener implements MediaViewListener {
  public final FacebookAdapter.a_2 outer;

  public VideoCompleteListener(FacebookAdapter.a_2 outer) {
    this.outer = outer;
  }

  @Override
  public void onComplete(MediaView view) {
    // If no native listener is set, the completion is dropped without a report.
    if (outer.this$0.mNativeListener != null) {
      outer.this$0.mNativeListener.onVideoEnd(outer.this$0);
    }
  }

  /**
   * This and the remaining callbacks have empty bodies, so play, pause, volume and fullscreen
   * changes produce no report.
   */
  @Override
  public void onEnterFullscreen(MediaView view) {

  }

  @Override
  public void onExitFullscreen(MediaView view) {

  }

  @Override
  public void onFullscreenBackground(MediaView view) {

  }

  @Override
  public void onFullscreenForeground(MediaView view) {

  }

  @Override
  public void onPause(MediaView view) {

  }

  @Override
  public void onPlay(MediaView view) {

  }

  @Override
  public void onVolumeChange(MediaView view, float volume) {

  }
}
