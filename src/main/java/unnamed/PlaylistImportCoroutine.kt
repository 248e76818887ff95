/*
 * Ends an in-progress playlist operation and reopens the playlist form prefilled with the given
 * values. It attaches an ImportCallback carrying the completion function, type and existing id.
 */
package unnamed

@Suppress("DEPRECATION")
class PlaylistImportCoroutine(
    private val pInterval: Float,
    private val interval: Int,
    private val offset: Int,
    private val type: Int,
    private val onComplete: ValueFunction,
    private val controller: PlaylistSettingsController,
    private val existingId: Long?,
    private val name: String,
    private val url: String,
    private val epgUrl: String,
    private val user: String,
    private val pass: String,
    private val filter: String,
    private val includeLive: Boolean,
    private val includeVod: Boolean,
    private val preferM3uLogos: Boolean,
    private val useProviderEpg: Boolean
) {

    fun run() {
        // The busy flag is cleared before favorites are reloaded and the group selection is reset
        // to -1.
        controller.repository.isOperationInProgress = false
        controller.repository.reloadFavorites()
        controller.activity.selectGroup(-1)
        // A null existingId means the form creates a playlist instead of editing one.
        controller.isNewPlaylist = existingId == null
        controller.showPlaylistForm(
            name, url, epgUrl, interval, offset, pInterval, type, user, pass,
            existingId, filter, includeLive, includeVod, preferM3uLogos, useProviderEpg,
            ImportCallback(onComplete, controller, type, existingId)
        )
    }
}
