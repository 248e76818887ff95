package unnamed

private suspend fun restoreBackup(
    backupManager: FileBrowserHelper,
    rawContent: String,
    server: RemoteApiServer,
    source: String,
    name: String,
) {
    backupManager.handleSelection(rawContent) { ss ->
        server.playlistRepository.notifyChannelsChanged(source, name, ss.playlistId,
            ss.isHistory, ss.playlistId == null && !ss.isHistory, isStructureChange = true)
    }
}
