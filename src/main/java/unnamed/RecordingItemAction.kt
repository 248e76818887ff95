package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Rename and delete entries of a recording's action dialog (ChannelActionDialog.showActionDialog).
 * The (name, item, id) constructor renames: the rename dialog's result goes to renameRecording.
 * The (name, id, item) constructor deletes after a confirmation (LaunchAction2 -> recordingStatusUpdate):
 * file, thumbnail and database row, then the row leaves the shown list (recordingDeleteCoroutine).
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
        factory.showDeleteConfirm(name, LaunchAction2(dialog, recordingId, item, 1))
        return UnitValue.INSTANCE
    }
}
