/*
 * Toggles recording of the given channel and title through the session guard.
 */
package unnamed

import com.drasatix.player.MainActivity

suspend fun MainActivity.toggleRecordingFor(playingCh: Channel?, title: String?) {
    sessionGuard.toggleRecording(playingCh!!, title!!)
}
