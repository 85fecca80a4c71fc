package app.playlist.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrifen.player.music.data.entity.Playlist;

/**
 * Insert for playlist rows; the verb ("INSERT OR ABORT", "INSERT OR REPLACE") picks what happens
 * on a clash of id or name.
 */
public class PlaylistInsertAdapter extends EntityInsertionAdapter<Playlist> {
    public final String verb;

    public PlaylistInsertAdapter(RoomDatabase roomDatabase, String verb) {
        super(roomDatabase);
        this.verb = verb;
    }

    @Override
    public String createQuery() {
        // A zero id is bound as NULL, so the database chooses the key.
        return verb + " INTO `Playlist`(`id`,`name`,`cover`,`dateAdd`,`description`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Playlist value) {
        bindPlaylist(stmt, value);
    }

    public static void bindPlaylist(SupportSQLiteStatement stmt, Playlist value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getCover());
        stmt.bindLong(4, value.getDateAdd());
        stmt.bindString(5, value.getDescription());
    }
}
