/*
 * Supplies the DELETE statement and its single binding that AudioInfoDaoImpl.delete runs for one
 * entity, matching the row on id alone.
 */
package app.playlist.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrifen.player.music.data.entity.AudioInfo;

public class AudioInfoDeleteAdapter extends EntityDeletionOrUpdateAdapter<AudioInfo> {
    public final AudioInfoDaoImpl dao;

    public AudioInfoDeleteAdapter(AudioInfoDaoImpl audioInfoDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = audioInfoDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `AudioInfo` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, AudioInfo audioInfo) {
        // Only the id is bound, so two entities with the same id but different other fields delete
        // the same row.
        supportSQLiteStatement.bindLong(1, audioInfo.getId());
    }
}
