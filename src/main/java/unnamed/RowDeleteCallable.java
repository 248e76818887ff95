/*
 * Deletes rows keyed by one long id through a Room shared statement and picks the playlist or the
 * user-profile DAO by kind. Each call acquires the DAO's prepared statement, binds the id, runs
 * the delete inside a transaction and returns UnitValue.INSTANCE.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.drasatix.player.database.AppDatabase_Impl;

import java.util.concurrent.Callable;

public final class RowDeleteCallable implements Callable {
    public final int kind;
    public final Object target;
    public final long rowId;

    public RowDeleteCallable(Object target, long rowId, int kind) {
        this.kind = kind;
        this.target = target;
        this.rowId = rowId;
    }

    @Override
    public final Object call() {
        // Only kind 0 selects the playlist DAO; every other value falls to the profile branch, and
        // a target of the wrong type throws ClassCastException at the cast.
        switch (kind) {
            case 0: {
                PlaylistDaoImpl dao = (PlaylistDaoImpl) this.target;
                SharedSQLiteStatement statement = (RoomQueryStatement) dao.deleteStatement;
                RoomDatabase database = (AppDatabase_Impl) dao.database;
                SupportSQLiteStatement bound = statement.acquire();
                // The id binds at parameter index 1, the statement's first placeholder.
                bound.bindLong(1, this.rowId);
                try {
                    database.beginTransaction();
                    try {
                        bound.executeUpdateDelete();
                        // The transaction is marked successful only after the delete returns; if
                        // the delete throws, endTransaction runs without this mark and the
                        // transaction is rolled back.
                        database.setTransactionSuccessful();
                        return UnitValue.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // The outer finally returns the statement to its shared holder even when
                    // beginning the transaction fails, so later calls can reuse it.
                    statement.release(bound);
                }
            }
            default: {
                UserProfileDao dao = (UserProfileDao) this.target;
                SharedSQLiteStatement statement = dao.__preparedStmtOfDeleteAllProfiles;
                RoomDatabase database = dao.__db;
                SupportSQLiteStatement bound = statement.acquire();
                // The steps run in the same order as the playlist branch: bind, begin, delete,
                // mark success, end, release.
                bound.bindLong(1, this.rowId);
                try {
                    database.beginTransaction();
                    try {
                        bound.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return UnitValue.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(bound);
                }
            }
        }
    }
}
