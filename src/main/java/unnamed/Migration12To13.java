/*
 * Room migration from schema 12 to 13 that replaces NULLs in two workspec columns with defaults: 0
 * for required_network_type and an empty blob for content_uri_triggers.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.migration.Migration;

public final class Migration12To13 extends Migration {
    public static final Migration12To13 MIGRATION_12_13 = new Migration12To13(12, 13);

    public Migration12To13(int i, int i2) {
        super(i, i2);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL("UPDATE workspec SET required_network_type = 0 WHERE required_network_type IS NULL ");
        db.execSQL("UPDATE workspec SET content_uri_triggers = x'' WHERE content_uri_triggers is NULL");
    }
}
