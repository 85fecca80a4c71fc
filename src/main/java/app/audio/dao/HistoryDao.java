/*
 * Room DAO for play-history rows in AudioHistoryInfo. It offers insert-or-replace, update by key,
 * a listing with the newest start_time first, and delete or fetch by the audio id a row refers to.
 * HistoryDaoImpl implements these methods.
 */
package app.audio.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import app.audio.history.AudioHistory;

import java.util.List;

@Dao
public interface HistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(AudioHistory history);

    @Update
    int update(AudioHistory history);

    @Query("SELECT * FROM AudioHistoryInfo ORDER BY start_time DESC")
    List<AudioHistory> getAll();

    @Query("DELETE FROM AudioHistoryInfo WHERE audio_id = :audioId")
    void deleteByAudioId(long audioId);

    @Query("SELECT * FROM AudioHistoryInfo WHERE audio_id = :audioId")
    AudioHistory getByAudioId(long audioId);
}
