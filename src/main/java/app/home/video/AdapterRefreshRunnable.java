/*
 * Posted work that asks the fragment for its adapter at run time and, when one exists, tells it
 * that its whole data set changed so every bound row is rebound; a null adapter is skipped.
 */
package app.home.video;

import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.player.ui.fragment.BaseMulListMvpFragment;

public final class AdapterRefreshRunnable implements Runnable {
    @Override
    public final void run() {
        RecyclerView.Adapter adapter = fragment.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    public AdapterRefreshRunnable(BaseMulListMvpFragment fragment) {
        this.fragment = fragment;
    }

    public final BaseMulListMvpFragment fragment;
}
