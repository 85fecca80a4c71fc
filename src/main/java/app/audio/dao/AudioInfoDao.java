/*
 * Room DAO for the AudioInfoBean table, offering insert-or-replace writes, updates and deletes
 * matched by primary key, a full clear, and single-row lookups by path or id. The SQL and key
 * binding for inserts and deletes appear in AudioInfoInsertAdapter and AudioInfoDeleteAdapter.
 */
package app.audio.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import java.util.List;

@Dao
public interface AudioInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<AudioInfoBean> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(AudioInfoBean bean);

    @Update
    int updateAll(List<AudioInfoBean> list);

    @Update
    int update(AudioInfoBean bean);

    /**
     * Highest audio_order comes first, so a list numbered by AudioPlayPresenter.reorderList is
     * returned in its original order.
     */
    @Query("SELECT * FROM AudioInfoBean ORDER BY audio_order DESC")
    List<AudioInfoBean> getAll();

    @Delete
    int deleteBeans(List<AudioInfoBean> list);

    @Delete
    int delete(AudioInfoBean bean);

    @Query("DELETE FROM AudioInfoBean")
    void clearAll();

    /**
     * Room returns null here when no row has this path.
     */
    @Query("SELECT * FROM AudioInfoBean WHERE path = :path")
    AudioInfoBean getByPath(String path);

    @Query("SELECT * FROM AudioInfoBean WHERE id = :AudioId")
    AudioInfoBean getById(long AudioId);
}
