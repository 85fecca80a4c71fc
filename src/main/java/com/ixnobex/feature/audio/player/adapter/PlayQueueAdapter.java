/*
 * Binds each AudioInfoBean to a queue row with its title and artist. It registers the delete icon
 * for the adapter's child-click callback and colours the title by comparing the item with the
 * player's current audio.
 */
package com.ixnobex.feature.audio.player.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.audio.manager.PlayerServiceManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.videoplayer.R;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import java.util.List;

/**
 * Rows of the play queue: song and artist, a delete icon, and the song now playing in the accent
 * colour.
 */
public class PlayQueueAdapter extends BaseQuickAdapter<AudioInfoBean, BaseViewHolder> {

    public PlayQueueAdapter(List<AudioInfoBean> data) {
        super(R.layout.item_play_queue, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AudioInfoBean item) {
        helper.setText(R.id.tvSongName, item.getTitle());
        helper.setText(R.id.tvArtistName, item.getArtist());
        helper.addOnClickListener(R.id.ivDelete);
        AudioInfoBean current = PlayerServiceManager.getInstance().getCurrentAudio();
        // Matching is by id, not by reference. A null current audio leaves every row in the normal
        // colour, and the colour only changes when a row is bound again.
        boolean playing = current != null && current.getId() == item.getId();
        ((TextView) helper.getView(R.id.tvSongName)).setTextColor(ContextCompat.getColor(mContext,
                playing ? R.color.colorAccent : R.color.textColorPrimary));
    }
}
