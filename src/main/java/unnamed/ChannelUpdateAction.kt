package unnamed

internal suspend fun channelUpdateAction(
    store: ProfileStore,
    channelId: Long,
) {
    // Resets custom name, EPG id and logo to null and both flags to false.
    store.saveProfileSettings(
        channelId = channelId,
        customName = null,
        isHidden = false,
        isFavorite = false,
        customEpgId = null,
        customLogoUrl = null,
    )
}
