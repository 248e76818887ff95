package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.drasatix.player.database.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// Callable that reads channel rows from the Room database and maps each row to a Channel.
public final class ChannelPageCallable implements Callable {
    /**
     * Supplies the database that the query runs against.
     */
    public final ChannelEpgDaoImpl dao;
    /**
     * This query is single-use: it is released after one read.
     */
    public final RoomSQLiteQuery query;

    /**
     * Runs the stored query and turns every row into a Channel, keeping the cursor's row order.
     * Column order in the SELECT does not matter because each value is looked up by name.
     */
    private final Object readChannels() {
        ChannelEpgDaoImpl channelDaoImpl = this.dao;
        AppDatabase_Impl roomDatabase = channelDaoImpl.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        // Passing false for maybeCopy returns the live cursor instead of copying its rows into
        // memory first. The null signal means this query cannot be cancelled once it starts.
        Cursor query = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
        try {
            // Every column index is resolved once, before any row is read, so the loop only does
            // positional reads. getColumnIndexOrThrow throws IllegalArgumentException when the
            // result lacks a named column, so the query must return all 43 columns listed here.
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
            // The list is sized from the row count so it does not grow while filling. An empty
            // result gives an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // id and playlistId, like every other primitive field read in this loop, are read
                // without a null check. These columns are therefore expected to hold a value in
                // every row.
                long j = query.getLong(columnIndexOrThrow);
                long j2 = query.getLong(columnIndexOrThrow2);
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
                // Booleans are stored as integers and any non-zero value counts as true. For
                // example, 1 and 2 both map to true and only 0 maps to false.
                boolean z = query.getInt(columnIndexOrThrow18) != 0;
                String string16 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string17 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                boolean z2 = query.getInt(columnIndexOrThrow21) != 0;
                String string18 = query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22);
                String string19 = query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23);
                // Nullable numeric columns are checked with isNull before reading. This keeps an
                // empty catchupDays as null instead of turning it into 0.
                Integer valueOf = query.isNull(columnIndexOrThrow24) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow24));
                String string20 = query.isNull(columnIndexOrThrow25) ? null : query.getString(columnIndexOrThrow25);
                String string21 = query.isNull(columnIndexOrThrow26) ? null : query.getString(columnIndexOrThrow26);
                String string22 = query.isNull(columnIndexOrThrow27) ? null : query.getString(columnIndexOrThrow27);
                boolean z3 = query.getInt(columnIndexOrThrow28) != 0;
                String string23 = query.isNull(columnIndexOrThrow29) ? null : query.getString(columnIndexOrThrow29);
                // lastPlayedMs, savedPositionMs and totalDurationMs are read as long with no null
                // check. Together with the other primitive fields, this means these columns are
                // not allowed to be absent.
                long j3 = query.getLong(columnIndexOrThrow30);
                long j4 = query.getLong(columnIndexOrThrow31);
                long j5 = query.getLong(columnIndexOrThrow32);
                String string24 = query.isNull(columnIndexOrThrow33) ? null : query.getString(columnIndexOrThrow33);
                Integer valueOf2 = query.isNull(columnIndexOrThrow34) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow34));
                // The same null check on epgTimeShift keeps a missing shift apart from an explicit
                // 0.0.
                Float valueOf3 = query.isNull(columnIndexOrThrow35) ? null : Float.valueOf(query.getFloat(columnIndexOrThrow35));
                String string25 = query.isNull(columnIndexOrThrow36) ? null : query.getString(columnIndexOrThrow36);
                String string26 = query.isNull(columnIndexOrThrow37) ? null : query.getString(columnIndexOrThrow37);
                String string27 = query.isNull(columnIndexOrThrow38) ? null : query.getString(columnIndexOrThrow38);
                String string28 = query.isNull(columnIndexOrThrow39) ? null : query.getString(columnIndexOrThrow39);
                String string29 = query.isNull(columnIndexOrThrow40) ? null : query.getString(columnIndexOrThrow40);
                // m3uIndex is read as a plain int, so unlike channelNumber it has no null state.
                int i = query.getInt(columnIndexOrThrow41);
                // Channel's constructor takes its values by position, so this argument order must
                // stay in step with it. Swapping two String or two long arguments still compiles
                // but stores values in the wrong fields. The last two values, m3uLogoUrl and
                // contentHash, are read inline here rather than into locals.
                arrayList.add(new Channel(j, j2, string, string2, string3, string4, string5, string6, string7, string8, string9, string10, string11, string12, string13, string14, string15, z, string16, string17, z2, string18, string19, valueOf, string20, string21, string22, z3, string23, j3, j4, j5, string24, valueOf2, valueOf3, string25, string26, string27, string28, string29, i, query.isNull(columnIndexOrThrow42) ? null : query.getString(columnIndexOrThrow42), query.getLong(columnIndexOrThrow43)));
            }
            return arrayList;
        } finally {
            // Closing in finally frees the cursor even when a column lookup or a row read throws.
            // The query is released on the same path, whether the method returns normally or not.
            query.close();
            // Releasing hands the query object back to Room's shared pool, so this.query must not
            // be bound or run again afterwards. Both read methods release it, so each instance
            // supports a single read.
            roomSQLiteQuery.release();
        }
    }

    /**
     * Uses the same row mapping as readChannels. Any change to the column list or to Channel's
     * constructor has to be made in both methods.
     */
    private final Object readChannelList() {
        ChannelEpgDaoImpl channelDaoImpl = this.dao;
        AppDatabase_Impl roomDatabase = channelDaoImpl.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        Cursor query = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
        try {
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
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long j = query.getLong(columnIndexOrThrow);
                long j2 = query.getLong(columnIndexOrThrow2);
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
                boolean z = query.getInt(columnIndexOrThrow18) != 0;
                String string16 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string17 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                boolean z2 = query.getInt(columnIndexOrThrow21) != 0;
                String string18 = query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22);
                String string19 = query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23);
                Integer valueOf = query.isNull(columnIndexOrThrow24) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow24));
                String string20 = query.isNull(columnIndexOrThrow25) ? null : query.getString(columnIndexOrThrow25);
                String string21 = query.isNull(columnIndexOrThrow26) ? null : query.getString(columnIndexOrThrow26);
                String string22 = query.isNull(columnIndexOrThrow27) ? null : query.getString(columnIndexOrThrow27);
                boolean z3 = query.getInt(columnIndexOrThrow28) != 0;
                String string23 = query.isNull(columnIndexOrThrow29) ? null : query.getString(columnIndexOrThrow29);
                long j3 = query.getLong(columnIndexOrThrow30);
                long j4 = query.getLong(columnIndexOrThrow31);
                long j5 = query.getLong(columnIndexOrThrow32);
                String string24 = query.isNull(columnIndexOrThrow33) ? null : query.getString(columnIndexOrThrow33);
                Integer valueOf2 = query.isNull(columnIndexOrThrow34) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow34));
                Float valueOf3 = query.isNull(columnIndexOrThrow35) ? null : Float.valueOf(query.getFloat(columnIndexOrThrow35));
                String string25 = query.isNull(columnIndexOrThrow36) ? null : query.getString(columnIndexOrThrow36);
                String string26 = query.isNull(columnIndexOrThrow37) ? null : query.getString(columnIndexOrThrow37);
                String string27 = query.isNull(columnIndexOrThrow38) ? null : query.getString(columnIndexOrThrow38);
                String string28 = query.isNull(columnIndexOrThrow39) ? null : query.getString(columnIndexOrThrow39);
                String string29 = query.isNull(columnIndexOrThrow40) ? null : query.getString(columnIndexOrThrow40);
                int i = query.getInt(columnIndexOrThrow41);
                arrayList.add(new Channel(j, j2, string, string2, string3, string4, string5, string6, string7, string8, string9, string10, string11, string12, string13, string14, string15, z, string16, string17, z2, string18, string19, valueOf, string20, string21, string22, z3, string23, j3, j4, j5, string24, valueOf2, valueOf3, string25, string26, string27, string28, string29, i, query.isNull(columnIndexOrThrow42) ? null : query.getString(columnIndexOrThrow42), query.getLong(columnIndexOrThrow43)));
            }
            return arrayList;
        } finally {
            query.close();
            roomSQLiteQuery.release();
        }
    }

    /**
     * Selects the reader that call runs.
     */
    public final int kind;

    public ChannelPageCallable(ChannelEpgDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return readChannels();
            default:
                return readChannelList();
        }
    }
}
