/*
 * Implements the VideoDao interface on a Room database for the PlayerVideoInfo table. The two read
 * queries map cursor rows onto VideoInfo2 objects one column at a time. The write methods hand
 * their work to adapter and shared-statement objects built once in the constructor. Every write
 * runs inside a begin, setTransactionSuccessful and endTransaction block, so an exception thrown
 * before the success mark rolls the write back. The reads run without a transaction, and every
 * cursor, query or shared statement is closed or released in a finally block.
 */
package app.player.history;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.player.model.VideoInfo2;

import java.util.ArrayList;
import java.util.List;

public final class VideoInfoDaoImpl implements VideoDao {
  /**
   * Every adapter and shared statement is given this same database, so all queries and
   * transactions of this DAO go through one connection owner.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfVideoInfo2;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfVideoInfo2;

  public final EntityDeletionOrUpdateAdapter __updateAdapterOfVideoInfo2;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByVideoId;

  /**
   * Each adapter and shared statement is built once here and reused by every call; each receives
   * this DAO and the database.
   */
  public VideoInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoInfo2 = new VideoInsertAdapter(this, __db);
    this.__deletionAdapterOfVideoInfo2 = new VideoDeleteAdapter(this, __db);
    this.__updateAdapterOfVideoInfo2 = new VideoUpdateAdapter(this, __db);
    this.__preparedStmtOfDeleteAll = new DeleteAllStatement(this, __db);
    this.__preparedStmtOfDeleteByVideoId = new DeleteByVideoIdStatement(this, __db);
  }

  @Override
  public VideoInfo2 findByVideoId(final String videoId) {
    // There is one placeholder. A null id is bound as SQL NULL, and because "videoid = NULL" is
    // never true in SQL, a null id matches no row and the method returns null.
    final String _sql = "SELECT * FROM PlayerVideoInfo WHERE videoid = ?";
    // The query object comes from a pool sized for one argument, so it must be released after use;
    // the finally block below does this.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (videoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once before reading. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing, so renaming a column fails here instead
      // of reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoid");
      final int _cursorIndexOfCurrentPosition = _cursor.getColumnIndexOrThrow("current_pos");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDurationTime = _cursor.getColumnIndexOrThrow("duration_time");
      final int _cursorIndexOfPlayTime = _cursor.getColumnIndexOrThrow("play_time");
      final int _cursorIndexOfDecoderType = _cursor.getColumnIndexOrThrow("decoder_type");
      final VideoInfo2 _result;
      // Only the first row is mapped. If several rows share a videoid, the others are ignored, and
      // the query has no ORDER BY, so which row comes first is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new VideoInfo2();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        _result.setVideoId(_tmpVideoId);
        final long _tmpCurrentPosition;
        _tmpCurrentPosition = _cursor.getLong(_cursorIndexOfCurrentPosition);
        _result.setCurrentPosition(_tmpCurrentPosition);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final long _tmpDurationTime;
        _tmpDurationTime = _cursor.getLong(_cursorIndexOfDurationTime);
        _result.setDurationTime(_tmpDurationTime);
        final long _tmpPlayTime;
        _tmpPlayTime = _cursor.getLong(_cursorIndexOfPlayTime);
        _result.setPlayTime(_tmpPlayTime);
        final int _tmpDecoderType;
        _tmpDecoderType = _cursor.getInt(_cursorIndexOfDecoderType);
        _result.setDecoderType(_tmpDecoderType);
      } else {
        // No matching row gives null, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before its query is released, and both happen even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long insert(VideoInfo2 video) {
    __db.beginTransaction();
    try {
      Long _result = __insertionAdapterOfVideoInfo2.insertAndReturnId(video);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(VideoInfo2 video) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows the update changed, which is 0 when no row has the
      // entity's key; with a single call, _total equals that count.
      _total += __updateAdapterOfVideoInfo2.handle(video);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VideoInfo2> getAll() {
    // Rows come back sorted by play_time from largest to smallest, so rows with play_time 300 and
    // 100 come back as [300, 100].
    final String _sql = "SELECT * FROM PlayerVideoInfo ORDER BY play_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoid");
      final int _cursorIndexOfCurrentPosition = _cursor.getColumnIndexOrThrow("current_pos");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDurationTime = _cursor.getColumnIndexOrThrow("duration_time");
      final int _cursorIndexOfPlayTime = _cursor.getColumnIndexOrThrow("play_time");
      final int _cursorIndexOfDecoderType = _cursor.getColumnIndexOrThrow("decoder_type");
      // The list is presized to the row count. An empty table gives an empty list, never null.
      final List<VideoInfo2> _result = new ArrayList<VideoInfo2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoInfo2 _item;
        _item = new VideoInfo2();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.setVideoId(_tmpVideoId);
        final long _tmpCurrentPosition;
        _tmpCurrentPosition = _cursor.getLong(_cursorIndexOfCurrentPosition);
        _item.setCurrentPosition(_tmpCurrentPosition);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final long _tmpDurationTime;
        _tmpDurationTime = _cursor.getLong(_cursorIndexOfDurationTime);
        _item.setDurationTime(_tmpDurationTime);
        final long _tmpPlayTime;
        _tmpPlayTime = _cursor.getLong(_cursorIndexOfPlayTime);
        _item.setPlayTime(_tmpPlayTime);
        final int _tmpDecoderType;
        _tmpDecoderType = _cursor.getInt(_cursorIndexOfDecoderType);
        _item.setDecoderType(_tmpDecoderType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction begins and released after it ends,
    // so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is thrown away; the method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByVideoId(String videoId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVideoId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id is bound as SQL NULL rather than raising an error.
      if (videoId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, videoId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByVideoId.release(_stmt);
    }
  }
}
