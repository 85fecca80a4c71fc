/*
 * Room insertion adapter that writes a VideoInfo2 into PlayerVideoInfo with INSERT OR REPLACE. The
 * eight bound values follow the column order of the query text.
 */
package app.player.history;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.player.model.VideoInfo2;

public class VideoInsertAdapter extends EntityInsertionAdapter<VideoInfo2> {
    public final VideoInfoDaoImpl daoImpl;

    public VideoInsertAdapter(VideoInfoDaoImpl impl, RoomDatabase database) {
        super(database);
        this.daoImpl = impl;
    }

    /**
     * Insert-or-replace statement for a video record.
     */
    @Override
    public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new autoincrement id. For
        // example, id 0 inserts a new row, while id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `PlayerVideoInfo`(`id`,`videoid`,`current_pos`,`type`,`title`,`duration_time`,`play_time`,`decoder_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
    @Override
    public void bind(SupportSQLiteStatement statement, VideoInfo2 videoInfo) {
        statement.bindLong(1, videoInfo.getId());
        // videoId and title are the only nullable columns, so only these two bind NULL when the
        // field is null.
        if (videoInfo.getVideoId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, videoInfo.getVideoId());
        }

        statement.bindLong(3, videoInfo.getCurrentPosition());
        statement.bindLong(4, videoInfo.getType());
        if (videoInfo.getTitle() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, videoInfo.getTitle());
        }

        statement.bindLong(6, videoInfo.getDurationTime());
        statement.bindLong(7, videoInfo.getPlayTime());
        statement.bindLong(8, videoInfo.getDecoderType());
    }
}
