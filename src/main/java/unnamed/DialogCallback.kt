package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Entries of a channel's options dialog (showChannelOptionsDialog). Kind 0, "adjust the channels'
 * visibility": the channel list switches to its visibility edit mode at this channel
 * (ActivityCallback2 kind 17). Kind 3, "remove from history": the channel's history is reset and
 * it leaves the history list (resetHistoryCoroutine). Kind 4, "adjust this channel's EPG": the
 * channel's EPG assignment dialog opens; after an assignment the channel and its programme are
 * read again and the lists show them (AssignChannelEpgCoroutine). The (item, dialog) constructor
 * renames the channel: the rename dialog's result is stored by RenameItemCoroutine2.
 */
class DialogCallback(
    private val dialog: ChannelActionDialog,
    private val item: ChannelItem,
    private val kind: Int
) : ThunkSupplier {
    constructor(item: ChannelItem, dialog: ChannelActionDialog) : this(dialog, item, KIND_RENAME)

    override fun invoke(): Any {
        val activity = dialog.activity
        when (kind) {
            0 -> ActivityCallback2(17, activity).invoke(item.channel)
            3 -> activity.lifecycleScope.launch(Dispatchers.IO) { resetHistoryCoroutine(dialog, item) }
            4 -> dialog.repository.showEpgAssignDialog(item.channel, object : ThunkSupplier {
                override fun invoke(): Any {
                    activity.lifecycleScope.launch { AssignChannelEpgCoroutine(dialog, item).run() }
                    return UnitValue.INSTANCE
                }
            })
            else -> dialog.dispatcher.showRenameDialog(item.channel.customName ?: item.channel.name, object : ValueFunction {
                override fun invoke(p0: Any?): Any {
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        RenameItemCoroutine2((p0 as? String)?.trim() ?: "", item, dialog).run()
                    }
                    return UnitValue.INSTANCE
                }
            })
        }
        return UnitValue.INSTANCE
    }

    private companion object {
        const val KIND_RENAME = 1
    }
}
