/*
 * Dismisses the dialog without firing its dismiss listener, invokes onAssigned, then clears
 * playlists.initialized.
 */
package unnamed

import android.app.Dialog

fun dismissDialogAndNotify(dialog: Dialog, onAssigned: ThunkSupplier, playlists: ServiceContainer) {
    dialog.setOnDismissListener(null)
    dialog.dismiss()
    onAssigned.invoke()
    playlists.initialized = false
}
