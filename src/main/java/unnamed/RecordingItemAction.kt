package unnamed

import androidx.lifecycle.lifecycleScope
import com.drasatix.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Rename and delete entries of a recording's action dialog (ChannelActionDialog.showActionDialog).
 * The (name, item, id) constructor renames: the rename dialog's result goes to renameRecording.
 * The (name, id, item) constructor deletes after a confirmation: file, thumbnail and database row
 * (deleteRecordingEntry), then the channel list is refreshed and the outcome shown.
 */
class RecordingItemAction private constructor(
    private val dialog: ChannelActionDialog,
    private val name: String,
    private val item: ChannelItem,
    private val recordingId: Long,
    private val delete: Boolean
) : ThunkSupplier {
    constructor(dialog: ChannelActionDialog, name: String, item: ChannelItem, recordingId: Long) :
        this(dialog, name, item, recordingId, false)

    constructor(dialog: ChannelActionDialog, name: String, recordingId: Long, item: ChannelItem) :
        this(dialog, name, item, recordingId, true)

    override fun invoke(): Any {
        val activity = dialog.activity
        if (!delete) {
            dialog.dispatcher.showRenameDialog(name, object : ValueFunction {
                override fun invoke(p0: Any?): Any {
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        dialog.renameRecording((p0 as? String)?.trim() ?: "", item, recordingId)
                    }
                    return UnitValue.INSTANCE
                }
            })
            return UnitValue.INSTANCE
        }
        val factory = dialog.dispatcher.bottomRightCornerSize as DialogFactory
        factory.showDeleteConfirm(name, object : ThunkSupplier {
            override fun invoke(): Any {
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    val deleted = deleteRecordingEntry(activity, recordingId)
                    dialog.viewModel.refreshChannels()
                    withContext(Dispatchers.Main) {
                        ToastUtils.showToast(activity, activity.getString(if (deleted) R.string.rec_delete_success else R.string.rec_delete_failed))
                    }
                }
                return UnitValue.INSTANCE
            }
        })
        return UnitValue.INSTANCE
    }
}
