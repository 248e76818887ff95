package unnamed

fun ChannelFallbackPlay(playlistSettings: PlaylistSettingsController, fallbackChannel: Channel) {
    // The playlist is selected and the fallback channel stored as the last channel before it starts.
    playlistSettings.selectedPlaylistId = fallbackChannel.playlistId
    playlistSettings.preferences.saveLastChannel(
        fallbackChannel.playlistId, fallbackChannel.url, fallbackChannel.name)

    // A null or empty group leaves the current group unchanged.
    if (!fallbackChannel.group.isNullOrEmpty()) playlistSettings.activity.setCurrentGroup(fallbackChannel.group)
    // The old media is stopped and cleared before the fallback channel starts.
    playlistSettings.activity.player?.stop()
    playlistSettings.activity.player?.clearMediaItems()
    playlistSettings.activity.streamManager.playItem(fallbackChannel, true, false, false)
    // Completion is always reported as successful.
    playlistSettings.notifier.invoke(true, null)
}
