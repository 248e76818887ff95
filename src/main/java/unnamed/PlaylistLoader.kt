package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Stores the playlist and loads its channels at once, as the settings form's save does
 * (PlaylistSyncManager.parseSingleFlight, FetchAndSavePlaylistCoroutine); returns the new row's id.
 */
internal suspend fun RemoteApiServer.loadPlaylist(playlist: PlaylistEntity): Long = suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
    PlaylistSyncManager.parseSingleFlight(
        PlaylistSyncManager(context, database), playlist.name, playlist.url, playlist.epgUrl ?: "", playlist.epgSyncIntervalHours,
        playlist.epgOffsetHours, playlist.playlistSyncIntervalHours, playlist.type, playlist.username ?: "", playlist.password ?: "",
        null, false, playlist.categoryFilter ?: "", playlist.includeLive, playlist.includeVod, playlist.preferM3uLogos,
        playlist.useProviderEpg, cont, 0
    )
} as Long
