/*
 * Migration with an empty body, letting Room move between the given versions while existing tables
 * and rows stay unchanged; validateMigration still checks the schema afterwards.
 */
package app.audio.database.schema;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("all")
public final class EmptyMigration extends Migration {
    public EmptyMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {

    }
}
