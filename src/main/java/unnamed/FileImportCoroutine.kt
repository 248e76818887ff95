/*
 * Runs restoreFromLocalFile on the IO dispatcher with a callback that invokes
 * MainActivityAction(16) for the activity.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun importFile(activity: MainActivity, filePath: String) {
    withContext(Dispatchers.IO) {
        activity.networkMonitor.restoreFromLocalFile(filePath) { MainActivityAction(16, activity).invoke() }
    }
}
