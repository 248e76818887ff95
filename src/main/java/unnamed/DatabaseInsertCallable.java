/*
 * A Callable that inserts one Recording through the DAO's Room database inside a transaction and
 * returns the id that the insert adapter reports. The kind value picks which of two insert
 * adapters is used.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class DatabaseInsertCallable implements Callable {

    public final int kind;
    public final RecordingDaoImpl daoHolder;
    public final Recording entity;

    public DatabaseInsertCallable(RecordingDaoImpl recordingDao, Recording recording, int i) {
        this.kind = i;
        this.daoHolder = recordingDao;
        this.entity = recording;
    }

    @Override
    public final Object call() {
        // Kind 0 uses insertAdapter and any other kind uses insertAdapterAlt; apart from that, the
        // two branches are identical.
        switch (this.kind) {
            case 0: {
                RoomDatabase roomDatabase = this.daoHolder.database;
                roomDatabase.beginTransaction();
                try {
                    Long insertedId = this.daoHolder.insertAdapter.insertAndReturnId(this.entity);
                    // Success is marked before the finally block so that endTransaction commits.
                    // If insertAndReturnId throws, this line is skipped and endTransaction rolls
                    // the insert back.
                    roomDatabase.setTransactionSuccessful();
                    return insertedId;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            default: {
                RoomDatabase roomDatabase2 = this.daoHolder.database;
                roomDatabase2.beginTransaction();
                try {
                    Long insertedId2 = this.daoHolder.insertAdapterAlt.insertAndReturnId(this.entity);
                    roomDatabase2.setTransactionSuccessful();
                    return insertedId2;
                } finally {
                    roomDatabase2.endTransaction();
                }
            }
        }
    }
}
