/*
 * Supplies an insert of one playlist-audio link that leaves a conflicting stored row untouched
 * instead of failing.
 */
package app.playlist.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrifen.player.music.data.entity.PlaylistAudioJoin;

public class PlaylistAudioJoinIgnoreInsertAdapter extends EntityInsertionAdapter<PlaylistAudioJoin> {
    public final PlaylistAudioJoinDaoImpl dao;

    public PlaylistAudioJoinIgnoreInsertAdapter(PlaylistAudioJoinDaoImpl playlistAudioJoinDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = playlistAudioJoinDaoImpl;
    }

    @Override
    public String createQuery() {
        // With OR IGNORE, re-adding a link that clashes with a stored one keeps the stored
        // playOrder, and no error reaches the caller.
        return "INSERT OR IGNORE INTO `PlaylistAudioJoin`(`playOrder`,`playlistId`,`audioId`) VALUES (?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, PlaylistAudioJoin playlistAudioJoin) {
        // Indices follow the column list in the SQL: playOrder 1, playlistId 2, audioId 3.
        supportSQLiteStatement.bindLong(1, playlistAudioJoin.getPlayOrder());
        supportSQLiteStatement.bindLong(2, playlistAudioJoin.getPlaylistId());
        supportSQLiteStatement.bindLong(3, playlistAudioJoin.getAudioId());
    }
}
