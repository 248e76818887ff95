/*
 * Probes every given track at the same time, then removes from patchedXml the text of each track
 * whose probe reports it dead.
 */
package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun probeTracks(
    tracksToProbe: List<Pair<String, String>>,
    latestCdnQuery: String,
    channelId: Long,
    customHeaders: String,
    patchedXml: Holder<String>
) {
    // coroutineScope returns only after all probes finish. If one probe throws, the others are
    // cancelled and the exception propagates.
    coroutineScope {
        // Alle Spuren parallel prüfen
        val probeResults = tracksToProbe.map { track ->
            async { probeStreamAlive(track, latestCdnQuery, channelId, customHeaders) }
        }.awaitAll()

        // Tote Spuren aus dem XML entfernen
        probeResults.forEach { res ->
            if (!res.second) {
                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_DRM", "AudioTrackProber: ✂️ Entferne tote Audiospur (verhindert HTTP 500)!")
                // Removes every exact, case-sensitive occurrence of the track's first value. If
                // that text is not present, the XML stays unchanged.
                patchedXml.element = patchedXml.element.replace(res.first, "", false)
            }
        }
    }
}
