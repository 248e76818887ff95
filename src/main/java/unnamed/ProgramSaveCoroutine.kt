/*
 * Looks up cached artwork for an EPG program through EpgCacheStore and passes an empty channel EPG
 * ID or icon URL as null. Any Throwable from the lookup yields null.
 */
package unnamed

import com.drasatix.player.MainActivity

suspend fun programSaveCoroutine(program: EpgEntry, activity: MainActivity): String? {
    return try {
        EpgCacheStore.findArtwork(
            programStart = program.start,
            programEnd = program.end,
            programTitle = program.title,
            playlistId = program.sourcePlaylistId,
            channelEpgId = program.channelEpgId.takeIf { it.isNotEmpty() },
            iconUrl = program.iconUrl?.takeIf { it.isNotEmpty() },
            db = activity.database
        )
    } catch (e: Throwable) {
        null
    }
}
