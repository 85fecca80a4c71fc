/*
 * Room database implementation that wires the one LocalCache table into Room. It builds the SQLite
 * open helper around a schema delegate, tracks invalidation for that table, and creates its DAO
 * lazily. The static accessors give the delegate access to RoomDatabase fields it could not
 * otherwise reach, namely the callback list, the opened database and the invalidation tracker
 * set-up.
 */
package com.ixnobex.feature.statistics.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.core.cache.LocalCacheDao;
import app.core.cache.LocalCacheDaoImpl;
import app.core.cache.LocalCacheOpenHelperDelegate;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatisticsDataBase_Impl extends StatisticsDataBase {
  public volatile LocalCacheDao localCacheDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must match the @Database version; the hash is the one the delegate writes
    // to room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new LocalCacheOpenHelperDelegate(this, 1),
        "ece8f50b9438d5e72cc20779d4100510", "ece8f50b9438d5e72cc20779d4100510");
    // The helper opens the file named in the configuration, and the open callback runs the
    // delegate's create, open and validation steps.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory passed to the database builder decides which SQLite helper implementation is
    // used.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Observers are told about changes only for the LocalCache table.
    return new InvalidationTracker(this, "LocalCache");
  }

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, so callers must run this on a worker
    // thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LocalCache`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends. VACUUM is only run outside a transaction,
      // because SQLite refuses to vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LocalCacheDao logDao() {
    // Double-checked lazy creation: the volatile field lets the fast path skip the lock once the
    // DAO exists. The lock ensures only one DAO instance is ever built.
    if (localCacheDao != null) {
      return localCacheDao;
    } else {
      synchronized(this) {
        if(localCacheDao == null) {
          localCacheDao = new LocalCacheDaoImpl(this);
        }
        return localCacheDao;
      }
    }
  }

  // The delegate lives in another package, so it reaches the protected RoomDatabase state through
  // these.
  public static List<RoomDatabase.Callback> getCallbacks(StatisticsDataBase_Impl db) {
    // All six callback getters return the same mCallbacks list and differ only in name.
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForSize(StatisticsDataBase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForCreate(StatisticsDataBase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getOpenCallbacks(StatisticsDataBase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getOpenCallbacksForSize(StatisticsDataBase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getOpenCallbacksForOpen(StatisticsDataBase_Impl db) {
    return db.mCallbacks;
  }

  public static void setOpenedDatabase(StatisticsDataBase_Impl db, SupportSQLiteDatabase database) {
    // Stores the database the open helper just opened, so later Room calls use it.
    db.mDatabase = database;
  }

  public static void initInvalidationTracker(StatisticsDataBase_Impl db, SupportSQLiteDatabase database) {
    db.internalInitInvalidationTracker(database);
  }
}
