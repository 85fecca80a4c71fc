/*
 * Declares the Room database over five entity tables at schema version 3 and the five DAOs it
 * hands out. LocalDatabase_Impl supplies the DAO bodies, the open helper and the table wipe. The
 * two migrations are exposed as constants for the code that builds the database. exportSchema is
 * off, so no schema file is written.
 */
package com.galrifen.player.room.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import app.playlist.dao.AudioInfoDao;
import app.playlist.dao.PlaylistAudioJoinDao;
import app.playlist.dao.PlaylistDao;
import room.videoinfo.dao.VideoCollectionDao;
import room.videoinfo.dao.VideoInfoDao;
import app.room.localdb.migration.AddHasLoadMigration;
import app.room.localdb.migration.AddIsEncryptedMigration;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.data.entity.PlaylistAudioJoin;
import com.galrifen.player.room.entity.VideoCollectionInfo;
import com.galrifen.player.room.entity.VideoInfo;

@Database(entities = {VideoInfo.class, AudioInfo.class, Playlist.class, PlaylistAudioJoin.class, VideoCollectionInfo.class}, version = 3, exportSchema = false)
public abstract class LocalDatabase extends RoomDatabase {


    // Both steps must be given to the builder so that a version-1 file can reach version 3 one
    // step at a time.
    public static final Migration MIGRATION_1_2 = new AddIsEncryptedMigration(1, 2);

    public static final Migration MIGRATION_2_3 = new AddHasLoadMigration(2, 3);

    public abstract VideoInfoDao getVideoInfoDao();

    public abstract AudioInfoDao getAudioInfoDao();

    public abstract PlaylistAudioJoinDao getPlaylistAudioJoinDao();

    public abstract PlaylistDao getPlaylistDao();

    public abstract VideoCollectionDao getVideoCollectionDao();

    // The body is empty here; LocalDatabase_Impl overrides it with the real wipe of every table.
    @Override
    public void clearAllTables() {

    }
}
