/*
 * Click listener built from a MoreViewHolder and its adapter. A click calls onMoreClick on the
 * adapter's image manager when one is set.
 */
package app.ui.adapter.listeners;

import android.view.View;

import com.galrifen.player.ui.adapter.HomeVideoFileAdapter;

public class HomeVideoFileButtonClickListener implements View.OnClickListener {
    public final HomeVideoFileAdapter adapter;
    public final HomeVideoFileAdapter.MoreViewHolder holder;

    public HomeVideoFileButtonClickListener(HomeVideoFileAdapter.MoreViewHolder moreViewHolder, HomeVideoFileAdapter homeVideoFileAdapter) {
        this.holder = moreViewHolder;
        this.adapter = homeVideoFileAdapter;
    }

    @Override
    public void onClick(View view) {
        // The manager is looked up twice per click; a null first result makes the click a no-op.
        if (HomeVideoFileAdapter.getImageManager(this.adapter) != null) {
            HomeVideoFileAdapter.getImageManager(this.adapter).onMoreClick();
        }
    }
}
