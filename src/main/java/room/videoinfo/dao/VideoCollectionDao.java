/*
 * Declares Room access to the saved-video table VideoCollectionInfo: it lists rows by
 * collection_time, newest first, finds one by file path, deletes by videoid, and inserts a batch
 * that replaces rows on conflict.
 */
package room.videoinfo.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.galrifen.player.room.entity.VideoCollectionInfo;

import java.util.List;

/**
 * 描述: 视频收藏数据库操作类
 */
@Dao
public interface VideoCollectionDao {

    @Query("SELECT * FROM VideoCollectionInfo ORDER BY collection_time DESC")
    List<VideoCollectionInfo> getAll();

    /**
     * Gives null when no row has this path; when several do, the implementation maps only the
     * first row the cursor yields.
     */
    @Query("SELECT * FROM VideoCollectionInfo WHERE path = :videoPath")
    VideoCollectionInfo getByPath(String videoPath);

    @Query("DELETE FROM VideoCollectionInfo WHERE videoid = :videoId")
    void deleteByVideoId(String videoId);

    /**
     * Returns one row id for each item, in input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<VideoCollectionInfo> infos);
}
