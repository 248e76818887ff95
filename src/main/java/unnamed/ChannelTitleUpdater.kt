package unnamed

/** Uebergibt den gemeldeten Streamtitel fuer einen Kanal an den [RecordingManager]. */
internal suspend fun RecordingManager.updateChannelTitle(channel: Channel, title: String, id: String) {
    // Pure delegation; the id string is passed through unchanged.
    applyChannelTitle(channel, title, id)
}
