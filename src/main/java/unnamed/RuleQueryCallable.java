/*
 * Runs a Room query on the series-rule DAO's database and maps the rows into SeriesRule objects,
 * returning either a list or a single nullable rule. The caller picks the shape through kind: 0, 1
 * and 2 run identical list-building code, and any other value reads only the first row. Once the
 * cursor is open, both a normal return and a thrown error close it and release the query. The
 * query therefore should not be run again after call finishes.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.drasatix.player.database.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RuleQueryCallable implements Callable {
    /**
     * Selects the result shape. 0, 1 and 2 return every row as a list; any other value returns the
     * first row or null.
     */
    public final int kind;
    /**
     * Supplies the database handle; its __db is cast to AppDatabase_Impl for each query.
     */
    public final SeriesRuleDaoImpl dao;
    /**
     * Query to execute. call releases it on success and on failure.
     */
    public final androidx.room.RoomSQLiteQuery statement;

    /**
     * Stores the arguments unchanged. Note that kind is passed last but assigned first.
     */
    public RuleQueryCallable(SeriesRuleDaoImpl seriesRuleDao, androidx.room.RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.kind = i;
        this.dao = seriesRuleDao;
        this.statement = roomSQLiteQuery;
    }

    /**
     * The result is an ArrayList of SeriesRule for kinds 0 to 2, otherwise a single SeriesRule or
     * null.
     */
    @Override
    public final Object call() {
        ArrayList arrayList;
        int i = this.kind;
        androidx.room.RoomSQLiteQuery roomSQLiteQuery = this.statement;
        SeriesRuleDaoImpl seriesRuleDao = this.dao;
        // Each branch opens its own cursor and index variables, so nothing carries over between
        // branches.
        switch (i) {
            case 0:
                // The false and null arguments ask Room for no cursor copy and no cancellation
                // signal.
                Cursor query = DBUtil.query((AppDatabase_Impl) seriesRuleDao.__db, roomSQLiteQuery, false, null);
                try {
                    // Each lookup throws if the result set lacks that column name. Because the
                    // lookups sit inside the try, the catch still closes the cursor and releases
                    // the query.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "searchPattern");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "channelId");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "channelName");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "matchMode");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "daysOfWeek");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "timeWindowStart");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "timeWindowEnd");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "priority");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "maxKeep");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "autoDeleteDays");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "isEnabled");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "lastMatchedAt");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "totalRecorded");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "profileId");
                    // Presized to the cursor's row count. An empty result gives an empty list, not
                    // null.
                    arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Constructor arguments follow the lookup order above. name, searchPattern
                        // and channelName become null for SQL NULL; the other columns are read as
                        // long or int without a null check. isEnabled maps any nonzero value to
                        // true, so 2 gives true and 0 gives false.
                        arrayList.add(new SeriesRule(query.getLong(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.getInt(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9), query.getInt(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11), query.getInt(columnIndexOrThrow12), query.getInt(columnIndexOrThrow13) != 0, query.getLong(columnIndexOrThrow14), query.getLong(columnIndexOrThrow15), query.getInt(columnIndexOrThrow16), query.getLong(columnIndexOrThrow17)));
                    }
                    // The cursor is closed and the query released here and again in the catch,
                    // covering both exits without a finally block. The query is released before
                    // the list is handed back.
                    query.close();
                    roomSQLiteQuery.release();
                    return arrayList;
                } catch (Throwable th) {
                    query.close();
                    roomSQLiteQuery.release();
                    throw th;
                }
            // Same mapping as case 0. Which rows come back depends only on the query the caller
            // supplied.
            case 1:
                Cursor query2 = DBUtil.query((AppDatabase_Impl) seriesRuleDao.__db, roomSQLiteQuery, false, null);
                try {
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query2, "id");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query2, "name");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query2, "searchPattern");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query2, "channelId");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query2, "channelName");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query2, "matchMode");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query2, "daysOfWeek");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query2, "timeWindowStart");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query2, "timeWindowEnd");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query2, "priority");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query2, "maxKeep");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query2, "autoDeleteDays");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query2, "isEnabled");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query2, "createdAt");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query2, "lastMatchedAt");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query2, "totalRecorded");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query2, "profileId");
                    arrayList = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        arrayList.add(new SeriesRule(query2.getLong(columnIndexOrThrow18), query2.isNull(columnIndexOrThrow19) ? null : query2.getString(columnIndexOrThrow19), query2.isNull(columnIndexOrThrow20) ? null : query2.getString(columnIndexOrThrow20), query2.getLong(columnIndexOrThrow21), query2.isNull(columnIndexOrThrow22) ? null : query2.getString(columnIndexOrThrow22), query2.getInt(columnIndexOrThrow23), query2.getInt(columnIndexOrThrow24), query2.getInt(columnIndexOrThrow25), query2.getInt(columnIndexOrThrow26), query2.getInt(columnIndexOrThrow27), query2.getInt(columnIndexOrThrow28), query2.getInt(columnIndexOrThrow29), query2.getInt(columnIndexOrThrow30) != 0, query2.getLong(columnIndexOrThrow31), query2.getLong(columnIndexOrThrow32), query2.getInt(columnIndexOrThrow33), query2.getLong(columnIndexOrThrow34)));
                    }
                    query2.close();
                    roomSQLiteQuery.release();
                    return arrayList;
                } catch (Throwable th2) {
                    query2.close();
                    roomSQLiteQuery.release();
                    throw th2;
                }
            // Also identical to case 0 apart from its own variable names.
            case 2:
                Cursor query3 = DBUtil.query((AppDatabase_Impl) seriesRuleDao.__db, roomSQLiteQuery, false, null);
                try {
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query3, "id");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query3, "name");
                    int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query3, "searchPattern");
                    int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query3, "channelId");
                    int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query3, "channelName");
                    int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(query3, "matchMode");
                    int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(query3, "daysOfWeek");
                    int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(query3, "timeWindowStart");
                    int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(query3, "timeWindowEnd");
                    int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(query3, "priority");
                    int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(query3, "maxKeep");
                    int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(query3, "autoDeleteDays");
                    int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(query3, "isEnabled");
                    int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(query3, "createdAt");
                    int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(query3, "lastMatchedAt");
                    int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(query3, "totalRecorded");
                    int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(query3, "profileId");
                    arrayList = new ArrayList(query3.getCount());
                    while (query3.moveToNext()) {
                        arrayList.add(new SeriesRule(query3.getLong(columnIndexOrThrow35), query3.isNull(columnIndexOrThrow36) ? null : query3.getString(columnIndexOrThrow36), query3.isNull(columnIndexOrThrow37) ? null : query3.getString(columnIndexOrThrow37), query3.getLong(columnIndexOrThrow38), query3.isNull(columnIndexOrThrow39) ? null : query3.getString(columnIndexOrThrow39), query3.getInt(columnIndexOrThrow40), query3.getInt(columnIndexOrThrow41), query3.getInt(columnIndexOrThrow42), query3.getInt(columnIndexOrThrow43), query3.getInt(columnIndexOrThrow44), query3.getInt(columnIndexOrThrow45), query3.getInt(columnIndexOrThrow46), query3.getInt(columnIndexOrThrow47) != 0, query3.getLong(columnIndexOrThrow48), query3.getLong(columnIndexOrThrow49), query3.getInt(columnIndexOrThrow50), query3.getLong(columnIndexOrThrow51)));
                    }
                    query3.close();
                    roomSQLiteQuery.release();
                    return arrayList;
                } catch (Throwable th3) {
                    query3.close();
                    roomSQLiteQuery.release();
                    throw th3;
                }
            // Every kind other than 0, 1 or 2 lands here and maps at most one row.
            default:
                Cursor query4 = DBUtil.query((AppDatabase_Impl) seriesRuleDao.__db, roomSQLiteQuery, false, null);
                try {
                    int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(query4, "id");
                    int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(query4, "name");
                    int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(query4, "searchPattern");
                    int columnIndexOrThrow55 = CursorUtil.getColumnIndexOrThrow(query4, "channelId");
                    int columnIndexOrThrow56 = CursorUtil.getColumnIndexOrThrow(query4, "channelName");
                    int columnIndexOrThrow57 = CursorUtil.getColumnIndexOrThrow(query4, "matchMode");
                    int columnIndexOrThrow58 = CursorUtil.getColumnIndexOrThrow(query4, "daysOfWeek");
                    int columnIndexOrThrow59 = CursorUtil.getColumnIndexOrThrow(query4, "timeWindowStart");
                    int columnIndexOrThrow60 = CursorUtil.getColumnIndexOrThrow(query4, "timeWindowEnd");
                    int columnIndexOrThrow61 = CursorUtil.getColumnIndexOrThrow(query4, "priority");
                    int columnIndexOrThrow62 = CursorUtil.getColumnIndexOrThrow(query4, "maxKeep");
                    int columnIndexOrThrow63 = CursorUtil.getColumnIndexOrThrow(query4, "autoDeleteDays");
                    int columnIndexOrThrow64 = CursorUtil.getColumnIndexOrThrow(query4, "isEnabled");
                    int columnIndexOrThrow65 = CursorUtil.getColumnIndexOrThrow(query4, "createdAt");
                    int columnIndexOrThrow66 = CursorUtil.getColumnIndexOrThrow(query4, "lastMatchedAt");
                    int columnIndexOrThrow67 = CursorUtil.getColumnIndexOrThrow(query4, "totalRecorded");
                    int columnIndexOrThrow68 = CursorUtil.getColumnIndexOrThrow(query4, "profileId");
                    // Starts as null so that an empty result returns null rather than throwing.
                    SeriesRule seriesRule = null;
                    // moveToFirst is false on an empty cursor. If several rows come back, only the
                    // first is mapped and the rest are ignored.
                    if (query4.moveToFirst()) {
                        seriesRule = new SeriesRule(query4.getLong(columnIndexOrThrow52), query4.isNull(columnIndexOrThrow53) ? null : query4.getString(columnIndexOrThrow53), query4.isNull(columnIndexOrThrow54) ? null : query4.getString(columnIndexOrThrow54), query4.getLong(columnIndexOrThrow55), query4.isNull(columnIndexOrThrow56) ? null : query4.getString(columnIndexOrThrow56), query4.getInt(columnIndexOrThrow57), query4.getInt(columnIndexOrThrow58), query4.getInt(columnIndexOrThrow59), query4.getInt(columnIndexOrThrow60), query4.getInt(columnIndexOrThrow61), query4.getInt(columnIndexOrThrow62), query4.getInt(columnIndexOrThrow63), query4.getInt(columnIndexOrThrow64) != 0, query4.getLong(columnIndexOrThrow65), query4.getLong(columnIndexOrThrow66), query4.getInt(columnIndexOrThrow67), query4.getLong(columnIndexOrThrow68));
                    }
                    query4.close();
                    roomSQLiteQuery.release();
                    // Callers that use this shape must handle a null result.
                    return seriesRule;
                } catch (Throwable th4) {
                    query4.close();
                    roomSQLiteQuery.release();
                    throw th4;
                }
        }
    }
}
