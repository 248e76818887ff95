package unnamed

/**
 *  Aufräumen nach dem Löschen einer Playlist: Kanal- und EPG-Daten der Playlist entfernen,
 *  den Eintrag selbst löschen und danach verwaiste `profile_channel_state`- und
 *  `epg_entries`-Zeilen entfernen.
 *
 *  Die Schritte unter 1. sind jeweils einzeln abgefangen. Schlägt einer der Orphan-Sweeps fehl,
 *  wird ohne Log abgebrochen.
 * */
internal suspend fun RemoteApiServer.playlistDeleteSweep(id: Long) {
    val dao = database.channelDao()
    // ⭐ 1. Kanal- & EPG-Sweep
    try { dao.clearPlaylistChannels(id) } catch (_: Throwable) { }
    // Errors here are swallowed, so the entry is still deleted afterwards.
    try { dao.deletePlaylistEpg(id) }     catch (_: Throwable) { }
    // ⭐ 2. Eintrag löschen (Fehler werden hier nicht abgefangen)
    database.favoriteDao().deleteById(id)
    // ⭐ 3. Orphan-Sweeps
    val pscOrphan = try { dao.sweepOrphanProfileChannelState() } catch (_: Throwable) { return }
    val epgOrphan = try { dao.sweepOrphanEpgEntries() }          catch (_: Throwable) { return }
    try {
        if (SupportLogger.isActive()) {
            SupportLogger.d(
                logTag,
                "[Remote] Playlist $id gelöscht + Orphan-Sweep: " +
                    "$pscOrphan profile_channel_state + $epgOrphan epg_entries")
        }
    } catch (_: Throwable) { }
}
