/*
 * Writes an edited playlist back and reads a playlist by id, both as RxJava observables. The work
 * runs in SavePlaylistOnSubscribe and PlaylistByIdOnSubscribe only when subscribed. Those helpers
 * reach playlistDao through the static accessor below.
 */
package app.music.audio.sort;

import com.galrifen.player.music.data.entity.Playlist;

import app.music.audio.check.PlaylistMenuCallback;
import app.playlist.dao.PlaylistAudioJoinDao;
import app.playlist.dao.PlaylistDao;
import app.database.LocalDatabaseManager;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistSaveRepository implements PlaylistMenuCallback {
    public PlaylistDao playlistDao;
    public PlaylistAudioJoinDao playlistAudioDao;

    /**
     * Saving is an update of the stored row, and the same Playlist object is emitted back to the
     * subscriber.
     */
    public Observable<Playlist> savePlaylist(Playlist playlist) {
        Intrinsics.checkParameterIsNotNull(playlist, "playlist");
        Observable observable = Observable.create(new SavePlaylistOnSubscribe(this, playlist));
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create {\n    \u2026nNext(playlist)\n        }");
        return observable;
    }

    public Observable<Playlist> getPlaylist(long playlistId) {
        Observable observable = Observable.create(new PlaylistByIdOnSubscribe(this, playlistId));
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create {\n    \u2026Id(playlistId))\n        }");
        return observable;
    }

    /**
     * Accessor that both helper classes use to reach playlistDao.
     */
    public static final PlaylistDao access$getPlaylistDao$p(PlaylistSaveRepository repository) {
        return repository.playlistDao;
    }

    /**
     * The DAOs come from the LocalDatabaseManager singleton, and each lookup is null-checked.
     */
    public PlaylistSaveRepository() {
        LocalDatabaseManager manager = LocalDatabaseManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(manager, "LocalDatabaseManager.getInstance()");
        this.playlistDao = manager.getHistoryDao();
        manager = LocalDatabaseManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(manager, "LocalDatabaseManager.getInstance()");
        this.playlistAudioDao = manager.getFolderDao();
    }
}
