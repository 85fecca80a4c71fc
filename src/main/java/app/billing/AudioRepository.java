/*
 * Process-wide singleton that passes audio record inserts and path lookups straight to the DAO it
 * takes from the local database manager when the class is first loaded.
 */
package app.billing;

import app.database.LocalDatabaseManager;
import app.playlist.dao.AudioInfoDao;

import com.galrifen.player.music.data.entity.AudioInfo;

public class AudioRepository {

    public static final AudioRepository instance = new AudioRepository();
    public AudioInfoDao audioStore = LocalDatabaseManager.getInstance().getDownloadDao();

    public static AudioRepository getInstance() {
        return instance;
    }

    public long addAudio(AudioInfo info) {
        return audioStore.insert(info);
    }

    public AudioInfo findAudio(String path) {
        return audioStore.findByPath(path);
    }
}
