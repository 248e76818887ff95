/*
 * Deletes the given series rule from the database by its rule id.
 */
package unnamed

import com.drasatix.player.database.AppDatabase

suspend fun DatabaseRuleTask(database: AppDatabase, rule: SeriesRule)
{
    database.seriesRuleDao().deleteById(rule.ruleId)
}
