/*
 * Click listener for a history video row. It reads the holder's current position, takes that
 * UIVideoInfo from the adapter's video list, and passes it with the clicked view to
 * onHistoryItemClick.
 */
package app.ui.adapter.listeners;

import android.view.View;

import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.ui.adapter.VideoHistoryAdapter;

public class VideoHistoryItemClickListener implements View.OnClickListener {
    public final VideoHistoryAdapter adapter;
    public final VideoHistoryAdapter.VideoViewHolder holder;

    public VideoHistoryItemClickListener(VideoHistoryAdapter.VideoViewHolder videoViewHolder, VideoHistoryAdapter videoHistoryAdapter) {
        this.holder = videoViewHolder;
        this.adapter = videoHistoryAdapter;
    }

    @Override
    public void onClick(View view) {
        int adapterPosition = this.holder.getAdapterPosition();
        // A null or empty list, a negative position such as -1 from a detached holder, or a
        // position at or past the size skips the callback.
        if (VideoHistoryAdapter.getVideos(this.adapter) != null && VideoHistoryAdapter.getVideos(this.adapter).size() > adapterPosition && !VideoHistoryAdapter.getVideos(this.adapter).isEmpty() && adapterPosition >= 0) {
            UIVideoInfo videoInfo = (UIVideoInfo) VideoHistoryAdapter.getVideos(this.adapter).get(adapterPosition);
            if (VideoHistoryAdapter.getListener(this.adapter) != null) {
                VideoHistoryAdapter.getListener(this.adapter).onHistoryItemClick(videoInfo, view);
            }
        }
    }
}
