/*
 * Runs one prepared Room query and turns the first row it returns into a Channel, or null when the
 * query returns no rows. The constructor receives a DAO and a bound statement. call() hands the
 * work to queryChannel, which takes the database from the DAO, opens a cursor, maps every column
 * and then closes the cursor and releases the statement. The statement is released at the end of
 * the first run, so each instance is meant to be called once.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.drasatix.player.database.AppDatabase_Impl;
import java.util.concurrent.Callable;

/**
 * Implements raw Callable, so call() returns Object. Callers must cast the result to Channel and
 * must also handle a null result.
 */
public final class ChannelQuery implements Callable {
    public final int classId;
    /**
     * Supplies only its __db field, which is the database the statement runs against.
     */
    public final ChannelEpgDaoImpl dao;
    /**
     * Already bound when it is passed in. It is released in the finally block of queryChannel, so
     * it must not be shared or reused after one call.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Only stores the arguments. No query runs until call() is invoked.
     */
    public ChannelQuery(ChannelEpgDaoImpl channelDao, RoomSQLiteQuery query, int classId) {
        this.classId = classId;
        this.dao = channelDao;
        this.statement = query;
    }

    // Reads the first row of the statement as a Channel, or null when there is none.
    private final Object queryChannel() {
        AppDatabase_Impl appDatabase_Impl = this.dao.__db;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        // Runs the statement directly against the database. The false flag asks for no in-memory
        // copy of the cursor, and the null means no cancellation signal is passed.
        Cursor query = DBUtil.query(appDatabase_Impl, roomSQLiteQuery, false, null);
        Channel channel;
        try {
            // Every column index is looked up before moveToFirst. A column missing from the result
            // therefore throws even when there are no rows. The finally block still closes the
            // cursor and releases the statement in that case.
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int playlistIdIndex = CursorUtil.getColumnIndexOrThrow(query, "playlistId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(query, "name");
            int groupIndex = CursorUtil.getColumnIndexOrThrow(query, "group");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(query, "url");
            int logoUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "logoUrl");
            int epgIdIndex = CursorUtil.getColumnIndexOrThrow(query, "epgId");
            int tvgNameIndex = CursorUtil.getColumnIndexOrThrow(query, "tvgName");
            int drmLicenseUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "drmLicenseUrl");
            int drmLicenseTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "drmLicenseType");
            int manifestBaseUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "manifestBaseUrl");
            int customHeadersIndex = CursorUtil.getColumnIndexOrThrow(query, "customHeaders");
            int manifestHeadersIndex = CursorUtil.getColumnIndexOrThrow(query, "manifestHeaders");
            int licenseHeadersIndex = CursorUtil.getColumnIndexOrThrow(query, "licenseHeaders");
            int drmLicenseFlagsIndex = CursorUtil.getColumnIndexOrThrow(query, "drmLicenseFlags");
            int drmLicenseDataIndex = CursorUtil.getColumnIndexOrThrow(query, "drmLicenseData");
            int manifestTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "manifestType");
            int forceL1Index = CursorUtil.getColumnIndexOrThrow(query, "forceL1");
            int clearKeyJsonIndex = CursorUtil.getColumnIndexOrThrow(query, "clearKeyJson");
            int xvipTokenIndex = CursorUtil.getColumnIndexOrThrow(query, "xvipToken");
            int isHiddenIndex = CursorUtil.getColumnIndexOrThrow(query, "isHidden");
            int customEpgIdIndex = CursorUtil.getColumnIndexOrThrow(query, "customEpgId");
            int catchupTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "catchupType");
            int catchupDaysIndex = CursorUtil.getColumnIndexOrThrow(query, "catchupDays");
            int catchupSourceIndex = CursorUtil.getColumnIndexOrThrow(query, "catchupSource");
            int selectedAudioTrackIndex = CursorUtil.getColumnIndexOrThrow(query, "selectedAudioTrack");
            int selectedVideoTrackIndex = CursorUtil.getColumnIndexOrThrow(query, "selectedVideoTrack");
            int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(query, "isFavorite");
            int plotIndex = CursorUtil.getColumnIndexOrThrow(query, "plot");
            int lastPlayedMsIndex = CursorUtil.getColumnIndexOrThrow(query, "lastPlayedMs");
            int savedPositionMsIndex = CursorUtil.getColumnIndexOrThrow(query, "savedPositionMs");
            int totalDurationMsIndex = CursorUtil.getColumnIndexOrThrow(query, "totalDurationMs");
            int customNameIndex = CursorUtil.getColumnIndexOrThrow(query, "customName");
            int channelNumberIndex = CursorUtil.getColumnIndexOrThrow(query, "channelNumber");
            int epgTimeShiftIndex = CursorUtil.getColumnIndexOrThrow(query, "epgTimeShift");
            int tvgCountryIndex = CursorUtil.getColumnIndexOrThrow(query, "tvgCountry");
            int tvgLanguageIndex = CursorUtil.getColumnIndexOrThrow(query, "tvgLanguage");
            int tvgTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "tvgType");
            int tvgEpgIdIndex = CursorUtil.getColumnIndexOrThrow(query, "tvgEpgId");
            int customLogoUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "customLogoUrl");
            int m3uIndexIndex = CursorUtil.getColumnIndexOrThrow(query, "m3uIndex");
            int m3uLogoUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "m3uLogoUrl");
            int contentHashIndex = CursorUtil.getColumnIndexOrThrow(query, "contentHash");
            // Only the first row is read and any later rows are ignored. An empty result makes
            // moveToFirst return false, so the method returns null without creating a Channel.
            if (query.moveToFirst()) {
                // The primitive columns (the ids, timestamps, m3uIndex and contentHash) are read
                // without an isNull check. They are mapped to primitive Channel fields, which
                // cannot hold null.
                long id = query.getLong(idIndex);
                long playlistId = query.getLong(playlistIdIndex);
                // Nullable text columns follow the same pattern: check isNull first so that a SQL
                // NULL becomes a Java null.
                String name = query.isNull(nameIndex) ? null : query.getString(nameIndex);
                String group = query.isNull(groupIndex) ? null : query.getString(groupIndex);
                String url = query.isNull(urlIndex) ? null : query.getString(urlIndex);
                String logoUrl = query.isNull(logoUrlIndex) ? null : query.getString(logoUrlIndex);
                String epgId = query.isNull(epgIdIndex) ? null : query.getString(epgIdIndex);
                String tvgName = query.isNull(tvgNameIndex) ? null : query.getString(tvgNameIndex);
                String drmLicenseUrl = query.isNull(drmLicenseUrlIndex) ? null : query.getString(drmLicenseUrlIndex);
                String drmLicenseType = query.isNull(drmLicenseTypeIndex) ? null : query.getString(drmLicenseTypeIndex);
                String manifestBaseUrl = query.isNull(manifestBaseUrlIndex) ? null : query.getString(manifestBaseUrlIndex);
                String customHeaders = query.isNull(customHeadersIndex) ? null : query.getString(customHeadersIndex);
                String manifestHeaders = query.isNull(manifestHeadersIndex) ? null : query.getString(manifestHeadersIndex);
                String licenseHeaders = query.isNull(licenseHeadersIndex) ? null : query.getString(licenseHeadersIndex);
                String drmLicenseFlags = query.isNull(drmLicenseFlagsIndex) ? null : query.getString(drmLicenseFlagsIndex);
                String drmLicenseData = query.isNull(drmLicenseDataIndex) ? null : query.getString(drmLicenseDataIndex);
                String manifestType = query.isNull(manifestTypeIndex) ? null : query.getString(manifestTypeIndex);
                // Booleans are stored as integers, and any non-zero value counts as true. For
                // example, 1 gives true, 0 gives false and 2 also gives true.
                boolean forceL1 = query.getInt(forceL1Index) != 0;
                String clearKeyJson;
                // Uses the same null-to-null mapping as the one-line ternaries, written out as an
                // if/else.
                if (query.isNull(clearKeyJsonIndex)) {
                    clearKeyJson = null;
                } else {
                    clearKeyJson = query.getString(clearKeyJsonIndex);
                }
                String xvipToken;
                if (query.isNull(xvipTokenIndex)) {
                    xvipToken = null;
                } else {
                    xvipToken = query.getString(xvipTokenIndex);
                }
                boolean isHidden = query.getInt(isHiddenIndex) != 0;
                String customEpgId = query.isNull(customEpgIdIndex) ? null : query.getString(customEpgIdIndex);
                String catchupType = query.isNull(catchupTypeIndex) ? null : query.getString(catchupTypeIndex);
                // Boxing into Integer keeps the difference between a missing value and zero. A
                // NULL column gives null, while a stored 0 gives Integer 0. Because of the isNull
                // check, the getInt fallback never hides a missing value.
                Integer catchupDays = query.isNull(catchupDaysIndex) ? null : Integer.valueOf(query.getInt(catchupDaysIndex));
                String catchupSource = query.isNull(catchupSourceIndex) ? null : query.getString(catchupSourceIndex);
                String selectedAudioTrack = query.isNull(selectedAudioTrackIndex) ? null : query.getString(selectedAudioTrackIndex);
                String selectedVideoTrack = query.isNull(selectedVideoTrackIndex) ? null : query.getString(selectedVideoTrackIndex);
                boolean isFavorite = query.getInt(isFavoriteIndex) != 0;
                String plot = query.isNull(plotIndex) ? null : query.getString(plotIndex);
                long lastPlayedMs = query.getLong(lastPlayedMsIndex);
                long savedPositionMs = query.getLong(savedPositionMsIndex);
                long totalDurationMs = query.getLong(totalDurationMsIndex);
                String customName = query.isNull(customNameIndex) ? null : query.getString(customNameIndex);
                // Nullable like catchupDays. A channel without a number yields null, not 0.
                Integer channelNumber = query.isNull(channelNumberIndex) ? null : Integer.valueOf(query.getInt(channelNumberIndex));
                // A NULL column gives null, not 0.0f. A stored shift such as 1.5 comes back as
                // Float 1.5.
                Float epgTimeShift = query.isNull(epgTimeShiftIndex) ? null : Float.valueOf(query.getFloat(epgTimeShiftIndex));
                String tvgCountry = query.isNull(tvgCountryIndex) ? null : query.getString(tvgCountryIndex);
                String tvgLanguage = query.isNull(tvgLanguageIndex) ? null : query.getString(tvgLanguageIndex);
                String tvgType = query.isNull(tvgTypeIndex) ? null : query.getString(tvgTypeIndex);
                String tvgEpgId = query.isNull(tvgEpgIdIndex) ? null : query.getString(tvgEpgIdIndex);
                String customLogoUrl = query.isNull(customLogoUrlIndex) ? null : query.getString(customLogoUrlIndex);
                // Read as a plain int without a null check, unlike channelNumber. The Channel
                // always receives a number here.
                int m3uIndex = query.getInt(m3uIndexIndex);
                String m3uLogoUrl = query.isNull(m3uLogoUrlIndex) ? null : query.getString(m3uLogoUrlIndex);
                long contentHash = query.getLong(contentHashIndex);
                // Arguments are matched to the Channel constructor by position. Many neighbouring
                // arguments are Strings, so reordering them would compile and silently put values
                // in the wrong fields. This order must stay in step with the constructor.
                channel = new Channel(id, playlistId, name, group, url, logoUrl, epgId, tvgName, drmLicenseUrl, drmLicenseType, manifestBaseUrl, customHeaders, manifestHeaders, licenseHeaders, drmLicenseFlags, drmLicenseData, manifestType, forceL1, clearKeyJson, xvipToken, isHidden, customEpgId, catchupType, catchupDays, catchupSource, selectedAudioTrack, selectedVideoTrack, isFavorite, plot, lastPlayedMs, savedPositionMs, totalDurationMs, customName, channelNumber, epgTimeShift, tvgCountry, tvgLanguage, tvgType, tvgEpgId, customLogoUrl, m3uIndex, m3uLogoUrl, contentHash);
            } else {
                // The empty-result case. The caller receives this null through call().
                channel = null;
            }
        } finally {
            // Closing comes first so the cursor's resources are freed even when a column lookup or
            // read has thrown.
            query.close();
            // Returns the statement to Room's shared pool. The statement field must not be used
            // after this point, so a second call() on the same instance would run a released
            // statement.
            roomSQLiteQuery.release();
        }
        return channel;
    }

    /**
     * The Callable entry point, which adds nothing beyond queryChannel. Callable.call allows
     * checked exceptions, but this override declares none. Cursor errors and missing-column errors
     * still surface as unchecked exceptions.
     */
    @Override
    public final Object call() {
        return queryChannel();
    }
}
