/*
 * After waiting for idle, loads a channel's programme list on the IO dispatcher and preloads
 * artwork for those programmes. Every error is silently swallowed.
 */
package unnamed

import android.content.Context
import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun preloadStreamTask(
    channel: Channel,
    activity: MainActivity
) {
    try {
        IdleLockManager.awaitIdle()
        val context: Context = activity.applicationContext
        val allEpg = withContext(Dispatchers.IO) {
            LoadChannelPlanJob(channel, activity).run()
        }
        // An empty programme list ends the task with only an optional debug log, so no artwork is
        // preloaded.
        if (allEpg.isEmpty()) {
            if (SupportLogger.isActive()) {
                SupportLogger.d("DASH_DEBUG_ICON",
                    "[Preload-Stream] '${channel.name}' — keine EPG-Einträge, skip")
            }
            return
        }
        if (SupportLogger.isActive()) {
            SupportLogger.d("DASH_DEBUG_ICON",
                "[Preload-Stream] '${channel.name}' — ${allEpg.size} Programme im Hintergrund prefetchen")
        }
        // The activity and its application context are both passed on, tagged with the source
        // label "Stream".
        EpgArtworkPreloader.preloadArtwork(activity, context, channel, allEpg, "Stream")
    } catch (_: Throwable) { }
}
