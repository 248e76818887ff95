/*
 * Starts the setup of the activity's EPG repository.
 */
package unnamed

private suspend fun startSetup(playbackManager: PlaybackManager2) {
    val activity = playbackManager.activity
    activity.epgRepository.startSetup()
}
