/*
 * Supplies the statement that deletes one playlist-audio link, found by the pair of playlistId and
 * audioId; playOrder plays no part in the match.
 */
package app.playlist.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrifen.player.music.data.entity.PlaylistAudioJoin;

public class PlaylistAudioJoinDeleteAdapter extends EntityDeletionOrUpdateAdapter<PlaylistAudioJoin> {
    public final PlaylistAudioJoinDaoImpl dao;

    public PlaylistAudioJoinDeleteAdapter(PlaylistAudioJoinDaoImpl playlistAudioJoinDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = playlistAudioJoinDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `PlaylistAudioJoin` WHERE `playlistId` = ? AND `audioId` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, PlaylistAudioJoin playlistAudioJoin) {
        // Binding order must follow the placeholders, playlistId first and audioId second;
        // swapping them would target the link of the reversed pair, if one exists.
        supportSQLiteStatement.bindLong(1, playlistAudioJoin.getPlaylistId());
        supportSQLiteStatement.bindLong(2, playlistAudioJoin.getAudioId());
    }
}
