/*
 * Handles the add button on an empty song list. On a playlist detail page other than playlist 2,
 * it logs the tap and opens the playlist selection screen. When the cached library holds no songs,
 * it shows a no-music toast instead.
 */
package app.music.ui.listeners;

import android.view.View;

import app.music.audio.sort.AudioDataCache;
import app.ui.ToastUtils;
import app.util2.MediaUiUtils;
import app.util2.StatisticsTracker;

import com.galrifen.player.music.ui.fragment.AudioListFragment;
import com.galrifen.player.music.ui.fragment.SelectPlaylistFragment;
import com.galrifen.videoplayer.R;

public final class EmptyListAddClickListener implements View.OnClickListener {
    public final AudioListFragment fragment;

    public EmptyListAddClickListener(AudioListFragment audioListFragment) {
        this.fragment = audioListFragment;
    }

    @Override
    public final void onClick(View view) {
        // On the all-songs list, or for playlist id 2, a tap does nothing and logs nothing.
        if (AudioListFragment.isFromPlaylistDetail(this.fragment) && AudioListFragment.getPlaylistIdOf(this.fragment) != 2L) {
            StatisticsTracker.getInstance().trackEvent("song_list_action", "act", "emptylist_add_song", "page", AudioListFragment.getListTag(this.fragment));
            if (AudioDataCache.Companion.getInstance().getAudioList().size() > 0) {
                // The selection screen receives the playlist id and the fragment's current songs
                // as its arguments, and the helper performs the navigation.
                MediaUiUtils.navigateSafe(androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment), R.id.action_select_playlist, SelectPlaylistFragment.Companion.createArgs(AudioListFragment.getPlaylistIdOf(this.fragment), this.fragment.getList()));
                return;
            }
            String string = this.fragment.getString(R.string.tip_no_music);
            ToastUtils.showToast(string);
        }
    }
}
