package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Speichert den Inhalt der URL im Hintergrund unter dem Zielpfad.
 */
suspend fun MainActivity.saveUrlToPathCoroutine(url: String, targetPath: String) {
    val manager = transcodeManager
    // This suspends until the task finishes, keeping the download and file writes on IO.
    withContext(Dispatchers.IO) { WebDavBackupTask(manager, url, targetPath)() }
}
