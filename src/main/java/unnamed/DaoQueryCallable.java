package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.drasatix.player.database.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// Runs one of several Room queries; the index picks which result mapping is used.
public final class DaoQueryCallable implements Callable {
    /**
     * The index is fixed at construction. Values 0 to 14 select a specific mapping in call(), and
     * any other value falls through to the default branch, which returns a list of first-column
     * strings.
     */
    public final int index;
    public final ChannelEpgDaoImpl dao;
    public final RoomSQLiteQuery query;

    /**
     * From here on this callable owns the query, because every branch of call() releases it after
     * a single run. The caller must not release it, reuse it, or hand it to a second instance.
     */
    public DaoQueryCallable(ChannelEpgDaoImpl dao, RoomSQLiteQuery query, int index) {
        this.index = index;
        this.dao = dao;
        this.query = query;
    }

    /**
     * This maps every row into an EpgEntry by column name and returns a list, which is empty but
     * never null when no rows match. It is used for index 6.
     */
    private final Object loadPrograms() {
        AppDatabase_Impl db = this.dao.__db;
        RoomSQLiteQuery query = this.query;
        // Passing false means the cursor is read directly instead of being copied into memory
        // first. Passing null means there is no cancellation signal, so once the query starts it
        // runs to the end.
        Cursor _cursor = DBUtil.query(db, query, false, null);
        ArrayList _result;
        try {
            // Columns are resolved by name once, before any row is read. getColumnIndexOrThrow
            // throws IllegalArgumentException when the query lacks a column of that name, so any
            // query fed to this mapping must return all seventeen columns. Extra columns are
            // ignored.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfSourcePlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePlaylistId");
            int _cursorIndexOfChannelEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelEpgId");
            int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
            int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
            int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
            int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            int _cursorIndexOfStarRating = CursorUtil.getColumnIndexOrThrow(_cursor, "starRating");
            int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
            int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
            int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            int _cursorIndexOfFlagsBits = CursorUtil.getColumnIndexOrThrow(_cursor, "flagsBits");
            // The list is presized to the cursor's row count. Zero rows gives an empty list, never
            // null.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long id = _cursor.getLong(_cursorIndexOfId);
                long sourcePlaylistId = _cursor.getLong(_cursorIndexOfSourcePlaylistId);
                String channelEpgId = _cursor.isNull(_cursorIndexOfChannelEpgId) ? null : _cursor.getString(_cursorIndexOfChannelEpgId);
                // start and end are read as non-null longs, and nothing here checks that start
                // comes before end. Rows are returned with the values exactly as stored.
                long start = _cursor.getLong(_cursorIndexOfStart);
                long end = _cursor.getLong(_cursorIndexOfEnd);
                String title = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String description = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                String iconUrl = _cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl);
                String categories = _cursor.isNull(_cursorIndexOfCategories) ? null : _cursor.getString(_cursorIndexOfCategories);
                // year is boxed so a NULL column stays null rather than turning into 0.
                Integer year = _cursor.isNull(_cursorIndexOfYear) ? null
                        : Integer.valueOf(_cursor.getInt(_cursorIndexOfYear));
                String episodeNum = _cursor.isNull(_cursorIndexOfEpisodeNum) ? null : _cursor.getString(_cursorIndexOfEpisodeNum);
                String rating = _cursor.isNull(_cursorIndexOfRating) ? null : _cursor.getString(_cursorIndexOfRating);
                String starRating = _cursor.isNull(_cursorIndexOfStarRating) ? null : _cursor.getString(_cursorIndexOfStarRating);
                String director = _cursor.isNull(_cursorIndexOfDirector) ? null : _cursor.getString(_cursorIndexOfDirector);
                String actors = _cursor.isNull(_cursorIndexOfActors) ? null : _cursor.getString(_cursorIndexOfActors);
                String country = _cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry);
                // flagsBits is read as a 32-bit int with no NULL check. A column value wider than
                // 32 bits keeps only its low bits.
                int flagsBits = _cursor.getInt(_cursorIndexOfFlagsBits);
                _result.add(new EpgEntry(id, sourcePlaylistId, channelEpgId, start, end, title, description, iconUrl,
                        categories, year, episodeNum, rating, starRating, director, actors, country, flagsBits));
            }
        } finally {
            _cursor.close();
            // The query is released after the cursor is closed, and both happen in the finally
            // block, so the statement goes back to Room's shared pool even when mapping a row
            // throws. After release the query must not be bound or run again, so each instance
            // supports exactly one call.
            query.release();
        }
        return _result;
    }

    /**
     * This uses the same named-column EpgEntry mapping as loadPrograms and is used for index 11.
     * What it returns depends only on the query the caller supplied.
     */
    private final Object loadProgramsAlt() {
        AppDatabase_Impl db = this.dao.__db;
        RoomSQLiteQuery query = this.query;
        Cursor _cursor = DBUtil.query(db, query, false, null);
        ArrayList _result;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfSourcePlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePlaylistId");
            int _cursorIndexOfChannelEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelEpgId");
            int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
            int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
            int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
            int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            int _cursorIndexOfStarRating = CursorUtil.getColumnIndexOrThrow(_cursor, "starRating");
            int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
            int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
            int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            int _cursorIndexOfFlagsBits = CursorUtil.getColumnIndexOrThrow(_cursor, "flagsBits");
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long id = _cursor.getLong(_cursorIndexOfId);
                long sourcePlaylistId = _cursor.getLong(_cursorIndexOfSourcePlaylistId);
                String channelEpgId = _cursor.isNull(_cursorIndexOfChannelEpgId) ? null : _cursor.getString(_cursorIndexOfChannelEpgId);
                long start = _cursor.getLong(_cursorIndexOfStart);
                long end = _cursor.getLong(_cursorIndexOfEnd);
                String title = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String description = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                String iconUrl = _cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl);
                String categories = _cursor.isNull(_cursorIndexOfCategories) ? null : _cursor.getString(_cursorIndexOfCategories);
                Integer year = _cursor.isNull(_cursorIndexOfYear) ? null
                        : Integer.valueOf(_cursor.getInt(_cursorIndexOfYear));
                String episodeNum = _cursor.isNull(_cursorIndexOfEpisodeNum) ? null : _cursor.getString(_cursorIndexOfEpisodeNum);
                String rating = _cursor.isNull(_cursorIndexOfRating) ? null : _cursor.getString(_cursorIndexOfRating);
                String starRating = _cursor.isNull(_cursorIndexOfStarRating) ? null : _cursor.getString(_cursorIndexOfStarRating);
                String director = _cursor.isNull(_cursorIndexOfDirector) ? null : _cursor.getString(_cursorIndexOfDirector);
                String actors = _cursor.isNull(_cursorIndexOfActors) ? null : _cursor.getString(_cursorIndexOfActors);
                String country = _cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry);
                int flagsBits = _cursor.getInt(_cursorIndexOfFlagsBits);
                _result.add(new EpgEntry(id, sourcePlaylistId, channelEpgId, start, end, title, description, iconUrl,
                        categories, year, episodeNum, rating, starRating, director, actors, country, flagsBits));
            }
        } finally {
            _cursor.close();
            query.release();
        }
        return _result;
    }

    /**
     * This uses the same named-column EpgEntry mapping and is used for index 7.
     */
    private final Object loadProgramsOther() {
        AppDatabase_Impl db = this.dao.__db;
        RoomSQLiteQuery query = this.query;
        Cursor _cursor = DBUtil.query(db, query, false, null);
        ArrayList _result;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfSourcePlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePlaylistId");
            int _cursorIndexOfChannelEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelEpgId");
            int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
            int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
            int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
            int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            int _cursorIndexOfStarRating = CursorUtil.getColumnIndexOrThrow(_cursor, "starRating");
            int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
            int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
            int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            int _cursorIndexOfFlagsBits = CursorUtil.getColumnIndexOrThrow(_cursor, "flagsBits");
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long id = _cursor.getLong(_cursorIndexOfId);
                long sourcePlaylistId = _cursor.getLong(_cursorIndexOfSourcePlaylistId);
                String channelEpgId = _cursor.isNull(_cursorIndexOfChannelEpgId) ? null : _cursor.getString(_cursorIndexOfChannelEpgId);
                long start = _cursor.getLong(_cursorIndexOfStart);
                long end = _cursor.getLong(_cursorIndexOfEnd);
                String title = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String description = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                String iconUrl = _cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl);
                String categories = _cursor.isNull(_cursorIndexOfCategories) ? null : _cursor.getString(_cursorIndexOfCategories);
                Integer year = _cursor.isNull(_cursorIndexOfYear) ? null
                        : Integer.valueOf(_cursor.getInt(_cursorIndexOfYear));
                String episodeNum = _cursor.isNull(_cursorIndexOfEpisodeNum) ? null : _cursor.getString(_cursorIndexOfEpisodeNum);
                String rating = _cursor.isNull(_cursorIndexOfRating) ? null : _cursor.getString(_cursorIndexOfRating);
                String starRating = _cursor.isNull(_cursorIndexOfStarRating) ? null : _cursor.getString(_cursorIndexOfStarRating);
                String director = _cursor.isNull(_cursorIndexOfDirector) ? null : _cursor.getString(_cursorIndexOfDirector);
                String actors = _cursor.isNull(_cursorIndexOfActors) ? null : _cursor.getString(_cursorIndexOfActors);
                String country = _cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry);
                int flagsBits = _cursor.getInt(_cursorIndexOfFlagsBits);
                _result.add(new EpgEntry(id, sourcePlaylistId, channelEpgId, start, end, title, description, iconUrl,
                        categories, year, episodeNum, rating, starRating, director, actors, country, flagsBits));
            }
        } finally {
            _cursor.close();
            query.release();
        }
        return _result;
    }

    /**
     * This uses the same named-column EpgEntry mapping and is used for index 10.
     */
    private final Object loadProgramsThird() {
        AppDatabase_Impl db = this.dao.__db;
        RoomSQLiteQuery query = this.query;
        Cursor _cursor = DBUtil.query(db, query, false, null);
        ArrayList _result;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfSourcePlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePlaylistId");
            int _cursorIndexOfChannelEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelEpgId");
            int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
            int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
            int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
            int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            int _cursorIndexOfStarRating = CursorUtil.getColumnIndexOrThrow(_cursor, "starRating");
            int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
            int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
            int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            int _cursorIndexOfFlagsBits = CursorUtil.getColumnIndexOrThrow(_cursor, "flagsBits");
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long id = _cursor.getLong(_cursorIndexOfId);
                long sourcePlaylistId = _cursor.getLong(_cursorIndexOfSourcePlaylistId);
                String channelEpgId = _cursor.isNull(_cursorIndexOfChannelEpgId) ? null : _cursor.getString(_cursorIndexOfChannelEpgId);
                long start = _cursor.getLong(_cursorIndexOfStart);
                long end = _cursor.getLong(_cursorIndexOfEnd);
                String title = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String description = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                String iconUrl = _cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl);
                String categories = _cursor.isNull(_cursorIndexOfCategories) ? null : _cursor.getString(_cursorIndexOfCategories);
                Integer year = _cursor.isNull(_cursorIndexOfYear) ? null
                        : Integer.valueOf(_cursor.getInt(_cursorIndexOfYear));
                String episodeNum = _cursor.isNull(_cursorIndexOfEpisodeNum) ? null : _cursor.getString(_cursorIndexOfEpisodeNum);
                String rating = _cursor.isNull(_cursorIndexOfRating) ? null : _cursor.getString(_cursorIndexOfRating);
                String starRating = _cursor.isNull(_cursorIndexOfStarRating) ? null : _cursor.getString(_cursorIndexOfStarRating);
                String director = _cursor.isNull(_cursorIndexOfDirector) ? null : _cursor.getString(_cursorIndexOfDirector);
                String actors = _cursor.isNull(_cursorIndexOfActors) ? null : _cursor.getString(_cursorIndexOfActors);
                String country = _cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry);
                int flagsBits = _cursor.getInt(_cursorIndexOfFlagsBits);
                _result.add(new EpgEntry(id, sourcePlaylistId, channelEpgId, start, end, title, description, iconUrl,
                        categories, year, episodeNum, rating, starRating, director, actors, country, flagsBits));
            }
        } finally {
            _cursor.close();
            query.release();
        }
        return _result;
    }

    @Override
    public final Object call() {
        // The index decides the runtime type of the result, so callers must cast to match it. List
        // branches return an empty list when there are no rows, never null. Branches 0 and 4
        // return a single entity or null. Branches 3, 8 and 12 return an Integer or null, and
        // branch 9 returns a Boolean or null.
        switch (this.index) {
            case 0:
                {
                    AppDatabase_Impl db = this.dao.__db;
                    RoomSQLiteQuery query = this.query;
                    Cursor _cursor = DBUtil.query(db, query, false, null);
                    Channel _result;
                    try {
                        // This branch resolves forty-three columns by name before touching a row.
                        // If any one of them is missing from the query, the call throws, and the
                        // finally block still releases the query.
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
                        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
                        int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                        int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
                        int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgId");
                        int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgName");
                        int _cursorIndexOfDrmLicenseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "drmLicenseUrl");
                        int _cursorIndexOfDrmLicenseType = CursorUtil.getColumnIndexOrThrow(_cursor, "drmLicenseType");
                        int _cursorIndexOfManifestBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "manifestBaseUrl");
                        int _cursorIndexOfCustomHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "customHeaders");
                        int _cursorIndexOfManifestHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "manifestHeaders");
                        int _cursorIndexOfLicenseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseHeaders");
                        int _cursorIndexOfDrmLicenseFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "drmLicenseFlags");
                        int _cursorIndexOfDrmLicenseData = CursorUtil.getColumnIndexOrThrow(_cursor, "drmLicenseData");
                        int _cursorIndexOfManifestType = CursorUtil.getColumnIndexOrThrow(_cursor, "manifestType");
                        int _cursorIndexOfForceL1 = CursorUtil.getColumnIndexOrThrow(_cursor, "forceL1");
                        int _cursorIndexOfClearKeyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "clearKeyJson");
                        int _cursorIndexOfXvipToken = CursorUtil.getColumnIndexOrThrow(_cursor, "xvipToken");
                        int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
                        int _cursorIndexOfCustomEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "customEpgId");
                        int _cursorIndexOfCatchupType = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupType");
                        int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupDays");
                        int _cursorIndexOfCatchupSource = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupSource");
                        int _cursorIndexOfSelectedAudioTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedAudioTrack");
                        int _cursorIndexOfSelectedVideoTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedVideoTrack");
                        int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                        int _cursorIndexOfPlot = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
                        int _cursorIndexOfLastPlayedMs = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayedMs");
                        int _cursorIndexOfSavedPositionMs = CursorUtil.getColumnIndexOrThrow(_cursor, "savedPositionMs");
                        int _cursorIndexOfTotalDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDurationMs");
                        int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "customName");
                        int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
                        int _cursorIndexOfEpgTimeShift = CursorUtil.getColumnIndexOrThrow(_cursor, "epgTimeShift");
                        int _cursorIndexOfTvgCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgCountry");
                        int _cursorIndexOfTvgLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgLanguage");
                        int _cursorIndexOfTvgType = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgType");
                        int _cursorIndexOfTvgEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgEpgId");
                        int _cursorIndexOfCustomLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "customLogoUrl");
                        int _cursorIndexOfM3uIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "m3uIndex");
                        int _cursorIndexOfM3uLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3uLogoUrl");
                        int _cursorIndexOfContentHash = CursorUtil.getColumnIndexOrThrow(_cursor, "contentHash");
                        // Only the first row is mapped. Any further rows are ignored, and an empty
                        // result yields null rather than throwing.
                        if (_cursor.moveToFirst()) {
                            long id = _cursor.getLong(_cursorIndexOfId);
                            long playlistId = _cursor.getLong(_cursorIndexOfPlaylistId);
                            String name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                            String group = _cursor.isNull(_cursorIndexOfGroup) ? null : _cursor.getString(_cursorIndexOfGroup);
                            String url = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
                            String logoUrl = _cursor.isNull(_cursorIndexOfLogoUrl) ? null : _cursor.getString(_cursorIndexOfLogoUrl);
                            String epgId = _cursor.isNull(_cursorIndexOfEpgId) ? null : _cursor.getString(_cursorIndexOfEpgId);
                            String tvgName = _cursor.isNull(_cursorIndexOfTvgName) ? null : _cursor.getString(_cursorIndexOfTvgName);
                            String drmLicenseUrl = _cursor.isNull(_cursorIndexOfDrmLicenseUrl) ? null
                                    : _cursor.getString(_cursorIndexOfDrmLicenseUrl);
                            String drmLicenseType = _cursor.isNull(_cursorIndexOfDrmLicenseType) ? null
                                    : _cursor.getString(_cursorIndexOfDrmLicenseType);
                            String manifestBaseUrl = _cursor.isNull(_cursorIndexOfManifestBaseUrl) ? null
                                    : _cursor.getString(_cursorIndexOfManifestBaseUrl);
                            String customHeaders = _cursor.isNull(_cursorIndexOfCustomHeaders) ? null
                                    : _cursor.getString(_cursorIndexOfCustomHeaders);
                            String manifestHeaders = _cursor.isNull(_cursorIndexOfManifestHeaders) ? null
                                    : _cursor.getString(_cursorIndexOfManifestHeaders);
                            String licenseHeaders = _cursor.isNull(_cursorIndexOfLicenseHeaders) ? null
                                    : _cursor.getString(_cursorIndexOfLicenseHeaders);
                            String drmLicenseFlags = _cursor.isNull(_cursorIndexOfDrmLicenseFlags) ? null
                                    : _cursor.getString(_cursorIndexOfDrmLicenseFlags);
                            String drmLicenseData = _cursor.isNull(_cursorIndexOfDrmLicenseData) ? null
                                    : _cursor.getString(_cursorIndexOfDrmLicenseData);
                            String manifestType = _cursor.isNull(_cursorIndexOfManifestType) ? null
                                    : _cursor.getString(_cursorIndexOfManifestType);
                            // forceL1 is stored as an integer and read without an isNull check.
                            // Any nonzero value, such as 1 or 2, becomes true. isHidden and
                            // isFavorite below follow the same rule.
                            boolean forceL1 = _cursor.getInt(_cursorIndexOfForceL1) != 0;
                            String clearKeyJson = _cursor.isNull(_cursorIndexOfClearKeyJson) ? null
                                    : _cursor.getString(_cursorIndexOfClearKeyJson);
                            String xvipToken = _cursor.isNull(_cursorIndexOfXvipToken) ? null
                                    : _cursor.getString(_cursorIndexOfXvipToken);
                            boolean isHidden = _cursor.getInt(_cursorIndexOfIsHidden) != 0;
                            String customEpgId = _cursor.isNull(_cursorIndexOfCustomEpgId) ? null
                                    : _cursor.getString(_cursorIndexOfCustomEpgId);
                            String catchupType = _cursor.isNull(_cursorIndexOfCatchupType) ? null
                                    : _cursor.getString(_cursorIndexOfCatchupType);
                            // The value is boxed so NULL stays null instead of collapsing to 0.
                            // channelNumber below is handled the same way.
                            Integer catchupDays = _cursor.isNull(_cursorIndexOfCatchupDays) ? null
                                    : Integer.valueOf(_cursor.getInt(_cursorIndexOfCatchupDays));
                            String catchupSource = _cursor.isNull(_cursorIndexOfCatchupSource) ? null
                                    : _cursor.getString(_cursorIndexOfCatchupSource);
                            String selectedAudioTrack = _cursor.isNull(_cursorIndexOfSelectedAudioTrack) ? null
                                    : _cursor.getString(_cursorIndexOfSelectedAudioTrack);
                            String selectedVideoTrack = _cursor.isNull(_cursorIndexOfSelectedVideoTrack) ? null
                                    : _cursor.getString(_cursorIndexOfSelectedVideoTrack);
                            boolean isFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
                            String plot = _cursor.isNull(_cursorIndexOfPlot) ? null : _cursor.getString(_cursorIndexOfPlot);
                            // lastPlayedMs, savedPositionMs and totalDurationMs are read as
                            // primitive longs with no isNull check, so these columns are expected
                            // to be NOT NULL.
                            long lastPlayedMs = _cursor.getLong(_cursorIndexOfLastPlayedMs);
                            long savedPositionMs = _cursor.getLong(_cursorIndexOfSavedPositionMs);
                            long totalDurationMs = _cursor.getLong(_cursorIndexOfTotalDurationMs);
                            String customName = _cursor.isNull(_cursorIndexOfCustomName) ? null
                                    : _cursor.getString(_cursorIndexOfCustomName);
                            Integer channelNumber = _cursor.isNull(_cursorIndexOfChannelNumber) ? null
                                    : Integer.valueOf(_cursor.getInt(_cursorIndexOfChannelNumber));
                            // The value is read as a float and boxed, so a NULL column stays null.
                            // That keeps it distinct from an explicit 0.0f.
                            Float epgTimeShift = _cursor.isNull(_cursorIndexOfEpgTimeShift) ? null
                                    : Float.valueOf(_cursor.getFloat(_cursorIndexOfEpgTimeShift));
                            String tvgCountry = _cursor.isNull(_cursorIndexOfTvgCountry) ? null
                                    : _cursor.getString(_cursorIndexOfTvgCountry);
                            String tvgLanguage = _cursor.isNull(_cursorIndexOfTvgLanguage) ? null
                                    : _cursor.getString(_cursorIndexOfTvgLanguage);
                            String tvgType = _cursor.isNull(_cursorIndexOfTvgType) ? null
                                    : _cursor.getString(_cursorIndexOfTvgType);
                            String tvgEpgId = _cursor.isNull(_cursorIndexOfTvgEpgId) ? null
                                    : _cursor.getString(_cursorIndexOfTvgEpgId);
                            String customLogoUrl = _cursor.isNull(_cursorIndexOfCustomLogoUrl) ? null
                                    : _cursor.getString(_cursorIndexOfCustomLogoUrl);
                            // m3uIndex and, further down, contentHash are read as primitives
                            // without an isNull check, so the query must supply non-null values
                            // for both.
                            int m3uIndex = _cursor.getInt(_cursorIndexOfM3uIndex);
                            String m3uLogoUrl = _cursor.isNull(_cursorIndexOfM3uLogoUrl) ? null
                                    : _cursor.getString(_cursorIndexOfM3uLogoUrl);
                            long contentHash = _cursor.getLong(_cursorIndexOfContentHash);
                            _result = new Channel(id, playlistId, name, group, url, logoUrl, epgId, tvgName,
                                    drmLicenseUrl, drmLicenseType, manifestBaseUrl, customHeaders, manifestHeaders,
                                    licenseHeaders, drmLicenseFlags, drmLicenseData, manifestType, forceL1, clearKeyJson,
                                    xvipToken, isHidden, customEpgId, catchupType, catchupDays, catchupSource,
                                    selectedAudioTrack, selectedVideoTrack, isFavorite, plot, lastPlayedMs,
                                    savedPositionMs, totalDurationMs, customName, channelNumber, epgTimeShift,
                                    tvgCountry, tvgLanguage, tvgType, tvgEpgId, customLogoUrl, m3uIndex, m3uLogoUrl,
                                    contentHash);
                        } else {
                            _result = null;
                        }
                    } finally {
                        // The cursor is closed before the query is released, and both steps run
                        // even if building the entity throws.
                        _cursor.close();
                        query.release();
                    }
                    return _result;
                }
            case 1:
                {
                    AppDatabase_Impl db = this.dao.__db;
                    RoomSQLiteQuery query = this.query;
                    Cursor _cursor = DBUtil.query(db, query, false, null);
                    ArrayList _result;
                    try {
                        // Columns here are read by position, not by name. The query must return
                        // id, two text columns, an int, a nullable int and a long in exactly that
                        // order. A reordered SELECT is not detected here and would put values into
                        // the wrong fields.
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            long id = _cursor.getLong(0);
                            // Columns 1 and 2 may be NULL and map to null strings. Column 3 is
                            // read as a primitive int and must not be NULL.
                            String firstText = _cursor.isNull(1) ? null : _cursor.getString(1);
                            String secondText = _cursor.isNull(2) ? null : _cursor.getString(2);
                            int intValue = _cursor.getInt(3);
                            // Column 4 is boxed so NULL stays null, unlike column 3.
                            Integer nullableInt = _cursor.isNull(4) ? null : Integer.valueOf(_cursor.getInt(4));
                            long longValue = _cursor.getLong(5);
                            _result.add(new ChannelLean(id, firstText, secondText, intValue, nullableInt, longValue));
                        }
                    } finally {
                        _cursor.close();
                        query.release();
                    }
                    return _result;
                }
            case 2:
                {
                    AppDatabase_Impl db = this.dao.__db;
                    RoomSQLiteQuery query = this.query;
                    Cursor _cursor = DBUtil.query(db, query, false, null);
                    ArrayList _result;
                    try {
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            // The two longs come from columns 0 and 1, but ChannelEpgMapping takes
                            // the two text columns first. Constructor order differs from column
                            // order, so keep both in step when editing either one.
                            long firstLong = _cursor.getLong(0);
                            long secondLong = _cursor.getLong(1);
                            String firstText = _cursor.isNull(2) ? null : _cursor.getString(2);
                            String secondText = _cursor.isNull(3) ? null : _cursor.getString(3);
                            _result.add(new ChannelEpgMapping(firstText, secondText, firstLong, secondLong));
                        }
                    } finally {
                        _cursor.close();
                        query.release();
                    }
                    return _result;
                }
            case 3:
                {
                    AppDatabase_Impl db = this.dao.__db;
                    RoomSQLiteQuery query = this.query;
                    // noValue only supplies a typed null for the conditional expression below.
                    Integer noValue = null;
                    Cursor _cursor = DBUtil.query(db, query, false, null);
                    try {
                        // This returns null both when there is no row and when the first column is
                        // NULL, so callers cannot tell those two cases apart. Only the first row
                        // is used. getInt keeps only the low 32 bits of a larger SQLite integer;
                        // for example, 4294967297 reads as 1.
                        return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : noValue;
                    } finally {
                        _cursor.close();
                        query.release();
                    }
                }
            case 4:
                {
                    AppDatabase_Impl db = this.dao.__db;
                    RoomSQLiteQuery query = this.query;
                    Cursor _cursor = DBUtil.query(db, query, false, null);
                    EpgEntry _result;
                    try {
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        int _cursorIndexOfSourcePlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePlaylistId");
                        int _cursorIndexOfChannelEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelEpgId");
                        int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
                        int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
                        int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
                        int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
                        int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                        int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
                        int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
                        int _cursorIndexOfStarRating = CursorUtil.getColumnIndexOrThrow(_cursor, "starRating");
                        int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
                        int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
                        int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                        int _cursorIndexOfFlagsBits = CursorUtil.getColumnIndexOrThrow(_cursor, "flagsBits");
                        // Like branch 0, this maps only the first row and returns null when there
                        // are no rows. It uses the same named columns as the list loaders, so the
                        // same query shape works for both.
                        if (_cursor.moveToFirst()) {
                            long id = _cursor.getLong(_cursorIndexOfId);
                            long sourcePlaylistId = _cursor.getLong(_cursorIndexOfSourcePlaylistId);
                            String channelEpgId = _cursor.isNull(_cursorIndexOfChannelEpgId) ? null
                                    : _cursor.getString(_cursorIndexOfChannelEpgId);
                            long start = _cursor.getLong(_cursorIndexOfStart);
                            long end = _cursor.getLong(_cursorIndexOfEnd);
                            String title = _cursor.isNull(_cursorIndexOfTitle) ? null
                                    : _cursor.getString(_cursorIndexOfTitle);
                            String description = _cursor.isNull(_cursorIndexOfDescription) ? null
                                    : _cursor.getString(_cursorIndexOfDescription);
                            String iconUrl = _cursor.isNull(_cursorIndexOfIconUrl) ? null
                                    : _cursor.getString(_cursorIndexOfIconUrl);
                            String categories = _cursor.isNull(_cursorIndexOfCategories) ? null
                                    : _cursor.getString(_cursorIndexOfCategories);
                            Integer year = _cursor.isNull(_cursorIndexOfYear) ? null
                                    : Integer.valueOf(_cursor.getInt(_cursorIndexOfYear));
                            String episodeNum = _cursor.isNull(_cursorIndexOfEpisodeNum) ? null
                                    : _cursor.getString(_cursorIndexOfEpisodeNum);
                            String rating = _cursor.isNull(_cursorIndexOfRating) ? null
                                    : _cursor.getString(_cursorIndexOfRating);
                            String starRating = _cursor.isNull(_cursorIndexOfStarRating) ? null
                                    : _cursor.getString(_cursorIndexOfStarRating);
                            String director = _cursor.isNull(_cursorIndexOfDirector) ? null
                                    : _cursor.getString(_cursorIndexOfDirector);
                            String actors = _cursor.isNull(_cursorIndexOfActors) ? null
                                    : _cursor.getString(_cursorIndexOfActors);
                            String country = _cursor.isNull(_cursorIndexOfCountry) ? null
                                    : _cursor.getString(_cursorIndexOfCountry);
                            int flagsBits = _cursor.getInt(_cursorIndexOfFlagsBits);
                            _result = new EpgEntry(id, sourcePlaylistId, channelEpgId, start, end, title, description,
                                    iconUrl, categories, year, episodeNum, rating, starRating, director, actors, country,
                                    flagsBits);
                        } else {
                            _result = null;
                        }
                    } finally {
                        _cursor.close();
                        query.release();
                    }
                    return _result;
                }
            case 5:
                {
                    AppDatabase_Impl db = this.dao.__db;
                    RoomSQLiteQuery query = this.query;
                    Cursor _cursor = DBUtil.query(db, query, false, null);
                    ArrayList _result;
                    try {
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            // This is the same seventeen-field EpgEntry mapping as the
                            // named-column loaders, but read by position 0 to 16. The query must
                            // select the columns in exactly this order. Unlike the by-name
                            // mapping, a wrong order or an extra leading column is not rejected.
                            long id = _cursor.getLong(0);
                            long sourcePlaylistId = _cursor.getLong(1);
                            String channelEpgId = _cursor.isNull(2) ? null : _cursor.getString(2);
                            long start = _cursor.getLong(3);
                            long end = _cursor.getLong(4);
                            String title = _cursor.isNull(5) ? null : _cursor.getString(5);
                            String description = _cursor.isNull(6) ? null : _cursor.getString(6);
                            String iconUrl = _cursor.isNull(7) ? null : _cursor.getString(7);
                            String categories = _cursor.isNull(8) ? null : _cursor.getString(8);
                            Integer year = _cursor.isNull(9) ? null : Integer.valueOf(_cursor.getInt(9));
                            String episodeNum = _cursor.isNull(10) ? null : _cursor.getString(10);
                            String rating = _cursor.isNull(11) ? null : _cursor.getString(11);
                            String starRating = _cursor.isNull(12) ? null : _cursor.getString(12);
                            String director = _cursor.isNull(13) ? null : _cursor.getString(13);
                            String actors = _cursor.isNull(14) ? null : _cursor.getString(14);
                            String country = _cursor.isNull(15) ? null : _cursor.getString(15);
                            int flagsBits = _cursor.getInt(16);
                            _result.add(new EpgEntry(id, sourcePlaylistId, channelEpgId, start, end, title, description,
                                    iconUrl, categories, year, episodeNum, rating, starRating, director, actors, country,
                                    flagsBits));
                        }
                    } finally {
                        _cursor.close();
                        query.release();
                    }
                    return _result;
                }
            case 6:
                // Indexes 6, 7, 10 and 11 all produce a list of EpgEntry with the same column
                // rules. Changing the mapping in one of these methods leaves the others unchanged.
                return loadPrograms();
            case 7:
                return loadProgramsOther();
            case 8:
                {
                    AppDatabase_Impl db = this.dao.__db;
                    RoomSQLiteQuery query = this.query;
                    Integer noValue = null;
                    Cursor _cursor = DBUtil.query(db, query, false, null);
                    try {
                        return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : noValue;
                    } finally {
                        _cursor.close();
                        query.release();
                    }
                }
            case 9:
                {
                    AppDatabase_Impl db = this.dao.__db;
                    RoomSQLiteQuery query = this.query;
                    // The result starts as null and stays null unless a first row exists with a
                    // non-NULL first column.
                    Boolean _result = null;
                    Cursor _cursor = DBUtil.query(db, query, false, null);
                    try {
                        if (_cursor.moveToFirst()) {
                            Integer value = _cursor.isNull(0) ? null : Integer.valueOf(_cursor.getInt(0));
                            if (value != null) {
                                // Any nonzero integer becomes true, so 1 and 2 both read as true
                                // and only 0 reads as false. A missing row or a NULL first column
                                // leaves the result null, giving three possible outcomes.
                                _result = value.intValue() != 0;
                            }
                        }
                    } finally {
                        _cursor.close();
                        query.release();
                    }
                    return _result;
                }
            case 10:
                return loadProgramsThird();
            case 11:
                return loadProgramsAlt();
            case 12:
                {
                    AppDatabase_Impl db = this.dao.__db;
                    RoomSQLiteQuery query = this.query;
                    Integer noValue = null;
                    Cursor _cursor = DBUtil.query(db, query, false, null);
                    try {
                        return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : noValue;
                    } finally {
                        _cursor.close();
                        query.release();
                    }
                }
            case 13:
                {
                    AppDatabase_Impl db = this.dao.__db;
                    RoomSQLiteQuery query = this.query;
                    Cursor _cursor = DBUtil.query(db, query, false, null);
                    ArrayList _result;
                    try {
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            // A NULL first column is kept as a null text value. The count in
                            // column 1 is read without an isNull check, so the query must not
                            // return NULL there.
                            String text = _cursor.isNull(0) ? null : _cursor.getString(0);
                            int count = _cursor.getInt(1);
                            _result.add(new GroupCount(text, count));
                        }
                    } finally {
                        _cursor.close();
                        query.release();
                    }
                    return _result;
                }
            case 14:
                {
                    AppDatabase_Impl db = this.dao.__db;
                    RoomSQLiteQuery query = this.query;
                    Cursor _cursor = DBUtil.query(db, query, false, null);
                    ArrayList _result;
                    try {
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            // Column order is text, int, long, int, but GroupStats takes firstInt,
                            // secondInt, longValue, text. Swapping the two ints or moving the text
                            // column in the query silently changes which field receives which
                            // value.
                            String text = _cursor.isNull(0) ? null : _cursor.getString(0);
                            int firstInt = _cursor.getInt(1);
                            long longValue = _cursor.getLong(2);
                            int secondInt = _cursor.getInt(3);
                            _result.add(new GroupStats(firstInt, secondInt, longValue, text));
                        }
                    } finally {
                        _cursor.close();
                        query.release();
                    }
                    return _result;
                }
            default:
                {
                    AppDatabase_Impl db = this.dao.__db;
                    RoomSQLiteQuery query = this.query;
                    Cursor _cursor = DBUtil.query(db, query, false, null);
                    ArrayList _result;
                    try {
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            // NULL values in the first column are added as null elements. The list
                            // therefore always has one entry per row and may contain nulls.
                            _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
                        }
                    } finally {
                        _cursor.close();
                        query.release();
                    }
                    return _result;
                }
        }
    }
}
