/*
 * Supplies the fixed statement that deletes every AudioInfoBean row, which
 * AudioInfoDaoImpl.clearAll acquires, runs and releases.
 */
package app.audio.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class AudioInfoDeleteAllStatement extends SharedSQLiteStatement {
    public final AudioInfoDaoImpl daoImpl;

    public AudioInfoDeleteAllStatement(AudioInfoDaoImpl daoImpl, RoomDatabase db) {
        super(db);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM AudioInfoBean";
    }
}
