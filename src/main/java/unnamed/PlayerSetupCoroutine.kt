/*
 * Installs a new ExoPlayer as the active player for a channel and starts it. The player is swapped
 * into the activity's playback manager and the old one released; a DRM scheme is then derived to
 * choose between the secure and standard player views. A fresh PlaybackListener2 replaces the
 * previous one, and the watchdog health check is restarted. Finally the channel is saved as last
 * played unless its URL or manifest type marks it as on-demand or a resolved stream.
 */
package unnamed

import android.os.Handler
import android.view.View
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

@Suppress("DEPRECATION", "UNCHECKED_CAST")
class PlayerSetupCoroutine(
    private val owner: PlaybackManager2,
    private val exoPlayer: ExoPlayer,
    private val channel: Channel,
    private val enableAudioTransition: Boolean,
    private val enableVideoTransition: Boolean
) {

    fun run() {
        val mPlaybackManager = owner.activity.playbackManager
        val activity = owner.activity
        mPlaybackManager.released = false
        // The old player is captured only when it differs, so reusing the same instance never
        // releases the player just installed.
        val oldPlayer = if (mPlaybackManager.player != exoPlayer) {
            mPlaybackManager.player
        } else {
            null
        }
        mPlaybackManager.player = exoPlayer
        mPlaybackManager.trackSelector = exoPlayer.trackSelector as? DefaultTrackSelector
        // Release failures are swallowed so setup still finishes with the new player.
        try {
            oldPlayer?.release()
        } catch (_: Exception) {
        }
        var drmScheme = channel.drmLicenseType?.lowercase() ?: ""
        val mDefaultLicenseUrl = DrmSettings.defaultLicenseUrl
        val mWidevineLicenseUrl = DrmSettings.widevineLicenseUrl
        val mClearKeyLicenseUrl = DrmSettings.clearKeyLicenseUrl
        // The global default license URL wins over the channel's own; if both are null the empty
        // string fails every test below.
        val sanitizedLicenseUrl = (mDefaultLicenseUrl ?: channel.drmLicenseUrl) ?: ""
        val startsWithHttp = true == sanitizedLicenseUrl.startsWith("http", ignoreCase = true)
        // Inline key data counts only for a non-HTTP value: a JSON object, a JSON data URI, or
        // text matching HASH_PAIR_PATTERN.
        val startsWithInlineJson = (!startsWithHttp) && ((true == sanitizedLicenseUrl.trim().startsWith(
            "{"
        )) || (true == sanitizedLicenseUrl.trim().startsWith("data:application/json")) || (PlaybackManager.HASH_PAIR_PATTERN.matches(
            sanitizedLicenseUrl.trim()
        )))
        val startsWithClearKey = drmScheme.contains("clearkey") || drmScheme == "org.w3.clearkey"
        // Order matters: an HTTP URL naming widevine or playready forces widevine, then any
        // ClearKey hint beats the widevine hints. For example, scheme "clearkey" with a plain
        // https URL ends up clearkey, while an unmatched scheme is kept as it is.
        if (startsWithHttp && ((true == sanitizedLicenseUrl.contains("widevine", ignoreCase = true)) || (true == sanitizedLicenseUrl.contains(
                "playready",
                ignoreCase = true
            )))
        ) {
            drmScheme = "widevine"
        } else if ((mClearKeyLicenseUrl != null && !mClearKeyLicenseUrl.isBlank()) || startsWithClearKey || startsWithInlineJson) {
            drmScheme = "clearkey"
        } else if ((mWidevineLicenseUrl != null && !mWidevineLicenseUrl.isBlank()) || startsWithHttp || (drmScheme == "widevine")) {
            drmScheme = "widevine"
        }
        // Only widevine selects the secure view; clearkey and no DRM both use the standard view.
        mPlaybackManager.isWidevine = drmScheme == "widevine"
        mPlaybackManager.audioEffects.onAudioSessionIdChanged(exoPlayer.audioSessionId, exoPlayer)
        mPlaybackManager.playbackTracker.startTracking(exoPlayer)
        owner.player = exoPlayer
        val binding = activity.binding
        if (mPlaybackManager.isWidevine) {
            binding.playerViewStandard.visibility = View.GONE
            binding.playerViewStandard.player = null
            binding.playerViewSecure.visibility = View.VISIBLE
            binding.playerViewSecure.player = owner.player
        } else {
            binding.playerViewSecure.visibility = View.GONE
            binding.playerViewSecure.player = null
            binding.playerViewStandard.visibility = View.VISIBLE
            binding.playerViewStandard.player = owner.player
        }
        // The previous listener is removed before the new one is added, as in PlaybackStartCoroutine.
        owner.pendingJob?.let { owner.player?.removeListener(it) }
        // The listener is kept in pendingJob so the next setup can remove it.
        owner.pendingJob = PlaybackListener2(
            owner = owner,
            enableVideoTransition = enableVideoTransition,
            enableAudioTransition = enableAudioTransition
        ).also { owner.player?.addListener(it) }
        if (owner.player?.playbackState == Player.STATE_READY) {
            binding.loadingProgress.visibility = View.GONE
        }
        // An idle remote leaves the volume untouched; otherwise an audio transition starts muted
        // and a plain start plays at full volume.
        if (activity.isRemoteIdle()) {
        } else if (enableAudioTransition) {
            owner.player?.volume = 0F
        } else {
            owner.player?.volume = 1F
        }
        owner.player?.play()
        // Restart the deferred health check
        val watchdog = activity.playbackWatchdog
        val handler: Handler = watchdog.handler
        val healthCheck = watchdog.healthCheckRunnable
        // Removing before posting keeps one pending health check rather than stacking one per
        // setup.
        handler.removeCallbacks(healthCheck)
        handler.post(healthCheck)
        val isVodure = ChannelFilter.isVodOrSeries(channel)
        val isVodOrStalkerEpisode =
            (isVodure) || (channel.manifestType?.let {
                it in listOf(
                    "vod",
                    "vod_stalker",
                    "series",
                    "series_stalker",
                    "smb",
                    "webdav",
                    "local",
                    "recording"
                )
            } == true) || (true == channel.url.contains(
                "/series/"
            )) || (true == channel.url.contains("stalker_series_ep"
            )) || (channel.url.startsWith("stalker_vod://"))
        val isLiveStream = ((true == channel.url.contains("/play/live.php")) || (true == channel.url.contains(
            "/play/movie.php"
        )) || (true == channel.url.contains("/ch/")))
        // Only channels that are neither on-demand nor match the live, movie or /ch/ URL forms are
        // saved, under the current profile's selected playlist.
        if (!isVodOrStalkerEpisode && !isLiveStream) {
            activity.recordingPrefs.saveLastChannel(
                activity.currentProfile.selectedPlaylistId,
                channel.url,
                null
            )
        } else if (SupportLogger.isActive) {
            SupportLogger.log(
                'D',
                "DASH_DEBUG_HISTORY",
                "[saveLastPlayed/MultiView] ⏭️ Skip — '${channel.name}' (vodLike=$isVodOrStalkerEpisode, resolvedStalker=$isLiveStream)"
            )
        }
    }
}
