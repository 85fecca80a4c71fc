/*
 * Shared Room statement that deletes the PlayerVideoInfo rows whose videoid matches the single
 * bound parameter. Rows with a NULL videoid never match an equality test.
 */
package app.player.history;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class DeleteByVideoIdStatement extends SharedSQLiteStatement {
    public final VideoInfoDaoImpl daoImpl;

    public DeleteByVideoIdStatement(VideoInfoDaoImpl impl, RoomDatabase database) {
        super(database);
        this.daoImpl = impl;
    }

    /**
     * @return The SQL query to execute.
     */
    @Override
    public String createQuery() {
        return "DELETE FROM PlayerVideoInfo WHERE videoid = ?";
    }
}
