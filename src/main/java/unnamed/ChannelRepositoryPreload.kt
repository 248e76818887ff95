package unnamed

/*
 * Group preloads after a playlist was saved (FetchAndSavePlaylistCoroutine): the stored channels
 * changed, so the cached group data is dropped and the group query context (PreloadGroupQueryLoader)
 * is built anew from the database and cached on the repository. onLoaded gets the number of groups.
 */

/** Preloads the groups of one playlist. */
suspend fun ChannelRepository.preloadPlaylistGroups(playlistId: Long, onLoaded: ((Int) -> Unit)?) {
    invalidateGroupCache()
    val context = PreloadGroupQueryLoader(listOf(playlistId), this, database)
    onLoaded?.invoke(context.groupsWithVisibility.size)
}

/** Preloads the groups of every stored playlist. */
suspend fun ChannelRepository.preloadAllGroups(onLoaded: ((Int) -> Unit)?) {
    invalidateGroupCache()
    val playlists = database.playlistDao().getAll()
    loadedPlaylists = playlists
    val context = PreloadGroupQueryLoader(playlists.map { it.id }, this, database)
    onLoaded?.invoke(context.groupsWithVisibility.size)
}

/**
 * Fills the group cache (channelsByGroup) with the stored channels of every playlist, by group and
 * without a programme, for the groups not cached yet, as the start-up preloader's group fill
 * (preloadGroupsSuspendLambda) does. The EPG refresh after a sync and at start-up (EpgRefreshCoroutine)
 * matches the channels it holds.
 */
suspend fun ChannelRepository.fillGroupCache() {
    database.channelDao().getChannelsByPlaylistIds(database.playlistDao().getAll().map { it.id }).groupBy { it.group }.forEach { (group, channels) ->
        if (channelsByGroup[group].isNullOrEmpty()) channelsByGroup[group] = channels.map { ChannelItem(it, null) }
    }
}

/**
 * Drops the cached groups (channelsByGroup, the group query context) and raises the cache
 * generation, so the next group query reads the stored channels.
 */
fun ChannelRepository.invalidateGroupCache() {
    cacheGeneration++
    channelsByGroup.clear()
    cachedGroupQueryKey = null
    cachedGroupQueryContext = null
}
