/*
 * Stores a display label for one IP address, using a reverse lookup capped at 800 ms and a
 * semaphore that limits concurrent lookups.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withTimeoutOrNull
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap

/**
 * Löst eine Hostname-Anzeige asynchron auf.
 */
suspend fun resolveHostDisplayName(nameSemaphore: Semaphore, ip: String, displayMap: ConcurrentHashMap<String, String>) {
    nameSemaphore.acquire()
    try {
        val addr = InetAddress.getByName(ip)
        val lookup = CoroutineScope(Dispatchers.IO).async { addr.hostName }
        val hostname = withTimeoutOrNull(800L) { lookup.await() }
        displayMap[ip] = if (hostname != null && hostname != ip && !Regex("^[0-9.]+$").matches(hostname))
            "$hostname ($ip)" else ip
    } catch (e: Exception) {
        // Any exception falls back to the bare IP.
        displayMap[ip] = ip
    } finally {
        nameSemaphore.release()
    }
}
