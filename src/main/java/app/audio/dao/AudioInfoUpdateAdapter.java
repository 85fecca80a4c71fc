/*
 * Binds every field of an AudioInfoBean into an UPDATE that rewrites all columns of the stored row
 * with the same id.
 */
package app.audio.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

public class AudioInfoUpdateAdapter extends EntityDeletionOrUpdateAdapter<AudioInfoBean> {
    public final AudioInfoDaoImpl daoImpl;

    public AudioInfoUpdateAdapter(AudioInfoDaoImpl daoImpl, RoomDatabase db) {
        super(db);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its change. Parameter
        // 12 is the id that finds the row, so the id column is set back to its own value.
        return "UPDATE OR ABORT `AudioInfoBean` SET `id` = ?,`size` = ?,`duration` = ?,`album` = ?,`artist` = ?,`path` = ?,`date_add` = ?,`date_modify` = ?,`title` = ?,`cover` = ?,`audio_order` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, AudioInfoBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSize());
        stmt.bindLong(3, value.getDuration());
        // String fields are checked for null and bound as SQL NULL; numeric fields are bound
        // directly.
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
        stmt.bindLong(11, value.getAudioOrder());
        // Same id as parameter 1, used by the WHERE clause; a bean whose id has no stored row
        // changes nothing.
        stmt.bindLong(12, value.getId());
    }
}
