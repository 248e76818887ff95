package unnamed

import android.content.Context
import android.widget.LinearLayout
import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Background part of ScheduledRecordingsView.showLoading: lets the series timers schedule the
 * recordings their rules match in the EPG of every playlist, then renders the scheduled list into
 * container (on the scope's main dispatcher) and fires onReady. Without a RecordingManager
 * nothing is scheduled and the list is rendered as it is.
 */
class PopulateSeriesTimersJob(
    private val context: Context,
    private val container: LinearLayout,
    @Suppress("unused") private val themeManager: ThemeManager,
    private val onReady: ThunkSupplier?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val manager = RecordingManager.instance
        if (manager != null) {
            try {
                withContext(Dispatchers.IO) {
                    val playlistIds = AppDatabase.getInstance(context).playlistDao().getAll().map { it.id }
                    SeriesTimerScheduler(context).scanAndScheduleRules(manager, playlistIds)
                }
            } catch (e: Exception) {
                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PVR", "[Scheduled] Serien-Timer fehlgeschlagen: ${e.message}")
            }
        }
        ScheduledRecordingsView.showScheduledRecordings(context, container, onReady)
    }
}
