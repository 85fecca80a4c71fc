/*
 * Implements the database declared in VidAdDatabase. It builds the SQLite open helper whose
 * callback creates, drops and checks the two tables. It registers both tables with the
 * invalidation tracker and hands out DAO instances that are created on first use. Room calls
 * createOpenHelper and createInvalidationTracker while the database is built, and the open
 * callback stores the connection and starts invalidation tracking before user callbacks run. The
 * DAO getters lock on this instance, and clearAllTables empties both tables in one transaction.
 */
package com.fennovo.ad.apkscan.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ad.sdk.core.apkscan.data.AdClickDao;
import ad.sdk.core.apkscan.data.AdClickDaoImpl;
import ad.sdk.core.apkscan.data.ApkInstallDao;
import ad.sdk.core.apkscan.data.ApkInstallDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VidAdDatabase_Impl extends VidAdDatabase {
  // Created on first use by getAdClickDao; it is volatile so that getter's unlocked read sees a
  // fully built instance.
  public volatile AdClickDao adClickDao;

  public volatile ApkInstallDao apkInstallDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 1 given to the delegate must match the @Database version. The two strings after
    // the delegate are the expected identity hash and the legacy hash, which RoomOpenHelper checks
    // against room_master_table when it opens an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each table is keyed by package name, so it holds at most one row per package. The
        // nullable TEXT ids are the only columns that may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ad_click_info` (`package_name` TEXT NOT NULL, `status` INTEGER NOT NULL, `imp_id` TEXT, `req_id` TEXT, `click_time` INTEGER NOT NULL, PRIMARY KEY(`package_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apk_install_info` (`package_name` TEXT NOT NULL, `scan_status` INTEGER NOT NULL, `scan_time` INTEGER NOT NULL, `upload_status` INTEGER NOT NULL, `upload_time` INTEGER NOT NULL, `scan_type` INTEGER NOT NULL, `req_id` TEXT, `imp_id` TEXT, `install_time` INTEGER NOT NULL, PRIMARY KEY(`package_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash into row 42 so a later open can detect a schema change; this
        // literal must stay equal to the first hash passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"408655de0a3cfac14d28a0955b8b8025\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ad_click_info`");
        _db.execSQL("DROP TABLE IF EXISTS `apk_install_info`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before invalidation tracking starts and before user onOpen
        // callbacks run, so those callbacks can already use this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // on disk. Any difference in a column's name, type, nullability or primary-key position
        // throws, so a migration that leaves a NOT NULL column nullable fails on open.
        final HashMap<String, TableInfo.Column> _columnsAdClickInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsAdClickInfo.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1));
        _columnsAdClickInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsAdClickInfo.put("imp_id", new TableInfo.Column("imp_id", "TEXT", false, 0));
        _columnsAdClickInfo.put("req_id", new TableInfo.Column("req_id", "TEXT", false, 0));
        _columnsAdClickInfo.put("click_time", new TableInfo.Column("click_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdClickInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdClickInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdClickInfo = new TableInfo("ad_click_info", _columnsAdClickInfo, _foreignKeysAdClickInfo, _indicesAdClickInfo);
        final TableInfo _existingAdClickInfo = TableInfo.read(_db, "ad_click_info");
        if (! _infoAdClickInfo.equals(_existingAdClickInfo)) {
          throw new IllegalStateException("Migration didn't properly handle ad_click_info(com.fennovo.ad.apkscan.data.AdClickInfo).\n"
                  + " Expected:\n" + _infoAdClickInfo + "\n"
                  + " Found:\n" + _existingAdClickInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsApkInstallInfo = new HashMap<String, TableInfo.Column>(9);
        _columnsApkInstallInfo.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1));
        _columnsApkInstallInfo.put("scan_status", new TableInfo.Column("scan_status", "INTEGER", true, 0));
        _columnsApkInstallInfo.put("scan_time", new TableInfo.Column("scan_time", "INTEGER", true, 0));
        _columnsApkInstallInfo.put("upload_status", new TableInfo.Column("upload_status", "INTEGER", true, 0));
        _columnsApkInstallInfo.put("upload_time", new TableInfo.Column("upload_time", "INTEGER", true, 0));
        _columnsApkInstallInfo.put("scan_type", new TableInfo.Column("scan_type", "INTEGER", true, 0));
        _columnsApkInstallInfo.put("req_id", new TableInfo.Column("req_id", "TEXT", false, 0));
        _columnsApkInstallInfo.put("imp_id", new TableInfo.Column("imp_id", "TEXT", false, 0));
        _columnsApkInstallInfo.put("install_time", new TableInfo.Column("install_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApkInstallInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApkInstallInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApkInstallInfo = new TableInfo("apk_install_info", _columnsApkInstallInfo, _foreignKeysApkInstallInfo, _indicesApkInstallInfo);
        final TableInfo _existingApkInstallInfo = TableInfo.read(_db, "apk_install_info");
        if (! _infoApkInstallInfo.equals(_existingApkInstallInfo)) {
          throw new IllegalStateException("Migration didn't properly handle apk_install_info(com.fennovo.ad.apkscan.data.AdApkInstallInfo).\n"
                  + " Expected:\n" + _infoApkInstallInfo + "\n"
                  + " Found:\n" + _existingApkInstallInfo);
        }
      }
    }, "408655de0a3cfac14d28a0955b8b8025", "5560f7e434ad635245e1d2cdb03f1e39");
    // The file name and callback come from the builder's configuration, and the factory from that
    // configuration decides which helper opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both tables are listed so observers are told when either one changes; any new entity table
    // has to be added here as well.
    return new InvalidationTracker(this, "ad_click_info","apk_install_info");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below
    // block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ad_click_info`");
      _db.execSQL("DELETE FROM `apk_install_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends: a full WAL checkpoint moves the deletions into the main
      // file before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If clearAllTables was called within an outer
      // transaction, that transaction is still open here and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AdClickDao getAdClickDao() {
    // Double-checked locking: the volatile read skips the lock once the DAO exists, and the second
    // null check under the lock stops two racing threads from building two instances.
    if (adClickDao != null) {
      return adClickDao;
    } else {
      synchronized(this) {
        if(adClickDao == null) {
          adClickDao = new AdClickDaoImpl(this);
        }
        return adClickDao;
      }
    }
  }

  @Override
  public ApkInstallDao getApkInstallDao() {
    // Same locked, create-on-first-use pattern as getAdClickDao, backed by its own field.
    if (apkInstallDao != null) {
      return apkInstallDao;
    } else {
      synchronized(this) {
        if(apkInstallDao == null) {
          apkInstallDao = new ApkInstallDaoImpl(this);
        }
        return apkInstallDao;
      }
    }
  }
}
