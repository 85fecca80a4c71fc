/*
 * Deferred work that calls showHead(true) on the home nested scroll view. Only when built with
 * shouldRefresh true does it then ask the presenter, if attached, to load recent videos.
 */
package app.home.video;

import com.galrifen.player.R;
import com.galrifen.player.mvp.presenter.HomeVideoPresenter;
import com.galrifen.player.ui.fragment.HomeVideoFragment;
import com.galrifen.player.ui.widget.HomeNestedScrollerView;

public final class HomeVideoScrollRunnable implements Runnable {
    @Override
    public final void run() {
        ((HomeNestedScrollerView) fragment.findViewCached(R.id.homeNestedView)).showHead(true);
        // The head is shown whether or not a refresh follows; a missing presenter silently skips
        // the reload.
        if (shouldRefresh) {
            HomeVideoPresenter presenter = fragment.getMPresenter();
            if (presenter != null) {
                presenter.loadRecentVideos();
            }
        }

    }

    public HomeVideoScrollRunnable(HomeVideoFragment fragment, boolean shouldRefresh) {
        this.fragment = fragment;
        this.shouldRefresh = shouldRefresh;
    }

    public final HomeVideoFragment fragment;
    public final boolean shouldRefresh;
}
