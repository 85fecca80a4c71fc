/*
 * Implements the AudioInfo contract directly against a RoomDatabase. Writes are delegated to
 * adapter objects built once in the constructor, and each write runs inside its own transaction so
 * a failing statement leaves the table unchanged. Reads take a pooled RoomSQLiteQuery, run it,
 * copy each cursor row into a new AudioInfo column by column, then close the cursor and hand the
 * query back to the pool in a finally block. The three read methods repeat the same
 * thirteen-column mapping, so a column added to the entity has to be added to each of them and to
 * the insert and update adapters.
 */
package app.playlist.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.galrifen.player.music.data.entity.AudioInfo;

import java.util.ArrayList;
import java.util.List;

public final class AudioInfoDaoImpl implements AudioInfoDao {
    /**
     * Every transaction and query in this class runs on this one database handle.
     */
    public final RoomDatabase database;
    public final EntityDeletionOrUpdateAdapter deleteAdapter;
    /**
     * Shared statement that removes every row of the AudioInfo table.
     */
    public final SharedSQLiteStatement deleteAllStatement;
    public final EntityInsertionAdapter insertAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * The adapters receive this DAO and the database; they hold the SQL text and the parameter
     * binding, while this class only wraps them in transactions.
     */
    public AudioInfoDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new AudioInfoInsertAdapter(this, roomDatabase);
        this.deleteAdapter = new AudioInfoDeleteAdapter(this, roomDatabase);
        this.updateAdapter = new AudioInfoUpdateAdapter(this, roomDatabase);
        this.deleteAllStatement = new AudioInfoDeleteAllStatement(this, roomDatabase);
    }

    @Override
    public long insert(AudioInfo audioInfo) {
        // The write commits only if setTransactionSuccessful is reached; an exception from the
        // adapter skips that call, so endTransaction rolls the insert back.
        this.database.beginTransaction();
        try {
            // Returns the row id SQLite reports; with an id of 0 the insert SQL stores NULL as the
            // key so the table assigns one, and when OR IGNORE skips a clashing row no row is
            // inserted and the reported id is -1 rather than the existing row's id.
            long insertAndReturnId = this.insertAdapter.insertAndReturnId(audioInfo);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            // Runs on success and on exception alike, so the transaction is never left open on the
            // connection.
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(AudioInfo audioInfo) {
        this.database.beginTransaction();
        try {
            // Matches on the entity's id alone; an id with no stored row deletes nothing and
            // raises no error.
            this.deleteAdapter.handle(audioInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int update(AudioInfo audioInfo) {
        this.database.beginTransaction();
        try {
            // handle returns the count of rows the statement changed: 1 when a row with this id
            // exists, 0 when none does.
            int handle = this.updateAdapter.handle(audioInfo) + 0;
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<AudioInfo> getAll() {
        // Pooled query with zero bind arguments; it has to go back to the pool after use, which
        // the finally block does.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM AudioInfo ORDER BY title DESC", 0);
        Cursor query = this.database.query(acquire);
        try {
            // Column positions are resolved by name once before the loop, so the table's physical
            // column order does not matter; a column absent from the result throws
            // IllegalArgumentException.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("mediaId");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("size");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("duration");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("album");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("albumId");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("albumPic");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("artist");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("dateAdd");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("dateModify");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("mimeType");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("path");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("title");
            // Sized from the row count; an empty table yields an empty list, never null.
            List<AudioInfo> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                AudioInfo audioInfo = new AudioInfo();
                audioInfo.setId(query.getLong(columnIndexOrThrow));
                audioInfo.setMediaId(query.getLong(columnIndexOrThrow2));
                audioInfo.setSize(query.getLong(columnIndexOrThrow3));
                audioInfo.setDuration(query.getLong(columnIndexOrThrow4));
                // Text columns stored as NULL come back as null and are passed to the setters
                // unchanged.
                audioInfo.setAlbum(query.getString(columnIndexOrThrow5));
                // albumId is the only numeric column read with getInt; the other six use getLong.
                audioInfo.setAlbumId(query.getInt(columnIndexOrThrow6));
                audioInfo.setAlbumPic(query.getString(columnIndexOrThrow7));
                audioInfo.setArtist(query.getString(columnIndexOrThrow8));
                audioInfo.setDateAdd(query.getLong(columnIndexOrThrow9));
                audioInfo.setDateModify(query.getLong(columnIndexOrThrow10));
                audioInfo.setMimeType(query.getString(columnIndexOrThrow11));
                audioInfo.setPath(query.getString(columnIndexOrThrow12));
                audioInfo.setTitle(query.getString(columnIndexOrThrow13));
                arrayList.add(audioInfo);
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query is released, and both steps run even when
            // mapping a row throws.
            query.close();
            acquire.release();
        }
    }

    @Override
    public AudioInfo findById(long id) {
        AudioInfo audioInfo;
        // One bind slot; SQLite numbers its parameters from 1, so the id goes to index 1.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM AudioInfo WHERE id = ?", 1);
        acquire.bindLong(1, id);
        Cursor query = this.database.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("mediaId");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("size");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("duration");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("album");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("albumId");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("albumPic");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("artist");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("dateAdd");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("dateModify");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("mimeType");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("path");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("title");
            // moveToFirst is false for an empty result, so an unknown id returns null; only the
            // first row is ever read.
            if (query.moveToFirst()) {
                audioInfo = new AudioInfo();
                audioInfo.setId(query.getLong(columnIndexOrThrow));
                audioInfo.setMediaId(query.getLong(columnIndexOrThrow2));
                audioInfo.setSize(query.getLong(columnIndexOrThrow3));
                audioInfo.setDuration(query.getLong(columnIndexOrThrow4));
                audioInfo.setAlbum(query.getString(columnIndexOrThrow5));
                audioInfo.setAlbumId(query.getInt(columnIndexOrThrow6));
                audioInfo.setAlbumPic(query.getString(columnIndexOrThrow7));
                audioInfo.setArtist(query.getString(columnIndexOrThrow8));
                audioInfo.setDateAdd(query.getLong(columnIndexOrThrow9));
                audioInfo.setDateModify(query.getLong(columnIndexOrThrow10));
                audioInfo.setMimeType(query.getString(columnIndexOrThrow11));
                audioInfo.setPath(query.getString(columnIndexOrThrow12));
                audioInfo.setTitle(query.getString(columnIndexOrThrow13));
            } else {
                audioInfo = null;
            }
            return audioInfo;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public AudioInfo findByPath(String path) {
        AudioInfo audioInfo;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM AudioInfo WHERE path = ?", 1);
        // A null path is bound as NULL, and because `path = NULL` never holds in SQL,
        // findByPath(null) finds no row and returns null.
        if (path == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, path);
        }
        Cursor query = this.database.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("mediaId");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("size");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("duration");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("album");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("albumId");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("albumPic");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("artist");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("dateAdd");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("dateModify");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("mimeType");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("path");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("title");
            // When no row has this path the method returns null; if several rows share it, only
            // the first row the cursor yields is returned.
            if (query.moveToFirst()) {
                audioInfo = new AudioInfo();
                audioInfo.setId(query.getLong(columnIndexOrThrow));
                audioInfo.setMediaId(query.getLong(columnIndexOrThrow2));
                audioInfo.setSize(query.getLong(columnIndexOrThrow3));
                audioInfo.setDuration(query.getLong(columnIndexOrThrow4));
                audioInfo.setAlbum(query.getString(columnIndexOrThrow5));
                audioInfo.setAlbumId(query.getInt(columnIndexOrThrow6));
                audioInfo.setAlbumPic(query.getString(columnIndexOrThrow7));
                audioInfo.setArtist(query.getString(columnIndexOrThrow8));
                audioInfo.setDateAdd(query.getLong(columnIndexOrThrow9));
                audioInfo.setDateModify(query.getLong(columnIndexOrThrow10));
                audioInfo.setMimeType(query.getString(columnIndexOrThrow11));
                audioInfo.setPath(query.getString(columnIndexOrThrow12));
                audioInfo.setTitle(query.getString(columnIndexOrThrow13));
            } else {
                audioInfo = null;
            }
            return audioInfo;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
