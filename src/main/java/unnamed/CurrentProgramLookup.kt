/*
 * Looks up an artwork value for the program on air, and returns null if nothing matches or any
 * step throws, because runCatching ends in getOrNull. A known program goes straight to the cache
 * search. Otherwise the code finds the EPG entry covering the shifted current time and prefers
 * that entry's icon URL.
 */
package unnamed

private suspend fun currentProgramLookup(
    currentProgram: EpgEntry?,
    controller: EpgOverlayController,
    offsetMillis: Long,
    channel: Channel,
    offsetHoursForBg: Int
) = runCatching {
    // When the caller already has the program, no playlist or EPG query is made.
    if (currentProgram != null) {
        EpgCacheStore.findArtwork(
            (currentProgram).start,
            (currentProgram).end,
            (currentProgram).title,
            (currentProgram).sourcePlaylistId,
            (currentProgram).channelEpgId.takeIf { it.isNotEmpty() },
            (currentProgram).episodeNum?.takeIf { it.isNotEmpty() },
            (controller).database
        )
    } else {
        // Shifted clock: with offsetMillis 3600000, a wall time of 20:00 is matched as 19:00.
        val controllerv = (System.currentTimeMillis()) - offsetMillis

        // 1. Applicable-Playlist-IDs ermitteln
        val allPlaylists = (controller.database).playlistDao().getAllPlaylists()
        // Combined-EPG playlists are included alongside the channel's own playlist.
        val appIds = allPlaylists.filter {
            (it.isEpgCombined) || (it.id == channel.playlistId)
        }.map { it.id }

        // 2. Aktives Programm für den Kanal finden
        val entry = controller.epgRepository.getUpcomingEpg(appIds, channel, offsetHoursForBg).find {
            (controllerv) in (it.start)..<(it.end)
        }
        // The find uses a half-open range, so a program ending exactly at the shifted time does
        // not match; the first match in list order wins.
        if (entry != null) {
            // Falls EPG-Eintrag ein Logo hat → das zurückgeben
            val epgLogo = (entry).iconUrl?.takeIf { it.isNotEmpty() }
            if (epgLogo != null) return@runCatching epgLogo

            // 3. Kein Logo im Match-Ergebnis → Artwork per DB-Suche
            EpgCacheStore.findArtwork(
                (entry).start,
                (entry).end,
                (entry).title,
                (entry).sourcePlaylistId,
                (entry).channelEpgId.takeIf { it.isNotEmpty() },
                (entry).episodeNum?.takeIf { it.isNotEmpty() },
                (controller).database
            )
        } else null
    }
}.getOrNull()
