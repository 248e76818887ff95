/*
 * Shows a toast saying the playlist name is already taken, then calls onComplete with false.
 */
package unnamed

import android.content.Context
import com.drasatix.player.R

fun showDuplicateName(controller: PlaylistSettingsController, onComplete: (Boolean) -> Unit) {
    val context: Context = controller.activity
    AppUtils3.showToast(context, context.getString(R.string.playlist_name_bereits_vergeben))
    onComplete.invoke(false)
}
