package unnamed

/**
 * Aktualisiert die Playlist-Liste des Controllers und meldet danach Erfolg an [onComplete].
 */
internal class PostRefreshNotifier(
    private val controller: PlaylistSettingsController,
    private val onComplete: Function1<Boolean, Unit>,
) {
    fun execute() {
        // onComplete always receives true; nothing here reports failure.
        controller.refreshPlaylistsList()
        onComplete(true)
    }
}
