/*
 * Carries out the deletion the user confirmed in a tip dialog on the edit list. On confirm it
 * works out a state code from how much of the list is selected. It then either edits the songs
 * through the presenter and disables the delete row, or removes the songs from the edited
 * playlist. Each path is logged under its own action name, and cancel does nothing.
 */
package app.music.ui.listeners;

import android.widget.LinearLayout;

import app.network.dialog.NormalTipDialog;
import app.util2.StatisticsTracker;

import com.galrifen.player.R;
import com.galrifen.player.music.mvp.presenter.AudioListEditPresenter;
import com.galrifen.player.music.ui.fragment.AudioListEditFragment;

import java.util.List;

public final class DeleteConfirmCallback implements NormalTipDialog.Listener {
    public final AudioListEditFragment fragment;
    /**
     * When true, the songs themselves are edited away; when false, they are only removed from the
     * playlist.
     */
    public final boolean $deleteSongs;
    /**
     * The songs to act on, captured when the dialog callback is built.
     */
    public final List $audios;

    public DeleteConfirmCallback(AudioListEditFragment audioListEditFragment, boolean z, List list) {
        this.fragment = audioListEditFragment;
        this.$deleteSongs = z;
        this.$audios = list;
    }

    @Override
    public void onConfirm() {
        String str;
        // State codes by example: a one-song list gives 1 if its song is selected and an empty
        // string otherwise; 5 of 5 selected gives 3; 2 of 5 gives 2; 1 of 5 gives 1. Because the
        // one-song case is checked first, a fully selected single song yields 1, not 3.
        if (this.fragment.list.size() == 1) {
            str = this.fragment.mSelectedList.size() == 1 ? "1" : "";
        } else if (this.fragment.list.size() == this.fragment.mSelectedList.size()) {
            str = "3";
        } else {
            str = this.fragment.mSelectedList.size() > 1 ? "2" : "1";
        }
        if (this.$deleteSongs) {
            AudioListEditPresenter mPresenter = this.fragment.getMPresenter();
            if (mPresenter != null) {
                mPresenter.editAudioList(this.$audios);
            }
            AudioListEditFragment audioListEditFragment = this.fragment;
            AudioListEditFragment audioListEditFragment2 = audioListEditFragment;
            LinearLayout linearLayout = (LinearLayout) audioListEditFragment.findViewCached(R.id.llDelete);
            // The delete row is disabled once the request has been handed on, whether or not a
            // presenter was attached.
            audioListEditFragment2.setViewEnabled(linearLayout, false);
            StatisticsTracker.getInstance().trackEvent("song_select_action", "act", "delete", "page", this.fragment.pageSource, "state", str);
        } else {
            AudioListEditPresenter mPresenter2 = this.fragment.getMPresenter();
            if (mPresenter2 != null) {
                // Removal uses the fragment's playlist id together with the captured song list.
                mPresenter2.deleteAudioFromPlaylist(this.fragment.playlistId, this.$audios);
            }
            StatisticsTracker.getInstance().trackEvent("song_select_action", "act", "del_plist", "page", this.fragment.pageSource, "state", str);
        }
    }

    @Override
    public void onCancel() {
    }
}
