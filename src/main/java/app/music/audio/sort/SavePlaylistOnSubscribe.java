/*
 * On subscription, writes the captured playlist with update through PlaylistSaveRepository's
 * playlistDao and emits the same object; PlaylistSaveRepository.savePlaylist builds it.
 */
package app.music.audio.sort;

import com.galrifen.player.music.data.entity.Playlist;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

public final class SavePlaylistOnSubscribe<T> implements ObservableOnSubscribe<Playlist> {
    public final PlaylistSaveRepository this$0;

    public final Playlist $playlist;

    @Override
    public final void subscribe(ObservableEmitter<Playlist> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Uses update, not insert, so what gets written is the row with this playlist's id.
        PlaylistSaveRepository.access$getPlaylistDao$p(this.this$0).update(this.$playlist);
        it.onNext(this.$playlist);
    }

    public SavePlaylistOnSubscribe(PlaylistSaveRepository repository, Playlist playlist) {
        this.this$0 = repository;
        this.$playlist = playlist;
    }
}
