/*
 * Describes the on-disk SQLite schema that Room's open helper expects, and drives the database
 * through its lifecycle hooks. On a fresh file, createAllTables builds five entity tables plus
 * room_master_table, then onCreate runs the registered callbacks. After migrations,
 * validateMigration rebuilds the expected TableInfo of every table and compares it with the live
 * schema. On each open, onOpen hands the connection to LocalDatabase_Impl, turns on foreign keys
 * and starts invalidation tracking before the open callbacks run. The SQL in createAllTables and
 * the TableInfo descriptions in validateMigration must be kept in step by hand.
 */
package app.room.localdb.migration;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.galrifen.player.room.database.LocalDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Passes the schema version to RoomOpenHelper.Delegate, which compares it with the stored file
 * version to decide between create, migrate or destructive rebuild.
 */
public class LocalDatabaseOpenHelperDelegate extends RoomOpenHelper.Delegate {

	public LocalDatabaseOpenHelperDelegate(LocalDatabase_Impl database, int version){
		super(version);
		this.localDatabase = database;
	}

	/**
	 * Shared target of every lifecycle hook below; all callback lists and the database handle are
	 * reached through static helpers that take this instance.
	 */
	public final LocalDatabase_Impl localDatabase;

	/**
	 * Called only for a new or wiped database, so IF NOT EXISTS matters mostly when dropAllTables
	 * left some table behind.
	 */
	@Override
	public void createAllTables(SupportSQLiteDatabase sqLiteDatabase) {
		// Primitive entity fields map to NOT NULL INTEGER columns, while TEXT columns stay
		// nullable; validateMigration expects exactly this mix.
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `VideoInfo` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `media_id` INTEGER NOT NULL, `duration_time` INTEGER NOT NULL, `path` TEXT, `last_time` INTEGER NOT NULL, `video_type` TEXT, `resolution` TEXT, `title` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `rotation_degrees` INTEGER NOT NULL, `folder_name` TEXT, `thumbnail_path` TEXT, `size` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `encode_type` TEXT, `mime_type` TEXT, `is_media_video` INTEGER NOT NULL, `external_sdcard` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, `is_encrypted` INTEGER NOT NULL, `has_load` INTEGER NOT NULL)");
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `AudioInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mediaId` INTEGER NOT NULL, `size` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `album` TEXT, `albumId` INTEGER NOT NULL, `albumPic` TEXT, `artist` TEXT, `dateAdd` INTEGER NOT NULL, `dateModify` INTEGER NOT NULL, `mimeType` TEXT, `path` TEXT, `title` TEXT)");
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `Playlist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `cover` TEXT NOT NULL, `dateAdd` INTEGER NOT NULL, `description` TEXT NOT NULL)");
		// Makes playlist names unique, so inserting a second playlist with an existing name fails
		// with a constraint error rather than creating a duplicate.
		sqLiteDatabase.execSQL("CREATE UNIQUE INDEX `index_Playlist_name` ON `Playlist` (`name`)");
		// Deleting a playlist or an audio row cascades to its join rows, but only while foreign
		// keys are enabled on the connection, which onOpen does.
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistAudioJoin` (`playOrder` INTEGER NOT NULL, `playlistId` INTEGER NOT NULL, `audioId` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `audioId`), FOREIGN KEY(`playlistId`) REFERENCES `Playlist`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`audioId`) REFERENCES `AudioInfo`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `VideoCollectionInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoid` TEXT, `type` INTEGER NOT NULL, `duration_time` INTEGER NOT NULL, `path` TEXT, `title` TEXT, `collection_time` INTEGER NOT NULL)");
		// Room's helper reads row 42 of this table on open and compares its identity_hash with the
		// hash it expects for the current schema; a mismatch is treated as an unmigrated schema.
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		// INSERT OR REPLACE keeps exactly one row with id 42 even if an earlier row survived a
		// drop.
		sqLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8e5474af1515b550e84c663d21da9bde\")");
	}

	/**
	 * Used for destructive fallback; room_master_table is not dropped here, and createAllTables
	 * later overwrites its row.
	 */
	@Override
	public void dropAllTables(SupportSQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS `VideoInfo`");
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS `AudioInfo`");
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS `Playlist`");
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS `PlaylistAudioJoin`");
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS `VideoCollectionInfo`");
	}

	/**
	 * Runs after createAllTables, so callbacks see the complete empty schema.
	 */
	@Override
	public void onCreate(SupportSQLiteDatabase sqLiteDatabase) {
		// The null check uses getCallbacks1, while the loop takes its size from getCallbacks2 and
		// its elements from getCallbacks3; with no callbacks registered nothing runs.
		if (LocalDatabase_Impl.getCallbacks1(localDatabase) != null) {
			int size = LocalDatabase_Impl.getCallbacks2(localDatabase).size();
			for (int i = 0; i < size; i++) {
				((RoomDatabase.Callback)LocalDatabase_Impl.getCallbacks3(localDatabase).get(i)).onCreate(sqLiteDatabase);
			}
		}
	}

	/**
	 * Runs on every open, whether the database was just created, migrated or already current.
	 */
	@Override
	public void onOpen(SupportSQLiteDatabase sqLiteDatabase) {
		// Stores the connection in the database object before anything else, so the invalidation
		// tracker and callbacks below work against this connection.
		LocalDatabase_Impl.setDatabase(localDatabase, sqLiteDatabase);
		// SQLite keeps foreign key enforcement per connection and off by default, so it must be
		// set on each open for the CASCADE rules in PlaylistAudioJoin to take effect.
		sqLiteDatabase.execSQL("PRAGMA foreign_keys = ON");
		LocalDatabase_Impl.initInvalidationTracker(localDatabase, sqLiteDatabase);
		// Open callbacks run last, after foreign keys and tracking are in place.
		if (LocalDatabase_Impl.getCallbacks4(localDatabase) != null) {
			int size = LocalDatabase_Impl.getCallbacks5(localDatabase).size();
			for (int i = 0; i < size; i++) {
				((RoomDatabase.Callback)LocalDatabase_Impl.getCallbacks6(localDatabase).get(i)).onOpen(sqLiteDatabase);
			}
		}
	}

	/**
	 * Checks the five entity tables in a fixed order and throws IllegalStateException at the first
	 * mismatch, so later tables are not checked once one fails.
	 */
	@Override
	public void validateMigration(SupportSQLiteDatabase sqLiteDatabase) {

		// The initial capacity equals the column count: 22 for VideoInfo, 13 for AudioInfo, 5, 3
		// and 7 for the others.
		final HashMap<String, TableInfo.Column> videoInfoColumns = new HashMap<>(22);
		// The last argument is the column's position in the primary key, 0 meaning not part of it;
		// video_id is the single key column, so it gets 1.
		videoInfoColumns.put("video_id",new TableInfo.Column("video_id", "INTEGER", true, 1));
		videoInfoColumns.put("media_id",new TableInfo.Column("media_id", "INTEGER", true, 0));
		videoInfoColumns.put("duration_time",new TableInfo.Column("duration_time", "INTEGER", true, 0));
		videoInfoColumns.put("path",new TableInfo.Column("path", "TEXT", false, 0));
		videoInfoColumns.put("last_time",new TableInfo.Column("last_time", "INTEGER", true, 0));
		videoInfoColumns.put("video_type",new TableInfo.Column("video_type", "TEXT", false, 0));
		videoInfoColumns.put("resolution",new TableInfo.Column("resolution", "TEXT", false, 0));
		videoInfoColumns.put("title",new TableInfo.Column("title", "TEXT", false, 0));
		videoInfoColumns.put("width",new TableInfo.Column("width", "INTEGER", true, 0));
		videoInfoColumns.put("height",new TableInfo.Column("height", "INTEGER", true, 0));
		videoInfoColumns.put("rotation_degrees",new TableInfo.Column("rotation_degrees", "INTEGER", true, 0));
		videoInfoColumns.put("folder_name",new TableInfo.Column("folder_name", "TEXT", false, 0));
		videoInfoColumns.put("thumbnail_path",new TableInfo.Column("thumbnail_path", "TEXT", false, 0));
		videoInfoColumns.put("size",new TableInfo.Column("size", "INTEGER", true, 0));
		videoInfoColumns.put("add_time",new TableInfo.Column("add_time", "INTEGER", true, 0));
		videoInfoColumns.put("encode_type",new TableInfo.Column("encode_type", "TEXT", false, 0));
		videoInfoColumns.put("mime_type",new TableInfo.Column("mime_type", "TEXT", false, 0));
		videoInfoColumns.put("is_media_video",new TableInfo.Column("is_media_video", "INTEGER", true, 0));
		videoInfoColumns.put("external_sdcard",new TableInfo.Column("external_sdcard", "INTEGER", true, 0));
		videoInfoColumns.put("is_new",new TableInfo.Column("is_new", "INTEGER", true, 0));
		videoInfoColumns.put("is_encrypted",new TableInfo.Column("is_encrypted", "INTEGER", true, 0));
		videoInfoColumns.put("has_load",new TableInfo.Column("has_load", "INTEGER", true, 0));
		// Empty sets mean the live table must have no foreign keys and no indices either, or
		// equals fails.
		final HashSet<TableInfo.ForeignKey> videoInfoForeignKeys = new HashSet<>(0);
		final HashSet<TableInfo.Index> videoInfoIndices = new HashSet<>(0);
		final TableInfo videoInfoInfo = new TableInfo("VideoInfo", videoInfoColumns, videoInfoForeignKeys, videoInfoIndices);
		// Reads columns, foreign keys and indices from the migrated database so they can be
		// compared field by field with the expected description.
		final TableInfo videoInfoExisting = TableInfo.read(sqLiteDatabase, "VideoInfo");
		// The exception text prints both descriptions, so a wrong type or nullability in a
		// migration shows up directly in the message.
		if (!videoInfoInfo.equals(videoInfoExisting)) {
			throw new IllegalStateException("Migration didn't properly handle VideoInfo(com.galrifen.player.room.entity.VideoInfo).\n"
							+ " Expected:\n" + videoInfoInfo + "\n"
							+ " Found:\n" + videoInfoExisting);
		}
		final HashMap<String, TableInfo.Column> audioInfoColumns = new HashMap<>(13);
		audioInfoColumns.put("id",new TableInfo.Column("id", "INTEGER", true, 1));
		audioInfoColumns.put("mediaId",new TableInfo.Column("mediaId", "INTEGER", true, 0));
		audioInfoColumns.put("size",new TableInfo.Column("size", "INTEGER", true, 0));
		audioInfoColumns.put("duration",new TableInfo.Column("duration", "INTEGER", true, 0));
		audioInfoColumns.put("album",new TableInfo.Column("album", "TEXT", false, 0));
		audioInfoColumns.put("albumId",new TableInfo.Column("albumId", "INTEGER", true, 0));
		audioInfoColumns.put("albumPic",new TableInfo.Column("albumPic", "TEXT", false, 0));
		audioInfoColumns.put("artist",new TableInfo.Column("artist", "TEXT", false, 0));
		audioInfoColumns.put("dateAdd",new TableInfo.Column("dateAdd", "INTEGER", true, 0));
		audioInfoColumns.put("dateModify",new TableInfo.Column("dateModify", "INTEGER", true, 0));
		audioInfoColumns.put("mimeType",new TableInfo.Column("mimeType", "TEXT", false, 0));
		audioInfoColumns.put("path",new TableInfo.Column("path", "TEXT", false, 0));
		audioInfoColumns.put("title",new TableInfo.Column("title", "TEXT", false, 0));
		final HashSet<TableInfo.ForeignKey> audioInfoForeignKeys = new HashSet<>(0);
		final HashSet<TableInfo.Index> audioInfoIndices = new HashSet<>(0);
		final TableInfo audioInfoInfo = new TableInfo("AudioInfo", audioInfoColumns, audioInfoForeignKeys, audioInfoIndices);
		final TableInfo audioInfoExisting = TableInfo.read(sqLiteDatabase, "AudioInfo");
		if (!audioInfoInfo.equals(audioInfoExisting)) {
			throw new IllegalStateException("Migration didn't properly handle AudioInfo(com.galrifen.player.music.data.entity.AudioInfo).\n"
							+ " Expected:\n" + audioInfoInfo + "\n"
							+ " Found:\n" + audioInfoExisting);
		}
		// Every Playlist column is NOT NULL, matching the CREATE statement, so a migration that
		// adds any of them as nullable fails here.
		final HashMap<String, TableInfo.Column> playlistColumns = new HashMap<>(5);
		playlistColumns.put("id",new TableInfo.Column("id", "INTEGER", true, 1));
		playlistColumns.put("name",new TableInfo.Column("name", "TEXT", true, 0));
		playlistColumns.put("cover",new TableInfo.Column("cover", "TEXT", true, 0));
		playlistColumns.put("dateAdd",new TableInfo.Column("dateAdd", "INTEGER", true, 0));
		playlistColumns.put("description",new TableInfo.Column("description", "TEXT", true, 0));
		final HashSet<TableInfo.ForeignKey> playlistForeignKeys = new HashSet<>(0);
		final HashSet<TableInfo.Index> playlistIndices = new HashSet<>(1);
		// Must match the name, uniqueness and column list of the index created in createAllTables;
		// renaming either one breaks validation.
		playlistIndices.add(new TableInfo.Index("index_Playlist_name", true,  Arrays.asList(new String[]{ "name" })));
		final TableInfo playlistInfo = new TableInfo("Playlist", playlistColumns, playlistForeignKeys, playlistIndices);
		final TableInfo playlistExisting = TableInfo.read(sqLiteDatabase, "Playlist");
		if (!playlistInfo.equals(playlistExisting)) {
			throw new IllegalStateException("Migration didn't properly handle Playlist(com.galrifen.player.music.data.entity.Playlist).\n"
							+ " Expected:\n" + playlistInfo + "\n"
							+ " Found:\n" + playlistExisting);
		}
		final HashMap<String, TableInfo.Column> playlistAudioJoinColumns = new HashMap<>(3);
		// Positions 1 and 2 on playlistId and audioId encode the composite key order PRIMARY
		// KEY(playlistId, audioId); swapping them would not match the live table.
		playlistAudioJoinColumns.put("playOrder",new TableInfo.Column("playOrder", "INTEGER", true, 0));
		playlistAudioJoinColumns.put("playlistId",new TableInfo.Column("playlistId", "INTEGER", true, 1));
		playlistAudioJoinColumns.put("audioId",new TableInfo.Column("audioId", "INTEGER", true, 2));
		final HashSet<TableInfo.ForeignKey> playlistAudioJoinForeignKeys = new HashSet<>(2);
		// Arguments are referenced table, on-delete action, on-update action, local columns and
		// referenced columns, so CASCADE here matches ON DELETE CASCADE in the SQL.
		playlistAudioJoinForeignKeys.add(new TableInfo.ForeignKey("Playlist", "CASCADE", "NO ACTION",  Arrays.asList(new String[]{ "playlistId" }),  Arrays.asList(new String[]{ "id" })));
		playlistAudioJoinForeignKeys.add(new TableInfo.ForeignKey("AudioInfo", "CASCADE", "NO ACTION",  Arrays.asList(new String[]{ "audioId" }),  Arrays.asList(new String[]{ "id" })));
		final HashSet<TableInfo.Index> playlistAudioJoinIndices = new HashSet<>(0);
		final TableInfo playlistAudioJoinInfo = new TableInfo("PlaylistAudioJoin", playlistAudioJoinColumns, playlistAudioJoinForeignKeys, playlistAudioJoinIndices);
		final TableInfo playlistAudioJoinExisting = TableInfo.read(sqLiteDatabase, "PlaylistAudioJoin");
		if (!playlistAudioJoinInfo.equals(playlistAudioJoinExisting)) {
			throw new IllegalStateException("Migration didn't properly handle PlaylistAudioJoin(com.galrifen.player.music.data.entity.PlaylistAudioJoin).\n"
							+ " Expected:\n" + playlistAudioJoinInfo + "\n"
							+ " Found:\n" + playlistAudioJoinExisting);
		}
		final HashMap<String, TableInfo.Column> videoCollectionInfoColumns = new HashMap<>(7);
		videoCollectionInfoColumns.put("id",new TableInfo.Column("id", "INTEGER", true, 1));
		// videoid is declared TEXT here, unlike the INTEGER ids in VideoInfo, and must stay TEXT
		// in any migration of this table.
		videoCollectionInfoColumns.put("videoid",new TableInfo.Column("videoid", "TEXT", false, 0));
		videoCollectionInfoColumns.put("type",new TableInfo.Column("type", "INTEGER", true, 0));
		videoCollectionInfoColumns.put("duration_time",new TableInfo.Column("duration_time", "INTEGER", true, 0));
		videoCollectionInfoColumns.put("path",new TableInfo.Column("path", "TEXT", false, 0));
		videoCollectionInfoColumns.put("title",new TableInfo.Column("title", "TEXT", false, 0));
		videoCollectionInfoColumns.put("collection_time",new TableInfo.Column("collection_time", "INTEGER", true, 0));
		final HashSet<TableInfo.ForeignKey> videoCollectionInfoForeignKeys = new HashSet<>(0);
		final HashSet<TableInfo.Index> videoCollectionInfoIndices = new HashSet<>(0);
		final TableInfo videoCollectionInfoInfo = new TableInfo("VideoCollectionInfo", videoCollectionInfoColumns, videoCollectionInfoForeignKeys, videoCollectionInfoIndices);
		final TableInfo videoCollectionInfoExisting = TableInfo.read(sqLiteDatabase, "VideoCollectionInfo");
		// This is the last check; if it passes, Room's helper goes on to write the new identity
		// hash and call onOpen.
		if (!videoCollectionInfoInfo.equals(videoCollectionInfoExisting)) {
			throw new IllegalStateException("Migration didn't properly handle VideoCollectionInfo(com.galrifen.player.room.entity.VideoCollectionInfo).\n"
							+ " Expected:\n" + videoCollectionInfoInfo + "\n"
							+ " Found:\n" + videoCollectionInfoExisting);
		}
	}
}
