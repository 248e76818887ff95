/*
 * Looks up a channel by its URL. If it is found, playback resumes at the given position; otherwise
 * a not-found toast is shown.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sucht den Kanal zu [channelUrl] und setzt die Wiedergabe bei [positionMs] fort.
 */
internal suspend fun MainActivity.resumeChannelPosition(channelUrl: String, positionMs: Long) {
    // The lookup runs in the caller's context. Only the UI calls switch to Dispatchers.Main.
    val channel = database.channelDao().findChannelByUrl(channelUrl)
    if (channel != null) {
        withContext(Dispatchers.Main) {
            restoreChannelPlayback(
                channel,
                positionMs
            )
        }
    } else {
        withContext(Dispatchers.Main) {
            showMeshChannelNotFoundToast()
        }
    }
}
