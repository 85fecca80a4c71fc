/*
 * Holds one shared Room database handle for video history. init must run with a Context before
 * getHistoryDao returns anything but null, because historyDao is only set there.
 */
package player.history.db;

import android.content.Context;

import androidx.room.Room;

import app.player.history.VideoDao;

import com.ixnobex.feature.player.ui.history.PlayerVideoDatabase;

/**
 * Manage room database connection
 */
public class PlayerDatabaseHolder {

    public static final PlayerDatabaseHolder instance = new PlayerDatabaseHolder();

    public VideoDao historyDao;

    public static PlayerDatabaseHolder getInstance() {
        return instance;
    }

    /**
     * Each call builds another database object named player_database, applying MIGRATION when an
     * older schema is opened, and replaces historyDao.
     */
    public void init(Context context) {
        PlayerVideoDatabase db = Room.databaseBuilder(context, PlayerVideoDatabase.class, "player_database")
                .addMigrations(PlayerVideoDatabase.MIGRATION)
                .build();
        historyDao = db.videoDao();
    }

    public VideoDao getHistoryDao() {
        return historyDao;
    }
}
