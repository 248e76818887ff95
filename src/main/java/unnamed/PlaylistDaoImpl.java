/*
 * Carries out the playlist queries and writes of PlaylistDao on Room's coroutine executor. Reads
 * go through read, which pairs a RoomSQLiteQuery with a variant number for PlaylistQueryCallable
 * and a cancellation signal. Writes go through write on the transaction context. Entity writes use
 * the insert, update and delete adapters; the id- and flag-based statements share runStatement,
 * which binds, runs and releases a reusable SharedSQLiteStatement. The alias methods delegate to
 * the main ones, so changes belong there.
 */
package unnamed;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drasatix.player.database.AppDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of PlaylistDao. Reads run outside a transaction; every write runs in one.
 */
public final class PlaylistDaoImpl implements PlaylistDao {
    /**
     * Each adapter and statement is built once per DAO from this database and reused for every
     * call.
     */
    public final AppDatabase_Impl database;
    public final ChannelStateInsertAdapter insertAdapter;
    public final SimpleStatement updateAdapter;
    public final SimpleStatement deleteAdapter;
    public final RoomQueryStatement deleteStatement;
    public final RoomQueryStatement clearEpgStatement;
    public final RoomQueryStatement clearUrlStatement;
    public final RoomQueryStatement2 deleteIfEmptyStatement;
    public final RoomQueryStatement2 resetCombinedStatement;
    public final RoomQueryStatement2 setCombinedStatement;
    public final RoomQueryStatement2 resetEpgCombinedStatement;
    public final RoomQueryStatement2 setEpgCombinedStatement;

    public PlaylistDaoImpl(AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new ChannelStateInsertAdapter(database, 3);
        this.updateAdapter = new SimpleStatement(database, 2);
        this.deleteAdapter = new SimpleStatement(database, 5);
        this.deleteStatement = new RoomQueryStatement(database, 0);
        this.clearEpgStatement = new RoomQueryStatement(database, 1);
        this.clearUrlStatement = new RoomQueryStatement(database, 2);
        this.deleteIfEmptyStatement = new RoomQueryStatement2(database, 25);
        this.resetCombinedStatement = new RoomQueryStatement2(database, 26);
        this.setCombinedStatement = new RoomQueryStatement2(database, 27);
        this.resetEpgCombinedStatement = new RoomQueryStatement2(database, 28);
        this.setEpgCombinedStatement = new RoomQueryStatement2(database, 29);
    }

