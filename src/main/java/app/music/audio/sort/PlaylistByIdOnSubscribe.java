/*
 * Reads one playlist row by the captured id through PlaylistSaveRepository's playlistDao and emits
 * it on subscription; PlaylistSaveRepository.getPlaylist builds it.
 */
package app.music.audio.sort;

import com.galrifen.player.music.data.entity.Playlist;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistByIdOnSubscribe<T> implements ObservableOnSubscribe<Playlist> {
    public final PlaylistSaveRepository this$0;

    public final long $playlistId;

    @Override
    public final void subscribe(ObservableEmitter<Playlist> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // The row from getById is emitted as is, with no cover or count adjustment, unlike
        // PlaylistWithCoverOnSubscribe.
        it.onNext(PlaylistSaveRepository.access$getPlaylistDao$p(this.this$0).getById(this.$playlistId));
    }

    public PlaylistByIdOnSubscribe(PlaylistSaveRepository repository, long playlistId) {
        this.this$0 = repository;
        this.$playlistId = playlistId;
    }
}
