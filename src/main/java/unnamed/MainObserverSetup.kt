package unnamed

import com.drasatix.player.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Sets up the observers of the main screen, each in its own coroutine.
 */
suspend fun MainActivity.setupMainObservers(
    lastFavMode: Ref.BooleanRef,
    lastEditMode: Ref.BooleanRef,
    activity: MainActivity,
) {
    // Suspends until all observers finish; a failure in one cancels the others.
    coroutineScope {
        // observeDialogFlow (ObserveDialogFlow.kt) is not launched: the view model's dialogFlow and
        // ChannelManager.handleDialogTarget exist nowhere and nothing sends dialog requests.
        launch { MainObserverCollector(this@setupMainObservers, lastFavMode, lastEditMode, activity).collect(this) }
        launch { observeChannelFlow(this, this@setupMainObservers, activity) }
        // The upcoming list (a channel's programmes, a series' seasons and episodes).
        launch { viewModel.upcomingEpg.collect(EpgCollectorCallback(this, activity, activity)) }
    }
}
