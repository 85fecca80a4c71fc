/*
 * Room database that holds one entity table. It is opened once for the whole process through a
 * lazily created, application-wide instance.
 */
package com.ixnobex.feature.statistics.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.core.StatsEnvironment;
import app.core.cache.LocalCacheDao;
import app.core.cache.LocalCacheEntity;

/**
 * The statistics log batches waiting for upload (table LocalCache).
 */
@Database(entities = {LocalCacheEntity.class}, version = 1, exportSchema = false)
public abstract class StatisticsDataBase extends RoomDatabase {

    // Volatile so the double-checked creation below publishes a fully built instance to other
    // threads.
    private static volatile StatisticsDataBase instance;

    public abstract LocalCacheDao logDao();

    public static StatisticsDataBase getInstance() {
        if (instance == null) {
            synchronized (StatisticsDataBase.class) {
                if (instance == null) {
                    // Built from the application context rather than any caller's context, with
                    // the file name "statistics_log.db". No migrations are registered.
                    instance = Room.databaseBuilder(StatsEnvironment.getApplicationContext(),
                            StatisticsDataBase.class, "statistics_log.db").build();
                }
            }
        }
        return instance;
    }
}
