/*
 * Runs the dao cleanup and swallows any exception, reloads the dialog's view model whether or not
 * cleanup succeeded, then runs ClearHistoryCoroutine on the main dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DatabaseCleanupRunner(private val dialog: ChannelActionDialog) {
    suspend fun run() {
        // Fehler beim Aufräumen der Datenbank werden ignoriert.
        try {
            val dao = dialog.getDatabase().channelDao()
            dao.cleanup()
        } catch (e: Exception) {
        }

        dialog.getViewModel().reload()

        withContext(Dispatchers.Main) {
            unnamed.ClearHistoryCoroutine().run()
        }
    }
}
