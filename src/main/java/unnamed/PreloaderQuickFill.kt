/*
 * Waits briefly, then fills in the current programme for the channels of a shared list, skipping
 * some of them. The wait is 1500 ms when repository.loadState is 0 and 300 ms otherwise. Matching
 * runs on Dispatchers.IO through EpgQuickFillCoroutine, and the number it returns is only logged.
 * Cancellation is logged and rethrown, while any other Exception is logged and swallowed, so the
 * caller sees no failure.
 */
package unnamed

import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PreloaderQuickFill(
    private val repository: ChannelRepository,
    private val sharedChannelsDeferred: ValueSource<List<Channel>>,
    private val epgSourcesCopy: List<Long>,
    private val oh: Int
) {
    suspend fun run() {
        val usTime: Long
        try {
            if (repository.loadState == 0) {
                usTime = 1500L
            } else {
                usTime = 300L
            }
            delay(usTime)
            val channels = sharedChannelsDeferred.bind()
            // An empty list ends the run before any filtering or logging.
            if (channels.isEmpty()) {
                return
            }
            val candidates = ArrayList<Channel>()
            for (channel in channels) {
                // A channel is kept only when none of the three checks flags it. The log below
                // counts every dropped channel as VOD, e.g. 100 channels with 80 kept reports 20
                // skipped.
                val isHiddenType = CollectionUtils3.containsValue(channel.manifestType, ChannelRepository.hiddenKeys)
                val isVodEntry = isVodOrSeries(channel)
                val isHiddenGroup = repository.isHiddenGroup(channel.group)
                if (!isHiddenType && !isVodEntry && !isHiddenGroup) {
                    candidates.add(channel)
                }
            }
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Phase 1b: Quick-Fill aktuelles Programm für " + candidates.size + " Kanäle (von " + channels.size + " insgesamt, " + (channels.size - candidates.size) + " VOD übersprungen)")
            }
            if (candidates.isEmpty()) {
                return
            }
            val epgMatcher = repository.epgMatcher()
            val filledCount = withContext(Dispatchers.IO) {
                // The fill work runs off the caller's dispatcher; its result is converted with
                // toInt for the log line.
                EpgQuickFillCoroutine(oh, null, epgMatcher, epgSourcesCopy, candidates).invoke()
            }.toInt()
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Phase 1b: ✅ Quick-Fill fertig — " + filledCount + " Kanäle haben jetzt aktuelles Programm")
            }
        } catch (e: CancellationException) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Phase 1b CANCELLED")
            }
            // Rethrowing lets the surrounding coroutine finish cancelling instead of carrying on
            // as though the fill completed.
            throw e
        } catch (e: Exception) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', "DASH_DEBUG_VM", LogUtils.concat("[Preloader] Phase 1b Fehler: ", e.message))
            }
        }
    }
}
