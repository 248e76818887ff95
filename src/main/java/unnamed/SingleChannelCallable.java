/*
 * Runs one prepared Room query against the DAO's database and turns the first row of its result
 * into a Channel, or gives null when the result is empty. The call method hands straight to
 * queryChannel, which opens a cursor, finds every column index by name, reads the first row field
 * by field into local values and passes them all to the Channel constructor. The cursor is closed
 * and the query released in a finally block, so both are given back whether the read succeeds or
 * throws, and the query is done with once a call ends.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.drasatix.player.database.AppDatabase_Impl;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable type, so call returns a plain Object that holds either a Channel or
 * null, and whoever runs it must cast the value back to Channel.
 */
public final class SingleChannelCallable implements Callable {
  /**
   * Only the database field of this DAO is read here; the DAO supplies the database the query runs
   * on.
   */
  public final ChannelEpgDaoImpl dao;

  /**
   * Owned by this callable from construction on: queryChannel releases it after one run, so a
   * fresh instance with its own query is needed for each lookup.
   */
  public final RoomSQLiteQuery query;

  // Reads the first row of the query as a Channel, or null when there is none.
  private final Object queryChannel() {
    // Both fields are copied into locals first, so the finally block below releases the same query
    // object that was run.
    final AppDatabase_Impl __db = dao.database;
    final RoomSQLiteQuery query = this.query;
    // The false asks DBUtil not to copy the cursor and the null means no cancellation signal, so
    // rows are read straight from the live cursor until it is closed below.
    final Cursor __cursor = DBUtil.query(__db, query, false, null);
    final Channel _result;
    // The try starts right after the cursor opens, so a failing column lookup or row read still
    // reaches the finally block and closes it.
    try {
      // Each lookup throws if the result lacks that column by exact name, so the query must select
      // every one of the Channel columns listed here, "group" included, or the call fails before
      // any row is read.
      final int idIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "id");
      final int playlistIdIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "playlistId");
      final int nameIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "name");
      final int groupIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "group");
      final int urlIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "url");
      final int logoUrlIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "logoUrl");
      final int epgIdIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "epgId");
      final int tvgNameIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "tvgName");
      final int drmLicenseUrlIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "drmLicenseUrl");
      final int drmLicenseTypeIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "drmLicenseType");
      final int manifestBaseUrlIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "manifestBaseUrl");
      final int customHeadersIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "customHeaders");
      final int manifestHeadersIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "manifestHeaders");
      final int licenseHeadersIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "licenseHeaders");
      final int drmLicenseFlagsIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "drmLicenseFlags");
      final int drmLicenseDataIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "drmLicenseData");
      final int manifestTypeIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "manifestType");
      final int forceL1Idx = CursorUtil.getColumnIndexOrThrow(__cursor, "forceL1");
      final int clearKeyJsonIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "clearKeyJson");
      final int xvipTokenIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "xvipToken");
      final int isHiddenIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "isHidden");
      final int customEpgIdIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "customEpgId");
      final int catchupTypeIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "catchupType");
      final int catchupDaysIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "catchupDays");
      final int catchupSourceIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "catchupSource");
      final int selectedAudioTrackIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "selectedAudioTrack");
      final int selectedVideoTrackIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "selectedVideoTrack");
      final int isFavoriteIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "isFavorite");
      final int plotIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "plot");
      final int lastPlayedMsIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "lastPlayedMs");
      final int savedPositionMsIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "savedPositionMs");
      final int totalDurationMsIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "totalDurationMs");
      final int customNameIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "customName");
      final int channelNumberIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "channelNumber");
      final int epgTimeShiftIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "epgTimeShift");
      final int tvgCountryIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "tvgCountry");
      final int tvgLanguageIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "tvgLanguage");
      final int tvgTypeIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "tvgType");
      final int tvgEpgIdIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "tvgEpgId");
      final int customLogoUrlIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "customLogoUrl");
      final int m3uIndexIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "m3uIndex");
      final int m3uLogoUrlIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "m3uLogoUrl");
      final int contentHashIdx = CursorUtil.getColumnIndexOrThrow(__cursor, "contentHash");
      // Only the first row is used: an empty result skips to the null branch, and any further rows
      // that match are ignored.
      if (__cursor.moveToFirst()) {
        // The id, the playlistId and the other primitive fields are read with no null check and go
        // straight into primitive locals.
        final long _tmpId;
        _tmpId = __cursor.getLong(idIdx);
        final long _tmpPlaylistId;
        _tmpPlaylistId = __cursor.getLong(playlistIdIdx);
        final String _tmpName;
        // Nullable text columns test isNull before getString, so an SQL NULL becomes a Java null;
        // the same pattern repeats for every String field below.
        if (__cursor.isNull(nameIdx)) {
          _tmpName = null;
        } else {
          _tmpName = __cursor.getString(nameIdx);
        }
        final String _tmpGroup;
        if (__cursor.isNull(groupIdx)) {
          _tmpGroup = null;
        } else {
          _tmpGroup = __cursor.getString(groupIdx);
        }
        final String _tmpUrl;
        if (__cursor.isNull(urlIdx)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = __cursor.getString(urlIdx);
        }
        final String _tmpLogoUrl;
        if (__cursor.isNull(logoUrlIdx)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = __cursor.getString(logoUrlIdx);
        }
        final String _tmpEpgId;
        if (__cursor.isNull(epgIdIdx)) {
          _tmpEpgId = null;
        } else {
          _tmpEpgId = __cursor.getString(epgIdIdx);
        }
        final String _tmpTvgName;
        if (__cursor.isNull(tvgNameIdx)) {
          _tmpTvgName = null;
        } else {
          _tmpTvgName = __cursor.getString(tvgNameIdx);
        }
        final String _tmpDrmLicenseUrl;
        if (__cursor.isNull(drmLicenseUrlIdx)) {
          _tmpDrmLicenseUrl = null;
        } else {
          _tmpDrmLicenseUrl = __cursor.getString(drmLicenseUrlIdx);
        }
        final String _tmpDrmLicenseType;
        if (__cursor.isNull(drmLicenseTypeIdx)) {
          _tmpDrmLicenseType = null;
        } else {
          _tmpDrmLicenseType = __cursor.getString(drmLicenseTypeIdx);
        }
        final String _tmpManifestBaseUrl;
        if (__cursor.isNull(manifestBaseUrlIdx)) {
          _tmpManifestBaseUrl = null;
        } else {
          _tmpManifestBaseUrl = __cursor.getString(manifestBaseUrlIdx);
        }
        final String _tmpCustomHeaders;
        if (__cursor.isNull(customHeadersIdx)) {
          _tmpCustomHeaders = null;
        } else {
          _tmpCustomHeaders = __cursor.getString(customHeadersIdx);
        }
        final String _tmpManifestHeaders;
        if (__cursor.isNull(manifestHeadersIdx)) {
          _tmpManifestHeaders = null;
        } else {
          _tmpManifestHeaders = __cursor.getString(manifestHeadersIdx);
        }
        final String _tmpLicenseHeaders;
        if (__cursor.isNull(licenseHeadersIdx)) {
          _tmpLicenseHeaders = null;
        } else {
          _tmpLicenseHeaders = __cursor.getString(licenseHeadersIdx);
        }
        final String _tmpDrmLicenseFlags;
        if (__cursor.isNull(drmLicenseFlagsIdx)) {
          _tmpDrmLicenseFlags = null;
        } else {
          _tmpDrmLicenseFlags = __cursor.getString(drmLicenseFlagsIdx);
        }
        final String _tmpDrmLicenseData;
        if (__cursor.isNull(drmLicenseDataIdx)) {
          _tmpDrmLicenseData = null;
        } else {
          _tmpDrmLicenseData = __cursor.getString(drmLicenseDataIdx);
        }
        final String _tmpManifestType;
        if (__cursor.isNull(manifestTypeIdx)) {
          _tmpManifestType = null;
        } else {
          _tmpManifestType = __cursor.getString(manifestTypeIdx);
        }
        // Booleans are stored as integers, and any nonzero value counts as true: 1 or 2 give true,
        // and only 0 gives false.
        final boolean _tmpForceL1;
        final int _tmp;
        _tmp = __cursor.getInt(forceL1Idx);
        _tmpForceL1 = _tmp != 0;
        final String _tmpClearKeyJson;
        if (__cursor.isNull(clearKeyJsonIdx)) {
          _tmpClearKeyJson = null;
        } else {
          _tmpClearKeyJson = __cursor.getString(clearKeyJsonIdx);
        }
        final String _tmpXvipToken;
        if (__cursor.isNull(xvipTokenIdx)) {
          _tmpXvipToken = null;
        } else {
          _tmpXvipToken = __cursor.getString(xvipTokenIdx);
        }
        // isHidden follows the same integer rule as forceL1, so a stored 0 means the channel is
        // not hidden.
        final boolean _tmpIsHidden;
        final int _tmp_1;
        _tmp_1 = __cursor.getInt(isHiddenIdx);
        _tmpIsHidden = _tmp_1 != 0;
        final String _tmpCustomEpgId;
        if (__cursor.isNull(customEpgIdIdx)) {
          _tmpCustomEpgId = null;
        } else {
          _tmpCustomEpgId = __cursor.getString(customEpgIdIdx);
        }
        final String _tmpCatchupType;
        if (__cursor.isNull(catchupTypeIdx)) {
          _tmpCatchupType = null;
        } else {
          _tmpCatchupType = __cursor.getString(catchupTypeIdx);
        }
        // Boxed as Integer so that an SQL NULL stays null and can be told apart from a stored 0
        // days.
        final Integer _tmpCatchupDays;
        if (__cursor.isNull(catchupDaysIdx)) {
          _tmpCatchupDays = null;
        } else {
          _tmpCatchupDays = __cursor.getInt(catchupDaysIdx);
        }
        final String _tmpCatchupSource;
        if (__cursor.isNull(catchupSourceIdx)) {
          _tmpCatchupSource = null;
        } else {
          _tmpCatchupSource = __cursor.getString(catchupSourceIdx);
        }
        final String _tmpSelectedAudioTrack;
        if (__cursor.isNull(selectedAudioTrackIdx)) {
          _tmpSelectedAudioTrack = null;
        } else {
          _tmpSelectedAudioTrack = __cursor.getString(selectedAudioTrackIdx);
        }
        final String _tmpSelectedVideoTrack;
        if (__cursor.isNull(selectedVideoTrackIdx)) {
          _tmpSelectedVideoTrack = null;
        } else {
          _tmpSelectedVideoTrack = __cursor.getString(selectedVideoTrackIdx);
        }
        // isFavorite uses the same nonzero-is-true conversion as the other two boolean columns.
        final boolean _tmpIsFavorite;
        final int _tmp_2;
        _tmp_2 = __cursor.getInt(isFavoriteIdx);
        _tmpIsFavorite = _tmp_2 != 0;
        final String _tmpPlot;
        if (__cursor.isNull(plotIdx)) {
          _tmpPlot = null;
        } else {
          _tmpPlot = __cursor.getString(plotIdx);
        }
        // The three millisecond fields are read as primitive longs with no null check, unlike the
        // nullable text columns around them.
        final long _tmpLastPlayedMs;
        _tmpLastPlayedMs = __cursor.getLong(lastPlayedMsIdx);
        final long _tmpSavedPositionMs;
        _tmpSavedPositionMs = __cursor.getLong(savedPositionMsIdx);
        final long _tmpTotalDurationMs;
        _tmpTotalDurationMs = __cursor.getLong(totalDurationMsIdx);
        final String _tmpCustomName;
        if (__cursor.isNull(customNameIdx)) {
          _tmpCustomName = null;
        } else {
          _tmpCustomName = __cursor.getString(customNameIdx);
        }
        // channelNumber is boxed too, so a row with no number yields null rather than 0.
        final Integer _tmpChannelNumber;
        if (__cursor.isNull(channelNumberIdx)) {
          _tmpChannelNumber = null;
        } else {
          _tmpChannelNumber = __cursor.getInt(channelNumberIdx);
        }
        // A nullable Float keeps an absent time shift as null and separate from a stored 0.0.
        final Float _tmpEpgTimeShift;
        if (__cursor.isNull(epgTimeShiftIdx)) {
          _tmpEpgTimeShift = null;
        } else {
          _tmpEpgTimeShift = __cursor.getFloat(epgTimeShiftIdx);
        }
        final String _tmpTvgCountry;
        if (__cursor.isNull(tvgCountryIdx)) {
          _tmpTvgCountry = null;
        } else {
          _tmpTvgCountry = __cursor.getString(tvgCountryIdx);
        }
        final String _tmpTvgLanguage;
        if (__cursor.isNull(tvgLanguageIdx)) {
          _tmpTvgLanguage = null;
        } else {
          _tmpTvgLanguage = __cursor.getString(tvgLanguageIdx);
        }
        final String _tmpTvgType;
        if (__cursor.isNull(tvgTypeIdx)) {
          _tmpTvgType = null;
        } else {
          _tmpTvgType = __cursor.getString(tvgTypeIdx);
        }
        final String _tmpTvgEpgId;
        if (__cursor.isNull(tvgEpgIdIdx)) {
          _tmpTvgEpgId = null;
        } else {
          _tmpTvgEpgId = __cursor.getString(tvgEpgIdIdx);
        }
        final String _tmpCustomLogoUrl;
        if (__cursor.isNull(customLogoUrlIdx)) {
          _tmpCustomLogoUrl = null;
        } else {
          _tmpCustomLogoUrl = __cursor.getString(customLogoUrlIdx);
        }
        // m3uIndex is read as a primitive int with no null check.
        final int _tmpM3uIndex;
        _tmpM3uIndex = __cursor.getInt(m3uIndexIdx);
        final String _tmpM3uLogoUrl;
        if (__cursor.isNull(m3uLogoUrlIdx)) {
          _tmpM3uLogoUrl = null;
        } else {
          _tmpM3uLogoUrl = __cursor.getString(m3uLogoUrlIdx);
        }
        // contentHash is a primitive long read with no null check, like the id columns.
        final long _tmpContentHash;
        _tmpContentHash = __cursor.getLong(contentHashIdx);
        // Arguments are passed by position, in the same order as the columns were read above, so
        // adding or reordering a Channel field means changing both this call and the index lookups
        // together.
        _result = new Channel(_tmpId,_tmpPlaylistId,_tmpName,_tmpGroup,_tmpUrl,_tmpLogoUrl,_tmpEpgId,_tmpTvgName,_tmpDrmLicenseUrl,_tmpDrmLicenseType,_tmpManifestBaseUrl,_tmpCustomHeaders,_tmpManifestHeaders,_tmpLicenseHeaders,_tmpDrmLicenseFlags,_tmpDrmLicenseData,_tmpManifestType,_tmpForceL1,_tmpClearKeyJson,_tmpXvipToken,_tmpIsHidden,_tmpCustomEpgId,_tmpCatchupType,_tmpCatchupDays,_tmpCatchupSource,_tmpSelectedAudioTrack,_tmpSelectedVideoTrack,_tmpIsFavorite,_tmpPlot,_tmpLastPlayedMs,_tmpSavedPositionMs,_tmpTotalDurationMs,_tmpCustomName,_tmpChannelNumber,_tmpEpgTimeShift,_tmpTvgCountry,_tmpTvgLanguage,_tmpTvgType,_tmpTvgEpgId,_tmpCustomLogoUrl,_tmpM3uIndex,_tmpM3uLogoUrl,_tmpContentHash);
      } else {
        // An empty result gives null, which call returns unchanged.
        _result = null;
      }
    } finally {
      // The cursor is closed before the query is released, and this runs on both the success path
      // and the exception path.
      __cursor.close();
      query.release();
    }
    return _result;
  }

    /**
     * Stores both references as given; no query runs until call is invoked.
     */
    public SingleChannelCallable(ChannelEpgDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Each call runs the query again through queryChannel, but because queryChannel releases the
     * query at its end, one call per instance is the pattern the code supports.
     */
    @Override
    public final Object call() {
        return queryChannel();
    }
}
