/*
 * Room open-helper delegate for the audio database: it creates and drops the two data tables,
 * writes Room's identity row, forwards create and open events to the registered RoomDatabase
 * callbacks, and after migrations checks that both tables match the expected schema.
 * RoomOpenHelper calls createAllTables for a new database and validateMigration after running
 * migrations, throwing if the live tables differ. The table definitions in createAllTables and
 * validateMigration describe the same schema, so a change to one must be made in the other.
 */
package app.audio.database.schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixnobex.feature.audio.player.room.database.AudioDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("all")
public class AudioDatabaseOpenCallback extends RoomOpenHelper.Delegate {

    /**
     * Kept so onOpen can attach the opened database to it and reach its registered callbacks.
     */
    public final AudioDatabase_Impl audioDatabase;

    public AudioDatabaseOpenCallback(final AudioDatabase_Impl database, int version) {
        super(version);
        this.audioDatabase = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Column names, types, NOT NULL flags and the primary key here must match the TableInfo
        // entries in validateMigration, or a migrated database fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AudioInfoBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `size` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `album` TEXT, `artist` TEXT, `path` TEXT, `date_add` INTEGER NOT NULL, `date_modify` INTEGER NOT NULL, `title` TEXT, `cover` TEXT, `audio_order` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `AudioHistoryInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `play_count` INTEGER NOT NULL)");
        // Room reads the stored identity hash back on later opens and rejects a database whose
        // hash differs from the one it expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id even if this runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d437bbb248a71f8e1d92cdfdcaa812e1\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // room_master_table is left in place; createAllTables overwrites its row afterwards.
        db.execSQL("DROP TABLE IF EXISTS `AudioInfoBean`");
        db.execSQL("DROP TABLE IF EXISTS `AudioHistoryInfo`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        if (AudioDatabase_Impl.getCallbacks(audioDatabase) != null) {
            // The size is read once, so the callback list must not change while the loop runs.
            int _size = AudioDatabase_Impl.getCallbacks(audioDatabase).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) AudioDatabase_Impl.getCallbacks(audioDatabase).get(_i)).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The database is attached first, then the invalidation tracker is set up on it, and only
        // then do callbacks run, so both see an open, attached database.
        AudioDatabase_Impl.setDatabase(audioDatabase, db);
        AudioDatabase_Impl.initInvalidationTracker(audioDatabase, db);
        if (AudioDatabase_Impl.getCallbacks(audioDatabase) != null) {
            int _size = AudioDatabase_Impl.getCallbacks(audioDatabase).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) AudioDatabase_Impl.getCallbacks(audioDatabase).get(_i)).onOpen(db);
            }
        }
    }

    @Override
    public void validateMigration(SupportSQLiteDatabase db) {
        // Expected definition of AudioInfoBean; capacity 11 matches its 11 columns.
        final HashMap<String, TableInfo.Column> _columnsAudioInfoBean = new HashMap<String, TableInfo.Column>(11);
        // The third argument is the NOT NULL flag and the fourth the primary-key position: 1 for
        // id, 0 for every non-key column.
        _columnsAudioInfoBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAudioInfoBean.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsAudioInfoBean.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsAudioInfoBean.put("album", new TableInfo.Column("album", "TEXT", false, 0));
        _columnsAudioInfoBean.put("artist", new TableInfo.Column("artist", "TEXT", false, 0));
        _columnsAudioInfoBean.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        _columnsAudioInfoBean.put("date_add", new TableInfo.Column("date_add", "INTEGER", true, 0));
        _columnsAudioInfoBean.put("date_modify", new TableInfo.Column("date_modify", "INTEGER", true, 0));
        _columnsAudioInfoBean.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsAudioInfoBean.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
        _columnsAudioInfoBean.put("audio_order", new TableInfo.Column("audio_order", "INTEGER", true, 0));
        // Empty sets: the expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioInfoBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioInfoBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioInfoBean = new TableInfo("AudioInfoBean", _columnsAudioInfoBean, _foreignKeysAudioInfoBean, _indicesAudioInfoBean);
        // Reads the live table's structure from db for comparison with the expected definition.
        final TableInfo _existingAudioInfoBean = TableInfo.read(db, "AudioInfoBean");
        if (!_infoAudioInfoBean.equals(_existingAudioInfoBean)) {
            // Aborts opening the database, with both the expected and the found definitions in the
            // message to show the difference.
            throw new IllegalStateException("Migration didn't properly handle AudioInfoBean(com.ixnobex.feature.audio.player.model.AudioInfoBean).\n"
                    + " Expected:\n" + _infoAudioInfoBean + "\n"
                    + " Found:\n" + _existingAudioInfoBean);
        }
        // Same check for AudioHistoryInfo, with its 4 columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsAudioHistoryInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsAudioHistoryInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAudioHistoryInfo.put("audio_id", new TableInfo.Column("audio_id", "INTEGER", true, 0));
        _columnsAudioHistoryInfo.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0));
        _columnsAudioHistoryInfo.put("play_count", new TableInfo.Column("play_count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioHistoryInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioHistoryInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioHistoryInfo = new TableInfo("AudioHistoryInfo", _columnsAudioHistoryInfo, _foreignKeysAudioHistoryInfo, _indicesAudioHistoryInfo);
        final TableInfo _existingAudioHistoryInfo = TableInfo.read(db, "AudioHistoryInfo");
        if (!_infoAudioHistoryInfo.equals(_existingAudioHistoryInfo)) {
            throw new IllegalStateException("Migration didn't properly handle AudioHistoryInfo(com.ixnobex.feature.audio.player.model.AudioHistoryInfo).\n"
                    + " Expected:\n" + _infoAudioHistoryInfo + "\n"
                    + " Found:\n" + _existingAudioHistoryInfo);
        }
    }
}
