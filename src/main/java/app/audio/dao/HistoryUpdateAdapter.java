/*
 * Room update adapter that rewrites all four columns of an AudioHistory row, found by its id. OR
 * ABORT makes a constraint violation fail the statement.
 */
package app.audio.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.audio.history.AudioHistory;

public class HistoryUpdateAdapter extends EntityDeletionOrUpdateAdapter<AudioHistory> {
    public final HistoryDaoImpl daoImpl;

    public HistoryUpdateAdapter(final HistoryDaoImpl daoImpl, RoomDatabase __db) {
        super(__db);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `AudioHistoryInfo` SET `id` = ?,`audio_id` = ?,`start_time` = ?,`play_count` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, AudioHistory value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAudioId());
        stmt.bindLong(3, value.getStartTime());
        stmt.bindLong(4, value.getPlayCount());
        // The id is bound twice, once as the new value and once for WHERE, so the key itself stays
        // unchanged.
        stmt.bindLong(5, value.getId());
    }
}
