/*
 * Forwards the player's int time value to the view controller's onSeek, only when a controller is
 * set.
 */
package app.player2;

public class TimeChangeRelay implements VideoPlayer.OnTimeChangeListener {
    public final VideoPlayerView videoPlayerView;

    public TimeChangeRelay(VideoPlayerView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
    }

    @Override
    public void onTimeChanged(int totalSeconds) {
        if (VideoPlayerView.getController(videoPlayerView) != null)
            VideoPlayerView.getController(videoPlayerView).onSeek(totalSeconds);
    }
}
