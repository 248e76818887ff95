/*
 * While group is still repo.currentGroup, sets channelState to one placeholder item from
 * makeLoadingChannel; otherwise the factory is never called.
 */
package unnamed

private fun emitLoadingChannelCoroutine(repo: ChannelRepository, group: String, makeLoadingChannel: () -> Channel) {
        if (StringUtils.isSameName(repo.currentGroup, group)) {
            val loadingChannel = makeLoadingChannel()
            repo.channelState.value = listOf(ChannelItem(loadingChannel, null))
        }
    }
