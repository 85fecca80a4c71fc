/*
 * A Kotlin one-argument predicate that keeps a playlist only if it is not the selection fragment's
 * destination playlist and holds at least one song.
 */
package app.music.ui.listeners;

import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.ui.fragment.SelectPlaylistFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlaylistFilter extends Lambda implements Function1 {
    public final SelectPlaylistFragment fragment;

    public PlaylistFilter(SelectPlaylistFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a Playlist, and the result is returned as a boxed Boolean.
        return isEligible((Playlist) o);
    }

    public final boolean isEligible(Playlist playlist) {
        return playlist.getId() != this.fragment.getDestPlaylistId() && playlist.getAudioCount() != 0;
    }
}
