/*
 * Room DAO for the play-history table. The queries mirror the shared statements and entity
 * adapters in this package.
 */
package app.player.history;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import app.player.model.VideoInfo2;

import java.util.List;

@Dao
public interface VideoDao {
    /**
     * Most recently played first, ordered by play_time.
     */
    @Query("SELECT * FROM PlayerVideoInfo ORDER BY play_time DESC")
    List<VideoInfo2> getAll();

    /**
     * Room returns null when no row matches; VideoRepository replaces that null with an empty
     * VideoInfo2.
     */
    @Query("SELECT * FROM PlayerVideoInfo WHERE videoid = :videoId")
    VideoInfo2 findByVideoId(String videoId);

    @Query("DELETE FROM PlayerVideoInfo")
    void deleteAll();

    @Query("DELETE FROM PlayerVideoInfo WHERE videoid = :videoId")
    void deleteByVideoId(String videoId);

    // return id of insert success
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(VideoInfo2 info);

    // return count of update success
    @Update()
    int update(VideoInfo2 videoInfo);

}
