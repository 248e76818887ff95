/*
 * Runs FavoriteToggleIoCoroutine through m63.eo with the context held in ioContext, then pushes
 * the view model's global number map into the adapter and refreshes the row at targetPos. Label 0
 * starts the toggle step and label 1 resumes after it; a null adapter skips both UI updates.
 */
package unnamed

import com.drasatix.player.MainActivity

class FavoriteToggleCoroutine3(
    internal val currentAdapter: ChannelAdapter?,
    internal val activity: MainActivity,
    internal val targetPos: Int,
    internal val isFavGroup: Boolean,
    internal val item: ChannelItem,
    internal val newState: Boolean,
    completion: g10?
) : a13(2, completion), uq0 {
    internal var label = 0

    override fun create(value: Any?, completion: g10): g10 {
        return FavoriteToggleCoroutine3(currentAdapter, activity, targetPos, isFavGroup, item, newState, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as g10) as FavoriteToggleCoroutine3).invokeSuspend(e73.a0)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = e20.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            bx1.f1(result)
        } else {
            bx1.f1(result)
            // Favoritenaenderung im IO-Kontext ausfuehren, danach die Zeile im Adapter aktualisieren
            val ioContext = e50.aI
            val toggle = FavoriteToggleIoCoroutine(isFavGroup, activity, item, newState, null)
            // Set before the call so that a suspended run resumes into the label 1 branch, which
            // goes straight to the adapter update.
            label = 1
            // If the call returns without suspending, execution falls through to the adapter
            // update in the same pass.
            if (m63.eo(ioContext, toggle, this) === suspended) {
                return suspended
            }
        }
        // The map is read only after the toggle step has finished.
        val adapter = currentAdapter
        if (adapter != null) {
            adapter.setGlobalNumberMap(activity.viewModel.globalNumberMap)
        }
        currentAdapter?.notifyItemChanged(targetPos)
        return e73.a0
    }
}
