/*
 * Runs a Room SQL query on a background-callable task and turns every result row into a Channel,
 * returning them as an ArrayList in cursor order. A caller builds the task with the DAO, a
 * prepared RoomSQLiteQuery and a kind number, then calls call(), which sends kind 0 to
 * loadChannels and every other kind to readChannels. The two readers have identical bodies: each
 * opens a cursor on the DAO's database, resolves all 43 column indexes by name, copies each row
 * field by field, and in a finally block closes the cursor and releases the query. The query
 * object is shared by both paths, and it is released when call() finishes, whether the read
 * succeeded or threw.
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
 * Raw Callable whose call() result is an ArrayList of Channel typed as Object, so callers cast it
 * themselves. The instance holds no mutable state; everything it needs arrives through the
 * constructor.
 */
public final class ChannelGroupQuery implements Callable {
    /**
     * Selects the reader in call(): 0 picks loadChannels and any other value, negative ones
     * included, picks readChannels.
     */
    public final int queryKind;
    /**
     * Source of the database handle; only its database field is read here.
     */
    public final ChannelEpgDaoImpl dao;
    /**
     * Prepared statement with its bind arguments already set by the caller; it is released after
     * one run, in the finally block of whichever reader runs.
     */
    public final RoomSQLiteQuery query;

