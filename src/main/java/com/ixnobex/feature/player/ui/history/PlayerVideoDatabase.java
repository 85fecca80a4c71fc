package com.ixnobex.feature.player.ui.history;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import app.player.history.DecoderTypeMigration;
import app.player.history.VideoDao;
import app.player.model.VideoInfo2;

/**
 * The player's history: one PlayerVideoInfo row per played video, with its resume position and
 * decoder. Version 2 added decoder_type.
 */
@Database(entities = {VideoInfo2.class}, version = 2, exportSchema = false)
public abstract class PlayerVideoDatabase extends RoomDatabase {
    public static final Migration MIGRATION = new DecoderTypeMigration(1, 2);

    public abstract VideoDao videoDao();
}
