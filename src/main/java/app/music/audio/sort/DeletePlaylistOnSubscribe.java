/*
 * On subscription, deletes the playlist row with the captured id through PlaylistRepository's
 * playlistDao and emits true; PlaylistRepository.deletePlaylist builds it.
 */
package app.music.audio.sort;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

public final class DeletePlaylistOnSubscribe<T> implements ObservableOnSubscribe<Boolean> {
    public final PlaylistRepository this$0;

    public final long $playlistId;

    @Override
    public final void subscribe(ObservableEmitter<Boolean> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        PlaylistRepository.access$getPlaylistDao$p(this.this$0).deleteById(this.$playlistId);
        // True is emitted whenever deleteById returns without throwing, whether or not a row with
        // that id existed.
        it.onNext(true);
    }

    public DeletePlaylistOnSubscribe(PlaylistRepository repository, long playlistId) {
        this.this$0 = repository;
        this.$playlistId = playlistId;
    }
}
