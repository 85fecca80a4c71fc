/*
 * Sends a player's seek-complete callback to the view controller's onPause, and does nothing when
 * the view has no controller.
 */
package app.player2;

public class SeekCompleteRelay implements VideoPlayer.OnSeekCompleteListener {
    public final VideoPlayerView videoPlayerView;

    public SeekCompleteRelay(VideoPlayerView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
    }

    @Override
    public void onSeekComplete(VideoPlayer mp) {
        if (VideoPlayerView.getController(videoPlayerView) != null)
            VideoPlayerView.getController(videoPlayerView).onPause();
    }
}
