package unnamed;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.drasatix.player.database.AppDatabase_Impl;

/**
 * Room queries on the recordings table. Each call is executed by CoroutinesRoom outside a
 * transaction and resumes the given continuation with its result.
 */
public final class RecordingDao {
    public final AppDatabase_Impl database;
    public final EntityAdapter entityAdapter8;
    public final EntityAdapter entityAdapter9;
    public final SharedStatement statement13;
    public final SharedStatement statement14;
    public final SharedStatement statement15;
    public final SharedStatement statement16;
    public final SharedStatement statement17;
    public final SharedStatement statement18;
    public final SharedStatement statement12;

    public RecordingDao(AppDatabase_Impl database) {
        this.database = database;
        entityAdapter8 = new EntityAdapter(database, 8);
        entityAdapter9 = new EntityAdapter(database, 9);
        new EntityChangeAdapter(database, 1);
        statement13 = new SharedStatement(database, 13);
        statement14 = new SharedStatement(database, 14);
        statement15 = new SharedStatement(database, 15);
        statement16 = new SharedStatement(database, 16);
        statement17 = new SharedStatement(database, 17);
        statement18 = new SharedStatement(database, 18);
        statement12 = new SharedStatement(database, 12);
    }

    public final Object queryRecentByProfile(long activeProfileId, String localFallbackDir, int limit, QueryContinuation continuation) {
        // A row is visible when it was recorded by the active profile, has profile id 0, or lies
        // under localFallbackDir. The "? <> ''" test disables the path match for an empty
        // directory; without it, LIKE '%' would match every file. Rows with lastPlayedMs of 0 are
        // excluded.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT * FROM recordings\n        WHERE lastPlayedMs > 0\n          AND (recordedByProfileId = ?\n               OR recordedByProfileId = 0\n               OR (? <> '' AND filePath LIKE ? || '%'))\n        ORDER BY lastPlayedMs DESC LIMIT ?\n    ",
                4);
        // The directory is bound twice because it fills two placeholders. The count passed to
        // acquire must equal the number of placeholders.
        query.bindLong(1, activeProfileId);
        query.bindString(2, localFallbackDir);
        query.bindString(3, localFallbackDir);
        query.bindLong(4, limit);
        // Lets Room cancel the running query when the coroutine is cancelled.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        RecordingQueryCallable callable = new RecordingQueryCallable(this, query, 1);
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    public final Object queryAllByProfile(long activeProfileId, ContinuationStep continuation, String localFallbackDir) {
        // Uses the same visibility rule as queryRecentByProfile, but with no played filter and no
        // limit. Results are ordered by creation time, newest first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT * FROM recordings\n        WHERE recordedByProfileId = ?\n           OR recordedByProfileId = 0\n           OR (? <> '' AND filePath LIKE ? || '%')\n        ORDER BY createdAt DESC\n    ",
                3);
        query.bindLong(1, activeProfileId);
        query.bindString(2, localFallbackDir);
        query.bindString(3, localFallbackDir);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        RecordingQueryCallable callable = new RecordingQueryCallable(this, query, 0);
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    public final Object getById(long id, ContinuationStep continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM recordings WHERE id = ? LIMIT 1", 1);
        query.bindLong(1, id);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        RecordingQueryCallable callable = new RecordingQueryCallable(this, query, 4);
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    public final Object countAll(CountContinuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM recordings", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        RecordingQueryCallable callable = new RecordingQueryCallable(this, query, 3);
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }
}
