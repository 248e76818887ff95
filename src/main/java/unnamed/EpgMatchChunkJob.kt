/*
 * Resolves EPG matches for one chunk of channels, returning one pair per channel in chunk order.
 * Each pair holds the channel id and the result of findEpgMatch, which may be null when nothing
 * matched. All channels in the chunk share the same three lookup maps and deep-matching flag.
 */
package unnamed

import java.util.ArrayList

internal class EpgMatchChunkJob(private val chunk: List<Channel>, private val matcher: EpgMatcher, private val exactXmlIdMap: Map<String, String>, private val spacelessXmlIdMap: Map<String, String>, private val sanitizedToOriginalMap: Map<String, String>, private val useDeepMatching: Boolean) {
    suspend fun run(): List<Pair<Long, ResolvedEpgIds?>> {
        val chunk = chunk
        val matcher = matcher
        val exactXmlIdMap = exactXmlIdMap
        val spacelessXmlIdMap = spacelessXmlIdMap
        val sanitizedToOriginalMap = sanitizedToOriginalMap
        val useDeepMatching = useDeepMatching
        // Presized to the chunk so adding every channel never grows the list.
        val arrayList = ArrayList<Pair<Long, ResolvedEpgIds?>>(chunk.size)
        for (channel in chunk) {
            val id: Long = channel.id
            arrayList.add(Pair(id, matcher.findEpgMatch(channel, exactXmlIdMap, spacelessXmlIdMap, sanitizedToOriginalMap, useDeepMatching, null)))
        }
        return arrayList
    }
}
