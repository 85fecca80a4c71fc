/*
 * Reusable shared statement with no arguments that deletes every row of AudioHistoryInfo;
 * HistoryDaoImpl builds it as deleteAllStatement.
 */
package app.audio.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class HistoryDeleteAllStatement extends SharedSQLiteStatement {
    public final HistoryDaoImpl daoImpl;

    public HistoryDeleteAllStatement(final HistoryDaoImpl daoImpl, RoomDatabase __db) {
        super(__db);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM AudioHistoryInfo";
    }
}
