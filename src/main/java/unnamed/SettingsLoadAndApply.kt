package unnamed

import android.app.Dialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Vollständiger Settings-Ladeablauf:
 * 1. Laden auf `Dispatchers.IO` (`LanSmbScanner`)
 * 2. Anwenden auf dem Main-Thread.
 * */
private suspend fun SmbScanner.settingsLoadAndApply(
    loadingDialog: Dialog,
    settingsManager: AppSettings,
    onSuccess: (String?, String?) -> Unit,
) {
    // The scan runs on IO to keep the main thread free; the dialog then gets the devices on Main.
    val devices = withContext(Dispatchers.IO) { LanSmbScanner(activity) }

    withContext(Dispatchers.Main) {
        SmbServerDialogCoroutine(loadingDialog, this@settingsLoadAndApply, devices, settingsManager, onSuccess)
    }
}
