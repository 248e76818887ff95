/*
 * Runs one of three prepared Room statements of a ChannelEpgDaoImpl inside a transaction, chosen
 * by kind. 0 uses epgUpdateAdapter and 1 uses epgDeleteAdapter, both returning the affected row
 * count as an Integer. Any other value uses markerAdapter and returns UnitValue.INSTANCE.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class RoomDeleteCallable implements Callable<Object> {
    public final int kind;
    public final ChannelEpgDaoImpl dao;

    public RoomDeleteCallable(ChannelEpgDaoImpl channelEpgDaoImpl, int i) {
        this.kind = i;
        this.dao = channelEpgDaoImpl;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                SharedSQLiteStatement sharedSQLiteStatement = this.dao.epgUpdateAdapter;
                RoomDatabase roomDatabase = this.dao.database;
                // The statement is acquired before the transaction starts and released in the
                // outer finally, so it goes back to its adapter even if beginTransaction or the
                // update throws.
                SupportSQLiteStatement acquiredStmt = sharedSQLiteStatement.acquire();
                try {
                    roomDatabase.beginTransaction();
                    try {
                        Integer rc = Integer.valueOf(acquiredStmt.executeUpdateDelete());
                        // Marked successful only after the update returns; if the update throws,
                        // endTransaction runs without this mark and the transaction is rolled
                        // back.
                        roomDatabase.setTransactionSuccessful();
                        return rc;
                    } finally {
                        // The inner finally closes first, so the transaction ends before the
                        // statement is released.
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(acquiredStmt);
                }
            case 1:
                SharedSQLiteStatement sharedSQLiteStatement2 = this.dao.epgDeleteAdapter;
                RoomDatabase roomDatabase2 = this.dao.database;
                SupportSQLiteStatement acquiredStmt_delete = sharedSQLiteStatement2.acquire();
                try {
                    roomDatabase2.beginTransaction();
                    try {
                        Integer rc = Integer.valueOf(acquiredStmt_delete.executeUpdateDelete());
                        roomDatabase2.setTransactionSuccessful();
                        return rc;
                    } finally {
                        roomDatabase2.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement2.release(acquiredStmt_delete);
                }
            // Any kind other than 0 or 1, including negative values, lands here.
            default:
                SharedSQLiteStatement sharedSQLiteStatement3 = this.dao.markerAdapter;
                RoomDatabase roomDatabase3 = this.dao.database;
                SupportSQLiteStatement acquiredStmt2 = sharedSQLiteStatement3.acquire();
                try {
                    roomDatabase3.beginTransaction();
                    try {
                        acquiredStmt2.executeUpdateDelete();
                        roomDatabase3.setTransactionSuccessful();
                        return UnitValue.INSTANCE;
                    } finally {
                        roomDatabase3.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement3.release(acquiredStmt2);
                }
        }
    }
}
