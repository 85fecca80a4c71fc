/*
 * Room deletion adapter for AudioHistory rows. Its DELETE matches only on id, so bind reads the
 * history row's own id, not its audio_id. HistoryDaoImpl creates it and stores it as
 * deleteAdapter.
 */
package app.audio.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.audio.history.AudioHistory;

public class HistoryDeleteAdapter extends EntityDeletionOrUpdateAdapter<AudioHistory> {
    public final HistoryDaoImpl daoImpl;

    public HistoryDeleteAdapter(final HistoryDaoImpl daoImpl, RoomDatabase __db) {
        super(__db);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `AudioHistoryInfo` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, AudioHistory value) {
        stmt.bindLong(1, value.getId());
    }
}
