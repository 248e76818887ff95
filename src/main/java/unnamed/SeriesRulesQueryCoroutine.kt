/*
 * Fetches all series rules for the given profile from the database.
 */
package unnamed

import com.drasatix.player.database.AppDatabase

suspend fun querySeriesRules(db: AppDatabase, activeProfileId: Long): Any? {
    return db.seriesRuleDao().getAllRules(activeProfileId)
}
