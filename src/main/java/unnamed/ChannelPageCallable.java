/*
 * Runs one prepared Room query against the DAO's database and turns every result row into a
 * Channel, returning them as an ArrayList typed as Object. call() uses the kind value to pick one
 * of two private readers, which have identical bodies. Each reader finds all column positions by
 * name once, walks the cursor row by row, keeps SQL NULLs as Java nulls, and turns integer flags
 * into booleans. In its finally block each reader closes the cursor and then releases the query,
 * so an instance should be called at most once.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// Callable that reads channel rows from the Room database and maps each row to a Channel.
public final class ChannelPageCallable implements Callable {
    /**
     * Only this DAO's database field is used, as the connection the query runs on; nothing else on
     * the DAO is touched.
     */
    public final ChannelEpgDaoImpl dao;
    /**
     * Prepared statement with its arguments already bound by the caller. This callable releases it
     * after one run, so the caller must not reuse or release it again.
     */
    public final RoomSQLiteQuery query;

    /**
     * Opens a cursor for the query and builds one Channel per row in cursor order. For a result
     * with no rows it returns an empty list, never null. It returns Object so call() can hand the
     * list back unchanged.
     */
    private final Object readChannels() {
        // The false argument asks Room not to copy the result into memory first, and the null
        // argument means no cancellation signal, so the read cannot be cancelled from outside.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        // Any exception below, such as a missing column, still reaches the finally block, so the
        // cursor is closed and the query released on every path.
        try {
            // getColumnIndexOrThrow throws if a name is absent, so the query must select all 43
            // columns named here. Because lookup is by name, the SELECT may list them in any
            // order.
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
            // Sizing the list with getCount means it does not need to grow as rows are added; with
            // zero rows it is simply an empty list.
            ArrayList channels = new ArrayList(cursor.getCount());
            // A new cursor sits before its first row, so the first moveToNext lands on row one,
            // and the call returning false ends the loop after the last row.
            while (cursor.moveToNext()) {
                // Both keys are read as primitives with no null check, so the mapping assumes
                // these columns always hold values.
                long id = cursor.getLong(idIndex);
                long playlistId = cursor.getLong(playlistIdIndex);
                // Each text column is checked with isNull first so that an SQL NULL becomes a Java
                // null, leaving Channel to tell an absent value from a stored one.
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
                // Flags are stored as integers: any nonzero value is true and only 0 is false, so
                // 1 and 2 both give true.
                boolean forceL1 = cursor.getInt(forceL1Index) != 0;
                String clearKeyJson = cursor.isNull(clearKeyJsonIndex) ? null : cursor.getString(clearKeyJsonIndex);
                String xvipToken = cursor.isNull(xvipTokenIndex) ? null : cursor.getString(xvipTokenIndex);
                boolean isHidden = cursor.getInt(isHiddenIndex) != 0;
                String customEpgId = cursor.isNull(customEpgIdIndex) ? null : cursor.getString(customEpgIdIndex);
                String catchupType = cursor.isNull(catchupTypeIndex) ? null : cursor.getString(catchupTypeIndex);
                // Kept as a boxed Integer so a NULL count becomes null instead of 0. For example,
                // a stored 7 gives Integer 7 and NULL gives null.
                Integer catchupDays = cursor.isNull(catchupDaysIndex) ? null : Integer.valueOf(cursor.getInt(catchupDaysIndex));
                String catchupSource = cursor.isNull(catchupSourceIndex) ? null : cursor.getString(catchupSourceIndex);
                String selectedAudioTrack = cursor.isNull(selectedAudioTrackIndex) ? null : cursor.getString(selectedAudioTrackIndex);
                String selectedVideoTrack = cursor.isNull(selectedVideoTrackIndex) ? null : cursor.getString(selectedVideoTrackIndex);
                boolean isFavorite = cursor.getInt(isFavoriteIndex) != 0;
                String plot = cursor.isNull(plotIndex) ? null : cursor.getString(plotIndex);
                // These three millisecond values are read as primitive longs with no null check,
                // unlike the nullable numeric columns around them.
                long lastPlayedMs = cursor.getLong(lastPlayedMsIndex);
                long savedPositionMs = cursor.getLong(savedPositionMsIndex);
                long totalDurationMs = cursor.getLong(totalDurationMsIndex);
                String customName = cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex);
                Integer channelNumber = cursor.isNull(channelNumberIndex) ? null : Integer.valueOf(cursor.getInt(channelNumberIndex));
                // Boxed like catchupDays: a stored 1.5 gives Float 1.5 and NULL gives null, so a
                // shift of zero stays distinct from no shift.
                Float epgTimeShift = cursor.isNull(epgTimeShiftIndex) ? null : Float.valueOf(cursor.getFloat(epgTimeShiftIndex));
                String tvgCountry = cursor.isNull(tvgCountryIndex) ? null : cursor.getString(tvgCountryIndex);
                String tvgLanguage = cursor.isNull(tvgLanguageIndex) ? null : cursor.getString(tvgLanguageIndex);
                String tvgType = cursor.isNull(tvgTypeIndex) ? null : cursor.getString(tvgTypeIndex);
                String tvgEpgId = cursor.isNull(tvgEpgIdIndex) ? null : cursor.getString(tvgEpgIdIndex);
                String customLogoUrl = cursor.isNull(customLogoUrlIndex) ? null : cursor.getString(customLogoUrlIndex);
                // Read as a primitive int, so this column is treated as always present.
                int m3uIndex = cursor.getInt(m3uIndexIndex);
                // Arguments are positional and many neighbours are Strings, so swapping two of
                // them would still compile while filling the wrong Channel field. The order here
                // must track the Channel constructor exactly. m3uLogoUrl and contentHash are read
                // inline with the same null rules as the columns above.
                channels.add(new Channel(id, playlistId, name, group, url, logoUrl, epgId, tvgName, drmLicenseUrl, drmLicenseType, manifestBaseUrl, customHeaders, manifestHeaders, licenseHeaders, drmLicenseFlags, drmLicenseData, manifestType, forceL1, clearKeyJson, xvipToken, isHidden, customEpgId, catchupType, catchupDays, catchupSource, selectedAudioTrack, selectedVideoTrack, isFavorite, plot, lastPlayedMs, savedPositionMs, totalDurationMs, customName, channelNumber, epgTimeShift, tvgCountry, tvgLanguage, tvgType, tvgEpgId, customLogoUrl, m3uIndex, cursor.isNull(m3uLogoUrlIndex) ? null : cursor.getString(m3uLogoUrlIndex), cursor.getLong(contentHashIndex)));
            }
            // The list is built before the finally block runs, so closing the cursor does not
            // affect the Channels already made.
            return channels;
        } finally {
            // The cursor is closed before the query is released, so the statement is no longer in
            // use while it is handed back.
            cursor.close();
            // release hands the statement back to Room's shared pool, so this field must not be
            // used again once the method returns.
            query.release();
        }
    }

    /**
     * Has the same body as readChannels: the same column lookups, the same per-row mapping and the
     * same cleanup. It gives an identical list for the same query, and call() runs it for every
     * kind other than 0.
     */
    private final Object readChannelList() {
        // Like readChannels, this opens an uncopied cursor with no cancellation signal on the
        // DAO's database.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Each name must exist in the result set or this throws before any row is read. The
            // finally block still closes the cursor and releases the query in that case.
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
            // The list is pre-sized to the row count. An empty result gives an empty list, not
            // null.
            ArrayList channels = new ArrayList(cursor.getCount());
            // Rows are mapped in cursor order, so the list keeps whatever ORDER BY the query
            // carries.
            while (cursor.moveToNext()) {
                // The keys are read as primitive longs without a null check, as in readChannels.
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
                // Nonzero means true, so a stored 1 gives true and 0 gives false; isHidden and
                // isFavorite below follow the same rule.
                boolean forceL1 = cursor.getInt(forceL1Index) != 0;
                String clearKeyJson = cursor.isNull(clearKeyJsonIndex) ? null : cursor.getString(clearKeyJsonIndex);
                String xvipToken = cursor.isNull(xvipTokenIndex) ? null : cursor.getString(xvipTokenIndex);
                boolean isHidden = cursor.getInt(isHiddenIndex) != 0;
                String customEpgId = cursor.isNull(customEpgIdIndex) ? null : cursor.getString(customEpgIdIndex);
                String catchupType = cursor.isNull(catchupTypeIndex) ? null : cursor.getString(catchupTypeIndex);
                // catchupDays stays a boxed Integer so NULL maps to null rather than 0.
                Integer catchupDays = cursor.isNull(catchupDaysIndex) ? null : Integer.valueOf(cursor.getInt(catchupDaysIndex));
                String catchupSource = cursor.isNull(catchupSourceIndex) ? null : cursor.getString(catchupSourceIndex);
                String selectedAudioTrack = cursor.isNull(selectedAudioTrackIndex) ? null : cursor.getString(selectedAudioTrackIndex);
                String selectedVideoTrack = cursor.isNull(selectedVideoTrackIndex) ? null : cursor.getString(selectedVideoTrackIndex);
                boolean isFavorite = cursor.getInt(isFavoriteIndex) != 0;
                String plot = cursor.isNull(plotIndex) ? null : cursor.getString(plotIndex);
                // These timing columns are read as plain longs, so they are assumed never to be
                // NULL.
                long lastPlayedMs = cursor.getLong(lastPlayedMsIndex);
                long savedPositionMs = cursor.getLong(savedPositionMsIndex);
                long totalDurationMs = cursor.getLong(totalDurationMsIndex);
                String customName = cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex);
                // channelNumber and epgTimeShift keep SQL NULL as null through boxing, while a
                // stored 12 gives Integer 12.
                Integer channelNumber = cursor.isNull(channelNumberIndex) ? null : Integer.valueOf(cursor.getInt(channelNumberIndex));
                Float epgTimeShift = cursor.isNull(epgTimeShiftIndex) ? null : Float.valueOf(cursor.getFloat(epgTimeShiftIndex));
                String tvgCountry = cursor.isNull(tvgCountryIndex) ? null : cursor.getString(tvgCountryIndex);
                String tvgLanguage = cursor.isNull(tvgLanguageIndex) ? null : cursor.getString(tvgLanguageIndex);
                String tvgType = cursor.isNull(tvgTypeIndex) ? null : cursor.getString(tvgTypeIndex);
                String tvgEpgId = cursor.isNull(tvgEpgIdIndex) ? null : cursor.getString(tvgEpgIdIndex);
                String customLogoUrl = cursor.isNull(customLogoUrlIndex) ? null : cursor.getString(customLogoUrlIndex);
                // m3uIndex is read as an int with no null check.
                int m3uIndex = cursor.getInt(m3uIndexIndex);
                // The Channel is built from positional arguments in exactly the order used by
                // readChannels. m3uLogoUrl and contentHash are read inline as the last two.
                channels.add(new Channel(id, playlistId, name, group, url, logoUrl, epgId, tvgName, drmLicenseUrl, drmLicenseType, manifestBaseUrl, customHeaders, manifestHeaders, licenseHeaders, drmLicenseFlags, drmLicenseData, manifestType, forceL1, clearKeyJson, xvipToken, isHidden, customEpgId, catchupType, catchupDays, catchupSource, selectedAudioTrack, selectedVideoTrack, isFavorite, plot, lastPlayedMs, savedPositionMs, totalDurationMs, customName, channelNumber, epgTimeShift, tvgCountry, tvgLanguage, tvgType, tvgEpgId, customLogoUrl, m3uIndex, cursor.isNull(m3uLogoUrlIndex) ? null : cursor.getString(m3uLogoUrlIndex), cursor.getLong(contentHashIndex)));
            }
            // The finished list is returned, and the finally block then closes the cursor and
            // releases the query.
            return channels;
        } finally {
            cursor.close();
            // After this release the query field must not be used again, so a second call on the
            // same instance would work with a statement it no longer owns.
            query.release();
        }
    }

    /**
     * Selects the reader that call runs.
     */
    public final int kind;

    /**
     * Stores the three values without checks. Passing kind 0 makes call() run readChannels, and
     * any other value runs readChannelList.
     */
    public ChannelPageCallable(ChannelEpgDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    /**
     * Runs the whole read synchronously on the calling thread and returns the raw list. Because
     * the reader releases the query, each instance should be called only once.
     */
    @Override
    public final Object call() {
        // Only 0 is matched explicitly, so kind 1, 2 or a negative value all fall to the default
        // branch; for example, kind 0 gives readChannels and kind 5 gives readChannelList.
        switch (this.kind) {
            case 0:
                return readChannels();
            default:
                return readChannelList();
        }
    }
}
