/*
 * Supplies the insert SQL and the parameter binding that AudioInfoDaoImpl.insert runs for one
 * entity. createQuery gives the statement text and bind fills it from the entity, so the
 * placeholder order in the SQL and the index numbers in bind must stay in step: thirteen columns,
 * in the same order in both.
 */
package app.playlist.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrifen.player.music.data.entity.AudioInfo;

public class AudioInfoInsertAdapter extends EntityInsertionAdapter<AudioInfo> {
    public final AudioInfoDaoImpl dao;

    public AudioInfoInsertAdapter(AudioInfoDaoImpl audioInfoDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = audioInfoDaoImpl;
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) sends NULL instead of an id of 0, so the table's own key assignment decides
        // the id; any other id is stored as given, and when it already exists OR IGNORE drops the
        // new row without an error.
        return "INSERT OR IGNORE INTO `AudioInfo`(`id`,`mediaId`,`size`,`duration`,`album`,`albumId`,`albumPic`,`artist`,`dateAdd`,`dateModify`,`mimeType`,`path`,`title`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, AudioInfo audioInfo) {
        supportSQLiteStatement.bindLong(1, audioInfo.getId());
        supportSQLiteStatement.bindLong(2, audioInfo.getMediaId());
        supportSQLiteStatement.bindLong(3, audioInfo.getSize());
        supportSQLiteStatement.bindLong(4, audioInfo.getDuration());
        // Nullable text fields go through bindNull when null, because bindString does not accept
        // null; the seven numeric fields are always bound with bindLong.
        if (audioInfo.getAlbum() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, audioInfo.getAlbum());
        }
        // albumId is an int, and bindLong widens it without loss.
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
    }
}
