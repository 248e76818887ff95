/*
 * Calls ChannelRepository.Stop and does nothing else.
 */
package unnamed

private suspend fun startBackgroundSync() {
    ChannelRepository.Stop()
}
