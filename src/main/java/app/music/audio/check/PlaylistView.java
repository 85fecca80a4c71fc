/*
 * Display contract with two required hooks: one shows an empty state and the other hides loading.
 */
package app.music.audio.check;

import app.contract.ContentView;

public interface PlaylistView extends ContentView {

    void showEmpty2();

    void hideLoading2();

    /**
     * Passes attach and release to ContentView.ContentViewUtils.
     */
    final class PlaylistViewHelper {
        public static void onAttach(PlaylistView playlistView) {
            ContentView.ContentViewUtils.onAttach(playlistView);
        }

        public static void onRelease(PlaylistView playlistView) {
            ContentView.ContentViewUtils.onRelease(playlistView);
        }
    }
}
