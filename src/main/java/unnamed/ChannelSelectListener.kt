package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Row click of the "switch profile" dialog (SwitchingLambda kind 1, through SaveListener kind 2):
 * ProfileChannelResolveContinuation looks the channel of [item] up in the picked playlist, i.e.
 * the same server under another account, and plays it from there.
 */
class ChannelSelectListener(
    private val dialog: ChannelActionDialog,
    private val item: ChannelItem,
    private val kind: Int
) : ValueFunction {
    override fun invoke(p0: Any?): Any {
        dialog.activity.lifecycleScope.launch(Dispatchers.IO) {
            ProfileChannelResolveContinuation(dialog, p0 as PlaylistEntity, item).invoke()
        }
        return UnitValue.INSTANCE
    }
}
