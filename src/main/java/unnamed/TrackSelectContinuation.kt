package unnamed

/** Speichert die gewählte Spur (1 = Audio, 2 = Untertitel) für den Kanal. */
suspend fun trackSelectContinuation(trackType: Int, owner: PlayerDialogs2, ch: Channel, trackId: String) {
            // Any trackType other than 1 or 2 is ignored, and nothing is stored.
            if (trackType == 1) { // Audio
                owner.database.channelDao().updateAudioSelection(ch.id, trackId)
            } else if (trackType == 2) { // Subtitle
                owner.database.channelDao().updateSubtitleSelection(ch.id, trackId)
            }
}
