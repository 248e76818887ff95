/*
 * Loads the pending definition by casting it to ChannelDefLoader; any other PendingLoad type
 * throws ClassCastException.
 */
package unnamed

internal class PerChannelDefCollector(
    private val perChannelDef: PendingLoad
) {
    suspend fun invoke() {
        (perChannelDef as ChannelDefLoader).load()
    }
}
