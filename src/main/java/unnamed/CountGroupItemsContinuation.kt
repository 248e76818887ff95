/*
 * Computes a count for a channel group and stores it in repository.groupCount and in countCache
 * under cacheKey. History, Favorites, "ViP" and hidden groups short-circuit to zero. Otherwise the
 * count is the favorites total plus the channel counts of zero-count groups that come before the
 * target in saved order. Channel and group data come from ctx when it is supplied, and from
 * database queries otherwise.
 */
package unnamed

import com.drasatix.player.database.AppDatabase

internal suspend fun countGroupItems(
    repository: ChannelRepository,
    targetGroup: String,
    cacheKey: String,
    ctx: GroupQueryContext?,
    db: AppDatabase,
    playlistIds: List<Long>,
    settingsManager: AppSettings,
    activeIdsKey: String,
) {
    val allLabel = repository.historyGroupLabel
    val favoritesLabel = repository.favoritesGroupLabel
    // The History, Favorites, "ViP" and hidden groups count as zero and are cached like any other
    // result.
    if (targetGroup == allLabel || targetGroup == favoritesLabel || targetGroup == "ViP" || repository.isHiddenGroup(targetGroup)) {
        repository.groupCount = 0
        repository.countCache.put(cacheKey, 0)
        return
    }
    // ctx data takes precedence, so a caller holding a GroupQueryContext avoids repeating the
    // database read.
    val channels = ctx?.liveChannels ?: db.channelDao().getChannelIdentifiers(playlistIds)
    val countMap = channels.groupBy { it.group }
    var count = 0

    // A missing preference is treated as not hidden.
    val favoritesGroupHidden = settingsManager.prefs.getBoolean("favorites_group_hidden", false)
    val playlistManagerIds = if (favoritesGroupHidden)
        emptySet<Any?>()
    else
        settingsManager.getFavoriteChannelIds()

    // Each favorite adds one unless its id is in the hidden-favorite id set. When the favorites
    // group is hidden, no favorites are counted.
    if (!favoritesGroupHidden) {
        val favItems = db.channelDao().getFavoriteChannelsForPlaylists(playlistIds)
        favItems.forEach { fav ->
            if (!playlistManagerIds.contains(fav.id)) {
                count++
            }
        }
    }

    val allGroupsWithCount = ctx?.groupsWithVisibility ?: db.channelDao().getGroupsWithVisibility(playlistIds)
    // Only groups whose reported count is zero take part in the ordered walk below.
    val emptyGroups = allGroupsWithCount.filter { it.count == 0 }.map { it.name }
    // Groups missing from the saved order get Int.MAX_VALUE and go last; sortedBy is stable, so
    // they keep their relative order. Example: saved [B, A] and empty [A, C, B] give [B, A, C].
    val orderedEmptyGroups: List<String> = run {
        val savedOrder = settingsManager.getGroupOrder(activeIdsKey)
        if (savedOrder.isNotEmpty()) {
            val orderIndex = savedOrder.withIndex().associate { (i, g) -> g to i }
            emptyGroups.sortedBy { orderIndex[it] ?: Int.MAX_VALUE }
        } else {
            emptyGroups
        }
    }
    // Counting stops at the target group, so only earlier groups add to the total; if the target
    // is absent, every eligible group is added.
    for (group in orderedEmptyGroups) {
        if (group == targetGroup) break
        // Header groups with the "___HEADER_" prefix, the special labels and hidden groups never
        // contribute.
        if (group != allLabel && group != favoritesLabel && group != "ViP" &&
            !StringUtils2.startsWith(group, "___HEADER_", false)) {
            if (repository.isHiddenGroup(group)) continue
            count += countMap[group]?.size ?: 0
        }
    }

    repository.groupCount = count
    repository.countCache.put(cacheKey, count)
}
