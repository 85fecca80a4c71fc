/*
 * Wires the history schema into Room. createOpenHelper wraps PlayerVideoOpenHelper in a
 * RoomOpenHelper and hands it to the configured SQLite factory. The invalidation tracker watches
 * the PlayerVideoInfo table for change observers, and clearAllTables empties that table. The
 * static methods let the open helper reach the callback list, store the opened database and start
 * invalidation tracking.
 */
package com.ixnobex.feature.player.ui.history;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.player.history.PlayerVideoOpenHelper;
import app.player.history.VideoDao;
import app.player.history.VideoInfoDaoImpl;

import java.util.List;

/**
 * Room implementation of PlayerVideoDatabase. The DAO is created lazily, once per database
 * instance.
 */
public final class PlayerVideoDatabase_Impl extends PlayerVideoDatabase {
    /**
     * Volatile so that a DAO built under the lock in videoDao is seen fully built by threads that
     * read it without the lock.
     */
    public volatile VideoDao videoDao;

    // Accessors for PlayerVideoOpenHelper, which runs outside RoomDatabase's package. The create
    // and open callbacks are kept in one list.
    public static List getCallbacks(PlayerVideoDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List getCallbackList(PlayerVideoDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List getCallbackListItems(PlayerVideoDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List getOpenCallbacks(PlayerVideoDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List getOpenCallbackList(PlayerVideoDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List getOpenCallbackListItems(PlayerVideoDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static void setDatabase(PlayerVideoDatabase_Impl db, SupportSQLiteDatabase database) {
        db.mDatabase = database;
    }

    /**
     * Starts the invalidation tracker on the newly opened database.
     */
    public static void initDaos(PlayerVideoDatabase_Impl db, SupportSQLiteDatabase database) {
        db.internalInitInvalidationTracker(database);
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // On open, RoomOpenHelper compares the schema identity stored in the database with this
        // hash, which PlayerVideoOpenHelper writes on create.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
                new PlayerVideoOpenHelper(this, 2), "c519b63cfdee81328fc4970d9b9a738a",
                "c519b63cfdee81328fc4970d9b9a738a");
        final SupportSQLiteOpenHelper.Configuration _sqliteconfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The helper comes from the factory set on the Room configuration.
        return configuration.sqliteOpenHelperFactory.create(_sqliteconfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "PlayerVideoInfo");
    }

    @Override
    public void clearAllTables() {
        // Room throws here when this is called on the main thread, unless main-thread queries were
        // allowed.
        assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `PlayerVideoInfo`");
            setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally, so a failed delete is rolled back.
            endTransaction();
            // The checkpoint moves write-ahead-log pages into the main file. VACUUM, which SQLite
            // refuses inside a transaction, then frees the space unless a caller still holds a
            // transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public VideoDao videoDao() {
        // Fast path without the lock once the DAO exists; the second check inside the lock stops
        // two threads from each building one.
        if (videoDao != null) {
            return videoDao;
        } else {
            synchronized (this) {
                if (videoDao == null) {
                    videoDao = new VideoInfoDaoImpl(this);
                }
                return videoDao;
            }
        }
    }
}
