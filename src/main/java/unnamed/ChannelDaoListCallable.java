/*
 * Loads rows of channel data from a Room database and turns each row into a Channel, wrapped as a
 * Callable so the read runs on whatever thread invokes call. The constructor takes the DAO, whose
 * database field supplies the connection, a prepared RoomSQLiteQuery and an integer kind, and call
 * uses kind to pick one of two private readers. Each reader opens a cursor for the query and
 * resolves every expected column name to an index once. It then walks the rows, building one
 * Channel per row into a list sized by the cursor's count. Each reader closes the cursor and
 * releases the query before its result reaches the caller, so one instance serves a single run.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable type, so call returns Object; callers receive an ArrayList of
 * Channel objects and must cast it themselves.
 */
public final class ChannelDaoListCallable implements Callable {
    /**
     * Only its database field is read here, as the connection the query runs against.
     */
    public final ChannelEpgDaoImpl dao;
    /**
     * Owned by this callable: both readers release it in their finally blocks. After that,
     * RoomSQLiteQuery may hand the same object out again from its pool, so call should run at most
     * once per instance.
     */
    public final RoomSQLiteQuery query;

    /**
     * Runs the query and maps every row to a Channel; the cursor is closed and the query released afterwards.
     */
    private final Object readChannels() {
        // The null argument means no cancellation signal is passed, so this read cannot be
        // cancelled through it. The cursor is opened before the try, so the finally below covers
        // only work done once the cursor exists.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);

        // The finally closes the cursor and releases the query whether the rows were read or a
        // lookup or read threw part way.
        try {
            // Each name is resolved to its index once, before the loop, so the per-row reads use
            // plain int positions. getColumnIndexOrThrow throws IllegalArgumentException if the
            // result lacks any listed column, which aborts the whole read before any row is built.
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
            // Presized to the row count. An empty result never enters the loop and returns an
            // empty list, not null.
            ArrayList channels = new ArrayList(cursor.getCount());
            // A fresh cursor sits before the first row, so the first moveToNext lands on row 0,
            // and the loop ends when moveToNext returns false after the last row.
            while (cursor.moveToNext()) {
                // id and playlistId are read as plain longs with no null check, unlike the text
                // columns that follow.
                long id = cursor.getLong(idIndex);

                long playlistId = cursor.getLong(playlistIdIndex);

                // Text columns are checked with isNull first, so a SQL NULL maps explicitly to a
                // Java null rather than relying on how getString treats NULL.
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

                // Booleans are stored as integers and read with no null check. Any nonzero value
                // reads as true, so 1 and 2 both give true and only 0 gives false.
                boolean forceL1 = cursor.getInt(forceL1Index) != 0;

                String clearKeyJson = cursor.isNull(clearKeyJsonIndex) ? null : cursor.getString(clearKeyJsonIndex);

                String xvipToken = cursor.isNull(xvipTokenIndex) ? null : cursor.getString(xvipTokenIndex);

                boolean isHidden = cursor.getInt(isHiddenIndex) != 0;

                String customEpgId = cursor.isNull(customEpgIdIndex) ? null : cursor.getString(customEpgIdIndex);

                String catchupType = cursor.isNull(catchupTypeIndex) ? null : cursor.getString(catchupTypeIndex);

                // Boxed through Integer.valueOf only when the column holds a value, so NULL and a
                // stored 0 stay distinct. For example, a NULL catchupDays yields null, while a
                // stored 0 yields Integer 0.
                Integer catchupDays = cursor.isNull(catchupDaysIndex) ? null : Integer.valueOf(cursor.getInt(catchupDaysIndex));

                String catchupSource = cursor.isNull(catchupSourceIndex) ? null : cursor.getString(catchupSourceIndex);

                String selectedAudioTrack = cursor.isNull(selectedAudioTrackIndex) ? null : cursor.getString(selectedAudioTrackIndex);

                String selectedVideoTrack = cursor.isNull(selectedVideoTrackIndex) ? null : cursor.getString(selectedVideoTrackIndex);

                boolean isFavorite = cursor.getInt(isFavoriteIndex) != 0;

                String plot = cursor.isNull(plotIndex) ? null : cursor.getString(plotIndex);

                // The three millisecond values are read directly as longs, with no null check.
                long lastPlayedMs = cursor.getLong(lastPlayedMsIndex);

                long savedPositionMs = cursor.getLong(savedPositionMsIndex);

                long totalDurationMs = cursor.getLong(totalDurationMsIndex);

                String customName = cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex);

                // Nullable like catchupDays: a stored 7 becomes Integer 7 and a NULL stays null.
                Integer channelNumber = cursor.isNull(channelNumberIndex) ? null : Integer.valueOf(cursor.getInt(channelNumberIndex));

                // Read as a nullable float: a stored 1.5 becomes Float 1.5 and a NULL stays null.
                Float epgTimeShift = cursor.isNull(epgTimeShiftIndex) ? null : Float.valueOf(cursor.getFloat(epgTimeShiftIndex));

                String tvgCountry = cursor.isNull(tvgCountryIndex) ? null : cursor.getString(tvgCountryIndex);

                String tvgLanguage = cursor.isNull(tvgLanguageIndex) ? null : cursor.getString(tvgLanguageIndex);

                String tvgType = cursor.isNull(tvgTypeIndex) ? null : cursor.getString(tvgTypeIndex);

                String tvgEpgId = cursor.isNull(tvgEpgIdIndex) ? null : cursor.getString(tvgEpgIdIndex);

                String customLogoUrl = cursor.isNull(customLogoUrlIndex) ? null : cursor.getString(customLogoUrlIndex);

                // Read as a primitive int without a null check, unlike the nullable channelNumber
                // above.
                int m3uIndex = cursor.getInt(m3uIndexIndex);

                String m3uLogoUrl = cursor.isNull(m3uLogoUrlIndex) ? null : cursor.getString(m3uLogoUrlIndex);

                // Read as a primitive long with no null check.
                long contentHash = cursor.getLong(contentHashIndex);

                // Arguments are positional and must follow the Channel constructor's parameter
                // order exactly. Here they follow the order of the column lookups, so adding a
                // column needs a lookup, a read and an argument in matching places, in both
                // readers.
                Channel channel = new Channel(id, playlistId, name, group, url, logoUrl, epgId, tvgName, drmLicenseUrl, drmLicenseType, manifestBaseUrl, customHeaders, manifestHeaders, licenseHeaders, drmLicenseFlags, drmLicenseData, manifestType, forceL1, clearKeyJson, xvipToken, isHidden, customEpgId, catchupType, catchupDays, catchupSource, selectedAudioTrack, selectedVideoTrack, isFavorite, plot, lastPlayedMs, savedPositionMs, totalDurationMs, customName, channelNumber, epgTimeShift, tvgCountry, tvgLanguage, tvgType, tvgEpgId, customLogoUrl, m3uIndex, m3uLogoUrl, contentHash);
                channels.add(channel);
            }

            // The finally still runs after this return, so the caller gets the list only once the
            // cursor is closed and the query released.
            return channels;

        } finally {
            // Runs on the normal return and on any exception from the lookups, reads or Channel
            // construction.
            cursor.close();
            query.release();
        }
    }



    /**
     * Performs the same steps as readChannels, with the same 43 column names in the same order and
     * the same Channel mapping. It is the reader for every kind other than 0. Any change to the
     * column list or to Channel's constructor has to be made here as well, or the two kinds will
     * build Channels differently.
     */
    private final Object readAllChannels() {
        // Uses the same DAO database and query as readChannels, again with no cancellation signal,
        // and is opened before the try.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);

        // As in readChannels, the finally frees the cursor and then the query, whether the read
        // completes or throws.
        try {
            // Every lookup throws IllegalArgumentException when its column is absent from the
            // result, so the query must select all 43 names below.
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
            // Starts with capacity equal to the row count; zero rows give an empty list.
            ArrayList channels = new ArrayList(cursor.getCount());
            // Visits each row once, from the first to the last.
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

                // Any nonzero integer gives true, so a stored 0 is the only false.
                boolean forceL1 = cursor.getInt(forceL1Index) != 0;

                String clearKeyJson = cursor.isNull(clearKeyJsonIndex) ? null : cursor.getString(clearKeyJsonIndex);

                String xvipToken = cursor.isNull(xvipTokenIndex) ? null : cursor.getString(xvipTokenIndex);

                boolean isHidden = cursor.getInt(isHiddenIndex) != 0;

                String customEpgId = cursor.isNull(customEpgIdIndex) ? null : cursor.getString(customEpgIdIndex);

                String catchupType = cursor.isNull(catchupTypeIndex) ? null : cursor.getString(catchupTypeIndex);

                // NULL stays null, while a number such as 3 becomes Integer 3, so a caller can
                // tell a missing value from a stored 0.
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

                // A stored -2.0 becomes Float -2.0; NULL becomes null.
                Float epgTimeShift = cursor.isNull(epgTimeShiftIndex) ? null : Float.valueOf(cursor.getFloat(epgTimeShiftIndex));

                String tvgCountry = cursor.isNull(tvgCountryIndex) ? null : cursor.getString(tvgCountryIndex);

                String tvgLanguage = cursor.isNull(tvgLanguageIndex) ? null : cursor.getString(tvgLanguageIndex);

                String tvgType = cursor.isNull(tvgTypeIndex) ? null : cursor.getString(tvgTypeIndex);

                String tvgEpgId = cursor.isNull(tvgEpgIdIndex) ? null : cursor.getString(tvgEpgIdIndex);

                String customLogoUrl = cursor.isNull(customLogoUrlIndex) ? null : cursor.getString(customLogoUrlIndex);

                // Primitive int, read with no null check.
                int m3uIndex = cursor.getInt(m3uIndexIndex);

                String m3uLogoUrl = cursor.isNull(m3uLogoUrlIndex) ? null : cursor.getString(m3uLogoUrlIndex);

                long contentHash = cursor.getLong(contentHashIndex);

                // The constructor order must match exactly, as in readChannels; a mismatch of
                // same-typed arguments, such as two Strings, compiles but stores values in the
                // wrong fields.
                Channel channel = new Channel(id, playlistId, name, group, url, logoUrl, epgId, tvgName, drmLicenseUrl, drmLicenseType, manifestBaseUrl, customHeaders, manifestHeaders, licenseHeaders, drmLicenseFlags, drmLicenseData, manifestType, forceL1, clearKeyJson, xvipToken, isHidden, customEpgId, catchupType, catchupDays, catchupSource, selectedAudioTrack, selectedVideoTrack, isFavorite, plot, lastPlayedMs, savedPositionMs, totalDurationMs, customName, channelNumber, epgTimeShift, tvgCountry, tvgLanguage, tvgType, tvgEpgId, customLogoUrl, m3uIndex, m3uLogoUrl, contentHash);
                channels.add(channel);
            }

            // Delivered to call as Object after the finally below has run.
            return channels;

        } finally {
            // Close comes before release, matching readChannels.
            cursor.close();
            query.release();
        }
    }

    /**
     * Selects the reader that call runs.
     */
    public final int kind;

    /**
     * Stores the three values without checking them. kind is only read when call runs, and this
     * object takes ownership of query, which is released after the read.
     */
    public ChannelDaoListCallable(ChannelEpgDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    /**
     * kind 0 runs readChannels, and any other value, such as 1 or -1, falls to default and runs
     * readAllChannels. call declares no checked exceptions, so only unchecked ones from the
     * readers, such as a missing column, reach the caller.
     */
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
