package unnamed

import com.drasatix.player.MainActivity
import kotlin.coroutines.cancellation.CancellationException

/** Laedt den Plot des fokussierten Kanals aus der Datenbank. */
internal class FocusedChannelPlotLoader(
    private val activity: MainActivity, private val focusedChannel: Channel,
) {
    /**
     * Returns null if the channel is missing, has no plot, or the query throws.
     */
    suspend fun load(): String? =
        try { activity.db.channelDao().getChannelById(focusedChannel.id)?.plot } catch (e: CancellationException) { throw e } catch (_: Throwable) { null }
}
