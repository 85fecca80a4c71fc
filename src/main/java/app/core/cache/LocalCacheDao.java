/*
 * Room DAO for the LocalCache table, keyed by time_index. It can fetch the oldest row, delete
 * every row up to an index, delete one row, or insert a row, replacing any row with the same key.
 */
package app.core.cache;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface LocalCacheDao {

    @Query("SELECT * FROM LocalCache ORDER BY time_index ASC LIMIT 1")
    LocalCacheEntity getFirst();

    @Query("DELETE FROM LocalCache WHERE time_index <= :timeIndex")
    int deleteBefore(long timeIndex);

    @Delete
    void delete(LocalCacheEntity item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LocalCacheEntity item);

}
