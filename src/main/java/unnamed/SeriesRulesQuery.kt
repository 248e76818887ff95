/*
 * Loads series rules for a profile together with the rules stored under profileId 0, ordered by
 * name, using Room's cancellable coroutine execution.
 */
package unnamed

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal

internal suspend fun seriesRulesQuery(
    profileId: Long,
    rules: RemoteApiServer,
): Any? {
    val seriesRuleDao = rules.database.seriesRuleDao() as SeriesRuleDaoImpl
    // The 1 is the bind-argument count and matches the single placeholder.
    val query = RoomSQLiteQuery.acquire(
        "SELECT * FROM series_rules WHERE profileId = ? OR profileId = 0 ORDER BY name ASC",
        1,
    )
    query.bindLong(1, profileId)
    val signal = createCancellationSignal()
    // Passing false runs the query outside a transaction, and the signal lets coroutine
    // cancellation cancel it.
    return CoroutinesRoom.execute(seriesRuleDao.database, false, signal, RuleQueryCallable(seriesRuleDao, query, 0))
}
