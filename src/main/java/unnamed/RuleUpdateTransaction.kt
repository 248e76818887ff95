/*
 * Saves updatedRule through the series rule DAO's updateRule.
 */
package unnamed

import com.drasatix.player.database.AppDatabase

internal class RuleUpdateTransaction(private val db: AppDatabase, private val updatedRule: SeriesRule) {
    suspend fun run() {
        db.seriesRuleDao().updateRule(updatedRule)
    }
}
