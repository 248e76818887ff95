package unnamed

import java.util.concurrent.atomic.AtomicInteger

/**
 * Collects all source flows and, once every flow has emitted, passes the latest values
 * of all of them to the transform after each batch of received values.
 */
class CombineLatestCollector(
    private val `$flows`: Array<StateListener>,
    private val `$arrayFactory`: ThunkSupplier,
    private val `$transform`: suspend (Any?, Any?) -> Any?,
    private val `$collector`: ValueEmitter,
) {
    suspend operator fun invoke(scope: LaunchScope) {
        val uninitialized = AppUtils2.uninitializedSentinel
        val n = `$flows`.size
        // With no flows the transform is never called.
        if (n == 0) return
        val latestValues = arrayOfNulls<Any?>(n)
        // The sentinel marks indices that have not emitted yet; remainingAbsent counts them down.
        latestValues.fill(uninitialized, 0, n)
        val resultChannel = MathUtils2.createChannel(n, 0, 6)
        val remainingCount = AtomicInteger(n)
        for (i in 0..<n) {
            CommonUtils.startCoroutineWithDefaults(scope, null, FlowMergeCollector(`$flows`, i, remainingCount, resultChannel), 3)
        }
        // Epoch of the last update per index; a second value for the same index ends the batch.
        val pending = ByteArray(n)
        var remainingAbsent = n
        var epoch: Byte = 0
        while (true) {
            // A new epoch per batch makes marks from earlier batches stop counting; the byte wraps
            // after 255.
            epoch = (epoch + 1).toByte()
            // A closed channel ends collection.
            val first = resultChannel.receiveCatching().getOrNull() ?: return
            var current: Any = first
            while (true) {
                val voidLevel = (current as IndexedEntry).index
                val stored = latestValues[voidLevel]
                latestValues[voidLevel] = current.value
                if (stored == uninitialized) remainingAbsent--
                if (pending[voidLevel] == epoch) break
                pending[voidLevel] = epoch
                // Buffered values are drained without suspending, so quick updates from different
                // flows give one transform call.
                current = resultChannel.tryReceive().getOrNull() ?: break
            }
            // The transform waits until every flow has emitted at least once.
            if (remainingAbsent == 0) {
                // Without an array from the factory, the live array is passed and later batches
                // overwrite it.
                val snapshot = `$arrayFactory`() as Array<Any?>?
                if (snapshot == null) {
                    `$transform`(`$collector`, latestValues)
                } else {
                    CollectionUtils2.copyInto(0, 0, 14, latestValues, snapshot)
                    `$transform`(`$collector`, snapshot)
                }
            }
        }
    }
}
