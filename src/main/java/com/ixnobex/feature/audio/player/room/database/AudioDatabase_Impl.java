/*
 * Concrete AudioDatabase: it builds the SQLite open helper, tracks changes to the AudioInfoBean
 * and AudioHistoryInfo tables, empties both tables on request and lazily creates one instance of
 * each DAO. The static helpers let AudioDatabaseOpenCallback reach RoomDatabase's protected
 * callback list, database field and invalidation-tracker setup, which it cannot touch directly
 * from its own package.
 */
package com.ixnobex.feature.audio.player.room.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.audio.dao.AudioInfoDao;
import app.audio.dao.AudioInfoDaoImpl;
import app.audio.dao.HistoryDao;
import app.audio.dao.HistoryDaoImpl;
import app.audio.database.schema.AudioDatabaseOpenCallback;

public final class AudioDatabase_Impl extends AudioDatabase {
    /**
     * Volatile, like historyDao, so the unsynchronized first read in the DAO getters sees a fully
     * built instance published by another thread.
     */
    public volatile AudioInfoDao audioInfoDao;

    public volatile HistoryDao historyDao;

    // Accessors for AudioDatabaseOpenCallback, which runs outside RoomDatabase's package.
    public static java.util.List getCallbacks(AudioDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static void setDatabase(AudioDatabase_Impl db, SupportSQLiteDatabase database) {
        db.mDatabase = database;
    }

    public static void initInvalidationTracker(AudioDatabase_Impl db, SupportSQLiteDatabase database) {
        db.internalInitInvalidationTracker(database);
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper checks the identity values stored in the database against these two
        // strings when it opens it, and hands creation and opening work to
        // AudioDatabaseOpenCallback for version 1.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
                new AudioDatabaseOpenCallback(this, 1), "d437bbb248a71f8e1d92cdfdcaa812e1",
                "7a84e6e45e9ffdc699cf3fee3be1f58b");
        final SupportSQLiteOpenHelper.Configuration _sqliteconfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteconfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // These names must match the entity table names, otherwise observers of those tables are
        // not notified after writes.
        return new InvalidationTracker(this, "AudioInfoBean","AudioHistoryInfo");
    }

    @Override
    public void clearAllTables() {assertNotMainThread();
  final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
  try {
    beginTransaction();
    _db.execSQL("DELETE FROM `AudioInfoBean`");
    _db.execSQL("DELETE FROM `AudioHistoryInfo`");
    setTransactionSuccessful();
  } finally {
    endTransaction();
    // The checkpoint and VACUUM run only after endTransaction, because SQLite rejects VACUUM
    // inside a transaction; the inTransaction check skips it when a caller's outer transaction is
    // still open.
    _db.query("PRAGMA wal_checkpoint(FULL)").close();
    if (!_db.inTransaction()) {
    _db.execSQL("VACUUM");
    }
  }
}

    @Override
    public HistoryDao historyDao() {
        // Double-checked locking: the lock is taken only while the DAO is still null, and the
        // second check stops two threads from each creating one.
        if (historyDao != null) {
            return historyDao;
        } else {
            synchronized(this) {
                if(historyDao == null) {
                    historyDao = new HistoryDaoImpl(this);
                }
                return historyDao;
            }
        }
    }

    @Override
    public AudioInfoDao audioInfoDao() {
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
}
