/*
 * Finishes startup by restoring the last live TV channel or firing the auto-play callback, then
 * deciding whether the resume step is suppressed, then handing playlist state to the view model.
 * Suppression comes from a static migration flag and a preference flag, and both are consumed
 * here, so a suppression lasts for one startup only. When the step is not suppressed, a stored
 * recording with an id, a name and a file path starts RecordingInfoLoader on the IO dispatcher
 * without waiting for it. It then selects a playlist and calls onLoadGroups, or shows the empty
 * state when there are none.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Startup-Abschluss: letzten Live-TV-Kanal wiederherstellen oder Auto-Play auslösen,
 * Resume-Dialog prüfen und Playlists laden.
 */
suspend fun startupResumeContinuation(
    lastLiveTvChannel: Ref<Channel?>,
    owner: PrewarmManager,
    onAutoPlaySet: () -> Unit,
    lastVodUrl: String,
    vodSavedPos: LongRef,
    vodSeriesName: Ref<String?>,
    vodChannelFromDb: Channel?,
    playlists: List<PlaylistEntity>,
    onLoadGroups: () -> Unit
    ) {
                // Letzten Live-TV-Kanal ohne Auto-Play laden
                val liveChannel = lastLiveTvChannel.element
                // A remembered channel is selected in its group and prepared with autoPlay off, so
                // onAutoPlaySet runs only when no channel was remembered.
                if (liveChannel != null) {
                    owner.activity.onChannelSelected(liveChannel.group)
                    owner.playerController.playWithDefaults(liveChannel, autoPlay = false)
                } else {
                    onAutoPlaySet()
                }

                // ── Resume-Dialog Suppress-Check (Profile-Switch, one-shot) ──────────────────
                // Statisches Flag oder gespeichertes Pref-Flag; das Pref-Flag wird dabei entfernt.
                val resumeSuppressed = AppSettings.migrationRunning.getAndSet(false)
                val suppressPrefs = owner.settingsStore.prefs
                val suppressKey = owner.settingsStore.keySuppressNextResumeDialog
                val appSuppressed = suppressPrefs.getBoolean(suppressKey, false)
                if (appSuppressed) {
                    // commit writes synchronously, so the one-shot key is already gone before
                    // anything below runs; the key is only removed when it was true.
                    suppressPrefs.edit().remove(suppressKey).commit()
                }
                val suppressDialog = resumeSuppressed || appSuppressed
                val shouldSuppressDialog = suppressDialog
                if (shouldSuppressDialog) {
                    if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG", "[Startup] Resume-Dialog unterdrückt (Profile-Switch one-shot)")
                }
                // lastVodUrl, vodSavedPos, vodChannelFromDb, vodSeriesName werden hier nicht weiter verwendet.
                val vodPos = vodSavedPos.element
                val vodSeries = vodSeriesName.element

                if (!shouldSuppressDialog) {
                    // Aufnahme-Position laden
                    // Legacy: Wert kann noch als Int gespeichert sein → als Long zurückschreiben.
                    val rpId: Long = try {
                        owner.settingsStore.prefs.getLong(owner.settingsStore.keyLastRecordingId, -1L)
                    } catch (e: ClassCastException) {
                        // The Int default -1 becomes -1L, so a missing key still fails the rpId >
                        // 0 check below.
                        val legacyInt = owner.settingsStore.prefs
                            .getInt(owner.settingsStore.keyLastRecordingId, -1)
                            .toLong()
                        owner.settingsStore.prefs.edit()
                            .putLong(owner.settingsStore.keyLastRecordingId, legacyInt)
                            .apply()
                        if (DebugLog.isActive()) DebugLog.log('W', "DASH_DEBUG_SETTINGS",
                            "[Settings][self-heal] KEY_LAST_RECORDING_ID war als Int abgelegt — korrigiert auf Long=$legacyInt")
                        legacyInt
                    }
                    val rpName = owner.settingsStore.prefs
                        .getString(owner.settingsStore.keyLastRecordingName, null)
                    val rpFile = owner.settingsStore.prefs
                        .getString(owner.settingsStore.keyLastRecordingFilepath, null)
                    if (rpId > 0 && rpName != null && rpName.isNotEmpty() && rpFile != null && rpFile.isNotEmpty()) {
                        // The load is launched on owner.scope, so this function returns without
                        // waiting for the recording info.
                        owner.scope.launch(Dispatchers.IO) {
                            RecordingInfoLoader(owner, rpId).run()
                        }
                    }
                }
                // The count and the list refresh happen before the empty check, so the view model
                // also sees an empty list.
                owner.playlistViewModel.playlistCount = playlists.size
                owner.playlistViewModel.refreshPlaylistsList()

                if (playlists.isEmpty()) {
                    owner.player.showEmpty(7, false)
                    owner.player2.clearPreBuffer()
                } else {
                    // Example: a selected id of 5 with playlists [2, 3] picks 2 and stores it as
                    // the new selection, while a matching id keeps its playlist.
                    val target = playlists.find { it.id == owner.playlistViewModel.selectedPlaylistId } ?: playlists.first()
                    owner.playlistViewModel.selectedPlaylistId = target.id
                    onLoadGroups()
                }
}
