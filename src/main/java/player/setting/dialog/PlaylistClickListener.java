/*
 * Click handler that asks the VideoListDialog's presenter to toggle loop mode, tagging the call
 * with "playlist"; it does nothing when no presenter is set.
 */
package player.setting.dialog;

import android.view.View;

import app.player.ui2.BasePlayerView;

public final class PlaylistClickListener implements View.OnClickListener {
    public final VideoListDialog panel;

    @Override
    public final void onClick(View view) {
        BasePlayerView presenter = VideoListDialog.getPresenter(this.panel);
        if (presenter != null) {
            presenter.toggleLoopMode("playlist");
        }
    }

    public PlaylistClickListener(VideoListDialog playlistPanel) {
        this.panel = playlistPanel;
    }
}
