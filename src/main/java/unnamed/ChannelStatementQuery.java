/*
 * Runs one prepared Room query against the database held by a ChannelEpgDaoImpl and turns each
 * result row into a Channel, handing back the rows as a List. The DAO passes in its statement and
 * a kind number, and call uses that number to pick one of two readers. Each reader opens a cursor
 * and maps 43 named columns, in a fixed order, into the Channel constructor. It then closes the
 * cursor and releases the statement in a finally block. Because the statement is released at the
 * end of the first run, an instance serves one call only, and the caller receives the list typed
 * as Object.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.drasatix.player.database.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable, so call returns Object and the caller must cast the result to a
 * List of Channel before using it.
 */
public final class ChannelStatementQuery implements Callable {

    /**
     * Prepared SQL with its bound arguments. This object owns it once constructed, since both
     * readers release it back to Room's shared query pool in their finally block.
     */
    public final RoomSQLiteQuery _statement;

    /**
     * Only its __db field is read, to get the database the statement runs on.
     */
    public final ChannelEpgDaoImpl dao;

    /**
     * Reader chosen when kind is 0. It opens a cursor for the statement, resolves each column
     * index once by name, then walks the rows and builds one Channel per row. The list keeps
     * cursor order, so any ORDER BY in the SQL carries through to the result.
     */
    private final Object queryChannels2() {
        // The field is read at call time, so the query runs on whatever database the DAO holds at
        // that moment.
        AppDatabase_Impl db = this.dao.__db;
        // Passing false asks DBUtil not to copy the cursor into memory first, and null means no
        // cancellation signal is attached. The cursor stays live until it is closed below.
        Cursor cursor2 = DBUtil.query(db, this._statement, false, null);
        try {
            // getColumnIndexOrThrow throws when a named column is absent from the result, so the
            // SQL must select every one of these 43 columns. These lookups sit inside the try, so
            // the finally block still closes the cursor and releases the statement on that
            // failure.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
            int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(cursor2, "playlistId");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor2, "name");
            int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(cursor2, "group");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor2, "url");
            int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(cursor2, "logoUrl");
            int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(cursor2, "epgId");
            int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(cursor2, "tvgName");
            int _cursorIndexOfDrmLicenseUrl = CursorUtil.getColumnIndexOrThrow(cursor2, "drmLicenseUrl");
            int _cursorIndexOfDrmLicenseType = CursorUtil.getColumnIndexOrThrow(cursor2, "drmLicenseType");
            int _cursorIndexOfManifestBaseUrl = CursorUtil.getColumnIndexOrThrow(cursor2, "manifestBaseUrl");
            int _cursorIndexOfCustomHeaders = CursorUtil.getColumnIndexOrThrow(cursor2, "customHeaders");
            int _cursorIndexOfManifestHeaders = CursorUtil.getColumnIndexOrThrow(cursor2, "manifestHeaders");
            int _cursorIndexOfLicenseHeaders = CursorUtil.getColumnIndexOrThrow(cursor2, "licenseHeaders");
            int _cursorIndexOfDrmLicenseFlags = CursorUtil.getColumnIndexOrThrow(cursor2, "drmLicenseFlags");
            int _cursorIndexOfDrmLicenseData = CursorUtil.getColumnIndexOrThrow(cursor2, "drmLicenseData");
            int _cursorIndexOfManifestType = CursorUtil.getColumnIndexOrThrow(cursor2, "manifestType");
            int _cursorIndexOfForceL1 = CursorUtil.getColumnIndexOrThrow(cursor2, "forceL1");
            int _cursorIndexOfClearKeyJson = CursorUtil.getColumnIndexOrThrow(cursor2, "clearKeyJson");
            int _cursorIndexOfXvipToken = CursorUtil.getColumnIndexOrThrow(cursor2, "xvipToken");
            int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor2, "isHidden");
            int _cursorIndexOfCustomEpgId = CursorUtil.getColumnIndexOrThrow(cursor2, "customEpgId");
            int _cursorIndexOfCatchupType = CursorUtil.getColumnIndexOrThrow(cursor2, "catchupType");
            int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(cursor2, "catchupDays");
            int _cursorIndexOfCatchupSource = CursorUtil.getColumnIndexOrThrow(cursor2, "catchupSource");
            int _cursorIndexOfSelectedAudioTrack = CursorUtil.getColumnIndexOrThrow(cursor2, "selectedAudioTrack");
            int _cursorIndexOfSelectedVideoTrack = CursorUtil.getColumnIndexOrThrow(cursor2, "selectedVideoTrack");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor2, "isFavorite");
            int _cursorIndexOfPlot = CursorUtil.getColumnIndexOrThrow(cursor2, "plot");
            int _cursorIndexOfLastPlayedMs = CursorUtil.getColumnIndexOrThrow(cursor2, "lastPlayedMs");
            int _cursorIndexOfSavedPositionMs = CursorUtil.getColumnIndexOrThrow(cursor2, "savedPositionMs");
            int _cursorIndexOfTotalDurationMs = CursorUtil.getColumnIndexOrThrow(cursor2, "totalDurationMs");
            int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(cursor2, "customName");
            int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(cursor2, "channelNumber");
            int _cursorIndexOfEpgTimeShift = CursorUtil.getColumnIndexOrThrow(cursor2, "epgTimeShift");
            int _cursorIndexOfTvgCountry = CursorUtil.getColumnIndexOrThrow(cursor2, "tvgCountry");
            int _cursorIndexOfTvgLanguage = CursorUtil.getColumnIndexOrThrow(cursor2, "tvgLanguage");
            int _cursorIndexOfTvgType = CursorUtil.getColumnIndexOrThrow(cursor2, "tvgType");
            int _cursorIndexOfTvgEpgId = CursorUtil.getColumnIndexOrThrow(cursor2, "tvgEpgId");
            int _cursorIndexOfCustomLogoUrl = CursorUtil.getColumnIndexOrThrow(cursor2, "customLogoUrl");
            int _cursorIndexOfM3uIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "m3uIndex");
            int _cursorIndexOfM3uLogoUrl = CursorUtil.getColumnIndexOrThrow(cursor2, "m3uLogoUrl");
            int _cursorIndexOfContentHash = CursorUtil.getColumnIndexOrThrow(cursor2, "contentHash");
            // getCount gives the row count up front, so the list is sized once. With zero rows the
            // loop never runs, and an empty list, not null, is returned.
            List<Channel> _result = new ArrayList<>(cursor2.getCount());
            // moveToNext starts before the first row and returns false after the last, so each row
            // is read exactly once.
            while (cursor2.moveToNext()) {
                // Arguments are positional and must follow the Channel constructor's parameter
                // order exactly. Text columns, and the boxed catchupDays, channelNumber and
                // epgTimeShift, are checked with isNull so SQL NULL becomes Java null; a NULL
                // catchupDays gives null rather than the 0 a bare getInt would report. forceL1,
                // isHidden and isFavorite map 0 to false and any other integer, such as 1 or 2, to
                // true. The id, playlistId, the three timing columns, m3uIndex and contentHash are
                // read with no NULL check.
                Channel _item = new Channel(cursor2.getLong(_cursorIndexOfId), cursor2.getLong(_cursorIndexOfPlaylistId), cursor2.isNull(_cursorIndexOfName) ? null : cursor2.getString(_cursorIndexOfName), cursor2.isNull(_cursorIndexOfGroup) ? null : cursor2.getString(_cursorIndexOfGroup), cursor2.isNull(_cursorIndexOfUrl) ? null : cursor2.getString(_cursorIndexOfUrl), cursor2.isNull(_cursorIndexOfLogoUrl) ? null : cursor2.getString(_cursorIndexOfLogoUrl), cursor2.isNull(_cursorIndexOfEpgId) ? null : cursor2.getString(_cursorIndexOfEpgId), cursor2.isNull(_cursorIndexOfTvgName) ? null : cursor2.getString(_cursorIndexOfTvgName), cursor2.isNull(_cursorIndexOfDrmLicenseUrl) ? null : cursor2.getString(_cursorIndexOfDrmLicenseUrl), cursor2.isNull(_cursorIndexOfDrmLicenseType) ? null : cursor2.getString(_cursorIndexOfDrmLicenseType), cursor2.isNull(_cursorIndexOfManifestBaseUrl) ? null : cursor2.getString(_cursorIndexOfManifestBaseUrl), cursor2.isNull(_cursorIndexOfCustomHeaders) ? null : cursor2.getString(_cursorIndexOfCustomHeaders), cursor2.isNull(_cursorIndexOfManifestHeaders) ? null : cursor2.getString(_cursorIndexOfManifestHeaders), cursor2.isNull(_cursorIndexOfLicenseHeaders) ? null : cursor2.getString(_cursorIndexOfLicenseHeaders), cursor2.isNull(_cursorIndexOfDrmLicenseFlags) ? null : cursor2.getString(_cursorIndexOfDrmLicenseFlags), cursor2.isNull(_cursorIndexOfDrmLicenseData) ? null : cursor2.getString(_cursorIndexOfDrmLicenseData), cursor2.isNull(_cursorIndexOfManifestType) ? null : cursor2.getString(_cursorIndexOfManifestType), cursor2.getInt(_cursorIndexOfForceL1) != 0, cursor2.isNull(_cursorIndexOfClearKeyJson) ? null : cursor2.getString(_cursorIndexOfClearKeyJson), cursor2.isNull(_cursorIndexOfXvipToken) ? null : cursor2.getString(_cursorIndexOfXvipToken), cursor2.getInt(_cursorIndexOfIsHidden) != 0, cursor2.isNull(_cursorIndexOfCustomEpgId) ? null : cursor2.getString(_cursorIndexOfCustomEpgId), cursor2.isNull(_cursorIndexOfCatchupType) ? null : cursor2.getString(_cursorIndexOfCatchupType), cursor2.isNull(_cursorIndexOfCatchupDays) ? null : Integer.valueOf(cursor2.getInt(_cursorIndexOfCatchupDays)), cursor2.isNull(_cursorIndexOfCatchupSource) ? null : cursor2.getString(_cursorIndexOfCatchupSource), cursor2.isNull(_cursorIndexOfSelectedAudioTrack) ? null : cursor2.getString(_cursorIndexOfSelectedAudioTrack), cursor2.isNull(_cursorIndexOfSelectedVideoTrack) ? null : cursor2.getString(_cursorIndexOfSelectedVideoTrack), cursor2.getInt(_cursorIndexOfIsFavorite) != 0, cursor2.isNull(_cursorIndexOfPlot) ? null : cursor2.getString(_cursorIndexOfPlot), cursor2.getLong(_cursorIndexOfLastPlayedMs), cursor2.getLong(_cursorIndexOfSavedPositionMs), cursor2.getLong(_cursorIndexOfTotalDurationMs), cursor2.isNull(_cursorIndexOfCustomName) ? null : cursor2.getString(_cursorIndexOfCustomName), cursor2.isNull(_cursorIndexOfChannelNumber) ? null : Integer.valueOf(cursor2.getInt(_cursorIndexOfChannelNumber)), cursor2.isNull(_cursorIndexOfEpgTimeShift) ? null : Float.valueOf(cursor2.getFloat(_cursorIndexOfEpgTimeShift)), cursor2.isNull(_cursorIndexOfTvgCountry) ? null : cursor2.getString(_cursorIndexOfTvgCountry), cursor2.isNull(_cursorIndexOfTvgLanguage) ? null : cursor2.getString(_cursorIndexOfTvgLanguage), cursor2.isNull(_cursorIndexOfTvgType) ? null : cursor2.getString(_cursorIndexOfTvgType), cursor2.isNull(_cursorIndexOfTvgEpgId) ? null : cursor2.getString(_cursorIndexOfTvgEpgId), cursor2.isNull(_cursorIndexOfCustomLogoUrl) ? null : cursor2.getString(_cursorIndexOfCustomLogoUrl), cursor2.getInt(_cursorIndexOfM3uIndex), cursor2.isNull(_cursorIndexOfM3uLogoUrl) ? null : cursor2.getString(_cursorIndexOfM3uLogoUrl), cursor2.getLong(_cursorIndexOfContentHash));
                _result.add(_item);
            }
            // The list leaves as Object, and the finally block below runs before the caller gets
            // it.
            return _result;
        } finally {
            // Closing here frees the cursor's window and database resources on both the normal and
            // the exception path.
            cursor2.close();
            // release hands the statement back to Room's shared pool, where another query can
            // reuse it. Neither reader may touch _statement after this point, so each instance
            // must have call run once only.
            this._statement.release();
        }
    }

    /**
     * Reader for every kind other than 0. Its steps, column set and Channel argument order match
     * queryChannels2 line for line, so any change to the Channel columns must be made in both
     * readers to keep them in step.
     */
    private final Object queryChannelList() {
        // As in the other reader, the database is taken from the DAO at call time.
        AppDatabase_Impl db = this.dao.__db;
        // Same opening as the other reader: no in-memory copy of the cursor and no cancellation
        // signal.
        Cursor cursor = DBUtil.query(db, this._statement, false, null);
        try {
            // A column missing from the SELECT throws here, before any row is read, and the
            // finally block still cleans up.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(cursor, "playlistId");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(cursor, "group");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
            int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(cursor, "epgId");
            int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(cursor, "tvgName");
            int _cursorIndexOfDrmLicenseUrl = CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseUrl");
            int _cursorIndexOfDrmLicenseType = CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseType");
            int _cursorIndexOfManifestBaseUrl = CursorUtil.getColumnIndexOrThrow(cursor, "manifestBaseUrl");
            int _cursorIndexOfCustomHeaders = CursorUtil.getColumnIndexOrThrow(cursor, "customHeaders");
            int _cursorIndexOfManifestHeaders = CursorUtil.getColumnIndexOrThrow(cursor, "manifestHeaders");
            int _cursorIndexOfLicenseHeaders = CursorUtil.getColumnIndexOrThrow(cursor, "licenseHeaders");
            int _cursorIndexOfDrmLicenseFlags = CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseFlags");
            int _cursorIndexOfDrmLicenseData = CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseData");
            int _cursorIndexOfManifestType = CursorUtil.getColumnIndexOrThrow(cursor, "manifestType");
            int _cursorIndexOfForceL1 = CursorUtil.getColumnIndexOrThrow(cursor, "forceL1");
            int _cursorIndexOfClearKeyJson = CursorUtil.getColumnIndexOrThrow(cursor, "clearKeyJson");
            int _cursorIndexOfXvipToken = CursorUtil.getColumnIndexOrThrow(cursor, "xvipToken");
            int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
            int _cursorIndexOfCustomEpgId = CursorUtil.getColumnIndexOrThrow(cursor, "customEpgId");
            int _cursorIndexOfCatchupType = CursorUtil.getColumnIndexOrThrow(cursor, "catchupType");
            int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(cursor, "catchupDays");
            int _cursorIndexOfCatchupSource = CursorUtil.getColumnIndexOrThrow(cursor, "catchupSource");
            int _cursorIndexOfSelectedAudioTrack = CursorUtil.getColumnIndexOrThrow(cursor, "selectedAudioTrack");
            int _cursorIndexOfSelectedVideoTrack = CursorUtil.getColumnIndexOrThrow(cursor, "selectedVideoTrack");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
            int _cursorIndexOfPlot = CursorUtil.getColumnIndexOrThrow(cursor, "plot");
            int _cursorIndexOfLastPlayedMs = CursorUtil.getColumnIndexOrThrow(cursor, "lastPlayedMs");
            int _cursorIndexOfSavedPositionMs = CursorUtil.getColumnIndexOrThrow(cursor, "savedPositionMs");
            int _cursorIndexOfTotalDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "totalDurationMs");
            int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(cursor, "customName");
            int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(cursor, "channelNumber");
            int _cursorIndexOfEpgTimeShift = CursorUtil.getColumnIndexOrThrow(cursor, "epgTimeShift");
            int _cursorIndexOfTvgCountry = CursorUtil.getColumnIndexOrThrow(cursor, "tvgCountry");
            int _cursorIndexOfTvgLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "tvgLanguage");
            int _cursorIndexOfTvgType = CursorUtil.getColumnIndexOrThrow(cursor, "tvgType");
            int _cursorIndexOfTvgEpgId = CursorUtil.getColumnIndexOrThrow(cursor, "tvgEpgId");
            int _cursorIndexOfCustomLogoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "customLogoUrl");
            int _cursorIndexOfM3uIndex = CursorUtil.getColumnIndexOrThrow(cursor, "m3uIndex");
            int _cursorIndexOfM3uLogoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "m3uLogoUrl");
            int _cursorIndexOfContentHash = CursorUtil.getColumnIndexOrThrow(cursor, "contentHash");
            // Sized from the row count. An empty result yields an empty list rather than null.
            List<Channel> _result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Uses the same mapping as the other reader: nullable text and boxed numbers go
                // through isNull, booleans come from nonzero integers, and the long and int
                // columns are read directly. For a row whose isHidden is 0 and channelNumber is
                // NULL, the Channel gets false and null for those two arguments.
                Channel _item = new Channel(cursor.getLong(_cursorIndexOfId), cursor.getLong(_cursorIndexOfPlaylistId), cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName), cursor.isNull(_cursorIndexOfGroup) ? null : cursor.getString(_cursorIndexOfGroup), cursor.isNull(_cursorIndexOfUrl) ? null : cursor.getString(_cursorIndexOfUrl), cursor.isNull(_cursorIndexOfLogoUrl) ? null : cursor.getString(_cursorIndexOfLogoUrl), cursor.isNull(_cursorIndexOfEpgId) ? null : cursor.getString(_cursorIndexOfEpgId), cursor.isNull(_cursorIndexOfTvgName) ? null : cursor.getString(_cursorIndexOfTvgName), cursor.isNull(_cursorIndexOfDrmLicenseUrl) ? null : cursor.getString(_cursorIndexOfDrmLicenseUrl), cursor.isNull(_cursorIndexOfDrmLicenseType) ? null : cursor.getString(_cursorIndexOfDrmLicenseType), cursor.isNull(_cursorIndexOfManifestBaseUrl) ? null : cursor.getString(_cursorIndexOfManifestBaseUrl), cursor.isNull(_cursorIndexOfCustomHeaders) ? null : cursor.getString(_cursorIndexOfCustomHeaders), cursor.isNull(_cursorIndexOfManifestHeaders) ? null : cursor.getString(_cursorIndexOfManifestHeaders), cursor.isNull(_cursorIndexOfLicenseHeaders) ? null : cursor.getString(_cursorIndexOfLicenseHeaders), cursor.isNull(_cursorIndexOfDrmLicenseFlags) ? null : cursor.getString(_cursorIndexOfDrmLicenseFlags), cursor.isNull(_cursorIndexOfDrmLicenseData) ? null : cursor.getString(_cursorIndexOfDrmLicenseData), cursor.isNull(_cursorIndexOfManifestType) ? null : cursor.getString(_cursorIndexOfManifestType), cursor.getInt(_cursorIndexOfForceL1) != 0, cursor.isNull(_cursorIndexOfClearKeyJson) ? null : cursor.getString(_cursorIndexOfClearKeyJson), cursor.isNull(_cursorIndexOfXvipToken) ? null : cursor.getString(_cursorIndexOfXvipToken), cursor.getInt(_cursorIndexOfIsHidden) != 0, cursor.isNull(_cursorIndexOfCustomEpgId) ? null : cursor.getString(_cursorIndexOfCustomEpgId), cursor.isNull(_cursorIndexOfCatchupType) ? null : cursor.getString(_cursorIndexOfCatchupType), cursor.isNull(_cursorIndexOfCatchupDays) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfCatchupDays)), cursor.isNull(_cursorIndexOfCatchupSource) ? null : cursor.getString(_cursorIndexOfCatchupSource), cursor.isNull(_cursorIndexOfSelectedAudioTrack) ? null : cursor.getString(_cursorIndexOfSelectedAudioTrack), cursor.isNull(_cursorIndexOfSelectedVideoTrack) ? null : cursor.getString(_cursorIndexOfSelectedVideoTrack), cursor.getInt(_cursorIndexOfIsFavorite) != 0, cursor.isNull(_cursorIndexOfPlot) ? null : cursor.getString(_cursorIndexOfPlot), cursor.getLong(_cursorIndexOfLastPlayedMs), cursor.getLong(_cursorIndexOfSavedPositionMs), cursor.getLong(_cursorIndexOfTotalDurationMs), cursor.isNull(_cursorIndexOfCustomName) ? null : cursor.getString(_cursorIndexOfCustomName), cursor.isNull(_cursorIndexOfChannelNumber) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfChannelNumber)), cursor.isNull(_cursorIndexOfEpgTimeShift) ? null : Float.valueOf(cursor.getFloat(_cursorIndexOfEpgTimeShift)), cursor.isNull(_cursorIndexOfTvgCountry) ? null : cursor.getString(_cursorIndexOfTvgCountry), cursor.isNull(_cursorIndexOfTvgLanguage) ? null : cursor.getString(_cursorIndexOfTvgLanguage), cursor.isNull(_cursorIndexOfTvgType) ? null : cursor.getString(_cursorIndexOfTvgType), cursor.isNull(_cursorIndexOfTvgEpgId) ? null : cursor.getString(_cursorIndexOfTvgEpgId), cursor.isNull(_cursorIndexOfCustomLogoUrl) ? null : cursor.getString(_cursorIndexOfCustomLogoUrl), cursor.getInt(_cursorIndexOfM3uIndex), cursor.isNull(_cursorIndexOfM3uLogoUrl) ? null : cursor.getString(_cursorIndexOfM3uLogoUrl), cursor.getLong(_cursorIndexOfContentHash));
                _result.add(_item);
            }
            // Returned only after the loop has passed the last row; the finally block below still
            // runs first.
            return _result;
        } finally {
            // Closed in finally so a failing row read does not leave the cursor open.
            cursor.close();
            // Released last, after the cursor reading from it has closed. From here on the
            // statement belongs to Room's pool again.
            this._statement.release();
        }
    }

    /**
     * Selects the reader that call runs.
     */
    public final int kind;

    /**
     * Takes ownership of query, which the chosen reader releases after running. kind is stored
     * unchecked: 0 picks queryChannels2, and every other value, negative ones included, picks
     * queryChannelList.
     */
    public ChannelStatementQuery(ChannelEpgDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this._statement = query;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        // Dispatches on kind with no extra work, so any exception from a reader, such as a missing
        // column, passes out of call unchanged. For example, kind 0 runs queryChannels2, while
        // kind 1 or 7 falls through to the default branch.
        switch (this.kind) {
            case 0:
                return queryChannels2();
            // default covers every value except 0, so each call runs exactly one reader.
            default:
                return queryChannelList();
        }
    }
}
