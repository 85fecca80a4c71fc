/*
 * Room insertion adapter that writes an AudioHistory row with insert-or-replace; bind fills the
 * four placeholders in the query's column order.
 */
package app.audio.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.audio.history.AudioHistory;

public class HistoryInsertAdapter extends EntityInsertionAdapter<AudioHistory> {
    public final HistoryDaoImpl daoImpl;

    public HistoryInsertAdapter(final HistoryDaoImpl daoImpl, RoomDatabase __db) {
        super(__db);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        // nullif turns id 0 into a new row with a generated key; a nonzero id replaces the
        // existing row with that id.
        return "INSERT OR REPLACE INTO `AudioHistoryInfo`(`id`,`audio_id`,`start_time`,`play_count`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, AudioHistory value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAudioId());
        stmt.bindLong(3, value.getStartTime());
        stmt.bindLong(4, value.getPlayCount());
    }
}
