/*
 * Unconditionally replaces repo.channelState with withEpg, with no group check.
 */
package unnamed

private fun emitWithEpgCoroutine(repo: ChannelRepository, withEpg: List<ChannelItem>): Unit { repo.channelState.value = withEpg }
