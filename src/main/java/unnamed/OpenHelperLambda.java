/*
 * Builds the SQLite open helper described by a DatabaseConfig, each time invoke is called.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public final class OpenHelperLambda extends kotlin.jvm.internal.Lambda implements Function0 {
    final DatabaseConfig config;

    @Override
    public final Object invoke() {
        SQLiteOpenHelper helper;
        String name;
        DatabaseConfig databaseConfig = this.config;
        // The plain name is used when there is no name or no-backup storage is off. Only a named
        // database with useNoBackupDir set goes to the no-backup directory.
        if (databaseConfig.name == null || !databaseConfig.useNoBackupDir) {
            DatabaseConfig databaseConfig2 = this.config;
            Context context = databaseConfig2.context;
            GestureHolder copierFactory = new GestureHolder(1);
            CorruptionHandler corruptionHandler = databaseConfig2.corruptionHandler;
            boolean fallbackToDestructive = databaseConfig2.fallbackToDestructive;
            name = databaseConfig2.name;
            helper = new SupportSQLiteOpenHelper(context, name, copierFactory, corruptionHandler, fallbackToDestructive);
        } else {
            // The helper gets an absolute path under the app's no-backup files directory instead
            // of a bare name. For example, name "app.db" becomes <noBackupFilesDir>/app.db.
            File noBackupFilesDir = databaseConfig.context.getNoBackupFilesDir();
            name = this.config.name;
            File path = new File(noBackupFilesDir, name);
            Context context2 = this.config.context;
            String absolutePath = path.getAbsolutePath();
            GestureHolder copierFactory = new GestureHolder(1);
            CorruptionHandler corruptionHandler = this.config.corruptionHandler;
            boolean fallbackToDestructive = this.config.fallbackToDestructive;
            helper = new SupportSQLiteOpenHelper(context2, absolutePath, copierFactory, corruptionHandler, fallbackToDestructive);
        }
        // Write-ahead logging is set after either branch, so both helpers follow the config's
        // writeAheadLogging flag.
        helper.setWriteAheadLoggingEnabled(this.config.writeAheadLogging);
        return helper;
    }

    public OpenHelperLambda(DatabaseConfig config) {
        super(0);
        this.config = config;
    }
}
