package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Creates the local backup (settings panel, after the storage permission was granted). The job
 * runs on the IO dispatcher; its outcome is reported by the job itself, not used here.
 */
class RefreshCacheTask(val activity: MainActivity) {
    suspend fun run() {
        val networkMonitor = activity.networkMonitor
        withContext(Dispatchers.IO) {
            BackupPerformJob(networkMonitor).run()
        }
    }
}
