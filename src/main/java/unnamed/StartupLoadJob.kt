/*
 * Runs LoadActivePlaylistIdsCoroutine on the IO dispatcher and returns its result, untyped, to the
 * suspended caller.
 */
package unnamed

import com.drasatix.player.MainActivity

internal class StartupLoadJob(
        private val activity: MainActivity
) {
    suspend fun run(): Any? {
        return kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            LoadActivePlaylistIdsCoroutine(activity).run()
        }
    }
}
