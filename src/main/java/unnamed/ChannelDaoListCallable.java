package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.drasatix.player.database.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Holds a channel DAO and a prepared Room query. Each method runs the query once and maps every
 * result row, 43 columns wide, to one Channel.
 */
public final class ChannelDaoListCallable implements Callable {
    /**
     * Only its database handle is used here, to execute the query.
     */
    public final ChannelEpgDaoImpl dao;
    /**
     * Owned by this object: the finally blocks release it, so it must not be shared with other
     * callers.
     */
    public final RoomSQLiteQuery query;

    /**
     * Runs the query and maps every row to a Channel; the cursor is closed and the query released afterwards.
     */
    private final Object readChannels() {
        RoomSQLiteQuery query = this.query;

        AppDatabase_Impl appDatabase = dao.database;
        String str = "id";
        // false asks DBUtil not to copy the result into an in-memory cursor, and null passes no
        // cancellation signal. The read cannot be cancelled once it starts.
        Cursor query3 = DBUtil.query(appDatabase, query, false, null);

        try {
            // Every column index is looked up once, before the loop, so rows are read by position.
            // If the query's projection lacks any of these names, this throws
            // IllegalArgumentException before a row is read. The finally block still closes the
            // cursor and releases the query.
            int index = CursorUtil.getColumnIndexOrThrow(query3, str);
            int index2 = CursorUtil.getColumnIndexOrThrow(query3, "playlistId");
            int index3 = CursorUtil.getColumnIndexOrThrow(query3, "name");
            int index4 = CursorUtil.getColumnIndexOrThrow(query3, "group");
            int index5 = CursorUtil.getColumnIndexOrThrow(query3, "url");
            int index6 = CursorUtil.getColumnIndexOrThrow(query3, "logoUrl");
            int index7 = CursorUtil.getColumnIndexOrThrow(query3, "epgId");
            int index8 = CursorUtil.getColumnIndexOrThrow(query3, "tvgName");
            int index9 = CursorUtil.getColumnIndexOrThrow(query3, "drmLicenseUrl");
            int index10 = CursorUtil.getColumnIndexOrThrow(query3, "drmLicenseType");
            int index11 = CursorUtil.getColumnIndexOrThrow(query3, "manifestBaseUrl");
            int index12 = CursorUtil.getColumnIndexOrThrow(query3, "customHeaders");
            int index13 = CursorUtil.getColumnIndexOrThrow(query3, "manifestHeaders");
            int index14 = CursorUtil.getColumnIndexOrThrow(query3, "licenseHeaders");
            int index15 = CursorUtil.getColumnIndexOrThrow(query3, "drmLicenseFlags");
            int index16 = CursorUtil.getColumnIndexOrThrow(query3, "drmLicenseData");
            int index17 = CursorUtil.getColumnIndexOrThrow(query3, "manifestType");
            int index18 = CursorUtil.getColumnIndexOrThrow(query3, "forceL1");
            int index19 = CursorUtil.getColumnIndexOrThrow(query3, "clearKeyJson");
            int index20 = CursorUtil.getColumnIndexOrThrow(query3, "xvipToken");
            int index21 = CursorUtil.getColumnIndexOrThrow(query3, "isHidden");
            int index22 = CursorUtil.getColumnIndexOrThrow(query3, "customEpgId");
            int index23 = CursorUtil.getColumnIndexOrThrow(query3, "catchupType");
            int index24 = CursorUtil.getColumnIndexOrThrow(query3, "catchupDays");
            int index25 = CursorUtil.getColumnIndexOrThrow(query3, "catchupSource");
            int index26 = CursorUtil.getColumnIndexOrThrow(query3, "selectedAudioTrack");
            int index27 = CursorUtil.getColumnIndexOrThrow(query3, "selectedVideoTrack");
            int index28 = CursorUtil.getColumnIndexOrThrow(query3, "isFavorite");
            int index29 = CursorUtil.getColumnIndexOrThrow(query3, "plot");
            int index30 = CursorUtil.getColumnIndexOrThrow(query3, "lastPlayedMs");
            int index31 = CursorUtil.getColumnIndexOrThrow(query3, "savedPositionMs");
            int index32 = CursorUtil.getColumnIndexOrThrow(query3, "totalDurationMs");
            int index33 = CursorUtil.getColumnIndexOrThrow(query3, "customName");
            int index34 = CursorUtil.getColumnIndexOrThrow(query3, "channelNumber");
            int index35 = CursorUtil.getColumnIndexOrThrow(query3, "epgTimeShift");
            int index36 = CursorUtil.getColumnIndexOrThrow(query3, "tvgCountry");
            int index37 = CursorUtil.getColumnIndexOrThrow(query3, "tvgLanguage");
            int index38 = CursorUtil.getColumnIndexOrThrow(query3, "tvgType");
            int index39 = CursorUtil.getColumnIndexOrThrow(query3, "tvgEpgId");
            int index40 = CursorUtil.getColumnIndexOrThrow(query3, "customLogoUrl");
            int index41 = CursorUtil.getColumnIndexOrThrow(query3, "m3uIndex");
            int index42 = CursorUtil.getColumnIndexOrThrow(query3, "m3uLogoUrl");
            int index43 = CursorUtil.getColumnIndexOrThrow(query3, "contentHash");
            // Sized from the row count up front. An empty result returns an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(query3.getCount());
            while (query3.moveToNext()) {
                // id and playlistId are read with getLong and no null check, so the mapping relies
                // on both columns always holding a value.
                long j = query3.getLong(index);

                long j2 = query3.getLong(index2);

                // Text columns turn SQL NULL into Java null, not into an empty string. Every
                // String argument passed to Channel may therefore be null.
                String string = query3.isNull(index3) ? null : query3.getString(index3);

                String string2 = query3.isNull(index4) ? null : query3.getString(index4);

                String string3 = query3.isNull(index5) ? null : query3.getString(index5);

                String string4 = query3.isNull(index6) ? null : query3.getString(index6);

                String string5 = query3.isNull(index7) ? null : query3.getString(index7);

                String string6 = query3.isNull(index8) ? null : query3.getString(index8);

                String string7 = query3.isNull(index9) ? null : query3.getString(index9);

                String string8 = query3.isNull(index10) ? null : query3.getString(index10);

                String string9 = query3.isNull(index11) ? null : query3.getString(index11);

                String string10 = query3.isNull(index12) ? null : query3.getString(index12);

                String string11 = query3.isNull(index13) ? null : query3.getString(index13);

                String string12 = query3.isNull(index14) ? null : query3.getString(index14);

                String string13 = query3.isNull(index15) ? null : query3.getString(index15);

                String string14 = query3.isNull(index16) ? null : query3.getString(index16);

                String string15 = query3.isNull(index17) ? null : query3.getString(index17);

                // Flags are stored as integers and read without a null check. Any nonzero value,
                // such as 1 or -1, becomes true, and 0 becomes false.
                int i3 = query3.getInt(index18);
                boolean z = i3 != 0;

                String string16 = query3.isNull(index19) ? null : query3.getString(index19);

                String string17 = query3.isNull(index20) ? null : query3.getString(index20);

                int i4 = query3.getInt(index21);
                boolean z2 = i4 != 0;

                String string18 = query3.isNull(index22) ? null : query3.getString(index22);

                String string19 = query3.isNull(index23) ? null : query3.getString(index23);

                // Boxed so that SQL NULL stays distinct from a stored 0. A catchupDays of 0 and a
                // missing catchupDays reach Channel as 0 and null respectively.
                Integer numValueOf = query3.isNull(index24) ? null : Integer.valueOf(query3.getInt(index24));

                String string20 = query3.isNull(index25) ? null : query3.getString(index25);

                String string21 = query3.isNull(index26) ? null : query3.getString(index26);

                String string22 = query3.isNull(index27) ? null : query3.getString(index27);

                int i5 = query3.getInt(index28);
                boolean z3 = i5 != 0;

                String string23 = query3.isNull(index29) ? null : query3.getString(index29);

                // The three millisecond values are plain longs with no null check, so each must
                // always hold a value.
                long j3 = query3.getLong(index30);

                long j4 = query3.getLong(index31);

                long j5 = query3.getLong(index32);

                String string24 = query3.isNull(index33) ? null : query3.getString(index33);

                Integer numValueOf2 = query3.isNull(index34) ? null : Integer.valueOf(query3.getInt(index34));

                // Same treatment as the boxed integers: a stored 0.0 becomes Float 0.0, while NULL
                // becomes null.
                Float fValueOf = query3.isNull(index35) ? null : Float.valueOf(query3.getFloat(index35));

                String string25 = query3.isNull(index36) ? null : query3.getString(index36);

                String string26 = query3.isNull(index37) ? null : query3.getString(index37);

                String string27 = query3.isNull(index38) ? null : query3.getString(index38);

                String string28 = query3.isNull(index39) ? null : query3.getString(index39);

                String string29 = query3.isNull(index40) ? null : query3.getString(index40);

                // m3uIndex is a plain int with no null check, unlike channelNumber, which is
                // nullable.
                int i7 = query3.getInt(index41);

                int i8 = index42;
                String string30 = query3.isNull(i8) ? null : query3.getString(i8);

                int i9 = index43;
                // contentHash is read as a long with no null check, so it must always hold a
                // value.
                long j6 = query3.getLong(i9);

                // Channel's constructor is positional and its arguments follow the column order
                // above exactly. Adding, removing or reordering a column means editing the index
                // list, the reads and this argument list together. Fifteen consecutive String
                // arguments share a type, so swapping two of them still compiles and only shows up
                // as wrong data.
                Channel channel = new Channel(j, j2, string, string2, string3, string4, string5, string6, string7, string8, string9, string10, string11, string12, string13, string14, string15, z, string16, string17, z2, string18, string19, numValueOf, string20, string21, string22, z3, string23, j3, j4, j5, string24, numValueOf2, fValueOf, string25, string26, string27, string28, string29, i7, string30, j6);
                arrayList.add(channel);
            }

            return arrayList;

        } finally {
            query3.close();
            // Releasing hands the statement and its bindings back to Room's shared pool. After
            // either method returns, this object's query must not be bound or run again, so each
            // instance serves one read in total.
            query.release();
        }
    }



