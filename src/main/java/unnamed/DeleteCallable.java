/*
 * Deletes rows through the DAO's shared archive statement inside one transaction, with the int
 * argument bound to its first parameter, and returns UnitValue.INSTANCE.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteCallable implements Callable {
    public final ChannelEpgDaoImpl dao;
    public final int argument;

    public DeleteCallable(ChannelEpgDaoImpl channelEpgDaoImpl, int i) {
        this.dao = channelEpgDaoImpl;
        this.argument = i;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.archiveAdapter;
        RoomDatabase roomDatabase = this.dao.database;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        acquire.bindLong(1, (long) this.argument);
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // Releasing in the outer finally hands the statement back even when the transaction
            // fails. A throw before setTransactionSuccessful makes endTransaction roll the delete
            // back.
            sharedSQLiteStatement.release(acquire);
        }
        return UnitValue.INSTANCE;
    }
}
