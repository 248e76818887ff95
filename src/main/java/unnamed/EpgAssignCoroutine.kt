/*
 * Stores a chosen EPG entry as the channel's custom EPG id, then dismisses the dialog and notifies
 * the caller on the main thread. Debug logging around the write runs only while SupportLogger is
 * active.
 */
package unnamed

import android.app.Dialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun assignEpg(container: ServiceContainer, channel: Channel, selectedEpg: EpgEntry, dialog: Dialog, onAssigned: ThunkSupplier) {
    if (SupportLogger.isActive()) {
        val channelName = channel.name
        val selectedEpgId = selectedEpg.channelEpgId
        val epgChannelName = selectedEpg.title
        val playlist = selectedEpg.sourcePlaylistId
        SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG-ASSIGN] \u2705 Zuweise EPG für '$channelName' (id=${channel.id}): epgId='$selectedEpgId', playlist='$playlist', channelName='$epgChannelName'")
    }
    container.database.channelDao().updateCustomEpgId(channel.id, selectedEpg.channelEpgId)
    if (SupportLogger.isActive()) {
        SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG-ASSIGN] \uD83D\uDD0D DB Update fertig, onAssigned() wird aufgerufen")
    }
    // The switch to Main happens only after the DAO update returns, so the dialog closes once the
    // id is stored.
    withContext(Dispatchers.Main) { dismissDialogAndNotify(dialog, onAssigned, container) }
}
