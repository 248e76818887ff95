/*
 * Loads the channels of one category on demand, from a trigger channel whose URL names the API
 * type, stream type and category. It looks up the trigger's playlist, parses the URL and takes one
 * of two paths. For xtream it fetches the channels on the IO dispatcher, then marks the trigger as
 * loaded, inserts the channels and refreshes the group. For stalker it hands the work to the
 * repository. Cancellation is rethrown, and any other failure is only logged.
 */
package unnamed

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DynamicChannelLoadCoroutine(
    private val repository: ChannelRepository,
    private val triggerChannel: Channel,
) {
    suspend fun run() {
        try {
            // A missing playlist ends the load; nothing is fetched or written.
            val playlist = repository.database().playlistDao().getPlaylist(triggerChannel.playlistId)
            if (playlist == null) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'E', "DASH_DEBUG_VM",
                        "❌ Playlist nicht gefunden für ID ${triggerChannel.playlistId}"
                    )
                }
                return
            }

            // Trigger URL has the form api://type/category
            val pair = triggerChannel.url.split("://")[1].split("/")
            // Fewer than three path parts cannot supply API, stream type and category, so the load
            // stops.
            if (pair.size < 3) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'E',
                        "DASH_DEBUG_VM",
                        "❌ Ungültige Trigger-URL: ${triggerChannel.url}"
                    )
                }
                return
            }
            val apiType = pair[0]
            val streamType = pair[1]
            val categoryId = pair[2]

            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D',
                    "DASH_DEBUG_VM",
                    "🚀 Lade dynamisch: api=$apiType, type=$streamType, cat=$categoryId"
                )
            }

            val client = httpClient()

            if (apiType == "xtream") {
                val newChannels = withContext(Dispatchers.IO) {
                    ChannelManager.fetchCategory(
                        streamType,
                        categoryId,
                        playlist,
                        client,
                        triggerChannel
                    )
                }

                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_VM", "Xtream: ${newChannels.size} Kanäle geladen")
                }

                // An empty fetch returns before the trigger is marked as loaded.
                if (newChannels.isEmpty()) return

                // If the load job has been cancelled, for example by a group change, nothing is
                // written to the database.
                if (repository.dynamicLoadJob?.isCancelled == true) return

                // The trigger is marked as loaded first, then the channels are inserted, and then
                // the group is refreshed so that it reflects the new rows.
                repository.database().channelDao().setDynamicLoaded(triggerChannel.id, true)
                repository.database().channelDao().insertChannels(newChannels)
                repository.refreshChannelGroup(playlist.id, triggerChannel.name)
            } else if (apiType == "stalker") {
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'D',
                        "DASH_DEBUG_VM",
                        "🚀 Stalker: Starte sequentielles Laden für $streamType/$categoryId"
                    )
                }

                repository.loadStalker(
                    triggerChannel, playlist, client,
                    streamType, categoryId
                )
            }
        } catch (e: CancellationException) {
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D',
                    "DASH_DEBUG_VM",
                    "⏹️ Dynamisches Laden abgebrochen (Gruppenwechsel) — kein Fehler"
                )
            }
            throw e
        } catch (e: Exception) {
            if (SupportLogger.isActive()) {
                SupportLogger.logWarning(
                    "❌ Fehler beim dynamischen Laden: " + e.message,
                    "\n" + Log.getStackTraceString(e), 'E', "DASH_DEBUG_VM"
                )
            }
        }
    }
}
