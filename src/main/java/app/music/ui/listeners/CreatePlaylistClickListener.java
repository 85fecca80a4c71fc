/*
 * Logs a create click on the playlist tab, then asks the hosting playlist fragment to open its
 * create dialog.
 */
package app.music.ui.listeners;

import android.view.View;

import com.galrifen.player.music.ui.fragment.PlayListFragment;

import app.util2.StatisticsTracker;

public final class CreatePlaylistClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        StatisticsTracker.getInstance().logEvent("playlist_tab_action", "act", "click_create");
        PlayListFragment.openCreateDialog(fragment);
    }

    public CreatePlaylistClickListener(PlayListFragment fragment) {
        this.fragment = fragment;
    }

    public final PlayListFragment fragment;
}
