package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/** Wartet auf das fruehe DB-Setup und fuehrt danach die restliche
 *  Initialisierung auf dem Main-Thread aus. */
internal suspend fun MainActivity.runDeferredStartup(earlyDbSetupJob: Job) {
    // DB wird bereits im fruehen Setup geoeffnet — nur noch abwarten
    earlyDbSetupJob.join()

    // join also returns when that job failed or was cancelled, so setup runs anyway.
    withContext(Dispatchers.Main) {
        runDeferredMainSetup()
    }
}
