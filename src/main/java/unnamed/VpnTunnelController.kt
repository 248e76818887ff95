package unnamed

import android.content.Context
import android.util.Log
import com.wireguard.android.backend.GoBackend
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object VpnTunnelController {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later starts and stops
     * still run.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var running = false

    /** True while the tunnel is not DOWN; set by the tunnel's state callback (ContextFunction). */
    @JvmField
    @Volatile
    var active = false

    /** True while the tunnel is UP. */
    @JvmField
    @Volatile
    var isVpnActive = false

    @Volatile
    private var tunnel: TunnelAdapter? = null

    /** The VPN profile id of the running tunnel, or null. */
    @JvmField
    @Volatile
    var tunnelName: String? = null

    @JvmField
    @Volatile
    var backend: GoBackend? = null

    fun isRunning(): Boolean = running

    fun isConnected(): Boolean = isVpnActive

    fun getTunnelName(): String? = tunnelName

    /** A valid WireGuard interface name (at most 15 of [a-zA-Z0-9_=+.-]) for the profile. */
    private fun interfaceName(name: String): String {
        val safe = name.replace(Regex("[^a-zA-Z0-9_=+.-]"), "_")
        return when {
            safe.length > 15 -> safe.substring(0, 15)
            safe.isBlank() -> "vip_wg"
            else -> safe
        }
    }

    fun startTunnel(context: Context, tunnelName: String, configContent: String) {
        // Only the application context is kept, because this object outlives any activity passed
        // in.
        val applicationContext = context.applicationContext
        scope.launch {
            running = true
            try {
                val parsedConfig = Config.parse(configContent.byteInputStream())

                // An existing adapter is reused across starts of the same profile, and tunnelName
                // is recorded only when a new adapter is created.
                val adapter = tunnel?.takeIf { VpnTunnelController.tunnelName == tunnelName } ?: TunnelAdapter(interfaceName(tunnelName), ContextFunction(applicationContext, 1)).also {
                    tunnel = it
                    VpnTunnelController.tunnelName = tunnelName
                }

                // A new backend replaces any earlier one, and stopTunnel uses whichever was set
                // last.
                backend = GoBackend(applicationContext)

                withContext(Dispatchers.IO) {
                    backend!!.setState(adapter, Tunnel.State.UP, parsedConfig)
                }

                active = true
            } catch (e: Exception) {
                if (DebugLog.isActive()) DebugLog.log(
                    'E',
                    "VipVpnService",
                    "startInternal failed\n" + Log.getStackTraceString(e)
                )
                // running stays set from the start until stopTunnel; a failed start clears it.
                running = false
            }
        }
    }

    fun stopAsync() {
        scope.launch {
            stopTunnel()
        }
    }

    private suspend fun stopTunnel() {
        // Does nothing when no tunnel has been started or it is already stopped.
        val current = tunnel ?: return

        try {
            withContext(Dispatchers.IO) {
                backend?.setState(current, Tunnel.State.DOWN, null)
            }
        } catch (e: Exception) {
            if (DebugLog.isActive()) DebugLog.log(
                'E',
                "VipVpnService",
                "stopInternal failed\n" + Log.getStackTraceString(e)
            )
        } finally {
            // Cleared in finally, so a failed DOWN still leaves the controller ready for a fresh
            // start.
            tunnel = null
            active = false
            running = false
            tunnelName = null

            StreamManager.INSTANCE.resetVpnNetwork()
        }
    }
}
