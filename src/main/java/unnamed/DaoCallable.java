/*
 * Runs one single-row write against the channel/EPG database as a Callable. queryType picks one of
 * the DAO's shared prepared statements, and id is bound as its only parameter. Every branch
 * follows the same protocol: acquire the statement, bind, execute inside a Room transaction, mark
 * the transaction successful, end the transaction, then release the statement. Each branch returns
 * UnitValue.INSTANCE; the affected-row count is discarded. The caller supplies the thread, since
 * call() does the work synchronously.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class DaoCallable implements Callable {

    /**
     * 0 channel update, 1 channel delete, 2 playlist delete, 3 channel clear, 4 group, 5
     * visibility; any other value uses resetAdapter.
     */
    public final int queryType;

    public final ChannelEpgDaoImpl dao;

    /**
     * Bound to parameter index 1 of whichever statement is chosen.
     */
    public final long id;

    public DaoCallable(ChannelEpgDaoImpl channelEpgDaoImpl, long j, int i) {
        this.queryType = i;
        this.dao = channelEpgDaoImpl;
        this.id = j;
    }

    @Override
    public final Object call() {
        UnitValue unitValue;
        switch (this.queryType) {
            case 0: {
                ChannelEpgDaoImpl dao = this.dao;
                // acquire() hands out the DAO's shared compiled statement, which must be given
                // back through release() so the DAO can reuse it.
                SharedSQLiteStatement statement = dao.channelUpdateAdapter;
                RoomDatabase roomDatabase = dao.database;
                SupportSQLiteStatement acquire = statement.acquire();
                acquire.bindLong(1, this.id);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        // If this throws, setTransactionSuccessful is skipped. endTransaction then
                        // rolls the write back, release still runs, and the exception reaches the
                        // caller.
                        acquire.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        unitValue = UnitValue.INSTANCE;
                        // The break leaves the switch only after both finally blocks have run:
                        // endTransaction first, then release.
                        break;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    statement.release(acquire);
                }
            }
            case 1: {
                ChannelEpgDaoImpl dao = this.dao;
                // Same protocol as case 0, using the channel delete statement.
                SharedSQLiteStatement statement = dao.channelDeleteAdapter;
                RoomDatabase roomDatabase = dao.database;
                SupportSQLiteStatement acquire = statement.acquire();
                acquire.bindLong(1, this.id);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        unitValue = UnitValue.INSTANCE;
                        break;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    statement.release(acquire);
                }
            }
            case 2: {
                ChannelEpgDaoImpl dao = this.dao;
                RoomDatabase roomDatabase = dao.database;
                // Same protocol, using the playlist delete statement; here the database is fetched
                // before the statement, which changes nothing.
                SharedSQLiteStatement statement = dao.playlistDeleteAdapter;
                SupportSQLiteStatement acquire = statement.acquire();
                acquire.bindLong(1, this.id);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        unitValue = UnitValue.INSTANCE;
                        break;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    statement.release(acquire);
                }
            }
            case 3: {
                ChannelEpgDaoImpl dao = this.dao;
                RoomDatabase roomDatabase = dao.database;
                // Same protocol, using the channel clear statement.
                SharedSQLiteStatement statement = dao.channelClearAdapter;
                SupportSQLiteStatement acquire = statement.acquire();
                acquire.bindLong(1, this.id);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        unitValue = UnitValue.INSTANCE;
                        break;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    statement.release(acquire);
                }
            }
            case 4: {
                ChannelEpgDaoImpl dao = this.dao;
                // Same protocol, using the group statement.
                SharedSQLiteStatement statement = dao.groupAdapter;
                RoomDatabase roomDatabase = dao.database;
                SupportSQLiteStatement acquire = statement.acquire();
                acquire.bindLong(1, this.id);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        unitValue = UnitValue.INSTANCE;
                        break;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    statement.release(acquire);
                }
            }
            case 5: {
                ChannelEpgDaoImpl dao = this.dao;
                // Same protocol, using the visibility statement.
                SharedSQLiteStatement statement = dao.visibilityAdapter;
                RoomDatabase roomDatabase = dao.database;
                SupportSQLiteStatement acquire = statement.acquire();
                acquire.bindLong(1, this.id);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        unitValue = UnitValue.INSTANCE;
                        break;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    statement.release(acquire);
                }
            }
            default: {
                ChannelEpgDaoImpl dao = this.dao;
                // Every queryType above 5, and any negative one, runs the reset statement.
                SharedSQLiteStatement statement = dao.resetAdapter;
                RoomDatabase roomDatabase = dao.database;
                SupportSQLiteStatement acquire = statement.acquire();
                acquire.bindLong(1, this.id);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        unitValue = UnitValue.INSTANCE;
                        break;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    statement.release(acquire);
                }
            }
        }
        // Reached only after a successful commit; on failure the exception propagates instead.
        return unitValue;
    }
}
