/*
 * Confirmation callback for the playlist delete dialog on the detail screen: confirming logs the
 * delete_plist action and asks the presenter, if one is attached, to load audios for the current
 * playlist id; cancelling does nothing.
 */
package app.music.ui.listeners;

import com.galrifen.player.music.mvp.presenter.PlaylistDetailPresenter;
import com.galrifen.player.music.ui.fragment.PlayListDetailFragment;

import app.network.dialog.NormalTipDialog;
import app.util2.StatisticsTracker;

public final class DeletePlaylistConfirm implements NormalTipDialog.Listener {
    @Override
    public void onConfirm() {
        StatisticsTracker.getInstance().logEvent("song_list_action", "act", "delete_plist", "page", fragment.getPageName());
        PlaylistDetailPresenter mPresenter = fragment.getMPresenter();
        if (mPresenter != null) {
            mPresenter.loadAudios(fragment.getPlaylistId());
        }
    }

    @Override
    public void onCancel() {
    }

    public DeletePlaylistConfirm(PlayListDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final PlayListDetailFragment fragment;
}
