package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TokenRefresher(
            ch: Channel,
            origUrl: String,
            player: PlaybackManager2
        ) {
            // ── Stalker: Token-Refresh vor Reconnect ─────────────────────────────────
            try {
                // Any failure in lookup, account fetch or refresh is only logged, so the reconnect
                // below always runs.
                val playlist = player.activity.database.playlistDao().getPlaylistById(ch.playlistId)
                // Only playlists of type 2 get a token refresh; a missing url is passed as an
                // empty string.
                if (playlist != null && playlist.type == 2) {
                    val mac = playlist.mac ?: ""
                    val portalUrl = StalkerPortal.resolvePortalUrl(playlist.url ?: "", mac)
                    // An unresolved portal means no refresh and no log.
                    if (portalUrl != null) {
                        StalkerPortal.refreshToken(portalUrl, mac)
                        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "🔑 Token refreshed vor Reconnect")
                    }
                }
            } catch (e: Exception) {
                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PLAYBACK", "🔑 Token-Refresh fehlgeschlagen: ${e.message}")
            }

            // ── Standard Reconnect (Xtream + Stalker mit frischem Token) ─────────────
            // Reconnect auf dem Main Thread: the channel is played again from its own URL (Stalker
            // channels are resolved anew, with the fresh token), forced, from the live edge.
            withContext(Dispatchers.Main) {
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "🔄 Reconnect '${ch.name}' (origUrl=${origUrl.take(60)})")
                player.playItem(ch, false, true, true)
            }
        }
