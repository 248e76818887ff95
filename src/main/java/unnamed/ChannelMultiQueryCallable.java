/*
 * Runs one Room query against the DAO's database and turns the resulting cursor into Java objects,
 * with an integer kind choosing which reader and row shape apply. call() switches on that kind.
 * The channel-tuple, channel-unit, full Channel and string-list readers are written inline, and
 * the others are handed to private helpers that share the same database handle and statement.
 * Every reader written out here opens its cursor with DBUtil.query, builds the result inside try,
 * and closes the cursor and releases the statement in finally. The statement given to the
 * constructor therefore stays usable only until call() has read it once.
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
 * Runs one of the DAO's Room queries; {@code queryKind} selects which query
 * shape is read from the cursor. The statement is released once read.
 */
public final class ChannelMultiQueryCallable implements Callable {
  /**
   * Selects the switch branch in call(). Values 0 to 28 have their own case, and every other
   * value, negative ones included, falls to the default single-integer reader.
   */
  public final int queryKind;

  /**
   * Supplies the database handle through its __db field. Each branch reads that field at call time
   * rather than holding a copy.
   */
  public final ChannelEpgDaoImpl dao;

  /**
   * Prepared statement with its arguments already bound. The readers shown release it in their
   * finally blocks, so it has to be built anew for each call.
   */
  public final RoomSQLiteQuery query;

  /**
   * Only stores the three values. No query runs until call() is invoked, so the callable can be
   * handed to an executor or an async wrapper first.
   */
  public ChannelMultiQueryCallable(int queryKind, ChannelEpgDaoImpl dao, RoomSQLiteQuery query) {
    this.queryKind = queryKind;
    this.dao = dao;
    this.query = query;
  }

