/*
 * Runs a prepared Room query against the app database and turns the result rows into
 * PlaylistEntity objects, returning either a list of every row or a single entity built from the
 * first row. A caller builds an instance from a DAO, a bound RoomSQLiteQuery and a variant number,
 * then passes it to whatever runs Callables; call() does the whole read synchronously on the
 * thread that invokes it. Every branch follows the same steps: it opens a cursor through DBUtil
 * and looks up the 24 column indexes by name. It then copies each column into the PlaylistEntity
 * constructor in a fixed order, and in a finally block closes the cursor and releases the query.
 * Because the query is released when call() ends, the same instance should not be called again.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.drasatix.player.database.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable type, so call() is typed as returning Object. Callers must cast the
 * result to a List of PlaylistEntity for the list variants, or to a PlaylistEntity, possibly null,
 * for variants 1 and 2.
 */
public final class PlaylistQueryCallable implements Callable {

    /**
     * Picks the result shape in call(). Values 0 and 1 and 2 have their own branches, and any
     * other int, for example 3 or -1, falls to the default branch, which also builds a list.
     */
    public final int variant;
    /**
     * Supplies the database the query runs on. call() reads its database field and casts it to
     * AppDatabase_Impl, so that field must hold an instance of that class or the cast throws
     * ClassCastException before any query runs.
     */
    public final PlaylistDaoImpl dao;
    /**
     * An already bound Room query; call() executes it exactly once and then releases it, so
     * whoever builds this callable hands over the query and should not release it separately.
     */
    public final RoomSQLiteQuery sqlQuery;

    /**
     * Stores the three arguments without checking them. A null dao or query only fails later,
     * inside call(), not here.
     */
    public PlaylistQueryCallable(PlaylistDaoImpl dao, RoomSQLiteQuery sqlQuery, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.sqlQuery = sqlQuery;
    }

