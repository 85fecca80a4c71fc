/*
 * Deferred work that reruns setupViews on the video list fragment each time it is run.
 */
package app.home.video;

import com.galrifen.player.ui.fragment.VideoListFragment;

public final class VideoListRefreshRunnable implements Runnable {
    @Override
    public final void run() {
        fragment.setupViews();
    }

    public VideoListRefreshRunnable(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    public final VideoListFragment fragment;
}
