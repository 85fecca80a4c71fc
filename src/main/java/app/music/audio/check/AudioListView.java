/*
 * Display contract for screens that show lists of audio entries. Each list kind has a default that
 * does nothing, so an implementer overrides only the lists it actually shows.
 */
package app.music.audio.check;

import app.contract.ContentView;

import com.galrifen.player.music.data.entity.AudioInfo;

import java.util.List;

public interface AudioListView extends ContentView {

    default void showAudioList(List<AudioInfo> list) {
    }

    default void showAlbumAudios(List<AudioInfo> list) {
    }

    default void showSearchResult(List<AudioInfo> list) {
    }

    default void showFavorites(List<AudioInfo> list) {
    }

    default void showRecent(List<AudioInfo> list) {
    }

    default void showQueue(List<AudioInfo> list) {
    }

    /**
     * Static helpers that pass attach and release for this view type straight to
     * ContentView.ContentViewUtils.
     */
    final class AudioListViewHelper {
        public static void onAttach(AudioListView audioListView) {
            ContentView.ContentViewUtils.onAttach(audioListView);
        }

        public static void onRelease(AudioListView audioListView) {
            ContentView.ContentViewUtils.onRelease(audioListView);
        }
    }
}
