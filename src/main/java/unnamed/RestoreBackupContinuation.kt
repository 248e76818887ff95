package unnamed

private suspend fun restoreBackup(
    backupManager: FileBrowserHelper,
    rawContent: String,
    server: RemoteApiServer,
    source: String,
    name: String,
) {
    backupManager.handleSelection(rawContent) { SwitchingLambda(server, source, name, 8).invoke() }
}
