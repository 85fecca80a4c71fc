/*
 * Stores and loads AudioInfoBean rows in a Room database, keeping one adapter or shared statement
 * for each kind of write and running every write in its own transaction. Writes go through the
 * helpers built in the constructor, which bind bean fields to prepared statements. Reads acquire a
 * pooled query, copy each cursor row column by column onto a new bean, and release the cursor and
 * query in finally blocks. The constructor fills the fields that every method relies on.
 */
package app.audio.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import java.util.ArrayList;
import java.util.List;

public final class AudioInfoDaoImpl implements AudioInfoDao {
    /**
     * Database that every method queries and runs its transactions on.
     */
    public final RoomDatabase db;

    /**
     * Inserts beans and reports their new row ids; insert and insertAll use it.
     */
    public final EntityInsertionAdapter insertAdapter;

    /**
     * Deletes the rows that match the given beans; delete and deleteBeans share it.
     */
    public final EntityDeletionOrUpdateAdapter deleteAdapter;

    /**
     * Rewrites the row whose id equals the bean's id (see AudioInfoUpdateAdapter); update and
     * updateAll share it.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Reusable statement that empties the whole table; only clearAll uses it.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Each helper receives this DAO and the database; they are built once here and reused on every
     * call.
     */
    public AudioInfoDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertAdapter = new AudioInfoInsertAdapter(this, db);
        this.deleteAdapter = new AudioInfoDeleteAdapter(this, db);
        this.updateAdapter = new AudioInfoUpdateAdapter(this, db);
        this.deleteAllStatement = new AudioInfoDeleteAllStatement(this, db);
    }

    @Override
    public Long insert(AudioInfoBean bean) {
        // If the insert throws before setTransactionSuccessful, endTransaction in the finally
        // block rolls it back.
        this.db.beginTransaction();
        try {
            // Row id of the new row, as reported by the insertion adapter.
            Long _result = this.insertAdapter.insertAndReturnId(bean);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(List<AudioInfoBean> beanList) {
        this.db.beginTransaction();
        try {
            // One transaction covers the whole list, so if any bean fails, none of the list stays
            // inserted; one id is returned per bean.
            List<Long> _result = this.insertAdapter.insertAndReturnIdsList(beanList);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public int delete(AudioInfoBean bean) {
        int _total = 0;
        this.db.beginTransaction();
        try {
            // handle returns how many rows the delete removed, which is 0 when no stored row
            // matched the bean.
            _total = 0 + this.deleteAdapter.handle(bean);
            this.db.setTransactionSuccessful();
            return _total;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<AudioInfoBean> getAll() {
        // Highest audio_order comes first, so rows with orders 1, 3, 2 come back as 3, 2, 1. The 0
        // means the query binds no arguments.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM AudioInfoBean ORDER BY audio_order DESC", 0);
        final Cursor _cursor = this.db.query(_sql);
        try {
            // Column positions are looked up once, before the loop; getColumnIndexOrThrow throws
            // if the result lacks any of these columns.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfAlbum = _cursor.getColumnIndexOrThrow("album");
            final int _cursorIndexOfArtist = _cursor.getColumnIndexOrThrow("artist");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfDateAdd = _cursor.getColumnIndexOrThrow("date_add");
            final int _cursorIndexOfDateModify = _cursor.getColumnIndexOrThrow("date_modify");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
            final int _cursorIndexOfAudioOrder = _cursor.getColumnIndexOrThrow("audio_order");
            // Sized to the row count up front; an empty table yields an empty list, not null.
            final List<AudioInfoBean> _result = new ArrayList<>(_cursor.getCount());
            // Each row becomes a fresh bean, filled field by field from the cached column
            // positions.
            while (_cursor.moveToNext()) {
                final AudioInfoBean _item = new AudioInfoBean();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _item.setDuration(_tmpDuration);
                final String _tmpAlbum;
                _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                _item.setAlbum(_tmpAlbum);
                final String _tmpArtist;
                _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                _item.setArtist(_tmpArtist);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                _item.setPath(_tmpPath);
                final long _tmpDateAdd;
                _tmpDateAdd = _cursor.getLong(_cursorIndexOfDateAdd);
                _item.setDateAdd(_tmpDateAdd);
                final long _tmpDateModify;
                _tmpDateModify = _cursor.getLong(_cursorIndexOfDateModify);
                _item.setDateModify(_tmpDateModify);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
                _item.setCover(_tmpCover);
                final long _tmpAudioOrder;
                _tmpAudioOrder = _cursor.getLong(_cursorIndexOfAudioOrder);
                _item.setAudioOrder(_tmpAudioOrder);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query is returned to Room's pool even when mapping
            // throws.
            _cursor.close();
            _sql.release();
        }
    }

    @Override
    public AudioInfoBean getByPath(String path) {
        // At most one bean is returned; if several rows share the path, only the first row the
        // cursor yields is used.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM AudioInfoBean WHERE path = ?", 1);
        int _argIndex = 1;
        // A null path binds SQL NULL, and because path = NULL is never true in SQL, the lookup
        // then finds no row and returns null.
        if (path == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, path);
        }
        final Cursor _cursor = this.db.query(_sql);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfAlbum = _cursor.getColumnIndexOrThrow("album");
            final int _cursorIndexOfArtist = _cursor.getColumnIndexOrThrow("artist");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfDateAdd = _cursor.getColumnIndexOrThrow("date_add");
            final int _cursorIndexOfDateModify = _cursor.getColumnIndexOrThrow("date_modify");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
            final int _cursorIndexOfAudioOrder = _cursor.getColumnIndexOrThrow("audio_order");
            final AudioInfoBean _result;
            // moveToFirst is false for an empty result, so the method returns null instead of a
            // bean.
            if (_cursor.moveToFirst()) {
                _result = new AudioInfoBean();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _result.setSize(_tmpSize);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _result.setDuration(_tmpDuration);
                final String _tmpAlbum;
                _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                _result.setAlbum(_tmpAlbum);
                final String _tmpArtist;
                _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                _result.setArtist(_tmpArtist);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                _result.setPath(_tmpPath);
                final long _tmpDateAdd;
                _tmpDateAdd = _cursor.getLong(_cursorIndexOfDateAdd);
                _result.setDateAdd(_tmpDateAdd);
                final long _tmpDateModify;
                _tmpDateModify = _cursor.getLong(_cursorIndexOfDateModify);
                _result.setDateModify(_tmpDateModify);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
                _result.setCover(_tmpCover);
                final long _tmpAudioOrder;
                _tmpAudioOrder = _cursor.getLong(_cursorIndexOfAudioOrder);
                _result.setAudioOrder(_tmpAudioOrder);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    @Override
    public AudioInfoBean getById(long id) {
        // Same mapping as getByPath but matched on the id; it returns null when no row has this
        // id.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM AudioInfoBean WHERE id = ?", 1);
        int _argIndex = 1;
        _sql.bindLong(_argIndex, id);
        final Cursor _cursor = this.db.query(_sql);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfAlbum = _cursor.getColumnIndexOrThrow("album");
            final int _cursorIndexOfArtist = _cursor.getColumnIndexOrThrow("artist");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfDateAdd = _cursor.getColumnIndexOrThrow("date_add");
            final int _cursorIndexOfDateModify = _cursor.getColumnIndexOrThrow("date_modify");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
            final int _cursorIndexOfAudioOrder = _cursor.getColumnIndexOrThrow("audio_order");
            final AudioInfoBean _result;
            if (_cursor.moveToFirst()) {
                _result = new AudioInfoBean();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _result.setSize(_tmpSize);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _result.setDuration(_tmpDuration);
                final String _tmpAlbum;
                _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                _result.setAlbum(_tmpAlbum);
                final String _tmpArtist;
                _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                _result.setArtist(_tmpArtist);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                _result.setPath(_tmpPath);
                final long _tmpDateAdd;
                _tmpDateAdd = _cursor.getLong(_cursorIndexOfDateAdd);
                _result.setDateAdd(_tmpDateAdd);
                final long _tmpDateModify;
                _tmpDateModify = _cursor.getLong(_cursorIndexOfDateModify);
                _result.setDateModify(_tmpDateModify);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
                _result.setCover(_tmpCover);
                final long _tmpAudioOrder;
                _tmpAudioOrder = _cursor.getLong(_cursorIndexOfAudioOrder);
                _result.setAudioOrder(_tmpAudioOrder);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    @Override
    public void clearAll() {
        // The statement is acquired before the transaction and released only after it ends, so it
        // is handed back even if the delete throws.
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            // Removes every row in the table; the count of deleted rows is discarded.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public int update(AudioInfoBean bean) {
        int _total = 0;
        this.db.beginTransaction();
        try {
            // Counts the rows changed; 0 means no stored row had this bean's id.
            _total = 0 + this.updateAdapter.handle(bean);
            this.db.setTransactionSuccessful();
            return _total;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public int updateAll(List<AudioInfoBean> beanList) {
        int _total = 0;
        this.db.beginTransaction();
        try {
            // Sum of rows changed across the list, all in one transaction, so a failure partway
            // through keeps none of the updates.
            _total = 0 + this.updateAdapter.handleMultiple(beanList);
            this.db.setTransactionSuccessful();
            return _total;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public int deleteBeans(List<AudioInfoBean> beanList) {
        int _total = 0;
        this.db.beginTransaction();
        try {
            // List form of delete: returns the total rows removed and commits only if every delete
            // succeeds.
            _total = 0 + this.deleteAdapter.handleMultiple(beanList);
            this.db.setTransactionSuccessful();
            return _total;
        } finally {
            this.db.endTransaction();
        }
    }
}
