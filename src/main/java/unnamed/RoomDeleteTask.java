/*
 * Executes one two-parameter Room statement inside a transaction and returns Unit. branch 0 uses
 * SeriesRuleDao's statement; any other value uses UserProfileDao's updateAdapter. rowId and
 * secondId are bound to parameters 1 and 2 before the change is committed.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.drasatix.player.database.AppDatabase_Impl;

import java.util.concurrent.Callable;

public final class RoomDeleteTask implements Callable {
    public final int branch;
    public final Object target;
    public final long rowId;
    public final long secondId;

    /**
     * target must be the DAO type the branch expects; a mismatch throws ClassCastException in
     * call().
     */
    public RoomDeleteTask(Object target, long rowId, long secondId, int branch) {
        this.branch = branch;
        this.target = target;
        this.rowId = rowId;
        this.secondId = secondId;
    }

    @Override
    public final Object call() {
        switch (this.branch) {
            case 0:
                SeriesRuleDao dao = (SeriesRuleDao) this.target;
                // The database is cast to AppDatabase_Impl, so a SeriesRuleDao holding any other
                // database type fails here.
                RoomDatabase database = (AppDatabase_Impl) dao.database;
                RoomQueryStatement statement = (RoomQueryStatement) dao.statement;
                // Acquire and the outer finally's release bracket the transaction, so the shared
                // statement is handed back even on failure.
                SupportSQLiteStatement z = statement.acquire();
                z.bindLong(1, this.rowId);
                z.bindLong(2, secondId);
                try {
                    database.beginTransaction();
                    try {
                        z.executeUpdateDelete();
                        // Without this mark, endTransaction rolls the change back, as it does when
                        // executeUpdateDelete throws.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    return UnitValue.INSTANCE;
                } finally {
                    statement.release(z);
                }
            default:
                UserProfileDao dao2 = (UserProfileDao) this.target;
                SharedSQLiteStatement updateStatement = dao2.updateAdapter;
                RoomDatabase database2 = dao2.database;
                SupportSQLiteStatement z2 = updateStatement.acquire();
                // rowId fills the first placeholder and secondId the second, in the same order as
                // branch 0.
                z2.bindLong(1, this.rowId);
                z2.bindLong(2, secondId);
                try {
                    database2.beginTransaction();
                    try {
                        z2.executeUpdateDelete();
                        database2.setTransactionSuccessful();
                    } finally {
                        database2.endTransaction();
                    }
                    return UnitValue.INSTANCE;
                } finally {
                    updateStatement.release(z2);
                }
        }
    }
}
