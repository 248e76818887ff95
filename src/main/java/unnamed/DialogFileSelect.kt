/*
 * Closes the dialog first, then passes the cache file's absolute path to the selection callback.
 */
package unnamed

import android.app.Dialog
import java.io.File

internal suspend fun DialogFileSelect(
        dialog: Dialog,
        onFileSelected: (String) -> Unit,
        cacheFile: File
    ) {
        // Dialog erst schließen, dann Callback
        dialog.dismiss()
        onFileSelected(cacheFile.absolutePath)
    }
