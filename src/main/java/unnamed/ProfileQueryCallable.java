/*
 * Maps the rows of a user_profiles query cursor into UserProfile objects, reading the database
 * through the DAO's __db field. Column positions are looked up by name once, before the loop, and
 * every row then goes through the same eight reads, so the query must select all eight columns.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one prepared user_profiles query. Kind 0 returns the first row as a UserProfile, or null
 * when there is none; any other kind returns every row as a list. The query is released after the
 * single run.
 */
public final class ProfileQueryCallable implements Callable {
    public final UserProfileDao dao;
    public final RoomSQLiteQuery query;
    public final int kind;

    public ProfileQueryCallable(UserProfileDao dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        // The false flag leaves the cursor uncopied, and the null means no cancellation signal, so
        // a started run is not cancelled mid-query.
        Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
        try {
            // A missing column throws here, and the finally block still closes the cursor and
            // releases the query.
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int avatarIconName = CursorUtil.getColumnIndexOrThrow(cursor, "avatarIconName");
            int avatarColorHex = CursorUtil.getColumnIndexOrThrow(cursor, "avatarColorHex");
            int isKidsProfile = CursorUtil.getColumnIndexOrThrow(cursor, "isKidsProfile");
            int sortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
            int createdAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int lastActiveAt = CursorUtil.getColumnIndexOrThrow(cursor, "lastActiveAt");
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // The three text columns become null when NULL. The id, sortOrder and the two
                // timestamps are read with no null check, and any nonzero isKidsProfile counts as
                // true.
                list.add(new UserProfile(cursor.getLong(id),
                        cursor.isNull(name) ? null : cursor.getString(name),
                        cursor.isNull(avatarIconName) ? null : cursor.getString(avatarIconName),
                        cursor.isNull(avatarColorHex) ? null : cursor.getString(avatarColorHex),
                        cursor.getInt(isKidsProfile) != 0,
                        cursor.getInt(sortOrder),
                        cursor.getLong(createdAt),
                        cursor.getLong(lastActiveAt)));
                // Kind 0 stops after the first row, so later rows are never mapped.
                if (this.kind == 0) {
                    break;
                }
            }
            if (this.kind == 0) {
                return list.isEmpty() ? null : list.get(0);
            }
            return list;
        } finally {
            cursor.close();
            // After release, the pooled query can be handed out again by another acquire, so each
            // callable runs once.
            this.query.release();
        }
    }
}
