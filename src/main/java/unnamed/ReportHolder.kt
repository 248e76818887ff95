package unnamed

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.drasatix.player.MainActivity
import com.drasatix.player.database.AppDatabase
import fi.iki.elonen.NanoHTTPD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Mesh / multi-room hand-off: holds this device's playback report (served on /mesh-status by
 * MeshHttpServer through [dispatch]) and the NSD listeners that advertise this device and find its
 * peers. Each resolved peer is handed to [onPeerResolved] on the main thread, together with all
 * peers known so far.
 */
class ReportHolder(
    private val context: Context,
    private val database: AppDatabase,
    private val onPeerResolved: (NsdServiceInfo, List<NsdServiceInfo>) -> Unit
) {
    /** Set by the player on every playback state change; null while nothing plays. */
    @JvmField
    @Volatile
    var report: ReportData? = null

    val serviceName: String = "VipDash-" + Build.MODEL

    val nsdManager: NsdManager? = context.getSystemService(Context.NSD_SERVICE) as? NsdManager

    // NSD may rename this service on a name clash; the registered name is what discovery sees.
    @Volatile
    private var registeredName: String = serviceName

    private val peers = LinkedHashMap<String, NsdServiceInfo>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The /mesh-status body: the current report as JSON. */
    val state: String
        get() {
            val r = report
            val json = JSONObject()
            json.put("isPaused", r != null && !r.isPlaying)
            json.put("isPlaying", r != null && r.isPlaying)
            if (r != null) {
                json.put("channelId", r.channelId)
                json.put("channelUrl", r.channelUrl)
                json.put("positionMs", r.positionMs)
                json.put("deviceName", r.deviceName)
            }
            return json.toString()
        }

    fun dispatch(uri: String): NanoHTTPD.Response =
        if (uri == "/mesh-status") {
            NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", state)
        } else {
            NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "Not Found")
        }

    val registrationListener = object : NsdManager.RegistrationListener {
        override fun onServiceRegistered(info: NsdServiceInfo) {
            registeredName = info.serviceName ?: serviceName
            if (SupportLogger.isActive()) SupportLogger.log('D', "MESH", "NSD registered as $registeredName")
        }

        override fun onRegistrationFailed(info: NsdServiceInfo, errorCode: Int) {
            if (SupportLogger.isActive()) SupportLogger.log('E', "MESH", "NSD registration failed: $errorCode")
        }

        override fun onServiceUnregistered(info: NsdServiceInfo) {}

        override fun onUnregistrationFailed(info: NsdServiceInfo, errorCode: Int) {}
    }

    val discoveryListener = object : NsdManager.DiscoveryListener {
        override fun onDiscoveryStarted(serviceType: String) {}

        override fun onServiceFound(info: NsdServiceInfo) {
            // Skip this device's own advertisement
            if (info.serviceName == registeredName) return
            try {
                nsdManager?.resolveService(info, ResolveListener())
            } catch (e: Exception) {
                if (SupportLogger.isActive()) SupportLogger.log('W', "MESH", "NSD resolve failed: ${e.message}")
            }
        }

        override fun onServiceLost(info: NsdServiceInfo) {
            synchronized(peers) { peers.remove(info.serviceName) }
        }

        override fun onDiscoveryStopped(serviceType: String) {}

        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
            if (SupportLogger.isActive()) SupportLogger.log('E', "MESH", "NSD discovery failed: $errorCode")
        }

        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}
    }

    private inner class ResolveListener : NsdManager.ResolveListener {
        override fun onResolveFailed(info: NsdServiceInfo, errorCode: Int) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "MESH", "NSD resolve of ${info.serviceName} failed: $errorCode")
        }

        override fun onServiceResolved(info: NsdServiceInfo) {
            val all = synchronized(peers) {
                peers[info.serviceName] = info
                peers.values.toList()
            }
            mainHandler.post { onPeerResolved(info, all) }
        }
    }
}

/**
 * A mesh peer was resolved: asks it for its /mesh-status and, when it has paused a stream, offers
 * to resume that stream here (SessionTask mode 1). Polling errors are ignored.
 */
fun MainActivity.populateNetworkLinks(peer: NsdServiceInfo, peers: List<NsdServiceInfo>) {
    val host = peer.host?.hostAddress ?: return
    lifecycleScope.launch(Dispatchers.IO) {
        MeshStatusPoller(host, peer.port) { deviceName, channelUrl, positionMs ->
            runOnUiThread(SessionTask(this@populateNetworkLinks, channelUrl, deviceName, positionMs))
        }.poll()
    }
}
