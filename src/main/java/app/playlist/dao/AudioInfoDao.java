/*
 * Room data-access contract for the AudioInfo table: look up one row by id or by path, list every
 * row sorted by title, and insert, update or delete one entity.
 */
package app.playlist.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.galrifen.player.music.data.entity.AudioInfo;

import java.util.List;

@Dao
public interface AudioInfoDao {
    @Delete
    void delete(AudioInfo audioInfo);

    @Query("SELECT * FROM AudioInfo WHERE id = :arg0")
    AudioInfo findById(long arg0);

    @Query("SELECT * FROM AudioInfo WHERE path = :arg0")
    AudioInfo findByPath(String arg0);

    @Query("SELECT * FROM AudioInfo ORDER BY title DESC")
    List<AudioInfo> getAll();

    /**
     * Room's conflict constant 5 is IGNORE, so an insert whose key clashes with a stored row keeps
     * the stored row and raises no error.
     */
    @Insert(onConflict = 5)
    long insert(AudioInfo audioInfo);

    @Update
    int update(AudioInfo audioInfo);
}
