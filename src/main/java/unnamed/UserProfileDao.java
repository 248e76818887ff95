/*
 * Room data access for the user_profiles table. Reads acquire a RoomSQLiteQuery, bind it and run
 * through CoroutinesRoom with a cancellation signal and no transaction. Writes run through
 * CoroutinesRoom with the transaction flag set. Each write adapter is built once in the
 * constructor from the shared database and reused by every call.
 */
package unnamed;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drasatix.player.database.AppDatabase_Impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class UserProfileDao implements ProfileDatabaseHelper {
    public final AppDatabase_Impl __db;
    public final ChannelStateInsertAdapter __insertionAdapterOfUserProfile;
    public final SimpleStatement __simpleStatementOfUserProfile;
    public final RoomQueryStatement __updateAdapterOfUserProfile;
    public final SimpleStatement __entityUpdateAdapterOfUserProfile;
    public final RoomQueryStatement __preparedStmtOfDeleteAllProfiles;

    public UserProfileDao(AppDatabase_Impl appDatabase_Impl) {
        this.__db = appDatabase_Impl;
        // The numeric argument selects the statement each adapter runs; these objects are shared,
        // so every call reuses the same instance.
        this.__insertionAdapterOfUserProfile = new ChannelStateInsertAdapter(appDatabase_Impl, 12);
        this.__simpleStatementOfUserProfile = new SimpleStatement(appDatabase_Impl, 3);
        this.__entityUpdateAdapterOfUserProfile = new SimpleStatement(appDatabase_Impl, 7);
        this.__updateAdapterOfUserProfile = new RoomQueryStatement(appDatabase_Impl, 25);
        this.__preparedStmtOfDeleteAllProfiles = new RoomQueryStatement(appDatabase_Impl, 26);
    }

    @Override
    public final Object getUserProfileById(long id, Continuation interceptedContinuation) {
        // LIMIT 1 caps the result at one row; the id binds to parameter 1.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_profiles WHERE id = ? LIMIT 1", 1);
        query.bindLong(1, id);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new ProfileQueryCallable(this, query, 0), interceptedContinuation);
    }

    @Override
    public final Object getAllUserProfiles(Continuation interceptedContinuation) {
        // id breaks ties between profiles with the same sortOrder, so the order is stable.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_profiles ORDER BY sortOrder ASC, id ASC", 0);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new ProfileQueryCallable(this, query, 2), interceptedContinuation);
    }

    @Override
    public final Object insertProfile(UserProfile profile, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new DaoWriteCallable(this, profile, 0), continuation);
    }

    @Override
    public final Object deleteProfile(UserProfile profile, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new DaoWriteCallable(this, profile, 1), continuation);
    }

    @Override
    public final Object updateProfile(UserProfile profile, Continuation continuation) {
        // handle runs inside an explicit transaction; if it throws, setTransactionSuccessful is
        // skipped and endTransaction in the finally rolls the change back.
        return CoroutinesRoom.execute(this.__db, true, () -> {
            this.__db.beginTransaction();
            try {
                this.__entityUpdateAdapterOfUserProfile.handle(profile);
                this.__db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.__db.endTransaction();
            }
        }, continuation);
    }

    @Override
    public final Object deleteProfileById(long id, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new RowDeleteCallable(this, id, 1), continuation);
    }

    @Override
    public final Object touchLastActive(long timestamp, long id, Continuation continuation) {
        // The timestamp binds to parameter 1 and the id to parameter 2; timestamp 1000 and id 7
        // give (1000, 7).
        return runStatement(this.__updateAdapterOfUserProfile, Long.valueOf(timestamp), id, continuation);
    }

    /**
     * Binds first (when not null) and then the id, and runs the statement in a transaction.
     */
    private Object runStatement(SharedSQLiteStatement shared, Long first, long id, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, () -> {
            SupportSQLiteStatement statement = shared.acquire();
            // With a null first value the id goes to parameter 1; otherwise it goes to parameter
            // 2.
            int index = 1;
            if (first != null) {
                statement.bindLong(index++, first.longValue());
            }
            statement.bindLong(index, id);
            // The outer finally returns the statement to its shared owner even when the update
            // fails, so later calls can acquire it again.
            try {
                this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Without a prior setTransactionSuccessful this ends the transaction as a
                    // rollback.
                    this.__db.endTransaction();
                }
            } finally {
                shared.release(statement);
            }
        }, continuation);
    }
}
