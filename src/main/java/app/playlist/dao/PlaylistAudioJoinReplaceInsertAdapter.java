/*
 * Supplies an insert of one playlist-audio link that overwrites a conflicting row, matching the
 * REPLACE strategy the join DAO declares for its inserts.
 */
package app.playlist.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrifen.player.music.data.entity.PlaylistAudioJoin;

public class PlaylistAudioJoinReplaceInsertAdapter extends EntityInsertionAdapter<PlaylistAudioJoin> {
    public final PlaylistAudioJoinDaoImpl dao;

    public PlaylistAudioJoinReplaceInsertAdapter(PlaylistAudioJoinDaoImpl playlistAudioJoinDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = playlistAudioJoinDaoImpl;
    }

    @Override
    public String createQuery() {
        // OR REPLACE removes the clashing row and inserts the new one, so re-adding a link whose
        // key already exists with playOrder 5 instead of 3 leaves it at 5.
        return "INSERT OR REPLACE INTO `PlaylistAudioJoin`(`playOrder`,`playlistId`,`audioId`) VALUES (?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, PlaylistAudioJoin playlistAudioJoin) {
        supportSQLiteStatement.bindLong(1, playlistAudioJoin.getPlayOrder());
        supportSQLiteStatement.bindLong(2, playlistAudioJoin.getPlaylistId());
        supportSQLiteStatement.bindLong(3, playlistAudioJoin.getAudioId());
    }
}
