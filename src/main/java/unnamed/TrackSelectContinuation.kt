package unnamed

/** Speichert die gewählte Spur (1 = Audio, 2 = Video, die media3-Spurtypen) für den Kanal. */
suspend fun trackSelectContinuation(trackType: Int, owner: DialogViewHelper, ch: Channel, trackId: String) {
            // Any trackType other than 1 or 2 is ignored, and nothing is stored.
            if (trackType == 1) { // Audio
                owner.database.channelDao().updateAudioSelection(ch.id, trackId)
            } else if (trackType == 2) { // Video
                owner.database.channelDao().updateVideoSelection(ch.id, trackId)
            }
}
