/*
 * Resolves a spoken channel query against the visible channels of the active playlists and hands
 * the result to the controller on the main thread. Candidate phrases are tried in order; an exact
 * name match, or a term found in just one channel name, ends the search at once. Otherwise the
 * shortest matching name across all candidates is kept. If no candidate matches, the search tries
 * an all-words match on the raw query and then a Levenshtein match against cleaned names. Whatever
 * is found, possibly nothing, goes to dispatchFuzzyMatch.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class VoiceChannelSearchCoroutine(
    private val controller: VoiceSearchController,
    private val query: String,
    private val allMatches: List<String>
) {
    suspend fun run() {
        try {
            searchChannels()
        } catch (e: Exception) {
            // Any failure, such as a database error, falls back to the general search screen with
            // the raw query.
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_VOICE", "Voice channel search failed: ${e.message}\n${Log.getStackTraceString(e)}")
            withContext(Dispatchers.Main) {
                controller.uiActivity.openSearch(query)
            }
        }
    }

    private suspend fun searchChannels() {
        val activity = controller.uiActivity
        // With no active playlists, only the profile's selected playlist is searched.
        val allPlaylistIds = activity.loadActivePlaylistIds().ifEmpty {
            listOf(activity.currentProfile.selectedPlaylistId)
        }
        if (allPlaylistIds.isEmpty()) {
            withContext(Dispatchers.Main) {
                controller.showNoPlaylistToastCoroutine()
            }
            return
        }
        // Single query instead of N separate DB calls (one per playlist)
        val allChannels = controller.database.channelDao().getChannelsByPlaylistIds(allPlaylistIds)
            .filter { !it.isHidden() }
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_VOICE", "Voice: ${allChannels.size} channels loaded in single query")

        // Only the all-words stage uses this; the Levenshtein stage trims its own copy.
        val normalizedQuery = query.lowercase()
        val candidates = VoiceSearchController.buildCandidates(controller, query, allMatches)
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_VOICE", "Voice: Searching channels with: $candidates")

        var bestChannel: Channel? = null
        // Holds a name length during the candidate and all-words stages, and an edit distance in
        // the last stage.
        var bestLength = Int.MAX_VALUE

        for (candidate in candidates) {
            // Blank candidates are skipped, so they can neither match every channel nor end the
            // search.
            val term = candidate.lowercase().trim()
            if (term.isEmpty()) continue
            // Case-insensitive comparison of the whole name; the first such channel in list order
            // wins.
            val exactMatch = allChannels.find { it.name.lowercase() == term }
            if (exactMatch != null) {
                withContext(Dispatchers.Main) {
                    VoiceMatchHandler.handleExactMatch(controller, exactMatch)
                }
                return
            }
            var matchCount = 0
            var singleMatch: Channel? = null
            var shortestMatch: Channel? = null
            var shortestMatchLength = Int.MAX_VALUE
            var shortestStartsWith: Channel? = null
            var shortestStartsWithLength = Int.MAX_VALUE
            for (channel in allChannels) {
                val channelName = channel.name.lowercase()
                if (channelName.contains(term)) {
                    matchCount++
                    singleMatch = channel
                    // The strict comparison keeps the earliest channel among names of equal
                    // length.
                    if (shortestMatch == null || channel.name.length < shortestMatchLength) {
                        shortestMatch = channel
                        shortestMatchLength = channel.name.length
                    }
                    if (channelName.startsWith(term)) {
                        if (shortestStartsWith == null || channel.name.length < shortestStartsWithLength) {
                            shortestStartsWith = channel
                            shortestStartsWithLength = channel.name.length
                        }
                    }
                }
            }
            if (matchCount == 1 && singleMatch != null) {
                withContext(Dispatchers.Main) {
                    // A single channel containing the term counts like an exact match.
                    VoiceMatchHandler.handleExactMatch(controller, singleMatch)
                }
                return
            }
            if (shortestStartsWith != null &&
                (bestChannel == null || shortestStartsWithLength < bestLength)) {
                bestChannel = shortestStartsWith
                bestLength = shortestStartsWithLength
            }
            // shortestMatch also covers prefix matches and is never longer, so it replaces the
            // prefix pick only when strictly shorter. For "sport", "Sport 1" (7) beats "Eurosport"
            // (9), but "Eurosport" would win over "Sport 1 HD" (10). Across candidates, the strict
            // comparison lets earlier candidates keep ties.
            if (shortestMatch != null &&
                (bestChannel == null || shortestMatchLength < bestLength)) {
                bestChannel = shortestMatch
                bestLength = shortestMatchLength
            }
        }

        // All-words-AND matching: if no candidate matched, require all
        // significant words (>=2 chars) of the query to be present in the channel name.
        if (bestChannel == null) {
            // Splits on single spaces only; words under two characters, such as "a", are ignored.
            val words = normalizedQuery.trim().split(" ")
                .filter { it.length >= 2 }
            if (words.isNotEmpty()) {
                var allWordsBest: Channel? = null
                var allWordsBestLen = Int.MAX_VALUE
                for (channel in allChannels) {
                    val channelLower = channel.name.lowercase()
                    // Among the channels whose names contain every word, the shortest name wins.
                    if (words.all { channelLower.contains(it) } &&
                        (allWordsBest == null || channel.name.length < allWordsBestLen)) {
                        allWordsBest = channel
                        allWordsBestLen = channel.name.length
                    }
                }
                if (allWordsBest != null) {
                    bestChannel = allWordsBest
                    bestLength = allWordsBestLen
                }
            }
        }

        if (bestChannel == null) {
            val normalizedInput = query.lowercase().trim()
            // The allowed distance is 30 percent of the input length, but at least 2: a
            // 7-character query allows 2 edits, a 20-character query allows 6.
            val maxDistance = maxOf(2, (normalizedInput.length * 0.3f).toInt())
            for (channel in allChannels) {
                val channelName = channel.name.lowercase()
                val normalizedChannelName = VoiceSearchController.SUFFIX_PATTERN
                    .replace("", channelName).trim()
                val dist = VoiceSearchController.levenshteinDistance(normalizedInput, normalizedChannelName)
                // Since this stage runs only when nothing matched before, bestLength starts at
                // Int.MAX_VALUE. The smallest distance wins, and the first channel keeps ties.
                if (dist <= maxDistance && dist < bestLength) {
                    bestChannel = channel
                    bestLength = dist
                }
            }
        }
        withContext(Dispatchers.Main) {
            // bestChannel goes to dispatchFuzzyMatch in a holder object; it may still be null when
            // no stage matched.
            val found = kotlin.jvm.internal.Ref.ObjectRef<Channel?>()
            found.element = bestChannel
            controller.dispatchFuzzyMatch(found, query)
        }
    }
}
