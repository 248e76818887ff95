/*
 * Runs the series-timer scan through cleanupScheduledIds on IO, then, back on the caller's
 * dispatcher, shows a toast with the number of timers it created when that number is above zero.
 * Any Exception is logged only when SupportLogger is active, so a failed scan stays silent to the
 * user.
 */
package unnamed

import com.drasatix.player.MainActivity
import com.drasatix.player.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SeriesTimerCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(p1: CoroutineScope): Any {
        try {
            val scheduler = SeriesTimerScheduler(activity)
            val createdTimers = (withContext(Dispatchers.IO) {
                scheduler.cleanupScheduledIds(activity)
            } as Number).toInt()
            if (createdTimers > 0) {
                ToastUtils.showToast(activity, activity.getString(R.string.series_timer_auto_scheduled, createdTimers))
            }
        } catch (e: Exception) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', "DASH_DEBUG_SERIES", LogUtils.concat("[SeriesTimer] Auto-Scan Fehler: ", e.message))
            }
        }
        return Unit
    }
}
