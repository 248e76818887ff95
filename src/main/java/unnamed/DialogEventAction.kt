package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Events of a recording's action dialog (ChannelActionDialog.showActionDialog). Kind 0, "clear
 * history": after confirmation every recording in the watch history gets its history reset, then
 * the channel list is refreshed. Kind 1, the dialog was closed: the background jobs that the long
 * press stopped are started again.
 */
class DialogEventAction(
    private val dialog: ChannelActionDialog,
    private val kind: Int
) : ThunkSupplier {
    override fun invoke(): Any {
        if (kind != 0) {
            dialog.launchBackgroundRefresh()
            return UnitValue.INSTANCE
        }
        dialog.dispatcher.showClearHistoryDialog(object : ThunkSupplier {
            override fun invoke(): Any {
                dialog.activity.lifecycleScope.launch(Dispatchers.IO) {
                    val dao = dialog.database.recordingDao()
                    for (recording in dao.getAll()) {
                        if (recording.lastPlayedMs > 0) {
                            dao.resetHistoryById(recording.id)
                        }
                    }
                    dialog.viewModel.refreshChannels()
                }
                return UnitValue.INSTANCE
            }
        })
        return UnitValue.INSTANCE
    }
}
