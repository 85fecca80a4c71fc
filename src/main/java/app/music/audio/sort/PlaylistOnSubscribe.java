/*
 * Emits the playlist row with the captured id, read through PlaylistRepository's playlistDao on
 * subscription, and backs PlaylistRepository.getPlaylist.
 */
package app.music.audio.sort;

import com.galrifen.player.music.data.entity.Playlist;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistOnSubscribe<T> implements ObservableOnSubscribe<Playlist> {
    public final PlaylistRepository this$0;

    public final long $playlistId;

    @Override
    public final void subscribe(ObservableEmitter<Playlist> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Unlike PlaylistWithCoverOnSubscribe, it neither recomputes the cover nor writes the row
        // back.
        it.onNext(PlaylistRepository.access$getPlaylistDao$p(this.this$0).getById(this.$playlistId));
    }

    public PlaylistOnSubscribe(PlaylistRepository repository, long playlistId) {
        this.this$0 = repository;
        this.$playlistId = playlistId;
    }
}
