/*
 * Runs one parameterless action chosen by mode. mode 0 runs a DispatchRunnable and returns null.
 * Modes 1 and 2, and any other value, each execute one DAO's shared statement with no bound
 * arguments inside a Room transaction and return Unit.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final int mode;
    public final Object payload;

    public TaskCallable(int i, Object obj) {
        this.mode = i;
        this.payload = obj;
    }

    @Override
    public final Object call() {
        // mode decides both the payload's cast and the work; for example, mode 2 with a
        // ProfileChannelStateDaoImpl payload throws ClassCastException.
        switch (this.mode) {
            case 0:
                ((DispatchRunnable) this.payload).run();
                return null;
            case 1:
                ProfileChannelStateDaoImpl dao = (ProfileChannelStateDaoImpl) this.payload;
                SharedSQLiteStatement statement = dao.upsertAdapter;
                RoomDatabase database = dao.database;
                // The statement is acquired outside the transaction and released in the outer
                // finally, so it returns to Room even if the update or commit throws.
                SupportSQLiteStatement z = statement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        z.executeUpdateDelete();
                        // The commit mark is reached only after executeUpdateDelete returns
                        // normally; otherwise endTransaction rolls back.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    return UnitValue.INSTANCE;
                } finally {
                    statement.release(z);
                }
            case 2:
                ProfilePlaylistStateDaoImpl dao2 = (ProfilePlaylistStateDaoImpl) this.payload;
                SharedSQLiteStatement statement2 = dao2.clearAdapter;
                RoomDatabase database2 = dao2.database;
                // Same acquire, transaction and release pattern as mode 1, using the
                // playlist-state DAO's clearAdapter.
                SupportSQLiteStatement z2 = statement2.acquire();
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
                    statement2.release(z2);
                }
            default:
                RecordingDaoImpl dao3 = (RecordingDaoImpl) this.payload;
                SharedSQLiteStatement statement3 = dao3.statement16;
                RoomDatabase database3 = dao3.database;
                // Any mode above 2 lands here and runs the recording DAO's statement16 in the same
                // way.
                SupportSQLiteStatement z3 = statement3.acquire();
                try {
                    database3.beginTransaction();
                    try {
                        z3.executeUpdateDelete();
                        database3.setTransactionSuccessful();
                    } finally {
                        database3.endTransaction();
                    }
                    return UnitValue.INSTANCE;
                } finally {
                    statement3.release(z3);
                }
        }
    }
}
