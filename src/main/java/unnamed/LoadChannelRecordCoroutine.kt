/*
 * Looks up the recording by id to get its current file path. It falls back to the channel URL when
 * the database is missing, the lookup throws, or no record or path exists, and then runs
 * SavePlaybackRecordCoroutine on the main dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadChannelRecordCoroutine(
    private val outer: PlaybackManager2,
    private val recId: Long,
    private val channel: Channel,
    private val chName: String
) {
    suspend fun run() {
        val freshRec = try {
            outer.activity.database?.recordingDao()?.getById(recId)
        } catch (e: Exception) {
            null
        }
        val videoPath = freshRec?.filePath ?: channel.url
        withContext(Dispatchers.Main) {
            unnamed.SavePlaybackRecordCoroutine(outer, recId, chName, videoPath).run()
        }
    }
}
