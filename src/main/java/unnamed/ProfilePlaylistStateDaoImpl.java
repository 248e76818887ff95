package unnamed;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.drasatix.player.database.AppDatabase_Impl;

import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Room DAO for rows in profile_playlist_state, with every query filtered by profileId.
 */
public final class ProfilePlaylistStateDaoImpl implements ProfilePlaylistStateDao {

    public final AppDatabase_Impl database;

    public final ChannelStateInsertAdapter insertionAdapter;

    public final RoomQueryStatement stateAdapter;

    public final RoomQueryStatement deleteAdapter;

    public final RoomQueryStatement clearAdapter;

    public final RoomQueryStatement countAdapter;

    public ProfilePlaylistStateDaoImpl(final AppDatabase_Impl database) {
        this.database = database;
        // The numbers 7 to 11 select which statement each shared adapter class prepares.
        this.insertionAdapter = new ChannelStateInsertAdapter(database, 7);
        this.stateAdapter = new RoomQueryStatement(database, 8);
        this.deleteAdapter = new RoomQueryStatement(database, 9);
        this.clearAdapter = new RoomQueryStatement(database, 10);
        this.countAdapter = new RoomQueryStatement(database, 11);
    }

    @Override
    public final Object countProfileStates(final long profileId, final Continuation interceptedContinuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM profile_playlist_state WHERE profileId = ?", 1);
        acquire.bindLong(1, profileId);
        // Read-only, so no transaction is used. Callable mode 1 returns the count, while mode 0 in
        // getProfileStates returns the rows.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new RoomQueryCallable(this, acquire, 1), interceptedContinuation);
    }

    @Override
    public final Object getProfileStates(final long profileId, final Continuation interceptedContinuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM profile_playlist_state WHERE profileId = ?", 1);
        acquire.bindLong(1, profileId);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new RoomQueryCallable(this, acquire, 0), interceptedContinuation);
    }

    @Override
    public final Object upsertStates(final List list, final Continuation backupRestoreJob) {
        // The true flag runs the whole list write in one transaction, so either all of it is
        // applied or none of it is.
        return CoroutinesRoom.execute(this.database, true, new RecordingDelete(this, list, 3), backupRestoreJob);
    }
}
