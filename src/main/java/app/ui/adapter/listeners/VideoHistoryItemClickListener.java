package app.ui.adapter.listeners;

import android.view.View;

import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.ui.adapter.VideoHistoryAdapter;

/**
 * Passes the clicked history entry and its view to the adapter listener.
 */
public class VideoHistoryItemClickListener implements View.OnClickListener {
    public final VideoHistoryAdapter adapter;
    public final VideoHistoryAdapter.VideoViewHolder holder;

    public VideoHistoryItemClickListener(VideoHistoryAdapter.VideoViewHolder videoViewHolder, VideoHistoryAdapter videoHistoryAdapter) {
        this.holder = videoViewHolder;
        this.adapter = videoHistoryAdapter;
    }

    @Override
    public void onClick(View view) {
        // -1 while unbound; the check below rejects it, along with a null, empty or shorter list.
        int adapterPosition = this.holder.getAdapterPosition();
        if (VideoHistoryAdapter.getVideos(this.holder.adapter) != null && VideoHistoryAdapter.getVideos(this.holder.adapter).size() > adapterPosition && !VideoHistoryAdapter.getVideos(this.holder.adapter).isEmpty() && adapterPosition >= 0) {
            UIVideoInfo videoInfo = (UIVideoInfo) VideoHistoryAdapter.getVideos(this.holder.adapter).get(adapterPosition);
            // With no listener the click is dropped after the lookup.
            if (VideoHistoryAdapter.getListener(this.holder.adapter) != null) {
                VideoHistoryAdapter.getListener(this.holder.adapter).onItemClick(videoInfo, view);
            }
        }
    }
}
