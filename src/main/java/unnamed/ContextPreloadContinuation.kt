/*
 * Runs PlayerController.LibVlcLoader on the IO dispatcher, suspending the caller until run
 * returns.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers

suspend fun contextPreloadContinuation(context: Context) {
            kotlinx.coroutines.withContext(Dispatchers.IO) {
                PlayerController.LibVlcLoader(context).run()
            }
}
