/*
 * Runs one Room write for ChannelEpgDaoImpl as a Callable, with kind choosing the statement: 0
 * deletes channels by id, 1 deletes profile_channel_state rows by channelId, 2 and 3 hand the
 * items to the channel or EPG insert adapter, and any other value goes to the playlist insert
 * adapter. All branches use the dao's database. Each write runs inside its own transaction, which
 * is marked successful only after the write returns. Every branch returns UnitValue.INSTANCE, so
 * callers get no row count back.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;

import java.util.List;
import java.util.concurrent.Callable;

public final class ChannelDbTask implements Callable {

    public final int kind;

    public final ChannelEpgDaoImpl dao;

    /**
     * The element type depends on kind: boxed Long ids for kinds 0 and 1, and entities the
     * matching insert adapter accepts otherwise. The list is stored as passed, not copied.
     */
    public final List items;

    public ChannelDbTask(final ChannelEpgDaoImpl dao, final List items, final int kind) {
        this.kind = kind;
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object call() {
        final int kind = this.kind;
        final UnitValue instance = UnitValue.INSTANCE;
        final List items = this.items;
        final ChannelEpgDaoImpl dao = this.dao;
        switch (kind) {
            case 0: {
                final StringBuilder stringBuilder = StringUtil.newStringBuilder();
                stringBuilder.append("DELETE FROM channels WHERE id IN (");
                // Adds one placeholder per element, so three ids give DELETE FROM channels WHERE
                // id IN (?,?,?). The statement therefore has exactly items.size() parameters.
                StringUtil.appendPlaceholders(stringBuilder, items.size());
                stringBuilder.append(")");
                final String sql = stringBuilder.toString();
                final RoomDatabase database = dao.database;
                final SupportSQLiteStatement statement = database.compileStatement(sql);
                // SQLite parameters are numbered from 1. The index starts there and advances once
                // per element, null elements included, so each value stays aligned with its
                // placeholder.
                int index = 1;
                for (final Long id : (List<Long>)items) {
                    // A null id is bound as SQL NULL, and NULL never compares equal inside IN, so
                    // that element deletes nothing.
                    if (id == null) {
                        statement.bindNull(index);
                    }
                    else {
                        statement.bindLong(index, (long)id);
                    }
                    ++index;
                }
                // The statement is compiled before the transaction opens; only the execution runs
                // inside it.
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return instance;
                }
                finally {
                    // endTransaction commits when setTransactionSuccessful was reached and rolls
                    // back when executeUpdateDelete threw.
                    database.endTransaction();
                }
            }
            case 1: {
                final StringBuilder stringBuilder = StringUtil.newStringBuilder();
                stringBuilder.append("DELETE FROM profile_channel_state WHERE channelId IN (");
                StringUtil.appendPlaceholders(stringBuilder, items.size());
                stringBuilder.append(")");
                final String sql = stringBuilder.toString();
                final RoomDatabase database = dao.database;
                final SupportSQLiteStatement statement = database.compileStatement(sql);
                int index = 1;
                for (final Long channelId : (List<Long>)items) {
                    if (channelId == null) {
                        statement.bindNull(index);
                    }
                    else {
                        statement.bindLong(index, (long)channelId);
                    }
                    ++index;
                }
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return instance;
                }
                finally {
                    database.endTransaction();
                }
            }
            case 2: {
                final RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    // The adapter inserts the whole list inside this one transaction, so a failure
                    // on any element leaves none of them written.
                    dao.channelInsertAdapter.insert(items);
                    database.setTransactionSuccessful();
                    return instance;
                }
                finally {
                    database.endTransaction();
                }
            }
            case 3: {
                final RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    dao.epgInsertAdapter.insert(items);
                    database.setTransactionSuccessful();
                    return instance;
                }
                finally {
                    database.endTransaction();
                }
            }
            // Every kind outside 0 to 3, negatives included, ends up here.
            default: {
                final RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    dao.playlistInsertAdapter.insert(items);
                    database.setTransactionSuccessful();
                    return instance;
                }
                finally {
                    database.endTransaction();
                }
            }
        }
    }
}
