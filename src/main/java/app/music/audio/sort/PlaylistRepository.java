/*
 * Gives RxJava observables that delete a playlist, read one, or read one after refreshing its
 * cover from its audio entries. Each method only wraps an OnSubscribe helper, so no database work
 * happens until subscription, and each subscription repeats it. The helpers reach the DAOs through
 * the static accessors here.
 */
package app.music.audio.sort;

import com.galrifen.player.music.data.entity.Playlist;

import app.music.audio.check.PlaylistEventCallback;
import app.playlist.dao.PlaylistAudioJoinDao;
import app.playlist.dao.PlaylistDao;
import app.database.LocalDatabaseManager;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistRepository implements PlaylistEventCallback {
    public PlaylistDao playlistDao;
    public PlaylistAudioJoinDao playlistAudioDao;

    /**
     * Deletion runs in DeletePlaylistOnSubscribe, which emits true after deleteById returns.
     */
    public Observable<Boolean> deletePlaylist(long playlistId) {
        Observable observable = Observable.create(new DeletePlaylistOnSubscribe(this, playlistId));
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create {\n    \u2026it.onNext(true)\n        }");
        return observable;
    }

    /**
     * Besides reading, this path rewrites the stored cover, so each subscription also writes to
     * the database.
     */
    public Observable<Playlist> getPlaylistWithCover(long playlistId) {
        Observable observable = Observable.create(new PlaylistWithCoverOnSubscribe(this, playlistId));
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create {\n    \u2026nNext(playlist)\n        }");
        return observable;
    }

    public Observable<Playlist> getPlaylist(long playlistId) {
        Observable observable = Observable.create(new PlaylistOnSubscribe(this, playlistId));
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create {\n    \u2026Id(playlistId))\n        }");
        return observable;
    }

    /**
     * Accessor for PlaylistWithCoverOnSubscribe, which reads the playlist's audio entries through
     * it.
     */
    public static final PlaylistAudioJoinDao access$getPlaylistAudioDao$p(PlaylistRepository repository) {
        return repository.playlistAudioDao;
    }

    public static final PlaylistDao access$getPlaylistDao$p(PlaylistRepository repository) {
        return repository.playlistDao;
    }

    /**
     * Both DAOs come from the LocalDatabaseManager singleton; the null checks throw if getInstance
     * returns null.
     */
    public PlaylistRepository() {
        LocalDatabaseManager manager = LocalDatabaseManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(manager, "LocalDatabaseManager.getInstance()");
        this.playlistDao = manager.getHistoryDao();
        manager = LocalDatabaseManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(manager, "LocalDatabaseManager.getInstance()");
        this.playlistAudioDao = manager.getFolderDao();
    }
}
