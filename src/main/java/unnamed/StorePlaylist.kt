package unnamed

/**
 * Saves a playlist's settings as its database row and returns the row id: the row existingId is
 * updated when it exists (fields this call does not carry - EPG flags, kids groups, VPN profile,
 * hidden groups, combined flags - are kept from it), otherwise a new row is inserted. Empty
 * strings are stored as null, as the rows read back from the database have them. A null
 * useProviderEpg keeps the stored choice (false for a new row).
 *
 * NB: the channel download and parse that a playlist sync also needs (the body of
 * PlaylistImportJob, which the tree lacks) is not done here; only the row is stored.
 */
internal suspend fun storePlaylist(
    type: Int,
    url: String,
    syncManager: PlaylistSyncManager,
    existingId: Long?,
    name: String,
    includeLive: Boolean,
    includeVod: Boolean,
    categoryFilter: String,
    preferM3uLogos: Boolean,
    isBackground: Boolean,
    epgUrl: String,
    username: String,
    password: String,
    interval: Int,
    offset: Int,
    useProviderEpg: Boolean?,
    playlistInterval: Float
): Long {
    val dao = PlaylistSyncManager.getDatabase(syncManager).playlistDao()
    val existing = if (existingId != null && existingId > 0) dao.getById(existingId) else null
    val entity = PlaylistEntity(
        existing?.id ?: 0L, name, url, type, username.ifEmpty { null }, password.ifEmpty { null },
        epgUrl.ifEmpty { null }, interval, existing?.epgSyncIntervalUserSet ?: false, offset,
        existing?.isEpgFromM3u ?: false, existing?.userDeletedEpgUrl ?: false, playlistInterval,
        System.currentTimeMillis(), existing?.isCombined ?: false, existing?.isEpgCombined ?: false,
        existing?.allowedKidsGroups, categoryFilter.ifEmpty { null }, includeLive, includeVod,
        existing?.vpnProfileId, existing?.hiddenGroups, preferM3uLogos,
        useProviderEpg ?: existing?.useProviderEpg ?: false
    )
    if (SupportLogger.isActive()) {
        SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "[Playlist] storePlaylist '$name' type=$type existingId=$existingId background=$isBackground")
    }
    return if (existing != null) {
        dao.update(entity)
        existing.id
    } else {
        dao.insert(entity)
    }
}
