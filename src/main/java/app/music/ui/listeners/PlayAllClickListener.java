/*
 * Plays the whole current song list when the play-all button is tapped. Before that it logs the
 * tap and records whether the list is a playlist detail page or all songs.
 */
package app.music.ui.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.player.stats.StatsTracker;
import app.util2.MediaUiUtils;
import app.util2.StatisticsTracker;

import com.galrifen.player.music.ui.fragment.AudioListFragment;

public final class PlayAllClickListener implements View.OnClickListener {
    public final AudioListFragment fragment;

    public PlayAllClickListener(AudioListFragment audioListFragment) {
        this.fragment = audioListFragment;
    }

    @Override
    public final void onClick(View view) {
        StatisticsTracker instance = StatisticsTracker.getInstance();
        instance.trackEvent("song_list_action", "act", "playall", "page", AudioListFragment.getListTag(this.fragment));
        StatsTracker instance2 = StatsTracker.getInstance();
        instance2.setFrom(AudioListFragment.isFromPlaylistDetail(this.fragment) ? "playlist" : "allsong");
        FragmentActivity activity = this.fragment.getActivity();
        // Without an activity nothing plays, although the tap is already logged.
        if (activity != null) {
            // Where a row tap passes the tapped index, this passes -1, since no single song was
            // picked.
            MediaUiUtils.startMusicPlaylist(activity, this.fragment.getList(), -1, AudioListFragment.getPlaylistIdOf(this.fragment));
        }
    }
}
