/*
 * Writes the elapsed count into the preload progress text through a formatted string resource.
 */
package unnamed

import com.drasatix.player.R

fun PreloadEpgProgressUpdate(ctrl: PlaylistSettingsController, elapsed: Int) {
        val tv = ctrl.viewBinding.preloadProgressText
        tv.text = ctrl.activity.getString(R.string.preload_epg_progress, elapsed)
    }
