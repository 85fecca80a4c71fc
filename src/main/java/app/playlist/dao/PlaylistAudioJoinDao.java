/*
 * Room data-access contract for the join table that links playlists to AudioInfo rows, with
 * playOrder ranking the entries of each playlist. Reads join the two tables on audioId, and the
 * batch methods take whole lists of join rows.
 */
package app.playlist.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.data.entity.PlaylistAudioJoin;

import java.util.List;

@Dao
public interface PlaylistAudioJoinDao {
    /**
     * The inner join counts only links whose audioId still has a matching AudioInfo row.
     */
    @Query("\n           SELECT count(*) FROM AudioInfo\n           INNER JOIN PlaylistAudioJoin\n           ON AudioInfo.id=PlaylistAudioJoin.audioId\n           WHERE PlaylistAudioJoin.playlistId=:arg0\n           ")
    int countByPlaylist(long arg0);

    @Delete
    void deleteJoins(List<PlaylistAudioJoin> list);

    /**
     * Sorted by playOrder descending, so the entry with the largest order comes first.
     */
    @Query("\n           SELECT * FROM AudioInfo\n           INNER JOIN PlaylistAudioJoin\n           ON AudioInfo.id=PlaylistAudioJoin.audioId\n           WHERE PlaylistAudioJoin.playlistId=:arg0\n           ORDER BY PlaylistAudioJoin.playOrder DESC\n           ")
    List<AudioInfo> getAudiosByPlaylist(long arg0);

    @Query("\n           SELECT * FROM PlaylistAudioJoin\n           WHERE PlaylistAudioJoin.playlistId=:arg0\n           ")
    List<PlaylistAudioJoin> getJoinsByPlaylist(long arg0);

    /**
     * Room's conflict constant 1 is REPLACE: adding a link that already exists overwrites it, for
     * instance with a new playOrder.
     */
    @Insert(onConflict = 1)
    void insert(PlaylistAudioJoin playlistAudioJoin);

    @Insert(onConflict = 1)
    void insertJoins(List<PlaylistAudioJoin> list);

    @Update
    void updateJoins(List<PlaylistAudioJoin> list);
}
