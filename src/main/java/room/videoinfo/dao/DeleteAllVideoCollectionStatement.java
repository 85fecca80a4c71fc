/*
 * Holds a reusable SQL statement that removes every row from the VideoCollectionInfo table;
 * SharedSQLiteStatement compiles it from createQuery and hands it out through acquire and release.
 */
package room.videoinfo.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class DeleteAllVideoCollectionStatement extends SharedSQLiteStatement {
  public final VideoCollectionDaoImpl __videoCollectionDaoImpl;

  public DeleteAllVideoCollectionStatement(VideoCollectionDaoImpl __videoCollectionDaoImpl,
      RoomDatabase __db) {
    super(__db);
    this.__videoCollectionDaoImpl = __videoCollectionDaoImpl;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM VideoCollectionInfo";
  }
}
