/*
 * Passes surface callbacks to the view. Creation goes to onSurfaceCreated, and size changes go to
 * onSurfaceChanged with the width and height dropped.
 */
package app.player2;

public class SurfaceChangedRelay implements VideoPlayer.OnSurfaceChangedListener {
    public final VideoPlayerView videoPlayerView;

    public SurfaceChangedRelay(VideoPlayerView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
    }

    @Override
    public void onSurfaceCreated() {
        videoPlayerView.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        videoPlayerView.onSurfaceChanged();
    }
}
