/*
 * Deletes VideoInfo rows one entity at a time by the video_id column. Only getVideoId is bound to
 * the single placeholder, so the other fields never change which row is removed.
 */
package room.videoinfo.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrifen.player.room.entity.VideoInfo;

public class VideoInfoDeletionAdapter extends EntityDeletionOrUpdateAdapter<VideoInfo> {
  public final VideoInfoDaoImpl __videoInfoDaoImpl;

  public VideoInfoDeletionAdapter(VideoInfoDaoImpl __videoInfoDaoImpl, RoomDatabase __db) {
    super(__db);
    this.__videoInfoDaoImpl = __videoInfoDaoImpl;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `VideoInfo` WHERE `video_id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, VideoInfo value) {
    stmt.bindLong(1, value.getVideoId());
  }
}
