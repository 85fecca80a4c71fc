/*
 * Declares the Room database holding the AudioInfoBean and AudioHistory tables at schema version
 * 1. It has abstract accessors for the two DAOs and a 1-to-2 migration constant built from
 * EmptyMigration. AudioDatabase_Impl supplies the concrete subclass.
 */
package com.ixnobex.feature.audio.player.room.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import app.audio.dao.AudioInfoDao;
import app.audio.dao.HistoryDao;
import app.audio.database.schema.EmptyMigration;
import app.audio.history.AudioHistory;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

/**
 * Audio database for audio player
 */
@Database(entities = {AudioInfoBean.class, AudioHistory.class}, version = 1, exportSchema = false)
public abstract class AudioDatabase extends RoomDatabase {

    @Override
    public void clearAllTables() {}

    public abstract AudioInfoDao audioInfoDao();

    public abstract HistoryDao historyDao();

    public static final Migration MIGRATION_1_2 = new EmptyMigration(1, 2);

}
