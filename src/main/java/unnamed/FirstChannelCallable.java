/*
 * Runs one prepared Room query against the app database and turns the first result row into a
 * Channel, wrapped as a Callable so that whoever invokes it decides which thread does the work.
 * The constructor only stores the DAO and the bound query. call() delegates to readChannel, which
 * looks up all 43 column indexes by name, reads the row one field at a time into typed locals, and
 * passes them to the Channel constructor in positional order. Because the query is released when
 * reading ends, each instance supports a single call.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.drasatix.player.database.AppDatabase_Impl;
import java.util.concurrent.Callable;

/**
 * Declared with the raw Callable type, so call() is typed Object; the value is either a Channel or
 * null, and a caller has to cast it before use.
 */
public final class FirstChannelCallable implements Callable {
    /**
     * Supplies the database handle. Only its database field is used, and that field is read each
     * time readChannel runs, not when the instance is built.
     */
    public final ChannelEpgDaoImpl dao;
    /**
     * The bound query, whose result must contain every column name looked up below. It is released
     * in the finally block, so after call() the caller must not run or release it again.
     */
    public final RoomSQLiteQuery statement;

    // Reads the first row of the query as a Channel, or null when there is none.
    // The cursor is closed and the query released in every case.
    private final Object readChannel() {
        final AppDatabase_Impl __db = dao.database;
        final RoomSQLiteQuery _statement = this.statement;
        // Runs the statement with no cancellation signal. Passing false asks Room not to copy the
        // result into memory, so the cursor reads the result directly. If this call throws, the
        // try block is never entered.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final Channel _result;
        try {
            // Columns are found by name, so their order in the SELECT does not matter, but all 43
            // names must be present. getColumnIndexOrThrow throws IllegalArgumentException for a
            // missing name, and the finally block still closes the cursor and releases the query
            // in that case. Adding a Channel field takes three matching edits: a lookup here, a
            // read below and an argument in the constructor call.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
            final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgId");
            final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgName");
            final int _cursorIndexOfDrmLicenseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "drmLicenseUrl");
            final int _cursorIndexOfDrmLicenseType = CursorUtil.getColumnIndexOrThrow(_cursor, "drmLicenseType");
            final int _cursorIndexOfManifestBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "manifestBaseUrl");
            final int _cursorIndexOfCustomHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "customHeaders");
            final int _cursorIndexOfManifestHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "manifestHeaders");
            final int _cursorIndexOfLicenseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseHeaders");
            final int _cursorIndexOfDrmLicenseFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "drmLicenseFlags");
            final int _cursorIndexOfDrmLicenseData = CursorUtil.getColumnIndexOrThrow(_cursor, "drmLicenseData");
            final int _cursorIndexOfManifestType = CursorUtil.getColumnIndexOrThrow(_cursor, "manifestType");
            final int _cursorIndexOfForceL1 = CursorUtil.getColumnIndexOrThrow(_cursor, "forceL1");
            final int _cursorIndexOfClearKeyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "clearKeyJson");
            final int _cursorIndexOfXvipToken = CursorUtil.getColumnIndexOrThrow(_cursor, "xvipToken");
            final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
            final int _cursorIndexOfCustomEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "customEpgId");
            final int _cursorIndexOfCatchupType = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupType");
            final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupDays");
            final int _cursorIndexOfCatchupSource = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupSource");
            final int _cursorIndexOfSelectedAudioTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedAudioTrack");
            final int _cursorIndexOfSelectedVideoTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedVideoTrack");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
            final int _cursorIndexOfPlot = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
            final int _cursorIndexOfLastPlayedMs = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayedMs");
            final int _cursorIndexOfSavedPositionMs = CursorUtil.getColumnIndexOrThrow(_cursor, "savedPositionMs");
            final int _cursorIndexOfTotalDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDurationMs");
            final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "customName");
            final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
            final int _cursorIndexOfEpgTimeShift = CursorUtil.getColumnIndexOrThrow(_cursor, "epgTimeShift");
            final int _cursorIndexOfTvgCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgCountry");
            final int _cursorIndexOfTvgLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgLanguage");
            final int _cursorIndexOfTvgType = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgType");
            final int _cursorIndexOfTvgEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgEpgId");
            final int _cursorIndexOfCustomLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "customLogoUrl");
            final int _cursorIndexOfM3uIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "m3uIndex");
            final int _cursorIndexOfM3uLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3uLogoUrl");
            final int _cursorIndexOfContentHash = CursorUtil.getColumnIndexOrThrow(_cursor, "contentHash");
            // Only the first row is mapped. moveToFirst returns false for an empty result, which
            // leads to the null branch. Any rows after the first are never visited.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                // The non-null columns (id, playlistId, lastPlayedMs, savedPositionMs,
                // totalDurationMs, m3uIndex, contentHash) are read straight into primitives with
                // no isNull check. A NULL stored in one of them cannot reach the Channel as null.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpPlaylistId;
                _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
                final String _tmpName;
                // Every nullable text column uses the same two steps: test isNull first, and call
                // getString only when the value is present. SQL NULL is therefore mapped to a Java
                // null explicitly, field by field.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpGroup;
                if (_cursor.isNull(_cursorIndexOfGroup)) {
                    _tmpGroup = null;
                } else {
                    _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final String _tmpLogoUrl;
                if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                    _tmpLogoUrl = null;
                } else {
                    _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
                }
                final String _tmpEpgId;
                if (_cursor.isNull(_cursorIndexOfEpgId)) {
                    _tmpEpgId = null;
                } else {
                    _tmpEpgId = _cursor.getString(_cursorIndexOfEpgId);
                }
                final String _tmpTvgName;
                if (_cursor.isNull(_cursorIndexOfTvgName)) {
                    _tmpTvgName = null;
                } else {
                    _tmpTvgName = _cursor.getString(_cursorIndexOfTvgName);
                }
                final String _tmpDrmLicenseUrl;
                if (_cursor.isNull(_cursorIndexOfDrmLicenseUrl)) {
                    _tmpDrmLicenseUrl = null;
                } else {
                    _tmpDrmLicenseUrl = _cursor.getString(_cursorIndexOfDrmLicenseUrl);
                }
                final String _tmpDrmLicenseType;
                if (_cursor.isNull(_cursorIndexOfDrmLicenseType)) {
                    _tmpDrmLicenseType = null;
                } else {
                    _tmpDrmLicenseType = _cursor.getString(_cursorIndexOfDrmLicenseType);
                }
                final String _tmpManifestBaseUrl;
                if (_cursor.isNull(_cursorIndexOfManifestBaseUrl)) {
                    _tmpManifestBaseUrl = null;
                } else {
                    _tmpManifestBaseUrl = _cursor.getString(_cursorIndexOfManifestBaseUrl);
                }
                final String _tmpCustomHeaders;
                if (_cursor.isNull(_cursorIndexOfCustomHeaders)) {
                    _tmpCustomHeaders = null;
                } else {
                    _tmpCustomHeaders = _cursor.getString(_cursorIndexOfCustomHeaders);
                }
                final String _tmpManifestHeaders;
                if (_cursor.isNull(_cursorIndexOfManifestHeaders)) {
                    _tmpManifestHeaders = null;
                } else {
                    _tmpManifestHeaders = _cursor.getString(_cursorIndexOfManifestHeaders);
                }
                final String _tmpLicenseHeaders;
                if (_cursor.isNull(_cursorIndexOfLicenseHeaders)) {
                    _tmpLicenseHeaders = null;
                } else {
                    _tmpLicenseHeaders = _cursor.getString(_cursorIndexOfLicenseHeaders);
                }
                final String _tmpDrmLicenseFlags;
                if (_cursor.isNull(_cursorIndexOfDrmLicenseFlags)) {
                    _tmpDrmLicenseFlags = null;
                } else {
                    _tmpDrmLicenseFlags = _cursor.getString(_cursorIndexOfDrmLicenseFlags);
                }
                final String _tmpDrmLicenseData;
                if (_cursor.isNull(_cursorIndexOfDrmLicenseData)) {
                    _tmpDrmLicenseData = null;
                } else {
                    _tmpDrmLicenseData = _cursor.getString(_cursorIndexOfDrmLicenseData);
                }
                final String _tmpManifestType;
                if (_cursor.isNull(_cursorIndexOfManifestType)) {
                    _tmpManifestType = null;
                } else {
                    _tmpManifestType = _cursor.getString(_cursorIndexOfManifestType);
                }
                final boolean _tmpForceL1;
                final int _tmp;
                // Booleans are stored as integers. Any nonzero value counts as true, so stored 1,
                // -1 or 7 all give true and only 0 gives false. forceL1, isHidden and isFavorite
                // all follow this rule.
                _tmp = _cursor.getInt(_cursorIndexOfForceL1);
                _tmpForceL1 = _tmp != 0;
                final String _tmpClearKeyJson;
                if (_cursor.isNull(_cursorIndexOfClearKeyJson)) {
                    _tmpClearKeyJson = null;
                } else {
                    _tmpClearKeyJson = _cursor.getString(_cursorIndexOfClearKeyJson);
                }
                final String _tmpXvipToken;
                if (_cursor.isNull(_cursorIndexOfXvipToken)) {
                    _tmpXvipToken = null;
                } else {
                    _tmpXvipToken = _cursor.getString(_cursorIndexOfXvipToken);
                }
                final boolean _tmpIsHidden;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
                _tmpIsHidden = _tmp_1 != 0;
                final String _tmpCustomEpgId;
                if (_cursor.isNull(_cursorIndexOfCustomEpgId)) {
                    _tmpCustomEpgId = null;
                } else {
                    _tmpCustomEpgId = _cursor.getString(_cursorIndexOfCustomEpgId);
                }
                final String _tmpCatchupType;
                if (_cursor.isNull(_cursorIndexOfCatchupType)) {
                    _tmpCatchupType = null;
                } else {
                    _tmpCatchupType = _cursor.getString(_cursorIndexOfCatchupType);
                }
                // Nullable numeric columns use boxed types so that NULL can survive the read. A
                // NULL catchupDays stays null, while a stored 7 is read with getInt and autoboxed
                // to Integer 7.
                final Integer _tmpCatchupDays;
                if (_cursor.isNull(_cursorIndexOfCatchupDays)) {
                    _tmpCatchupDays = null;
                } else {
                    _tmpCatchupDays = _cursor.getInt(_cursorIndexOfCatchupDays);
                }
                final String _tmpCatchupSource;
                if (_cursor.isNull(_cursorIndexOfCatchupSource)) {
                    _tmpCatchupSource = null;
                } else {
                    _tmpCatchupSource = _cursor.getString(_cursorIndexOfCatchupSource);
                }
                final String _tmpSelectedAudioTrack;
                if (_cursor.isNull(_cursorIndexOfSelectedAudioTrack)) {
                    _tmpSelectedAudioTrack = null;
                } else {
                    _tmpSelectedAudioTrack = _cursor.getString(_cursorIndexOfSelectedAudioTrack);
                }
                final String _tmpSelectedVideoTrack;
                if (_cursor.isNull(_cursorIndexOfSelectedVideoTrack)) {
                    _tmpSelectedVideoTrack = null;
                } else {
                    _tmpSelectedVideoTrack = _cursor.getString(_cursorIndexOfSelectedVideoTrack);
                }
                final boolean _tmpIsFavorite;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
                _tmpIsFavorite = _tmp_2 != 0;
                final String _tmpPlot;
                if (_cursor.isNull(_cursorIndexOfPlot)) {
                    _tmpPlot = null;
                } else {
                    _tmpPlot = _cursor.getString(_cursorIndexOfPlot);
                }
                final long _tmpLastPlayedMs;
                _tmpLastPlayedMs = _cursor.getLong(_cursorIndexOfLastPlayedMs);
                final long _tmpSavedPositionMs;
                _tmpSavedPositionMs = _cursor.getLong(_cursorIndexOfSavedPositionMs);
                final long _tmpTotalDurationMs;
                _tmpTotalDurationMs = _cursor.getLong(_cursorIndexOfTotalDurationMs);
                final String _tmpCustomName;
                if (_cursor.isNull(_cursorIndexOfCustomName)) {
                    _tmpCustomName = null;
                } else {
                    _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
                }
                // Same boxed pattern as catchupDays. A channel with no stored number keeps null
                // rather than being given 0.
                final Integer _tmpChannelNumber;
                if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
                    _tmpChannelNumber = null;
                } else {
                    _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
                }
                // Read as a float and boxed into a Float. A stored 1.5 gives Float 1.5, and NULL
                // gives null, so an unset shift can be told apart from a shift of zero.
                final Float _tmpEpgTimeShift;
                if (_cursor.isNull(_cursorIndexOfEpgTimeShift)) {
                    _tmpEpgTimeShift = null;
                } else {
                    _tmpEpgTimeShift = _cursor.getFloat(_cursorIndexOfEpgTimeShift);
                }
                final String _tmpTvgCountry;
                if (_cursor.isNull(_cursorIndexOfTvgCountry)) {
                    _tmpTvgCountry = null;
                } else {
                    _tmpTvgCountry = _cursor.getString(_cursorIndexOfTvgCountry);
                }
                final String _tmpTvgLanguage;
                if (_cursor.isNull(_cursorIndexOfTvgLanguage)) {
                    _tmpTvgLanguage = null;
                } else {
                    _tmpTvgLanguage = _cursor.getString(_cursorIndexOfTvgLanguage);
                }
                final String _tmpTvgType;
                if (_cursor.isNull(_cursorIndexOfTvgType)) {
                    _tmpTvgType = null;
                } else {
                    _tmpTvgType = _cursor.getString(_cursorIndexOfTvgType);
                }
                final String _tmpTvgEpgId;
                if (_cursor.isNull(_cursorIndexOfTvgEpgId)) {
                    _tmpTvgEpgId = null;
                } else {
                    _tmpTvgEpgId = _cursor.getString(_cursorIndexOfTvgEpgId);
                }
                final String _tmpCustomLogoUrl;
                if (_cursor.isNull(_cursorIndexOfCustomLogoUrl)) {
                    _tmpCustomLogoUrl = null;
                } else {
                    _tmpCustomLogoUrl = _cursor.getString(_cursorIndexOfCustomLogoUrl);
                }
                // Read as a primitive int with no null check, unlike the boxed Integer columns
                // above.
                final int _tmpM3uIndex;
                _tmpM3uIndex = _cursor.getInt(_cursorIndexOfM3uIndex);
                final String _tmpM3uLogoUrl;
                if (_cursor.isNull(_cursorIndexOfM3uLogoUrl)) {
                    _tmpM3uLogoUrl = null;
                } else {
                    _tmpM3uLogoUrl = _cursor.getString(_cursorIndexOfM3uLogoUrl);
                }
                final long _tmpContentHash;
                // Read as a full 64-bit long, so the stored hash value is not narrowed.
                _tmpContentHash = _cursor.getLong(_cursorIndexOfContentHash);
                // Arguments are positional and must match the Channel constructor's parameter
                // order exactly. For example, if the two adjacent Strings _tmpName and _tmpGroup
                // were swapped here, the code would still compile but each value would land in the
                // other's field. The call passes 43 values, one for each column looked up above.
                _result = new Channel(_tmpId,_tmpPlaylistId,_tmpName,_tmpGroup,_tmpUrl,_tmpLogoUrl,_tmpEpgId,_tmpTvgName,_tmpDrmLicenseUrl,_tmpDrmLicenseType,_tmpManifestBaseUrl,_tmpCustomHeaders,_tmpManifestHeaders,_tmpLicenseHeaders,_tmpDrmLicenseFlags,_tmpDrmLicenseData,_tmpManifestType,_tmpForceL1,_tmpClearKeyJson,_tmpXvipToken,_tmpIsHidden,_tmpCustomEpgId,_tmpCatchupType,_tmpCatchupDays,_tmpCatchupSource,_tmpSelectedAudioTrack,_tmpSelectedVideoTrack,_tmpIsFavorite,_tmpPlot,_tmpLastPlayedMs,_tmpSavedPositionMs,_tmpTotalDurationMs,_tmpCustomName,_tmpChannelNumber,_tmpEpgTimeShift,_tmpTvgCountry,_tmpTvgLanguage,_tmpTvgType,_tmpTvgEpgId,_tmpCustomLogoUrl,_tmpM3uIndex,_tmpM3uLogoUrl,_tmpContentHash);
            } else {
                // An empty result is not an error here. The caller receives null and must handle
                // that case itself.
                _result = null;
            }
        } finally {
            // The cursor is closed before the query is released, and both steps run whether
            // mapping succeeded or threw partway through a row. RoomSQLiteQuery.release returns
            // the query object to Room's shared pool, where another acquire may hand it out again.
            _cursor.close();
            _statement.release();
        }
        // Reached only when the try block completed without throwing. _result then holds either
        // the mapped Channel or null for an empty result.
        return _result;
    }

    /**
     * Stores references only. No database work happens until call() runs, so building an instance
     * is cheap and can happen on any thread.
     */
    public FirstChannelCallable(ChannelEpgDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.statement = query;
    }

    /**
     * Runs synchronously on the invoking thread. Runtime exceptions from the query, a missing
     * column or the Channel constructor propagate unchanged to the caller, after the finally block
     * has closed the cursor and released the query.
     */
    @Override
    public final Object call() {
        return readChannel();
    }
}
