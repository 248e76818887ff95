/*
 * Deletes rows for one id through one of two precompiled Room statements held by the DAO, chosen
 * by variant. Each call acquires the shared statement, binds the id as its first argument, runs it
 * inside a transaction and releases the statement. It returns UnitValue.INSTANCE so that it fits
 * the Callable shape.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.drasatix.player.database.AppDatabase_Impl;

import java.util.concurrent.Callable;

public final class DeleteByIdCallable implements Callable {
    public final int variant;
    public final SeriesRuleDaoImpl holder;
    public final long id;

    public DeleteByIdCallable(SeriesRuleDaoImpl holder, long id, int variant) {
        this.variant = variant;
        this.holder = holder;
        this.id = id;
    }

    @Override
    public final Object call() {
        // Variant 0 runs the first delete statement, any other the second one.
        switch (this.variant) {
            case 0: {
                SeriesRuleDaoImpl holder = this.holder;
                SharedSQLiteStatement sharedStatement = (RoomQueryStatement) holder.firstStatement;
                RoomDatabase roomDatabase = (AppDatabase_Impl) holder.database;
                // acquire hands back the DAO's reusable compiled statement, which must go back
                // through release after each use.
                SupportSQLiteStatement statement = sharedStatement.acquire();
                statement.bindLong(1, this.id);
                // The outer finally returns the statement for reuse even if the delete or the
                // transaction fails.
                try {
                    roomDatabase.beginTransaction();
                    try {
                        // endTransaction commits only if setTransactionSuccessful was reached, so
                        // a failed delete is rolled back.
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
            // Same steps as case 0, run against the DAO's second statement.
            default: {
                SeriesRuleDaoImpl holder = this.holder;
                RoomDatabase roomDatabase = (AppDatabase_Impl) holder.database;
                SharedSQLiteStatement sharedStatement = (RoomQueryStatement) holder.secondStatement;
                SupportSQLiteStatement statement = sharedStatement.acquire();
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
