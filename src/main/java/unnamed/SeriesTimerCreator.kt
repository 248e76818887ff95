/*
 * Stores the rule under the active profile, shows a confirmation toast, then runs EngineStartTask
 * on Dispatchers.IO.
 */
package unnamed

import com.drasatix.player.R
import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun seriesTimerCreator(grid: EpgGridController, rule: SeriesRule, engine: SeriesTimerScheduler) {
    val activity = grid.activity
    val db = AppDatabase.getInstance(activity)

    // If reading the active profile throws, the rule is stored under profile 1.
    val activeId = runCatching { AppSettings(activity).activeProfileId }.getOrElse { 1L }

    db.seriesRuleDao().insert(rule.copy(profileId = activeId))
    AppUtils3.showToast(activity, activity.getString(R.string.series_timer_created, rule.name))

    withContext(Dispatchers.IO) {
        EngineStartTask(engine, grid)
    }
}
