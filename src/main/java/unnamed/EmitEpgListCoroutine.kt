/*
 * Publishes withEpg to channelState only when grp matches both repo.groupFilter and
 * repo.currentGroup.
 */
package unnamed

internal fun emitEpgListCoroutine(grp: String, repo: ChannelRepository, withEpg: List<ChannelItem>): Unit {
        if (StringUtils.isSameName(grp, repo.groupFilter) && StringUtils.isSameName(repo.currentGroup, grp)) repo.channelState.value = withEpg
    }
