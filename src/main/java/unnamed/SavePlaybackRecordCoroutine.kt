/*
 * Stores the id, channel name and path of the last recording in the recording preferences; apply()
 * writes them asynchronously.
 */
package unnamed

class SavePlaybackRecordCoroutine(
    private val playbackManager: PlaybackManager2,
    private val recId: Long,
    private val chName: String,
    private val rawPath: String
) {
    suspend fun run() {
        val settings = playbackManager.activity.recordingPrefs
        settings.prefs.edit()
            .putLong(settings.keyLastRecordingId, recId)
            .putString(settings.keyLastRecordingName, chName)
            .putString(settings.keyLastRecordingFilepath, rawPath)
            .apply()
    }
}
