/*
 * Runs one prepared Room query against the database held by a ChannelEpgDaoImpl and turns every
 * result row into a Channel, collected in an ArrayList. The constructor stores the DAO, the query
 * and a selector, and call() uses the selector to pick one of two private readers. Both readers
 * look up the same 43 column indexes by name, walk the cursor row by row, and build each Channel
 * from the values in a fixed order. Each reader closes the cursor and releases the query in a
 * finally block, so one instance can serve only one call().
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
 * Implements the raw Callable, so call() is typed as returning Object even though each path
 * returns an ArrayList of Channel. Callers must cast the result.
 */
public final class ChannelListQuery implements Callable {
    /**
     * Source of the database handle that both readers pass to DBUtil.query; only its database
     * field is read here.
     */
    public final ChannelEpgDaoImpl dao;
    /**
     * Prepared statement with its bind arguments already set by the creator; this object releases
     * it at the end of a read, after which it must not be bound or run again.
     */
    public final RoomSQLiteQuery query;

    /**
     * Resolves the column indexes once before the row loop, then reads each row into a Channel. A
     * query that matches no rows gives an empty list, never null. If a column lookup or a read
     * throws, the exception reaches the caller and no list is returned, but the finally block
     * still closes the cursor and releases the query.
     */
    private final Object queryChannels() {
        AppDatabase_Impl appDatabase_Impl = dao.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        // Runs the query with maybeCopy set to false and no cancellation signal, so the live
        // cursor from the database is read directly and the read cannot be cancelled from outside.
        Cursor cursor = DBUtil.query(appDatabase_Impl, roomSQLiteQuery, false, null);
        ArrayList arrayList;
        // Everything that touches the cursor sits inside this try, so the finally block runs
        // whether the lookups and reads finish or throw.
        try {
            // getColumnIndexOrThrow matches the result column by name and throws if it is absent,
            // so the SELECT must return every one of these 43 names. Looking up an index per row
            // would repeat the same name search, so each index is resolved once here.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int playlistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlistId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int groupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int logoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
            int epgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgId");
            int tvgNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvgName");
            int drmLicenseUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseUrl");
            int drmLicenseTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseType");
            int manifestBaseUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "manifestBaseUrl");
            int customHeadersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customHeaders");
            int manifestHeadersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "manifestHeaders");
            int licenseHeadersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "licenseHeaders");
            int drmLicenseFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseFlags");
            int drmLicenseDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseData");
            int manifestTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "manifestType");
            int forceL1Index = CursorUtil.getColumnIndexOrThrow(cursor, "forceL1");
            int clearKeyJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clearKeyJson");
            int xvipTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "xvipToken");
            int isHiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
            int customEpgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customEpgId");
            int catchupTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catchupType");
            int catchupDaysIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catchupDays");
            int catchupSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catchupSource");
            int selectedAudioTrackIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selectedAudioTrack");
            int selectedVideoTrackIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selectedVideoTrack");
            int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
            int plotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plot");
            int lastPlayedMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastPlayedMs");
            int savedPositionMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savedPositionMs");
            int totalDurationMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalDurationMs");
            int customNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customName");
            int channelNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelNumber");
            int epgTimeShiftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgTimeShift");
            int tvgCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvgCountry");
            int tvgLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvgLanguage");
            int tvgTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvgType");
            int tvgEpgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvgEpgId");
            int customLogoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customLogoUrl");
            int m3uIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "m3uIndex");
            int m3uLogoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "m3uLogoUrl");
            int contentHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentHash");
            // Sizes the list to the row count up front, so adding rows never forces the list to
            // grow; for zero rows it allocates an empty list.
            arrayList = new ArrayList<>(cursor.getCount());
            // A fresh cursor sits before the first row, so the first moveToNext lands on row one,
            // and the loop ends when it returns false after the last row.
            while (cursor.moveToNext()) {
                // The two id columns are read as primitive longs with no isNull check, so the
                // mapping assumes these columns always hold a value.
                long id = cursor.getLong(idIndex);
                long playlistId = cursor.getLong(playlistIdIndex);
                // Text columns that can be NULL are checked first, so a SQL NULL stays a Java null
                // instead of being turned into some default string by the cursor.
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String group = cursor.isNull(groupIndex) ? null : cursor.getString(groupIndex);
                String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                String logoUrl = cursor.isNull(logoUrlIndex) ? null : cursor.getString(logoUrlIndex);
                String epgId = cursor.isNull(epgIdIndex) ? null : cursor.getString(epgIdIndex);
                String tvgName = cursor.isNull(tvgNameIndex) ? null : cursor.getString(tvgNameIndex);
                String drmLicenseUrl = cursor.isNull(drmLicenseUrlIndex) ? null : cursor.getString(drmLicenseUrlIndex);
                String drmLicenseType = cursor.isNull(drmLicenseTypeIndex) ? null : cursor.getString(drmLicenseTypeIndex);
                String manifestBaseUrl = cursor.isNull(manifestBaseUrlIndex) ? null : cursor.getString(manifestBaseUrlIndex);
                String customHeaders = cursor.isNull(customHeadersIndex) ? null : cursor.getString(customHeadersIndex);
                String manifestHeaders = cursor.isNull(manifestHeadersIndex) ? null : cursor.getString(manifestHeadersIndex);
                String licenseHeaders = cursor.isNull(licenseHeadersIndex) ? null : cursor.getString(licenseHeadersIndex);
                String drmLicenseFlags = cursor.isNull(drmLicenseFlagsIndex) ? null : cursor.getString(drmLicenseFlagsIndex);
                String drmLicenseData = cursor.isNull(drmLicenseDataIndex) ? null : cursor.getString(drmLicenseDataIndex);
                String manifestType = cursor.isNull(manifestTypeIndex) ? null : cursor.getString(manifestTypeIndex);
                // The flag is stored as an integer and any non-zero value counts as true. For
                // example, 1 and 2 both become true and only 0 becomes false. There is no isNull
                // check here.
                boolean forceL1 = cursor.getInt(forceL1Index) != 0;
                String clearKeyJson = cursor.isNull(clearKeyJsonIndex) ? null : cursor.getString(clearKeyJsonIndex);
                String xvipToken = cursor.isNull(xvipTokenIndex) ? null : cursor.getString(xvipTokenIndex);
                boolean isHidden = cursor.getInt(isHiddenIndex) != 0;
                String customEpgId = cursor.isNull(customEpgIdIndex) ? null : cursor.getString(customEpgIdIndex);
                String catchupType = cursor.isNull(catchupTypeIndex) ? null : cursor.getString(catchupTypeIndex);
                // Boxed as Integer so that a NULL column becomes null and stays distinct from a
                // stored 0 days.
                Integer catchupDays = cursor.isNull(catchupDaysIndex) ? null : Integer.valueOf(cursor.getInt(catchupDaysIndex));
                String catchupSource = cursor.isNull(catchupSourceIndex) ? null : cursor.getString(catchupSourceIndex);
                String selectedAudioTrack = cursor.isNull(selectedAudioTrackIndex) ? null : cursor.getString(selectedAudioTrackIndex);
                String selectedVideoTrack = cursor.isNull(selectedVideoTrackIndex) ? null : cursor.getString(selectedVideoTrackIndex);
                boolean isFavorite = cursor.getInt(isFavoriteIndex) != 0;
                String plot = cursor.isNull(plotIndex) ? null : cursor.getString(plotIndex);
                // The three millisecond values are read as primitive longs with no null check, so
                // the mapping expects numbers in these columns.
                long lastPlayedMs = cursor.getLong(lastPlayedMsIndex);
                long savedPositionMs = cursor.getLong(savedPositionMsIndex);
                long totalDurationMs = cursor.getLong(totalDurationMsIndex);
                String customName = cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex);
                // Like catchupDays, this is boxed so that a missing channel number is null rather
                // than 0.
                Integer channelNumber = cursor.isNull(channelNumberIndex) ? null : Integer.valueOf(cursor.getInt(channelNumberIndex));
                // Read as a float and boxed, so a NULL shift is null, while a stored value such as
                // 1.5 comes back as Float 1.5.
                Float epgTimeShift = cursor.isNull(epgTimeShiftIndex) ? null : Float.valueOf(cursor.getFloat(epgTimeShiftIndex));
                String tvgCountry = cursor.isNull(tvgCountryIndex) ? null : cursor.getString(tvgCountryIndex);
                String tvgLanguage = cursor.isNull(tvgLanguageIndex) ? null : cursor.getString(tvgLanguageIndex);
                String tvgType = cursor.isNull(tvgTypeIndex) ? null : cursor.getString(tvgTypeIndex);
                String tvgEpgId = cursor.isNull(tvgEpgIdIndex) ? null : cursor.getString(tvgEpgIdIndex);
                String customLogoUrl = cursor.isNull(customLogoUrlIndex) ? null : cursor.getString(customLogoUrlIndex);
                // A plain int with no null check, unlike the boxed numeric columns above.
                int m3uIndex = cursor.getInt(m3uIndexIndex);
                String m3uLogoUrl = cursor.isNull(m3uLogoUrlIndex) ? null : cursor.getString(m3uLogoUrlIndex);
                // Read as a primitive long with no null check, like the other numeric columns that
                // are not boxed.
                long contentHash = cursor.getLong(contentHashIndex);
                // The constructor is positional with 43 arguments in the same order as the index
                // lookups above. Many neighbours are Strings, so swapping two of them would still
                // compile but would put values in the wrong fields. Any new column needs a lookup,
                // a read and an argument added in matching places.
                arrayList.add(new Channel(id, playlistId, name, group, url, logoUrl, epgId, tvgName, drmLicenseUrl,
                        drmLicenseType, manifestBaseUrl, customHeaders, manifestHeaders, licenseHeaders,
                        drmLicenseFlags, drmLicenseData, manifestType, forceL1, clearKeyJson, xvipToken, isHidden,
                        customEpgId, catchupType, catchupDays, catchupSource, selectedAudioTrack, selectedVideoTrack,
                        isFavorite, plot, lastPlayedMs, savedPositionMs, totalDurationMs, customName, channelNumber,
                        epgTimeShift, tvgCountry, tvgLanguage, tvgType, tvgEpgId, customLogoUrl, m3uIndex,
                        m3uLogoUrl, contentHash));
            }
        } finally {
            // Closes the cursor before the query is released, whether the loop finished or threw.
            cursor.close();
            // Hands the statement back to Room's query pool. This is why call() should run only
            // once per instance: a second run would use a query that has already been released.
            roomSQLiteQuery.release();
        }
        // Reached only when the try block completes without throwing, so arrayList is assigned by
        // then.
        return arrayList;
    }

    /**
     * Performs the same steps as queryChannels on the same 43 columns, in the same order and with
     * the same null handling, and returns the same kind of list. Changes to the column set or to
     * the Channel argument order have to be made in both readers for the two selector paths to
     * keep giving the same rows.
     */
    private final Object queryChannelsCopy() {
        AppDatabase_Impl appDatabase_Impl = dao.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        // Same direct, non-cancellable cursor as the other reader, since maybeCopy is false and
        // there is no signal.
        Cursor cursor = DBUtil.query(appDatabase_Impl, roomSQLiteQuery, false, null);
        ArrayList arrayList;
        try {
            // As in the other reader, every name must be present in the result or this call throws
            // before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int playlistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlistId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int groupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int logoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
            int epgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgId");
            int tvgNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvgName");
            int drmLicenseUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseUrl");
            int drmLicenseTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseType");
            int manifestBaseUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "manifestBaseUrl");
            int customHeadersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customHeaders");
            int manifestHeadersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "manifestHeaders");
            int licenseHeadersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "licenseHeaders");
            int drmLicenseFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseFlags");
            int drmLicenseDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseData");
            int manifestTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "manifestType");
            int forceL1Index = CursorUtil.getColumnIndexOrThrow(cursor, "forceL1");
            int clearKeyJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clearKeyJson");
            int xvipTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "xvipToken");
            int isHiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
            int customEpgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customEpgId");
            int catchupTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catchupType");
            int catchupDaysIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catchupDays");
            int catchupSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catchupSource");
            int selectedAudioTrackIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selectedAudioTrack");
            int selectedVideoTrackIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selectedVideoTrack");
            int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
            int plotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plot");
            int lastPlayedMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastPlayedMs");
            int savedPositionMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savedPositionMs");
            int totalDurationMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalDurationMs");
            int customNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customName");
            int channelNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelNumber");
            int epgTimeShiftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgTimeShift");
            int tvgCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvgCountry");
            int tvgLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvgLanguage");
            int tvgTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvgType");
            int tvgEpgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvgEpgId");
            int customLogoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customLogoUrl");
            int m3uIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "m3uIndex");
            int m3uLogoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "m3uLogoUrl");
            int contentHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentHash");
            // Presized from the row count, so no rows gives an empty list.
            arrayList = new ArrayList<>(cursor.getCount());
            // Walks from before the first row to past the last, adding one Channel per row.
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long playlistId = cursor.getLong(playlistIdIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String group = cursor.isNull(groupIndex) ? null : cursor.getString(groupIndex);
                String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                String logoUrl = cursor.isNull(logoUrlIndex) ? null : cursor.getString(logoUrlIndex);
                String epgId = cursor.isNull(epgIdIndex) ? null : cursor.getString(epgIdIndex);
                String tvgName = cursor.isNull(tvgNameIndex) ? null : cursor.getString(tvgNameIndex);
                String drmLicenseUrl = cursor.isNull(drmLicenseUrlIndex) ? null : cursor.getString(drmLicenseUrlIndex);
                String drmLicenseType = cursor.isNull(drmLicenseTypeIndex) ? null : cursor.getString(drmLicenseTypeIndex);
                String manifestBaseUrl = cursor.isNull(manifestBaseUrlIndex) ? null : cursor.getString(manifestBaseUrlIndex);
                String customHeaders = cursor.isNull(customHeadersIndex) ? null : cursor.getString(customHeadersIndex);
                String manifestHeaders = cursor.isNull(manifestHeadersIndex) ? null : cursor.getString(manifestHeadersIndex);
                String licenseHeaders = cursor.isNull(licenseHeadersIndex) ? null : cursor.getString(licenseHeadersIndex);
                String drmLicenseFlags = cursor.isNull(drmLicenseFlagsIndex) ? null : cursor.getString(drmLicenseFlagsIndex);
                String drmLicenseData = cursor.isNull(drmLicenseDataIndex) ? null : cursor.getString(drmLicenseDataIndex);
                String manifestType = cursor.isNull(manifestTypeIndex) ? null : cursor.getString(manifestTypeIndex);
                // Non-zero means true, for example 1 becomes true and 0 becomes false.
                boolean forceL1 = cursor.getInt(forceL1Index) != 0;
                String clearKeyJson = cursor.isNull(clearKeyJsonIndex) ? null : cursor.getString(clearKeyJsonIndex);
                String xvipToken = cursor.isNull(xvipTokenIndex) ? null : cursor.getString(xvipTokenIndex);
                boolean isHidden = cursor.getInt(isHiddenIndex) != 0;
                String customEpgId = cursor.isNull(customEpgIdIndex) ? null : cursor.getString(customEpgIdIndex);
                String catchupType = cursor.isNull(catchupTypeIndex) ? null : cursor.getString(catchupTypeIndex);
                // Boxed so that NULL stays null and is not read as 0.
                Integer catchupDays = cursor.isNull(catchupDaysIndex) ? null : Integer.valueOf(cursor.getInt(catchupDaysIndex));
                String catchupSource = cursor.isNull(catchupSourceIndex) ? null : cursor.getString(catchupSourceIndex);
                String selectedAudioTrack = cursor.isNull(selectedAudioTrackIndex) ? null : cursor.getString(selectedAudioTrackIndex);
                String selectedVideoTrack = cursor.isNull(selectedVideoTrackIndex) ? null : cursor.getString(selectedVideoTrackIndex);
                boolean isFavorite = cursor.getInt(isFavoriteIndex) != 0;
                String plot = cursor.isNull(plotIndex) ? null : cursor.getString(plotIndex);
                long lastPlayedMs = cursor.getLong(lastPlayedMsIndex);
                long savedPositionMs = cursor.getLong(savedPositionMsIndex);
                long totalDurationMs = cursor.getLong(totalDurationMsIndex);
                String customName = cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex);
                Integer channelNumber = cursor.isNull(channelNumberIndex) ? null : Integer.valueOf(cursor.getInt(channelNumberIndex));
                // A NULL shift becomes null, otherwise the stored float is boxed.
                Float epgTimeShift = cursor.isNull(epgTimeShiftIndex) ? null : Float.valueOf(cursor.getFloat(epgTimeShiftIndex));
                String tvgCountry = cursor.isNull(tvgCountryIndex) ? null : cursor.getString(tvgCountryIndex);
                String tvgLanguage = cursor.isNull(tvgLanguageIndex) ? null : cursor.getString(tvgLanguageIndex);
                String tvgType = cursor.isNull(tvgTypeIndex) ? null : cursor.getString(tvgTypeIndex);
                String tvgEpgId = cursor.isNull(tvgEpgIdIndex) ? null : cursor.getString(tvgEpgIdIndex);
                String customLogoUrl = cursor.isNull(customLogoUrlIndex) ? null : cursor.getString(customLogoUrlIndex);
                int m3uIndex = cursor.getInt(m3uIndexIndex);
                String m3uLogoUrl = cursor.isNull(m3uLogoUrlIndex) ? null : cursor.getString(m3uLogoUrlIndex);
                long contentHash = cursor.getLong(contentHashIndex);
                // The argument order must match both the lookups above and the order used in
                // queryChannels.
                arrayList.add(new Channel(id, playlistId, name, group, url, logoUrl, epgId, tvgName, drmLicenseUrl,
                        drmLicenseType, manifestBaseUrl, customHeaders, manifestHeaders, licenseHeaders,
                        drmLicenseFlags, drmLicenseData, manifestType, forceL1, clearKeyJson, xvipToken, isHidden,
                        customEpgId, catchupType, catchupDays, catchupSource, selectedAudioTrack, selectedVideoTrack,
                        isFavorite, plot, lastPlayedMs, savedPositionMs, totalDurationMs, customName, channelNumber,
                        epgTimeShift, tvgCountry, tvgLanguage, tvgType, tvgEpgId, customLogoUrl, m3uIndex,
                        m3uLogoUrl, contentHash));
            }
        } finally {
            // The cursor is closed on both the normal path and the exception path.
            cursor.close();
            // After this the query belongs to Room's pool again, so this instance cannot be called
            // again.
            roomSQLiteQuery.release();
        }
        return arrayList;
    }

    /**
     * Selects the reader that call runs.
     */
    public final int kind;

    /**
     * Stores the three values without checking them. The query must already have its arguments
     * bound, because neither reader binds anything before running it.
     */
    public ChannelListQuery(ChannelEpgDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        // Picks the reader by comparing the selector with 0; no other value is checked.
        switch (this.kind) {
            // Only a selector of exactly 0 reaches queryChannels.
            case 0:
                return queryChannels();
            // Every non-zero selector lands here. For example, 1, 2 and -1 all run
            // queryChannelsCopy.
            default:
                return queryChannelsCopy();
        }
    }
}
