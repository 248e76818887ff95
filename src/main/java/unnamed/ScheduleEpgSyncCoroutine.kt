package unnamed

import android.view.View

/**
 * Blendet den Ladeindikator aus, aktualisiert die EPG-Liste und plant den EPG-Sync für den neuen Eintrag.
 */
suspend fun PlaylistSettingsController.scheduleEpgSyncCoroutine(insertedId: Long, epgUrl: String, epgInterval: Int, onResult: Function1<Any?, Any?>?) {
    // The loading indicator and loading flag are cleared before the list refreshes and the sync is
    // scheduled.
    viewBinding.loadingProgress.visibility = View.GONE
    settingsStore.setLoading(false)
    refreshEpgList()
    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG-STANDALONE] scheduleEpgSync gestartet für id=$insertedId")
    scheduleEpgSync(epgUrl, epgInterval, insertedId)
    // Success is reported once scheduling is done; a null callback is skipped.
    onResult?.invoke(true)
}
