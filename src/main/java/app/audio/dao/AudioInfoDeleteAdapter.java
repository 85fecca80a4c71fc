/*
 * Room deletion adapter for AudioInfoBean rows. Its DELETE is keyed only on id, so bind reads just
 * the bean's id and ignores every other field. It keeps a reference to the DAO implementation that
 * owns it.
 */
package app.audio.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

public class AudioInfoDeleteAdapter extends EntityDeletionOrUpdateAdapter<AudioInfoBean> {
    public final AudioInfoDaoImpl daoImpl;

    public AudioInfoDeleteAdapter(final AudioInfoDaoImpl daoImpl, RoomDatabase __db) {
        super(__db);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `AudioInfoBean` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, AudioInfoBean value) {
        stmt.bindLong(1, value.getId());
    }
}
