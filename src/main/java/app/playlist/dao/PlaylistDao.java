package app.playlist.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.galrifen.player.music.data.entity.Playlist;

import java.util.List;

/**
 * The playlists of the music side. Names are unique (index_Playlist_name).
 */
@Dao
public interface PlaylistDao {

    @Query("SELECT * FROM Playlist")
    List<Playlist> getAll();

    @Query("SELECT * FROM Playlist WHERE id = :id")
    Playlist getById(long id);

    @Query("SELECT * FROM Playlist WHERE name = :name")
    Playlist findByName(String name);

    /**
     * A name already stored aborts the insert with an exception.
     */
    @Insert
    long insert(Playlist playlist);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<Playlist> playlists);

    @Update
    int update(Playlist playlist);

    @Query("DELETE FROM Playlist WHERE id = :id")
    void deleteById(long id);
}
