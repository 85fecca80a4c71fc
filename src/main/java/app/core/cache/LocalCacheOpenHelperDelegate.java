/*
 * Room open-helper delegate for the statistics database, acting on the StatisticsDataBase_Impl
 * passed in. It creates the LocalCache table plus Room's master table holding the schema identity
 * hash, and drops LocalCache on a destructive reset. It forwards create and open events to the
 * database's registered callbacks. In validateMigration it compares the expected LocalCache layout
 * with the one actually on disk.
 */
package app.core.cache;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixnobex.feature.statistics.db.StatisticsDataBase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class LocalCacheOpenHelperDelegate extends RoomOpenHelper.Delegate {

    public final StatisticsDataBase_Impl statisticsDataBase;

    public LocalCacheOpenHelperDelegate(final StatisticsDataBase_Impl statisticsDataBase, final int version) {
        super(version);
        this.statisticsDataBase = statisticsDataBase;
    }

    @Override
    public void createAllTables(final SupportSQLiteDatabase _db) {
        // time_index is a non-null integer primary key and data_json is nullable text, matching
        // LocalCacheEntity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalCache` (`time_index` INTEGER NOT NULL, `data_json` TEXT, PRIMARY KEY(`time_index`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master row holds the identity hash that RoomOpenHelper checks on open. OR REPLACE
        // keeps a rerun of table creation from failing on the existing row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ece8f50b9438d5e72cc20779d4100510\")");
    }

    @Override
    public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Only LocalCache is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `LocalCache`");
    }

    @Override
    public void onCreate(final SupportSQLiteDatabase _db) {
        // Callbacks are optional; with none registered, creation goes ahead without notifying
        // anyone.
        if (StatisticsDataBase_Impl.getCallbacks(statisticsDataBase) != null) {
            final int _size = StatisticsDataBase_Impl.getCallbacksForSize(statisticsDataBase).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) StatisticsDataBase_Impl.getCallbacksForCreate(statisticsDataBase).get(_i)).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(final SupportSQLiteDatabase _db) {
        // The opened database and the invalidation tracker are set up before the open callbacks
        // run, so those callbacks already see a tracked database.
        StatisticsDataBase_Impl.setOpenedDatabase(statisticsDataBase, _db);
        StatisticsDataBase_Impl.initInvalidationTracker(statisticsDataBase, _db);
        if (StatisticsDataBase_Impl.getOpenCallbacks(statisticsDataBase) != null) {
            final int _size = StatisticsDataBase_Impl.getOpenCallbacksForSize(statisticsDataBase).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) StatisticsDataBase_Impl.getOpenCallbacksForOpen(statisticsDataBase).get(_i)).onOpen(_db);
            }
        }
    }

    @Override
    public void validateMigration(final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLocalCache = new HashMap<String, TableInfo.Column>(2);
        // Column flags: time_index is non-null at primary-key position 1, and data_json is
        // nullable and outside the key (0).
        _columnsLocalCache.put("time_index", new TableInfo.Column("time_index", "INTEGER", true, 1));
        _columnsLocalCache.put("data_json", new TableInfo.Column("data_json", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalCache = new TableInfo("LocalCache", _columnsLocalCache, _foreignKeysLocalCache, _indicesLocalCache);
        final TableInfo _existingLocalCache = TableInfo.read(_db, "LocalCache");
        // Any difference, such as data_json declared NOT NULL or an extra index, throws with both
        // layouts in the message.
        if (! _infoLocalCache.equals(_existingLocalCache)) {
            throw new IllegalStateException("Migration didn't properly handle LocalCache(com.ixnobex.feature.statistics.db.LocalCache).\n"
                    + " Expected:\n" + _infoLocalCache + "\n"
                    + " Found:\n" + _existingLocalCache);
        }
    }
}
