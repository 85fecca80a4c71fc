/*
 * Binds the fields of a VideoCollectionInfo to the seven placeholders of an INSERT OR REPLACE, in
 * the same column order as the SQL. When a row with a clashing key already exists, SQLite deletes
 * it and inserts the new one.
 */
package room.videoinfo.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrifen.player.room.entity.VideoCollectionInfo;

public class VideoCollectionInsertionAdapter extends EntityInsertionAdapter<VideoCollectionInfo> {
  public final VideoCollectionDaoImpl __videoCollectionDaoImpl;

  public VideoCollectionInsertionAdapter(VideoCollectionDaoImpl __videoCollectionDaoImpl,
      RoomDatabase __db) {
    super(__db);
    this.__videoCollectionDaoImpl = __videoCollectionDaoImpl;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) passes NULL instead of an id of 0, which leaves the key for the database to
    // choose. Any other id, for example 5, is written as given and replaces an existing row 5.
    return "INSERT OR REPLACE INTO `VideoCollectionInfo`(`id`,`videoid`,`type`,`duration_time`,`path`,`title`,`collection_time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, VideoCollectionInfo value) {
    stmt.bindLong(1, value.getId());
    // Nullable text fields are checked first and bound with bindNull, because bindString does not
    // accept null.
    if (value.getVideoId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getVideoId());
    }
    stmt.bindLong(3, value.getType());
    stmt.bindLong(4, value.getDurationTime());
    if (value.getPath() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getPath());
    }
    if (value.getTitle() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getTitle());
    }
    stmt.bindLong(7, value.getCollectionTime());
  }
}
