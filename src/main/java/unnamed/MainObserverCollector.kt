package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Collect-Block in setupMainObservers: beobachtet viewModel.channelState und
 * reicht jeden Wert an ChannelGroupUpdater weiter.
 */
internal class MainObserverCollector(
    private val thisSetupMainObservers: MainActivity,
    private val lastFavMode: Ref.BooleanRef,
    private val lastEditMode: Ref.BooleanRef,
    private val activity: MainActivity,
) {
    /**
     * Suspends while channelState is collected. A single ChannelGroupUpdater handles every value, and
     * the Ref flags share lastFavMode and lastEditMode with the caller.
     */
    suspend fun collect(scope: CoroutineScope) {
        val vm = thisSetupMainObservers.viewModel
        vm.channelState.collect(ChannelGroupUpdater(thisSetupMainObservers, lastFavMode, lastEditMode, activity, scope))
    }
}
