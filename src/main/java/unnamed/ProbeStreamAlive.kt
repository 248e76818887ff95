package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.Request

/**
 * Probes one audio track of a DASH manifest: requests its initialization segment ([track].second)
 * with the given user agent, timeout and cookie header, and answers ([track].first, alive).
 * A track counts as alive when the server answers with a success code. Results are kept per URL
 * in [AudioTrackProber.probeCache] (cleared by PlaybackManager2).
 */
@Suppress("UNCHECKED_CAST")
fun probeStreamAlive(track: Pair<String, String>, userAgent: String, timeoutMs: Long, cookieHeader: String): Pair<String, Boolean> {
    val cache = AudioTrackProber.probeCache as java.util.concurrent.ConcurrentHashMap<String, Boolean>
    cache[track.second]?.let { return Pair(track.first, it) }
    val alive = try {
        val client = HttpClients.shared().newBuilder()
            .callTimeout(timeoutMs, TimeUnit.MILLISECONDS)
            .build()
        val builder = Request.Builder().url(track.second).header("User-Agent", userAgent)
        if (cookieHeader.isNotBlank()) builder.header("Cookie", cookieHeader)
        client.newCall(builder.build()).execute().use { it.isSuccessful }
    } catch (e: Exception) {
        if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_DRM", "AudioTrackProber: Probe fehlgeschlagen: " + e.message)
        false
    }
    cache[track.second] = alive
    return Pair(track.first, alive)
}
