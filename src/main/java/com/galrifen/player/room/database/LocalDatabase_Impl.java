/*
 * Concrete Room database that builds the SQLite open helper and routes schema creation and
 * migration through LocalDatabaseOpenHelperDelegate. It registers the five tables with the
 * invalidation tracker and lazily creates one instance of each DAO implementation. The static
 * hooks at the bottom let the delegate, from its own package, read the callback list, install the
 * opened SupportSQLiteDatabase and start the invalidation tracker while the file is being opened.
 * clearAllTables empties every table in one transaction and then compacts the file.
 */
package com.galrifen.player.room.database;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.playlist.dao.AudioInfoDao;
import app.playlist.dao.AudioInfoDaoImpl;
import app.playlist.dao.PlaylistAudioJoinDao;
import app.playlist.dao.PlaylistAudioJoinDaoImpl;
import app.playlist.dao.PlaylistDao;
import app.playlist.dao.PlaylistDaoImpl;
import room.videoinfo.dao.VideoCollectionDao;
import room.videoinfo.dao.VideoCollectionDaoImpl;
import room.videoinfo.dao.VideoInfoDao;
import room.videoinfo.dao.VideoInfoDaoImpl;
import app.room.localdb.migration.LocalDatabaseOpenHelperDelegate;

public final class LocalDatabase_Impl extends LocalDatabase {
    /**
     * Each DAO field is volatile so that the unsynchronized first check in its getter sees a fully
     * built instance published by another thread.
     */
    public volatile VideoInfoDao videoInfoDao;

    public volatile AudioInfoDao audioInfoDao;

    public volatile PlaylistAudioJoinDao playlistAudioJoinDao;

    public volatile PlaylistDao playlistDao;

    public volatile VideoCollectionDao videoCollectionDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version passed to the delegate, 3, must agree with the @Database annotation on
        // LocalDatabase; the two strings are handed to RoomOpenHelper as given.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new LocalDatabaseOpenHelperDelegate(this, 3),
                "8e5474af1515b550e84c663d21da9bde", "fe5977ae3988015f40771fc83e1ce55d");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory from the configuration builds the actual helper, which names the file from
        // configuration.name and reports open, create and upgrade events to _openCallback.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Observers can only watch the table names listed here, so a new entity needs adding both
        // here and to the deletes in clearAllTables.
        return new InvalidationTracker(this, "VideoInfo","AudioInfo","Playlist","PlaylistAudioJoin","VideoCollectionInfo");
    }

    @Override
    public void clearAllTables() {
        // Deleting and vacuuming are blocking disk work, so a call from the main thread is
        // rejected before anything is touched.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // From Lollipop on, foreign key checks can be deferred to commit inside the transaction;
        // older versions instead switch enforcement off around it, so the order of the deletes
        // between related tables cannot make one fail midway.
        final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                // This must run before beginTransaction, because SQLite ignores changes to
                // foreign_keys inside a transaction.
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            _db.execSQL("DELETE FROM `VideoInfo`");
            _db.execSQL("DELETE FROM `AudioInfo`");
            _db.execSQL("DELETE FROM `Playlist`");
            _db.execSQL("DELETE FROM `PlaylistAudioJoin`");
            _db.execSQL("DELETE FROM `VideoCollectionInfo`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block runs even when a delete throws, so the transaction is always ended
            // and, on old versions, enforcement is switched back on.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // The checkpoint copies WAL content into the main file. VACUUM cannot run inside a
            // transaction, so it is skipped when the caller has wrapped this call in an outer
            // transaction of its own.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AudioInfoDao getAudioInfoDao() {
        // Double-checked locking: once the DAO is built, the fast path skips the lock. Inside the
        // lock the null test is repeated, so two racing threads still create only one
        // AudioInfoDaoImpl. The other four getters follow the same pattern.
        if (audioInfoDao != null) {
            return audioInfoDao;
        } else {
            synchronized(this) {
                if(audioInfoDao == null) {
                    audioInfoDao = new AudioInfoDaoImpl(this);
                }
                return audioInfoDao;
            }
        }
    }

    @Override
    public VideoInfoDao getVideoInfoDao() {
        if (videoInfoDao != null) {
            return videoInfoDao;
        } else {
            synchronized(this) {
                if(videoInfoDao == null) {
                    videoInfoDao = new VideoInfoDaoImpl(this);
                }
                return videoInfoDao;
            }
        }
    }

    @Override
    public PlaylistAudioJoinDao getPlaylistAudioJoinDao() {
        if (playlistAudioJoinDao != null) {
            return playlistAudioJoinDao;
        } else {
            synchronized(this) {
                if(playlistAudioJoinDao == null) {
                    playlistAudioJoinDao = new PlaylistAudioJoinDaoImpl(this);
                }
                return playlistAudioJoinDao;
            }
        }
    }

    @Override
    public PlaylistDao getPlaylistDao() {
        if (playlistDao != null) {
            return playlistDao;
        } else {
            synchronized(this) {
                if(playlistDao == null) {
                    playlistDao = new PlaylistDaoImpl(this);
                }
                return playlistDao;
            }
        }
    }

    @Override
    public VideoCollectionDao getVideoCollectionDao() {
        if (videoCollectionDao != null) {
            return videoCollectionDao;
        } else {
            synchronized(this) {
                if(videoCollectionDao == null) {
                    videoCollectionDao = new VideoCollectionDaoImpl(this);
                }
                return videoCollectionDao;
            }
        }
    }

    // Hooks for LocalDatabaseOpenHelperDelegate, which lives in another package and cannot reach
    // RoomDatabase's protected members itself.
    public static java.util.List<androidx.room.RoomDatabase.Callback> getCallbacks1(LocalDatabase_Impl database) {
        return database.mCallbacks;
    }

    /**
     * getCallbacks2 through getCallbacks6 return the same mCallbacks list as getCallbacks1, so
     * they can be used interchangeably.
     */
    public static java.util.List<androidx.room.RoomDatabase.Callback> getCallbacks2(LocalDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static java.util.List<androidx.room.RoomDatabase.Callback> getCallbacks3(LocalDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static java.util.List<androidx.room.RoomDatabase.Callback> getCallbacks4(LocalDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static java.util.List<androidx.room.RoomDatabase.Callback> getCallbacks5(LocalDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static java.util.List<androidx.room.RoomDatabase.Callback> getCallbacks6(LocalDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static void setDatabase(LocalDatabase_Impl database, SupportSQLiteDatabase sqLiteDatabase) {
        // mDatabase is the RoomDatabase field that later queries and transactions run against.
        database.mDatabase = sqLiteDatabase;
    }

    public static void initInvalidationTracker(LocalDatabase_Impl database, SupportSQLiteDatabase sqLiteDatabase) {
        // This sets up the tracker on the given database; until it runs, observers of the five
        // tables are not told about changes.
        database.internalInitInvalidationTracker(sqLiteDatabase);
    }
}
