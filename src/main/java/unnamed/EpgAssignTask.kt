/*
 * Stores a channel's custom EPG id in the database, then dismisses the dialog and notifies the
 * callback on the main thread.
 */
package unnamed

import android.app.Dialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun epgAssignTask(
    container: ServiceContainer,
    channel: Channel,
    newValue: String?,
    dialog: Dialog,
    onAssigned: ThunkSupplier
) {
    if (SupportLogger.isActive()) {
        // The log treats null as a reset back to auto-matching and any other value as the disabled
        // sentinel.
        val msg = if (newValue == null) {
            "🔄 Reset customEpgId (Auto-Match wieder aktiv)"
        } else {
            "🚫 Setze EPG-DISABLED-Sentinel"
        }
        SupportLogger.d("DASH_DEBUG_EPG", "[EPG-ASSIGN] $msg für '${channel.name}' (id=${channel.id})")
    }
    // The write finishes before the dialog is dismissed, so the callback sees the stored value.
    container.database.channelDao().updateCustomEpgId(channel.id, newValue)
    withContext(Dispatchers.Main) {
        dismissDialogAndNotify(dialog, onAssigned, container)
    }
}
