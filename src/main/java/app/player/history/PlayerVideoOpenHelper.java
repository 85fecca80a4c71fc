/*
 * Room open-helper delegate for the player history database. Room calls createAllTables on a fresh
 * database, onCreate and onOpen around the database lifecycle, and validateMigration after
 * migrations to confirm the table matches the expected schema. The PlayerVideoInfo layout written
 * here must stay identical in createAllTables, validateMigration and the insert and update
 * adapters' column lists.
 */
package app.player.history;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixnobex.feature.player.ui.history.PlayerVideoDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class PlayerVideoOpenHelper extends RoomOpenHelper.Delegate {
    public final PlayerVideoDatabase_Impl playerDatabase;

    public PlayerVideoOpenHelper(PlayerVideoDatabase_Impl playerDatabase, int version) {
        super(version);
        this.playerDatabase = playerDatabase;

    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // Creates the eight-column table. Every INTEGER column except id is NOT NULL, while
        // videoid and title may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayerVideoInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoid` TEXT, `current_pos` INTEGER NOT NULL, `type` INTEGER NOT NULL, `title` TEXT, `duration_time` INTEGER NOT NULL, `play_time` INTEGER NOT NULL, `decoder_type` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in a single row that is replaced each time. Room
        // compares this stored hash when it opens the database, so it must change whenever the
        // schema does.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c519b63cfdee81328fc4970d9b9a738a\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only PlayerVideoInfo; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `PlayerVideoInfo`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
        // Runs each registered creation callback in list order, and skips them when no callback
        // list exists.
        if (PlayerVideoDatabase_Impl.getCallbacks(this.playerDatabase) != null) {
            int _size = PlayerVideoDatabase_Impl.getCallbackList(this.playerDatabase).size();

            for (int _i = 0; _i < _size; ++_i) {
                RoomDatabase.Callback callback = (RoomDatabase.Callback) PlayerVideoDatabase_Impl.getCallbackListItems(this.playerDatabase).get(_i);
                callback.onCreate(_db);
            }
        }

    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // Attaches the opened database and initialises the DAOs before the open callbacks run, so
        // the callbacks can use them.
        PlayerVideoDatabase_Impl.setDatabase(this.playerDatabase, _db);
        PlayerVideoDatabase_Impl.initDaos(this.playerDatabase, _db);
        if (PlayerVideoDatabase_Impl.getOpenCallbacks(this.playerDatabase) != null) {
            int _size = PlayerVideoDatabase_Impl.getOpenCallbackList(this.playerDatabase).size();

            for (int _i = 0; _i < _size; ++_i) {
                RoomDatabase.Callback callback = (RoomDatabase.Callback) PlayerVideoDatabase_Impl.getOpenCallbackListItems(this.playerDatabase).get(_i);
                callback.onOpen(_db);
            }
        }
    }

    @Override
    public void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes a name, a type, a not-null flag and a primary-key position. Only id
        // has position 1; 0 means the column is not part of the key.
        HashMap<String, TableInfo.Column> _columnsPlayerVideoInfo = new HashMap<>(8);
        _columnsPlayerVideoInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPlayerVideoInfo.put("videoid", new TableInfo.Column("videoid", "TEXT", false, 0));
        _columnsPlayerVideoInfo.put("current_pos", new TableInfo.Column("current_pos", "INTEGER", true, 0));
        _columnsPlayerVideoInfo.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsPlayerVideoInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsPlayerVideoInfo.put("duration_time", new TableInfo.Column("duration_time", "INTEGER", true, 0));
        _columnsPlayerVideoInfo.put("play_time", new TableInfo.Column("play_time", "INTEGER", true, 0));
        // decoder_type must be NOT NULL here, which is why DecoderTypeMigration adds it with a
        // default.
        _columnsPlayerVideoInfo.put("decoder_type", new TableInfo.Column("decoder_type", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeysPlayerVideoInfo = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesPlayerVideoInfo = new HashSet<>(0);
        TableInfo _infoPlayerVideoInfo = new TableInfo("PlayerVideoInfo", _columnsPlayerVideoInfo, _foreignKeysPlayerVideoInfo, _indicesPlayerVideoInfo);
        TableInfo _existingPlayerVideoInfo = TableInfo.read(_db, "PlayerVideoInfo");
        // Any difference in a column, foreign key or index between the expected and the actual
        // table aborts opening with both descriptions in the message.
        if (!_infoPlayerVideoInfo.equals(_existingPlayerVideoInfo)) {
            throw new IllegalStateException("Migration didn't properly handle PlayerVideoInfo(com.ixnobex.feature.player.ui.PlayerVideoInfo).\n Expected:\n" + _infoPlayerVideoInfo + "\n Found:\n" + _existingPlayerVideoInfo);
        }
    }
}
