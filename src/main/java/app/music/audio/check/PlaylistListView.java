/*
 * Display contract for a screen that receives the whole list of playlists in a single call.
 */
package app.music.audio.check;

import app.contract.ContentView;

import com.galrifen.player.music.data.entity.Playlist;

import java.util.List;

public interface PlaylistListView extends ContentView {

    void showPlaylists(List<Playlist> list);

    /**
     * Passes attach, detach and release lifecycle calls for this view to
     * ContentView.ContentViewUtils.
     */
    final class PlaylistListViewHelper {
        public static void onAttach(PlaylistListView playlistListView) {
            ContentView.ContentViewUtils.onAttach(playlistListView);
        }

        public static void onDetach(PlaylistListView playlistListView) {
            ContentView.ContentViewUtils.onDetach(playlistListView);
        }

        public static void onRelease(PlaylistListView playlistListView) {
            ContentView.ContentViewUtils.onRelease(playlistListView);
        }
    }
}
