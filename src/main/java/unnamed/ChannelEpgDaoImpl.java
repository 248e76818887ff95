/*
 * Implements the channel and programme-guide data access on Room. Every read binds its arguments
 * into a pooled RoomSQLiteQuery and passes a row-mapping callable to read. Every write goes
 * through write, either as a lambda or as a task object; the lambdas and runStatement open their
 * own transaction. The statement wrappers are built once in the constructor and shared by all
 * calls, each acquired and released around a single use. Queries with a variable id list are
 * assembled by acquireIn and bound by bindIds, whose returned position is where the remaining
 * arguments continue. Several methods are aliases that forward to another method with the same or
 * adapted arguments.
 */
package unnamed;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.drasatix.player.database.AppDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room implementation of ChannelDao. Reads run outside a transaction with a cancellation signal;
 * writes run inside one. The query callables map the cursor rows and release the query.
 */
public final class ChannelEpgDaoImpl implements ChannelDao {
    /**
     * The database; the query callables read it under both names.
     */
    public final AppDatabase_Impl __db;
    /**
     * Holds the same instance as __db, since the constructor assigns both from its single
     * argument.
     */
    public final AppDatabase_Impl database;

    /**
     * replacePlaylistChannels inserts the new channel rows through this adapter, inside the same
     * transaction as the clear statement.
     */
    public final ChannelStateInsertAdapter channelInsertAdapter;
    public final ChannelStateInsertAdapter epgInsertAdapter;
    public final ChannelStateInsertAdapter playlistInsertAdapter;
    /**
     * updateChannel applies this to one whole Channel entity through handle.
     */
    public final SimpleStatement channelUpdateEntityAdapter;

    // Single-id statements (DaoCallable modes 0 to 6).
    public final RoomQueryStatement2 channelUpdateAdapter;
    public final RoomQueryStatement2 channelDeleteAdapter;
    public final RoomQueryStatement2 playlistDeleteAdapter;
    /**
     * replacePlaylistChannels also uses this directly, binding the playlist id at position 1
     * before it inserts.
     */
    public final RoomQueryStatement2 channelClearAdapter;
    public final RoomQueryStatement2 groupAdapter;
    public final RoomQueryStatement2 visibilityAdapter;
    public final RoomQueryStatement2 resetAdapter;

    // Statements without arguments (RoomDeleteCallable kinds 0, 1 and 2).
    public final RoomQueryStatement2 epgUpdateAdapter;
    public final RoomQueryStatement2 epgDeleteAdapter;
    public final RoomQueryStatement2 markerAdapter;

    // Flag and id (FlagUpdateCallable modes 0 and 1).
    public final RoomQueryStatement2 orderAdapter;
    public final RoomQueryStatement2 sessionAdapter;

    // Keeps the N most recently played channels (DeleteCallable).
    public final RoomQueryStatement2 archiveAdapter;

    // Content update of one channel (UpdateTask).
    public final RoomQueryStatement2 playlistUpdateAdapter;

    // Single-column updates and deletes, bound by runStatement.
    public final RoomQueryStatement2 customNameStatement;
    public final RoomQueryStatement2 customEpgIdStatement;
    public final RoomQueryStatement2 audioTrackStatement;
    public final RoomQueryStatement2 videoTrackStatement;
    public final RoomQueryStatement2 customLogoStatement;
    public final RoomQueryStatement2 logoStatement;
    public final RoomQueryStatement2 resetNamesStatement;
    public final RoomQueryStatement2 positionStatement;
    public final RoomQueryStatement2 groupDeleteStatement;
    public final RoomQueryStatement2 expiredEpgStatement;
    public final RoomQueryStatement2 epgFromStatement;
    public final RoomQueryStatement2 epgIconStatement;

