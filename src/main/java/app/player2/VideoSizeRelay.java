package app.player2;

import app.util.Logger;

public class VideoSizeRelay implements VideoPlayer.OnVideoSizeChangedListener {
    public final VideoPlayerView videoPlayerView;

    public VideoSizeRelay(VideoPlayerView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
    }

    @Override
    public void onVideoSizeChanged(VideoPlayer mp, int width, int height, int sar_num) {
        Logger.d(VideoPlayerView.getTag(videoPlayerView), "onVideoSizeChanged width = " + width + " height = " + height);
        // Marks the view attached and refreshes its stored size from the view's own getters, not
        // the callback arguments. Only the renderer receives sar_num.
        VideoPlayerView.setAttached(videoPlayerView, true);
        VideoPlayerView.setVideoWidth(videoPlayerView, videoPlayerView.getVideoWidth());
        VideoPlayerView.setVideoHeight(videoPlayerView, videoPlayerView.getVideoHeight());
        if (VideoPlayerView.getRenderer(videoPlayerView) != null) {
            VideoPlayerView.getRenderer(videoPlayerView).onVideoSizeChanged(width, height, sar_num);
        }
        if (VideoPlayerView.getController(videoPlayerView) != null) {
            VideoPlayerView.getController(videoPlayerView).onSizeChanged(width, height);
        }
    }
}
