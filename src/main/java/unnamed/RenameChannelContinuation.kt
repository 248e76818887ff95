/*
 * Shows a toast saying whether a custom name was set or the original restored, then calls
 * onRenamed(-1).
 */
package unnamed

import com.drasatix.player.R

class RenameChannelContinuation(
    private val fragment: ChannelActionDialog,
    private val customName: String?,
) {
    suspend fun invoke() {
        ToastUtils.show(fragment.activity, fragment.activity.getString(if (customName != null) R.string.name_geaendert else R.string.original_name_wiederhergestellt))
        fragment.onRenamed(-1)
    }
}
