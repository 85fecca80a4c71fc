/*
 * Runnable that calls the view controller's onStop when it runs, and skips the call when no
 * controller is set.
 */
package app.player2;

public class StartRunnable implements Runnable {
    public final VideoPlayerView videoPlayerView;

    public StartRunnable(VideoPlayerView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
    }

    @Override
    public void run() {
        if (VideoPlayerView.getController(videoPlayerView) != null) {
            VideoPlayerView.getController(videoPlayerView).onStop();
        }
    }
}
