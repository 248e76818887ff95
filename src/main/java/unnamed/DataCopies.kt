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

/** Copy with named arguments for Kotlin callers (Channel is a Java class); fields not named keep their value. */
fun Channel.copy(
    id: Long = this.id,
    playlistId: Long = this.playlistId,
    name: String? = this.name,
    group: String? = this.group,
    url: String? = this.url,
    logoUrl: String? = this.logoUrl,
    epgId: String? = this.epgId,
    tvgName: String? = this.tvgName,
    drmLicenseUrl: String? = this.drmLicenseUrl,
    drmLicenseType: String? = this.drmLicenseType,
    manifestBaseUrl: String? = this.manifestBaseUrl,
    customHeaders: String? = this.customHeaders,
    manifestHeaders: String? = this.manifestHeaders,
    licenseHeaders: String? = this.licenseHeaders,
    drmLicenseFlags: String? = this.drmLicenseFlags,
    drmLicenseData: String? = this.drmLicenseData,
    manifestType: String? = this.manifestType,
    forceL1: Boolean = this.forceL1,
    clearKeyJson: String? = this.clearKeyJson,
    xvipToken: String? = this.xvipToken,
    isHidden: Boolean = this.isHidden,
    customEpgId: String? = this.customEpgId,
    catchupType: String? = this.catchupType,
    catchupDays: Int? = this.catchupDays,
    catchupSource: String? = this.catchupSource,
    selectedAudioTrack: String? = this.selectedAudioTrack,
    selectedVideoTrack: String? = this.selectedVideoTrack,
    isFavorite: Boolean = this.isFavorite,
    plot: String? = this.plot,
    lastPlayedMs: Long = this.lastPlayedMs,
    savedPositionMs: Long = this.savedPositionMs,
    totalDurationMs: Long = this.totalDurationMs,
    customName: String? = this.customName,
    channelNumber: Int? = this.channelNumber,
    epgTimeShift: Float? = this.epgTimeShift,
    tvgCountry: String? = this.tvgCountry,
    tvgLanguage: String? = this.tvgLanguage,
    tvgType: String? = this.tvgType,
    tvgEpgId: String? = this.tvgEpgId,
    customLogoUrl: String? = this.customLogoUrl,
    m3uIndex: Int = this.m3uIndex,
    m3uLogoUrl: String? = this.m3uLogoUrl,
    contentHash: Long = this.contentHash,
): Channel = Channel(id, playlistId, name, group, url, logoUrl, epgId, tvgName, drmLicenseUrl, drmLicenseType, manifestBaseUrl, customHeaders, manifestHeaders, licenseHeaders, drmLicenseFlags, drmLicenseData, manifestType, forceL1, clearKeyJson, xvipToken, isHidden, customEpgId, catchupType, catchupDays, catchupSource, selectedAudioTrack, selectedVideoTrack, isFavorite, plot, lastPlayedMs, savedPositionMs, totalDurationMs, customName, channelNumber, epgTimeShift, tvgCountry, tvgLanguage, tvgType, tvgEpgId, customLogoUrl, m3uIndex, m3uLogoUrl, contentHash)

/** Copy with named arguments for Kotlin callers (EpgEntry is a Java class); fields not named keep their value. */
fun EpgEntry.copy(
    id: Long = this.id,
    sourcePlaylistId: Long = this.sourcePlaylistId,
    channelEpgId: String? = this.channelEpgId,
    start: Long = this.start,
    end: Long = this.end,
    title: String? = this.title,
    description: String? = this.description,
    iconUrl: String? = this.iconUrl,
    categories: String? = this.categories,
    year: Int? = this.year,
    episodeNum: String? = this.episodeNum,
    rating: String? = this.rating,
    starRating: String? = this.starRating,
    director: String? = this.director,
    actors: String? = this.actors,
    country: String? = this.country,
    flagsBits: Int = this.flagsBits,
): EpgEntry = EpgEntry(id, sourcePlaylistId, channelEpgId, start, end, title, description, iconUrl, categories, year, episodeNum, rating, starRating, director, actors, country, flagsBits)

/** Copy with named arguments for Kotlin callers (UserProfile is a Java class); fields not named keep their value. */
fun UserProfile.copy(
    profileId: Long = this.profileId,
    name: String = this.name,
    avatarIconName: String? = this.avatarIconName,
    avatarColorHex: String? = this.avatarColorHex,
    isKidsProfile: Boolean = this.isKidsProfile,
    sortOrder: Int = this.sortOrder,
    createdAt: Long = this.createdAt,
    lastActiveAt: Long = this.lastActiveAt,
): UserProfile = UserProfile(profileId, name, avatarIconName, avatarColorHex, isKidsProfile, sortOrder, createdAt, lastActiveAt)
