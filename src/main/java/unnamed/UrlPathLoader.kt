package unnamed

import com.drasatix.player.MainActivity

class UrlPathLoader(private val activity: MainActivity, private val url: String?, private val path: String?) {

    // Hands url and path to the network monitor; the callback reports back to the activity.
    suspend fun WebDavRestoreTask() {
        // Throws if networkMonitor is null when the task runs.
        activity.networkMonitor!!.MainActivityBridge(url, path, restoreCallback())
    }

    private fun restoreCallback(): () -> Unit = {
        activity.runOnUiThread(Runnable {
            unnamed.MainActivityAction()
        })
    }
}
