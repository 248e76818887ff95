/*
 * Applies the backup's sections in a fixed order: settings through the repository, key bindings,
 * the listed SharedPreferences files, then playlists with their channel rows, skipping any section
 * whose key is absent. The first playlist written, updated or inserted, becomes the selection
 * handed to onSuccess. Any throwable from any step lands in the catch, which logs when
 * SupportLogger is active and reports the message through reportFailure; writes already committed
 * by earlier steps stay in place.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.drasatix.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Restore side of buildBackupJson: writes a validated backup (see BackupImportTask) back into the
 * settings, the key bindings, the exported SharedPreferences files and the database. Runs on the
 * IO dispatcher; success and failure are reported on Main.
 *
 * A playlist whose URL and type match a stored playlist updates that playlist; any other is added
 * as a new one. Channel changes (modifiedChannels) are written to the playlist's channel rows with
 * the same URL, so they only take effect for channels that are already stored.
 */
internal suspend fun FileBrowserHelper.importSanitized(json: JSONObject, onSuccess: (PlaylistConfig) -> Unit) {
    try {
        json.optJSONObject("settings")?.let { repository.importSettings(it) }

        json.optJSONObject("key_bindings")?.let { kb ->
            val editor = context.getSharedPreferences("key_bindings", Context.MODE_PRIVATE).edit()
            // A leading "binding_" is cut from each key, so "binding_up" is stored as "up";
            // optString stores every value as text, whatever its JSON type.
            kb.keys().forEach { key -> editor.putString(key.removePrefix("binding_"), kb.optString(key)) }
            // commit writes synchronously, so the values are saved before the bindings are
            // reloaded.
            editor.commit()
            KeyBindings.getBindings(context).reload()
        }

        // The same files exportPrefs and the audio_sync export read. JSON numbers come back as
        // Integer, Long or Double: offsets are stored as Long (as exported), Doubles as Float.
        for (prefName in listOf(
            "series_tracking",
            "epg_channel_names",
            "recordings_prefs",
            "dash_prefs",
            "audio_sync_offsets",
            "audio_sync_persist_flags",
            "stalker_portal_configs",
            "search_history"
        )) {
            // A section missing from the backup leaves its file untouched; the editor is not
            // cleared, so keys absent from the backup keep their stored values.
            val obj = json.optJSONObject(prefName) ?: continue
            val editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit()
            // Example: 250 in audio_sync_offsets parses as Int and is stored as Long 250,
            // elsewhere as Int; 1.5 is stored as Float 1.5. Nested objects, arrays and JSON null
            // match no branch and are dropped.
            obj.keys().forEach { key ->
                when (val v = obj.get(key)) {
                    is Boolean -> editor.putBoolean(key, v)
                    is Int -> if (prefName == "audio_sync_offsets") editor.putLong(key, v.toLong()) else editor.putInt(key, v)
                    is Long -> editor.putLong(key, v)
                    is Double -> editor.putFloat(key, v.toFloat())
                    is String -> editor.putString(key, v)
                    else -> Unit
                }
            }
            editor.commit()
        }

        // Stays null when there is no playlists array or no readable entry, and PlaylistConfig
        // then gets null.
        var firstPlaylistId: Long? = null
        json.optJSONArray("playlists")?.let { playlists ->
            val dao = database.playlistDao()
            // Read once before the loop, so a playlist inserted by an earlier entry is not in this
            // list for later entries.
            val stored = dao.getAllPlaylists()
            for (i in 0 until playlists.length()) {
                val p = playlists.optJSONObject(i) ?: continue
                val url = p.optString("url", "")
                val type = p.optInt("type", 0)
                // URL and type must both match; the same URL with another type counts as a new
                // playlist.
                val existing = stored.firstOrNull { it.url == url && it.type == type }
                // A new playlist is built with id 0 and takes the id that insert returns; missing
                // or empty strings become null, and numbers and flags fall back to the defaults
                // shown.
                val entity = PlaylistEntity(
                    existing?.id ?: 0L,
                    p.optString("name", ""),
                    url,
                    type,
                    p.optString("username", "").ifEmpty { null },
                    p.optString("password", "").ifEmpty { null },
                    p.optString("epgUrl", "").ifEmpty { null },
                    p.optInt("epgSyncIntervalHours", 0),
                    p.optBoolean("epgSyncIntervalUserSet", false),
                    p.optInt("epgOffsetHours", 0),
                    p.optBoolean("isEpgFromM3u", false),
                    p.optBoolean("userDeletedEpgUrl", false),
                    p.optDouble("playlistSyncIntervalHours", 0.0).toFloat(),
                    System.currentTimeMillis(),
                    p.optBoolean("isCombined", false),
                    p.optBoolean("isEpgCombined", false),
                    p.optString("allowedKidsGroups", "").ifEmpty { null },
                    p.optString("categoryFilter", "").ifEmpty { null },
                    p.optBoolean("includeLive", true),
                    p.optBoolean("includeVod", true),
                    p.optString("vpnProfileId", "").ifEmpty { null },
                    p.optString("hiddenGroups", "").ifEmpty { null },
                    p.optBoolean("preferM3uLogos", false),
                    p.optBoolean("useProviderEpg", false)
                )
                val playlistId = if (existing != null) {
                    dao.update(entity)
                    existing.id
                } else {
                    dao.insert(entity)
                }
                // The first entry that reaches this point sets it, whether it was updated or
                // inserted.
                if (firstPlaylistId == null) firstPlaylistId = playlistId

                // Without modifiedChannels only the channel step is skipped; the playlist itself
                // is already written.
                val channels = p.optJSONArray("modifiedChannels") ?: continue
                val db = database.openHelper.writableDatabase
                for (j in 0 until channels.length()) {
                    val ch = channels.optJSONObject(j) ?: continue
                    val chUrl = ch.optString("url", "")
                    // An entry without a URL is skipped rather than matched against rows with an
                    // empty URL.
                    if (chUrl.isEmpty()) continue
                    // Every listed column is overwritten: an absent boolean writes 0, an absent
                    // time 0 and an absent string NULL, so fields left out of the entry clear the
                    // stored value.
                    db.execSQL(
                        "UPDATE channels SET isHidden = ?, isFavorite = ?, lastPlayedMs = ?, " +
                            "savedPositionMs = ?, totalDurationMs = ?, customEpgId = ?, " +
                            "selectedAudioTrack = ?, selectedVideoTrack = ?, customName = ?, " +
                            "customLogoUrl = ? WHERE playlistId = ? AND url = ?",
                        arrayOf<Any?>(
                            if (ch.optBoolean("isHidden", false)) 1 else 0,
                            if (ch.optBoolean("isFavorite", false)) 1 else 0,
                            ch.optLong("lastPlayedMs", 0L),
                            ch.optLong("savedPositionMs", 0L),
                            ch.optLong("totalDurationMs", 0L),
                            if (ch.has("customEpgId")) ch.optString("customEpgId") else null,
                            if (ch.has("selectedAudioTrack")) ch.optString("selectedAudioTrack") else null,
                            if (ch.has("selectedVideoTrack")) ch.optString("selectedVideoTrack") else null,
                            if (ch.has("customName")) ch.optString("customName") else null,
                            if (ch.has("customLogoUrl")) ch.optString("customLogoUrl") else null,
                            playlistId,
                            chUrl
                        )
                    )
                }
            }
        }

        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_BACKUP", "BackupManager: Backup wiederhergestellt")
        }
        val selected = PlaylistConfig(firstPlaylistId, false)
        // The toast and onSuccess run on Main only after all writes above have finished.
        withContext(Dispatchers.Main) {
            ToastUtils.showToast(context, context.getString(R.string.backup_restore_success))
            onSuccess(selected)
        }
    } catch (e: Throwable) {
        if (SupportLogger.isActive()) {
            SupportLogger.log('E', "DASH_DEBUG_BACKUP", "BackupManager: Fehler beim Wiederherstellen\n" + Log.getStackTraceString(e))
        }
        // Throwable is caught, so errors are reported too; the text falls back to toString when
        // there is no localized message.
        withContext(Dispatchers.Main) {
            reportFailure(ErrorResult(e.localizedMessage ?: e.toString()))
        }
    }
}
