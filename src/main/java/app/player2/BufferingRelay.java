/*
 * Forwards a player's buffering percentage to the view controller's onProgress, and does nothing
 * when the view has no controller.
 */
package app.player2;

public class BufferingRelay implements VideoPlayer.OnBufferingUpdateListener {
    public final VideoPlayerView videoPlayerView;

    public BufferingRelay(VideoPlayerView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
    }

    @Override
    public void onBufferingUpdate(VideoPlayer mp, int percent) {
        if (VideoPlayerView.getController(videoPlayerView) != null) {
            VideoPlayerView.getController(videoPlayerView).onProgress(percent);
        }
    }
}
