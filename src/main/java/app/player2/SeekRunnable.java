/*
 * Runnable that attaches the view's renderer to its current player. It returns early when either
 * one is missing, and it prints rather than rethrows any exception from attachToPlayer.
 */
package app.player2;

public class SeekRunnable implements Runnable {
    public final VideoPlayerView videoPlayerView;

    public SeekRunnable(VideoPlayerView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
    }

    @Override
    public void run() {
        if (VideoPlayerView.getPlayer(videoPlayerView) == null || VideoPlayerView.getRenderer(videoPlayerView) == null)
            return;
        try {
            VideoPlayerView.getRenderer(videoPlayerView).attachToPlayer(VideoPlayerView.getPlayer(videoPlayerView));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