    // Variants 1 and 2 return the first row or null; the others return every row as a list.
    @Override
    public final Object call() {
        // The variant only decides how the cursor is turned into a result. The SQL inside sqlQuery
        // alone decides which rows come back, so a single-row variant given a query that matches
        // many rows still reads only the first.
        switch (variant) {
            case 0 -> {
                // Casting to the generated database class is required by the expression as
                // written; the value is only passed on to DBUtil.query.
                AppDatabase_Impl database = (AppDatabase_Impl) dao.database;
                RoomSQLiteQuery sqlQuery = this.sqlQuery;
                // Executes the query on the calling thread. Room's copy option is passed as false
                // and no cancellation signal is given, so this read can't be cancelled through
                // this call.
                Cursor cursor = DBUtil.query(database, sqlQuery, false, null);
                try {
                    // Each index is looked up once, before any row is read, so the loop below only
                    // does integer column access. getColumnIndexOrThrow throws
                    // IllegalArgumentException if the query's result set lacks any of the 24 named
                    // columns, so a query that selects fewer columns fails here.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "username");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "password");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "epgUrl");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "epgSyncIntervalHours");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "epgSyncIntervalUserSet");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "epgOffsetHours");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "isEpgFromM3u");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "userDeletedEpgUrl");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "playlistSyncIntervalHours");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "isCombined");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "isEpgCombined");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "allowedKidsGroups");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryFilter");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "includeLive");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "includeVod");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "vpnProfileId");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "hiddenGroups");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "preferM3uLogos");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "useProviderEpg");
                    // Presizes the list to the row count. For a result of 3 rows the list starts
                    // with capacity 3; for no rows it starts empty, and the method returns an
                    // empty list rather than null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // A fresh cursor sits before the first row, so moveToNext() both advances and
                    // reports whether a row exists; the loop ends after the last row.
                    while (cursor.moveToNext()) {
                        // The id is read as a primitive long with no null check, so it relies on
                        // the column never being NULL in this result.
                        long id = cursor.getLong(columnIndexOrThrow);
                        // Text columns are checked with isNull first so a database NULL becomes a
                        // Java null in the entity rather than depending on what getString returns
                        // for NULL.
                        String name = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                        String url = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                        // Integer-valued fields such as type, the EPG sync interval and the EPG
                        // offset are passed through as raw ints with no range check.
                        int type = cursor.getInt(columnIndexOrThrow4);
                        String username = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                        String password = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
                        String epgUrl = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                        int epgSyncIntervalHours = cursor.getInt(columnIndexOrThrow8);
                        // SQLite has no boolean type, so flags are stored as integers and any
                        // nonzero value counts as true. For example 1 gives true, 0 gives false,
                        // and 2 would also give true.
                        boolean epgSyncIntervalUserSet = cursor.getInt(columnIndexOrThrow9) != 0;
                        int epgOffsetHours = cursor.getInt(columnIndexOrThrow10);
                        boolean isEpgFromM3u = cursor.getInt(columnIndexOrThrow11) != 0;
                        boolean userDeletedEpgUrl = cursor.getInt(columnIndexOrThrow12) != 0;
                        // Read as a float, so a fractional interval survives; a stored 0.5 becomes
                        // 0.5f, while the EPG interval above is truncated to an int.
                        float playlistSyncIntervalHours = cursor.getFloat(columnIndexOrThrow13);
                        // Read as a long, matching the width of the id column above.
                        long lastUpdated = cursor.getLong(columnIndexOrThrow14);
                        boolean isCombined = cursor.getInt(columnIndexOrThrow15) != 0;
                        boolean isEpgCombined = cursor.getInt(columnIndexOrThrow16) != 0;
                        String allowedKidsGroups = cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17);
                        String categoryFilter = cursor.isNull(columnIndexOrThrow18) ? null : cursor.getString(columnIndexOrThrow18);
                        boolean includeLive = cursor.getInt(columnIndexOrThrow19) != 0;
                        boolean includeVod = cursor.getInt(columnIndexOrThrow20) != 0;
                        String vpnProfileId = cursor.isNull(columnIndexOrThrow21) ? null : cursor.getString(columnIndexOrThrow21);
                        String hiddenGroups = cursor.isNull(columnIndexOrThrow22) ? null : cursor.getString(columnIndexOrThrow22);
                        boolean preferM3uLogos = cursor.getInt(columnIndexOrThrow23) != 0;
                        boolean useProviderEpg = cursor.getInt(columnIndexOrThrow24) != 0;
                        // The constructor arguments must stay in exactly this order. Several
                        // neighbouring parameters share a type, for instance the run of Strings
                        // for username, password and epgUrl, so swapping two would still compile
                        // but would store values in the wrong fields.
                        arrayList.add(new PlaylistEntity(id, name, url, type, username, password, epgUrl, epgSyncIntervalHours, epgSyncIntervalUserSet, epgOffsetHours, isEpgFromM3u, userDeletedEpgUrl, playlistSyncIntervalHours, lastUpdated, isCombined, isEpgCombined, allowedKidsGroups, categoryFilter, includeLive, includeVod, vpnProfileId, hiddenGroups, preferM3uLogos, useProviderEpg));
                    }
                    // The return happens inside try, so the finally block still closes the cursor
                    // and releases the query before the list reaches the caller.
                    return arrayList;
                } finally {
                    // Closing in finally frees the cursor's resources whether the loop finishes
                    // normally or a column lookup throws.
                    cursor.close();
                    // release() hands the RoomSQLiteQuery back to Room's shared pool. It runs
                    // after the cursor is closed, and nothing in this instance may use sqlQuery
                    // after this point.
                    sqlQuery.release();
                }
            }
            // Single-result branch: the same column lookups as the list branch, but only one row
            // is turned into an entity.
            case 1 -> {
                AppDatabase_Impl database = (AppDatabase_Impl) dao.database;
                RoomSQLiteQuery sqlQuery = this.sqlQuery;
                // Same query call as the list branch: no copy, no cancellation signal.
                Cursor cursor = DBUtil.query(database, sqlQuery, false, null);
                try {
                    // The lookups run even when the result turns out to be empty, so a missing
                    // column throws here regardless of whether any row matched.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "username");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "password");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "epgUrl");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "epgSyncIntervalHours");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "epgSyncIntervalUserSet");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "epgOffsetHours");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "isEpgFromM3u");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "userDeletedEpgUrl");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "playlistSyncIntervalHours");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "isCombined");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "isEpgCombined");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "allowedKidsGroups");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryFilter");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "includeLive");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "includeVod");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "vpnProfileId");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "hiddenGroups");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "preferM3uLogos");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "useProviderEpg");
                    // Starts as null so an empty result returns null instead of throwing.
                    PlaylistEntity playlistEntity = null;
                    // moveToFirst() returns false when there are no rows, leaving the entity null.
                    // When there are several rows, only the first is read and the rest are
                    // ignored.
                    if (cursor.moveToFirst()) {
                        // Builds the entity inline with the same per-column rules as the list
                        // branch: isNull checks for text, nonzero tests for flags, a float for the
                        // playlist interval and longs for id and lastUpdated. The argument order
                        // must match the PlaylistEntity constructor exactly.
                        playlistEntity = new PlaylistEntity(cursor.getLong(columnIndexOrThrow), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.getInt(columnIndexOrThrow4), cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5), cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6), cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7), cursor.getInt(columnIndexOrThrow8), cursor.getInt(columnIndexOrThrow9) != 0, cursor.getInt(columnIndexOrThrow10), cursor.getInt(columnIndexOrThrow11) != 0, cursor.getInt(columnIndexOrThrow12) != 0, cursor.getFloat(columnIndexOrThrow13), cursor.getLong(columnIndexOrThrow14), cursor.getInt(columnIndexOrThrow15) != 0, cursor.getInt(columnIndexOrThrow16) != 0, cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17), cursor.isNull(columnIndexOrThrow18) ? null : cursor.getString(columnIndexOrThrow18), cursor.getInt(columnIndexOrThrow19) != 0, cursor.getInt(columnIndexOrThrow20) != 0, cursor.isNull(columnIndexOrThrow21) ? null : cursor.getString(columnIndexOrThrow21), cursor.isNull(columnIndexOrThrow22) ? null : cursor.getString(columnIndexOrThrow22), cursor.getInt(columnIndexOrThrow23) != 0, cursor.getInt(columnIndexOrThrow24) != 0);
                    }
                    // May be null; the finally block below still runs before the caller receives
                    // it.
                    return playlistEntity;
                } finally {
                    // The cursor is closed even when moveToFirst or a column read throws.
                    cursor.close();
                    // Returns the query to Room's pool; after this the query object belongs to
                    // Room again.
                    sqlQuery.release();
                }
            }
            // Behaves exactly like variant 1: the same column mapping, first row only, null when
            // the result is empty.
            case 2 -> {
                AppDatabase_Impl database = (AppDatabase_Impl) dao.database;
                RoomSQLiteQuery sqlQuery = this.sqlQuery;
                // Runs the bound query with no cursor copy and no cancellation signal.
                Cursor cursor = DBUtil.query(database, sqlQuery, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "username");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "password");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "epgUrl");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "epgSyncIntervalHours");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "epgSyncIntervalUserSet");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "epgOffsetHours");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "isEpgFromM3u");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "userDeletedEpgUrl");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "playlistSyncIntervalHours");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "isCombined");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "isEpgCombined");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "allowedKidsGroups");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryFilter");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "includeLive");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "includeVod");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "vpnProfileId");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "hiddenGroups");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "preferM3uLogos");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "useProviderEpg");
                    PlaylistEntity playlistEntity = null;
                    // Only the first row is mapped; a result with no rows leaves the entity null.
                    if (cursor.moveToFirst()) {
                        // Same fixed argument order as the other branches; a change to the
                        // PlaylistEntity constructor has to be made in all four branches.
                        playlistEntity = new PlaylistEntity(cursor.getLong(columnIndexOrThrow), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.getInt(columnIndexOrThrow4), cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5), cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6), cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7), cursor.getInt(columnIndexOrThrow8), cursor.getInt(columnIndexOrThrow9) != 0, cursor.getInt(columnIndexOrThrow10), cursor.getInt(columnIndexOrThrow11) != 0, cursor.getInt(columnIndexOrThrow12) != 0, cursor.getFloat(columnIndexOrThrow13), cursor.getLong(columnIndexOrThrow14), cursor.getInt(columnIndexOrThrow15) != 0, cursor.getInt(columnIndexOrThrow16) != 0, cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17), cursor.isNull(columnIndexOrThrow18) ? null : cursor.getString(columnIndexOrThrow18), cursor.getInt(columnIndexOrThrow19) != 0, cursor.getInt(columnIndexOrThrow20) != 0, cursor.isNull(columnIndexOrThrow21) ? null : cursor.getString(columnIndexOrThrow21), cursor.isNull(columnIndexOrThrow22) ? null : cursor.getString(columnIndexOrThrow22), cursor.getInt(columnIndexOrThrow23) != 0, cursor.getInt(columnIndexOrThrow24) != 0);
                    }
                    // Returned after the finally block has closed the cursor and released the
                    // query.
                    return playlistEntity;
                } finally {
                    // Closing in finally keeps the cursor from staying open when mapping fails.
                    cursor.close();
                    // Release comes after close, so the query is never returned to the pool while
                    // its cursor is still open.
                    sqlQuery.release();
                }
            }
            // Catches every variant other than 1 and 2 besides 0, and builds the same full list as
            // case 0.
            default -> {
                AppDatabase_Impl database = (AppDatabase_Impl) dao.database;
                RoomSQLiteQuery sqlQuery = this.sqlQuery;
                // Runs on the calling thread, so a caller that must not block has to invoke call()
                // from a background thread.
                Cursor cursor = DBUtil.query(database, sqlQuery, false, null);
                try {
                    // All 24 indexes are resolved before reading rows; a missing column throws
                    // here and the finally block still cleans up.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "username");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "password");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "epgUrl");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "epgSyncIntervalHours");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "epgSyncIntervalUserSet");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "epgOffsetHours");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "isEpgFromM3u");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "userDeletedEpgUrl");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "playlistSyncIntervalHours");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "isCombined");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "isEpgCombined");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "allowedKidsGroups");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryFilter");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "includeLive");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "includeVod");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "vpnProfileId");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "hiddenGroups");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "preferM3uLogos");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "useProviderEpg");
                    // Capacity comes from the cursor's row count, so a result with no rows still
                    // yields an empty, non-null list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // Iterates from before the first row to the last, mapping each row in cursor
                    // order; the list keeps that order.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(columnIndexOrThrow);
                        String name = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                        String url = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                        int type = cursor.getInt(columnIndexOrThrow4);
                        String username = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                        String password = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
                        String epgUrl = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                        int epgSyncIntervalHours = cursor.getInt(columnIndexOrThrow8);
                        boolean epgSyncIntervalUserSet = cursor.getInt(columnIndexOrThrow9) != 0;
                        int epgOffsetHours = cursor.getInt(columnIndexOrThrow10);
                        boolean isEpgFromM3u = cursor.getInt(columnIndexOrThrow11) != 0;
                        boolean userDeletedEpgUrl = cursor.getInt(columnIndexOrThrow12) != 0;
                        // A float column, so fractional hours are kept rather than rounded.
                        float playlistSyncIntervalHours = cursor.getFloat(columnIndexOrThrow13);
                        long lastUpdated = cursor.getLong(columnIndexOrThrow14);
                        boolean isCombined = cursor.getInt(columnIndexOrThrow15) != 0;
                        boolean isEpgCombined = cursor.getInt(columnIndexOrThrow16) != 0;
                        // Nullable text column: NULL stays null and any other value is kept as the
                        // stored string, with no parsing here.
                        String allowedKidsGroups = cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17);
                        String categoryFilter = cursor.isNull(columnIndexOrThrow18) ? null : cursor.getString(columnIndexOrThrow18);
                        boolean includeLive = cursor.getInt(columnIndexOrThrow19) != 0;
                        boolean includeVod = cursor.getInt(columnIndexOrThrow20) != 0;
                        String vpnProfileId = cursor.isNull(columnIndexOrThrow21) ? null : cursor.getString(columnIndexOrThrow21);
                        String hiddenGroups = cursor.isNull(columnIndexOrThrow22) ? null : cursor.getString(columnIndexOrThrow22);
                        boolean preferM3uLogos = cursor.getInt(columnIndexOrThrow23) != 0;
                        boolean useProviderEpg = cursor.getInt(columnIndexOrThrow24) != 0;
                        // One entity per row, appended in the order the cursor returns rows, so
                        // any ordering comes only from the SQL.
                        arrayList.add(new PlaylistEntity(id, name, url, type, username, password, epgUrl, epgSyncIntervalHours, epgSyncIntervalUserSet, epgOffsetHours, isEpgFromM3u, userDeletedEpgUrl, playlistSyncIntervalHours, lastUpdated, isCombined, isEpgCombined, allowedKidsGroups, categoryFilter, includeLive, includeVod, vpnProfileId, hiddenGroups, preferM3uLogos, useProviderEpg));
                    }
                    // The list is returned only after the finally block has closed the cursor and
                    // released the query.
                    return arrayList;
                } finally {
                    // Runs on success and on any exception from the lookups or row reads.
                    cursor.close();
                    // The last step of every path through call(); because the query goes back to
                    // Room's pool here, a second call() on this instance would run a query it no
                    // longer owns.
                    sqlQuery.release();
                }
            }
        }
    }
}
