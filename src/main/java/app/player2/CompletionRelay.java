/*
 * Turns a player's completion callback into a call to the view controller's onResume, which is
 * skipped when no controller is set.
 */
package app.player2;

public class CompletionRelay implements VideoPlayer.OnCompletionListener {
    public final VideoPlayerView videoPlayerView;

    public CompletionRelay(VideoPlayerView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
    }

    @Override
    public void onCompletion(VideoPlayer mp) {
        if (VideoPlayerView.getController(videoPlayerView) != null)
            VideoPlayerView.getController(videoPlayerView).onResume();
    }
}
