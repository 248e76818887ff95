package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * "Restore defaults" of a channel group (channel options dialog): the reset dialog reports which
 * parts to restore, and GroupSettingsResetJob restores them on the IO dispatcher.
 */
class DialogSetupCallback(
    private val dialog: ChannelActionDialog,
    private val playlistIds: List<Long>,
    private val groupName: String,
    private val activeIdsKey: String,
) : (Boolean, Boolean, Boolean) -> Unit {

    override fun invoke(visibility: Boolean, sort: Boolean, names: Boolean) {
        dialog.activity.lifecycleScope.launch(Dispatchers.IO) {
            GroupSettingsResetJob(visibility, dialog, playlistIds, groupName, sort, activeIdsKey, names).run()
        }
    }
}
