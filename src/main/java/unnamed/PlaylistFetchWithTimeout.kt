package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Semaphore as CoroutineSemaphore
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient as HttpClient

/**
 * Löst für einen Kanal die Play-URL auf (PlayUrlResolver), begrenzt durch die Semaphore und ein
 * Timeout von 8 Sekunden. Bei Fehler oder Timeout ist das Ergebnis null.
 */

suspend fun playlistFetchWithTimeout(
    semaphore: CoroutineSemaphore,
    channel: Channel,
    playlist: PlaylistEntity,
    client: HttpClient
): Pair<Long, String?> {
    var result: String? = null

    // Acquired before the try, so release runs only after a successful acquire.
    semaphore.acquire()
    try {
        // A timeout and a thrown error both leave null, so callers cannot tell them apart.
        result = withTimeoutOrNull(8000L) {
            PlayUrlResolver.resolvePlayUrl(channel, playlist, client)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Fehler ergeben ein null-Ergebnis
    } finally {
        semaphore.release()
    }

    return channel.id to result
}
