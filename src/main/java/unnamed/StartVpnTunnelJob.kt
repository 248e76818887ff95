/*
 * Validates a stored profile's wg-quick text step by step and brings up a WireGuard backend for
 * it, recording the outcome in the shared VpnController state. Each failed check logs only when
 * debug logging is on, then returns before the controller is touched. After the checks pass, the
 * controller is started, the tunnel name and active flag are set, and the config is applied on the
 * IO dispatcher. tunnel and tunnelUp are set only after that. Any exception clears active,
 * tunnelUp and tunnelName.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.wireguard.config.Config
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Lädt das Profil, prüft dessen wg-quick-Konfiguration und startet den
 * WireGuard-Tunnel.
 */
class StartVpnTunnelJob(
    private val appCtx: Context,
    private val profileId: String,
    private val playlistName: String
) {
    suspend fun run() {
        try {
            val profile = VpnProfileStore(appCtx).loadProfile(profileId)
            if (profile == null) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log('E', "VipVpnService", "startVpn: profile ${profileId} not found")
                }
                return
            }

            val cfg = profile.wgQuickConfig
            if (cfg.isBlank()) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log('E', "VipVpnService", "startVpn: profile has empty wgQuickConfig")
                }
                return
            }

            // Hard cap at 8 KiB.
            if (cfg.length > 8192) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log('E', "VipVpnService", "startVpn: wgQuickConfig zu groß (${cfg.length} Bytes, max 8192)")
                }
                return
            }
            // Reject control chars other than TAB through CR.
            if (cfg.any { it < '\t' || it in '\u000e'..'\u001f' }) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log('E', "VipVpnService", "startVpn: wgQuickConfig enthält Control-Chars")
                }
                return
            }
            // The text is parsed as UTF-8, and any parse exception is logged with its stack trace
            // and ends the job.
            val wgConfig: Config = try {
                Config.parse(cfg.byteInputStream(Charsets.UTF_8))
            } catch (e: Exception) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log('E', "VipVpnService", "startVpn: invalid wg-quick config" + ("\n" + Log.getStackTraceString(e)))
                }
                return
            }

            VpnController.start()
            // Interface name bound to 15 chars and a restricted character set.
            val raw = profile.name
            // Each character outside letters, digits and _=+.- becomes an underscore, e.g. "My VPN
            // #1" becomes "My_VPN__1".
            val safe = raw.replace(Regex("[^a-zA-Z0-9_=+.-]"), "_")
            // Length is checked first, so a 20-character name keeps its first 15. Because spaces
            // are replaced, only an empty name is blank, and it falls back to vip_wg.
            val tunName = when {
                safe.length > 15 -> safe.substring(0, 15)
                safe.isBlank() -> "vip_wg"
                else -> safe
            }
            val backend = Backend(tunName, ContextFunction(appCtx, 1))
            // tunnelName holds the profile id, not the sanitised interface name.
            VpnController.tunnelName = profileId
            VpnController.active = true
            withContext(Dispatchers.IO) {
                backend.setConfigAsync(wgConfig)
            }
            VpnController.tunnel = backend
            VpnController.tunnelUp = true
            if (DebugLog.isEnabled()) {
                DebugLog.log('I', "VipVpnService", "WireGuard tunnel UP for profile=$profileId playlist=$playlistName")
            }
        } catch (e: Exception) {
            if (DebugLog.isEnabled()) {
                DebugLog.log('E', "VipVpnService", "startVpn failed" + ("\n" + Log.getStackTraceString(e)))
            }
            // Roll the controller state back.
            VpnController.active = false
            VpnController.tunnelUp = false
            VpnController.tunnelName = null
        }
    }
}
