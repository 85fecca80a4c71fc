/*
 * Room adapter that writes a LocalCacheEntity with INSERT OR REPLACE, matching the DAO's REPLACE
 * conflict strategy, so an existing row with the same time_index is overwritten.
 */
package app.core.cache;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public class LocalCacheInsertionAdapter extends EntityInsertionAdapter<LocalCacheEntity> {

    public final LocalCacheDaoImpl daoImpl;

    public LocalCacheInsertionAdapter(final LocalCacheDaoImpl roomDatabase,
            final  RoomDatabase database) {
        super(database);
        this.daoImpl = roomDatabase;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `LocalCache`(`time_index`,`data_json`) VALUES (?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt,
            final LocalCacheEntity value) {
        stmt.bindLong(1, value.getTimeIndex());
        // A null payload is bound as SQL NULL, which the nullable data_json column accepts;
        // bindString only ever receives a non-null value.
        if (value.getDataJson() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getDataJson());
        }
    }
}
