/*
 * Matches the uncached channels against the XML id maps in chunks, running one async child per
 * chunk on the matcher's dispatcher. The results are concatenated in chunk order, so result
 * positions follow the input order.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

object XmlIdMatchChunkContinuation {

    fun create(
        uncached: List<Channel>,
        chunkSize: Int,
        matcher: EpgXmlIdMatcher,
        exactXmlIdMap: Map<String, String>,
        spacelessXmlIdMap: Map<String, String>,
        sanitizedToOriginalMap: Map<String, String>,
        useDeepMatching: Boolean,
    ): suspend CoroutineScope.() -> List<Channel?> = {
        // Each chunk is matched in parallel, the partial results are joined in order
        uncached.chunked(chunkSize)
            .map { chunk ->
                async(EpgXmlIdMatcher.matchDispatcher) {
                    // Example: 250 channels with chunkSize 100 give chunks of 100, 100 and 50,
                    // which means three concurrent calls. An empty list gives an empty result, and
                    // chunkSize must be positive for chunked.
                    matcher.matchChunk(
                        chunk,
                        exactXmlIdMap,
                        spacelessXmlIdMap,
                        sanitizedToOriginalMap,
                        useDeepMatching
                    )
                }
            }
            .awaitAll()
            .flatten()
    }
}
