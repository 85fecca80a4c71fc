/*
 * Starts playback of the tapped song from the fragment's current list. Before that it logs the tap
 * with the list's page tag and records whether playback came from a playlist detail page or the
 * all-songs list.
 */
package app.music.ui.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.player.stats.StatsTracker;
import app.util2.MediaUiUtils;
import app.util2.StatisticsTracker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.music.ui.fragment.AudioListFragment;

public final class AudioItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final AudioListFragment fragment;

    public AudioItemClickListener(AudioListFragment audioListFragment) {
        this.fragment = audioListFragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position) {
        StatisticsTracker.getInstance().trackEvent("song_list_action", "act", "click_song", "page", AudioListFragment.getListTag(this.fragment));
        StatsTracker instance = StatsTracker.getInstance();
        instance.setFrom(AudioListFragment.isFromPlaylistDetail(this.fragment) ? "playlist" : "allsong");
        FragmentActivity activity = this.fragment.getActivity();
        // If the fragment has no activity, nothing is played, although both events above are
        // already recorded.
        if (activity != null) {
            // The tapped position becomes the start index within the list that is passed, together
            // with the list's playlist id.
            MediaUiUtils.startMusicPlaylist(activity, this.fragment.getList(), position, AudioListFragment.getPlaylistIdOf(this.fragment));
        }
    }
}
