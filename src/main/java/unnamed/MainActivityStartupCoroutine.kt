package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Führt die Bereinigung im IO-Kontext aus; liefert sie 0, wird die aktuelle Gruppe zurückgesetzt.
 * Danach wird die Gruppenauswahl aufgehoben und die Kanäle werden neu geladen.
 */
internal class MainActivityStartupCoroutine(
    private val activity: MainActivity,
) {
    suspend fun execute() {
        val pruned: Int = withContext(Dispatchers.IO) {
            PruneStaleChannelsTask(activity).execute()
        }
        // Only a prune count of zero clears the current group. Any other count keeps it for the
        // reload.
        if (pruned == 0) {
            activity.setCurrentGroup(null)
        }
        activity.selectGroup(-1)
        activity.loadChannels()
    }
}
