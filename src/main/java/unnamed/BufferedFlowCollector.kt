/*
 * Within a new coroutine scope, builds a channel from the owner's capacity and overflow settings,
 * starts a producer on it in the owner's context, then lets the collector consume that producer
 * buffered.
 */
package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

suspend fun BufferedFlowCollector(collector: FlowCollector<Any?>, owner: StateCollector) {
    coroutineScope {
        val capacity = owner.capacity
        // Kapazität -3 wird für den Kanal durch -2 ersetzt
        val finalCapacity = if (capacity == -3) -2 else capacity
        val ctx = ProduceBlock(owner, null)
        val channel = MathUtils.channelWithCapacity(finalCapacity, owner.bufferOverflow, 4)
        val producer = ChannelFlowBuffer(CoroutineLauncher.newCoroutineContext(this, owner.context), channel)
        producer.start(3, producer, ctx)
        CoroutineLauncher.collectBuffered(collector, producer, true)
    }
}
