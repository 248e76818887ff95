/*
 * Finds hosts on the device's local IPv4 networks that accept TCP connections on port 445 or 139,
 * then tries to attach a host name to each. run derives a three-octet prefix from each active
 * address. It then launches one probe coroutine for each of .1 to .254 under every prefix and
 * collects responders in a concurrent set. A second pass resolves names with at most eight lookups
 * at a time. Results come back sorted by prefix and numeric last octet.
 */
package unnamed

import android.util.Log
import java.net.Inet4Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

object LanSmbScanner {

    private suspend fun probeSmbHost(
        semaphore: Semaphore,
        found: ConcurrentHashMap.KeySetView<String, Boolean>,
        host: String
    ) {
        // Permits come from the shared semaphore of 64, which caps concurrent probes. The release
        // in finally ensures a failing probe never keeps a permit.
        semaphore.acquire()
        try {
            for (port in intArrayOf(445, 139)) {
                try {
                    val socket = Socket()
                    // Each connect waits at most 600 ms. Port 139 is tried only when 445 fails,
                    // and break stops after the first success.
                    socket.connect(InetSocketAddress(host, port), 600)
                    socket.close()
                    found.add(host)
                    break
                } catch (e: Exception) { }
            }
        } finally {
            semaphore.release()
        }
    }

    /**
     * Führt den LAN-SMB-Scan durch: ermittelt die aktiven IPv4-Subnetze,
     * sucht dort nach offenen SMB-Ports und ordnet den gefundenen Servern
     * ihre Namen zu.
     */
    suspend fun run(): List<SmbServer> {
        val subnets = mutableSetOf<String>()

        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val iface = interfaces.nextElement()
                // Interfaces that are down, loopback or virtual contribute no prefix.
                if (!iface.isUp || iface.isLoopback || iface.isVirtual) continue
                val addrs = iface.inetAddresses
                while (addrs.hasMoreElements()) {
                    val addr = addrs.nextElement()
                    if (addr.isLoopbackAddress || addr !is Inet4Address) continue
                    val ip = addr.hostAddress ?: continue
                    val ipParts = ip.split(".")
                    if (ipParts.size == 4) {
                        // Only the first three octets are kept, so the scan always covers a /24
                        // whatever the real prefix length. The set merges two addresses that share
                        // those octets.
                        subnets.add("${ipParts[0]}.${ipParts[1]}.${ipParts[2]}.")
                        if (DebugLog.isActive()) DebugLog.log(
                            'D',
                            "DASH_DEBUG_SMB",
                            "[Scan] Aktives Subnetz erkannt: ${ipParts[0]}.${ipParts[1]}.${ipParts[2]}.0/24 (Interface: ${iface.name})"
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // A failure while listing interfaces is logged, and prefixes found before it are still
            // scanned.
            if (DebugLog.isActive()) DebugLog.log('E', "DASH_DEBUG_SMB", "Fehler beim Auslesen der IPs".plus("\n" + Log.getStackTraceString(e)))
        }

        if (subnets.isEmpty()) {
            if (DebugLog.isActive()) DebugLog.log('W', "DASH_DEBUG_SMB", "[Scan] Kein aktives IPv4-Netzwerk gefunden")
            return emptyList()
        }

        if (DebugLog.isActive()) DebugLog.log(
            'D',
            "DASH_DEBUG_SMB",
            "[Scan] Starte Port-Scan auf ${subnets.size} Subnetz(en) × 254 IPs × 2 Ports (445+139)"
        )
        val scanStart = System.currentTimeMillis()

        val semaphore = Semaphore(64)
        val smbHosts = ConcurrentHashMap.newKeySet<String>()

        // coroutineScope returns only after every probe coroutine finishes, so smbHosts is
        // complete before names are resolved.
        coroutineScope {
            for (subnet in subnets) {
                for (i in 1..254) {
                    launch { probeSmbHost(semaphore, smbHosts, "$subnet$i") }
                }
            }
        }

        val scanDuration = System.currentTimeMillis() - scanStart
        if (DebugLog.isActive()) DebugLog.log(
            'D',
            "DASH_DEBUG_SMB",
            "[Scan] Port-Scan fertig in ${scanDuration}ms → ${smbHosts.size} Server gefunden: $smbHosts"
        )

        val hostnameSemaphore = Semaphore(8)
        val hostnameMap = ConcurrentHashMap<String, String>()

        // Namen der gefundenen Server parallel (max. 8 gleichzeitig) ermitteln
        coroutineScope {
            for (host in smbHosts) {
                launch {
                    hostnameSemaphore.withPermit {
                        // A reverse lookup that fails, or returns the address itself, leaves no
                        // map entry. The server then uses its IP as hostname.
                        runCatching { InetAddress.getByName(host).canonicalHostName }
                            .getOrNull()
                            ?.takeIf { it != host }
                            ?.let { hostnameMap[host] = it }
                    }
                }
            }
        }

        // Hosts are sorted by prefix text and then by numeric last octet, so .9 precedes .10. A
        // non-numeric last part counts as 0.
        return smbHosts
            .sortedWith(compareBy({ it.substringBeforeLast('.') }, { it.substringAfterLast('.').toIntOrNull() ?: 0 }))
            .map { host ->
                val hostname = hostnameMap[host] ?: host
                SmbServer(ip = host, hostname = hostname)
            }
    }
}
