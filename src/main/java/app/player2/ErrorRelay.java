/*
 * Logs both error codes under the view's tag and then defers to the controller. The error counts
 * as handled only when a controller exists and its onError returns true.
 */
package app.player2;

import app.util.Logger;

public class ErrorRelay implements VideoPlayer.OnErrorListener {
    public final VideoPlayerView videoPlayerView;

    public ErrorRelay(VideoPlayerView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
    }

    @Override
    public boolean onError(VideoPlayer mp, int framework_err, int impl_err, String detail) {
        Logger.i(VideoPlayerView.getTag(videoPlayerView), "Error: " + framework_err + "," + impl_err);
        return VideoPlayerView.getController(videoPlayerView) != null && VideoPlayerView.getController(videoPlayerView).onError(framework_err, impl_err, detail);
    }
}
