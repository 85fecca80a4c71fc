/*
 * Supplies the UPDATE statement and binding used by AudioInfoDaoImpl.update. Every column, id
 * included, is overwritten from the entity, and the row to change is picked by the id in the WHERE
 * clause, so thirteen SET placeholders are followed by a fourteenth for the key.
 */
package app.playlist.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrifen.player.music.data.entity.AudioInfo;

public class AudioInfoUpdateAdapter extends EntityDeletionOrUpdateAdapter<AudioInfo> {
    public final AudioInfoDaoImpl dao;

    public AudioInfoUpdateAdapter(AudioInfoDaoImpl audioInfoDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = audioInfoDaoImpl;
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its change; the
        // exception then skips setTransactionSuccessful in the DAO, so the surrounding transaction
        // rolls back too.
        return "UPDATE OR ABORT `AudioInfo` SET `id` = ?,`mediaId` = ?,`size` = ?,`duration` = ?,`album` = ?,`albumId` = ?,`albumPic` = ?,`artist` = ?,`dateAdd` = ?,`dateModify` = ?,`mimeType` = ?,`path` = ?,`title` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, AudioInfo audioInfo) {
        // Index 1 writes the id back as its current value; the same value goes to index 14 to
        // select the row, so the key itself never changes.
        supportSQLiteStatement.bindLong(1, audioInfo.getId());
        supportSQLiteStatement.bindLong(2, audioInfo.getMediaId());
        supportSQLiteStatement.bindLong(3, audioInfo.getSize());
        supportSQLiteStatement.bindLong(4, audioInfo.getDuration());
        if (audioInfo.getAlbum() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, audioInfo.getAlbum());
        }
        supportSQLiteStatement.bindLong(6, audioInfo.getAlbumId());
        if (audioInfo.getAlbumPic() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, audioInfo.getAlbumPic());
        }
        if (audioInfo.getArtist() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, audioInfo.getArtist());
        }
        supportSQLiteStatement.bindLong(9, audioInfo.getDateAdd());
        supportSQLiteStatement.bindLong(10, audioInfo.getDateModify());
        if (audioInfo.getMimeType() == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, audioInfo.getMimeType());
        }
        if (audioInfo.getPath() == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, audioInfo.getPath());
        }
        if (audioInfo.getTitle() == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, audioInfo.getTitle());
        }
        // The WHERE key is bound last; an entity whose id matches no row changes nothing, and
        // update then returns 0.
        supportSQLiteStatement.bindLong(14, audioInfo.getId());
    }
}
