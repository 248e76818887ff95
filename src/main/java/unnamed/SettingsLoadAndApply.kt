/*
 * Runs LanSmbScanner on the IO dispatcher, then passes its result, the loading dialog, browser,
 * settings and success callback to SmbServerDialogCoroutine on the main dispatcher.
 */
package unnamed

import android.app.Dialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Vollständiger Settings-Ladeablauf:
 * 1. Laden auf `Dispatchers.IO` (`LanSmbScanner`)
 * 2. Anwenden auf dem Main-Thread.
 * */
class SettingsLoadAndApply(
    private val browser: SmbBrowser,
    private val loadingDialog: Dialog,
    private val settingsManager: AppSettings,
    private val onSuccess: ThunkSupplier,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
    // The dialog step starts only after this scan returns; if the scan throws, nothing below runs.
    val devices = withContext(Dispatchers.IO) { LanSmbScanner.run() }

    withContext(Dispatchers.Main) {
        SmbServerDialogCoroutine(loadingDialog, browser, devices, settingsManager, onSuccess).run()
    }
}
}
