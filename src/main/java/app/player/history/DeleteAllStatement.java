/*
 * Shared Room statement that deletes every PlayerVideoInfo row. Room reuses the compiled statement
 * across calls instead of preparing it again.
 */
package app.player.history;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class DeleteAllStatement extends SharedSQLiteStatement {
    public final VideoInfoDaoImpl daoImpl;

    public DeleteAllStatement(VideoInfoDaoImpl dao, RoomDatabase database) {
        super(database);
        this.daoImpl = dao;
    }
    @Override
    public String createQuery() {
        return  "DELETE FROM PlayerVideoInfo";
    }
}
