package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Collect-Block in setupMainObservers: beobachtet viewModel.uiState und
 * reicht jeden Wert an MainStateCollector weiter.
 */
internal class MainObserverCollector(
    private val thisSetupMainObservers: MainActivity,
    private val lastFavMode: Ref.BooleanRef,
    private val lastEditMode: Ref.BooleanRef,
    private val activity: MainActivity,
) {
    /**
     * Suspends while uiState is collected. A single MainStateCollector handles every value, and
     * the Ref flags share lastFavMode and lastEditMode with the caller.
     */
    suspend fun collect(scope: CoroutineScope) {
        val vm = thisSetupMainObservers.viewModel
        vm.uiState.collect(MainStateCollector(thisSetupMainObservers, lastFavMode, lastEditMode, activity, scope))
    }
}
