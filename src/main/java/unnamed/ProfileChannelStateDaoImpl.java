package unnamed;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.drasatix.player.database.AppDatabase_Impl;

import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Room data access for per-profile channel state; every read and write runs on the database passed
 * in.
 */
public final class ProfileChannelStateDaoImpl implements ProfileChannelStateDao {
    public final AppDatabase_Impl database;
    public final ChannelStateInsertAdapter insertAdapter;
    public final RoomQueryStatement deleteAdapter;
    public final RoomQueryStatement updateAdapter;
    public final RoomQueryStatement upsertAdapter;
    public final RoomQueryStatement clearAdapter;

    public ProfileChannelStateDaoImpl(AppDatabase_Impl appDatabase_Impl) {
        this.database = appDatabase_Impl;
        this.insertAdapter = new ChannelStateInsertAdapter(appDatabase_Impl, 6);
        this.deleteAdapter = new RoomQueryStatement(appDatabase_Impl, 3);
        new RoomQueryStatement(appDatabase_Impl, 4);
        this.updateAdapter = new RoomQueryStatement(appDatabase_Impl, 5);
        this.upsertAdapter = new RoomQueryStatement(appDatabase_Impl, 6);
        this.clearAdapter = new RoomQueryStatement(appDatabase_Impl, 7);
    }

    @Override
    public final Object countForProfile(long profileId, Continuation interceptedContinuation) {
        // The second argument to acquire is the number of bind slots. SQLite bind indexes start at
        // 1.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM profile_channel_state WHERE profileId = ?", 1);
        acquire.bindLong(1, profileId);
        CancellationSignal createCancellationSignal = DBUtil.createCancellationSignal();
        // false runs the read outside a transaction. The cancellation signal lets the query stop
        // when the calling coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, createCancellationSignal, new RoomQueryCallable2(this, acquire, 1), interceptedContinuation);
    }

    @Override
    public final Object replaceAll(List arrayList, Continuation backupRestoreJob) {
        // true runs the whole replacement in one transaction, so a failure partway leaves the
        // earlier rows unchanged.
        return CoroutinesRoom.execute(this.database, true, new RecordingDelete(this, arrayList, 1), backupRestoreJob);
    }

    @Override
    public final Object getByProfile(long profileId, Continuation interceptedContinuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM profile_channel_state WHERE profileId = ?", 1);
        acquire.bindLong(1, profileId);
        CancellationSignal createCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, createCancellationSignal, new RoomQueryCallable2(this, acquire, 0), interceptedContinuation);
    }

    @Override
    public final Object countFavoritesForProfile(long profileId, Continuation dao) {
        // The boolean flag is stored as an integer, so only rows holding 1 are counted.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM profile_channel_state WHERE profileId = ? AND isFavorite = 1", 1);
        acquire.bindLong(1, profileId);
        CancellationSignal createCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, createCancellationSignal, new RoomQueryCallable2(this, acquire, 2), dao);
    }
}
