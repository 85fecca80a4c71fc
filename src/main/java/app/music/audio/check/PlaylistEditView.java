/*
 * Display contract for editing the shown set of playlists, either one entry at a time or by
 * clearing them all.
 */
package app.music.audio.check;

import app.contract.ContentView;

import com.galrifen.player.music.data.entity.Playlist;

public interface PlaylistEditView extends ContentView {
    void addPlaylist(Playlist playlist);

    void clearPlaylists();

    void removePlaylist(Playlist playlist);

    /**
     * Passes attach and release to ContentView.ContentViewUtils.
     */
    final class PlaylistEditViewHelper {
        public static void onAttach(PlaylistEditView playlistEditView) {
            ContentView.ContentViewUtils.onAttach(playlistEditView);
        }

        public static void onRelease(PlaylistEditView playlistEditView) {
            ContentView.ContentViewUtils.onRelease(playlistEditView);
        }
    }
}
