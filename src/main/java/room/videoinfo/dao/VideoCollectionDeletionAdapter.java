/*
 * Deletes one VideoCollectionInfo row per entity, matched by its id column. The base adapter
 * compiles the SQL from createQuery once and calls bind for each entity before it runs the
 * statement.
 */
package room.videoinfo.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrifen.player.room.entity.VideoCollectionInfo;

public class VideoCollectionDeletionAdapter extends EntityDeletionOrUpdateAdapter<VideoCollectionInfo> {
  public final VideoCollectionDaoImpl __videoCollectionDaoImpl;

  public VideoCollectionDeletionAdapter(VideoCollectionDaoImpl __videoCollectionDaoImpl,
      RoomDatabase __db) {
    super(__db);
    this.__videoCollectionDaoImpl = __videoCollectionDaoImpl;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `VideoCollectionInfo` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, VideoCollectionInfo value) {
    // Only the id is bound, so the object's other fields never change which row is removed.
    stmt.bindLong(1, value.getId());
  }
}
