/*
 * Holds the activity's collaborators and runs two kinds of work. launchPrewarm starts
 * PlayFirstChannelSilentlyContinuation on the IO dispatcher in the lifecycle scope. prewarmStream
 * sends a HEAD request built from a URL and optional headers, times it and only logs the outcome.
 * initialize stores the listeners that the silent start reads. No failure in prewarmStream reaches
 * the caller.
 */
package unnamed

import androidx.lifecycle.LifecycleCoroutineScope

import com.drasatix.player.MainActivity
import com.drasatix.player.database.AppDatabase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Wärmt die Verbindung zu einem Stream per HEAD-Request vor.
 */
class PrewarmManager(
    val activity: MainActivity,
    val database: AppDatabase,
    val settingsStore: AppSettings,
    val playerController: PlaylistSyncManager,
    val httpClient: PlaybackManager2,
    val ui: PlaylistSettingsController,
    val settingsScreen: SettingsScreen,
    val nav: PaneManager,
    val channelRepository: ChannelRepository,
    val scope: LifecycleCoroutineScope
) {
    /** Listeners of the silent start (PlayFirstChannelTask), set by initialize; null before. */
    var onPlayingChanged: ((Long?) -> Unit)? = null
    var onStartFailed: ((Boolean) -> Unit)? = null

    /**
     * Registers the silent start's listeners: onPlayingChanged gets the id of the channel started,
     * onStartFailed gets true when the first group had no playable channel.
     */
    fun initialize(onPlayingChanged: (Long?) -> Unit, onStartFailed: (Boolean) -> Unit) {
        this.onPlayingChanged = onPlayingChanged
        this.onStartFailed = onStartFailed
    }

    /**
     * Runs off the main thread and is cancelled along with the lifecycle scope.
     */
    fun launchPrewarm() {
        scope.launch(Dispatchers.IO) {
            PlayFirstChannelSilentlyContinuation(this@PrewarmManager).run()
        }
    }

    suspend fun prewarmStream(url: String, userAgent: String?, channelName: String) {
        val hashPairRegex = PlaybackManager.HASH_PAIR_PATTERN

        // A fresh client is created for each prewarm.
        val warmupClient = DialogUtils.createHttpClient()

        val requestBuilder = okhttp3.Request.Builder().url(url).method("HEAD", null)

        // The string is read as "key=value" pairs split by '|'. limit = 2 keeps later '=' in the
        // value, so "Referer=a=b" adds Referer "a=b". Parts with no '=', or with an empty key or
        // value, are skipped, so a plain string with no '=' adds no header.
        if (userAgent != null) {
            val parts = userAgent.split("|")
            for (part in parts) {
                val kv = part.split("=", limit = 2)
                if (kv.size == 2) {
                    val k = kv[0].trim()
                    val vStr = kv[1].trim()
                    if (k.isNotEmpty() && vStr.isNotEmpty()) {
                        // Ungültige Header werden übersprungen.
                        try { requestBuilder.addHeader(k, vStr) } catch(e: Throwable) {}
                    }
                }
            }
        }

        val request = requestBuilder.build()
        val call = warmupClient.newCall(request)
        // The OkHttp call timeout covers the whole call, connect included, capping a prewarm at 4
        // seconds.
        call.timeout().timeout(4, TimeUnit.SECONDS)

        // Taken before execute so the logged time includes connection setup.
        val start = System.nanoTime()

        try {
            // execute blocks, so it runs on the IO dispatcher.
            withContext(Dispatchers.IO) {
                val response = call.execute()
                val ms = (System.nanoTime() - start) / 1_000_000
                val shortResult = "Connected"
                if (DebugLog.isEnabled()) {
                    DebugLog.log('D', "DASH_DEBUG_PLAYBACK", "[Prewarm-$channelName] ✓ $shortResult in ${ms}ms")
                }
                // Closing the response releases its connection; the body is never read.
                response.close()
            }
        } catch (e: Throwable) {
            val ms = (System.nanoTime() - start) / 1_000_000
            if (DebugLog.isEnabled()) {
                DebugLog.log('D', "DASH_DEBUG_PLAYBACK",
                    "[Prewarm-$channelName] ✗ in ${ms}ms: ${e::class.java.simpleName}: ${e.message}")
            }
        }
    }
}
