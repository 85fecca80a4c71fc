/*
 * Rewrites all 22 columns of the VideoInfo row whose video_id matches the entity. bind fills
 * positions 1 to 22 in the SET order and position 23 for the WHERE clause. UPDATE OR ABORT ends
 * the statement with an error on a constraint violation instead of replacing rows. Positions 1 to
 * 22 are bound exactly as in the insertion adapter, position by position.
 */
package room.videoinfo.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrifen.player.room.entity.VideoInfo;

public class VideoInfoUpdateAdapter extends EntityDeletionOrUpdateAdapter<VideoInfo> {
  public final VideoInfoDaoImpl __videoInfoDaoImpl;

  public VideoInfoUpdateAdapter(VideoInfoDaoImpl __videoInfoDaoImpl, RoomDatabase __db) {
    super(__db);
    this.__videoInfoDaoImpl = __videoInfoDaoImpl;
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `VideoInfo` SET `video_id` = ?,`media_id` = ?,`duration_time` = ?,`path` = ?,`last_time` = ?,`video_type` = ?,`resolution` = ?,`title` = ?,`width` = ?,`height` = ?,`rotation_degrees` = ?,`folder_name` = ?,`thumbnail_path` = ?,`size` = ?,`add_time` = ?,`encode_type` = ?,`mime_type` = ?,`is_media_video` = ?,`external_sdcard` = ?,`is_new` = ?,`is_encrypted` = ?,`has_load` = ? WHERE `video_id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, VideoInfo value) {
    // Positions 1 and 23 both take getVideoId, so the key is set to its own value and never
    // changes.
    stmt.bindLong(1, value.getVideoId());
    stmt.bindLong(2, value.getMediaId());
    stmt.bindLong(3, value.getDurationTime());
    // Nullable text is bound as SQL NULL, because bindString does not accept null.
    if (value.getPath() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getPath());
    }
    stmt.bindLong(5, value.getLastTime());
    if (value.getVideoType() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getVideoType());
    }
    if (value.getResolution() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getResolution());
    }
    if (value.getTitle() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getTitle());
    }
    stmt.bindLong(9, value.getWidth());
    stmt.bindLong(10, value.getHeight());
    stmt.bindLong(11, value.getRotationDegrees());
    // getVideoFolderName fills folder_name, and getCreatFileTime below fills add_time.
    if (value.getVideoFolderName() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getVideoFolderName());
    }
    if (value.getThumbnailPath() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getThumbnailPath());
    }
    stmt.bindLong(14, value.getSize());
    stmt.bindLong(15, value.getCreatFileTime());
    if (value.getEncodeType() == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindString(16, value.getEncodeType());
    }
    if (value.getMimeType() == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindString(17, value.getMimeType());
    }
    // Booleans are stored as 1 or 0; for example, isNew false writes 0 to is_new.
    final int _tmp;
    _tmp = value.isMediaVideo() ? 1 : 0;
    stmt.bindLong(18, _tmp);
    final int _tmp_1;
    _tmp_1 = value.isExternalSD() ? 1 : 0;
    stmt.bindLong(19, _tmp_1);
    final int _tmp_2;
    _tmp_2 = value.isNew() ? 1 : 0;
    stmt.bindLong(20, _tmp_2);
    final int _tmp_3;
    _tmp_3 = value.isEncrypted() ? 1 : 0;
    stmt.bindLong(21, _tmp_3);
    final int _tmp_4;
    _tmp_4 = value.isHasLoad() ? 1 : 0;
    stmt.bindLong(22, _tmp_4);
    // Selects the row by its current video_id; if no row has it, nothing changes and the count is
    // zero.
    stmt.bindLong(23, value.getVideoId());
  }
}
