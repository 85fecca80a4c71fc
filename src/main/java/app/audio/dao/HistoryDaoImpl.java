/*
 * Implements HistoryDao over a RoomDatabase by pairing prepared-statement helpers with cursor
 * reads. Each write runs its adapter or shared statement inside a transaction. The transaction is
 * marked successful only after the statement runs, so an exception skips that mark and
 * endTransaction in the finally block rolls it back. Reads acquire a pooled RoomSQLiteQuery and
 * map each cursor row into an AudioHistory by column name. They close the cursor and release the
 * query in finally. The constructor creates each helper once, and later calls reuse its compiled
 * SQL.
 */
package app.audio.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.audio.history.AudioHistory;

import java.util.ArrayList;
import java.util.List;

public final class HistoryDaoImpl implements HistoryDao {
    public final RoomDatabase database;

    /**
     * Insert-or-replace helper used by insert; an id of 0 makes it generate a new key.
     */
    public final EntityInsertionAdapter insertAdapter;

    public final EntityDeletionOrUpdateAdapter deleteAdapter;

    /**
     * Helper used by update; it matches rows on id.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Shared statement used by deleteByAudioId; every acquire must be paired with a release.
     */
    public final SharedSQLiteStatement deleteByAudioStatement;

    /**
     * Every helper is bound to the same database, so its statements take part in the transactions
     * this DAO opens.
     */
    public HistoryDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new HistoryInsertAdapter(this, __db);
        this.deleteAdapter = new HistoryDeleteAdapter(this, __db);
        this.updateAdapter = new HistoryUpdateAdapter(this, __db);
        this.deleteAllStatement = new HistoryDeleteAllStatement(this, __db);
        this.deleteByAudioStatement = new HistoryDeleteByAudioStatement(this, __db);
    }

    @Override
    public Long insert(AudioHistory object) {
        database.beginTransaction();
        try {
            Long _result = insertAdapter.insertAndReturnId(object);
            // Committing depends on this mark; if insertAndReturnId throws, the mark is skipped
            // and endTransaction rolls back.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(AudioHistory object) {
        // Counts the changed rows: 1 when a row with the object's id exists, otherwise 0.
        int total = 0;
        database.beginTransaction();
        try {
            total += updateAdapter.handle(object);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return total;
    }

    @Override
    public List<AudioHistory> getAll() {
        final String _sql = "SELECT * FROM AudioHistoryInfo ORDER BY start_time DESC";
        // The query takes no bind arguments; the query object comes from a pool, which is why
        // finally releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            // Looking columns up by name keeps the mapping independent of column order; a missing
            // column throws IllegalArgumentException.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAudioId = _cursor.getColumnIndexOrThrow("audio_id");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
            final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("play_count");
            // Pre-sized to the row count; an empty table yields an empty list, not null.
            final List<AudioHistory> _result = new ArrayList<AudioHistory>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AudioHistory _item;
                _item = new AudioHistory();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpAudioId;
                _tmpAudioId = _cursor.getLong(_cursorIndexOfAudioId);
                _item.setAudioId(_tmpAudioId);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                _item.setStartTime(_tmpStartTime);
                final long _tmpPlayCount;
                _tmpPlayCount = _cursor.getLong(_cursorIndexOfPlayCount);
                _item.setPlayCount(_tmpPlayCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByAudioId(long audioId) {
        final SupportSQLiteStatement _stmt = deleteByAudioStatement.acquire();
        database.beginTransaction();
        try {
            int _argIndex = 1;
            // Binds the single placeholder, so every row with this audio_id is deleted, or none
            // when nothing matches.
            _stmt.bindLong(_argIndex, audioId);
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Releasing lets the next call reuse the statement, and it happens even when execution
            // throws.
            deleteByAudioStatement.release(_stmt);
        }
    }

    @Override
    public AudioHistory getByAudioId(long audioId) {
        final String _sql = "SELECT * FROM AudioHistoryInfo WHERE audio_id = ?";
        // One bind argument, the audio id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, audioId);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAudioId = _cursor.getColumnIndexOrThrow("audio_id");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
            final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("play_count");
            final AudioHistory _result;
            // Only the first matching row is read, and with no match the method returns null.
            if (_cursor.moveToFirst()) {
                _result = new AudioHistory();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpAudioId;
                _tmpAudioId = _cursor.getLong(_cursorIndexOfAudioId);
                _result.setAudioId(_tmpAudioId);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                _result.setStartTime(_tmpStartTime);
                final long _tmpPlayCount;
                _tmpPlayCount = _cursor.getLong(_cursorIndexOfPlayCount);
                _result.setPlayCount(_tmpPlayCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
