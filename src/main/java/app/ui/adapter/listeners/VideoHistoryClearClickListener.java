/*
 * Click listener made with a history adapter's MoreViewHolder. A click calls onMoreClick on the
 * adapter's listener when one is set and does nothing otherwise.
 */
package app.ui.adapter.listeners;

import android.view.View;

import com.galrifen.player.ui.adapter.VideoHistoryAdapter;

public class VideoHistoryClearClickListener implements View.OnClickListener {
    public final VideoHistoryAdapter adapter;
    public final VideoHistoryAdapter.MoreViewHolder holder;

    public VideoHistoryClearClickListener(VideoHistoryAdapter.MoreViewHolder moreViewHolder, VideoHistoryAdapter videoHistoryAdapter) {
        this.holder = moreViewHolder;
        this.adapter = videoHistoryAdapter;
    }

    @Override
    public void onClick(View view) {
        // The listener is fetched again for the call, so it is read twice per click.
        if (VideoHistoryAdapter.getListener(this.adapter) != null) {
            VideoHistoryAdapter.getListener(this.adapter).onMoreClick();
        }
    }
}
