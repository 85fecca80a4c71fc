/*
 * Supplies a shareable delete for the VideoCollectionInfo rows that match one videoid, with a
 * single placeholder at position 1 that the caller binds between acquire and release.
 */
package room.videoinfo.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class DeleteVideoCollectionByVideoIdStatement extends SharedSQLiteStatement {
  public final VideoCollectionDaoImpl __videoCollectionDaoImpl;

  public DeleteVideoCollectionByVideoIdStatement(VideoCollectionDaoImpl __videoCollectionDaoImpl,
      RoomDatabase __db) {
    super(__db);
    this.__videoCollectionDaoImpl = __videoCollectionDaoImpl;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM VideoCollectionInfo WHERE videoid = ?";
  }
}
