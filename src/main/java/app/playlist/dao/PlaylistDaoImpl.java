/*
 * Stores and reads playlist rows. Each write runs inside a transaction that commits only when the
 * statement returns normally. Inserts go through two PlaylistInsertAdapter instances that differ
 * only in their conflict verb, and the update reuses that adapter's binding for its first five
 * positions. Reads build a pooled query and hand it to queryList, which maps every row and
 * releases the query, so single-row lookups just take the first element or null.
 */
package app.playlist.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrifen.player.music.data.entity.Playlist;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link PlaylistDao}. Each write runs in its own transaction; reads query
 * directly.
 */
public final class PlaylistDaoImpl implements PlaylistDao {
    public final RoomDatabase database;
    /**
     * Aborts on a uniqueness conflict, such as a name already stored, so insert throws and rolls
     * back instead of overwriting the stored playlist.
     */
    public final EntityInsertionAdapter<Playlist> insertAdapter;
    /**
     * Replaces on a conflict: SQLite deletes the clashing row and writes the new one, so insertAll
     * overwrites rather than fails.
     */
    public final EntityInsertionAdapter<Playlist> replaceInsertAdapter;
    public final EntityDeletionOrUpdateAdapter<Playlist> updateAdapter;
    public final SharedSQLiteStatement deleteByIdStatement;

    public PlaylistDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new PlaylistInsertAdapter(roomDatabase, "INSERT OR ABORT");
        this.replaceInsertAdapter = new PlaylistInsertAdapter(roomDatabase, "INSERT OR REPLACE");
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Playlist>(roomDatabase) {
            @Override
            public String createQuery() {
                // SET includes id, bound from the same value as the WHERE id at position 6, so the
                // key itself stays the same.
                return "UPDATE OR ABORT `Playlist` SET `id` = ?,`name` = ?,`cover` = ?,`dateAdd` = ?,`description` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Playlist value) {
                // bindPlaylist fills positions 1 to 5 in the SET order; only the WHERE id at
                // position 6 is added here.
                PlaylistInsertAdapter.bindPlaylist(stmt, value);
                stmt.bindLong(6, value.getId());
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM Playlist WHERE id = ?";
            }
        };
    }

    @Override
    public long insert(Playlist playlist) {
        this.database.beginTransaction();
        try {
            // The row id SQLite assigned: with id 0 bound as NULL the database picks a new key;
            // otherwise the given id is kept.
            long id = this.insertAdapter.insertAndReturnId(playlist);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(List<Playlist> playlists) {
        this.database.beginTransaction();
        try {
            // One id per input playlist, in list order.
            List<Long> ids = this.replaceInsertAdapter.insertAndReturnIdsList(playlists);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int update(Playlist playlist) {
        this.database.beginTransaction();
        try {
            // The number of rows changed: 1 when a playlist with that id exists, 0 when none does.
            int count = this.updateAdapter.handle(playlist);
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteById(long id) {
        // The shared statement is compiled once and reused. It is acquired before the transaction
        // and released only after endTransaction, on every path.
        SupportSQLiteStatement stmt = this.deleteByIdStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.bindLong(1, id);
            // Deleting an id that is not stored changes no row and does not throw.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(stmt);
        }
    }

    @Override
    public List<Playlist> getAll() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Playlist", 0);
        return queryList(acquire);
    }

    @Override
    public Playlist getById(long id) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Playlist WHERE id = ?", 1);
        acquire.bindLong(1, id);
        List<Playlist> list = queryList(acquire);
        // Only the first row is used; null when the id is not stored.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public Playlist findByName(String name) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Playlist WHERE name = ?", 1);
        // A null name is bound as NULL, and name = NULL is never true in SQL, so findByName(null)
        // always returns null.
        if (name == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, name);
        }
        List<Playlist> list = queryList(acquire);
        return list.isEmpty() ? null : list.get(0);
    }

    // Maps every row; the list is an ArrayList, so callers may add to it.
    public List<Playlist> queryList(RoomSQLiteQuery acquire) {
        // queryList takes ownership of the query and releases it in finally, so callers must not
        // bind or run it again.
        Cursor query = this.database.query(acquire);
        try {
            int indexOfId = query.getColumnIndexOrThrow("id");
            int indexOfName = query.getColumnIndexOrThrow("name");
            int indexOfCover = query.getColumnIndexOrThrow("cover");
            int indexOfDateAdd = query.getColumnIndexOrThrow("dateAdd");
            int indexOfDescription = query.getColumnIndexOrThrow("description");
            List<Playlist> list = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                Playlist playlist = new Playlist();
                playlist.setId(query.getLong(indexOfId));
                playlist.setName(query.getString(indexOfName));
                playlist.setCover(query.getString(indexOfCover));
                playlist.setDateAdd(query.getLong(indexOfDateAdd));
                playlist.setDescription(query.getString(indexOfDescription));
                list.add(playlist);
            }
            return list;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
