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
        // the callback arguments. The renderer then lays the surface out again.
        VideoPlayerView.setAttached(videoPlayerView, true);
        VideoPlayerView.setVideoWidth(videoPlayerView, videoPlayerView.getVideoWidth());
        VideoPlayerView.setVideoHeight(videoPlayerView, videoPlayerView.getVideoHeight());
        if (VideoPlayerView.getRenderer(videoPlayerView) != null) {
            VideoPlayerView.getRenderer(videoPlayerView).updateVideoLayout();
        }
        if (VideoPlayerView.getController(videoPlayerView) != null) {
            VideoPlayerView.getController(videoPlayerView).onLayoutChanged(width, height);
        }
    }
}
