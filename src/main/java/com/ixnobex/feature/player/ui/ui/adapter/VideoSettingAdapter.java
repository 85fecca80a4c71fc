package com.ixnobex.feature.player.ui.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.player.ui.R;

import java.util.List;

/**
 * The grid of the player's settings sheet. Items that show a state (loop mode, mute, decoder)
 * draw it from the flags the sheet sets here.
 */
public class VideoSettingAdapter extends BaseQuickAdapter<VideoSettingAdapter.SettingItem, BaseViewHolder> {

    /**
     * One entry of the grid; its title tells it apart from the others.
     */
    public static class SettingItem {
        public final int icon;
        public final String title;

        public SettingItem(int icon, String title) {
            this.icon = icon;
            this.title = title;
        }

        public String getIdentity() {
            return title;
        }
    }

    public boolean loopEnabled;
    public boolean mute;
    public boolean subtitleEnabled;
    /**
     * The loop mode: 0 repeats the current video, 1 plays it once, 2 plays the list.
     */
    public int speedIndex;
    /**
     * 0 hardware, 1 software.
     */
    public int selectedDecoder;

    public VideoSettingAdapter(List<SettingItem> items) {
        super(R.layout.player_item_video_setting, items);
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setSubtitleEnabled(boolean subtitleEnabled) {
        this.subtitleEnabled = subtitleEnabled;
    }

    public void setSpeedIndex(int speedIndex) {
        this.speedIndex = speedIndex;
    }

    public void setSelectedDecoder(int selectedDecoder) {
        this.selectedDecoder = selectedDecoder;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, SettingItem item) {
        int icon = item.icon;
        String title = item.title;
        boolean selected = false;
        if (icon == R.drawable.player_ic_loop_none) {
            icon = speedIndex == 0 ? R.drawable.player_ic_loop_single
                    : speedIndex == 2 ? R.drawable.player_ic_loop_order_list : R.drawable.player_ic_loop_none;
        } else if (icon == R.drawable.player_ic_mute) {
            selected = mute;
        } else if (icon == R.drawable.player_ic_decoder_hw) {
            title = mContext.getString(selectedDecoder == 0 ? R.string.decoder_hw : R.string.decoder_sw);
        }
        ImageView iconView = holder.getView(R.id.ivSettingIcon);
        iconView.setImageResource(icon);
        iconView.setSelected(selected);
        iconView.setAlpha(selected ? 0.5f : 1f);
        holder.setText(R.id.tvSettingTitle, title);
    }
}
