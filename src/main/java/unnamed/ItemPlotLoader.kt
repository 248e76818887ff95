package unnamed

import com.drasatix.player.MainActivity
import kotlin.coroutines.cancellation.CancellationException

/** Lädt die Beschreibung (plot) des Senders zum Item aus der Datenbank; bei Fehlern null. */
private class ItemPlotLoader(
    private val activity: MainActivity,
    private val item: ChannelItem
) {
    /**
     * Null when no database, no channel, or any exception other than cancellation occurs.
     */
    suspend fun load(): String? = try {
        activity.database?.channelDao()?.getChannelById(item.channel.id)?.plot
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        null
    }
}
