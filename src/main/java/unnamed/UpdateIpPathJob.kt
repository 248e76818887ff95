/*
 * Runs a restore from SMB for the given ip and path on the IO dispatcher. It uses the activity's
 * network monitor and an action object built from the activity, and suspends until that run
 * returns.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateIpPathJob(
    private val activity: MainActivity,
    private val ip: String,
    private val path: String,
) {
    suspend fun run() {
        val backupManager = activity.networkMonitor
        val ms = MainActivityAction(14, activity)
        withContext(Dispatchers.IO) {
            RestoreFromSmbCoroutine(backupManager!!, path, ip, ms, null).run()
        }
    }
}
