/*
 * Provides a shareable statement with no arguments that clears the whole VideoInfo table;
 * SharedSQLiteStatement compiles it from the SQL that createQuery returns.
 */
package room.videoinfo.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class DeleteAllVideoInfoStatement extends SharedSQLiteStatement {
  public final VideoInfoDaoImpl __videoInfoDaoImpl;

  public DeleteAllVideoInfoStatement(VideoInfoDaoImpl __videoInfoDaoImpl, RoomDatabase __db) {
    super(__db);
    this.__videoInfoDaoImpl = __videoInfoDaoImpl;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM VideoInfo";
  }
}
