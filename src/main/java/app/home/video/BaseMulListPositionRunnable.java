package app.home.video;

import com.galrifen.player.ui.fragment.BaseMulListMvpFragment;

/**
 * Deferred call to the fragment's updateLayout for the position captured at construction.
 */
public final class BaseMulListPositionRunnable implements Runnable {
    @Override
    public final void run() {
        fragment.updateLayout(position);
    }

    public BaseMulListPositionRunnable(BaseMulListMvpFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public final BaseMulListMvpFragment fragment;
    public final int position;
}
