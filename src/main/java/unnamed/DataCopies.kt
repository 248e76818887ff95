package unnamed

/**
 * Copy with named arguments for Kotlin callers, as a data class offers: every field not named
 * keeps its value. (Java callers use the static PlaylistEntity.copy with a mask.)
 */
fun PlaylistEntity.copy(
    id: Long = this.id,
    name: String = this.name,
    url: String = this.url,
    type: Int = this.type,
    username: String? = this.username,
    password: String? = this.password,
    epgUrl: String? = this.epgUrl,
    epgSyncIntervalHours: Int = this.epgSyncIntervalHours,
    epgSyncIntervalUserSet: Boolean = this.epgSyncIntervalUserSet,
    epgOffsetHours: Int = this.epgOffsetHours,
    isEpgFromM3u: Boolean = this.isEpgFromM3u,
    userDeletedEpgUrl: Boolean = this.userDeletedEpgUrl,
    playlistSyncIntervalHours: Float = this.playlistSyncIntervalHours,
    lastUpdated: Long = this.lastUpdated,
    isCombined: Boolean = this.isCombined,
    isEpgCombined: Boolean = this.isEpgCombined,
    allowedKidsGroups: String? = this.allowedKidsGroups,
    categoryFilter: String? = this.categoryFilter,
    includeLive: Boolean = this.includeLive,
    includeVod: Boolean = this.includeVod,
    vpnProfileId: String? = this.vpnProfileId,
    hiddenGroups: String? = this.hiddenGroups,
    preferM3uLogos: Boolean = this.preferM3uLogos,
    useProviderEpg: Boolean = this.useProviderEpg,
): PlaylistEntity = PlaylistEntity(id, name, url, type, username, password, epgUrl, epgSyncIntervalHours, epgSyncIntervalUserSet, epgOffsetHours, isEpgFromM3u, userDeletedEpgUrl, playlistSyncIntervalHours, lastUpdated, isCombined, isEpgCombined, allowedKidsGroups, categoryFilter, includeLive, includeVod, vpnProfileId, hiddenGroups, preferM3uLogos, useProviderEpg)

/** Copy with named arguments for Kotlin callers; fields not named keep their value. */
fun ChannelItem.copy(channel: Channel = this.channel, epgEntry: EpgEntry? = this.epgEntry): ChannelItem =
    ChannelItem(channel, epgEntry)

/** Copy with named arguments for Kotlin callers; fields not named keep their value. */
fun SeriesRule.copy(
    ruleId: Long = this.ruleId,
    name: String = this.name,
    searchPattern: String = this.searchPattern,
    channelId: Long = this.channelId,
    channelName: String? = this.channelName,
    matchMode: Int = this.matchMode,
    matchFlags: Int = this.matchFlags,
    timeWindowStart: Int = this.timeWindowStart,
    timeWindowEnd: Int = this.timeWindowEnd,
    priority: Int = this.priority,
    maxKeep: Int = this.maxKeep,
    autoDeleteDays: Int = this.autoDeleteDays,
    enabled: Boolean = this.enabled,
    createdAt: Long = this.createdAt,
    lastMatchedAt: Long = this.lastMatchedAt,
    totalRecorded: Int = this.totalRecorded,
    profileId: Long = this.profileId,
): SeriesRule = SeriesRule(ruleId, name, searchPattern, channelId, channelName, matchMode, matchFlags, timeWindowStart, timeWindowEnd, priority, maxKeep, autoDeleteDays, enabled, createdAt, lastMatchedAt, totalRecorded, profileId)
