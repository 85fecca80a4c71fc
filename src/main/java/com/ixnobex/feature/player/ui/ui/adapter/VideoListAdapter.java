/*
 * Lists the playlist videos in rows showing a title, a thumbnail and a duration, and marks the row
 * at selectedIndex as selected. Binding a row first shows what the item already holds. If the
 * duration is missing, it then asks the video repository for the stored record and hands the
 * result to a consumer built for that row.
 */
package com.ixnobex.feature.player.ui.ui.adapter;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.player.ui.R;

import app.player.history.VideoRepository;
import app.player.model.VideoInfo2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import player.ui.adapter.TagMatchConsumer;

/**
 * The videos of the player's playlist panel. The playing one is marked; a row whose duration is
 * unknown gets it from the play history when the record arrives.
 */
public class VideoListAdapter extends BaseQuickAdapter<VideoInfo2, VideoListAdapter.Holder> {
    /**
     * The adapter position drawn as selected. Changing it does not refresh any rows, so the mark
     * only moves on rows bound after the change.
     */
    public int selectedIndex;

    public static class Holder extends BaseViewHolder {
        public final ImageView thumbnail;
        public final TextView title;
        public final TextView duration;

        public Holder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.ivVideoThumbnail);
            title = view.findViewById(R.id.tvVideoTitle);
            duration = view.findViewById(R.id.tvVideoDuration);
        }
    }

    public VideoListAdapter() {
        super(R.layout.player_item_video_list);
    }

    /**
     * Returns the same value as getSelectedIndex.
     */
    public int getPlayingPosition() {
        return selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected void convert(Holder holder, VideoInfo2 item) {
        String tag = item.getPath();
        // The row view is tagged with the item's path, which is the same value handed to the
        // consumer below.
        holder.itemView.setTag(tag);
        holder.title.setText(item.getTitle());
        // The title and the whole row share one selected state, which is true only when this row's
        // position equals selectedIndex.
        holder.title.setSelected(holder.getAdapterPosition() == selectedIndex);
        holder.itemView.setSelected(holder.getAdapterPosition() == selectedIndex);
        bindVideoInfo(this, holder, item);
        // The lookup runs on every bind of a row whose duration is zero or less and whose video id
        // is set. A row without an id keeps a blank duration. The result is delivered on the main
        // thread, and a failure is only printed.
        if (item.getDurationTime() <= 0 && item.getVideoId() != null) {
            VideoRepository.getInstance().findByVideoId(item.getVideoId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TagMatchConsumer<VideoInfo2>(this, tag, holder), Throwable::printStackTrace);
        }
    }

    /**
     * Shows the thumbnail and the duration of info in the row; a zero duration is left blank.
     */
    public static void bindVideoInfo(VideoListAdapter adapter, Holder holder, VideoInfo2 info) {
        long duration = info.getDurationTime();
        // Durations are in milliseconds, and formatElapsedTime takes seconds. For example, 125000
        // ms becomes 125 s and is shown as "02:05".
        holder.duration.setText(duration > 0 ? DateUtils.formatElapsedTime(duration / 1000) : "");
        // Without a thumbnail path the video path itself is loaded. When both are null, or the
        // adapter has no context yet, the image view keeps whatever it showed before.
        String thumbnail = info.getThumbnailPath() != null ? info.getThumbnailPath() : info.getPath();
        if (thumbnail != null && adapter.mContext != null) {
            Glide.with(adapter.mContext).load(thumbnail).into(holder.thumbnail);
        }
    }
}
