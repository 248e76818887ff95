/*
 * Runs one four-argument Room statement inside a transaction and returns Unit. mode 0 uses
 * ChannelEpgDaoImpl's trimAdapter; any other mode uses RecordingDao's rangeStatement. rowId,
 * startTime, endTime and updatedAt are bound to parameters 1 to 4 in that order before the
 * statement runs.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class RangeTask implements Callable {
    public final int mode;
    public final Object owner;
    public final long rowId;
    public final long startTime;
    public final long endTime;
    public final long updatedAt;

    /**
     * dao must match mode, a ChannelEpgDaoImpl for 0 and a RecordingDao otherwise, or call()
     * throws ClassCastException.
     */
    public RangeTask(Object dao, long providerId, long start, long end, long updated, int mode) {
        this.mode = mode;
        this.owner = dao;
        this.rowId = providerId;
        this.startTime = start;
        this.endTime = end;
        this.updatedAt = updated;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                ChannelEpgDaoImpl dao = (ChannelEpgDaoImpl) this.owner;
                SharedSQLiteStatement trimAdapter = dao.trimAdapter;
                RoomDatabase database = dao.database;
                // The shared statement is acquired before the transaction and released in the
                // outer finally, so it goes back to Room even when the update or commit throws.
                SupportSQLiteStatement z = trimAdapter.acquire();
                // Parameter indices start at 1, and this order must match the placeholders in the
                // statement's SQL.
                z.bindLong(1, this.rowId);
                z.bindLong(2, this.startTime);
                z.bindLong(3, this.endTime);
                z.bindLong(4, this.updatedAt);
                try {
                    database.beginTransaction();
                    try {
                        z.executeUpdateDelete();
                        // Success is marked only after executeUpdateDelete returns; if it throws,
                        // endTransaction rolls the change back.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    return UnitValue.INSTANCE;
                } finally {
                    trimAdapter.release(z);
                }
            default:
                RecordingDao dao2 = (RecordingDao) this.owner;
                SharedSQLiteStatement deleteStatement = dao2.rangeStatement;
                RoomDatabase database2 = dao2.database;
                SupportSQLiteStatement z2 = deleteStatement.acquire();
                // Same binding order as mode 0: the four values fill placeholders 1 to 4 of the
                // range statement.
                z2.bindLong(1, this.rowId);
                z2.bindLong(2, this.startTime);
                z2.bindLong(3, this.endTime);
                z2.bindLong(4, this.updatedAt);
                try {
                    database2.beginTransaction();
                    try {
                        z2.executeUpdateDelete();
                        // As in mode 0, the transaction commits only when the statement ran
                        // without throwing.
                        database2.setTransactionSuccessful();
                    } finally {
                        database2.endTransaction();
                    }
                    return UnitValue.INSTANCE;
                } finally {
                    deleteStatement.release(z2);
                }
        }
    }
}
