/*
 * Runs a Room query on the owner DAO's database. Kind 0 maps every row to a PlaylistStateEntity
 * list; any other kind reads the first column of the first row as an Integer. Each branch closes
 * its cursor and releases the query in finally, so both happen even when reading throws.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.drasatix.player.database.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RoomQueryCallable implements Callable {
    public final int kind;
    public final ProfilePlaylistStateDaoImpl owner;
    public final RoomSQLiteQuery query;

    public RoomQueryCallable(ProfilePlaylistStateDaoImpl profilePlaylistStateDao, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.kind = i;
        this.owner = profilePlaylistStateDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                AppDatabase_Impl appDatabase_Impl = this.owner.database;
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                Cursor cursorQuery = DBUtil.query(appDatabase_Impl, roomSQLiteQuery, false, null);
                try {
                    // Columns are looked up by name and throw if absent, so the SELECT may list
                    // them in any order.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "profileId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "playlistId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "hiddenGroups");
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        // A NULL hiddenGroups stays null in the entity instead of becoming an
                        // empty string.
                        arrayList.add(new PlaylistStateEntity(cursorQuery.getLong(columnIndexOrThrow), cursorQuery.getLong(columnIndexOrThrow2), cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3)));
                    }
                    return arrayList;
                } finally {
                    cursorQuery.close();
                    // release hands the query object back to Room, so it must not be used again
                    // after this call.
                    roomSQLiteQuery.release();
                }
            default:
                AppDatabase_Impl appDatabase_Impl2 = this.owner.database;
                RoomSQLiteQuery roomSQLiteQuery2 = this.query;
                Integer result = null;
                Cursor cursorQuery2 = DBUtil.query(appDatabase_Impl2, roomSQLiteQuery2, false, null);
                try {
                    // An empty result and a NULL first value both yield null.
                    if (cursorQuery2.moveToFirst() && !cursorQuery2.isNull(0)) {
                        result = Integer.valueOf(cursorQuery2.getInt(0));
                    }
                    return result;
                } finally {
                    cursorQuery2.close();
                    roomSQLiteQuery2.release();
                }
        }
    }
}
