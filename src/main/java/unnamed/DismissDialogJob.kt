/*
 * Dismisses the dialog without its dismiss listener, runs onAssigned, then clears the container's
 * initialized flag.
 */
package unnamed

import android.app.Dialog

class DismissDialogJob(
    private val dialog: Dialog,
    private val onAssigned: () -> Unit,
    private val controller: ServiceContainer,
) {
    fun run() {
        dialog.setOnDismissListener(null) // prevent re-trigger
        dialog.dismiss()
        onAssigned()
        controller.initialized = false
    }
}
