/*
 * Implements the recordings DAO on Room. Read methods acquire a pooled RoomSQLiteQuery, bind their
 * arguments, and pass it with a result kind to RecordingQueryCallable, which CoroutinesRoom runs
 * with a cancellation signal. Write methods pass true to CoroutinesRoom and hand the work to
 * DatabaseInsertCallable, to DeleteStatementCallable, or to the write helper, which binds an
 * argument array to one of the shared statements built in the constructor.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drasatix.player.database.AppDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room queries on the recordings table. Each call is executed by CoroutinesRoom outside a
 * transaction and resumes the given continuation with its result.
 */
public final class RecordingDaoImpl implements RecordingDao {
    /**
     * The database; the query callables read it under both names.
     */
    public final AppDatabase_Impl database;
    /**
     * Holds the same object as database.
     */
    public final AppDatabase_Impl __db;
    public final ChannelStateInsertAdapter insertAdapter;
    public final ChannelStateInsertAdapter insertAdapterAlt;
    public final RoomQueryStatement deleteStatement;
    /**
     * Bound by updatePosition with four arguments: playedAtMs, positionMs, durationMs and id, in
     * that order.
     */
    public final RoomQueryStatement statement14;
    public final RoomQueryStatement deleteByKeyStatement;
    /**
     * Run by deleteAll with no arguments.
     */
    public final RoomQueryStatement statement16;
    /**
     * Bound by updateCustomNameAtomic with customName, then id.
     */
    public final RoomQueryStatement statement17;
    public final RoomQueryStatement deleteByIdStatement;
    /**
     * Bound by deleteByFilePath with a single filePath argument.
     */
    public final RoomQueryStatement statement12;

    public RecordingDaoImpl(AppDatabase_Impl database) {
        this.database = database;
        this.__db = database;
        insertAdapter = new ChannelStateInsertAdapter(database, 8);
        insertAdapterAlt = new ChannelStateInsertAdapter(database, 9);
        new SimpleStatement(database, 1);
        // As in the other DAOs, the number passed with the database chooses which statement an
        // adapter prepares. The RoomQueryStatement numbers 12 to 18 here do not overlap the 8 to
        // 11 used by ProfilePlaylistStateDaoImpl.
        deleteStatement = new RoomQueryStatement(database, 13);
        statement14 = new RoomQueryStatement(database, 14);
        deleteByKeyStatement = new RoomQueryStatement(database, 15);
        statement16 = new RoomQueryStatement(database, 16);
        statement17 = new RoomQueryStatement(database, 17);
        deleteByIdStatement = new RoomQueryStatement(database, 18);
        statement12 = new RoomQueryStatement(database, 12);
    }

    @Override
    public final Object queryRecentByProfile(long activeProfileId, String localFallbackDir, int limit, Continuation continuation) {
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
        // SQLite treats a negative LIMIT as no limit, so a negative value returns every played
        // visible row.
        query.bindLong(4, limit);
        // Lets Room cancel the running query when the coroutine is cancelled.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // The kind tells RecordingQueryCallable how to shape the result. The eight queries built
        // in this class use kinds 0 to 7, each once.
        RecordingQueryCallable callable = new RecordingQueryCallable(this, query, 1);
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    @Override
    public final Object queryAllByProfile(long activeProfileId, String localFallbackDir, Continuation continuation) {
        // Uses the same visibility rule as queryRecentByProfile, but with no played filter and no
        // limit. Results are ordered by creation time, newest first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT * FROM recordings\n        WHERE recordedByProfileId = ?\n           OR recordedByProfileId = 0\n           OR (? <> '' AND filePath LIKE ? || '%')\n        ORDER BY createdAt DESC\n    ",
                3);
        query.bindLong(1, activeProfileId);
        // Example: for the directory /storage/rec the pattern is /storage/rec%, which matches
        // /storage/rec/a.ts and also /storage/recordings/b.ts, since no separator is appended. A %
        // or _ inside the directory also acts as a wildcard.
        query.bindString(2, localFallbackDir);
        query.bindString(3, localFallbackDir);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        RecordingQueryCallable callable = new RecordingQueryCallable(this, query, 0);
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    @Override
    public final Object getById(long id, Continuation continuation) {
        // LIMIT 1 stops at the first match. The interface declares a nullable result for when no
        // row has the id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM recordings WHERE id = ? LIMIT 1", 1);
        query.bindLong(1, id);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        RecordingQueryCallable callable = new RecordingQueryCallable(this, query, 4);
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    @Override
    public final Object countAll(Continuation continuation) {
        // With no placeholders, the argument count passed to acquire is 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM recordings", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        RecordingQueryCallable callable = new RecordingQueryCallable(this, query, 3);
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    @Override
    public final Object countTaskedAll(Continuation continuation) {
        // Uses the same played filter as queryRecentByProfile but ignores profiles, so it counts
        // played recordings of every profile.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM recordings WHERE lastPlayedMs > 0", 0);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new RecordingQueryCallable(this, query, 6), continuation);
    }

    @Override
    public final Object getAll(Continuation continuation) {
        // There is no visibility filter, so rows of every profile are returned.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM recordings ORDER BY createdAt DESC", 0);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new RecordingQueryCallable(this, query, 2), continuation);
    }

    @Override
    public final Object getAllRecordings(Continuation continuation) {
        // Delegates, so both names run the same query with kind 2.
        return getAll(continuation);
    }

    @Override
    public final Object queryFirstRow(String filePath, Continuation continuation) {
        // Matches the path exactly, unlike the prefix match of the profile queries, and LIMIT 1
        // keeps the first row found.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM recordings WHERE filePath = ? LIMIT 1", 1);
        query.bindString(1, filePath);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new RecordingQueryCallable(this, query, 5), continuation);
    }

    @Override
    public final Object queryAllFilePaths(Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT filePath FROM recordings", 0);
        // Kind 7 reads the single filePath column rather than whole rows.
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new RecordingQueryCallable(this, query, 7), continuation);
    }

    @Override
    public final Object insert(Recording recording, Continuation continuation) {
        // Kinds 0 and 1 select the two insert paths of DatabaseInsertCallable, which insert and
        // insertOrReplace share.
        return CoroutinesRoom.execute(database, true, new DatabaseInsertCallable(this, recording, 0), continuation);
    }

    @Override
    public final Object insertOrReplace(Recording recording, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new DatabaseInsertCallable(this, recording, 1), continuation);
    }

