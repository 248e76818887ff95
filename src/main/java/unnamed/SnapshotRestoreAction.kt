/*
 * Passes the snapshot's position, channel name, URL and id to PlaybackManager2's channel resume
 * dialog.
 */
package unnamed

private suspend fun snapshotRestoreAction(
    playback: PlaybackManager2,
    dbPos: Long,
    snapshotChannelName: String,
    snapshotUrl: String,
    snapshotChannelId: Long,
) {
    PlaybackManager2.showChannelResumeDialog(
        playback,
        dbPos,
        snapshotChannelName,
        snapshotUrl,
        snapshotChannelId,
    )
}
