package unnamed

import android.content.Context

suspend fun RemoteApiServer.updateChannelLogo(store: ProfileStore, channelId: Long, customLogo: String?) {
    // Outside the active profile only the profile store records the custom logo; the database and
    // preferences stay untouched.
    if (!store.isActiveProfile()) {
        store.saveProfileSettings(channelId, customLogoUrl = customLogo)
        return
    }
    val channel = database.channelDao().getChannelById(channelId) ?: return
    // A failed playlist lookup counts as not preferring M3U logos. Such playlists never use EPG logos.
    val prefersM3uLogos = runCatching { database.playlistDao().getPlaylistById(channel.playlistId)?.preferM3uLogos == true }.getOrDefault(false)
    val allowCustomEpg = settingsStore.isXmlLogosPreferred() && !prefersM3uLogos
    
    // Look up EPG/M3U logos by EPG id, then by custom EPG id
    val epgLogos = context.getSharedPreferences("epg_channel_logos", Context.MODE_PRIVATE)
    // A null EPG id is looked up as an empty key. The custom EPG id is tried only when the first
    // lookup finds nothing.
    val epgLogo = epgLogos.getString(channel.epgId ?: "", null) ?: epgLogos.getString(channel.customEpgId ?: "", null)
    
    val m3uLogos = context.getSharedPreferences("m3u_channel_logos", Context.MODE_PRIVATE)
    // The channel's own logo URL is the last fallback.
    val m3uLogo = m3uLogos.getString(channel.epgId ?: "", null) ?: m3uLogos.getString(channel.customEpgId ?: "", null) ?: channel.logoUrl

    val resolvedLogo = customLogo?.takeIf { it.isNotBlank() } ?: epgLogo?.takeIf { allowCustomEpg } ?: m3uLogo
    
    // Store the custom and resolved logo on the channel
    database.channelDao().updateLogoAtomic(channelId, customLogo, resolvedLogo)

    // Persist to custom_channel_logos under the channel's key
    val epgKey = channel.epgId?.takeIf { !it.isBlank() } ?: channel.customEpgId?.takeIf { !it.isBlank() } ?: channel.name
    val customPrefs = context.getSharedPreferences("custom_channel_logos", Context.MODE_PRIVATE)
    if (epgKey.isNotBlank()) {
        // A null or blank custom logo removes the stored entry instead of saving an empty value.
        if (!customLogo.isNullOrBlank()) {
            customPrefs.edit().putString(epgKey, customLogo).apply()
        } else {
            customPrefs.edit().remove(epgKey).apply()
        }
    }
}
