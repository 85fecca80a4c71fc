/*
 * Lists TrackInfo entries in a RecyclerView, one row per track, each labelled with the localized
 * language string, a 1-based index and the track's language. The isDefault track is tinted
 * video_rate_txt and the rest white. setItems swaps the list and redraws every row. Each holder
 * hands its clicks to a TrackClickListener built with itself and this adapter, and the static
 * getListener exposes whatever setListener stored.
 */
package com.ixnobex.feature.player.ui.controller.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.control.anim.TrackClickListener;
import app.player.control.anim.TrackSelectListener;
import app.player.control.model.TrackInfo;

import com.player.ui.R;
import com.player.ui.R$color;

import java.util.List;

public class VideoTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<TrackInfo> items;

    /**
     * 事件监听
     */
    public TrackSelectListener listener;

    public void setListener(TrackSelectListener listener) {
        this.listener = listener;
    }

    public VideoTrackAdapter(List<TrackInfo> items) {
        this.items = items;
    }

    public static TrackSelectListener getListener(VideoTrackAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any data exists.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public void setItems(List<TrackInfo> list) {
        this.items = list;
        // The list reference is kept, not copied, so later edits to the caller's list only show
        // when rows rebind; notifyDataSetChanged rebinds every row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                // Binding is skipped when the position falls outside the current list, for example
                // position 3 after the list shrank to two items without a notify; that row then
                // keeps its old text.
                if (items != null && items.size() > position && !items.isEmpty() && position >= 0) {
                    bindVideoViewHolder((TrackViewHolder) holder, position);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_track, parent, false);
        return new TrackViewHolder(view);
    }

    private void bindVideoViewHolder(TrackViewHolder holder, int position) {
        TrackInfo item = items.get(position);
        Context context = holder.titleView.getContext();
        String language = context.getString(R.string.language);
        StringBuilder stringBuilder = new StringBuilder(language);
        // Example: position 2 with language "en" gives the language string followed by "3: en",
        // while a null or empty language gives "3: -".
        stringBuilder.append(position + 1).append(": ");
        if (TextUtils.isEmpty(item.language)) {
            stringBuilder.append("-");
        } else {
            stringBuilder.append(item.language);
        }
        holder.titleView.setText(stringBuilder);

        if (item.isDefault) {
            holder.titleView.setTextColor(context.getResources().getColor(R$color.video_rate_txt));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R$color.white));
        }
    }

    public class TrackViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TrackViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_video_track);
            // The click listener is attached once, when the holder is created, rather than on
            // every bind.
            itemView.setOnClickListener(new TrackClickListener(this, VideoTrackAdapter.this));
        }
    }

}
