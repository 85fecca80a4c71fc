/*
 * Reusable shared statement that removes all history rows for one audio id;
 * HistoryDaoImpl.deleteByAudioId binds that id at index 1 before running it.
 */
package app.audio.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class HistoryDeleteByAudioStatement extends SharedSQLiteStatement {
    public final HistoryDaoImpl daoImpl;

    public HistoryDeleteByAudioStatement(final HistoryDaoImpl daoImpl, RoomDatabase __db) {
        super(__db);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM AudioHistoryInfo WHERE audio_id = ?";
    }
}
