/*
 * Confirmation callback for removing songs from the audio list. The deleteMode flag fixed at
 * construction picks one of two paths: submitting the songs to the presenter and logging a delete,
 * or removing them from the fragment's current playlist and logging a del_plist event.
 */
package app.music.ui.listeners;

import com.galrifen.player.music.mvp.presenter.AudioListPresenter;
import com.galrifen.player.music.ui.fragment.AudioListFragment;

import app.network.dialog.NormalTipDialog;
import app.util2.StatisticsTracker;

import java.util.List;

public final class DeleteSongsConfirm implements NormalTipDialog.Listener {
    @Override
    public void onConfirm() {
        // The early return keeps the two paths exclusive; without it a confirmed delete would also
        // remove the songs from the playlist.
        if (deleteMode) {
            AudioListPresenter mPresenter = listFragment.getMPresenter();
            if (mPresenter != null) {
                mPresenter.submitAudioList(songs);
            }
            StatisticsTracker.getInstance().logEvent("song_list_action", "act", "delete", "page", AudioListFragment.getListTag(listFragment));
            return;
        }
        AudioListPresenter mPresenter2 = listFragment.getMPresenter();
        if (mPresenter2 != null) {
            // The playlist id is read from the fragment at confirm time, not when this listener
            // was built.
            mPresenter2.removeAudiosFromPlaylist(AudioListFragment.getPlaylistIdOf(listFragment), songs);
        }
        StatisticsTracker.getInstance().logEvent("song_list_action", "act", "del_plist", "page", AudioListFragment.getListTag(listFragment));
    }

    @Override
    public void onCancel() {
    }

    public DeleteSongsConfirm(AudioListFragment listFragment, boolean deleteMode, List songs) {
        this.listFragment = listFragment;
        this.deleteMode = deleteMode;
        this.songs = songs;
    }

    public final AudioListFragment listFragment;
    public final boolean deleteMode;
    public final List songs;
}
