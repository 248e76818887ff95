/*
 * Executes a prepared Room query against the DAO's database and turns the cursor into a result.
 * Variant 0 maps every row to a ProfileChannelState and returns the list. Variant 1, and any other
 * value, returns the first column of the first row as an Integer. Each path closes the cursor and
 * releases the RoomSQLiteQuery in a finally block, so the query is handed back after every call.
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
 * Runs one of the profile channel state queries; the variant selects how the result is read.
 */
public final class RoomQueryCallable2 implements Callable {
    /**
     * 0 reads full rows; any other value reads a single nullable integer.
     */
    public final int variant;
    public final ProfileChannelStateDaoImpl dao;
    public final RoomSQLiteQuery query;

    public RoomQueryCallable2(ProfileChannelStateDaoImpl dao, RoomSQLiteQuery query, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (variant) {
            case 1: {
                AppDatabase_Impl db = dao.database;
                RoomSQLiteQuery statement = this.query;
                Integer none = null;
                Cursor cursor = DBUtil.query(db, statement, false, null);
                try {
                    // Returns null when the result is empty or its first column is SQL NULL; a
                    // first row whose first column holds 7 yields Integer 7.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : none;
                } finally {
                    // Closing and releasing run even when reading throws, so the cursor is not
                    // left open.
                    cursor.close();
                    statement.release();
                }
            }
            case 0: {
                AppDatabase_Impl db = dao.database;
                RoomSQLiteQuery statement = this.query;
                Cursor cursor = DBUtil.query(db, statement, false, null);
                ArrayList push;
                try {
                    // Column positions are looked up by name once, before the loop;
                    // getColumnIndexOrThrow throws if the result lacks any of these twelve
                    // columns, so the query must select all of them.
                    int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profileId");
                    int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                    int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
                    int isHiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
                    int lastPlayedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastPlayedMs");
                    int savedPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savedPositionMs");
                    int totalDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalDurationMs");
                    int customNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customName");
                    int audioTrackIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selectedAudioTrack");
                    int videoTrackIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selectedVideoTrack");
                    int customLogoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customLogoUrl");
                    int customEpgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customEpgId");
                    // getCount presizes the list; an empty result yields an empty list, not null.
                    push = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long profileId = cursor.getLong(profileIdIndex);
                        long channelId = cursor.getLong(channelIdIndex);
                        // Flags are stored as integers, and any nonzero value counts as true.
                        boolean z = cursor.getInt(isFavoriteIndex) != 0;
                        boolean z2 = cursor.getInt(isHiddenIndex) != 0;
                        long j = cursor.getLong(lastPlayedIndex);
                        long j2 = cursor.getLong(savedPositionIndex);
                        long j3 = cursor.getLong(totalDurationIndex);
                        // The five text columns are checked for SQL NULL first, so a missing value
                        // becomes Java null in the entity.
                        String string2 = cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex);
                        String string3 = cursor.isNull(audioTrackIndex) ? null : cursor.getString(audioTrackIndex);
                        String string4 = cursor.isNull(videoTrackIndex) ? null : cursor.getString(videoTrackIndex);
                        String string5 = cursor.isNull(customLogoUrlIndex) ? null : cursor.getString(customLogoUrlIndex);
                        String string = cursor.isNull(customEpgIdIndex) ? null : cursor.getString(customEpgIdIndex);
                        // The argument order follows the constructor: the two ids, favorite,
                        // hidden, the three millisecond values, then the five strings.
                        push.add(new ProfileChannelState(profileId, channelId, z, z2, j, j2, j3, string2, string3, string4, string5, string));
                    }
                } finally {
                    cursor.close();
                    statement.release();
                }
                // If reading throws, the exception propagates after cleanup and this return is not
                // reached.
                return push;
            }
            // The same single-integer read as variant 1, used for every other variant value.
            default: {
                AppDatabase_Impl db = dao.database;
                RoomSQLiteQuery statement = this.query;
                Integer none = null;
                Cursor cursor = DBUtil.query(db, statement, false, null);
                try {
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : none;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }
    }
}
