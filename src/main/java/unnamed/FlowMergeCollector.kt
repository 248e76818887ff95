/*
 * Collects one flow of a merged set into a shared channel, tagging its emissions with index i. The
 * last collector to finish closes the channel.
 */
package unnamed

import kotlinx.coroutines.channels.SendChannel
import java.util.concurrent.atomic.AtomicInteger

private suspend fun flowMergeCollector(
    flows: Array<StateListener>,
    i: Int,
    nonClosed: AtomicInteger,
    resultChannel: SendChannel<Any?>,
) {
    try {
        flows[i].collect(DelayedEmitter(resultChannel, i))
    } finally {
        if (nonClosed.decrementAndGet() == 0) {
            resultChannel.close(null)
        }
    }
}
