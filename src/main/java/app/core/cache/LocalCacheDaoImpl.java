/*
 * Implements LocalCacheDao by hand on a RoomDatabase, using three helpers built in the
 * constructor: an insertion adapter, a deletion adapter and a shared DELETE statement. Each write
 * runs in its own transaction. The transaction is marked successful only after the statement
 * completes and is ended in finally, so a thrown error rolls the write back. getFirst reads the
 * row with the smallest time_index, or returns null when the table is empty.
 */
package app.core.cache;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public class LocalCacheDaoImpl implements LocalCacheDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter __insertionAdapterOfLocalCacheEntity;

    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfLocalCacheEntity;

    public final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

    public LocalCacheDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfLocalCacheEntity = new LocalCacheInsertionAdapter(this, database);
        this.__deletionAdapterOfLocalCacheEntity = new LocalCacheDeletionAdapter(this, database);
        this.__preparedStmtOfDeleteBefore = new LocalCacheDeleteBeforeStatement(this, database);
    }

    @Override
    public int deleteBefore(final long timeIndex) {
        // The shared statement is reused across calls. It is released in finally even if execution
        // fails, so the next call can acquire it.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteBefore.acquire();
        final int _result;
        database.beginTransaction();
        try {
            _stmt.bindLong(1, timeIndex);
            // Returns the number of deleted rows: with rows 5, 9 and 12, deleteBefore(9) removes 5
            // and 9 and returns 2.
            _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            __preparedStmtOfDeleteBefore.release(_stmt);
        }
        return _result;
    }

    @Override
    public void delete(final LocalCacheEntity item) {
        database.beginTransaction();
        try {
            __deletionAdapterOfLocalCacheEntity.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(final LocalCacheEntity item) {
        database.beginTransaction();
        try {
            __insertionAdapterOfLocalCacheEntity.insert(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LocalCacheEntity getFirst() {
        final String _sql = "SELECT * FROM LocalCache ORDER BY time_index ASC LIMIT 1";
        // The query has no arguments to bind, hence zero.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            // Columns are looked up by name; getColumnIndexOrThrow throws if the result lacks
            // either column.
            final int _cursorIndexOfTimeIndex = _cursor.getColumnIndexOrThrow("time_index");
            final int _cursorIndexOfDataJson = _cursor.getColumnIndexOrThrow("data_json");
            final LocalCacheEntity _result;
            // On an empty table moveToFirst returns false, so the result is null rather than an
            // empty entity.
            if (_cursor.moveToFirst()) {
                _result = new LocalCacheEntity();
                final long _tmpTimeIndex;
                _tmpTimeIndex = _cursor.getLong(_cursorIndexOfTimeIndex);
                _result.setTimeIndex(_tmpTimeIndex);
                final String _tmpDataJson;
                _tmpDataJson = _cursor.getString(_cursorIndexOfDataJson);
                _result.setDataJson(_tmpDataJson);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the pooled query are released even if reading throws.
            _cursor.close();
            _statement.release();
        }
    }
}
