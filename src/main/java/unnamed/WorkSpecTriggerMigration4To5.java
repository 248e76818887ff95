/*
 * Room migration from schema version 4 to 5 that adds two integer columns to the workspec table.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.migration.Migration;

public final class WorkSpecTriggerMigration4To5 extends Migration {
    /**
     * Shared instance, so callers can register this migration without constructing one.
     */
    public static final WorkSpecTriggerMigration4To5 instance = new WorkSpecTriggerMigration4To5(4, 5);

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase database) {
        // SQLite requires a default when adding a NOT NULL column, so existing rows get -1 in both
        // new columns.
        database.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1");
        database.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1");
    }

    public WorkSpecTriggerMigration4To5(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
