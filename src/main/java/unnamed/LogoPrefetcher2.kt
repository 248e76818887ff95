package unnamed

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

/** Shared state of the logo prefetch: the single-run flag and the end time of the last run. */
internal object LogoPrefetcher2 {
    /** Set while a prefetch runs; a second caller skips. */
    @JvmField
    val running = AtomicBoolean(false)

    /** End of the last finished run in ms, 0 before the first; starts the 30 s cooldown. */
    @Volatile
    @JvmField
    var lastRunMillis = 0L

    /** Runs the logo prefetch for all playlists and returns the number of logos loaded or known. */
    suspend fun prefetchLogos(context: Context): Int = LogoPrefetcher(context)
}
