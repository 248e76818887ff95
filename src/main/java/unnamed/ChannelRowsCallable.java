/*
 * Runs one prepared Room query against the app database and turns each result row into a Channel
 * object, returning them all in an ArrayList. call() hands off to loadChannels2, which takes the
 * database from the dao, opens a cursor, looks up every column index by name once, then walks the
 * rows and converts each column to its Java type before building the Channel. The cursor is closed
 * and the query released in a finally block, so both happen whether the mapping finishes or
 * throws.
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
 * Raw Callable and raw ArrayList are used, so the warning suppression covers the unchecked add and
 * the untyped result of call().
 */
@SuppressWarnings("unchecked")
public final class ChannelRowsCallable implements Callable {
   /**
    * dao is only read for its database handle; query is the statement run by loadChannels2 and is
    * released at the end of that run.
    */
   public final ChannelEpgDaoImpl dao;public final RoomSQLiteQuery query;
   /**
    * Builds the full list in one pass and returns it as a plain Object, so callers must cast it to
    * a list of Channel.
    */
   private final Object loadChannels2() {
      // query_ and the field query refer to the same object; the local is what gets executed,
      // while the finally block releases through the field.
      final AppDatabase_Impl database=dao.__db;final RoomSQLiteQuery query_ = query;
      // No cancellation signal is passed, so once the cursor is opened the read cannot be
      // cancelled from outside this call.
      final Cursor cursor = DBUtil.query(database, query_, false, null);
      // Everything that reads the cursor sits inside this try, so an exception during index lookup
      // or row mapping still reaches the close and release below.
      try{
          // All indices are resolved before the loop so each row costs no name lookups; if any
          // named column is absent from the result, this block throws before a single row is read.
          final int columnIndexOrThrow_id=CursorUtil.getColumnIndexOrThrow(cursor, "id");
          final int columnIndexOrThrow_playlistId=CursorUtil.getColumnIndexOrThrow(cursor, "playlistId");
          final int columnIndexOrThrow_name=CursorUtil.getColumnIndexOrThrow(cursor, "name");
          // The column is named group, which is also a SQL keyword; the lookup matches it by name,
          // so no quoting is needed here.
          final int columnIndexOrThrow_group=CursorUtil.getColumnIndexOrThrow(cursor, "group");
          final int columnIndexOrThrow_url=CursorUtil.getColumnIndexOrThrow(cursor, "url");
          final int columnIndexOrThrow_logoUrl=CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
          final int columnIndexOrThrow_epgId=CursorUtil.getColumnIndexOrThrow(cursor, "epgId");
          final int columnIndexOrThrow_tvgName=CursorUtil.getColumnIndexOrThrow(cursor, "tvgName");
          final int columnIndexOrThrow_drmLicenseUrl=CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseUrl");
          final int columnIndexOrThrow_drmLicenseType=CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseType");
          final int columnIndexOrThrow_manifestBaseUrl=CursorUtil.getColumnIndexOrThrow(cursor, "manifestBaseUrl");
          final int columnIndexOrThrow_customHeaders=CursorUtil.getColumnIndexOrThrow(cursor, "customHeaders");
          final int columnIndexOrThrow_manifestHeaders=CursorUtil.getColumnIndexOrThrow(cursor, "manifestHeaders");
          final int columnIndexOrThrow_licenseHeaders=CursorUtil.getColumnIndexOrThrow(cursor, "licenseHeaders");
          final int columnIndexOrThrow_drmLicenseFlags=CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseFlags");
          final int columnIndexOrThrow_drmLicenseData=CursorUtil.getColumnIndexOrThrow(cursor, "drmLicenseData");
          final int columnIndexOrThrow_manifestType=CursorUtil.getColumnIndexOrThrow(cursor, "manifestType");
          final int columnIndexOrThrow_forceL1=CursorUtil.getColumnIndexOrThrow(cursor, "forceL1");
          final int columnIndexOrThrow_clearKeyJson=CursorUtil.getColumnIndexOrThrow(cursor, "clearKeyJson");
          final int columnIndexOrThrow_xvipToken=CursorUtil.getColumnIndexOrThrow(cursor, "xvipToken");
          final int columnIndexOrThrow_isHidden=CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
          final int columnIndexOrThrow_customEpgId=CursorUtil.getColumnIndexOrThrow(cursor, "customEpgId");
          final int columnIndexOrThrow_catchupType=CursorUtil.getColumnIndexOrThrow(cursor, "catchupType");
          final int columnIndexOrThrow_catchupDays=CursorUtil.getColumnIndexOrThrow(cursor, "catchupDays");
          final int columnIndexOrThrow_catchupSource=CursorUtil.getColumnIndexOrThrow(cursor, "catchupSource");
          final int columnIndexOrThrow_selectedAudioTrack=CursorUtil.getColumnIndexOrThrow(cursor, "selectedAudioTrack");
          final int columnIndexOrThrow_selectedVideoTrack=CursorUtil.getColumnIndexOrThrow(cursor, "selectedVideoTrack");
          final int columnIndexOrThrow_isFavorite=CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
          final int columnIndexOrThrow_plot=CursorUtil.getColumnIndexOrThrow(cursor, "plot");
          final int columnIndexOrThrow_lastPlayedMs=CursorUtil.getColumnIndexOrThrow(cursor, "lastPlayedMs");
          final int columnIndexOrThrow_savedPositionMs=CursorUtil.getColumnIndexOrThrow(cursor, "savedPositionMs");
          final int columnIndexOrThrow_totalDurationMs=CursorUtil.getColumnIndexOrThrow(cursor, "totalDurationMs");
          final int columnIndexOrThrow_customName=CursorUtil.getColumnIndexOrThrow(cursor, "customName");
          final int columnIndexOrThrow_channelNumber=CursorUtil.getColumnIndexOrThrow(cursor, "channelNumber");
          final int columnIndexOrThrow_epgTimeShift=CursorUtil.getColumnIndexOrThrow(cursor, "epgTimeShift");
          final int columnIndexOrThrow_tvgCountry=CursorUtil.getColumnIndexOrThrow(cursor, "tvgCountry");
          final int columnIndexOrThrow_tvgLanguage=CursorUtil.getColumnIndexOrThrow(cursor, "tvgLanguage");
          final int columnIndexOrThrow_tvgType=CursorUtil.getColumnIndexOrThrow(cursor, "tvgType");
          final int columnIndexOrThrow_tvgEpgId=CursorUtil.getColumnIndexOrThrow(cursor, "tvgEpgId");
          final int columnIndexOrThrow_customLogoUrl=CursorUtil.getColumnIndexOrThrow(cursor, "customLogoUrl");
          final int columnIndexOrThrow_m3uIndex=CursorUtil.getColumnIndexOrThrow(cursor, "m3uIndex");
          final int columnIndexOrThrow_m3uLogoUrl=CursorUtil.getColumnIndexOrThrow(cursor, "m3uLogoUrl");
          final int columnIndexOrThrow_contentHash=CursorUtil.getColumnIndexOrThrow(cursor, "contentHash");
          // getCount() only presizes the list; an empty result gives capacity 0 and the method
          // returns an empty list rather than null.
          final ArrayList list = new ArrayList(cursor.getCount());
          // moveToNext starts before the first row and returns false after the last, so each row
          // is visited exactly once in the order the query produced.
          while (cursor.moveToNext()) {
            final long tmpId;
            // id and playlistId are read as primitive longs with no null check, so they are
            // treated as always present in the row.
            tmpId = cursor.getLong(columnIndexOrThrow_id);
            final long tmpPlaylistId;
            tmpPlaylistId = cursor.getLong(columnIndexOrThrow_playlistId);
            final String tmpName;
            // Nullable text columns are tested with isNull first, so a NULL column becomes a Java
            // null instead of whatever the cursor would return for it.
            if (cursor.isNull(columnIndexOrThrow_name)) {
              tmpName = null;
            } else {
              tmpName = cursor.getString(columnIndexOrThrow_name);
            }
            final String tmpGroup;
            if (cursor.isNull(columnIndexOrThrow_group)) {
              tmpGroup = null;
            } else {
              tmpGroup = cursor.getString(columnIndexOrThrow_group);
            }
            final String tmpUrl;
            if (cursor.isNull(columnIndexOrThrow_url)) {
              tmpUrl = null;
            } else {
              tmpUrl = cursor.getString(columnIndexOrThrow_url);
            }
            final String tmpLogoUrl;
            if (cursor.isNull(columnIndexOrThrow_logoUrl)) {
              tmpLogoUrl = null;
            } else {
              tmpLogoUrl = cursor.getString(columnIndexOrThrow_logoUrl);
            }
            final String tmpEpgId;
            if (cursor.isNull(columnIndexOrThrow_epgId)) {
              tmpEpgId = null;
            } else {
              tmpEpgId = cursor.getString(columnIndexOrThrow_epgId);
            }
            final String tmpTvgName;
            if (cursor.isNull(columnIndexOrThrow_tvgName)) {
              tmpTvgName = null;
            } else {
              tmpTvgName = cursor.getString(columnIndexOrThrow_tvgName);
            }
            final String tmpDrmLicenseUrl;
            if (cursor.isNull(columnIndexOrThrow_drmLicenseUrl)) {
              tmpDrmLicenseUrl = null;
            } else {
              tmpDrmLicenseUrl = cursor.getString(columnIndexOrThrow_drmLicenseUrl);
            }
            final String tmpDrmLicenseType;
            if (cursor.isNull(columnIndexOrThrow_drmLicenseType)) {
              tmpDrmLicenseType = null;
            } else {
              tmpDrmLicenseType = cursor.getString(columnIndexOrThrow_drmLicenseType);
            }
            final String tmpManifestBaseUrl;
            if (cursor.isNull(columnIndexOrThrow_manifestBaseUrl)) {
              tmpManifestBaseUrl = null;
            } else {
              tmpManifestBaseUrl = cursor.getString(columnIndexOrThrow_manifestBaseUrl);
            }
            final String tmpCustomHeaders;
            if (cursor.isNull(columnIndexOrThrow_customHeaders)) {
              tmpCustomHeaders = null;
            } else {
              tmpCustomHeaders = cursor.getString(columnIndexOrThrow_customHeaders);
            }
            final String tmpManifestHeaders;
            if (cursor.isNull(columnIndexOrThrow_manifestHeaders)) {
              tmpManifestHeaders = null;
            } else {
              tmpManifestHeaders = cursor.getString(columnIndexOrThrow_manifestHeaders);
            }
            final String tmpLicenseHeaders;
            if (cursor.isNull(columnIndexOrThrow_licenseHeaders)) {
              tmpLicenseHeaders = null;
            } else {
              tmpLicenseHeaders = cursor.getString(columnIndexOrThrow_licenseHeaders);
            }
            final String tmpDrmLicenseFlags;
            if (cursor.isNull(columnIndexOrThrow_drmLicenseFlags)) {
              tmpDrmLicenseFlags = null;
            } else {
              tmpDrmLicenseFlags = cursor.getString(columnIndexOrThrow_drmLicenseFlags);
            }
            final String tmpDrmLicenseData;
            if (cursor.isNull(columnIndexOrThrow_drmLicenseData)) {
              tmpDrmLicenseData = null;
            } else {
              tmpDrmLicenseData = cursor.getString(columnIndexOrThrow_drmLicenseData);
            }
            final String tmpManifestType;
            if (cursor.isNull(columnIndexOrThrow_manifestType)) {
              tmpManifestType = null;
            } else {
              tmpManifestType = cursor.getString(columnIndexOrThrow_manifestType);
            }
            // SQLite has no boolean type; forceL1 is stored as an integer and any nonzero value
            // counts as true, so 0 gives false while 1 or 2 give true.
            final boolean tmpForceL1;
            final int _tmp;
            _tmp = cursor.getInt(columnIndexOrThrow_forceL1);
            tmpForceL1 = _tmp != 0;
            final String tmpClearKeyJson;
            if (cursor.isNull(columnIndexOrThrow_clearKeyJson)) {
              tmpClearKeyJson = null;
            } else {
              tmpClearKeyJson = cursor.getString(columnIndexOrThrow_clearKeyJson);
            }
            final String tmpXvipToken;
            if (cursor.isNull(columnIndexOrThrow_xvipToken)) {
              tmpXvipToken = null;
            } else {
              tmpXvipToken = cursor.getString(columnIndexOrThrow_xvipToken);
            }
            // Same integer-to-boolean rule as forceL1: only a stored 0 yields false.
            final boolean tmpIsHidden;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(columnIndexOrThrow_isHidden);
            tmpIsHidden = _tmp_1 != 0;
            final String tmpCustomEpgId;
            if (cursor.isNull(columnIndexOrThrow_customEpgId)) {
              tmpCustomEpgId = null;
            } else {
              tmpCustomEpgId = cursor.getString(columnIndexOrThrow_customEpgId);
            }
            final String tmpCatchupType;
            if (cursor.isNull(columnIndexOrThrow_catchupType)) {
              tmpCatchupType = null;
            } else {
              tmpCatchupType = cursor.getString(columnIndexOrThrow_catchupType);
            }
            // Boxed Integer keeps NULL apart from zero: a row with no catchupDays gives null,
            // while a stored 0 gives Integer 0.
            final Integer tmpCatchupDays;
            if (cursor.isNull(columnIndexOrThrow_catchupDays)) {
              tmpCatchupDays = null;
            } else {
              tmpCatchupDays = cursor.getInt(columnIndexOrThrow_catchupDays);
            }
            final String tmpCatchupSource;
            if (cursor.isNull(columnIndexOrThrow_catchupSource)) {
              tmpCatchupSource = null;
            } else {
              tmpCatchupSource = cursor.getString(columnIndexOrThrow_catchupSource);
            }
            final String tmpSelectedAudioTrack;
            if (cursor.isNull(columnIndexOrThrow_selectedAudioTrack)) {
              tmpSelectedAudioTrack = null;
            } else {
              tmpSelectedAudioTrack = cursor.getString(columnIndexOrThrow_selectedAudioTrack);
            }
            final String tmpSelectedVideoTrack;
            if (cursor.isNull(columnIndexOrThrow_selectedVideoTrack)) {
              tmpSelectedVideoTrack = null;
            } else {
              tmpSelectedVideoTrack = cursor.getString(columnIndexOrThrow_selectedVideoTrack);
            }
            // isFavorite follows the same nonzero-is-true conversion as the other flags.
            final boolean tmpIsFavorite;
            final int _tmp_2;
            _tmp_2 = cursor.getInt(columnIndexOrThrow_isFavorite);
            tmpIsFavorite = _tmp_2 != 0;
            final String tmpPlot;
            if (cursor.isNull(columnIndexOrThrow_plot)) {
              tmpPlot = null;
            } else {
              tmpPlot = cursor.getString(columnIndexOrThrow_plot);
            }
            // The three millisecond values are read as primitive longs without a null check, so
            // they are always set on the Channel.
            final long tmpLastPlayedMs;
            tmpLastPlayedMs = cursor.getLong(columnIndexOrThrow_lastPlayedMs);
            final long tmpSavedPositionMs;
            tmpSavedPositionMs = cursor.getLong(columnIndexOrThrow_savedPositionMs);
            final long tmpTotalDurationMs;
            tmpTotalDurationMs = cursor.getLong(columnIndexOrThrow_totalDurationMs);
            final String tmpCustomName;
            if (cursor.isNull(columnIndexOrThrow_customName)) {
              tmpCustomName = null;
            } else {
              tmpCustomName = cursor.getString(columnIndexOrThrow_customName);
            }
            // channelNumber is boxed like catchupDays, so an unnumbered row gives null rather than
            // channel 0.
            final Integer tmpChannelNumber;
            if (cursor.isNull(columnIndexOrThrow_channelNumber)) {
              tmpChannelNumber = null;
            } else {
              tmpChannelNumber = cursor.getInt(columnIndexOrThrow_channelNumber);
            }
            // epgTimeShift is read as a float and boxed, so a fractional value such as 1.5
            // survives and NULL stays null.
            final Float tmpEpgTimeShift;
            if (cursor.isNull(columnIndexOrThrow_epgTimeShift)) {
              tmpEpgTimeShift = null;
            } else {
              tmpEpgTimeShift = cursor.getFloat(columnIndexOrThrow_epgTimeShift);
            }
            final String tmpTvgCountry;
            if (cursor.isNull(columnIndexOrThrow_tvgCountry)) {
              tmpTvgCountry = null;
            } else {
              tmpTvgCountry = cursor.getString(columnIndexOrThrow_tvgCountry);
            }
            final String tmpTvgLanguage;
            if (cursor.isNull(columnIndexOrThrow_tvgLanguage)) {
              tmpTvgLanguage = null;
            } else {
              tmpTvgLanguage = cursor.getString(columnIndexOrThrow_tvgLanguage);
            }
            final String tmpTvgType;
            if (cursor.isNull(columnIndexOrThrow_tvgType)) {
              tmpTvgType = null;
            } else {
              tmpTvgType = cursor.getString(columnIndexOrThrow_tvgType);
            }
            final String tmpTvgEpgId;
            if (cursor.isNull(columnIndexOrThrow_tvgEpgId)) {
              tmpTvgEpgId = null;
            } else {
              tmpTvgEpgId = cursor.getString(columnIndexOrThrow_tvgEpgId);
            }
            final String tmpCustomLogoUrl;
            if (cursor.isNull(columnIndexOrThrow_customLogoUrl)) {
              tmpCustomLogoUrl = null;
            } else {
              tmpCustomLogoUrl = cursor.getString(columnIndexOrThrow_customLogoUrl);
            }
            // m3uIndex is a primitive int with no null check, unlike channelNumber.
            final int tmpM3uIndex;
            tmpM3uIndex = cursor.getInt(columnIndexOrThrow_m3uIndex);
            final String tmpM3uLogoUrl;
            if (cursor.isNull(columnIndexOrThrow_m3uLogoUrl)) {
              tmpM3uLogoUrl = null;
            } else {
              tmpM3uLogoUrl = cursor.getString(columnIndexOrThrow_m3uLogoUrl);
            }
            // contentHash is read as a primitive long, with no null check, like the id.
            final long tmpContentHash;
            tmpContentHash = cursor.getLong(columnIndexOrThrow_contentHash);
            // The arguments are positional and many share the String type, so their order must
            // match the Channel constructor exactly; swapping two String arguments would still
            // compile but put data in the wrong fields.
            list.add(new Channel(tmpId,tmpPlaylistId,tmpName,tmpGroup,tmpUrl,tmpLogoUrl,tmpEpgId,tmpTvgName,tmpDrmLicenseUrl,tmpDrmLicenseType,tmpManifestBaseUrl,tmpCustomHeaders,tmpManifestHeaders,tmpLicenseHeaders,tmpDrmLicenseFlags,tmpDrmLicenseData,tmpManifestType,tmpForceL1,tmpClearKeyJson,tmpXvipToken,tmpIsHidden,tmpCustomEpgId,tmpCatchupType,tmpCatchupDays,tmpCatchupSource,tmpSelectedAudioTrack,tmpSelectedVideoTrack,tmpIsFavorite,tmpPlot,tmpLastPlayedMs,tmpSavedPositionMs,tmpTotalDurationMs,tmpCustomName,tmpChannelNumber,tmpEpgTimeShift,tmpTvgCountry,tmpTvgLanguage,tmpTvgType,tmpTvgEpgId,tmpCustomLogoUrl,tmpM3uIndex,tmpM3uLogoUrl,tmpContentHash));
          }
          // Returning from inside try still runs the finally block, so the cursor is closed and
          // the query released before the caller receives the list.
          return list;
        }finally {
          // Closing the cursor frees its rows and window; it is done on every exit path, including
          // a failed column lookup.
          cursor.close();
           // Release runs after the cursor is closed, whether the read succeeded or threw, and
           // ends this instance's use of the query object.
           query.release();
        }
    }

    /**
     * Only stores the dao and query; nothing touches the database until call() runs.
     */
    public ChannelRowsCallable(ChannelEpgDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Entry point for whatever executor runs this task; it does no work of its own and returns the
     * list built by loadChannels2, or propagates any exception from the cursor reads.
     */
    @Override
    public final Object call() {
        return loadChannels2();
    }
}
