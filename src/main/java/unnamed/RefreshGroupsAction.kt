/*
 * Ends the loading state and refreshes the EPG and playlist lists. If no stored playlist has a
 * non-empty URL, it posts a settings runnable after 150 ms.
 */
package unnamed

import android.view.View

internal suspend fun refreshGroupsAction(controller: PlaylistSettingsController) {
    controller.viewBinding.loadingProgress.visibility = View.GONE
    controller.channelRepository.setLoading(false)
    controller.refreshEpgList()
    controller.refreshPlaylistsList()

    val allPlaylists = controller.database.playlistDao().getAllPlaylists()
    val filtered = allPlaylists.filter { !it.url.isNullOrEmpty() }

    if (filtered.isEmpty()) {
        controller.handler.postDelayed(SettingsRunnable(controller, 6), 150)
    }
}
