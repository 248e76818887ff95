/*
 * Passes its stored playback position, episode name, series name, snapshot URL and preferences to
 * PlaybackManager2.showEpisodeResumeDialog for the given manager.
 */
package unnamed

import android.content.SharedPreferences

class SeriesProgressSaver(
    private val manager: PlaybackManager2,
    private val dbPos: Long,
    private val chNameEp: String,
    private val seriesName: String?,
    private val snapshotUrlEp: String,
    private val prefs: SharedPreferences
) {
    suspend fun run() {
        PlaybackManager2.showEpisodeResumeDialog(manager, dbPos, chNameEp, seriesName, snapshotUrlEp, prefs)
    }
}
