/*
 * Room deletion adapter that removes a single PlayerVideoInfo row, matched only on its id primary
 * key.
 */
package app.player.history;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.player.model.VideoInfo2;

public class VideoDeleteAdapter extends EntityDeletionOrUpdateAdapter<VideoInfo2> {
    public final VideoInfoDaoImpl daoImpl;

    public VideoDeleteAdapter(VideoInfoDaoImpl impl, RoomDatabase database) {
        super(database);
        this.daoImpl = impl;
    }

    /**
     * @return The SQL query to delete the given entity from the database.
     */
    @Override
    public String createQuery() {
        return "DELETE FROM `PlayerVideoInfo` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, VideoInfo2 videoInfo) {
        // Binds only the id, so the entity's other fields do not affect which row is deleted.
        statement.bindLong(1, videoInfo.getId());
    }
}
