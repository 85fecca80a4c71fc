/*
 * Entry point for loading audios. It wraps AudioLoadTask in an Observable and supplies it with the
 * stored rows from the audio DAO and a fresh media store query. Nothing runs until the Observable
 * is subscribed, and each subscription reruns the full synchronisation.
 */
package app.music.audio.sort;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.base.AppContext;
import app.database.LocalDatabaseManager;
import app.music.audio.check.AudioCallback;
import app.playlist.dao.AudioInfoDao;

import com.galrifen.player.music.data.entity.AudioInfo;

import io.reactivex.Observable;

import java.util.List;

public final class PlaylistAudioSource implements AudioCallback {
    /**
     * Taken from LocalDatabaseManager.getDownloadDao. AudioLoadTask reads this field directly for
     * its inserts, updates and deletes.
     */
    public AudioInfoDao audioDao;

    public Observable<Boolean> loadAudios() {
        Observable<Boolean> observable = Observable.create(new AudioLoadTask(this));
        return observable;
    }

    public PlaylistAudioSource() {
        LocalDatabaseManager localDatabaseManager = LocalDatabaseManager.getInstance();
        this.audioDao = localDatabaseManager.getDownloadDao();
    }

    public final List<AudioInfo> getCachedAudios() {
        // AudioLoadTask removes entries from the returned list while pruning, so the DAO must
        // return a mutable list.
        return this.audioDao.getAll();
    }

    public final List<AudioInfo> queryLocalAudios() {
        Context context = AppContext.getContext();
        Context applicationContext = context.getApplicationContext();
        ContentResolver contentResolver = applicationContext.getContentResolver();
        // Uses AudioListModel's projection and selection; cursorToAudioList closes the resulting
        // cursor.
        Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, AudioListModel.Companion.getProjection(), AudioListModel.Companion.getSelection(), (String[]) null, (String) null);
        return AudioMediaHelper.cursorToAudioList(cursor);
    }


}
