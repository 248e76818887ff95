/*
 * Runs one parameterized Room delete for a row key inside a database transaction, with caseIndex
 * choosing which of the DAO's three shared statements is used; every branch follows the same
 * acquire, bind, transact, release sequence and returns Unit.INSTANCE.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteStatementCallable implements Callable {

    /**
     * 0 selects deleteByIdStatement, 1 selects deleteByKeyStatement, and any other value falls
     * through to deleteStatement.
     */
    public final int caseIndex;

    public final RecordingDaoImpl dao;

    public final long rowKey;

    public DeleteStatementCallable(final RecordingDaoImpl dao, final long rowKey, final int n) {
        this.caseIndex = n;
        this.dao = dao;
        this.rowKey = rowKey;
    }

    @Override
    public final Object call() {
        switch (caseIndex) {
            case 0:
            {
                final RecordingDaoImpl dao = this.dao;
                RoomDatabase database = dao.database;
                SharedSQLiteStatement statement = dao.deleteByIdStatement;
                // acquire hands out the shared compiled statement, which the outer finally gives
                // back with release even if the delete throws.
                SupportSQLiteStatement sqlStatement = statement.acquire();
                final long rowKey = this.rowKey;
                // The key is bound to placeholder 1, the first argument of the delete.
                sqlStatement.bindLong(1, rowKey);
                try {
                    database.beginTransaction();
                    try {
                        sqlStatement.executeUpdateDelete();
                        // setTransactionSuccessful is reached only if executeUpdateDelete returns
                        // normally; otherwise endTransaction in the finally rolls the delete back.
                        database.setTransactionSuccessful();
                        // The count of deleted rows is discarded, so a key matching no row still
                        // returns Unit.INSTANCE.
                        return Unit.INSTANCE;
                    }
                    finally {
                        // The transaction ends in the inner finally before the statement is
                        // released, so the statement stays held for the whole transaction.
                        database.endTransaction();
                    }
                }
                finally {
                    statement.release(sqlStatement);
                }
            }
            // Same sequence as case 0, against deleteByKeyStatement.
            case 1:
            {
                final RecordingDaoImpl dao = this.dao;
                RoomDatabase database = dao.database;
                SharedSQLiteStatement statement = dao.deleteByKeyStatement;
                SupportSQLiteStatement sqlStatement = statement.acquire();
                final long rowKey = this.rowKey;
                sqlStatement.bindLong(1, rowKey);
                try {
                    database.beginTransaction();
                    try {
                        sqlStatement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    }
                    finally {
                        database.endTransaction();
                    }
                }
                finally {
                    statement.release(sqlStatement);
                }
            }
            // Same sequence, against deleteStatement, for every caseIndex other than 0 and 1.
            default:
            {
                final RecordingDaoImpl dao = this.dao;
                RoomDatabase database = dao.database;
                SharedSQLiteStatement statement = dao.deleteStatement;
                SupportSQLiteStatement sqlStatement = statement.acquire();
                final long rowKey = this.rowKey;
                sqlStatement.bindLong(1, rowKey);
                try {
                    database.beginTransaction();
                    try {
                        sqlStatement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    }
                    finally {
                        database.endTransaction();
                    }
                }
                finally {
                    statement.release(sqlStatement);
                }
            }
        }
    }
}
