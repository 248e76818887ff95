/*
 * Shows a toast saying that logos are loading in the background.
 */
package unnamed

import com.drasatix.player.R

internal suspend fun loadingToastAction(playlists: PlaylistSettingsController) {
    ToastUtils.show(playlists.activity, playlists.activity.getString(R.string.logos_loading_background))
}
