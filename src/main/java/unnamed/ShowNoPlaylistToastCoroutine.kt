package unnamed

import com.drasatix.player.R

/**
 * Meldet auf dem UI-Thread, dass keine Playlist vorhanden ist.
 */
suspend fun VoiceSearchController.showNoPlaylistToastCoroutine() {
    val host = uiActivity
    val message = activity.getString(R.string.voice_no_playlist)
    // It is posted with runOnUiThread, so background coroutines may call it.
    host.runOnUiThread { ToastUtils.showToast(host, message) }
}