    /**
     * This is the same row-to-Channel mapping as readChannels, step for step, over the same query
     * field. Because both methods release that query, only one of them may run on a given
     * instance.
     */
    private final Object readAllChannels() {
        RoomSQLiteQuery query = this.query;

        Cursor query3 = DBUtil.query(dao.database, query, false, null);

        try {
            int index = CursorUtil.getColumnIndexOrThrow(query3, "id");
            int index2 = CursorUtil.getColumnIndexOrThrow(query3, "playlistId");
            int index3 = CursorUtil.getColumnIndexOrThrow(query3, "name");
            int index4 = CursorUtil.getColumnIndexOrThrow(query3, "group");
            int index5 = CursorUtil.getColumnIndexOrThrow(query3, "url");
            int index6 = CursorUtil.getColumnIndexOrThrow(query3, "logoUrl");
            int index7 = CursorUtil.getColumnIndexOrThrow(query3, "epgId");
            int index8 = CursorUtil.getColumnIndexOrThrow(query3, "tvgName");
            int index9 = CursorUtil.getColumnIndexOrThrow(query3, "drmLicenseUrl");
            int index10 = CursorUtil.getColumnIndexOrThrow(query3, "drmLicenseType");
            int index11 = CursorUtil.getColumnIndexOrThrow(query3, "manifestBaseUrl");
            int index12 = CursorUtil.getColumnIndexOrThrow(query3, "customHeaders");
            int index13 = CursorUtil.getColumnIndexOrThrow(query3, "manifestHeaders");
            int index14 = CursorUtil.getColumnIndexOrThrow(query3, "licenseHeaders");
            int index15 = CursorUtil.getColumnIndexOrThrow(query3, "drmLicenseFlags");
            int index16 = CursorUtil.getColumnIndexOrThrow(query3, "drmLicenseData");
            int index17 = CursorUtil.getColumnIndexOrThrow(query3, "manifestType");
            int index18 = CursorUtil.getColumnIndexOrThrow(query3, "forceL1");
            int index19 = CursorUtil.getColumnIndexOrThrow(query3, "clearKeyJson");
            int index20 = CursorUtil.getColumnIndexOrThrow(query3, "xvipToken");
            int index21 = CursorUtil.getColumnIndexOrThrow(query3, "isHidden");
            int index22 = CursorUtil.getColumnIndexOrThrow(query3, "customEpgId");
            int index23 = CursorUtil.getColumnIndexOrThrow(query3, "catchupType");
            int index24 = CursorUtil.getColumnIndexOrThrow(query3, "catchupDays");
            int index25 = CursorUtil.getColumnIndexOrThrow(query3, "catchupSource");
            int index26 = CursorUtil.getColumnIndexOrThrow(query3, "selectedAudioTrack");
            int index27 = CursorUtil.getColumnIndexOrThrow(query3, "selectedVideoTrack");
            int index28 = CursorUtil.getColumnIndexOrThrow(query3, "isFavorite");
            int index29 = CursorUtil.getColumnIndexOrThrow(query3, "plot");
            int index30 = CursorUtil.getColumnIndexOrThrow(query3, "lastPlayedMs");
            int index31 = CursorUtil.getColumnIndexOrThrow(query3, "savedPositionMs");
            int index32 = CursorUtil.getColumnIndexOrThrow(query3, "totalDurationMs");
            int index33 = CursorUtil.getColumnIndexOrThrow(query3, "customName");
            int index34 = CursorUtil.getColumnIndexOrThrow(query3, "channelNumber");
            int index35 = CursorUtil.getColumnIndexOrThrow(query3, "epgTimeShift");
            int index36 = CursorUtil.getColumnIndexOrThrow(query3, "tvgCountry");
            int index37 = CursorUtil.getColumnIndexOrThrow(query3, "tvgLanguage");
            int index38 = CursorUtil.getColumnIndexOrThrow(query3, "tvgType");
            int index39 = CursorUtil.getColumnIndexOrThrow(query3, "tvgEpgId");
            int index40 = CursorUtil.getColumnIndexOrThrow(query3, "customLogoUrl");
            int index41 = CursorUtil.getColumnIndexOrThrow(query3, "m3uIndex");
            int index42 = CursorUtil.getColumnIndexOrThrow(query3, "m3uLogoUrl");
            int index43 = CursorUtil.getColumnIndexOrThrow(query3, "contentHash");
            // Same capacity rule as readChannels: an empty result returns an empty list.
            ArrayList arrayList = new ArrayList(query3.getCount());
            while (query3.moveToNext()) {
                long j = query3.getLong(index);

                long j2 = query3.getLong(index2);

                String string = query3.isNull(index3) ? null : query3.getString(index3);

                String string2 = query3.isNull(index4) ? null : query3.getString(index4);

                String string3 = query3.isNull(index5) ? null : query3.getString(index5);

                String string4 = query3.isNull(index6) ? null : query3.getString(index6);

                String string5 = query3.isNull(index7) ? null : query3.getString(index7);

                String string6 = query3.isNull(index8) ? null : query3.getString(index8);

                String string7 = query3.isNull(index9) ? null : query3.getString(index9);

                String string8 = query3.isNull(index10) ? null : query3.getString(index10);

                String string9 = query3.isNull(index11) ? null : query3.getString(index11);

                String string10 = query3.isNull(index12) ? null : query3.getString(index12);

                String string11 = query3.isNull(index13) ? null : query3.getString(index13);

                String string12 = query3.isNull(index14) ? null : query3.getString(index14);

                String string13 = query3.isNull(index15) ? null : query3.getString(index15);

                String string14 = query3.isNull(index16) ? null : query3.getString(index16);

                String string15 = query3.isNull(index17) ? null : query3.getString(index17);

                int i3 = query3.getInt(index18);
                boolean z = i3 != 0;

                String string16 = query3.isNull(index19) ? null : query3.getString(index19);

                String string17 = query3.isNull(index20) ? null : query3.getString(index20);

                int i4 = query3.getInt(index21);
                boolean z2 = i4 != 0;

                String string18 = query3.isNull(index22) ? null : query3.getString(index22);

                String string19 = query3.isNull(index23) ? null : query3.getString(index23);

                Integer numValueOf = query3.isNull(index24) ? null : Integer.valueOf(query3.getInt(index24));

                String string20 = query3.isNull(index25) ? null : query3.getString(index25);

                String string21 = query3.isNull(index26) ? null : query3.getString(index26);

                String string22 = query3.isNull(index27) ? null : query3.getString(index27);

                int i5 = query3.getInt(index28);
                boolean z3 = i5 != 0;

                String string23 = query3.isNull(index29) ? null : query3.getString(index29);

                long j3 = query3.getLong(index30);

                long j4 = query3.getLong(index31);

                long j5 = query3.getLong(index32);

                String string24 = query3.isNull(index33) ? null : query3.getString(index33);

                Integer numValueOf2 = query3.isNull(index34) ? null : Integer.valueOf(query3.getInt(index34));

                Float fValueOf = query3.isNull(index35) ? null : Float.valueOf(query3.getFloat(index35));

                String string25 = query3.isNull(index36) ? null : query3.getString(index36);

                String string26 = query3.isNull(index37) ? null : query3.getString(index37);

                String string27 = query3.isNull(index38) ? null : query3.getString(index38);

                String string28 = query3.isNull(index39) ? null : query3.getString(index39);

                String string29 = query3.isNull(index40) ? null : query3.getString(index40);

                int i7 = query3.getInt(index41);

                int i8 = index42;
                String string30 = query3.isNull(i8) ? null : query3.getString(i8);

                int i9 = index43;
                long j6 = query3.getLong(i9);

                // Same positional order as the column lookups above; any change must be mirrored
                // in readChannels.
                Channel channel = new Channel(j, j2, string, string2, string3, string4, string5, string6, string7, string8, string9, string10, string11, string12, string13, string14, string15, z, string16, string17, z2, string18, string19, numValueOf, string20, string21, string22, z3, string23, j3, j4, j5, string24, numValueOf2, fValueOf, string25, string26, string27, string28, string29, i7, string30, j6);
                arrayList.add(channel);
            }

            return arrayList;

        } finally {
            query3.close();
            // Runs even when a column lookup or a row read throws, so the pooled query is always
            // handed back.
            query.release();
        }
    }

    /**
     * Selects the reader that call runs.
     */
    public final int kind;

    public ChannelDaoListCallable(ChannelEpgDaoImpl dao, RoomSQLiteQuery query, int kind) {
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
                return readAllChannels();
        }
    }
}
