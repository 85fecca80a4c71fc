/*
 * Click listener for a video row of the home file adapter. It maps the holder's current position
 * into the adapter's static video list and hands that VideoEntry to the image manager's
 * onVideoClick.
 */
package app.ui.adapter.listeners;

import android.view.View;

import app.model.VideoEntry;

import com.galrifen.player.ui.adapter.HomeVideoFileAdapter;

public class HomeVideoFileItemClickListener implements View.OnClickListener {
    public final HomeVideoFileAdapter adapter;
    public final HomeVideoFileAdapter.VideoViewHolder holder;

    public HomeVideoFileItemClickListener(HomeVideoFileAdapter.VideoViewHolder videoViewHolder, HomeVideoFileAdapter homeVideoFileAdapter) {
        this.holder = videoViewHolder;
        this.adapter = homeVideoFileAdapter;
    }

    @Override
    public void onClick(View view) {
        // Can be -1 when the holder is detached or its layout is pending, so the range check below
        // is needed.
        int adapterPosition = this.holder.getAdapterPosition();
        // Null list, negative position or position at or past the size skips the click; e.g. size
        // 3 with position 3 does nothing.
        if (HomeVideoFileAdapter.videoList != null && HomeVideoFileAdapter.videoList.size() > adapterPosition && !HomeVideoFileAdapter.videoList.isEmpty() && adapterPosition >= 0) {
            VideoEntry videoEntry = (VideoEntry) HomeVideoFileAdapter.videoList.get(adapterPosition);
            if (HomeVideoFileAdapter.getImageManager(this.adapter) != null) {
                HomeVideoFileAdapter.getImageManager(this.adapter).onVideoClick(videoEntry);
            }
        }
    }
}
