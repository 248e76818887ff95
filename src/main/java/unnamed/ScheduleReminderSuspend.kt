/*
 * Passes all arguments unchanged, in the same order, to manager.scheduleRecording.
 */
package unnamed

private suspend fun scheduleReminderSuspend(
    manager: RecordingManager,
    channel: Channel,
    title: String,
    startTimeMs: Long,
    delayMs: Long,
    id: String
) {
    manager.scheduleRecording(channel, title, startTimeMs, delayMs, id)
}
