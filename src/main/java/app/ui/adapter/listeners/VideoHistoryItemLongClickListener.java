/*
 * Long-click listener for a history video row that passes the UIVideoInfo at the holder's position
 * to the listener's onHistoryItemAction.
 */
package app.ui.adapter.listeners;

import android.view.View;

import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.ui.adapter.VideoHistoryAdapter;

public class VideoHistoryItemLongClickListener implements View.OnLongClickListener {
    public final VideoHistoryAdapter adapter;
    public final VideoHistoryAdapter.VideoViewHolder holder;

    public VideoHistoryItemLongClickListener(VideoHistoryAdapter.VideoViewHolder videoViewHolder, VideoHistoryAdapter videoHistoryAdapter) {
        this.holder = videoViewHolder;
        this.adapter = videoHistoryAdapter;
    }

    @Override
    public boolean onLongClick(View view) {
        int adapterPosition = this.holder.getAdapterPosition();
        // A missing list or an invalid position returns false, leaving the press unconsumed; e.g.
        // position 5 in a five-item list.
        if (VideoHistoryAdapter.getVideos(this.adapter) == null || VideoHistoryAdapter.getVideos(this.adapter).size() <= adapterPosition || VideoHistoryAdapter.getVideos(this.adapter).isEmpty() || adapterPosition < 0) {
            return false;
        }
        UIVideoInfo videoInfo = (UIVideoInfo) VideoHistoryAdapter.getVideos(this.adapter).get(adapterPosition);
        // Without a listener the press is also unconsumed; true is returned only after the action
        // is delivered.
        if (VideoHistoryAdapter.getListener(this.adapter) == null) {
            return false;
        }
        VideoHistoryAdapter.getListener(this.adapter).onHistoryItemAction(videoInfo);
        return true;
    }
}
