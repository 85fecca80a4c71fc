package app.home.video;

import com.galrifen.player.ui.fragment.BaseMulListMvpFragment;

/**
 * Deferred call to the fragment's notifyDataChanged, meant to be posted to a handler or view.
 */
public final class BaseMulListRunnable implements Runnable {
    @Override
    public final void run() {
        fragment.notifyDataChanged();
    }

    public BaseMulListRunnable(BaseMulListMvpFragment fragment) {
        this.fragment = fragment;
    }

    public final BaseMulListMvpFragment fragment;
}
