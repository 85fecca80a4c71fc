/*
 * Runnable that, when run, shows the fragment's traceless tips through the fragment held by the
 * visibility callback that posted it.
 */
package app.home.video;

import com.galrifen.player.ui.fragment.HomeVideoFragment;

public final class HomeHistoryHideRunnable implements Runnable {
    public final HomeHistoryVisibilityCallback callback;

    @Override
    public final void run() {
        callback.fragment.showTracelessTips();
    }

    public HomeHistoryHideRunnable(HomeHistoryVisibilityCallback callback) {
        this.callback = callback;
    }
}
