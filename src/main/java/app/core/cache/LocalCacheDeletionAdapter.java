/*
 * Room adapter that deletes one LocalCacheEntity by its primary key.
 */
package app.core.cache;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public class LocalCacheDeletionAdapter extends EntityDeletionOrUpdateAdapter<LocalCacheEntity> {
    public final LocalCacheDaoImpl daoImpl;

    public LocalCacheDeletionAdapter(final LocalCacheDaoImpl roomDatabase,
            final RoomDatabase database) {
        super(database);
        this.daoImpl = roomDatabase;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `LocalCache` WHERE `time_index` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt,
            final LocalCacheEntity value) {
        // Only time_index is bound and data_json plays no part, so any entity with the same index
        // deletes the stored row.
        stmt.bindLong(1, value.getTimeIndex());
    }
}
