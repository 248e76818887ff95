package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.coroutineScope

class UrlPathLoader(private val activity: MainActivity, private val url: String?, private val path: String?) {

    // Hands url and path to the network monitor's WebDAV restore; the callback reports back to the activity.
    suspend fun WebDavRestoreTask() {
        // Throws if networkMonitor is null when the task runs.
        coroutineScope { RestoreFromWebDavCoroutine(activity.networkMonitor!!, url ?: "", path ?: "", restoreCallback()).invoke(this) }
    }

    // After a successful restore the restored settings are applied (as after a local file restore).
    private fun restoreCallback(): SuccessCallback = SuccessCallback {
        activity.runOnUiThread(Runnable {
            unnamed.MainActivityAction(16, activity).invoke()
        })
        UnitValue.INSTANCE
    }
}
