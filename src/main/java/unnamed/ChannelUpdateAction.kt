package unnamed

internal suspend fun channelUpdateAction(
    store: ProfileStore,
    channelId: Long,
) {
    // Resets provider, portal and MAC to null and both flags to false.
    store.saveProfileSettings(
        channelId = channelId,
        providerName = null,
        standbyBlocked = false,
        loginEnabled = false,
        portalUrl = null,
        macAddress = null,
    )
}
