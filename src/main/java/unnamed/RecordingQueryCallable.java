/*
 * Runs one prepared Room query against the database held by a RecordingDaoImpl and turns the
 * resulting cursor into plain Java values, with the result shape picked by an integer code given
 * at construction. A caller builds an instance with the DAO, a bound RoomSQLiteQuery and a type
 * code, then invokes call(). call() opens a cursor through DBUtil.query and reads either every row
 * or only the first. In a finally block it then closes the cursor and releases the statement. Full
 * rows are read by column name into Recording objects, while the scalar shapes read column 0 by
 * position.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Holds everything one query run needs in final fields, so the constructor sets an instance up
 * completely and the work happens only when call() runs. Callable is used without a type argument,
 * so call() returns Object. Depending on queryType, the caller must cast it to an ArrayList of
 * Recording, a Recording, an Integer or an ArrayList of String.
 */
public final class RecordingQueryCallable implements Callable {
    // Selects which result shape call() reads from the cursor.
    public final int queryType;
    /**
     * Only its __db field is read, once per call(), as the database that DBUtil.query runs the
     * statement on.
     */
    public final RecordingDaoImpl dao;
    /**
     * The bound statement to run. Every branch of call() releases it to Room's statement pool in
     * its finally block, so after a completed call this field refers to a released query.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Stores its arguments without checks; the parameter order (DAO, statement, type code) differs
     * from the field declaration order. A null DAO only fails later, when call() reads its __db
     * field.
     */
    public RecordingQueryCallable(RecordingDaoImpl recordingDao, RoomSQLiteQuery roomSQLiteQuery, int queryType) {
        this.queryType = queryType;
        this.dao = recordingDao;
        this.statement = roomSQLiteQuery;
    }

