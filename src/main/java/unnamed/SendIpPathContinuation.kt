/*
 * Runs the file browser's SMB backup to the given ip and path on the IO dispatcher, suspending the
 * caller until it returns.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendIpPathContinuation(
    private val activity: MainActivity, private val ip: String, private val path: String
) {
    suspend operator fun invoke() {
        val fbInstance = activity.fileBrowser
        withContext(Dispatchers.IO) {
            fbInstance.performBackupToSmb(
                ip = ip, path = path
            )
        }
    }
}
