/*
 * Shared prepared statement for LocalCacheDaoImpl.deleteBefore. Its single placeholder is bound to
 * the cutoff index, and every row whose time_index is at or below that cutoff is removed.
 */
package app.core.cache;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class LocalCacheDeleteBeforeStatement extends SharedSQLiteStatement {
    public final LocalCacheDaoImpl daoImpl;

    public LocalCacheDeleteBeforeStatement(final LocalCacheDaoImpl roomDatabase,
            final RoomDatabase database) {
        super(database);
        this.daoImpl = roomDatabase;
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM LocalCache WHERE time_index <= ?";
        return _query;
    }
}