    /**
     * Each wrapper is created once here and reused on every call, so the fields need no locking of
     * their own. The second argument selects which statement the wrapper class prepares. Swapping
     * two of these numbers would swap the SQL behind two fields without any compile error.
     */
    public ChannelEpgDaoImpl(AppDatabase_Impl db) {
        this.__db = db;
        this.database = db;
        this.channelInsertAdapter = new ChannelStateInsertAdapter(db, 0);
        this.epgInsertAdapter = new ChannelStateInsertAdapter(db, 2);
        this.playlistInsertAdapter = new ChannelStateInsertAdapter(db, 3);
        this.channelUpdateEntityAdapter = new SimpleStatement(db, 0);
        this.channelUpdateAdapter = new RoomQueryStatement2(db, 20);
        this.channelDeleteAdapter = new RoomQueryStatement2(db, 19);
        this.playlistDeleteAdapter = new RoomQueryStatement2(db, 25);
        this.channelClearAdapter = new RoomQueryStatement2(db, 24);
        this.groupAdapter = new RoomQueryStatement2(db, 0);
        this.visibilityAdapter = new RoomQueryStatement2(db, 5);
        this.resetAdapter = new RoomQueryStatement2(db, 17);
        this.epgUpdateAdapter = new RoomQueryStatement2(db, 9);
        this.epgDeleteAdapter = new RoomQueryStatement2(db, 22);
        this.markerAdapter = new RoomQueryStatement2(db, 21);
        this.orderAdapter = new RoomQueryStatement2(db, 15);
        this.sessionAdapter = new RoomQueryStatement2(db, 6);
        this.archiveAdapter = new RoomQueryStatement2(db, 18);
        this.playlistUpdateAdapter = new RoomQueryStatement2(db, 23);
        this.customNameStatement = new RoomQueryStatement2(db, 13);
        this.customEpgIdStatement = new RoomQueryStatement2(db, 10);
        this.audioTrackStatement = new RoomQueryStatement2(db, 11);
        this.videoTrackStatement = new RoomQueryStatement2(db, 12);
        this.customLogoStatement = new RoomQueryStatement2(db, 7);
        this.logoStatement = new RoomQueryStatement2(db, 8);
        this.resetNamesStatement = new RoomQueryStatement2(db, 14);
        this.positionStatement = new RoomQueryStatement2(db, 16);
        this.groupDeleteStatement = new RoomQueryStatement2(db, 1);
        this.expiredEpgStatement = new RoomQueryStatement2(db, 3);
        this.epgFromStatement = new RoomQueryStatement2(db, 4);
        this.epgIconStatement = new RoomQueryStatement2(db, 2);
    }

