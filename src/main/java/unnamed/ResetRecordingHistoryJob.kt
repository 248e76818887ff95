package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reinitialisiert die Wiedergabehistorie der Aufnahme in der Datenbank-Persistenzebene.
 */
// Setzt den Wiedergabefortschritt/Verlauf einer einzelnen Aufnahme in der Datenbank zurück.
// Ruft recordingDao().resetHistoryById(recordingId) auf.
class ResetRecordingHistoryJob(
    private val fragment: ChannelActionDialog,
    private val recordingId: Long,
    private val item: ChannelItem
) {
    suspend fun run() {
        // Zuerst in der Datenbank zurücksetzen; ein Fehler wird nur mit Stacktrace protokolliert.
        try {
            fragment.database.recordingDao().resetHistoryById(recordingId)
        } catch (e: Exception) {
            if (SupportLogger.isActive())
                SupportLogger.log('E', "DASH_DEBUG_HISTORY", "recordingDao.resetHistoryById fehlgeschlagen für id=$recordingId\n${android.util.Log.getStackTraceString(e)}")
        }
        // Runs even when the reset failed, so the list always reloads.
        fragment.viewModel.refresh()
        // SelectEntryItem works on the fragment's views, so it must run on the main thread.
        withContext(Dispatchers.Main) { fragment.SelectEntryItem(item) }
    }
}