  /**
   * Returns a List, an EpgEntry list or an Integer depending on queryKind, which is why the
   * declared type is plain Object. Callers must cast to the shape their kind produces.
   */
  @Override
  public final Object call() {
    // Several kinds share a reader. For example, kinds 2 and 3 both yield EpgEntry lists, and
    // kinds 5, 9, 11 and the default all yield a single Integer, so two kinds can differ only in
    // the SQL their statement carries.
    switch (queryKind) {
      // Reads three string columns by position into ChannelTuple objects. The statement's SELECT
      // must therefore return exactly these values in this order, because no column names are
      // checked.
      case 0:
        {
          final AppDatabase_Impl _db = dao.__db;
          final RoomSQLiteQuery _statement = this.query;
          // Passing false asks Room not to copy the cursor into memory first, and null means no
          // cancellation signal, so the query cannot be cancelled midway once started.
          final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
          final ArrayList _result;
          try {
            // The row count only sizes the list up front. With zero rows the loop never runs and
            // an empty list, not null, is returned.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              // Each column is tested with isNull before getString, so an SQL NULL becomes a Java
              // null instead of relying on how the cursor would render a NULL as text.
              final String _id = _cursor.isNull(0) ? null : _cursor.getString(0);
              final String _name = _cursor.isNull(1) ? null : _cursor.getString(1);
              final String _group = _cursor.isNull(2) ? null : _cursor.getString(2);
              _result.add(new ChannelTuple(_id, _name, _group));
            }
          } finally {
            // Closing the cursor before releasing the statement frees the query's result window
            // first. Because this sits in finally, both steps also run when a row read throws, and
            // the exception then propagates to the caller.
            _cursor.close();
            _statement.release();
          }
          return _result;
        }
      // Same three positional string columns as kind 0, but each row is wrapped in ChannelUnit
      // instead of ChannelTuple.
      case 1:
        {
          final AppDatabase_Impl _db = dao.__db;
          final RoomSQLiteQuery _statement = this.query;
          final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
          final ArrayList _result;
          try {
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _id = _cursor.isNull(0) ? null : _cursor.getString(0);
              final String _name = _cursor.isNull(1) ? null : _cursor.getString(1);
              final String _group = _cursor.isNull(2) ? null : _cursor.getString(2);
              _result.add(new ChannelUnit(_id, _name, _group));
            }
          } finally {
            _cursor.close();
            _statement.release();
          }
          return _result;
        }
      // Kinds 2 and 3 read identical EpgEntry columns by name, so their statements may differ in
      // filtering or ordering but must both return every column that readEpgPrograms looks up.
      case 2:
        return readEpgPrograms();
      case 3:
        return readEpgPrograms();
      // Maps every column of a full Channel row by name. A missing column makes
      // getColumnIndexOrThrow throw before any row is read, and column order in the SELECT does
      // not matter.
      case 4:
        {
          final AppDatabase_Impl _db = dao.__db;
          final RoomSQLiteQuery _statement = this.query;
          final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
          final ArrayList _result;
          try {
            // Column indexes are resolved once before the loop rather than per row, so the per-row
            // work is just indexed reads.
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
            // The list is created only after all column lookups succeed, so a schema mismatch
            // throws without building a partial result.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Channel _item;
              final long _tmpId;
              // Non-nullable primitive columns such as id and playlistId are read directly without
              // an isNull check, unlike the String and boxed fields below.
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpPlaylistId;
              _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
              final String _tmpName;
              // Text fields follow one pattern: NULL maps to null, anything else to getString. An
              // empty string therefore stays an empty string and is not turned into null.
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
              // Booleans are stored as integers. Any nonzero value counts as true, so 0 gives
              // false while both 1 and 2 give true, and forceL1, isHidden and isFavorite all
              // follow this rule.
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
              // Optional numbers use boxed types so that NULL survives as null. For example, a
              // NULL catchupDays gives null, while a stored 7 gives Integer 7 and not a default of
              // 0.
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
              // The three millisecond fields are primitive longs with no null check, so the column
              // is expected to always hold a number.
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
              final Integer _tmpChannelNumber;
              if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
                _tmpChannelNumber = null;
              } else {
                _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
              }
              // The EPG time shift is read as a nullable Float through getFloat, so a stored 1.5
              // arrives as 1.5f and a NULL stays null.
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
              // m3uIndex is a primitive int read without a null check, in contrast to the nullable
              // channelNumber above.
              final int _tmpM3uIndex;
              _tmpM3uIndex = _cursor.getInt(_cursorIndexOfM3uIndex);
              final String _tmpM3uLogoUrl;
              if (_cursor.isNull(_cursorIndexOfM3uLogoUrl)) {
                _tmpM3uLogoUrl = null;
              } else {
                _tmpM3uLogoUrl = _cursor.getString(_cursorIndexOfM3uLogoUrl);
              }
              final long _tmpContentHash;
              _tmpContentHash = _cursor.getLong(_cursorIndexOfContentHash);
              // Channel takes its 43 values positionally, so this argument order must match the
              // constructor exactly. Swapping two String arguments would compile cleanly yet put
              // data in the wrong fields.
              _item = new Channel(_tmpId,_tmpPlaylistId,_tmpName,_tmpGroup,_tmpUrl,_tmpLogoUrl,_tmpEpgId,_tmpTvgName,_tmpDrmLicenseUrl,_tmpDrmLicenseType,_tmpManifestBaseUrl,_tmpCustomHeaders,_tmpManifestHeaders,_tmpLicenseHeaders,_tmpDrmLicenseFlags,_tmpDrmLicenseData,_tmpManifestType,_tmpForceL1,_tmpClearKeyJson,_tmpXvipToken,_tmpIsHidden,_tmpCustomEpgId,_tmpCatchupType,_tmpCatchupDays,_tmpCatchupSource,_tmpSelectedAudioTrack,_tmpSelectedVideoTrack,_tmpIsFavorite,_tmpPlot,_tmpLastPlayedMs,_tmpSavedPositionMs,_tmpTotalDurationMs,_tmpCustomName,_tmpChannelNumber,_tmpEpgTimeShift,_tmpTvgCountry,_tmpTvgLanguage,_tmpTvgType,_tmpTvgEpgId,_tmpCustomLogoUrl,_tmpM3uIndex,_tmpM3uLogoUrl,_tmpContentHash);
              _result.add(_item);
            }
          } finally {
            // Runs even when a Channel constructor or column read throws, so the cursor and
            // statement are freed on every exit path of this branch.
            _cursor.close();
            _statement.release();
          }
          return _result;
        }
      // Kind 5 yields a single nullable Integer, as kinds 9, 11 and the default do.
      case 5:
        return readFirstInteger();
      // Kinds 6 to 16, apart from 9 and 11, each hand off to their own runQuery helper in this
      // class, which also works from dao.__db and this.query.
      case 6:
        return runQuery6();
      case 7:
        return runQuery7();
      case 8:
        return runQuery8();
      case 9:
        return readFirstInteger();
      case 10:
        return runQuery10();
      case 11:
        return readFirstInteger();
      case 12:
        return runQuery12();
      case 13:
        return runQuery13();
      case 14:
        return runQuery14();
      case 15:
        return runQuery15();
      case 16:
        return runQuery16();
      // Reads only column 0 as a list of nullable strings, one entry per row. Any extra columns
      // the statement returns are ignored.
      case 17:
        {
          final AppDatabase_Impl _db = dao.__db;
          final RoomSQLiteQuery _statement = this.query;
          final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
          final ArrayList _result;
          try {
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              // A NULL value is added as a null element, so the list length always equals the row
              // count. Three rows with one NULL give a list of size 3 with one null entry.
              _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
          } finally {
            _cursor.close();
            _statement.release();
          }
          return _result;
        }
      // Kinds 18 to 28 each hand off to their own runQuery helper in this class.
      case 18:
        return runQuery18();
      case 19:
        return runQuery19();
      case 20:
        return runQuery20();
      case 21:
        return runQuery21();
      case 22:
        return runQuery22();
      case 23:
        return runQuery23();
      case 24:
        return runQuery24();
      case 25:
        return runQuery25();
      case 26:
        return runQuery26();
      case 27:
        return runQuery27();
      case 28:
        return runQuery28();
      // Catches every kind not listed above, including values above 28 and below 0. For example,
      // kind 29 or kind -1 runs readFirstInteger on the given statement.
      default:
        return readFirstInteger();
    }
  }

  // Reads the programme guide rows selected by the statement.
  private ArrayList readEpgPrograms() {
    // Shared by kinds 2 and 3. It follows the same open, read, close and release order as the
    // inline branches in call().
    final AppDatabase_Impl _db = dao.__db;
    final RoomSQLiteQuery _statement = this.query;
    final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
    final ArrayList _result;
    try {
      // All 17 EpgEntry columns are resolved by name before iterating, so a statement missing any
      // of them throws here instead of returning a partial list.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSourcePlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePlaylistId");
      final int _cursorIndexOfChannelEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelEpgId");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfStarRating = CursorUtil.getColumnIndexOrThrow(_cursor, "starRating");
      final int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfFlagsBits = CursorUtil.getColumnIndexOrThrow(_cursor, "flagsBits");
      // Sized from the row count, so a query matching no programmes returns an empty list.
      _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpSourcePlaylistId = _cursor.getLong(_cursorIndexOfSourcePlaylistId);
        final String _tmpChannelEpgId = _cursor.isNull(_cursorIndexOfChannelEpgId) ? null : _cursor.getString(_cursorIndexOfChannelEpgId);
        // start and end are read as primitive longs without null checks and passed through
        // unchanged, so no unit conversion happens in this reader.
        final long _tmpStart = _cursor.getLong(_cursorIndexOfStart);
        final long _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
        final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
        final String _tmpIconUrl = _cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpCategories = _cursor.isNull(_cursorIndexOfCategories) ? null : _cursor.getString(_cursorIndexOfCategories);
        // A NULL year stays null, and any other value is boxed, so a stored 2020 becomes Integer
        // 2020.
        final Integer _tmpYear = _cursor.isNull(_cursorIndexOfYear) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfYear));
        final String _tmpEpisodeNum = _cursor.isNull(_cursorIndexOfEpisodeNum) ? null : _cursor.getString(_cursorIndexOfEpisodeNum);
        final String _tmpRating = _cursor.isNull(_cursorIndexOfRating) ? null : _cursor.getString(_cursorIndexOfRating);
        // starRating is handled exactly like the other nullable text columns. Only the if/else
        // form differs from the ternary used on the neighbouring lines.
        final String _tmpStarRating;
        if (_cursor.isNull(_cursorIndexOfStarRating)) {
          _tmpStarRating = null;
        } else {
          _tmpStarRating = _cursor.getString(_cursorIndexOfStarRating);
        }
        final String _tmpDirector = _cursor.isNull(_cursorIndexOfDirector) ? null : _cursor.getString(_cursorIndexOfDirector);
        final String _tmpActors = _cursor.isNull(_cursorIndexOfActors) ? null : _cursor.getString(_cursorIndexOfActors);
        final String _tmpCountry = _cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry);
        // flagsBits is a primitive int read without a null check and handed to EpgEntry unchanged,
        // with no bits decoded here.
        final int _tmpFlagsBits = _cursor.getInt(_cursorIndexOfFlagsBits);
        _result.add(new EpgEntry(_tmpId, _tmpSourcePlaylistId, _tmpChannelEpgId, _tmpStart, _tmpEnd, _tmpTitle, _tmpDescription, _tmpIconUrl, _tmpCategories, _tmpYear, _tmpEpisodeNum, _tmpRating, _tmpStarRating, _tmpDirector, _tmpActors, _tmpCountry, _tmpFlagsBits));
      }
    } finally {
      // Frees the cursor and the statement whether or not a row read threw.
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  // Single nullable integer from the first column of the first row.
  private Integer readFirstInteger() {
    // Used by kinds 5, 9, 11 and the default. Only the first row and first column are examined,
    // and any further rows or columns are ignored.
    final AppDatabase_Impl _db = dao.__db;
    final RoomSQLiteQuery _statement = this.query;
    // Named null fallback returned when there is no usable value. Keeping it typed as Integer
    // keeps the conditional expression boxed.
    final Integer _none = null;
    final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
    try {
      // moveToFirst is false for an empty result, so no rows gives null, as does a NULL in column
      // 0. A first row holding 42 gives Integer 42, and any rows after it are never visited.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : _none;
    } finally {
      // The finally runs after the return value has been computed, so the cursor is closed and the
      // statement released before the Integer reaches the caller.
      _cursor.close();
      _statement.release();
    }
  }
}
