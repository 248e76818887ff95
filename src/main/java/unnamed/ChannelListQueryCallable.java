/*
 * Runs one prepared Room query against the database held by a DAO and turns the resulting cursor
 * into a Java value, picking one of four readers by an integer chosen at construction. Two readers
 * return the first column of the first row as an Integer or null. One builds a list of Channel
 * objects from named columns. One builds a list of GroupCounts from four positional columns. Every
 * reader closes its cursor and then releases the query in a finally block, so each path gives both
 * back even when reading throws.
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
 * A single instance pairs one query with one reader, and call is its only public entry point; the
 * fields are set once in the constructor and never changed.
 */
public final class ChannelListQueryCallable implements Callable {
    /**
     * Only the __db field of this DAO is read, as the database that every reader runs its query
     * on.
     */
    public final ChannelEpgDaoImpl dao;
    /**
     * Every reader releases this query after use, so it is meant to be consumed by a single call.
     */
    public final RoomSQLiteQuery query;

    /**
     * Returns the first column of the first row, boxed. A first row holding 7 gives Integer 7,
     * while an empty result or a NULL in that column gives null.
     */
    private final Object fetchNullableInt() {
        AppDatabase_Impl database = this.dao.__db;
        RoomSQLiteQuery query = this.query;
        // Passing false and null asks Room for the cursor without copying it and without a
        // cancellation signal.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // moveToFirst is tested first, so isNull(0) and getInt(0) are never called on a cursor
            // with no rows; any rows after the first are ignored.
            return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
        } finally {
            // The cursor is closed before the query is released, on success and on exception
            // alike.
            cursor.close();
            query.release();
        }
    }

    /**
     * Same read as the kind 0 reader: first column of the first row as an Integer, or null when
     * there is no row or the value is NULL.
     */
    private final Object fetchNullableIntValue() {
        AppDatabase_Impl database = this.dao.__db;
        RoomSQLiteQuery query = this.query;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Maps every row to a Channel, looking up each column by name once before the loop so the loop
     * works only with cached indexes.
     */
    private final Object fetchChannels() {
        AppDatabase_Impl database = this.dao.__db;
        RoomSQLiteQuery query = this.query;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // getColumnIndexOrThrow throws if the name is absent, so a query whose result lacks
            // any of these 43 columns fails here before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "playlistId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "group");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "epgId");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "tvgName");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseUrl");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseType");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "manifestBaseUrl");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "customHeaders");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "manifestHeaders");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "licenseHeaders");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseFlags");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseData");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "manifestType");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "forceL1");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "clearKeyJson");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "xvipToken");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "customEpgId");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "catchupType");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "catchupDays");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "catchupSource");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "selectedAudioTrack");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "selectedVideoTrack");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor, "plot");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor, "lastPlayedMs");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor, "savedPositionMs");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursor, "totalDurationMs");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursor, "customName");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursor, "channelNumber");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursor, "epgTimeShift");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursor, "tvgCountry");
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursor, "tvgLanguage");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursor, "tvgType");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursor, "tvgEpgId");
            int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursor, "customLogoUrl");
            int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursor, "m3uIndex");
            int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursor, "m3uLogoUrl");
            int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(cursor, "contentHash");
            // The list is sized to the row count. The cursor starts before the first row, so
            // moveToNext visits each row once, and an empty result yields an empty list rather
            // than null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // The id and playlistId columns are read as primitive longs with no null check,
                // unlike the text columns below.
                long j = cursor.getLong(columnIndexOrThrow);
                long j2 = cursor.getLong(columnIndexOrThrow2);
                // Each text column is checked with isNull first, so a SQL NULL becomes a Java null
                // instead of whatever getString would give.
                String string = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                String string2 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                String string3 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                String string4 = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
                String string5 = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                String string6 = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                String string7 = cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9);
                String string8 = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
                String string9 = cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11);
                String string10 = cursor.isNull(columnIndexOrThrow12) ? null : cursor.getString(columnIndexOrThrow12);
                String string11 = cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13);
                String string12 = cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14);
                String string13 = cursor.isNull(columnIndexOrThrow15) ? null : cursor.getString(columnIndexOrThrow15);
                String string14 = cursor.isNull(columnIndexOrThrow16) ? null : cursor.getString(columnIndexOrThrow16);
                String string15 = cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17);
                // forceL1, isHidden and isFavorite are stored as integers and mapped to booleans
                // by comparing with zero: 0 gives false, 1 or 2 gives true.
                boolean z = cursor.getInt(columnIndexOrThrow18) != 0;
                String string16 = cursor.isNull(columnIndexOrThrow19) ? null : cursor.getString(columnIndexOrThrow19);
                String string17 = cursor.isNull(columnIndexOrThrow20) ? null : cursor.getString(columnIndexOrThrow20);
                boolean z2 = cursor.getInt(columnIndexOrThrow21) != 0;
                String string18 = cursor.isNull(columnIndexOrThrow22) ? null : cursor.getString(columnIndexOrThrow22);
                String string19 = cursor.isNull(columnIndexOrThrow23) ? null : cursor.getString(columnIndexOrThrow23);
                // catchupDays is kept nullable as an Integer, so a missing value stays distinct
                // from zero.
                Integer valueOf = cursor.isNull(columnIndexOrThrow24) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow24));
                String string20 = cursor.isNull(columnIndexOrThrow25) ? null : cursor.getString(columnIndexOrThrow25);
                String string21 = cursor.isNull(columnIndexOrThrow26) ? null : cursor.getString(columnIndexOrThrow26);
                String string22 = cursor.isNull(columnIndexOrThrow27) ? null : cursor.getString(columnIndexOrThrow27);
                boolean z3 = cursor.getInt(columnIndexOrThrow28) != 0;
                String string23 = cursor.isNull(columnIndexOrThrow29) ? null : cursor.getString(columnIndexOrThrow29);
                // lastPlayedMs, savedPositionMs and totalDurationMs are read as primitive longs
                // with no null check.
                long j3 = cursor.getLong(columnIndexOrThrow30);
                long j4 = cursor.getLong(columnIndexOrThrow31);
                long j5 = cursor.getLong(columnIndexOrThrow32);
                // Arguments are positional, so their order must match the Channel constructor
                // exactly. The last columns are read inline: channelNumber as a nullable Integer,
                // epgTimeShift as a nullable Float, m3uIndex as a plain int and contentHash as a
                // plain long.
                arrayList.add(new Channel(j, j2, string, string2, string3, string4, string5, string6, string7, string8, string9, string10, string11, string12, string13, string14, string15, z, string16, string17, z2, string18, string19, valueOf, string20, string21, string22, z3, string23, j3, j4, j5, cursor.isNull(columnIndexOrThrow33) ? null : cursor.getString(columnIndexOrThrow33), cursor.isNull(columnIndexOrThrow34) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow34)), cursor.isNull(columnIndexOrThrow35) ? null : Float.valueOf(cursor.getFloat(columnIndexOrThrow35)), cursor.isNull(columnIndexOrThrow36) ? null : cursor.getString(columnIndexOrThrow36), cursor.isNull(columnIndexOrThrow37) ? null : cursor.getString(columnIndexOrThrow37), cursor.isNull(columnIndexOrThrow38) ? null : cursor.getString(columnIndexOrThrow38), cursor.isNull(columnIndexOrThrow39) ? null : cursor.getString(columnIndexOrThrow39), cursor.isNull(columnIndexOrThrow40) ? null : cursor.getString(columnIndexOrThrow40), cursor.getInt(columnIndexOrThrow41), cursor.isNull(columnIndexOrThrow42) ? null : cursor.getString(columnIndexOrThrow42), cursor.getLong(columnIndexOrThrow43)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Builds one GroupCounts per row from columns 0 to 3 by position, so the query must select
     * them in that order: a nullable text value first, then three integers.
     */
    private final Object fetchGroupCounts() {
        AppDatabase_Impl database = this.dao.__db;
        RoomSQLiteQuery query = this.query;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Only column 0 is null-checked. Columns 1 to 3 go straight through getInt, so a
                // row such as ("News", 12, 3, 1) becomes GroupCounts("News", 12, 3, 1).
                arrayList.add(new GroupCounts(cursor.isNull(0) ? null : cursor.getString(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3)));
            }
            // An empty result returns an empty list.
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Selects the reader that call runs.
     */
    public final int kind;

    /**
     * The kind value is stored without any range check; call decides what it means.
     */
    public ChannelListQueryCallable(ChannelEpgDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    /**
     * Runs the chosen reader on the calling thread and returns its result as a plain Object,
     * either an Integer or null, or an ArrayList, so callers must cast it.
     */
    @Override
    public final Object call() {
        // Values 0, 1 and 2 are matched exactly. Every other value, including 3, 7 or any negative
        // number, falls to the default branch and reads group counts.
        switch (this.kind) {
            case 0:
                return fetchNullableInt();
            case 1:
                return fetchNullableIntValue();
            case 2:
                return fetchChannels();
            default:
                return fetchGroupCounts();
        }
    }
}
