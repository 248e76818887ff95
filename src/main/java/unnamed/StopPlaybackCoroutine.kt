/*
 * Stops the activity's current player, clears its media items, then clears currentMedia.
 */
package unnamed

suspend fun stopPlaybackCoroutine(owner: PlaylistManager) {
    owner.activity.currentPlayer()?.stop()
    owner.activity.currentPlayer()?.clearMediaItems()
    owner.activity.playbackController.currentMedia = null
}
