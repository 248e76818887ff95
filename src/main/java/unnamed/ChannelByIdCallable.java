/*
 * Runs one prepared Room query and turns the first result row into a Channel. The constructor
 * stores the DAO, whose database field supplies the connection, and the query. call() delegates to
 * queryChannel2, which opens a cursor, resolves every column position by name, reads the row and
 * builds the Channel from 43 values in a fixed order. The cursor is closed and the query released
 * in a finally block, so both happen on success, on an empty result and when a column lookup
 * throws.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.drasatix.player.database.AppDatabase_Impl;
import java.util.concurrent.Callable;

/**
 * Holds the two inputs a deferred read needs; because Callable is used as a raw type, call()
 * returns Object rather than Channel.
 */
public final class ChannelByIdCallable implements Callable {
    /**
     * Only its database field is used here, as the connection the query runs against.
     */
    public final ChannelEpgDaoImpl dao;
    /**
     * This class binds no arguments to it; it runs it once and then releases it in the finally
     * block below.
     */
    public final RoomSQLiteQuery query;

    // Maps the first row of the query to a Channel, or returns null when there is no row.
    private final Object queryChannel2() {
        // Declared before the row check and filled by the if/else further down, so it holds either
        // the column's text or null when the Channel is built.
        String tvgEpgId;
        AppDatabase_Impl appDatabase_Impl = this.dao.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        // Passing false means the cursor is not copied into memory first, and null means no
        // cancellation signal, so the cursor stays open against the database until the finally
        // block closes it.
        Cursor query = DBUtil.query(appDatabase_Impl, roomSQLiteQuery, false, null);
        try {
            // Looking up indices by name makes the column order of the SELECT irrelevant; a
            // missing column makes the lookup throw, and these lookups run even when the result
            // has no rows.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "playlistId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "group");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "url");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "logoUrl");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "epgId");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "tvgName");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "drmLicenseUrl");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "drmLicenseType");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "manifestBaseUrl");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "customHeaders");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "manifestHeaders");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "licenseHeaders");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "drmLicenseFlags");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "drmLicenseData");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "manifestType");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "forceL1");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "clearKeyJson");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "xvipToken");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "isHidden");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "customEpgId");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "catchupType");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "catchupDays");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "catchupSource");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "selectedAudioTrack");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "selectedVideoTrack");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "isFavorite");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "plot");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "lastPlayedMs");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "savedPositionMs");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "totalDurationMs");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "customName");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query, "channelNumber");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query, "epgTimeShift");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query, "tvgCountry");
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query, "tvgLanguage");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query, "tvgType");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query, "tvgEpgId");
            int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(query, "customLogoUrl");
            int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(query, "m3uIndex");
            int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(query, "m3uLogoUrl");
            int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(query, "contentHash");
            // Stays null unless a row exists, which is how an unknown id reaches the caller.
            Channel channel = null;
            // moveToFirst returns false for zero rows, so nothing is read; when several rows
            // match, only the first is mapped and the rest are ignored.
            if (query.moveToFirst()) {
                // id and playlistId are read as primitive longs with no null check, so the mapping
                // expects these columns to hold values.
                long j = query.getLong(columnIndexOrThrow);
                long j2 = query.getLong(columnIndexOrThrow2);
                // Each nullable text column is checked with isNull first, so a SQL NULL becomes a
                // Java null rather than whatever getString would return.
                String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string3 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string4 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string5 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string6 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                String string8 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string9 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                String string10 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                String string11 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string12 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string13 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                String string14 = query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16);
                String string15 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                // Flags are stored as integers and any non-zero value counts as true: 1 or 2 gives
                // true, 0 gives false.
                boolean z = query.getInt(columnIndexOrThrow18) != 0;
                String string16 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string17 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                boolean z2 = query.getInt(columnIndexOrThrow21) != 0;
                String string18 = query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22);
                String string19 = query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23);
                // catchupDays is boxed so a missing value stays null and is not confused with 0
                // days.
                Integer valueOf = query.isNull(columnIndexOrThrow24) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow24));
                String string20 = query.isNull(columnIndexOrThrow25) ? null : query.getString(columnIndexOrThrow25);
                String string21 = query.isNull(columnIndexOrThrow26) ? null : query.getString(columnIndexOrThrow26);
                String string22 = query.isNull(columnIndexOrThrow27) ? null : query.getString(columnIndexOrThrow27);
                boolean z3 = query.getInt(columnIndexOrThrow28) != 0;
                String string23 = query.isNull(columnIndexOrThrow29) ? null : query.getString(columnIndexOrThrow29);
                // The three millisecond columns are read as primitive longs, with no null
                // handling, unlike the optional columns around them.
                long j3 = query.getLong(columnIndexOrThrow30);
                long j4 = query.getLong(columnIndexOrThrow31);
                long j5 = query.getLong(columnIndexOrThrow32);
                String string24 = query.isNull(columnIndexOrThrow33) ? null : query.getString(columnIndexOrThrow33);
                Integer valueOf2 = query.isNull(columnIndexOrThrow34) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow34));
                // epgTimeShift is boxed as a Float, so an unset shift stays null instead of
                // becoming 0.0.
                Float valueOf3 = query.isNull(columnIndexOrThrow35) ? null : Float.valueOf(query.getFloat(columnIndexOrThrow35));
                String string25 = query.isNull(columnIndexOrThrow36) ? null : query.getString(columnIndexOrThrow36);
                String string26 = query.isNull(columnIndexOrThrow37) ? null : query.getString(columnIndexOrThrow37);
                String string27 = query.isNull(columnIndexOrThrow38) ? null : query.getString(columnIndexOrThrow38);
                // Same null-to-null rule as the other text columns, only written as a statement
                // instead of a conditional expression.
                if (query.isNull(columnIndexOrThrow39)) {
                    tvgEpgId = null;
                } else {
                    tvgEpgId = query.getString(columnIndexOrThrow39);
                }
                // The last four values are read inline; Java evaluates arguments left to right,
                // and the order here must match the Channel constructor's parameter order, since
                // most neighbours share a type and a swap would not fail to compile.
                channel = new Channel(j, j2, string, string2, string3, string4, string5, string6, string7, string8, string9, string10, string11, string12, string13, string14, string15, z, string16, string17, z2, string18, string19, valueOf, string20, string21, string22, z3, string23, j3, j4, j5, string24, valueOf2, valueOf3, string25, string26, string27, tvgEpgId, query.isNull(columnIndexOrThrow40) ? null : query.getString(columnIndexOrThrow40), query.getInt(columnIndexOrThrow41), query.isNull(columnIndexOrThrow42) ? null : query.getString(columnIndexOrThrow42), query.getLong(columnIndexOrThrow43));
            }
            return channel;
        } finally {
            // The cursor is closed before the query is released, so the cursor's database
            // resources are freed whatever happened in the try block.
            query.close();
            // release hands the query back to Room, so the stored query should not be run again
            // after this call returns.
            roomSQLiteQuery.release();
        }
    }

    /**
     * Only stores the two references; no database work happens until call().
     */
    public ChannelByIdCallable(ChannelEpgDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Returns either the mapped Channel or null when no row matched; exceptions from the query
        // or the column lookups propagate to the caller after cleanup.
        return queryChannel2();
    }
}