    @Override
    public final Object deleteRecordingById(long id, Continuation continuation) {
        // DeleteStatementCallable serves three writes by kind: 0 here, 1 for resetHistoryById and
        // 2 for assignAllToProfile.
        return CoroutinesRoom.execute(database, true, new DeleteStatementCallable(this, id, 0), continuation);
    }

    @Override
    public final Object resetHistoryById(long id, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteStatementCallable(this, id, 1), continuation);
    }

    @Override
    public final Object assignAllToProfile(long profileId, Continuation continuation) {
        // The long passed here is a profile id, not a recording id.
        return CoroutinesRoom.execute(database, true, new DeleteStatementCallable(this, profileId, 2), continuation);
    }

    @Override
    public final Object deleteByFilePath(String filePath, Continuation continuation) {
        return write(this.statement12, new Object[]{filePath}, continuation);
    }

    @Override
    public final Object updatePosition(long id, long positionMs, long durationMs, long playedAtMs, Continuation continuation) {
        // Arguments are bound in array order, which differs from the parameter order: playedAtMs
        // goes to placeholder 1 and id to placeholder 4.
        return write(this.statement14, new Object[]{playedAtMs, positionMs, durationMs, id}, continuation);
    }

    @Override
    public final Object deleteAll(Continuation continuation) {
        return write(this.statement16, new Object[0], continuation);
    }

    @Override
    public final Object updateCustomNameAtomic(long id, String customName, Continuation continuation) {
        // A null customName is bound as SQL NULL by write.
        return write(this.statement17, new Object[]{customName, id}, continuation);
    }

    /**
     * Binds the arguments in order (Long as integer, String as text, null as NULL) and runs the
     * shared statement in a transaction.
     */
    private Object write(SharedSQLiteStatement shared, Object[] args, Continuation continuation) {
        // The lambda captures the statement and the arguments, so binding happens on the thread
        // CoroutinesRoom runs it on.
        Callable callable = () -> {
            SupportSQLiteStatement statement = shared.acquire();
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                // The null check must come first. Any other non-String value is cast to Long, so
                // only Long, String and null may be passed, and an Integer would fail the cast.
                if (arg == null) {
                    // SQLite parameter indexes start at 1, hence i + 1.
                    statement.bindNull(i + 1);
                } else if (arg instanceof String) {
                    statement.bindString(i + 1, (String) arg);
                } else {
                    statement.bindLong(i + 1, ((Long) arg).longValue());
                }
            }
            try {
                // The transaction is opened here around the one statement.
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // Marking success before endTransaction makes it commit. If
                    // executeUpdateDelete throws, this line is skipped and endTransaction rolls
                    // the change back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            } finally {
                // Release sits in the outer finally, so the shared statement is handed back even
                // when the update or the transaction fails.
                shared.release(statement);
            }
        };
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }
}
