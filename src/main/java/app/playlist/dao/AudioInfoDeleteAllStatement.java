/*
 * Holds the shared statement that empties the AudioInfo table; AudioInfoDaoImpl builds one
 * instance of it next to its adapters.
 */
package app.playlist.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class AudioInfoDeleteAllStatement extends SharedSQLiteStatement {
    public final AudioInfoDaoImpl dao;

    public AudioInfoDeleteAllStatement(AudioInfoDaoImpl audioInfoDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = audioInfoDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM AudioInfo";
    }
}
