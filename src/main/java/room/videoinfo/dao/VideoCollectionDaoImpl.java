/*
 * Implements the saved-video DAO directly on a RoomDatabase. Reads look up cursor columns by name
 * and copy each row into a VideoCollectionInfo. Writes go through an adapter or a shared statement
 * that the constructor builds once. Each write runs in a transaction that is marked successful
 * only after the statement finishes, so an exception leaves endTransaction to roll it back. Each
 * query borrows a pooled RoomSQLiteQuery and releases it together with the cursor in finally, even
 * when mapping fails.
 */
package room.videoinfo.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrifen.player.room.entity.VideoCollectionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 视频收藏数据库操作实现类
 */
@SuppressWarnings( { "unchecked", "deprecation" })
public final class VideoCollectionDaoImpl implements VideoCollectionDao {
  // The database that every adapter and statement below is bound to; all queries and transactions
  // go through it.
  public final RoomDatabase __db;

  // Runs the INSERT OR REPLACE used by insertAll, binding the seven columns of each entity.
  public final EntityInsertionAdapter __insertionAdapterOfVideoCollectionInfo;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfVideoCollectionInfo;

  public final EntityDeletionOrUpdateAdapter __updateAdapterOfVideoCollectionInfo;

  // Shared compiled statements reused across calls: acquire hands one out and release returns it
  // for reuse.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByVideoId;

  // Builds each adapter and statement once against the given database, and gives each one a
  // back-reference to this DAO.
  public VideoCollectionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoCollectionInfo = new VideoCollectionInsertionAdapter(VideoCollectionDaoImpl.this,
        __db);
    this.__deletionAdapterOfVideoCollectionInfo = new VideoCollectionDeletionAdapter(VideoCollectionDaoImpl.this,
        __db);
    this.__updateAdapterOfVideoCollectionInfo = new VideoCollectionUpdateAdapter(VideoCollectionDaoImpl.this,
        __db);
    this.__preparedStmtOfDeleteAll = new DeleteAllVideoCollectionStatement(VideoCollectionDaoImpl.this,
        __db);
    this.__preparedStmtOfDeleteByVideoId = new DeleteVideoCollectionByVideoIdStatement(VideoCollectionDaoImpl.this,
        __db);
  }

  @Override
  public List<Long> insertAll(List<VideoCollectionInfo> infos) {
    // The transaction makes the batch atomic: if any row fails, setTransactionSuccessful is
    // skipped and endTransaction undoes every insert made by this call.
    __db.beginTransaction();
    try {
      // Returns the ids in input order. An id of 0 is bound through nullif as NULL, so the
      // database picks the key. For example, with ids 0 and 7 where row 7 exists, the first item
      // gets a new id and row 7 is replaced.
      List<Long> _result = __insertionAdapterOfVideoCollectionInfo.insertAndReturnIdsList(infos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public VideoCollectionInfo getByPath(String videoPath) {
    final String _sql = "SELECT * FROM VideoCollectionInfo WHERE path = ?";
    // Borrows a pooled query with one bind slot; it is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null path is bound as SQL NULL, and path = NULL is never true in SQL, so the method then
    // returns null.
    if (videoPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoPath);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up by name once, before any row is read; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoid");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDurationTime = _cursor.getColumnIndexOrThrow("duration_time");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfCollectionTime = _cursor.getColumnIndexOrThrow("collection_time");
      final VideoCollectionInfo _result;
      // Only the first matching row is mapped.
      if (_cursor.moveToFirst()) {
        _result = new VideoCollectionInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        _result.setVideoId(_tmpVideoId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final long _tmpDurationTime;
        _tmpDurationTime = _cursor.getLong(_cursorIndexOfDurationTime);
        _result.setDurationTime(_tmpDurationTime);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _result.setPath(_tmpPath);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final long _tmpCollectionTime;
        _tmpCollectionTime = _cursor.getLong(_cursorIndexOfCollectionTime);
        _result.setCollectionTime(_tmpCollectionTime);
      } else {
        // When no row has the path, the caller gets null, not an empty object.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws, so neither leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VideoCollectionInfo> getAll() {
    final String _sql = "SELECT * FROM VideoCollectionInfo ORDER BY collection_time DESC";
    // The SQL has no arguments, so the query is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoid");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDurationTime = _cursor.getColumnIndexOrThrow("duration_time");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfCollectionTime = _cursor.getColumnIndexOrThrow("collection_time");
      // The list is sized to the row count; an empty table gives an empty list, never null.
      final List<VideoCollectionInfo> _result = new ArrayList<VideoCollectionInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, in SQL order
      // with the newest collection_time first.
      while(_cursor.moveToNext()) {
        final VideoCollectionInfo _item;
        _item = new VideoCollectionInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.setVideoId(_tmpVideoId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpDurationTime;
        _tmpDurationTime = _cursor.getLong(_cursorIndexOfDurationTime);
        _item.setDurationTime(_tmpDurationTime);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final long _tmpCollectionTime;
        _tmpCollectionTime = _cursor.getLong(_cursorIndexOfCollectionTime);
        _item.setCollectionTime(_tmpCollectionTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByVideoId(String videoId) {
    // Borrows the shared compiled DELETE; it is handed back in finally after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVideoId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id binds NULL, which matches no row because videoid = NULL is never true, so
      // nothing is deleted.
      if (videoId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, videoId);
      }
      // Removes every row with this videoid; the count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByVideoId.release(_stmt);
    }
  }
}
