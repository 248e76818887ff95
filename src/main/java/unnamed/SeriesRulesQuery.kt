package unnamed

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil

internal suspend fun seriesRulesQuery(
    profileId: Long,
    rules: RemoteApiServer,
): Any? {
    val seriesRuleDao = rules.database.seriesRuleDao()
    // Rows with profileId 0 are returned for every profile, alongside this profile's, ordered by
    // name.
    val query = RoomSQLiteQuery.acquire(
        "SELECT * FROM series_rules WHERE profileId = ? OR profileId = 0 ORDER BY name ASC",
        1,
    )
    query.bindLong(1, profileId)
    val signal = DBUtil.createCancellationSignal()
    return CoroutinesRoom.execute(seriesRuleDao.db, false, signal, SeriesRuleQueryCallable(seriesRuleDao, query, 0))
}
