/*
 * Maps a VideoInfo onto the 22 placeholders of an INSERT OR REPLACE into VideoInfo, one position
 * per column in the order createQuery lists them. Text fields that may be null go through
 * bindNull, numbers go straight to bindLong, and booleans are stored as 1 or 0. Changing the order
 * of either the SQL columns or the bind calls without the other would put values in the wrong
 * columns.
 */
package room.videoinfo.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrifen.player.room.entity.VideoInfo;

public class VideoInfoInsertionAdapter extends EntityInsertionAdapter<VideoInfo> {
  public final VideoInfoDaoImpl __videoInfoDaoImpl;

  public VideoInfoInsertionAdapter(VideoInfoDaoImpl __videoInfoDaoImpl, RoomDatabase __db) {
    super(__db);
    this.__videoInfoDaoImpl = __videoInfoDaoImpl;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) stores NULL for a video id of 0, so the database chooses the key; any nonzero
    // id replaces the row that has that id.
    return "INSERT OR REPLACE INTO `VideoInfo`(`video_id`,`media_id`,`duration_time`,`path`,`last_time`,`video_type`,`resolution`,`title`,`width`,`height`,`rotation_degrees`,`folder_name`,`thumbnail_path`,`size`,`add_time`,`encode_type`,`mime_type`,`is_media_video`,`external_sdcard`,`is_new`,`is_encrypted`,`has_load`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, VideoInfo value) {
    stmt.bindLong(1, value.getVideoId());
    stmt.bindLong(2, value.getMediaId());
    stmt.bindLong(3, value.getDurationTime());
    // bindString does not accept null, so each nullable text field is checked and bound as SQL
    // NULL when it is null.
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
    // getVideoFolderName fills folder_name at position 12, although the getter and column names
    // differ.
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
    // getCreatFileTime is written to add_time at position 15.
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
    // Each boolean becomes 1 for true and 0 for false; for example, isMediaVideo true stores 1 in
    // is_media_video.
    final int _tmp;
    _tmp = value.isMediaVideo() ? 1 : 0;
    stmt.bindLong(18, _tmp);
    final int _tmp_1;
    // isExternalSD fills the external_sdcard column.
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
  }
}
