/*
 * Implements the series-rule queries on Room. The four reads hand a pooled RoomSQLiteQuery to
 * read, which runs it through CoroutinesRoom with a cancellation signal. Each write goes to
 * CoroutinesRoom with inTransaction set: insert, updateRule, deleteById and assignAllToProfile
 * pass a callable that receives this DAO and a variant number, and setActive and
 * updateLastMatchedAt go through runStatement. The adapters and statements are built once in the
 * constructor and reused by every later call.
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

/**
 * Room implementation of SeriesRuleDao. Reads run outside a transaction; every write runs in one.
 */
public final class SeriesRuleDaoImpl implements SeriesRuleDao {
    /**
     * The database; the query callables read it under both names.
     */
    public final AppDatabase_Impl database;
    public final AppDatabase_Impl __db;
    public final ChannelStateInsertAdapter insertAdapter;
    public final SimpleStatement updateAdapter;
    /** DELETE by id (DeleteByIdCallable variant 0). */
    public final RoomQueryStatement firstStatement;
    /** Assigns rules without a profile (DeleteByIdCallable other variants). */
    public final RoomQueryStatement secondStatement;
    public final RoomQueryStatement matchedStatement;
    public final RoomQueryStatement enabledStatement;

    /**
     * Each shared statement compiles its SQL once; acquire hands it out and release takes it back,
     * so one instance per statement serves every call.
     */
    public SeriesRuleDaoImpl(AppDatabase_Impl database) {
        this.database = database;
        this.__db = database;
        this.insertAdapter = new ChannelStateInsertAdapter(database, 4);
        this.updateAdapter = new SimpleStatement(database, 4);
        this.firstStatement = new RoomQueryStatement(database, 20);
        this.secondStatement = new RoomQueryStatement(database, 19);
        this.matchedStatement = new RoomQueryStatement(database, 21);
        this.enabledStatement = new RoomQueryStatement(database, 22);
    }

    /**
     * The false argument runs the query outside a transaction, and the cancellation signal lets a
     * cancelled coroutine abort it. kind, 0 to 3 with one value per read method, is passed to
     * RuleQueryCallable along with the query.
     */
    private Object read(RoomSQLiteQuery query, int kind, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new RuleQueryCallable(this, query, kind), continuation);
    }

    /**
     * Binds first and id to positions 1 and 2 and runs the statement in a transaction.
     */
    private Object runStatement(SharedSQLiteStatement shared, long first, long id, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            SupportSQLiteStatement statement = shared.acquire();
            statement.bindLong(1, first);
            statement.bindLong(2, id);
            // The outer finally returns the statement to its share even when beginTransaction or
            // the update throws, so a failed call leaves it usable for the next one.
            try {
                this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Ending without setTransactionSuccessful, as happens when executeUpdateDelete
                    // throws, rolls the update back; the exception then reaches the caller through
                    // CoroutinesRoom.
                    this.database.endTransaction();
                }
            } finally {
                shared.release(statement);
            }
        }, continuation);
    }

    @Override
    public Object getAllRules(long profileId, Continuation continuation) {
        // The 1 given to acquire is the count of ? placeholders and must match the bindLong calls.
        // Rules of profile 0 join the profile's own, so profile 3 gets the rules of 3 and of 0.
        // Equal priorities fall back to ascending id, which keeps the order stable.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM series_rules WHERE profileId = ? OR profileId = 0 ORDER BY priority DESC, id ASC", 1);
        query.bindLong(1, profileId);
        return read(query, 0, continuation);
    }

    @Override
    public Object getAllSeriesRules(Continuation continuation) {
        return read(RoomSQLiteQuery.acquire("SELECT * FROM series_rules ORDER BY id ASC", 0), 1, continuation);
    }

    @Override
    public Object getEnabledRules(Continuation continuation) {
        return read(RoomSQLiteQuery.acquire("SELECT * FROM series_rules WHERE isEnabled = 1 ORDER BY priority DESC, id ASC", 0), 2, continuation);
    }

    @Override
    public Object getRuleByIdSync(long id, Continuation continuation) {
        // LIMIT 1 stops the scan at the first row with this id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM series_rules WHERE id = ? LIMIT 1", 1);
        query.bindLong(1, id);
        return read(query, 3, continuation);
    }

    @Override
    public Object insert(SeriesRule rule, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DatabaseTransactionCallable(this, rule, 0), continuation);
    }

    @Override
    public Object updateRule(SeriesRule rule, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DatabaseTransactionCallable(this, rule, 1), continuation);
    }

    @Override
    public Object deleteById(long id, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteByIdCallable(this, id, 0), continuation);
    }

    @Override
    public Object assignAllToProfile(long profileId, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteByIdCallable(this, profileId, 1), continuation);
    }

    @Override
    public Object setActive(long id, boolean active, Continuation continuation) {
        // SQLite stores booleans as integers, so active is bound as 1 or 0 at position 1 and the
        // id at position 2.
        return runStatement(this.enabledStatement, active ? 1L : 0L, id, continuation);
    }

    @Override
    public Object updateLastMatchedAt(long matchedAt, long id, Continuation continuation) {
        // matchedAt takes position 1 and id position 2, the order in which runStatement binds
        // them; swapped arguments would change the wrong row.
        return runStatement(this.matchedStatement, matchedAt, id, continuation);
    }
}