    /**
     * Executes the statement and maps its cursor according to queryType. Every branch follows one
     * pattern: open the cursor, read inside try, then close the cursor and release the statement
     * in finally. Both are therefore cleaned up whether the mapping returns normally or throws,
     * for instance on an absent column. There is no catch, so exceptions from the mapping reach
     * the caller unchanged.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kept in a local so each branch's finally block releases the same statement it queried.
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        // Every case returns from inside its own try block, so no case falls through to the next
        // and nothing runs after the switch.
        switch (this.queryType) {
            case 0: {
                // The cursor is opened before the try, so if the query itself throws, neither
                // close nor release in the finally block is reached. The false and null arguments
                // ask for no cursor copy and no cancellation signal.
                Cursor cursor = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                try {
                    // Column positions are resolved by name once, before any row is read. The
                    // order of columns in the SELECT therefore does not matter, but all 30 names
                    // must be present. getColumnIndexOrThrow throws if one is absent, and the
                    // finally block still closes the cursor and releases the statement.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int channelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelName");
                    int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                    int logoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
                    int plotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plot");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
                    int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storageType");
                    int startTimeMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTimeMs");
                    int endTimeMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTimeMs");
                    int durationMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationMs");
                    int fileSizeBytesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSizeBytes");
                    int customNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customName");
                    int lastPlayedMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastPlayedMs");
                    int savedPositionMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savedPositionMs");
                    int totalDurationMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalDurationMs");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int epgStartMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgStartMs");
                    int epgEndMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgEndMs");
                    int epgIconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgIconUrl");
                    int epgCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgCategory");
                    int epgYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgYear");
                    int epgEpisodeNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgEpisodeNum");
                    int epgRatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgRating");
                    int epgStarRatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgStarRating");
                    int epgDirectorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgDirector");
                    int epgActorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgActors");
                    int epgCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgCountry");
                    int thumbnailPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailPath");
                    int recordedByProfileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recordedByProfileId");
                    // The row count sizes the list up front. With zero rows the loop below never
                    // runs, and an empty list, not null, is returned.
                    ArrayList list = new ArrayList(cursor.getCount());
                    // A fresh cursor sits before the first row, so the first moveToNext lands on
                    // row one. After the last row it returns false, which ends the loop.
                    while (cursor.moveToNext()) {
                        // Numeric columns such as id, channelId, the millisecond times,
                        // fileSizeBytes and recordedByProfileId are read with getLong and no null
                        // check. The text columns and epgYear, by contrast, map SQL NULL to Java
                        // null.
                        long id = cursor.getLong(idIndex);
                        // Each text column is checked with isNull first, so a SQL NULL becomes a
                        // null String instead of whatever getString would return for it.
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String channelName = cursor.isNull(channelNameIndex) ? null : cursor.getString(channelNameIndex);
                        long channelId = cursor.getLong(channelIdIndex);
                        String logoUrl = cursor.isNull(logoUrlIndex) ? null : cursor.getString(logoUrlIndex);
                        String plot = cursor.isNull(plotIndex) ? null : cursor.getString(plotIndex);
                        String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                        String storageType = cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex);
                        // startTimeMs, endTimeMs and durationMs are copied as stored; nothing here
                        // checks that end minus start equals the duration.
                        long startTimeMs = cursor.getLong(startTimeMsIndex);
                        long endTimeMs = cursor.getLong(endTimeMsIndex);
                        long durationMs = cursor.getLong(durationMsIndex);
                        long fileSizeBytes = cursor.getLong(fileSizeBytesIndex);
                        String customName = cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex);
                        long lastPlayedMs = cursor.getLong(lastPlayedMsIndex);
                        // savedPositionMs and totalDurationMs are copied as-is; no relation
                        // between them is enforced at this point.
                        long savedPositionMs = cursor.getLong(savedPositionMsIndex);
                        long totalDurationMs = cursor.getLong(totalDurationMsIndex);
                        long createdAt = cursor.getLong(createdAtIndex);
                        long epgStartMs = cursor.getLong(epgStartMsIndex);
                        long epgEndMs = cursor.getLong(epgEndMsIndex);
                        String epgIconUrl = cursor.isNull(epgIconUrlIndex) ? null : cursor.getString(epgIconUrlIndex);
                        String epgCategory = cursor.isNull(epgCategoryIndex) ? null : cursor.getString(epgCategoryIndex);
                        // epgYear is the only nullable number. It is boxed with Integer.valueOf
                        // only when the column holds a value: a NULL gives a null Integer, while a
                        // stored 2019 gives Integer 2019.
                        Integer epgYear = cursor.isNull(epgYearIndex) ? null : Integer.valueOf(cursor.getInt(epgYearIndex));
                        String epgEpisodeNum = cursor.isNull(epgEpisodeNumIndex) ? null : cursor.getString(epgEpisodeNumIndex);
                        String epgRating = cursor.isNull(epgRatingIndex) ? null : cursor.getString(epgRatingIndex);
                        String epgStarRating = cursor.isNull(epgStarRatingIndex) ? null : cursor.getString(epgStarRatingIndex);
                        String epgDirector = cursor.isNull(epgDirectorIndex) ? null : cursor.getString(epgDirectorIndex);
                        String epgActors = cursor.isNull(epgActorsIndex) ? null : cursor.getString(epgActorsIndex);
                        String epgCountry = cursor.isNull(epgCountryIndex) ? null : cursor.getString(epgCountryIndex);
                        String thumbnailPath = cursor.isNull(thumbnailPathIndex) ? null : cursor.getString(thumbnailPathIndex);
                        // Read as a primitive long, so this field is never null in the Recording
                        // built from the row.
                        long recordedByProfileId = cursor.getLong(recordedByProfileIdIndex);
                        // The 30 values are passed by position, in the same order the columns were
                        // looked up. Neighbouring arguments often share a type, such as the long
                        // timestamps and the String EPG fields, so swapping two would still
                        // compile and store values in the wrong fields. This call must stay in
                        // step with the Recording constructor.
                        list.add(new Recording(id, title, channelName, channelId, logoUrl, plot, filePath, storageType, startTimeMs, endTimeMs, durationMs, fileSizeBytes, customName, lastPlayedMs, savedPositionMs, totalDurationMs, createdAt, epgStartMs, epgEndMs, epgIconUrl, epgCategory, epgYear, epgEpisodeNum, epgRating, epgStarRating, epgDirector, epgActors, epgCountry, thumbnailPath, recordedByProfileId));
                    }
                    // Returned from inside try, so the finally block closes the cursor only after
                    // every row has been copied into Recording objects.
                    return list;
                } finally {
                    // Runs on every exit path, including an exception thrown by a column lookup or
                    // by the Recording constructor.
                    cursor.close();
                    // Hands the statement back to Room after the cursor is closed; from here on
                    // this instance's statement has been released.
                    roomSQLiteQuery.release();
                }
            }
            // The body matches case 0. Codes 0, 1 and 2 differ only in which SQL the caller bound
            // into the statement, and each yields every returned row mapped to a Recording.
            case 1: {
                // As in every branch, the cursor is obtained before the try block, so only a
                // successfully opened cursor is closed.
                Cursor cursor = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                try {
                    // A query selecting fewer than these 30 columns fails here with an exception,
                    // never producing partly filled Recording objects.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int channelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelName");
                    int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                    int logoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
                    int plotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plot");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
                    int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storageType");
                    int startTimeMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTimeMs");
                    int endTimeMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTimeMs");
                    int durationMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationMs");
                    int fileSizeBytesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSizeBytes");
                    int customNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customName");
                    int lastPlayedMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastPlayedMs");
                    int savedPositionMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savedPositionMs");
                    int totalDurationMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalDurationMs");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int epgStartMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgStartMs");
                    int epgEndMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgEndMs");
                    int epgIconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgIconUrl");
                    int epgCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgCategory");
                    int epgYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgYear");
                    int epgEpisodeNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgEpisodeNum");
                    int epgRatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgRating");
                    int epgStarRatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgStarRating");
                    int epgDirectorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgDirector");
                    int epgActorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgActors");
                    int epgCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgCountry");
                    int thumbnailPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailPath");
                    int recordedByProfileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recordedByProfileId");
                    // Capacity comes from the row count; a query returning 12 rows gives a list
                    // sized for 12 and 12 loop passes.
                    ArrayList list = new ArrayList(cursor.getCount());
                    // Rows are appended in cursor order, so the list keeps whatever ordering the
                    // statement imposes.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String channelName = cursor.isNull(channelNameIndex) ? null : cursor.getString(channelNameIndex);
                        long channelId = cursor.getLong(channelIdIndex);
                        String logoUrl = cursor.isNull(logoUrlIndex) ? null : cursor.getString(logoUrlIndex);
                        String plot = cursor.isNull(plotIndex) ? null : cursor.getString(plotIndex);
                        String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                        String storageType = cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex);
                        long startTimeMs = cursor.getLong(startTimeMsIndex);
                        long endTimeMs = cursor.getLong(endTimeMsIndex);
                        long durationMs = cursor.getLong(durationMsIndex);
                        long fileSizeBytes = cursor.getLong(fileSizeBytesIndex);
                        String customName = cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex);
                        long lastPlayedMs = cursor.getLong(lastPlayedMsIndex);
                        long savedPositionMs = cursor.getLong(savedPositionMsIndex);
                        long totalDurationMs = cursor.getLong(totalDurationMsIndex);
                        long createdAt = cursor.getLong(createdAtIndex);
                        long epgStartMs = cursor.getLong(epgStartMsIndex);
                        long epgEndMs = cursor.getLong(epgEndMsIndex);
                        String epgIconUrl = cursor.isNull(epgIconUrlIndex) ? null : cursor.getString(epgIconUrlIndex);
                        String epgCategory = cursor.isNull(epgCategoryIndex) ? null : cursor.getString(epgCategoryIndex);
                        Integer epgYear = cursor.isNull(epgYearIndex) ? null : Integer.valueOf(cursor.getInt(epgYearIndex));
                        String epgEpisodeNum = cursor.isNull(epgEpisodeNumIndex) ? null : cursor.getString(epgEpisodeNumIndex);
                        String epgRating = cursor.isNull(epgRatingIndex) ? null : cursor.getString(epgRatingIndex);
                        String epgStarRating = cursor.isNull(epgStarRatingIndex) ? null : cursor.getString(epgStarRatingIndex);
                        String epgDirector = cursor.isNull(epgDirectorIndex) ? null : cursor.getString(epgDirectorIndex);
                        String epgActors = cursor.isNull(epgActorsIndex) ? null : cursor.getString(epgActorsIndex);
                        String epgCountry = cursor.isNull(epgCountryIndex) ? null : cursor.getString(epgCountryIndex);
                        String thumbnailPath = cursor.isNull(thumbnailPathIndex) ? null : cursor.getString(thumbnailPathIndex);
                        long recordedByProfileId = cursor.getLong(recordedByProfileIdIndex);
                        // Each row becomes a new Recording. Rows share nothing except the column
                        // positions computed above.
                        list.add(new Recording(id, title, channelName, channelId, logoUrl, plot, filePath, storageType, startTimeMs, endTimeMs, durationMs, fileSizeBytes, customName, lastPlayedMs, savedPositionMs, totalDurationMs, createdAt, epgStartMs, epgEndMs, epgIconUrl, epgCategory, epgYear, epgEpisodeNum, epgRating, epgStarRating, epgDirector, epgActors, epgCountry, thumbnailPath, recordedByProfileId));
                    }
                    // An empty result still returns an empty list here, so callers see no null
                    // from this code.
                    return list;
                } finally {
                    // Cleanup order matches every other branch: cursor first, then the statement.
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
            // A third copy of the full-row list mapping; as with codes 0 and 1, the caller's
            // statement decides which rows come back.
            case 2: {
                Cursor cursor = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                try {
                    // These positions belong to this cursor only. Each branch recomputes them
                    // because every call opens a new cursor.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int channelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelName");
                    int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                    int logoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
                    int plotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plot");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
                    int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storageType");
                    int startTimeMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTimeMs");
                    int endTimeMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTimeMs");
                    int durationMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationMs");
                    int fileSizeBytesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSizeBytes");
                    int customNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customName");
                    int lastPlayedMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastPlayedMs");
                    int savedPositionMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savedPositionMs");
                    int totalDurationMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalDurationMs");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int epgStartMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgStartMs");
                    int epgEndMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgEndMs");
                    int epgIconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgIconUrl");
                    int epgCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgCategory");
                    int epgYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgYear");
                    int epgEpisodeNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgEpisodeNum");
                    int epgRatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgRating");
                    int epgStarRatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgStarRating");
                    int epgDirectorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgDirector");
                    int epgActorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgActors");
                    int epgCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgCountry");
                    int thumbnailPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailPath");
                    int recordedByProfileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recordedByProfileId");
                    // Sized from getCount, which is known before iteration starts; zero rows leave
                    // the list empty.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String channelName = cursor.isNull(channelNameIndex) ? null : cursor.getString(channelNameIndex);
                        long channelId = cursor.getLong(channelIdIndex);
                        String logoUrl = cursor.isNull(logoUrlIndex) ? null : cursor.getString(logoUrlIndex);
                        String plot = cursor.isNull(plotIndex) ? null : cursor.getString(plotIndex);
                        String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                        String storageType = cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex);
                        long startTimeMs = cursor.getLong(startTimeMsIndex);
                        long endTimeMs = cursor.getLong(endTimeMsIndex);
                        long durationMs = cursor.getLong(durationMsIndex);
                        long fileSizeBytes = cursor.getLong(fileSizeBytesIndex);
                        String customName = cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex);
                        long lastPlayedMs = cursor.getLong(lastPlayedMsIndex);
                        long savedPositionMs = cursor.getLong(savedPositionMsIndex);
                        long totalDurationMs = cursor.getLong(totalDurationMsIndex);
                        long createdAt = cursor.getLong(createdAtIndex);
                        long epgStartMs = cursor.getLong(epgStartMsIndex);
                        long epgEndMs = cursor.getLong(epgEndMsIndex);
                        String epgIconUrl = cursor.isNull(epgIconUrlIndex) ? null : cursor.getString(epgIconUrlIndex);
                        String epgCategory = cursor.isNull(epgCategoryIndex) ? null : cursor.getString(epgCategoryIndex);
                        Integer epgYear = cursor.isNull(epgYearIndex) ? null : Integer.valueOf(cursor.getInt(epgYearIndex));
                        String epgEpisodeNum = cursor.isNull(epgEpisodeNumIndex) ? null : cursor.getString(epgEpisodeNumIndex);
                        String epgRating = cursor.isNull(epgRatingIndex) ? null : cursor.getString(epgRatingIndex);
                        String epgStarRating = cursor.isNull(epgStarRatingIndex) ? null : cursor.getString(epgStarRatingIndex);
                        String epgDirector = cursor.isNull(epgDirectorIndex) ? null : cursor.getString(epgDirectorIndex);
                        String epgActors = cursor.isNull(epgActorsIndex) ? null : cursor.getString(epgActorsIndex);
                        String epgCountry = cursor.isNull(epgCountryIndex) ? null : cursor.getString(epgCountryIndex);
                        String thumbnailPath = cursor.isNull(thumbnailPathIndex) ? null : cursor.getString(thumbnailPathIndex);
                        long recordedByProfileId = cursor.getLong(recordedByProfileIdIndex);
                        list.add(new Recording(id, title, channelName, channelId, logoUrl, plot, filePath, storageType, startTimeMs, endTimeMs, durationMs, fileSizeBytes, customName, lastPlayedMs, savedPositionMs, totalDurationMs, createdAt, epgStartMs, epgEndMs, epgIconUrl, epgCategory, epgYear, epgEpisodeNum, epgRating, epgStarRating, epgDirector, epgActors, epgCountry, thumbnailPath, recordedByProfileId));
                    }
                    // Returned before the finally block runs, so the caller gets a fully built
                    // list with the cursor already closed.
                    return list;
                } finally {
                    // Also runs if building some Recording throws partway through; the partly
                    // filled list is then discarded with the exception.
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
            // Codes 3 and 6 share this scalar shape. Only position 0 is read and no names are
            // checked, so the wanted integer must be the statement's first selected expression.
            case 3: {
                // Single nullable integer from the first column of the first row.
                Cursor cursor = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                try {
                    // Two cases give null: an empty result, where moveToFirst returns false, and a
                    // first row whose column 0 is SQL NULL, as an aggregate such as MAX over no
                    // rows returns. Because || short-circuits, isNull is asked only after
                    // moveToFirst has placed the cursor on a row.
                    if (!cursor.moveToFirst() || cursor.isNull(0)) {
                        return null;
                    }
                    // Rows after the first are ignored; a first row holding 7 yields Integer 7,
                    // boxed to fit the Object return type.
                    return Integer.valueOf(cursor.getInt(0));
                } finally {
                    // Both returns above run this cleanup before the value reaches the caller.
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
            // Codes 4 and 5 read at most one Recording. The column lookups still run first, so an
            // absent column throws even when the result has no rows.
            case 4: {
                Cursor cursor = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                try {
                    // These lookups come before moveToFirst, so the column check applies whatever
                    // the row count.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int channelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelName");
                    int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                    int logoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
                    int plotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plot");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
                    int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storageType");
                    int startTimeMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTimeMs");
                    int endTimeMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTimeMs");
                    int durationMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationMs");
                    int fileSizeBytesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSizeBytes");
                    int customNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customName");
                    int lastPlayedMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastPlayedMs");
                    int savedPositionMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savedPositionMs");
                    int totalDurationMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalDurationMs");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int epgStartMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgStartMs");
                    int epgEndMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgEndMs");
                    int epgIconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgIconUrl");
                    int epgCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgCategory");
                    int epgYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgYear");
                    int epgEpisodeNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgEpisodeNum");
                    int epgRatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgRating");
                    int epgStarRatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgStarRating");
                    int epgDirectorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgDirector");
                    int epgActorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgActors");
                    int epgCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgCountry");
                    int thumbnailPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailPath");
                    int recordedByProfileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recordedByProfileId");
                    // Starts as null so that an empty result returns null instead of throwing.
                    Recording recording = null;
                    // moveToFirst is false for zero rows. When there are several rows, only the
                    // first is mapped and the rest are never visited, so the statement's ordering
                    // decides which one is returned.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String channelName = cursor.isNull(channelNameIndex) ? null : cursor.getString(channelNameIndex);
                        long channelId = cursor.getLong(channelIdIndex);
                        String logoUrl = cursor.isNull(logoUrlIndex) ? null : cursor.getString(logoUrlIndex);
                        String plot = cursor.isNull(plotIndex) ? null : cursor.getString(plotIndex);
                        String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                        String storageType = cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex);
                        long startTimeMs = cursor.getLong(startTimeMsIndex);
                        long endTimeMs = cursor.getLong(endTimeMsIndex);
                        long durationMs = cursor.getLong(durationMsIndex);
                        long fileSizeBytes = cursor.getLong(fileSizeBytesIndex);
                        String customName = cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex);
                        long lastPlayedMs = cursor.getLong(lastPlayedMsIndex);
                        long savedPositionMs = cursor.getLong(savedPositionMsIndex);
                        long totalDurationMs = cursor.getLong(totalDurationMsIndex);
                        long createdAt = cursor.getLong(createdAtIndex);
                        long epgStartMs = cursor.getLong(epgStartMsIndex);
                        long epgEndMs = cursor.getLong(epgEndMsIndex);
                        String epgIconUrl = cursor.isNull(epgIconUrlIndex) ? null : cursor.getString(epgIconUrlIndex);
                        String epgCategory = cursor.isNull(epgCategoryIndex) ? null : cursor.getString(epgCategoryIndex);
                        Integer epgYear = cursor.isNull(epgYearIndex) ? null : Integer.valueOf(cursor.getInt(epgYearIndex));
                        String epgEpisodeNum = cursor.isNull(epgEpisodeNumIndex) ? null : cursor.getString(epgEpisodeNumIndex);
                        String epgRating = cursor.isNull(epgRatingIndex) ? null : cursor.getString(epgRatingIndex);
                        String epgStarRating = cursor.isNull(epgStarRatingIndex) ? null : cursor.getString(epgStarRatingIndex);
                        String epgDirector = cursor.isNull(epgDirectorIndex) ? null : cursor.getString(epgDirectorIndex);
                        String epgActors = cursor.isNull(epgActorsIndex) ? null : cursor.getString(epgActorsIndex);
                        String epgCountry = cursor.isNull(epgCountryIndex) ? null : cursor.getString(epgCountryIndex);
                        String thumbnailPath = cursor.isNull(thumbnailPathIndex) ? null : cursor.getString(thumbnailPathIndex);
                        long recordedByProfileId = cursor.getLong(recordedByProfileIdIndex);
                        // Built only when a first row exists, using the same positional
                        // 30-argument order as the list branches.
                        recording = new Recording(id, title, channelName, channelId, logoUrl, plot, filePath, storageType, startTimeMs, endTimeMs, durationMs, fileSizeBytes, customName, lastPlayedMs, savedPositionMs, totalDurationMs, createdAt, epgStartMs, epgEndMs, epgIconUrl, epgCategory, epgYear, epgEpisodeNum, epgRating, epgStarRating, epgDirector, epgActors, epgCountry, thumbnailPath, recordedByProfileId);
                    }
                    // Null here means the statement returned no row at all.
                    return recording;
                } finally {
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
            // Same body as case 4; the bound statement alone decides which single row is read.
            case 5: {
                Cursor cursor = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int channelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelName");
                    int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                    int logoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
                    int plotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plot");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
                    int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storageType");
                    int startTimeMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTimeMs");
                    int endTimeMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTimeMs");
                    int durationMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationMs");
                    int fileSizeBytesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSizeBytes");
                    int customNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customName");
                    int lastPlayedMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastPlayedMs");
                    int savedPositionMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savedPositionMs");
                    int totalDurationMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalDurationMs");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int epgStartMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgStartMs");
                    int epgEndMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgEndMs");
                    int epgIconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgIconUrl");
                    int epgCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgCategory");
                    int epgYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgYear");
                    int epgEpisodeNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgEpisodeNum");
                    int epgRatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgRating");
                    int epgStarRatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgStarRating");
                    int epgDirectorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgDirector");
                    int epgActorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgActors");
                    int epgCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgCountry");
                    int thumbnailPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailPath");
                    int recordedByProfileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recordedByProfileId");
                    // As in case 4, null is the result for an empty cursor.
                    Recording recording = null;
                    // If the statement returns, say, three rows, only row one becomes the
                    // Recording; rows two and three are ignored.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String channelName = cursor.isNull(channelNameIndex) ? null : cursor.getString(channelNameIndex);
                        long channelId = cursor.getLong(channelIdIndex);
                        String logoUrl = cursor.isNull(logoUrlIndex) ? null : cursor.getString(logoUrlIndex);
                        String plot = cursor.isNull(plotIndex) ? null : cursor.getString(plotIndex);
                        String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                        String storageType = cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex);
                        long startTimeMs = cursor.getLong(startTimeMsIndex);
                        long endTimeMs = cursor.getLong(endTimeMsIndex);
                        long durationMs = cursor.getLong(durationMsIndex);
                        long fileSizeBytes = cursor.getLong(fileSizeBytesIndex);
                        String customName = cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex);
                        long lastPlayedMs = cursor.getLong(lastPlayedMsIndex);
                        long savedPositionMs = cursor.getLong(savedPositionMsIndex);
                        long totalDurationMs = cursor.getLong(totalDurationMsIndex);
                        long createdAt = cursor.getLong(createdAtIndex);
                        long epgStartMs = cursor.getLong(epgStartMsIndex);
                        long epgEndMs = cursor.getLong(epgEndMsIndex);
                        String epgIconUrl = cursor.isNull(epgIconUrlIndex) ? null : cursor.getString(epgIconUrlIndex);
                        String epgCategory = cursor.isNull(epgCategoryIndex) ? null : cursor.getString(epgCategoryIndex);
                        Integer epgYear = cursor.isNull(epgYearIndex) ? null : Integer.valueOf(cursor.getInt(epgYearIndex));
                        String epgEpisodeNum = cursor.isNull(epgEpisodeNumIndex) ? null : cursor.getString(epgEpisodeNumIndex);
                        String epgRating = cursor.isNull(epgRatingIndex) ? null : cursor.getString(epgRatingIndex);
                        String epgStarRating = cursor.isNull(epgStarRatingIndex) ? null : cursor.getString(epgStarRatingIndex);
                        String epgDirector = cursor.isNull(epgDirectorIndex) ? null : cursor.getString(epgDirectorIndex);
                        String epgActors = cursor.isNull(epgActorsIndex) ? null : cursor.getString(epgActorsIndex);
                        String epgCountry = cursor.isNull(epgCountryIndex) ? null : cursor.getString(epgCountryIndex);
                        String thumbnailPath = cursor.isNull(thumbnailPathIndex) ? null : cursor.getString(thumbnailPathIndex);
                        long recordedByProfileId = cursor.getLong(recordedByProfileIdIndex);
                        recording = new Recording(id, title, channelName, channelId, logoUrl, plot, filePath, storageType, startTimeMs, endTimeMs, durationMs, fileSizeBytes, customName, lastPlayedMs, savedPositionMs, totalDurationMs, createdAt, epgStartMs, epgEndMs, epgIconUrl, epgCategory, epgYear, epgEpisodeNum, epgRating, epgStarRating, epgDirector, epgActors, epgCountry, thumbnailPath, recordedByProfileId);
                    }
                    // Returned from inside try, so the Recording is complete before the cursor
                    // closes.
                    return recording;
                } finally {
                    // The cursor is closed and the statement released before the single Recording,
                    // or null, reaches the caller.
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
            // Same scalar reading as case 3; only the statement supplied by the caller differs.
            case 6: {
                // Single nullable integer from the first column of the first row.
                Cursor cursor = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                try {
                    // A statement returning no rows and one returning a single NULL both give
                    // null, so the result alone does not tell the two apart.
                    if (!cursor.moveToFirst() || cursor.isNull(0)) {
                        return null;
                    }
                    // Only the first row's column 0 is converted; any later rows are left unread.
                    return Integer.valueOf(cursor.getInt(0));
                } finally {
                    cursor.close();
                    // Released here as well, so the statement is spent once this branch returns or
                    // throws.
                    roomSQLiteQuery.release();
                }
            }
            // Reached for every queryType other than 0 through 6, so a code such as 7 or -1 lands
            // here and returns a list of strings instead of failing.
            default: {
                // List of nullable strings from the first column.
                Cursor cursor = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                try {
                    // No column names are checked in this branch; only position 0 is read, so any
                    // statement with at least one column works.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each row adds exactly one element, and a SQL NULL adds a null entry
                        // instead of being skipped, so the list size equals the row count. For
                        // example, rows News, NULL, Sport give a three-element list with null in
                        // the middle.
                        list.add(cursor.isNull(0) ? null : cursor.getString(0));
                    }
                    // An empty result gives an empty list, never null.
                    return list;
                } finally {
                    // Runs after the list is complete; the Strings in it are ordinary Java objects
                    // and do not depend on the closed cursor.
                    cursor.close();
                    // The last release point; each branch of the switch ends with the statement
                    // released.
                    roomSQLiteQuery.release();
                }
            }
        }
    }
}