    /**
     * The false flag runs the callable without a Room transaction, and the cancellation signal
     * lets a cancelled coroutine abort the running query; variant goes to PlaylistQueryCallable
     * along with the query.
     */
    private Object read(RoomSQLiteQuery query, int variant, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new PlaylistQueryCallable(this, query, variant), continuation);
    }

    /**
     * The true flag makes CoroutinesRoom run the callable on Room's transaction dispatcher; each
     * callable still opens its own transaction with beginTransaction.
     */
    private Object write(Callable callable, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Runs a shared statement inside a transaction. flag, when not null, is bound first (1 or 0);
     * the id, when not null, follows.
     */
    private Object runStatement(SharedSQLiteStatement shared, Boolean flag, Long id, Continuation continuation) {
        return write(() -> {
            SupportSQLiteStatement statement = shared.acquire();
            // Parameters are numbered from 1: setCombined(7, true) binds 1 at index 1 and 7 at
            // index 2, clearUrl(7) binds 7 at index 1, and resetCombined binds nothing.
            int index = 1;
            if (flag != null) {
                statement.bindLong(index++, flag.booleanValue() ? 1L : 0L);
            }
            if (id != null) {
                statement.bindLong(index, id.longValue());
            }
            // The outer finally returns the statement to its shared pool whether or not the update
            // throws, so the next call can acquire it again.
            try {
                this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // Reached only when executeUpdateDelete did not throw; otherwise
                    // endTransaction closes a transaction never marked successful, and the change
                    // is rolled back.
                    this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    this.database.endTransaction();
                }
            } finally {
                shared.release(statement);
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation continuation) {
        // No parameters; rows come back in ascending id order, oldest playlist first.
        return read(RoomSQLiteQuery.acquire("SELECT * FROM playlists ORDER BY id ASC", 0), 0, continuation);
    }

    @Override
    public Object getAllPlaylists(Continuation continuation) {
        return getAll(continuation);
    }

    @Override
    public Object getById(long id, Continuation continuation) {
        // The id is bound to the single parameter, and LIMIT 1 caps the result at one row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlists WHERE id = ? LIMIT 1", 1);
        query.bindLong(1, id);
        return read(query, 1, continuation);
    }

    @Override
    public Object getPlaylistById(long id, Continuation continuation) {
        return getById(id, continuation);
    }

    @Override
    public Object findById(long id, Continuation continuation) {
        return getById(id, continuation);
    }

    @Override
    public Object getDuplicatePlaylists(Continuation continuation) {
        // A row is selected when an older row (smaller id) has the same name and a non-null,
        // non-empty URL. With rows 1, 2 and 3 all named A and each with a URL, rows 2 and 3 come
        // back and row 1 does not. Row 3 matches two older rows but appears once, because the
        // outer IN only tests membership.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlists WHERE id IN (SELECT p.id FROM playlists p JOIN playlists o ON o.name = p.name AND o.id < p.id WHERE o.url IS NOT NULL AND o.url != '') ORDER BY id ASC", 0);
        return read(query, 3, continuation);
    }

    @Override
    public Object insert(PlaylistEntity playlist, Continuation continuation) {
        return write(() -> {
            this.database.beginTransaction();
            try {
                // The adapter returns the new row id, which the suspend call hands back boxed as a
                // Long.
                long id = this.insertAdapter.insertAndReturnId(playlist);
                this.database.setTransactionSuccessful();
                return Long.valueOf(id);
            } finally {
                this.database.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object update(PlaylistEntity playlist, Continuation continuation) {
        return write(() -> {
            this.database.beginTransaction();
            try {
                // The adapter's return value is discarded; the call completes with Unit either
                // way.
                this.updateAdapter.handle(playlist);
                this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.database.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object updatePlaylist(PlaylistEntity playlist, Continuation continuation) {
        return update(playlist, continuation);
    }

    @Override
    public Object delete(PlaylistEntity playlist, Continuation continuation) {
        return write(() -> {
            this.database.beginTransaction();
            try {
                this.deleteAdapter.handle(playlist);
                this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.database.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object deleteById(long id, Continuation continuation) {
        // Unlike the other id-based writes, this one builds a RowDeleteCallable instead of using
        // runStatement, though it still runs through write.
        return write(new RowDeleteCallable(this, id, 0), continuation);
    }

    @Override
    public Object deleteIfEmpty(long id, Continuation continuation) {
        // Binds only the id, as the statement's single parameter.
        return runStatement(this.deleteIfEmptyStatement, null, Long.valueOf(id), continuation);
    }

    @Override
    public Object clearEpgUrl(long id, Continuation continuation) {
        return runStatement(this.clearEpgStatement, null, Long.valueOf(id), continuation);
    }

    @Override
    public Object clearUrl(long id, Continuation continuation) {
        return runStatement(this.clearUrlStatement, null, Long.valueOf(id), continuation);
    }

    @Override
    public Object setCombined(long id, boolean combined, Continuation continuation) {
        // Binds the flag at index 1 as 1 or 0 and the id at index 2.
        return runStatement(this.setCombinedStatement, Boolean.valueOf(combined), Long.valueOf(id), continuation);
    }

    @Override
    public Object setEpgCombined(long id, boolean combined, Continuation continuation) {
        return runStatement(this.setEpgCombinedStatement, Boolean.valueOf(combined), Long.valueOf(id), continuation);
    }

    @Override
    public Object resetCombined(Continuation continuation) {
        // Binds nothing; the statement takes no parameters.
        return runStatement(this.resetCombinedStatement, null, null, continuation);
    }

    @Override
    public Object resetEpgCombined(Continuation continuation) {
        return runStatement(this.resetEpgCombinedStatement, null, null, continuation);
    }
}
