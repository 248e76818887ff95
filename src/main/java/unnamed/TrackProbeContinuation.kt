package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun probeTracks(
    tracksToProbe: List<Pair<String, Boolean>>,
    latestCdnQuery: String,
    channelId: Long,
    customHeaders: String,
    patchedXml: Ref.ObjectRef<String>
) {
    // awaitAll keeps the input order and waits for every probe. One failing probe cancels the rest
    // and the failure propagates.
    coroutineScope {
        // Alle Spuren parallel prüfen
        val probeResults = tracksToProbe.map { track ->
            async { ProbeStreamAliveJob(track, latestCdnQuery, channelId, customHeaders) }
        }.awaitAll()

        // Tote Spuren aus dem XML entfernen
        probeResults.forEach { res ->
            if (!res.second) {
                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_DRM", "AudioTrackProber: ✂️ Entferne tote Audiospur (verhindert HTTP 500)!")
                // Literal, case-sensitive removal of every occurrence of the track text.
                patchedXml.element = patchedXml.element.replace(res.first, "", false)
            }
        }
    }
}
