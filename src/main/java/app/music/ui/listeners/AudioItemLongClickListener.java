/*
 * Logs a long press on a song row and opens the fragment's editor at that row.
 */
package app.music.ui.listeners;

import android.view.View;

import app.util2.StatisticsTracker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.music.ui.fragment.AudioListFragment;

public final class AudioItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
    public final AudioListFragment fragment;

    public AudioItemLongClickListener(AudioListFragment audioListFragment) {
        this.fragment = audioListFragment;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int i) {
        StatisticsTracker instance = StatisticsTracker.getInstance();
        instance.trackEvent("song_list_action", "act", "hold_song", "page", AudioListFragment.getListTag(this.fragment));
        this.fragment.openEditor(i);
        // Returning true reports the long press as handled to the adapter.
        return true;
    }
}
