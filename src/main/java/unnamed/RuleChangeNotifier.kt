/*
 * Calls DatabaseRuleTask(db, rule) on Dispatchers.IO, then invokes onChanged back in the caller's
 * context.
 */
package unnamed

import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ruleChangeNotifier(onChanged: ThunkSupplier, db: AppDatabase, rule: SeriesRule) {
    withContext(Dispatchers.IO) {
        DatabaseRuleTask(db, rule)
    }
    onChanged.invoke()
}
