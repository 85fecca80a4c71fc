/*
 * Rewrites all seven columns of the VideoCollectionInfo row whose id equals the entity's id.
 * UPDATE OR ABORT stops the statement with an error on a constraint violation instead of replacing
 * another row.
 */
package room.videoinfo.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrifen.player.room.entity.VideoCollectionInfo;

public class VideoCollectionUpdateAdapter extends EntityDeletionOrUpdateAdapter<VideoCollectionInfo> {
  public final VideoCollectionDaoImpl __videoCollectionDaoImpl;

  public VideoCollectionUpdateAdapter(VideoCollectionDaoImpl __videoCollectionDaoImpl,
      RoomDatabase __db) {
    super(__db);
    this.__videoCollectionDaoImpl = __videoCollectionDaoImpl;
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `VideoCollectionInfo` SET `id` = ?,`videoid` = ?,`type` = ?,`duration_time` = ?,`path` = ?,`title` = ?,`collection_time` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, VideoCollectionInfo value) {
    // Positions 1 and 8 both take getId, so the SET writes back the same id, and the key never
    // changes through this adapter.
    stmt.bindLong(1, value.getId());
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
    // Fills the WHERE clause; if no row has this id, nothing is updated and the affected count is
    // zero.
    stmt.bindLong(8, value.getId());
  }
}
