/*
 * Restores a backup from the uri through the activity's file browser on the IO dispatcher, and the
 * task's callback invokes MainActivityAction with 16.
 */
package unnamed

import android.net.Uri
import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProcessUriContinuation(
    private val activity: MainActivity, private val uri: Uri
) {
    suspend operator fun invoke() {
        val fbInstance = activity.fileBrowser
        withContext(Dispatchers.IO) {
            BackupRestoreTask(fbInstance, uri) { MainActivityAction(16, activity).invoke() }.run()
        }
    }
}
