/*
 * Handles taps on the playlist cover: every tap is logged with the page name, but only playlists
 * that are not default ones navigate to the edit screen, tagged with the click_cover source.
 */
package app.music.ui.listeners;

import android.view.View;

import com.galrifen.player.music.ui.fragment.PlayListDetailFragment;

import app.music.audio.sort.PlaylistListModel;
import app.util2.StatisticsTracker;

public final class CoverClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        StatisticsTracker.getInstance().logEvent("song_list_action", "act", "click_cover", "page", fragment.getPageName());
        if (!PlaylistListModel.Companion.isDefaultPlaylist(fragment.getPlaylistId())) {
            fragment.navigateToEdit("click_cover");
        }
    }

    public CoverClickListener(PlayListDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final PlayListDetailFragment fragment;
}
