/*
 * Room insertion adapter that writes a full AudioInfoBean row with insert-or-replace semantics.
 * Room prepares createQuery's SQL as a statement, then calls bind for each bean. The eleven
 * placeholders and the bind indices must therefore stay in the same column order, or values land
 * in the wrong columns.
 */
package app.audio.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

public class AudioInfoInsertAdapter extends EntityInsertionAdapter<AudioInfoBean> {
    public final AudioInfoDaoImpl daoImpl;

    public AudioInfoInsertAdapter(final AudioInfoDaoImpl daoImpl, RoomDatabase __db) {
        super(__db);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new row id, while any other id
        // replaces the row with that key. Example: a bean with id 0 gets the next rowid, and a
        // bean with id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `AudioInfoBean`(`id`,`size`,`duration`,`album`,`artist`,`path`,`date_add`,`date_modify`,`title`,`cover`,`audio_order`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, AudioInfoBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSize());
        stmt.bindLong(3, value.getDuration());
        // Text fields may be null on the bean, so they are stored as SQL NULL through bindNull
        // rather than passed to bindString.
        if (value.getAlbum() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getAlbum());
        }
        if (value.getArtist() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getArtist());
        }
        if (value.getPath() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getPath());
        }
        stmt.bindLong(7, value.getDateAdd());
        stmt.bindLong(8, value.getDateModify());
        if (value.getTitle() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.getTitle());
        }
        if (value.getCover() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.getCover());
        }
        // Index 11 is audio_order, the sort key that AudioInfoDao.getAll orders by.
        stmt.bindLong(11, value.getAudioOrder());
    }
}
