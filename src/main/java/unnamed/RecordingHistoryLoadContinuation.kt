package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Löscht Aufnahmen:
 *   1. [isRecordingHistory] gesetzt → alle Einträge über das Recording-DAO.
 *   2. Sonst → alle Aufnahmen laden und jede einzeln über die Activity
 *      löschen; Fehler einzelner Einträge werden übersprungen.
 *   3. Danach ViewModel aktualisieren und Abschluss im Main-Thread.
 *   Fehler brechen den Vorgang still ab.
 */
internal class RecordingHistoryLoadContinuation(
    private val isRecordingHistory: Boolean,
    private val dependencies: AppDependencies,
    private val groupName: String,
) {
    suspend fun invoke() {
        // A failure in deleteAll, getAll or the refresh skips every later step, including the Main
        // completion.
        try {
            if (isRecordingHistory) {
                // This path deletes through the DAO without going through the activity.
                dependencies.database.recordingDao().deleteAll()
            } else {
                val records = dependencies.database.recordingDao().getAll()
                for (record in records) {
                    // A per-record catch keeps one failed deletion from stopping the rest. The
                    // refresh still runs afterwards.
                    try {
                        val activity = dependencies.activity
                        val recordId = record.id
                        // Each deletion switches to IO separately.
                        withContext(Dispatchers.IO) {
                            deleteRecordingEntry(activity, recordId)
                        }
                    } catch (e: Exception) {
                        // Eintrag überspringen und mit dem nächsten weitermachen.
                    }
                }
            }

            // ViewModel aktualisieren
            dependencies.activity.viewModel.refreshAfterHistory()

            // Abschluss im Main-Thread
            withContext(Dispatchers.Main) {
                HistoryClear(dependencies, groupName)
            }
        } catch (e: Exception) {
            // Fehler ignorieren
        }
    }
}
