/*
 * Runs one Room query against a DAO's database and turns every returned row into a Channel, giving
 * back the rows as a list. The constructor stores the DAO and the prepared query; call simply
 * delegates to queryChannels, which resolves all column positions once, walks the cursor row by
 * row, reads each column with the right null handling, and builds a Channel per row. Cleanup sits
 * in a finally block, so the cursor is closed and the query handed back to Room's pool whether
 * mapping succeeds or throws. Because the query is released at the end of a run, one instance
 * serves a single call.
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

/*
 * Runs a Room query and maps the returned cursor rows to channels.
 */
public final class ChannelListCallable implements Callable {
    /**
     * Only the DAO's database handle is read from this, as the target the query runs against.
     */
    public final ChannelEpgDaoImpl dao;
    /**
     * Prepared SQL with its bound arguments; it is released in the finally block of queryChannels
     * and must not be reused afterwards.
     */
    public final RoomSQLiteQuery query;

    /**
     * Builds the result in three steps: open a cursor, look up every needed column index once,
     * then loop over rows. The column lookups come before the loop so each row does plain index
     * reads.
     */
    private final Object queryChannels() {
      final AppDatabase_Impl __db = dao.__db;
      final RoomSQLiteQuery query = this.query;
      // The false flag and the null cancellation signal leave the cursor as the database returns
      // it, and the query cannot be cancelled part way.
      final Cursor _cursor = DBUtil.query(__db, query, false, null);
      // Everything after the cursor opens sits in this try, so a failed column lookup or a bad row
      // still reaches the close and release below.
      try {
        // Each lookup throws IllegalArgumentException if the query's result lacks that column. A
        // query selecting fewer than these 43 columns therefore fails here, before any row is
        // read.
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
        // The string passed is the column name in the result, which is not always the variable's
        // name: "manifestHeaders" feeds the ManifestHeadersJson index, as do "selectedAudioTrack",
        // "selectedVideoTrack" and "epgTimeShift" below for their differently named indices.
        final int _cursorIndexOfManifestHeadersJson = CursorUtil.getColumnIndexOrThrow(_cursor, "manifestHeaders");
        final int _cursorIndexOfLicenseHeadersJson = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseHeaders");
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
        final int _cursorIndexOfSelectedAudioTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedAudioTrack");
        final int _cursorIndexOfSelectedVideoTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedVideoTrack");
        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
        final int _cursorIndexOfPlot = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
        final int _cursorIndexOfLastPlayedMs = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayedMs");
        final int _cursorIndexOfSavedPositionMs = CursorUtil.getColumnIndexOrThrow(_cursor, "savedPositionMs");
        final int _cursorIndexOfTotalDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDurationMs");
        final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "customName");
        final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
        final int _cursorIndexOfEpgTimeShiftHours = CursorUtil.getColumnIndexOrThrow(_cursor, "epgTimeShift");
        final int _cursorIndexOfTvgCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgCountry");
        final int _cursorIndexOfTvgLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgLanguage");
        final int _cursorIndexOfTvgType = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgType");
        final int _cursorIndexOfTvgEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgEpgId");
        final int _cursorIndexOfCustomLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "customLogoUrl");
        final int _cursorIndexOfM3uIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "m3uIndex");
        final int _cursorIndexOfM3uLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3uLogoUrl");
        final int _cursorIndexOfContentHash = CursorUtil.getColumnIndexOrThrow(_cursor, "contentHash");
        // Capacity is set to the row count so the list never has to grow; for 120 rows it is sized
        // for 120. With no rows the count is 0 and an empty list, not null, is returned.
        final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
        // The cursor starts before the first row, so the first moveToNext lands on row one; it
        // returns false once the last row has been read.
        while (_cursor.moveToNext()) {
          final Channel _item;
          final long _tmpId;
          // Primitive columns are read without a null check; for a NULL field the cursor's getLong
          // yields 0, so a missing id or playlistId becomes 0.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpPlaylistId;
          _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
          final String _tmpName;
          // Text columns are checked with isNull first so that an SQL NULL is stored as a Java
          // null in the Channel; the same pattern repeats for every String field below.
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
          final String _tmpManifestHeadersJson;
          if (_cursor.isNull(_cursorIndexOfManifestHeadersJson)) {
            _tmpManifestHeadersJson = null;
          } else {
            _tmpManifestHeadersJson = _cursor.getString(_cursorIndexOfManifestHeadersJson);
          }
          final String _tmpLicenseHeadersJson;
          if (_cursor.isNull(_cursorIndexOfLicenseHeadersJson)) {
            _tmpLicenseHeadersJson = null;
          } else {
            _tmpLicenseHeadersJson = _cursor.getString(_cursorIndexOfLicenseHeadersJson);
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
          final int _tmp_38;
          // Booleans are stored as integers. Any non-zero value counts as true, so 1 or 2 give
          // true and 0 gives false, and a NULL read as 0 also gives false.
          _tmp_38 = _cursor.getInt(_cursorIndexOfForceL1);
          _tmpForceL1 = _tmp_38 != 0;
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
          final int _tmp_39;
          // Same integer-to-boolean rule as forceL1: only 0 (or NULL) gives false.
          _tmp_39 = _cursor.getInt(_cursorIndexOfIsHidden);
          _tmpIsHidden = _tmp_39 != 0;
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
          // Boxed Integer keeps NULL apart from zero: a NULL column gives null, while a stored 7
          // gives 7 and a stored 0 gives 0.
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
          final String _tmpSelectedAudioTrackId;
          if (_cursor.isNull(_cursorIndexOfSelectedAudioTrackId)) {
            _tmpSelectedAudioTrackId = null;
          } else {
            _tmpSelectedAudioTrackId = _cursor.getString(_cursorIndexOfSelectedAudioTrackId);
          }
          final String _tmpSelectedVideoTrackId;
          if (_cursor.isNull(_cursorIndexOfSelectedVideoTrackId)) {
            _tmpSelectedVideoTrackId = null;
          } else {
            _tmpSelectedVideoTrackId = _cursor.getString(_cursorIndexOfSelectedVideoTrackId);
          }
          final boolean _tmpIsFavorite;
          final int _tmp_40;
          // Same non-zero-is-true rule as the other boolean columns.
          _tmp_40 = _cursor.getInt(_cursorIndexOfIsFavorite);
          _tmpIsFavorite = _tmp_40 != 0;
          final String _tmpPlot;
          if (_cursor.isNull(_cursorIndexOfPlot)) {
            _tmpPlot = null;
          } else {
            _tmpPlot = _cursor.getString(_cursorIndexOfPlot);
          }
          final long _tmpLastPlayedMs;
          // The three millisecond values are primitives, so a NULL in any of them reads as 0
          // rather than null.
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
          // Nullable like catchupDays, so a channel with no number keeps null instead of 0.
          final Integer _tmpChannelNumber;
          if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
            _tmpChannelNumber = null;
          } else {
            _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
          }
          final Float _tmpEpgTimeShiftHours;
          if (_cursor.isNull(_cursorIndexOfEpgTimeShiftHours)) {
            _tmpEpgTimeShiftHours = null;
          } else {
            // Read as a primitive float and boxed into Float; a stored 1.5 yields 1.5f, while NULL
            // stays null from the branch above.
            _tmpEpgTimeShiftHours = _cursor.getFloat(_cursorIndexOfEpgTimeShiftHours);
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
          final int _tmpM3uIndex;
          // Primitive int with no null check; a NULL index reads as 0.
          _tmpM3uIndex = _cursor.getInt(_cursorIndexOfM3uIndex);
          final String _tmpM3uLogoUrl;
          if (_cursor.isNull(_cursorIndexOfM3uLogoUrl)) {
            _tmpM3uLogoUrl = null;
          } else {
            _tmpM3uLogoUrl = _cursor.getString(_cursorIndexOfM3uLogoUrl);
          }
          final long _tmpContentHash;
          // Read as a primitive long, so a NULL hash becomes 0.
          _tmpContentHash = _cursor.getLong(_cursorIndexOfContentHash);
          // All 43 arguments are positional and must follow the order of Channel's constructor
          // parameters. Many neighbours share a type, such as the run of String fields, so
          // swapping two of them would still compile but put values in the wrong fields.
          _item = new Channel(_tmpId,_tmpPlaylistId,_tmpName,_tmpGroup,_tmpUrl,_tmpLogoUrl,_tmpEpgId,_tmpTvgName,_tmpDrmLicenseUrl,_tmpDrmLicenseType,_tmpManifestBaseUrl,_tmpCustomHeaders,_tmpManifestHeadersJson,_tmpLicenseHeadersJson,_tmpDrmLicenseFlags,_tmpDrmLicenseData,_tmpManifestType,_tmpForceL1,_tmpClearKeyJson,_tmpXvipToken,_tmpIsHidden,_tmpCustomEpgId,_tmpCatchupType,_tmpCatchupDays,_tmpCatchupSource,_tmpSelectedAudioTrackId,_tmpSelectedVideoTrackId,_tmpIsFavorite,_tmpPlot,_tmpLastPlayedMs,_tmpSavedPositionMs,_tmpTotalDurationMs,_tmpCustomName,_tmpChannelNumber,_tmpEpgTimeShiftHours,_tmpTvgCountry,_tmpTvgLanguage,_tmpTvgType,_tmpTvgEpgId,_tmpCustomLogoUrl,_tmpM3uIndex,_tmpM3uLogoUrl,_tmpContentHash);
          _result.add(_item);
        }
        // Rows keep the cursor's order, which is whatever ordering the query's SQL sets; this
        // method does no sorting of its own.
        return _result;
      } finally {
        // The cursor is closed before the query is released. After release the RoomSQLiteQuery
        // goes back to Room's shared pool, so this instance's query field must not be run again.
        _cursor.close();
        query.release();
      }
    }

    /**
     * Both arguments are stored as given without checks; a null DAO only fails once call reaches
     * the database lookup.
     */
    public ChannelListCallable(ChannelEpgDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * The Callable is raw, so the result comes back as Object and callers must cast it to a List
     * of Channel.
     */
    @Override
    public final Object call() {
        return queryChannels();
    }
}
