package unnamed

import android.app.Dialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Vollständiger Settings-Ladeablauf:
 * 1. Laden auf `Dispatchers.IO` (`LanSmbScanner`)
 * 2. Anwenden auf dem Main-Thread.
 * */
private suspend fun SmbBrowser.settingsLoadAndApply(
    loadingDialog: Dialog,
    settingsManager: AppSettings,
    onSuccess: ThunkSupplier,
) {
    // The scan runs on IO to keep the main thread free; the dialog then gets the devices on Main.
    val devices = withContext(Dispatchers.IO) { LanSmbScanner.run() }

    withContext(Dispatchers.Main) {
        SmbServerDialogCoroutine(loadingDialog, this@settingsLoadAndApply, devices, settingsManager, onSuccess).run()
    }
}