    /**
     * Binds args in order (Long and Integer as integer, String as text, null as NULL) and runs the
     * shared statement in a transaction.
     */
    private Object runStatement(androidx.room.SharedSQLiteStatement shared, Continuation continuation, Object... args) {
        // Arguments bind from position 1 in the order given, so callers must pass them in the
        // statement's placeholder order. For example, updateLogoAtomic passes (customLogoUrl,
        // logoUrl, id), which land at 1, 2 and 3. Any non-null value that is not a String must be
        // a Number, or the cast throws; an Integer is widened to long.
        return write(() -> {
            androidx.sqlite.db.SupportSQLiteStatement statement = shared.acquire();
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if (arg == null) {
                    statement.bindNull(i + 1);
                } else if (arg instanceof String) {
                    statement.bindString(i + 1, (String) arg);
                } else {
                    // An Integer such as a limit and a Long such as an id both end up as SQLite
                    // integers, so the two types need no separate branches.
                    statement.bindLong(i + 1, ((Number) arg).longValue());
                }
            }
            try {
                this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    this.__db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    this.__db.endTransaction();
                }
            } finally {
                // Releasing in the outer finally returns the statement to the shared wrapper even
                // when beginTransaction or the update throws, so the next caller can acquire it
                // again.
                shared.release(statement);
            }
        }, continuation);
    }

    /**
     * Passing false means Room does not wrap the call in a transaction. The cancellation signal
     * lets a cancelled coroutine interrupt a long cursor read.
     */
    private Object read(Callable callable, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), callable, continuation);
    }

    private Object write(Callable callable, Continuation continuation) {
        // Passing true runs the callable as a transactional write on Room's transaction
        // dispatcher. The explicit begin/end pairs in the lambdas nest inside that transaction.
        return CoroutinesRoom.execute(this.__db, true, callable, continuation);
    }

    /**
     * Builds "prefix (?, ?, ...) suffix" with one placeholder per id and acquires the query with
     * extra further arguments after the ids.
     */
    private static RoomSQLiteQuery acquireIn(String prefix, List ids, String suffix, int extra) {
        // Example: with ids [3, 7] and extra 1, the SQL becomes prefix + "(?,?)" + suffix and the
        // query reserves 3 argument slots. The extra count must equal the number of "?"
        // placeholders in the prefix and suffix together. Otherwise binding past the reserved
        // count fails.
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append(prefix);
        sb.append("(");
        StringUtil.appendPlaceholders(sb, ids.size());
        sb.append(")");
        sb.append(suffix);
        return RoomSQLiteQuery.acquire(sb.toString(), ids.size() + extra);
    }

    /**
     * Binds the ids from position start on and returns the next free position.
     */
    private static int bindIds(RoomSQLiteQuery query, List ids, int start) {
        // Every non-null id must be a Long; an Integer in the list would throw ClassCastException.
        // Example: with start 1 and two ids, positions 1 and 2 are filled and 3 is returned for
        // the next argument.
        int index = start;
        for (Object id : ids) {
            if (id == null) {
                query.bindNull(index);
            } else {
                query.bindLong(index, ((Long) id).longValue());
            }
            index++;
        }
        return index;
    }

    @Override
    public Object getChannelById(long id, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE id = ?", 1);
        query.bindLong(1, id);
        return read(new ChannelQuery(this, query, 0), continuation);
    }

    @Override
    public Object findChannelByUrl(String url, Continuation continuation) {
        // LIMIT 1 means the callable sees at most one row, even when several playlists hold the
        // same URL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE url = ? LIMIT 1", 1);
        query.bindString(1, url);
        return read(new FirstChannelCallable(this, query), continuation);
    }

    @Override
    public Object findChannelByUrlLike(String url, String pattern, Continuation continuation) {
        // The pattern is bound as given, so any % or _ the caller includes acts as a LIKE
        // wildcard. The exact url match is checked alongside it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE url = ? OR url LIKE ? LIMIT 1", 2);
        query.bindString(1, url);
        query.bindString(2, pattern);
        return read(new FirstChannelCallable(this, query), continuation);
    }

    @Override
    public Object getChannelsByGroup(long playlistId, String group, Continuation continuation) {
        // The group column is quoted with backticks because GROUP is an SQL keyword; m3uIndex
        // keeps the playlist's own order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId = ? AND `group` = ? ORDER BY m3uIndex ASC", 2);
        query.bindLong(1, playlistId);
        query.bindString(2, group);
        return read(new ChannelListCallable(this, query), continuation);
    }

    @Override
    public Object getChannelsForPlaylist(long playlistId, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId = ? ORDER BY m3uIndex ASC", 1);
        query.bindLong(1, playlistId);
        return read(new ChannelRowsCallable(this, query), continuation);
    }

    @Override
    public Object getChannelsInGroupForPlaylists(List playlistIds, String group, Continuation continuation) {
        // The playlist ids take positions 1..n and the group goes at the returned position. For
        // example, ids [4, 9] put the group at 3.
        RoomSQLiteQuery query = acquireIn("SELECT * FROM channels WHERE playlistId IN ", playlistIds, " AND `group` = ? ORDER BY playlistId ASC, m3uIndex ASC", 1);
        int next = bindIds(query, playlistIds, 1);
        query.bindString(next, group);
        return read(new ChannelDaoListCallable(this, query, 0), continuation);
    }

    @Override
    public Object queryRecentChannels(String groupPrefix, int limit, Continuation continuation) {
        // The numbered ?1 appears twice but is bound once. substr(group, 1, length(prefix)) =
        // prefix is a plain prefix test, so % and _ in the prefix are not wildcards. Example:
        // "News" matches "News HD". An empty prefix compares '' to '', so every channel with
        // lastPlayedMs > 0 qualifies.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE lastPlayedMs > 0 AND substr(`group`, 1, length(?1)) = ?1 ORDER BY lastPlayedMs DESC LIMIT ?2", 2);
        query.bindString(1, groupPrefix);
        query.bindLong(2, limit);
        return read(new ChannelListCallable(this, query), continuation);
    }

    @Override
    public Object getRecentChannelsByGroup(String groupPrefix, int limit, Continuation continuation) {
        // Forwards unchanged to queryRecentChannels.
        return queryRecentChannels(groupPrefix, limit, continuation);
    }

    @Override
    public Object getFavoriteChannels(Continuation continuation) {
        // Takes no arguments; the favourites of every playlist come back grouped by playlist, then
        // in m3u order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE isFavorite = 1 ORDER BY playlistId ASC, m3uIndex ASC", 0);
        return read(new ChannelListQuery(this, query, 0), continuation);
    }

    @Override
    public Object getFavoriteChannelsForPlaylists(List playlistIds, Continuation continuation) {
        RoomSQLiteQuery query = acquireIn("SELECT * FROM channels WHERE isFavorite = 1 AND playlistId IN ", playlistIds, " ORDER BY playlistId ASC, m3uIndex ASC", 0);
        bindIds(query, playlistIds, 1);
        return read(new ChannelListQuery(this, query, 1), continuation);
    }

    @Override
    public Object getChannelIdentifiers(List playlistIds, Continuation continuation) {
        // manifestType IS NULL is tested separately because NULL NOT IN (...) evaluates to NULL,
        // which WHERE treats as false. Without that test, rows with no type would be dropped. The
        // query leaves out hidden rows, VOD, series and separator entries, and rows whose url is
        // RADAR_HEADER.
        RoomSQLiteQuery query = acquireIn("SELECT id, `group`, name, m3uIndex, channelNumber, playlistId FROM channels WHERE isHidden = 0 AND (manifestType IS NULL OR manifestType NOT IN ('vod', 'vod_stalker', 'series', 'series_stalker', 'separator')) AND url != 'RADAR_HEADER' AND playlistId IN ", playlistIds, " ORDER BY playlistId ASC, m3uIndex ASC", 0);
        bindIds(query, playlistIds, 1);
        return read(new DaoQueryCallable(this, query, 1), continuation);
    }

    @Override
    public Object getGroupsWithVisibility(List playlistIds, Continuation continuation) {
        // MIN(isHidden) is 0 when any channel in the group is visible and 1 only when all are
        // hidden. The HAVING clause drops groups whose every row has tvgType series_m3u_ep. A NULL
        // tvgType falls to ELSE 1 and keeps the group. Empty group names are skipped, and groups
        // sort by first appearance, then case-insensitively by name.
        RoomSQLiteQuery query = acquireIn("SELECT `group`, MIN(isHidden) FROM channels WHERE `group` != '' AND playlistId IN ", playlistIds, " GROUP BY `group` HAVING SUM(CASE WHEN tvgType = 'series_m3u_ep' THEN 0 ELSE 1 END) > 0 ORDER BY MIN(m3uIndex) ASC, `group` COLLATE NOCASE ASC", 0);
        bindIds(query, playlistIds, 1);
        return read(new DaoQueryCallable(this, query, 13), continuation);
    }

    @Override
    public Object getGroupNames(long playlistId, Continuation continuation) {
        // GROUP BY with MIN(m3uIndex) lists each group once, in the order it first appears in the
        // playlist.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `group` FROM channels WHERE playlistId = ? GROUP BY `group` ORDER BY MIN(m3uIndex) ASC", 1);
        query.bindLong(1, playlistId);
        return read(new DaoQueryCallable(this, query, 15), continuation);
    }

    /**
     * One row per group: name, channel count, 1 when the group holds VOD or series entries (else
     * 0), and the smallest m3u index, in playlist order.
     */
    @Override
    public Object getGroupSummaries(List playlistIds, Continuation continuation) {
        // A group spread over several playlists sorts by the lowest playlist id that holds it.
        RoomSQLiteQuery query = acquireIn("SELECT `group`, COUNT(*), MAX(CASE WHEN manifestType IN ('vod', 'vod_stalker', 'series', 'series_stalker') THEN 1 ELSE 0 END), MIN(m3uIndex) FROM channels WHERE playlistId IN ", playlistIds, " GROUP BY `group` ORDER BY MIN(playlistId) ASC, MIN(m3uIndex) ASC", 0);
        bindIds(query, playlistIds, 1);
        return read(new ChannelListQueryCallable(this, query, 3), continuation);
    }

    @Override
    public Object countChannelsByPlaylist(long playlistId, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM channels WHERE playlistId = ?", 1);
        query.bindLong(1, playlistId);
        return read(new ChannelListQueryCallable(this, query, 0), continuation);
    }

    @Override
    public Object countFavoriteChannels(List playlistIds, Continuation continuation) {
        // The empty suffix leaves the IN list as the end of the statement, so extra is 0.
        RoomSQLiteQuery query = acquireIn("SELECT COUNT(*) FROM channels WHERE isFavorite = 1 AND playlistId IN ", playlistIds, "", 0);
        bindIds(query, playlistIds, 1);
        return read(new ChannelListQueryCallable(this, query, 1), continuation);
    }

    @Override
    public Object updateFavorite(long id, boolean isFavorite, Continuation continuation) {
        return write(new FlagUpdateCallable(this, isFavorite, id, 0), continuation);
    }

    @Override
    public Object updateHidden(long id, boolean isHidden, Continuation continuation) {
        return write(new FlagUpdateCallable(this, isHidden, id, 1), continuation);
    }

    @Override
    public Object updateChannelFlags(List playlistIds, String group, boolean hidden, Continuation continuation) {
        // Same call as write, with the ids, flag and group handed to the task.
        return CoroutinesRoom.execute(this.__db, true, new UpdateChannelsHiddenTask(this, playlistIds, hidden, group), continuation);
    }

    @Override
    public Object updateChannel(Channel channel, Continuation continuation) {
        // If handle throws, setTransactionSuccessful is skipped, so endTransaction rolls the
        // update back.
        return write(() -> {
            this.__db.beginTransaction();
            try {
                this.channelUpdateEntityAdapter.handle(channel);
                this.__db.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                this.__db.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object insertChannels(List channels, Continuation continuation) {
        return write(new ChannelDbTask(this, channels, 2), continuation);
    }

    @Override
    public Object insertEpgEntries(List entries, Continuation continuation) {
        return write(new ChannelDbTask(this, entries, 3), continuation);
    }

    @Override
    public Object insertPrograms(List entries, Continuation continuation) {
        return insertEpgEntries(entries, continuation);
    }

    @Override
    public Object deleteProgramsForChannels(List channelEpgIds, long playlistId, Continuation continuation) {
        // The statement is compiled on every call because the placeholder count depends on the
        // list size. playlistId binds at 1 and the EPG ids from 2. For example, ["a", "b"] fills
        // positions 2 and 3. Each non-null id must be a String.
        return write(() -> {
            StringBuilder sb = StringUtil.newStringBuilder();
            sb.append("DELETE FROM epg_entries WHERE sourcePlaylistId = ? AND channelEpgId IN (");
            StringUtil.appendPlaceholders(sb, channelEpgIds.size());
            sb.append(")");
            androidx.sqlite.db.SupportSQLiteStatement statement = this.__db.compileStatement(sb.toString());
            statement.bindLong(1, playlistId);
            int index = 2;
            for (Object id : channelEpgIds) {
                if (id == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindString(index, (String) id);
                }
                index++;
            }
            // The bindings happen before the transaction starts; only the execution runs inside
            // it.
            this.__db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object deleteChannelsByIds(List ids, Continuation continuation) {
        return write(new ChannelDbTask(this, ids, 0), continuation);
    }

    /**
     * Removes the playlist's stream channels (local, SMB, WebDAV, VOD and series entries stay) and
     * inserts the given ones, in one transaction.
     */
    @Override
    public Object replacePlaylistChannels(long playlistId, List channels, Continuation continuation) {
        // Clear and insert share one transaction, so an insert that throws rolls back the clear as
        // well and the old channels remain.
        return write(() -> {
            this.__db.beginTransaction();
            try {
                androidx.sqlite.db.SupportSQLiteStatement statement = this.channelClearAdapter.acquire();
                try {
                    statement.bindLong(1, playlistId);
                    statement.executeUpdateDelete();
                } finally {
                    // The inner finally returns the clear statement before the insert runs, even
                    // when the delete throws.
                    this.channelClearAdapter.release(statement);
                }
                this.channelInsertAdapter.insert((Iterable) channels);
                this.__db.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                this.__db.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object clearPlaylistChannels(long playlistId, Continuation continuation) {
        return write(new DaoCallable(this, playlistId, 1), continuation);
    }

    @Override
    public Object deletePlaylistEpg(long playlistId, Continuation continuation) {
        return write(new DaoCallable(this, playlistId, 5), continuation);
    }

    @Override
    public Object deleteProfileStateForPlaylist(long playlistId, Continuation continuation) {
        return write(new DaoCallable(this, playlistId, 0), continuation);
    }

    @Override
    public Object resetHistoryById(long id, Continuation continuation) {
        return write(new DaoCallable(this, id, 6), continuation);
    }

    @Override
    public Object trimHistory(int keep, Continuation continuation) {
        return write(new DeleteCallable(this, keep), continuation);
    }

    @Override
    public Object resetVisibility(Continuation continuation) {
        return write(new RoomDeleteCallable(this, 0), continuation);
    }

    @Override
    public Object sweepOrphanEpgEntries(Continuation continuation) {
        return write(new RoomDeleteCallable(this, 1), continuation);
    }

    @Override
    public Object sweepOrphanProfileChannelState(Continuation continuation) {
        return write(new RoomDeleteCallable(this, 2), continuation);
    }

    @Override
    public Object getEpgForChannel(List sourcePlaylistIds, String channelEpgId, long from, long to, Continuation continuation) {
        // The overlap test end > from AND start < to keeps every programme that intersects the
        // window. For example, 10:00–11:00 is kept for a 10:30–12:00 window, but one ending
        // exactly at 10:30 is not. The bind order is source ids, the EPG id, from, then to.
        RoomSQLiteQuery query = acquireIn("SELECT * FROM epg_entries WHERE sourcePlaylistId IN ", sourcePlaylistIds, " AND channelEpgId = ? AND `end` > ? AND start < ? ORDER BY start ASC", 3);
        int next = bindIds(query, sourcePlaylistIds, 1);
        query.bindString(next, channelEpgId);
        query.bindLong(next + 1, from);
        query.bindLong(next + 2, to);
        return read(new DaoQueryCallable(this, query, 6), continuation);
    }

    @Override
    public Object searchEpgInPlaylists(long fromMs, String query, List sourcePlaylistIds, Continuation continuation) {
        // ESCAPE '\\' reaches SQLite as a single backslash, matching the escapes added to the
        // search text below.
        RoomSQLiteQuery q = acquireIn("SELECT * FROM epg_entries WHERE sourcePlaylistId IN ", sourcePlaylistIds, " AND start > ? AND title LIKE ? ESCAPE '\\' ORDER BY start ASC", 2);
        int next = bindIds(q, sourcePlaylistIds, 1);
        q.bindLong(next, fromMs);
        // Backslashes are doubled first so that the escapes added after them are not escaped
        // again. Example: "50%_off" becomes "%50\%\_off%", which matches the literal text anywhere
        // in the title. Surrounding whitespace is trimmed before escaping.
        q.bindString(next + 1, "%" + query.trim().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%");
        return read(new DaoQueryCallable(this, q, 6), continuation);
    }

    @Override
    public Object getChannelsByEpgIds(List playlistIds, List channelEpgIds, Continuation continuation) {
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("SELECT * FROM channels WHERE playlistId IN (");
        StringUtil.appendPlaceholders(sb, playlistIds.size());
        // COALESCE prefers customEpgId and falls back to epgId. LOWER on the column and
        // lowercasing of the arguments make the match case-insensitive.
        sb.append(") AND LOWER(COALESCE(customEpgId, epgId)) IN (");
        StringUtil.appendPlaceholders(sb, channelEpgIds.size());
        sb.append(") ORDER BY playlistId ASC, m3uIndex ASC");
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire(sb.toString(), playlistIds.size() + channelEpgIds.size());
        int next = bindIds(q, playlistIds, 1);
        for (Object id : channelEpgIds) {
            // Locale.ROOT keeps lowercasing independent of the device language, so for example "I"
            // always becomes "i". String.valueOf turns a null id into the text "null".
            q.bindString(next++, String.valueOf(id).toLowerCase(java.util.Locale.ROOT));
        }
        return read(new ChannelDaoListCallable(this, q, 1), continuation);
    }

    @Override
    public Object getCurrentEpgEntry(long timeMs, String channelEpgId, List sourcePlaylistIds, Continuation continuation) {
        // Here channelEpgId takes position 1, so the source ids bind from 2 onward. timeMs is
        // bound twice to test start <= t < end. When entries overlap, ORDER BY start DESC LIMIT 1
        // picks the one that began most recently.
        RoomSQLiteQuery query = acquireIn("SELECT * FROM epg_entries WHERE channelEpgId = ? AND sourcePlaylistId IN ", sourcePlaylistIds, " AND start <= ? AND `end` > ? ORDER BY start DESC LIMIT 1", 3);
        query.bindString(1, channelEpgId);
        int next = bindIds(query, sourcePlaylistIds, 2);
        query.bindLong(next, timeMs);
        query.bindLong(next + 1, timeMs);
        return read(new DaoQueryCallable(this, query, 4), continuation);
    }

    @Override
    public Object countEpgEntriesForChannel(List sourcePlaylistIds, String channelEpgId, Continuation continuation) {
        RoomSQLiteQuery query = acquireIn("SELECT COUNT(*) FROM epg_entries WHERE sourcePlaylistId IN ", sourcePlaylistIds, " AND channelEpgId = ?", 1);
        int next = bindIds(query, sourcePlaylistIds, 1);
        query.bindString(next, channelEpgId);
        return read(new DaoQueryCallable(this, query, 3), continuation);
    }

    @Override
    public Object getProgramsInWindow(List sourcePlaylistIds, List channelEpgIds, long from, long to, Continuation continuation) {
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("SELECT * FROM epg_entries WHERE sourcePlaylistId IN (");
        StringUtil.appendPlaceholders(sb, sourcePlaylistIds.size());
        // Only the stored column is lowered here; the bound ids are lowercased below, so
        // mixed-case ids on either side still match.
        sb.append(") AND LOWER(channelEpgId) IN (");
        StringUtil.appendPlaceholders(sb, channelEpgIds.size());
        sb.append(") AND `end` > ? AND start < ? ORDER BY start ASC");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.toString(), sourcePlaylistIds.size() + channelEpgIds.size() + 2);
        int next = bindIds(query, sourcePlaylistIds, 1);
        for (Object id : channelEpgIds) {
            // Lowercasing with Locale.ROOT gives the same result on every device locale.
            query.bindString(next++, String.valueOf(id).toLowerCase(java.util.Locale.ROOT));
        }
        // from and to follow the last EPG id, matching the two trailing placeholders counted as
        // the +2 above.
        query.bindLong(next, from);
        query.bindLong(next + 1, to);
        return read(new DaoQueryCallable(this, query, 6), continuation);
    }

    @Override
    public Object getDistinctEpgChannelIds(Continuation continuation) {
        // NULL and empty ids are left out, so each result is a usable guide id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT channelEpgId FROM epg_entries WHERE channelEpgId IS NOT NULL AND channelEpgId != ''", 0);
        return read(new DaoQueryCallable(this, query, 15), continuation);
    }

    @Override
    public Object getEpgCountForUiByPlaylist(long playlistId, long nowMs, Continuation continuation) {
        // Counts entries that have not ended by nowMs, including ones that have not started yet.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM epg_entries WHERE sourcePlaylistId = ? AND `end` > ?", 2);
        query.bindLong(1, playlistId);
        query.bindLong(2, nowMs);
        return read(new DaoQueryCallable(this, query, 3), continuation);
    }

    @Override
    public Object getChannelByUrl(String url, Continuation continuation) {
        return findChannelByUrl(url, continuation);
    }

    @Override
    public Object getChannelsByPlaylistIds(List playlistIds, Continuation continuation) {
        RoomSQLiteQuery query = acquireIn("SELECT * FROM channels WHERE playlistId IN ", playlistIds, " ORDER BY playlistId ASC, m3uIndex ASC", 0);
        bindIds(query, playlistIds, 1);
        return read(new ChannelDaoListCallable(this, query, 1), continuation);
    }

    @Override
    public Object getFavorites(Continuation continuation) {
        return getFavoriteChannels(continuation);
    }

    @Override
    public Object setFavorite(long id, boolean isFavorite, Continuation continuation) {
        return updateFavorite(id, isFavorite, continuation);
    }

    @Override
    public Object deleteChannelById(long id, Continuation continuation) {
        // Wraps the single id as a Long in a one-element list, so it goes through the same task as
        // deleteChannelsByIds; bindIds-style casts elsewhere also expect Long ids.
        return write(new ChannelDbTask(this, java.util.Collections.singletonList(Long.valueOf(id)), 0), continuation);
    }

    @Override
    public Object updateCustomName(long id, String customName, Continuation continuation) {
        return runStatement(this.customNameStatement, continuation, customName, id);
    }

    @Override
    public Object updateCustomEpgId(long id, String customEpgId, Continuation continuation) {
        return runStatement(this.customEpgIdStatement, continuation, customEpgId, id);
    }

    @Override
    public Object updateAudioSelection(long id, String trackId, Continuation continuation) {
        return runStatement(this.audioTrackStatement, continuation, trackId, id);
    }

    @Override
    public Object updateVideoSelection(long id, String trackId, Continuation continuation) {
        return runStatement(this.videoTrackStatement, continuation, trackId, id);
    }

    @Override
    public Object updateLogoAtomic(long id, String customLogoUrl, String logoUrl, Continuation continuation) {
        // Both logo columns are written by one statement in one transaction, so a reader never
        // sees one changed without the other.
        return runStatement(this.customLogoStatement, continuation, customLogoUrl, logoUrl, id);
    }

    @Override
    public Object updateLogo(long id, String logoUrl, Continuation continuation) {
        return runStatement(this.logoStatement, continuation, logoUrl, id);
    }

    @Override
    public Object resetNames(Continuation continuation) {
        // Binds nothing, so the shared statement must have no placeholders.
        return runStatement(this.resetNamesStatement, continuation);
    }

    @Override
    public Object updatePlaybackPosition(long id, long lastPlayedMs, long savedPositionMs, long totalDurationMs, Continuation continuation) {
        // The order follows the statement's placeholders: lastPlayedMs, savedPositionMs,
        // totalDurationMs, then id last.
        return runStatement(this.positionStatement, continuation, lastPlayedMs, savedPositionMs, totalDurationMs, id);
    }

    @Override
    public Object deleteGroupChannels(long playlistId, String group, Continuation continuation) {
        // Unlike the per-channel updates, the playlist id comes first here and the group second.
        return runStatement(this.groupDeleteStatement, continuation, playlistId, group);
    }

    @Override
    public Object deleteExpiredEpg(long endBeforeMs, Continuation continuation) {
        // Only the cutoff is bound; the statement decides how it is compared with each entry's
        // end.
        return runStatement(this.expiredEpgStatement, continuation, endBeforeMs);
    }

    @Override
    public Object deletePlaylistEpgFrom(long playlistId, long fromMs, Continuation continuation) {
        return runStatement(this.epgFromStatement, continuation, playlistId, fromMs);
    }

    @Override
    public Object updateEpgIcon(long id, String iconUrl, Continuation continuation) {
        return runStatement(this.epgIconStatement, continuation, iconUrl, id);
    }

    @Override
    public Object runCleanupForPlaylist(long id, Continuation continuation) {
        // Forwards the id to resetHistoryById, which writes through DaoCallable mode 6.
        return resetHistoryById(id, continuation);
    }

    @Override
    public Object clearLocalEpgData(long id, long lastPlayedMs, long savedPositionMs, long totalDurationMs, Continuation continuation) {
        // Writes the four playback fields through updatePlaybackPosition; nothing else happens
        // here.
        return updatePlaybackPosition(id, lastPlayedMs, savedPositionMs, totalDurationMs, continuation);
    }

    @Override
    public Object getGroupSummariesForPlaylist(long playlistId, Continuation continuation) {
        // Wraps the id in a one-element Long list so the multi-playlist query serves a single
        // playlist.
        return getGroupSummaries(java.util.Collections.singletonList(Long.valueOf(playlistId)), continuation);
    }

    @Override
    public Object getChannelsByPlaylist(long playlistId, Continuation continuation) {
        return getChannelsForPlaylist(playlistId, continuation);
    }

    @Override
    public Object countAll(Continuation continuation) {
        // No arguments are bound; this counts the rows of every playlist.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM channels", 0);
        return read(new ChannelListQueryCallable(this, query, 0), continuation);
    }
}
