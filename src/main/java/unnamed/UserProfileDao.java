package unnamed;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.drasatix.player.database.AppDatabase_Impl;

public final class UserProfileDao implements ProfileDatabaseHelper {
    public final AppDatabase_Impl __db;
    public final ChannelStateInsertAdapter __insertionAdapterOfUserProfile;
    public final SimpleStatement __simpleStatementOfUserProfile;
    public final RoomQueryStatement __updateAdapterOfUserProfile;
    public final RoomQueryStatement __preparedStmtOfDeleteAllProfiles;

    public UserProfileDao(AppDatabase_Impl appDatabase_Impl) {
        this.__db = appDatabase_Impl;
        this.__insertionAdapterOfUserProfile = new ChannelStateInsertAdapter(appDatabase_Impl, 12);
        this.__simpleStatementOfUserProfile = new SimpleStatement(appDatabase_Impl, 3);
        this.__updateAdapterOfUserProfile = new RoomQueryStatement(appDatabase_Impl, 25);
        this.__preparedStmtOfDeleteAllProfiles = new RoomQueryStatement(appDatabase_Impl, 26);
    }

    public final Object getUserProfileById(long id, InterceptedContinuation interceptedContinuation) {
        // There is one bound argument, and Room numbers bind positions from 1. LIMIT 1 returns at
        // most one row.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_profiles WHERE id = ? LIMIT 1", 1);
        query.bindLong(1, id);
        // The query runs outside a transaction. The cancellation signal lets coroutine
        // cancellation abort a running query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new ProfileQueryCallable(this, query, 0), interceptedContinuation);
    }

    public final Object getAllUserProfiles(InterceptedContinuation interceptedContinuation) {
        // id breaks ties, so profiles with equal sortOrder still come back in a stable order.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_profiles ORDER BY sortOrder ASC, id ASC", 0);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new ProfileQueryCallable(this, query, 2), interceptedContinuation);
    }
}
