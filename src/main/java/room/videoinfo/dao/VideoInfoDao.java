/*
 * Declares Room access to the VideoInfo table. It reads rows ordered by last_time descending or
 * one row by path, inserts one or many rows with replacement on conflict, and updates or deletes
 * entities matched by key.
 */
package room.videoinfo.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.galrifen.player.room.entity.VideoInfo;

import java.util.List;

@Dao
public interface VideoInfoDao {

    @Query("SELECT * FROM VideoInfo ORDER BY last_time DESC")
    List<VideoInfo> getAll();

    @Query("SELECT * FROM VideoInfo WHERE path = :videoPath")
    VideoInfo getByPath(String videoPath);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(VideoInfo videoInfo);

    /**
     * Returns how many rows changed; 0 means that no row had the entity's key.
     */
    @Update
    int update(VideoInfo videoInfo);

    @Delete
    int delete(VideoInfo videoInfo);

    @Delete
    int deleteList(List<VideoInfo> videoInfos);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<VideoInfo> videoInfos);
}
