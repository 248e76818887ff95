/*
 * Shows a muted preview of the channel focused in the sidebar, playing it in its own ExoPlayer
 * inside the overlay's preview pane. Focus events go to onChannelFocused, which rejects disabled,
 * non-live and forceL1 channels and debounces the rest by 400 ms on a main-thread handler.
 * loadRunnable then loads the URL directly or, for Stalker URLs, starts a coroutine whose result
 * comes back through finalizePreviewURL. player, loadedUrl, pendingChannel and pendingLoadJob are
 * shared by these paths and reset by hide, so hide stops both a running preview and any load still
 * waiting.
 */
package unnamed

import androidx.lifecycle.LifecycleCoroutineScope

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

import com.drasatix.player.database.AppDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * PreviewPlayerController — spielt den fokussierten Kanal als stumme Vorschau
 * in einem separaten ExoPlayer ab.
 *
 * Auslöser: Focus auf einem Kanal in der Sidebar — kein User-Klick nötig.
 * 400ms Debounce gegen Flackern.
 */
internal class PreviewPlayerController(
    private val context: Context,
    private val binding: PlayerOverlayBinding,
    @JvmField val settings: AppSettings,
    private val isPreviewAllowed: MainActivityCallback,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val database: AppDatabase
) {
    /**
     * The single preview player; created only in loadPreview, and released then set to null by
     * hide or before loadPreview builds a replacement.
     */
    private var player: ExoPlayer? = null
    /**
     * URL handed to the player by the last loadPreview; onChannelFocused compares it with the
     * focused channel to skip a reload, and hide resets it to null.
     */
    private var loadedUrl: String? = null
    /**
     * Bound to the main looper, so loadRunnable and the player and view calls it triggers run on
     * the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var pendingLoadJob: Job? = null
    // Kanal, der nach dem Debounce geladen wird
    private var pendingChannel: Channel? = null
    // Benutzer-Schalter fuer die Vorschau
    @JvmField var previewEnabled: Boolean = settings.prefs.getBoolean(
        settings.keyChannelPreviewUserToggle,
        false
    )

    /**
     * Every rejecting branch calls hide(false), so a focus that does not qualify also removes the
     * preview of the previous channel and sets the pane to GONE.
     */
    fun onChannelFocused(channel: Channel?) {
        val settingsOn = settings.isChannelPreviewEnabled()
        val allowed = isPreviewAllowed.invoke() as Boolean
        // All three must hold: the settings switch, the user toggle previewEnabled and the
        // callback's answer; if any is false nothing is scheduled.
        if (!settingsOn || !previewEnabled || !allowed) {
            if (SupportLogger.isActive()) SupportLogger.log(
                'D',
                "DASH_DEBUG_PREVIEW",
                "[onChannelFocused] skip: settingsOn=$settingsOn userEnabled=$previewEnabled allowed=$allowed"
            )
            hide(false)
            return
        }
        if (channel != null) {
            val url = channel.url
            // An empty URL or either marker value skips this block and reaches the hide at the
            // end, e.g. focusing a row whose url is "RADAR_HEADER" hides the preview.
            if (url.isNotEmpty() && url != "RADAR_HEADER" && url != "PLACEHOLDER") {
                // Nur LIVE-Kanaele bekommen eine Vorschau
                val type = channel.manifestType
                if (type in listOf("smb", "webdav", "local", "vod", "vod_stalker", "series", "series_stalker")) {
                    if (SupportLogger.isActive()) SupportLogger.log(
                        'D',
                        "DASH_DEBUG_PREVIEW",
                        "[onChannelFocused] skip VOD: ${channel.name} type=$type"
                    )
                    hide(false)
                    return
                }
                if (channel.forceL1) {
                    if (SupportLogger.isActive()) SupportLogger.log(
                        'D',
                        "DASH_DEBUG_PREVIEW",
                        "[onChannelFocused] skip L1: ${channel.name} forceL1=true"
                    )
                    hide(false)
                    return
                }
                // DEDUP: dieselbe URL laeuft schon sichtbar → nichts neu laden
                if (url == loadedUrl && binding.paneChannelPreview.visibility == View.VISIBLE) {
                    if (SupportLogger.isActive()) SupportLogger.log(
                        'D',
                        "DASH_DEBUG_PREVIEW",
                        "[onChannelFocused] noop (same URL already loaded): ${channel.name}"
                    )
                    handler.removeCallbacks(loadRunnable)
                    pendingLoadJob?.cancel()
                    pendingLoadJob = null
                    pendingChannel = null
                    return
                }
                if (SupportLogger.isActive()) SupportLogger.log(
                    'D',
                    "DASH_DEBUG_PREVIEW",
                    "[onChannelFocused] schedule load: ${channel.name} drm=${channel.drmLicenseType} mt=$type"
                )
                // Vorigen Job sofort abbrechen
                pendingLoadJob?.cancel()
                // Each focus replaces pendingChannel and restarts the 400 ms timer, so only the
                // last channel focused within that window loads. Example: scrolling through five
                // channels 100 ms apart loads only the fifth, 400 ms after it gets focus.
                pendingLoadJob = null
                pendingChannel = channel
                handler.removeCallbacks(loadRunnable)
                handler.postDelayed(loadRunnable, 400L) // User-Debounce
                return
            }
        }
        if (SupportLogger.isActive()) {
            SupportLogger.log(
                'D',
                "DASH_DEBUG_PREVIEW",
                "[onChannelFocused] hide: channel=${channel?.name} url='${channel?.url}'"
            )
        }
        hide(false)
    }

    /**
     * This runs on the main looper. After hide() pendingChannel is null, so a runnable that is
     * already queued loads nothing. Stalker URLs must be resolved before playback, so they go
     * through an async job (PreviewLoadJob); other URLs load directly.
     */
    private val loadRunnable = Runnable {
        // pendingChannel is read when the runnable fires, not when it was posted, so it uses the
        // latest scheduled channel.
        pendingChannel?.let { channel ->
            if (listOf("stalker_live://", "stalker_catchup://", "stalker_vod://", "stalker_series_ep://").any { channel.url.startsWith(it) }) {
                pendingLoadJob?.cancel()
                // Runs on Dispatchers.IO in the lifecycle scope, so the job also ends when that
                // lifecycle is destroyed.
                pendingLoadJob = lifecycleScope.launch(Dispatchers.IO) { PreviewLoadJob(this@PreviewPlayerController, channel).run() }
            } else {
                loadPreview(channel)
            }
        }
    }

    /**
     * Stoppt Preview und gibt Ressourcen frei.
     * keepLayout=true → Pane wird INVISIBLE, sofern sie sichtbar war
     * keepLayout=false → Pane wird GONE
     */
    fun hide(keepLayout: Boolean) {
        // Timer and job are cancelled before the player is released, so no queued load can create
        // a player after the preview was hidden.
        handler.removeCallbacks(loadRunnable)
        pendingLoadJob?.cancel()
        pendingLoadJob = null
        pendingChannel = null
        loadedUrl = null
        // Player vor dem Ausblenden der Pane freigeben
        val wasVisible = binding.paneChannelPreview.visibility == View.VISIBLE
        player?.release()
        player = null

        binding.paneChannelPreview.visibility = if (keepLayout && wasVisible) View.INVISIBLE else View.GONE

        if (SupportLogger.isActive()) {
            val visLabel = if (keepLayout && wasVisible) "INVISIBLE" else "GONE"
            SupportLogger.log(
                'D',
                "DASH_DEBUG_PREVIEW",
                "[hide] keepLayout=$keepLayout wasVisible=$wasVisible → $visLabel"
            )
        }
    }

    /**
     * End of the async Stalker resolve (PreviewLoadJob, main thread): loads the preview with the
     * resolved channel; a failed resolve (null) hides the preview.
     */
    fun finalizePreviewURL(channel: Channel, resolved: Channel?) {
        // A failed resolve is handled like a rejected focus: preview hidden, pane GONE.
        if (resolved == null) {
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PREVIEW", "[loadPreview] Stalker-Resolve ohne Ergebnis: ${channel.name}")
            hide(false)
            return
        }
        loadPreview(resolved)
    }

    /**
     * Builds a fresh player for channel and shows the pane; called by loadRunnable for direct URLs
     * and by finalizePreviewURL for resolved Stalker channels. The settings switch and callback
     * are checked again because either may have changed during the debounce or the resolve.
     */
    fun loadPreview(channel: Channel) {
        // Erneute Pruefung nach dem Debounce
        if (!settings.isChannelPreviewEnabled() || !(isPreviewAllowed.invoke() as Boolean)) {
            if (SupportLogger.isActive()) SupportLogger.log(
                'D',
                "DASH_DEBUG_PREVIEW",
                "[loadPreviewResolved] late-skip (settings off / not allowed): ${channel.name}"
            )
            hide(false)
            return
        }
        if (SupportLogger.isActive()) SupportLogger.log(
            'D',
            "DASH_DEBUG_PREVIEW",
            "[loadPreview] START name='${channel.name}' url='${channel.url.take(80)}…' drm=${channel.drmLicenseType}"
        )
        val dataSourceFactory = try {
            PlayerSettingsFactory.create(
                context, channel, null
            )
        } catch (ex: Throwable) {
            if (SupportLogger.isActive()) SupportLogger.log(
                'W',
                "DASH_DEBUG_PREVIEW",
                "[loadPreview] SmartProxyHandler.createDataSourceFactory failed: ${ex.message}"
            )
            hide(false)
            return
        }
        val mediaSourceFactory = DefaultMediaSourceFactory(context)
            .setDataSourceFactory(dataSourceFactory)

        // DRM: globale DrmSettings haben Vorrang vor dem Typ des Kanals.
        val type = channel.drmLicenseType?.lowercase() ?: ""
        // Precedence example: a non-blank global ClearKey JSON gives "clearkey" whatever the
        // channel says; otherwise a non-blank license or Widevine URL gives "widevine"; only with
        // none set does the channel's own type apply, lowercased, or an empty string when it has
        // none.
        val licenseUrl = DrmSettings.licenseUrl
        val clearKeyJson = DrmSettings.clearKeyJson
        val widevineLicenseUrl = DrmSettings.widevineLicenseUrl
        val effectiveType = when {
            !clearKeyJson.isNullOrBlank() -> "clearkey"
            !licenseUrl.isNullOrBlank() || !widevineLicenseUrl.isNullOrBlank() -> "widevine"
            else -> type
        }
        // Matched with contains, so any type including "clearkey" qualifies; for every other type
        // this method leaves the factory's DRM provider as it was.
        if (effectiveType.contains("clearkey")) {
            val drmCallback = ClearKeyDrmCallback(channel)
            val drmSessionManager = DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                .setMultiSession(true)
                .build(drmCallback)
            mediaSourceFactory.setDrmSessionManagerProvider(
                DrmSessionManagerProvider { drmSessionManager }
            )
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PREVIEW", "[loadPreview] ClearKey-DrmSessionManager gesetzt fuer ${channel.name}")
        }

        // Vorhandenen Player freigeben und neu laden
        val existing = player
        // An old player is released and loadPreview starts over; the second pass finds player
        // null, repeats the checks, builds new factories and continues past this block, so the
        // factories of the first pass are dropped.
        if (existing != null) {
            existing.release()
            player = null
            loadPreview(channel)
            return
        }

        // Audio-Track deaktivieren — der Ton des Hauptstreams bleibt unangetastet
        val trackSelector = DefaultTrackSelector(context)
        // With the audio track type disabled no audio track is selected; together with volume 0
        // and handleAudioFocus false below, the main stream's sound is not touched.
        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true)
                .build()
        )
        player = ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .setTrackSelector(trackSelector)
            .setReleaseTimeoutMs(500L)
            .build().apply {
                // false turns off audio focus handling, so this player neither requests focus nor
                // reacts to losing it.
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                        .setUsage(C.USAGE_MEDIA)
                        .build(),
                    false
                )
                volume = 0f
                videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                playWhenReady = true
                repeatMode = Player.REPEAT_MODE_OFF
            }

        if (SupportLogger.isActive()) SupportLogger.log(
            'D',
            "DASH_DEBUG_PREVIEW",
            "[loadPreview] Player erstellt — AudioTrack disabled, handleAudioFocus=false, volume=0 (Hauptstream-Ton bleibt unangetastet)"
        )

        // The listener only logs; a playback error leaves the pane and player as they are.
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (SupportLogger.isActive()) {
                    val stateName = when (state) {
                        Player.STATE_IDLE -> "IDLE"
                        Player.STATE_BUFFERING -> "BUFFERING"
                        Player.STATE_READY -> "READY"
                        Player.STATE_ENDED -> "ENDED"
                        else -> "UNKNOWN($state)"
                    }
                    SupportLogger.log(
                        'D',
                        "DASH_DEBUG_PREVIEW",
                        "[PreviewPlayer] onPlaybackStateChanged: $stateName"
                    )
                }
            }

            override fun onPlayerError(error: androidx.media3.common.PlaybackException) {
                if (SupportLogger.isActive()) SupportLogger.log(
                    'E',
                    "DASH_DEBUG_PREVIEW",
                    "[PreviewPlayer] onPlayerError: ${error.errorCodeName} - ${error.message}"
                )
            }
        })

        // Reattached only when the view holds a different player; the controller UI is turned off
        // so no playback controls appear.
        if (binding.previewPlayerView.player !== player) {
            binding.previewPlayerView.player = player
            binding.previewPlayerView.useController = false
        }
        // PlayerView sichtbar machen
        binding.previewPlayerView.visibility = View.VISIBLE
        // Set before prepare so a later focus on the same URL hits the dedup branch in
        // onChannelFocused.
        loadedUrl = channel.url
        player?.let {
            it.playWhenReady = true
            // Created from the same factory, so the data source and any ClearKey manager set above
            // apply to this item.
            it.setMediaSource(mediaSourceFactory.createMediaSource(MediaItem.fromUri(channel.url)))
            it.prepare()
        }
        if (SupportLogger.isActive()) SupportLogger.log(
            'D',
            "DASH_DEBUG_PREVIEW",
            "[loadPreview] prepare() called for ${channel.name}"
        )

        binding.paneChannelPreview.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Loest die Abspiel-URL eines Stalker-Kanals auf; bei Fehlschlag wird der
         * Token einmal erneuert und die Aufloesung wiederholt.
         */
        internal suspend fun resolveStalker(self: PreviewPlayerController, channel: Channel): Channel? {
            // Returns a copy of channel with a playable URL and headers, or null when the playlist
            // is missing or no URL resolves; a database exception is logged and treated like a
            // missing playlist.
            val playlist = try {
                self.database.favoriteDao().getById(channel.playlistId)
            } catch (ex: Throwable) {
                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PREVIEW", "[resolveStalker] DB-Lookup failed: ${ex.message}")
                null
            } ?: run {
                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PREVIEW", "[resolveStalker] Playlist ${channel.playlistId} nicht gefunden")
                return null
            }

            // When the first resolve gives null, the portal URL is resolved from the playlist's
            // portal URL and MAC, the token is refreshed once and resolvePlayUrl is tried again;
            // null from the portal lookup or the retry ends with null.
            val realUrl = PlayUrlResolver.resolvePlayUrl(
                channel, playlist,
                DialogUtils.httpClient()
            ) ?: run {
                // A null MAC becomes an empty one.
                val mac = playlist.mac ?: ""
                val portalUrl = StalkerPortal.resolvePortalUrl(
                    playlist.portalUrl, mac
                ) ?: return null
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PREVIEW", "[resolveStalker] Retry: Token refresh + erneuter resolvePlayUrl")
                StalkerPortal.refreshToken(portalUrl, mac)
                PlayUrlResolver.resolvePlayUrl(
                    channel, playlist,
                    DialogUtils.httpClient()
                )
            } ?: return null

            // Headers are Key=Value pairs joined by "|". The channel's customHeaders are kept only
            // when non-empty and containing "User-Agent"; otherwise they are replaced whole, e.g.
            // "Referer=x" becomes the User-Agent and Cookie pair built here.
            val headerOverride = "User-Agent=${StalkerPortal.getUserAgent(playlist.portalUrl)}" +
                "|Cookie=mac=${playlist.mac ?: ""}; stb_lang=en; timezone=Europe/Amsterdam;"
            val mergedHeaders = channel.customHeaders?.takeIf { it.isNotEmpty() && it.contains("User-Agent") }
                ?: headerOverride

            // The focused channel is left untouched; the result differs only in url and
            // customHeaders.
            return channel.copy(
                url = realUrl,
                customHeaders = mergedHeaders
            )
        }

    }
}