    /**
     * Reads the whole result into memory in one pass and returns the list; used when queryKind is
     * 0.
     */
    private final Object loadChannels() {
        AppDatabase_Impl database = this.dao.database;
        RoomSQLiteQuery sqlQuery = this.query;
        // maybeCopy is false, so the live database cursor is returned rather than a copied one,
        // and passing null means the query cannot be cancelled through a signal.
        Cursor cursor = DBUtil.query(database, sqlQuery, false, null);
        try {
            // Column indexes are looked up once before the loop instead of per row.
            // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent, so a
            // result set missing any of these 43 columns fails before any row is read, and the
            // finally block still closes the cursor and releases the query.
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
            // getCount is only the initial capacity; an empty result gives an empty list, never
            // null.
            ArrayList channels = new ArrayList(cursor.getCount());
            // A new cursor sits before the first row, so the first moveToNext lands on row one;
            // the loop stops when moveToNext returns false after the last row.
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long playlistId = cursor.getLong(playlistIdIndex);
                // Text columns are checked with isNull first so a SQL NULL stays a Java null; the
                // same pattern repeats for every nullable String below.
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
                // Booleans are stored as integers and read without a null check: 0 becomes false
                // and any nonzero value, for example 1 or 2, becomes true.
                boolean forceL1 = cursor.getInt(forceL1Index) != 0;
                String clearKeyJson = cursor.isNull(clearKeyJsonIndex) ? null : cursor.getString(clearKeyJsonIndex);
                String xvipToken = cursor.isNull(xvipTokenIndex) ? null : cursor.getString(xvipTokenIndex);
                boolean isHidden = cursor.getInt(isHiddenIndex) != 0;
                String customEpgId = cursor.isNull(customEpgIdIndex) ? null : cursor.getString(customEpgIdIndex);
                String catchupType = cursor.isNull(catchupTypeIndex) ? null : cursor.getString(catchupTypeIndex);
                // Boxed only when present, so a NULL catchupDays stays null and is distinguishable
                // from a stored 0 days.
                Integer catchupDays = cursor.isNull(catchupDaysIndex) ? null : Integer.valueOf(cursor.getInt(catchupDaysIndex));
                String catchupSource = cursor.isNull(catchupSourceIndex) ? null : cursor.getString(catchupSourceIndex);
                String selectedAudioTrack = cursor.isNull(selectedAudioTrackIndex) ? null : cursor.getString(selectedAudioTrackIndex);
                String selectedVideoTrack = cursor.isNull(selectedVideoTrackIndex) ? null : cursor.getString(selectedVideoTrackIndex);
                boolean isFavorite = cursor.getInt(isFavoriteIndex) != 0;
                String plot = cursor.isNull(plotIndex) ? null : cursor.getString(plotIndex);
                // These three millisecond values are read as primitive longs with no null check,
                // so the columns are expected to always hold a number.
                long lastPlayedMs = cursor.getLong(lastPlayedMsIndex);
                long savedPositionMs = cursor.getLong(savedPositionMsIndex);
                long totalDurationMs = cursor.getLong(totalDurationMsIndex);
                String customName = cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex);
                // Optional number kept boxed; a stored 7 becomes Integer 7 and a NULL stays null.
                Integer channelNumber = cursor.isNull(channelNumberIndex) ? null : Integer.valueOf(cursor.getInt(channelNumberIndex));
                // A stored REAL such as 1.5 becomes Float 1.5; NULL stays null rather than
                // collapsing to 0.0.
                Float epgTimeShift = cursor.isNull(epgTimeShiftIndex) ? null : Float.valueOf(cursor.getFloat(epgTimeShiftIndex));
                String tvgCountry = cursor.isNull(tvgCountryIndex) ? null : cursor.getString(tvgCountryIndex);
                String tvgLanguage = cursor.isNull(tvgLanguageIndex) ? null : cursor.getString(tvgLanguageIndex);
                String tvgType = cursor.isNull(tvgTypeIndex) ? null : cursor.getString(tvgTypeIndex);
                String tvgEpgId = cursor.isNull(tvgEpgIdIndex) ? null : cursor.getString(tvgEpgIdIndex);
                String customLogoUrl = cursor.isNull(customLogoUrlIndex) ? null : cursor.getString(customLogoUrlIndex);
                // Plain int with no null check, unlike channelNumber above, so this column is
                // expected to be non-null.
                int m3uIndex = cursor.getInt(m3uIndexIndex);
                String m3uLogoUrl = cursor.isNull(m3uLogoUrlIndex) ? null : cursor.getString(m3uLogoUrlIndex);
                // Read as a primitive long; this is the last of the 43 columns resolved before the
                // loop.
                long contentHash = cursor.getLong(contentHashIndex);
                // Channel takes every value positionally, in the same order as the index lookups
                // above, so adding, removing or reordering a column means changing the lookup, the
                // read and this argument list together in both readers.
                channels.add(new Channel(id, playlistId, name, group, url, logoUrl, epgId, tvgName, drmLicenseUrl, drmLicenseType, manifestBaseUrl, customHeaders, manifestHeaders, licenseHeaders, drmLicenseFlags, drmLicenseData, manifestType, forceL1, clearKeyJson, xvipToken, isHidden, customEpgId, catchupType, catchupDays, catchupSource, selectedAudioTrack, selectedVideoTrack, isFavorite, plot, lastPlayedMs, savedPositionMs, totalDurationMs, customName, channelNumber, epgTimeShift, tvgCountry, tvgLanguage, tvgType, tvgEpgId, customLogoUrl, m3uIndex, m3uLogoUrl, contentHash));
            }
            // Returned before the finally block runs, so the list is complete while the cursor is
            // closed right after.
            return channels;
        } finally {
            // Closing in finally frees the cursor even when a column lookup or a row read throws.
            cursor.close();
            // Release comes after close, once nothing more will be read through the statement; it
            // also runs on failure, so the caller never has to release the query.
            sqlQuery.release();
        }
    }

    /**
     * Reader used for every queryKind other than 0; its body matches loadChannels line for line,
     * with the same column set, null handling, Channel argument order and cleanup, so a schema
     * change has to be applied here as well.
     */
    private final Object readChannels() {
        AppDatabase_Impl database = this.dao.database;
        RoomSQLiteQuery sqlQuery = this.query;
        // Uses the same shared query field as loadChannels; only one of the two readers runs per
        // call, so the statement is consumed once per call().
        Cursor cursor = DBUtil.query(database, sqlQuery, false, null);
        try {
            // Same by-name lookup as in loadChannels; any column missing from the result throws
            // here before a single row is copied.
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
            // Initial capacity only; zero rows yields an empty list.
            ArrayList channels = new ArrayList(cursor.getCount());
            // Iterates from before the first row to past the last, adding one Channel per row in
            // cursor order.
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
                // Integer-to-boolean conversion without a null check: 0 gives false, any other
                // integer gives true.
                boolean forceL1 = cursor.getInt(forceL1Index) != 0;
                String clearKeyJson = cursor.isNull(clearKeyJsonIndex) ? null : cursor.getString(clearKeyJsonIndex);
                String xvipToken = cursor.isNull(xvipTokenIndex) ? null : cursor.getString(xvipTokenIndex);
                boolean isHidden = cursor.getInt(isHiddenIndex) != 0;
                String customEpgId = cursor.isNull(customEpgIdIndex) ? null : cursor.getString(customEpgIdIndex);
                String catchupType = cursor.isNull(catchupTypeIndex) ? null : cursor.getString(catchupTypeIndex);
                // Null-checked so an absent catchupDays stays null instead of becoming 0.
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
                // Null-checked float so a missing epgTimeShift is null, not a zero shift.
                Float epgTimeShift = cursor.isNull(epgTimeShiftIndex) ? null : Float.valueOf(cursor.getFloat(epgTimeShiftIndex));
                String tvgCountry = cursor.isNull(tvgCountryIndex) ? null : cursor.getString(tvgCountryIndex);
                String tvgLanguage = cursor.isNull(tvgLanguageIndex) ? null : cursor.getString(tvgLanguageIndex);
                String tvgType = cursor.isNull(tvgTypeIndex) ? null : cursor.getString(tvgTypeIndex);
                String tvgEpgId = cursor.isNull(tvgEpgIdIndex) ? null : cursor.getString(tvgEpgIdIndex);
                String customLogoUrl = cursor.isNull(customLogoUrlIndex) ? null : cursor.getString(customLogoUrlIndex);
                // Read as a primitive int without a null check.
                int m3uIndex = cursor.getInt(m3uIndexIndex);
                String m3uLogoUrl = cursor.isNull(m3uLogoUrlIndex) ? null : cursor.getString(m3uLogoUrlIndex);
                long contentHash = cursor.getLong(contentHashIndex);
                // Same positional argument order as in loadChannels; the two lists must stay
                // identical for both query kinds to yield the same objects.
                channels.add(new Channel(id, playlistId, name, group, url, logoUrl, epgId, tvgName, drmLicenseUrl, drmLicenseType, manifestBaseUrl, customHeaders, manifestHeaders, licenseHeaders, drmLicenseFlags, drmLicenseData, manifestType, forceL1, clearKeyJson, xvipToken, isHidden, customEpgId, catchupType, catchupDays, catchupSource, selectedAudioTrack, selectedVideoTrack, isFavorite, plot, lastPlayedMs, savedPositionMs, totalDurationMs, customName, channelNumber, epgTimeShift, tvgCountry, tvgLanguage, tvgType, tvgEpgId, customLogoUrl, m3uIndex, m3uLogoUrl, contentHash));
            }
            // The list is returned first and the finally block then closes the cursor and releases
            // the query.
            return channels;
        } finally {
            // Runs on both success and exception, so a failed read still closes the cursor.
            cursor.close();
            // The statement is released here on every path out of this reader.
            sqlQuery.release();
        }
    }

    /**
     * Stores the three values with no checks; a null dao or query only fails later, when call()
     * dereferences it.
     */
    public ChannelGroupQuery(ChannelEpgDaoImpl dao, RoomSQLiteQuery query, int queryKind) {
        this.dao = dao;
        this.query = query;
        this.queryKind = queryKind;
    }

    /**
     * Runs the query synchronously on the calling thread, so it is meant to be submitted to an
     * executor or another off-main-thread caller.
     */
    @Override
    public final Object call() {
        // Dispatches on the kind fixed at construction; the result is the reader's list passed
        // through unchanged.
        switch (this.queryKind) {
            case 0:
                return loadChannels();
            // Catches every kind other than 0, so an unexpected value still runs a query instead
            // of throwing.
            default:
                return readChannels();
        }
    }
}
