/*
 * Updates a series rule on the IO dispatcher, then calls onChanged back on the caller's dispatcher
 * once the write completes.
 */
package unnamed

import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ruleUpdateTask(
    onChanged: () -> Unit,
    db: AppDatabase,
    updatedRule: SeriesRule
) {
    withContext(Dispatchers.IO) {
        db.seriesRuleDao().updateRule(updatedRule)
    }
    onChanged()
}
