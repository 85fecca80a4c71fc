/*
 * Display contract for a screen that shows either one updated playlist or an error.
 */
package app.music.audio.check;

import app.contract.ContentView;

import com.galrifen.player.music.data.entity.Playlist;

public interface PlaylistUpdateView extends ContentView {
    void showError();

    void updatePlaylist(Playlist playlist);

    /**
     * Passes attach and release to ContentView.ContentViewUtils; no detach helper is offered for
     * this view.
     */
    final class PlaylistUpdateViewHelper {
        public static void onAttach(PlaylistUpdateView playlistUpdateView) {
            ContentView.ContentViewUtils.onAttach(playlistUpdateView);
        }

        public static void onRelease(PlaylistUpdateView playlistUpdateView) {
            ContentView.ContentViewUtils.onRelease(playlistUpdateView);
        }
    }
}
