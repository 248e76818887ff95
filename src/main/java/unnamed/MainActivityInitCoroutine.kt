/*
 * Sets up the activity's data objects in order: database, channel repository, EPG matcher and file
 * browser helper.
 */
package unnamed

import com.drasatix.player.MainActivity
import com.drasatix.player.database.AppDatabase
import java.util.concurrent.ConcurrentHashMap

internal class MainActivityInitCoroutine(
    private val activity: MainActivity,
) {
    fun run() {
        // The database must be assigned first, because every object built below takes it.
        activity.database = AppDatabase.getInstance(activity)
        activity.channelRepository =
            PlaylistSyncManager(activity, activity.database)
        activity.epgCache =
            EpgMatcher(activity.database, activity.recordingPrefs, activity)

        // These maps are created and dropped without being stored.
        ConcurrentHashMap<Any, Any>()
        ConcurrentHashMap<Any, Any>()
        // The helper takes the channel repository, so it is created after the repository has been
        // assigned.
        activity.networkMonitor =
            FileBrowserHelper(
                activity,
                activity.database,
                activity.recordingPrefs,
                activity.channelRepository
            )
    }
}
