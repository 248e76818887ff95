package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.drasatix.player.database.AppDatabase_Impl;

import java.util.concurrent.Callable;

/**
 * Deletes rows by id with one of the DAO's two prepared statements, chosen by variant.
 */
public final class DeleteByIdCallable implements Callable {
    public final int variant;
    public final SeriesRuleDao holder;
    public final long id;

    public DeleteByIdCallable(SeriesRuleDao holder, long id, int variant) {
        this.variant = variant;
        this.holder = holder;
        this.id = id;
    }

    @Override
    public final Object call() {
        // Variant 0 runs the first delete statement, any other the second one.
        switch (this.variant) {
            case 0: {
                SeriesRuleDao holder = this.holder;
                // The pooled statement must be released in the finally even if the transaction
                // throws.
                SharedSQLiteStatement sharedStatement = (RoomQueryStatement) holder.firstStatement;
                RoomDatabase roomDatabase = (AppDatabase_Impl) holder.database;
                SqliteStatement statement = sharedStatement.acquire();
                // Binds the id to the statement's first placeholder.
                statement.bindLong(1, this.id);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Without this call, endTransaction rolls the delete back.
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                return UnitValue.INSTANCE;
            }
            default: {
                SeriesRuleDao holder = this.holder;
                RoomDatabase roomDatabase = (AppDatabase_Impl) holder.database;
                SharedSQLiteStatement sharedStatement = (RoomQueryStatement) holder.secondStatement;
                // Same acquire, bind, transaction and release order as variant 0.
                SqliteStatement statement = sharedStatement.acquire();
                statement.bindLong(1, this.id);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
