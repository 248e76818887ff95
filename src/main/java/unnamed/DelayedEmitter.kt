/*
 * Collector that sends each value into the channel tagged with the fixed index count, then yields
 * so other senders get a turn.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class DelayedEmitter<T>(
    val flow: Channel<IndexedValue<T>>,
    val count: Int,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        flow.send(IndexedValue(count, value))
        // anderen Coroutines eine Chance zum Senden geben
        yield()
    }
}
