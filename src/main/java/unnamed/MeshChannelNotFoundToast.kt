/*
 * Shows a toast with the mesh_channel_not_found string using the given activity.
 */
package unnamed

import com.drasatix.player.MainActivity
import com.drasatix.player.R

class MeshChannelNotFoundToast(private val activity: MainActivity) {
    suspend fun run() {
        ToastUtils.showToast(activity, activity.getString(R.string.mesh_channel_not_found))
    }
}
