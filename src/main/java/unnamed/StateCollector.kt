/*
 * Suspends while the holder collects state through the given bridge.
 */
package unnamed

internal suspend fun StateCollector(
                holder: FlagHolder,
                bridge: DispatcherBridge
            ) {
                holder.collectState(bridge)
            }
