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
                    val profiles = StalkerPortal.fetchAccount(playlist.account, playlist.url ?: "")
                    // A null account means no refresh and no log.
                    if (profiles != null) {
                        StalkerPortal.refreshToken(profiles, playlist.url ?: "")
                        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "🔑 Token refreshed vor Reconnect")
                    }
                }
            } catch (e: Exception) {
                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PLAYBACK", "🔑 Token-Refresh fehlgeschlagen: ${e.message}")
            }

            // ── Standard Reconnect (Xtream + Stalker mit frischem Token) ─────────────
            // Reconnect auf dem Main Thread
            withContext(Dispatchers.Main) {
                ChannelReset(
                    ChannelReset.createConfig(
                        channel = ch,
                        reason = ChannelReset.Reason.NETWORK_RETRY,
                        context = player.activity,
                        originalUrl = origUrl
                    ),
                    activity = player.activity,
                    player = player
                )
            }
        }
