/*
 * Room migration that adds the decoder_type column. DEFAULT 0 gives existing rows a value, which
 * the NOT NULL constraint and the later schema validation require.
 */
package app.player.history;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DecoderTypeMigration extends Migration {
    public DecoderTypeMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE PlayerVideoInfo  ADD COLUMN  `decoder_type` INTEGER NOT NULL DEFAULT 0");
    }
}
