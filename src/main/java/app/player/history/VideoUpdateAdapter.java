/*
 * Room update adapter that overwrites all eight columns of the row whose id matches the entity's
 * id. The nine bound values follow the placeholder order in the query.
 */
package app.player.history;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.player.model.VideoInfo2;

public class VideoUpdateAdapter extends EntityDeletionOrUpdateAdapter<VideoInfo2> {
    public final VideoInfoDaoImpl daoImpl;

    public VideoUpdateAdapter(VideoInfoDaoImpl impl, RoomDatabase database) {
        super(database);
        this.daoImpl = impl;
    }

    /**
     * @return The SQL query to update the given entity in the database.
     */
    @Override
    public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement instead of replacing rows.
        return "UPDATE OR ABORT `PlayerVideoInfo` SET `id` = ?,`videoid` = ?,`current_pos` = ?,`type` = ?,`title` = ?,`duration_time` = ?,`play_time` = ?,`decoder_type` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, VideoInfo2 videoInfo) {
        // Parameter 1 sets id, and parameter 9 at the end selects the row. Both use the same id,
        // so id 7 sets id = 7 WHERE id = 7 and the key never changes.
        statement.bindLong(1, videoInfo.getId());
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
        // If no row has this id, nothing changes and the update count is 0.
        statement.bindLong(9, videoInfo.getId());
    }
}
