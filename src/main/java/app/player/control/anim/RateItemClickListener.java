/*
 * Handles a tap on one playback-rate row of VideoRateAdapter, working on the adapter's static
 * rates list. Every entry whose id matches the tapped one is marked through isHidden, and all
 * other entries are cleared. A toast then shows the rate as a percentage, the adapter's
 * rate-change listener is told, and the whole list is redrawn.
 */
package app.player.control.anim;

import android.content.Context;
import android.view.View;

import app.player.control.model.VideoInfo2;
import app.ui.ToastUtils;

import com.ixnobex.feature.player.ui.controller.views.VideoRateAdapter;
import com.player.ui.R;

/**
 * Click listener for video rate items.
 */
public class RateItemClickListener implements View.OnClickListener {
    public final VideoRateAdapter.VideoRateViewHolder holder;
    public final VideoRateAdapter adapter;

    public RateItemClickListener(VideoRateAdapter.VideoRateViewHolder holder, VideoRateAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns -1 (NO_POSITION) while a layout is pending, hence the pos < 0
        // check alongside the size and null checks.
        int pos = holder.getAdapterPosition();
        if (VideoRateAdapter.rates == null || VideoRateAdapter.rates.size() <= pos
                || VideoRateAdapter.rates.isEmpty() || pos < 0 || v == null) {
            return;
        }
        Context ctx = v.getContext();
        if (ctx == null) return;

        VideoInfo2 clicked = VideoRateAdapter.rates.get(pos);
        int size = VideoRateAdapter.rates.size();
        for (int i = 0; i < size; i++) {
            VideoInfo2 item = VideoRateAdapter.rates.get(i);
            if (item.id == clicked.id) {
                // An entry that is already marked counts as already selected, and the click ends
                // here with no toast, callback or redraw.
                if (item.isHidden) return;
                item.isHidden = true;
                clicked.isHidden = true;
                // title holds the rate as text; for example, "1.5" shows a toast ending in
                // "150.0%". Text that does not parse as a number throws NumberFormatException.
                float rate = Float.valueOf(item.title);
                ToastUtils.showShortToast(ctx.getString(R.string.slide_to_adjust_tips) + " " + rate * 100 + "%");
                if (VideoRateAdapter.getOnRateChangeListener(adapter) != null) {
                    VideoRateAdapter.getOnRateChangeListener(adapter).onPlayerChanged(clicked);
                }
            } else {
                item.isHidden = false;
            }
        }
        // All rows are redrawn because the flags may have changed anywhere in the list.
        adapter.notifyDataSetChanged();
    }
}
