/*
 * Builds the Room database named quantum_database in init and hands out its five DAOs through one
 * shared INSTANCE. init must run with a Context before any getter is used; until then every DAO
 * field is null. Each call to init builds a new database object and replaces all five fields.
 * Field names do not match the DAO types: downloadDao holds the audio-info DAO, folderDao the
 * playlist-audio join DAO, historyDao the playlist DAO and playlistDao the video-collection DAO.
 */
package app.database;

import android.content.Context;

import androidx.room.Room;

import app.playlist.dao.AudioInfoDao;
import app.playlist.dao.PlaylistAudioJoinDao;
import app.playlist.dao.PlaylistDao;
import com.galrifen.player.room.database.LocalDatabase;
import room.videoinfo.dao.VideoCollectionDao;
import room.videoinfo.dao.VideoInfoDao;

/**
 * 数据库业务类
 */
public class LocalDatabaseManager {
    public static final LocalDatabaseManager INSTANCE = new LocalDatabaseManager();

    public VideoInfoDao videoDao;

    public AudioInfoDao downloadDao;

    public PlaylistAudioJoinDao folderDao;

    public PlaylistDao historyDao;

    public VideoCollectionDao playlistDao;

    public static LocalDatabaseManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Registers both migrations so Room can chain them when it opens an older file, for
        // example version 1 through 2 to 3.
        LocalDatabase localDatabase = Room.databaseBuilder(context, LocalDatabase.class, "quantum_database")
                .addMigrations(LocalDatabase.MIGRATION_1_2, LocalDatabase.MIGRATION_2_3)
                .build();
        videoDao = localDatabase.getVideoInfoDao();
        downloadDao = localDatabase.getAudioInfoDao();
        playlistDao = localDatabase.getVideoCollectionDao();
        historyDao = localDatabase.getPlaylistDao();
        folderDao = localDatabase.getPlaylistAudioJoinDao();
    }

    public VideoInfoDao getVideoDao() {
        return videoDao;
    }

    public AudioInfoDao getDownloadDao() {
        return downloadDao;
    }

    public PlaylistAudioJoinDao getFolderDao() {
        return folderDao;
    }

    public PlaylistDao getHistoryDao() {
        return historyDao;
    }

    public VideoCollectionDao getPlaylistDao() {
        return playlistDao;
    }
}
