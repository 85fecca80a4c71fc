/*
 * Handles a tap on a playlist row. It logs a tracking event and may queue a task for the
 * playlist-back interstitial placement. It then clears the first-open flag and navigates to the
 * playlist detail screen with the tapped playlist's id, name and cover.
 */
package app.music.ui.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.ui.fragment.PlayListDetailFragment;
import com.galrifen.player.music.ui.fragment.PlayListFragment;
import com.galrifen.videoplayer.R;

import app.ads2.AdPlacements;
import app.util2.DownloadTaskManager;
import app.util2.MediaUiUtils;
import app.util2.PreferenceUtils;
import app.util2.StatisticsTracker;

public final class PlayListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final PlayListFragment fragment;

    public PlayListItemClickListener(PlayListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position) {
        StatisticsTracker.getInstance().putTrackValue("playlist_tab_action","act","click_plist");
        // No task is queued on the first playlist open, since a missing flag counts as true, nor
        // for a playlist with no audio. For example, a later tap on a playlist of 3 tracks queues
        // it.
        if(!PreferenceUtils.getBoolean("is_first_open_playlist",true) && ((Playlist) PlayListFragment.getList(fragment).get(position)).getAudioCount()>0){
            DownloadTaskManager.addTask(AdPlacements.musicPlaylistBackInterstitial);
        }
        // Cleared after the check, so only the first tap ever is exempt.
        PreferenceUtils.putBoolean("is_first_open_playlist",false);
        // The tapped playlist is read from the fragment's list by position for each of the three
        // arguments.
        MediaUiUtils.navigateSafe(androidx.navigation.fragment.NavHostFragment.findNavController(fragment), R.id.action_play_list_detail, PlayListDetailFragment.Companion.newArguments(((Playlist) PlayListFragment.getList(fragment).get(position)).getId(), ((Playlist) PlayListFragment.getList(fragment).get(position)).getName(), ((Playlist) PlayListFragment.getList(fragment).get(position)).getCover()));
    }

}
