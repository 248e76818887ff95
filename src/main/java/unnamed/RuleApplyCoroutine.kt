/*
 * Updates the series rule in the database on the IO dispatcher, then calls onChanged once it
 * returns.
 */
package unnamed

import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ruleApplyCoroutine(onChanged: SuccessCallback, db: AppDatabase, rule: SeriesRule) {
    withContext(Dispatchers.IO) { updateSeriesRule(db, rule) }
    onChanged.invoke()
}
