/*
 * Deferred work that first shows an empty video list on the home fragment and then, only when a
 * presenter is attached, asks that presenter to load the history again.
 */
package app.home.video;

import com.galrifen.player.mvp.presenter.HomeVideoPresenter;
import com.galrifen.player.ui.fragment.HomeVideoFragment;

import java.util.ArrayList;

public final class HomeVideoClearRunnable implements Runnable {
    @Override
    public final void run() {
        fragment.showVideos(new ArrayList<>());
        HomeVideoPresenter presenter = fragment.getMPresenter();
        if (presenter != null) {
            presenter.loadHistory();
        }

    }

    public HomeVideoClearRunnable(HomeVideoFragment fragment) {
        this.fragment = fragment;
    }

    public final HomeVideoFragment fragment;
}
