/*
 * Shows playback rate options in a RecyclerView, one TextView per VideoInfo2 with its title
 * followed by "x". The list is held in a static field, so all adapter instances share it, and
 * updateRates replaces it and redraws every row. Each row's clicks go to a RateItemClickListener
 * given the holder and this adapter, while onRateChangeListener is stored here and exposed through
 * the static getOnRateChangeListener.
 */
package com.ixnobex.feature.player.ui.controller.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.control.model.VideoInfo2;
import app.player.control.anim.PlayerCallback;
import app.player.control.anim.RateItemClickListener;

import com.player.ui.R;
import com.player.ui.R$color;

import java.util.List;

public class VideoRateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so constructing another adapter or calling updateRates on any instance changes the
     * list every instance shows.
     */
    public static List<VideoInfo2> rates;

    public PlayerCallback onRateChangeListener;

    public VideoRateAdapter(List<VideoInfo2> rate) {
        rates = rate;
    }

    public static PlayerCallback getOnRateChangeListener(VideoRateAdapter adapter) {
        return adapter.onRateChangeListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so onBindViewHolder always takes the rate branch.
        return 0;
    }

    @Override
    public int getItemCount() {
        return rates == null ? 0 : rates.size();
    }

    public void updateRates(List<VideoInfo2> rates) {
        this.rates = rates;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                // Positions outside the current list are skipped, leaving the recycled row as it
                // was.
                if (rates != null && rates.size() > position && !rates.isEmpty() && position >= 0) {
                    VideoRateViewHolder rateViewHolder = (VideoRateViewHolder)holder;
                    VideoInfo2 rate = rates.get(position);
                    Context context = rateViewHolder.rateText.getContext();
                    rateViewHolder.rateText.setText(rate.title + "x");
                    // Entries with isHidden set are drawn in video_colorPrimary, and all others in
                    // white.
                    if (rate.isHidden)
                        rateViewHolder.rateText.setTextColor(context.getResources().getColor(R$color.video_colorPrimary));
                    else
                        rateViewHolder.rateText.setTextColor(context.getResources().getColor(R$color.white));
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_rate, parent, false);
        return new VideoRateViewHolder(view);
    }

    public void setOnRateChangeListener(PlayerCallback callback) {
        this.onRateChangeListener = callback;
    }

    public class VideoRateViewHolder extends RecyclerView.ViewHolder {
        public TextView rateText;
        public VideoRateViewHolder(View v) {
            super(v);
            rateText = (TextView) v.findViewById(R.id.txt_video_rate);
            // The click listener is attached once per created row rather than per bind, so it must
            // look up the row's current position itself.
            v.setOnClickListener(new RateItemClickListener(this, VideoRateAdapter.this));
        }
    }


}
