/*
 * Maps VideoInfo objects to and from rows of the VideoInfo table through Room. One database and a
 * set of adapters and statements are created in the constructor and reused by every call. Each
 * write method wraps its adapter call in a transaction that commits only when the call returns
 * normally. Read methods take a pooled query, find column positions by name, copy each row into a
 * new VideoInfo, and close the cursor and release the query in a finally block. Integer flag
 * columns, including the two added by the migrations, are read back as booleans.
 */
package room.videoinfo.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.galrifen.player.room.entity.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link VideoInfoDao}.
 */
public final class VideoInfoDaoImpl implements VideoInfoDao {
  /**
   * Database that every adapter, statement and query in this class runs against; its transaction
   * calls bracket each write.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<VideoInfo> __insertionAdapterOfVideoInfo;

  public final EntityDeletionOrUpdateAdapter<VideoInfo> __deletionAdapterOfVideoInfo;

  public final EntityDeletionOrUpdateAdapter<VideoInfo> __updateAdapterOfVideoInfo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllVideoInfo;

  /**
   * Builds each adapter and the shared statement once, handing each one this DAO and the database,
   * so all later calls reuse the same instances.
   */
  public VideoInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoInfo = new VideoInfoInsertionAdapter(this, __db);
    this.__deletionAdapterOfVideoInfo = new VideoInfoDeletionAdapter(this, __db);
    this.__updateAdapterOfVideoInfo = new VideoInfoUpdateAdapter(this, __db);
    this.__preparedStmtOfDeleteAllVideoInfo = new DeleteAllVideoInfoStatement(this, __db);
  }

  @Override
  public Long insert(VideoInfo video) {
    // If the insert throws, nothing is written, because endTransaction in the finally block rolls
    // back unless setTransactionSuccessful was reached.
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row, boxed into a Long.
      Long _result = __insertionAdapterOfVideoInfo.insertAndReturnId(video);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<VideoInfo> list) {
    // One transaction covers the whole list, so either every row is committed or, if any insert
    // throws, none is.
    __db.beginTransaction();
    try {
      // Produces one id per element, in the same order as the input list.
      List<Long> _result = __insertionAdapterOfVideoInfo.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(VideoInfo video) {
    // The count starts at 0 and takes the number of rows the adapter's delete matched, so a
    // VideoInfo with no stored row gives 0 rather than an error.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfVideoInfo.handle(video);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteList(List<VideoInfo> list) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // Adds up the affected rows over the whole list inside the one transaction; for example,
      // deleting three entries of which two are stored returns 2.
      _total +=__deletionAdapterOfVideoInfo.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(VideoInfo video) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns how many rows the adapter's update changed, which is 0 if the entity's key matches
      // no row; the transaction rolls back if the update throws.
      _total +=__updateAdapterOfVideoInfo.handle(video);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public VideoInfo getByPath(String path) {
    final String _sql = "SELECT * FROM VideoInfo WHERE path = ?";
    // The query comes from Room's shared pool with room for one bound argument, and it must be
    // released in the finally block so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null path is bound as SQL NULL, and path = NULL is never true in SQLite, so that call
    // finds no row and returns null.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read; getColumnIndexOrThrow
      // throws if a column such as is_encrypted or has_load is missing, as in a table the
      // migrations have not yet altered.
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("video_id");
      final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("media_id");
      final int _cursorIndexOfDurationTime = _cursor.getColumnIndexOrThrow("duration_time");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("last_time");
      final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("video_type");
      final int _cursorIndexOfResolution = _cursor.getColumnIndexOrThrow("resolution");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfRotationDegrees = _cursor.getColumnIndexOrThrow("rotation_degrees");
      final int _cursorIndexOfVideoFolderName = _cursor.getColumnIndexOrThrow("folder_name");
      final int _cursorIndexOfThumbnailPath = _cursor.getColumnIndexOrThrow("thumbnail_path");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      // The add_time column feeds setCreatFileTime, so column names and property names don't
      // always match; check both sides when renaming either.
      final int _cursorIndexOfCreatFileTime = _cursor.getColumnIndexOrThrow("add_time");
      final int _cursorIndexOfEncodeType = _cursor.getColumnIndexOrThrow("encode_type");
      final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("mime_type");
      final int _cursorIndexOfIsMediaVideo = _cursor.getColumnIndexOrThrow("is_media_video");
      final int _cursorIndexOfExternalSDCard = _cursor.getColumnIndexOrThrow("external_sdcard");
      final int _cursorIndexOfIsNew = _cursor.getColumnIndexOrThrow("is_new");
      final int _cursorIndexOfIsEncrypted = _cursor.getColumnIndexOrThrow("is_encrypted");
      final int _cursorIndexOfHasLoad = _cursor.getColumnIndexOrThrow("has_load");
      final VideoInfo _result;
      // Only the first row is read. If several rows share the same path, which one comes first is
      // unspecified because the query has no ORDER BY, and when no row matches the method returns
      // null.
      if(_cursor.moveToFirst()) {
        _result = new VideoInfo();
        _result.setVideoId(_cursor.getLong(_cursorIndexOfVideoId));
        _result.setMediaId(_cursor.getLong(_cursorIndexOfMediaId));
        _result.setDurationTime(_cursor.getLong(_cursorIndexOfDurationTime));
        _result.setPath(_cursor.getString(_cursorIndexOfPath));
        _result.setLastTime(_cursor.getLong(_cursorIndexOfLastTime));
        _result.setVideoType(_cursor.getString(_cursorIndexOfVideoType));
        _result.setResolution(_cursor.getString(_cursorIndexOfResolution));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setWidth(_cursor.getInt(_cursorIndexOfWidth));
        _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
        _result.setRotationDegrees(_cursor.getInt(_cursorIndexOfRotationDegrees));
        _result.setVideoFolderName(_cursor.getString(_cursorIndexOfVideoFolderName));
        _result.setThumbnailPath(_cursor.getString(_cursorIndexOfThumbnailPath));
        _result.setSize(_cursor.getLong(_cursorIndexOfSize));
        _result.setCreatFileTime(_cursor.getLong(_cursorIndexOfCreatFileTime));
        _result.setEncodeType(_cursor.getString(_cursorIndexOfEncodeType));
        _result.setMimeType(_cursor.getString(_cursorIndexOfMimeType));
        // Flags are stored as integers and any nonzero value reads as true, so 1 gives true and 0
        // gives false; rows that existed before is_encrypted and has_load were added hold the
        // DEFAULT 0 and come back false.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsMediaVideo);
        _result.setMediaVideo(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExternalSDCard);
        _result.setExternalSD(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew);
        _result.setNew(_tmp_2 != 0);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEncrypted);
        _result.setEncrypted(_tmp_3 != 0);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasLoad);
        _result.setHasLoad(_tmp_4 != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor before releasing the statement. Both run even if mapping throws, so the
      // pooled query is always handed back.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VideoInfo> getAll() {
    // Rows are sorted by last_time, highest first: stored values 100, 300 and 200 come back as
    // 300, 200, 100.
    final String _sql = "SELECT * FROM VideoInfo ORDER BY last_time DESC";
    // No arguments are bound, so the pooled query is acquired with zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("video_id");
      final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("media_id");
      final int _cursorIndexOfDurationTime = _cursor.getColumnIndexOrThrow("duration_time");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("last_time");
      final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("video_type");
      final int _cursorIndexOfResolution = _cursor.getColumnIndexOrThrow("resolution");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfRotationDegrees = _cursor.getColumnIndexOrThrow("rotation_degrees");
      final int _cursorIndexOfVideoFolderName = _cursor.getColumnIndexOrThrow("folder_name");
      final int _cursorIndexOfThumbnailPath = _cursor.getColumnIndexOrThrow("thumbnail_path");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfCreatFileTime = _cursor.getColumnIndexOrThrow("add_time");
      final int _cursorIndexOfEncodeType = _cursor.getColumnIndexOrThrow("encode_type");
      final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("mime_type");
      final int _cursorIndexOfIsMediaVideo = _cursor.getColumnIndexOrThrow("is_media_video");
      final int _cursorIndexOfExternalSDCard = _cursor.getColumnIndexOrThrow("external_sdcard");
      final int _cursorIndexOfIsNew = _cursor.getColumnIndexOrThrow("is_new");
      final int _cursorIndexOfIsEncrypted = _cursor.getColumnIndexOrThrow("is_encrypted");
      final int _cursorIndexOfHasLoad = _cursor.getColumnIndexOrThrow("has_load");
      // The list is sized to the cursor's row count up front; an empty table gives an empty list,
      // never null.
      final List<VideoInfo> _result = new ArrayList<VideoInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once and each row
      // becomes its own new VideoInfo.
      while(_cursor.moveToNext()) {
        final VideoInfo _item;
        _item = new VideoInfo();
        _item.setVideoId(_cursor.getLong(_cursorIndexOfVideoId));
        _item.setMediaId(_cursor.getLong(_cursorIndexOfMediaId));
        _item.setDurationTime(_cursor.getLong(_cursorIndexOfDurationTime));
        _item.setPath(_cursor.getString(_cursorIndexOfPath));
        _item.setLastTime(_cursor.getLong(_cursorIndexOfLastTime));
        _item.setVideoType(_cursor.getString(_cursorIndexOfVideoType));
        _item.setResolution(_cursor.getString(_cursorIndexOfResolution));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setWidth(_cursor.getInt(_cursorIndexOfWidth));
        _item.setHeight(_cursor.getInt(_cursorIndexOfHeight));
        _item.setRotationDegrees(_cursor.getInt(_cursorIndexOfRotationDegrees));
        _item.setVideoFolderName(_cursor.getString(_cursorIndexOfVideoFolderName));
        _item.setThumbnailPath(_cursor.getString(_cursorIndexOfThumbnailPath));
        _item.setSize(_cursor.getLong(_cursorIndexOfSize));
        _item.setCreatFileTime(_cursor.getLong(_cursorIndexOfCreatFileTime));
        _item.setEncodeType(_cursor.getString(_cursorIndexOfEncodeType));
        _item.setMimeType(_cursor.getString(_cursorIndexOfMimeType));
        // Same integer-to-boolean rule as in getByPath: any nonzero value is true.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsMediaVideo);
        _item.setMediaVideo(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExternalSDCard);
        _item.setExternalSD(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew);
        _item.setNew(_tmp_2 != 0);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEncrypted);
        _item.setEncrypted(_tmp_3 != 0);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasLoad);
        _item.setHasLoad(_tmp_4 != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup matches getByPath and runs whether or not the loop finishes.
      _cursor.close();
      _statement.release();
    }
  }
}
