/*
 * Repository for playlist and audio rows, built on the audio DAO and the playlist-audio join DAO
 * from LocalDatabaseManager. The observable methods each wrap one task and run nothing until
 * subscribed. removeAudio and deletePlaylistJoins run immediately on the calling thread. The task
 * classes read both DAO fields directly.
 */
package app.music.audio.sort;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.data.entity.PlaylistAudioJoin;

import app.database.LocalDatabaseManager;
import app.music.audio.check.PlaylistRepositoryContract;
import app.playlist.dao.AudioInfoDao;
import app.playlist.dao.PlaylistAudioJoinDao;

import io.reactivex.Observable;

import java.util.List;

public final class PlaylistModel implements PlaylistRepositoryContract {
    public PlaylistAudioJoinDao playlistDao;
    public AudioInfoDao audioDao;

    public PlaylistModel() {
        LocalDatabaseManager localDatabaseManager = LocalDatabaseManager.getInstance();
        this.audioDao = localDatabaseManager.getDownloadDao();
        LocalDatabaseManager localDatabaseManager2 = LocalDatabaseManager.getInstance();
        this.playlistDao = localDatabaseManager2.getFolderDao();
    }

    /**
     * The wrapped PlaylistJoinAddTask deletes these joins and, for playlist 2, also removes their
     * audios from the player.
     */
    public Observable<Boolean> addAudiosToPlaylist(List<PlaylistAudioJoin> playlistAudioJoin) {
        Observable<Boolean> observable = Observable.create(new PlaylistJoinAddTask(this, playlistAudioJoin));
        return observable;
    }

    public Observable<List<AudioInfo>> loadPlaylistAudios() {
        Observable<List<AudioInfo>> observable = Observable.create(new PlaylistAudioLoadTask(this));
        return observable;
    }

    /**
     * Deletes the row, then drops the object from the cached audio list. List.remove(Object) only
     * removes an element equal to the one given.
     */
    public void removeAudio(AudioInfo audioInfo) {
        this.audioDao.delete(audioInfo);
        AudioDataCache.Companion.getInstance().getAudioList().remove(audioInfo);
    }


    /**
     * Calls updateJoins on the DAO with the given joins, synchronously.
     */
    public void deletePlaylistJoins(List<PlaylistAudioJoin> playlistAudioJoin) {
        this.playlistDao.updateJoins(playlistAudioJoin);
    }

    /**
     * The wrapped PlaylistReorderTask assigns play orders to the joins and then inserts them.
     */
    public Observable<Boolean> reorderPlaylistJoins(List<PlaylistAudioJoin> playlistAudioJoin) {
        Observable<Boolean> observable = Observable.create(new PlaylistReorderTask(this, playlistAudioJoin));
        return observable;
    }
}
