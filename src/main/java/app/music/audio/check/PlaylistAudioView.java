/*
 * Display contract for a playlist's audio screen. showAudios is the one required method; the
 * second loading hook and the per-index playing state default to doing nothing.
 */
package app.music.audio.check;

import app.contract.ContentView;

import com.galrifen.player.music.data.entity.AudioInfo;

import java.util.List;

public interface PlaylistAudioView extends ContentView, AudioListView {
    void showAudios(List<AudioInfo> audioInfoList);

    default void showLoading2() {
    }

    default void setPlayingState(int index, boolean playing) {
    }

    /**
     * Passes attach, detach and release to ContentView.ContentViewUtils. Unlike the AudioListView
     * helper, it also offers onDetach.
     */
    final class PlaylistAudioViewHelper {
        public static void onAttach(PlaylistAudioView playlistAudioView) {
            ContentView.ContentViewUtils.onAttach(playlistAudioView);
        }

        public static void onDetach(PlaylistAudioView playlistAudioView) {
            ContentView.ContentViewUtils.onDetach(playlistAudioView);
        }

        public static void onRelease(PlaylistAudioView playlistAudioView) {
            ContentView.ContentViewUtils.onRelease(playlistAudioView);
        }
    }
}
