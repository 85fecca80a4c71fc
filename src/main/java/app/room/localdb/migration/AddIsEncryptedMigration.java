/*
 * Adds a non-null is_encrypted integer column to VideoInfo. The DEFAULT 0 is what lets SQLite add
 * a NOT NULL column to a table that already holds rows.
 */
package app.room.localdb.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddIsEncryptedMigration extends Migration {

    public AddIsEncryptedMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE VideoInfo ADD COLUMN  is_encrypted INTEGER NOT NULL DEFAULT 0");
    }
}
