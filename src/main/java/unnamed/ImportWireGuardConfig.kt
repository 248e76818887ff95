/*
 * Reads the text behind a content URI, checks that it parses as a WireGuard configuration, and
 * saves it as a VPN profile. The profile name is built from the file name and the peer endpoint.
 * If a target playlist id is pending in vpnImportPlaylistId, the new profile is linked to that
 * playlist. Alerts and toasts run on the main thread. The finally block resets the pending id on
 * every path, so each pending id is used for one import attempt only.
 */
package unnamed

import android.net.Uri
import android.util.Log
import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Importiert eine WireGuard-Konfiguration aus [uri] als VPN-Profil und
 * hinterlegt das Profil ggf. an der Playlist mit [MainActivity.vpnImportPlaylistId].
 */
internal suspend fun MainActivity.importWireGuardConfig(uri: Uri) {
    try {
        val stream = contentResolver.openInputStream(uri)
        val text = stream
            ?.bufferedReader()
            ?.use { it.readText() }
            .orEmpty()
        stream?.close()

        // Blank text or a config that fails to parse shows the invalid-config alert and returns
        // early; the finally block still resets the pending id.
        if (text.isBlank() || AndroidUtils.parseWireGuardConfig(
                text
            ) == null
        ) {
            withContext(Dispatchers.Main) {
                showInvalidVpnConfigAlert()
            }
            return
        }

        val store =
            VpnProfileStore(this@importWireGuardConfig)

        // For example, a last segment of "docs/home.vpn.conf" becomes "home.vpn.conf" after the
        // last slash and then "home" before the first dot.
        val fileName = uri.lastPathSegment
            ?.substringAfterLast("/")
            ?.substringBefore(".")
            .orEmpty()

        val parsed =
            AndroidUtils.parseWireGuardConfig(
                text
            )

        val endpoint =
            parsed?.peerEndpoint.orEmpty()

        // With both parts present the name is "home (endpoint)". With only the file name it is
        // "home". With only the endpoint it is "WireGuard endpoint". Otherwise a fixed default is
        // used.
        val name = when {
            fileName.isNotBlank() &&
                    endpoint.isNotBlank() -> {
                "$fileName ($endpoint)"
            }

            fileName.isNotBlank() -> fileName

            endpoint.isNotBlank() -> {
                "WireGuard $endpoint"
            }

            else -> {
                "WireGuard Profile"
            }
        }

        val id = store.saveWireGuardProfile(
            name,
            text
        )

        // Linking happens only when the store returned an id and a positive playlist id is
        // pending. A playlist that no longer exists is skipped silently.
        if (id != null && vpnImportPlaylistId > 0) {

            val playlist = database
                .playlistDao()
                .getById(vpnImportPlaylistId)

            if (playlist != null) {
                database
                    .playlistDao()
                    .update(playlist.copy(vpnProfileId = id))
            }
        }

        // The success toast is shown even when no playlist was linked.
        withContext(Dispatchers.Main) {
            showVpnImportSuccessToast()
        }

    } catch (e: Exception) {

        if (SupportLogger.isActive()) {
            SupportLogger.log(
                'E',
                "DASH_VPN",
                "Fehler beim Laden der WireGuard-Konfiguration: " +
                        e.message +
                        "\n" +
                        Log.getStackTraceString(e)
            )
        }

        withContext(Dispatchers.Main) {
            showVpnErrorToast()
        }
    } finally {
        vpnImportPlaylistId = -1L
    }
}
