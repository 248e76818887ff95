/*
 * Runs the activity's onResumeCheck from a suspending context.
 */
package unnamed

class ResumeCoroutine(
    private val owner: PlaylistSettingsController,
) {

    suspend fun run() {
        owner.activity.onResumeCheck()
    }
}
