/*
 * Reads and writes the rows that tie an audio track to a playlist with a play order. Every write
 * wraps its adapter call in a transaction that commits only when the call returns normally, so a
 * failing batch leaves no partial change. Every read binds the playlist id into a pooled query,
 * maps the cursor, then closes the cursor and returns the query to the pool. Audio reads join
 * through AudioInfo, so only joins whose audioId matches a stored track are seen.
 */
package app.playlist.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.data.entity.PlaylistAudioJoin;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link PlaylistAudioJoinDao} backed by the join adapters. Each write runs in
 * its own transaction; reads query directly.
 */
public final class PlaylistAudioJoinDaoImpl implements PlaylistAudioJoinDao {
    /**
     * The database shared with every adapter; all transactions and queries in this class go
     * through it.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<PlaylistAudioJoin> replaceInsertAdapter;
    public final EntityInsertionAdapter<PlaylistAudioJoin> ignoreInsertAdapter;
    public final EntityDeletionOrUpdateAdapter<PlaylistAudioJoin> deleteAdapter;
    public final EntityDeletionOrUpdateAdapter<PlaylistAudioJoin> updateAdapter;

    public PlaylistAudioJoinDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.replaceInsertAdapter = new PlaylistAudioJoinReplaceInsertAdapter(this, roomDatabase);
        this.ignoreInsertAdapter = new PlaylistAudioJoinIgnoreInsertAdapter(this, roomDatabase);
        this.deleteAdapter = new PlaylistAudioJoinDeleteAdapter(this, roomDatabase);
        // Matches a row by its playlistId and audioId pair and rewrites all three columns.
        // Positions 2 and 3 get the same values as 4 and 5, so in effect only playOrder changes. A
        // join with no stored row updates nothing and raises no error.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PlaylistAudioJoin>(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `PlaylistAudioJoin` SET `playOrder` = ?,`playlistId` = ?,`audioId` = ? WHERE `playlistId` = ? AND `audioId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlaylistAudioJoin value) {
                // Positions follow the query: 1 to 3 are the SET values, 4 and 5 the WHERE key.
                stmt.bindLong(1, value.getPlayOrder());
                stmt.bindLong(2, value.getPlaylistId());
                stmt.bindLong(3, value.getAudioId());
                stmt.bindLong(4, value.getPlaylistId());
                stmt.bindLong(5, value.getAudioId());
            }
        };
    }

    @Override
    public void insert(PlaylistAudioJoin playlistAudioJoin) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        this.database.beginTransaction();
        try {
            this.replaceInsertAdapter.insert(playlistAudioJoin);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertJoins(List<PlaylistAudioJoin> list) {
        this.database.beginTransaction();
        try {
            // The whole list goes in one transaction, so one failing row also undoes the rows
            // written before it.
            this.replaceInsertAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteJoins(List<PlaylistAudioJoin> list) {
        this.database.beginTransaction();
        try {
            // Each join is matched by its playlistId and audioId; the row count the adapter
            // returns is dropped.
            this.deleteAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateJoins(List<PlaylistAudioJoin> list) {
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int countByPlaylist(long playlistId) {
        // The inner join counts only joins whose track still exists in AudioInfo, so a join
        // pointing at a removed audio id is left out of the count.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT count(*) FROM AudioInfo INNER JOIN PlaylistAudioJoin ON AudioInfo.id=PlaylistAudioJoin.audioId WHERE PlaylistAudioJoin.playlistId=?", 1);
        acquire.bindLong(1, playlistId);
        Cursor query = this.database.query(acquire);
        try {
            // count(*) yields one row even for an empty playlist, holding 0; the fallback to 0
            // covers a cursor with no row at all.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            // Closing the cursor and then releasing the query returns the query object to the
            // pool; neither may be used after this.
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<AudioInfo> getAudiosByPlaylist(long playlistId) {
        // The highest playOrder comes first: joins with orders 0, 1 and 2 come back as the tracks
        // with 2, 1, 0.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM AudioInfo INNER JOIN PlaylistAudioJoin ON AudioInfo.id=PlaylistAudioJoin.audioId WHERE PlaylistAudioJoin.playlistId=? ORDER BY PlaylistAudioJoin.playOrder DESC", 1);
        acquire.bindLong(1, playlistId);
        Cursor query = this.database.query(acquire);
        try {
            // Indexes are looked up once by name before the loop, and a missing column throws
            // IllegalArgumentException. The join's own columns (playOrder, playlistId, audioId)
            // share no name with these, so "id" is the track's id.
            int indexOfId = query.getColumnIndexOrThrow("id");
            int indexOfMediaId = query.getColumnIndexOrThrow("mediaId");
            int indexOfSize = query.getColumnIndexOrThrow("size");
            int indexOfDuration = query.getColumnIndexOrThrow("duration");
            int indexOfAlbum = query.getColumnIndexOrThrow("album");
            int indexOfAlbumId = query.getColumnIndexOrThrow("albumId");
            int indexOfAlbumPic = query.getColumnIndexOrThrow("albumPic");
            int indexOfArtist = query.getColumnIndexOrThrow("artist");
            int indexOfDateAdd = query.getColumnIndexOrThrow("dateAdd");
            int indexOfDateModify = query.getColumnIndexOrThrow("dateModify");
            int indexOfMimeType = query.getColumnIndexOrThrow("mimeType");
            int indexOfPath = query.getColumnIndexOrThrow("path");
            int indexOfTitle = query.getColumnIndexOrThrow("title");
            // getCount only sizes the list up front; the loop adds one AudioInfo per row.
            List<AudioInfo> list = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                AudioInfo audioInfo = new AudioInfo();
                audioInfo.setId(query.getLong(indexOfId));
                audioInfo.setMediaId(query.getLong(indexOfMediaId));
                audioInfo.setSize(query.getLong(indexOfSize));
                audioInfo.setDuration(query.getLong(indexOfDuration));
                audioInfo.setAlbum(query.getString(indexOfAlbum));
                audioInfo.setAlbumId(query.getInt(indexOfAlbumId));
                audioInfo.setAlbumPic(query.getString(indexOfAlbumPic));
                audioInfo.setArtist(query.getString(indexOfArtist));
                audioInfo.setDateAdd(query.getLong(indexOfDateAdd));
                audioInfo.setDateModify(query.getLong(indexOfDateModify));
                audioInfo.setMimeType(query.getString(indexOfMimeType));
                audioInfo.setPath(query.getString(indexOfPath));
                audioInfo.setTitle(query.getString(indexOfTitle));
                list.add(audioInfo);
            }
            return list;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<PlaylistAudioJoin> getJoinsByPlaylist(long playlistId) {
        // There is no ORDER BY, so joins come in whatever order the database returns them; callers
        // that need play order must sort by playOrder.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM PlaylistAudioJoin WHERE PlaylistAudioJoin.playlistId=?", 1);
        acquire.bindLong(1, playlistId);
        Cursor query = this.database.query(acquire);
        try {
            int indexOfPlayOrder = query.getColumnIndexOrThrow("playOrder");
            int indexOfPlaylistId = query.getColumnIndexOrThrow("playlistId");
            int indexOfAudioId = query.getColumnIndexOrThrow("audioId");
            List<PlaylistAudioJoin> list = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // playlistId and audioId go through the constructor, playOrder through its setter.
                PlaylistAudioJoin join = new PlaylistAudioJoin(query.getLong(indexOfPlaylistId), query.getLong(indexOfAudioId));
                join.setPlayOrder(query.getInt(indexOfPlayOrder));
                list.add(join);
            }
            return list;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
