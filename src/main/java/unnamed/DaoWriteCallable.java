/*
 * Runs one of two writes of a UserProfile through the DAO, each inside its own Room transaction,
 * picked by an integer kind. Kind 0 inserts and returns the new row id; every other kind hands the
 * entity to the DAO's simple statement and returns UnitValue.INSTANCE.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class DaoWriteCallable implements Callable {
    /**
     * Only 0 selects the insert; any other value, including negatives, takes the default branch.
     */
    public final int kind;
    public final UserProfileDao repository;
    public final UserProfile entity;

    public DaoWriteCallable(UserProfileDao repository, UserProfile entity, int i) {
        this.kind = i;
        this.repository = repository;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                UserProfileDao repository0 = this.repository;
                RoomDatabase database = repository0.__db;
                database.beginTransaction();
                try {
                    Long idRow = repository0.__insertionAdapterOfUserProfile.insertAndReturnId(this.entity);
                    // Marked successful only after the write returns, so a thrown exception skips
                    // this and endTransaction rolls the write back.
                    database.setTransactionSuccessful();
                    return idRow;
                } finally {
                    database.endTransaction();
                }
            default:
                UserProfileDao repository1 = this.repository;
                RoomDatabase database1 = repository1.__db;
                database1.beginTransaction();
                try {
                    repository1.__simpleStatementOfUserProfile.handle(this.entity);
                    database1.setTransactionSuccessful();
                    // Returns the Unit singleton so the callable always yields a non-null result.
                    return UnitValue.INSTANCE;
                } finally {
                    database1.endTransaction();
                }
        }
    }
}
