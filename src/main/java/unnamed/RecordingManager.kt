/*
 * Records channel streams to .ts files, either at once or after a delay on the main looper, and
 * persists the task list so scheduled entries survive a restart. startRecording rejects DRM
 * streams and missing storage permission, then stores a RecordingTask in tasks. A coroutine then
 * resolves stalker_ links, splits URL and headers in probeStream, starts a native recording
 * handle, polls it each second and registers a non-empty output file. Changes to tasks are
 * followed by saveTasksToPrefs, and tasksToJson writes tasks plus pendingTasks, the saved entries
 * whose channel was not found yet. Construction publishes instance and restores saved tasks;
 * stopAll cancels active tasks, then the scope.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import com.drasatix.player.MainActivity
import com.drasatix.player.database.AppDatabase
import com.drasatix.player.playback.NativeFFmpeg
import com.drasatix.player.playback.RecordingService
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class RecordingManager(@JvmField internal val activity: MainActivity) {

    companion object {
        @JvmField @Volatile var instance: RecordingManager? = null

        /**
         * Präzise DRM-Erkennung für die Aufnahme-Sperre.
         *
         * Sperrt nur echtes, aktives DRM:
         *   1. drmLicenseType enthält clearkey/widevine/playready, ODER
         *   2. drmLicenseUrl ist gesetzt (jeder Lizenzserver-Typ), ODER
         *   3. customHeaders enthält DRM-Keys (license_type / license_key / clearkey / widevine)
         */
        @JvmStatic
        fun isDrmProtected(channel: Channel): Boolean {
            // A missing type becomes an empty string, so the contains checks below simply fail;
            // e.g. "com.widevine.alpha" lowercased contains "widevine" and blocks the recording.
            val type         = channel.drmLicenseType?.lowercase() ?: ""
            val licenseUrl   = channel.drmLicenseUrl
            val headers      = (channel.customHeaders ?: "").lowercase()

            // Eindeutiger DRM-Typ gesetzt?
            if (type.contains("clearkey") || type.contains("widevine") || type.contains("playready")) return true

            // Echte License-Server-URL gesetzt (nicht-leer)?
            if (!licenseUrl.isNullOrBlank()) return true

            // customHeaders enthält klare DRM-Key-Felder?
            if (headers.contains("license_type") || headers.contains("license_key") ||
                headers.contains("clearkey")      || headers.contains("widevine")) return true

            // Reached only when all three checks fail, e.g. a null type, a blank license URL and
            // headers like {"Referer":"x"}.
            return false
        }
    }

    /**
     * Keyed by task id and holding both scheduled entries (isActive=false) and running ones
     * (isActive=true); a concurrent map because coroutines on Dispatchers.IO and other callers
     * read and write it.
     */
    @JvmField val tasks = ConcurrentHashMap<String, RecordingTask>()
    /**
     * The "saved_tasks" key in this preferences file holds the JSON array built by tasksToJson.
     */
    internal val prefs: SharedPreferences = activity.getSharedPreferences("recordings_prefs", Context.MODE_PRIVATE)
    /**
     * Saved task objects whose channel could not be found yet, kept in raw JSON so tasksToJson
     * writes them back unchanged and a later retry can restore them.
     */
    internal val pendingTasks = ConcurrentHashMap<String, JSONObject>()
    /**
     * SupervisorJob keeps one failing recording coroutine from cancelling the others; IO suits the
     * database and file work done in these coroutines.
     */
    @JvmField internal val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("RecordingManager"))
    /**
     * Serializes only the asynchronous saves in saveTasksToPrefs so their commits do not
     * interleave; the synchronous path does not take it.
     */
    internal val mutex = Mutex()

    init {
        // Assigned before the restore is launched, so code running during or after
        // loadTasksFromPrefs can reach this manager through instance.
        instance = this
        // Gespeicherte Tasks beim Start wiederherstellen
        scope.launch { loadTasksFromPrefs() }
    }

    /**
     * Extrahiert den User-Agent aus den customHeaders (JSON).
     * customHeaders kann ein JSON-Objekt sein, z.B.:
     *   { "User-Agent": "ExoPlayer/2.x", "Referer": "..." }
     * Gibt null zurück wenn kein User-Agent-Feld vorhanden.
     */
    private fun extractUserAgent(channel: Channel): String? {
        // Null or blank headers give null, and startRecording then adds no User-Agent header.
        val headers = channel.customHeaders ?: return null
        if (headers.isBlank()) return null
        try {
            val json = JSONObject(headers)
            // Header names match case-insensitively; if several keys match, the first in iteration
            // order wins, and getString turns non-string values into text.
            val key = json.keys().asSequence().firstOrNull { k ->
                k.equals("User-Agent", ignoreCase = true)
            }
            return key?.let { json.getString(it) }
        } catch (_: Exception) {
            // Fallback: Pipe-Format  "User-Agent=ExoPlayer/2.x|Referer=..."
            return headers.split('|', '\n', '&')
                .mapNotNull { pair ->
                    val parts = pair.split('=', limit = 2)
                    // Reached when the headers are not JSON. Example: "Referer=a|user-agent=VLC/3"
                    // splits into two pairs, the second matches and "VLC/3" is returned. limit = 2
                    // keeps any further '=' inside the value, and pieces without '=' are dropped.
                    if (parts.size == 2 && parts[0].trim().equals("User-Agent", ignoreCase = true))
                        parts[1].trim() else null
                }.firstOrNull()
        }
    }

    /**
     * Löst einen stalker_-Link zur echten HTTP-URL auf und gibt den Sender mit dieser URL zurück.
     * Andere Sender werden unverändert zurückgegeben.
     * Wirft Exception("STREAM_RESOLVE_ERROR"), wenn keine gültige HTTP-URL ermittelt werden kann.
     */
    private suspend fun resolveStalkerLink(channel: Channel): Channel {
        // Only URLs with the stalker_ prefix need resolving; any other channel is returned as the
        // same instance.
        if (!channel.url.startsWith("stalker_")) return channel
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PVR",
            "[Manager] [Stalker] Löse Stream-Link auf (scheme='${channel.url.substringBefore("://", "(kein ://)")}')…")

        // The channel's playlist is passed to PlayUrlResolver together with the channel. Without
        // it the method throws, and the catch in startRecording ends that recording.
        val playlist = AppDatabase.getInstance(activity)
            .playlistDao().getById(channel.playlistId) ?: run {
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_PVR", "[Manager] [Stalker] ❌ Keine Playlist zu playlistId=${channel.playlistId}")
            throw Exception("STREAM_RESOLVE_ERROR")
        }

        // A fresh client for each resolve, with 15 s connect and read timeouts, bounds how long a
        // stalled server can hold the recording coroutine.
        val client = OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)
            .build()

        // Resolver exceptions are logged and turned into null, so they take the same failure path
        // as an unusable result.
        val link = try {
            PlayUrlResolver.resolvePlayUrl(channel, playlist, client)
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_PVR", "[Manager] [Stalker] ❌ resolvePlayUrl warf: ${e.message}\n${Log.getStackTraceString(e)}")
            null
        }

        // Only non-blank results starting with "http" pass (https included); anything else throws
        // STREAM_RESOLVE_ERROR.
        if (link == null || link.isBlank() || !link.startsWith("http")) {
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_PVR",
                "[Manager] [Stalker] ❌ Link-Auflösung fehlgeschlagen (null=${link == null}, leer=${link.isNullOrBlank()}, kein-http=${link != null && !link.startsWith("http")})")
            throw Exception("STREAM_RESOLVE_ERROR")
        }

        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PVR",
            "[Manager] [Stalker] ✅ Link aufgelöst → echte HTTP-URL (len=${link.length}, spaces=${link.count { it == ' ' }})")
        // copy keeps every other field, so the name, headers and manifest type still apply to
        // probing and file naming.
        return channel.copy(url = link)
    }

    // Zerlegt URL und customHeaders in Basis-URL, Header und ClearKey (kid:key als Hex).
    private fun probeStream(channel: Channel): ProbeResult {
        val parts   = channel.url.split("|", limit = 2)
        val baseUrl = parts[0].trim()

        // LinkedHashMap keeps the headers in insertion order when they are handed to the recorder.
        val headersMap = LinkedHashMap<String, String>()
        var licenseKeyStr: String? = null
        if (!channel.customHeaders.isNullOrBlank()) {
            try {
                val json = JSONObject(channel.customHeaders)
                // JSON headers are tried first: license_key is taken out as the key, the x-kodi,
                // inputstream and manifest_type entries are discarded so they are not sent, and
                // every other entry becomes an HTTP header.
                for (k in json.keys()) {
                    val v = json.getString(k)
                    when {
                        k.equals("license_key", ignoreCase = true) -> licenseKeyStr = v
                        k.startsWith("x-kodi", ignoreCase = true)  -> {}
                        k.startsWith("inputstream", ignoreCase = true) -> {}
                        k.equals("manifest_type", ignoreCase = true) -> {}
                        else -> headersMap[k] = v
                    }
                }
            } catch (e: Exception) {
                // Non-JSON headers are split into key=value pairs on '|', newline or '&' and
                // filtered the same way; pieces without '=' are ignored.
                channel.customHeaders.split("|", "\n", "&").forEach { pair ->
                    val keyValue = pair.split("=", limit = 2)
                    if (keyValue.size == 2) {
                        val k = keyValue[0].trim(); val v = keyValue[1].trim()
                        when {
                            k.equals("license_key", ignoreCase = true) -> licenseKeyStr = v
                            k.startsWith("x-kodi", ignoreCase = true)  -> {}
                            k.startsWith("inputstream", ignoreCase = true) -> {}
                            k.equals("manifest_type", ignoreCase = true) -> {}
                            else -> headersMap[k] = v
                        }
                    }
                }
            }
        }

        // The URL's option part is searched for license_key only when the headers gave none. Other
        // URL options never become headers; a later license_key pair overwrites an earlier one.
        if (licenseKeyStr == null && parts.size == 2) {
            parts[1].split("&").forEach { pipePair ->
                val keyValue = pipePair.split("=", limit = 2)
                if (keyValue.size == 2 && keyValue[0].trim().equals("license_key", ignoreCase = true)) {
                    licenseKeyStr = keyValue[1].trim()
                }
            }
        }

        // finalKey ends up either the raw key with quotes removed or "kid:key" in lowercase hex
        // built from a JSON key set. It stays null when no key exists or decoding fails.
        var finalKey: String? = null
        if (!licenseKeyStr.isNullOrBlank()) {
            val keyInput = licenseKeyStr!!.trim()
            // Non-JSON input such as "\"aa:bb\"" becomes "aa:bb" after the quotes are stripped;
            // the format is not checked further.
            if (!keyInput.startsWith("{")) {
                finalKey = keyInput.replace("\"", "")
            } else {
                try {
                    // Only the first entry of "keys" is used; any further keys are ignored.
                    val keysArray = JSONObject(keyInput).optJSONArray("keys")
                    if (keysArray != null && keysArray.length() > 0) {
                        val firstKey = keysArray.getJSONObject(0)
                        val idBase64  = firstKey.optString("kid")
                        val keyBase64 = firstKey.optString("k")
                        if (idBase64.isNotBlank() && keyBase64.isNotBlank()) {
                            val flags = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                            val idBytes  = Base64.decode(idBase64,  flags)
                            val keyBytes = Base64.decode(keyBase64, flags)
                            // Each byte becomes two lowercase hex digits, and Formatter prints a
                            // negative Byte unsigned, so -1 gives "ff". A 16-byte kid and a
                            // 16-byte key give 32 + 1 + 32 = 65 characters.
                            finalKey = idBytes.joinToString("") { "%02x".format(it) } + ":" +
                                       keyBytes.joinToString("") { "%02x".format(it) }
                        }
                    }
                } catch (e: IllegalArgumentException) {
                    if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PVR", "[Probe] ClearKey Base64 decode failed: ${e.message}")
                } catch (e: Exception) {
                    if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PVR", "[Probe] ClearKey parse failed: ${e.message}")
                }
            }
        }

        val isDash = baseUrl.endsWith(".mpd", true) ||
                     channel.manifestType == "mpd"
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PVR", "[Probe] ✅ URL: $baseUrl | Key: $finalKey | isDash: $isDash")
        return ProbeResult(baseUrl, finalKey, headersMap, isDash)
    }

    /**
     * Löst den aktuellen EPG-Eintrag für einen Sender zum gegebenen Zeitpunkt auf
     * (Name wie gespeichert, dann kleingeschrieben). Fehlt der Eintrag, wird das EPG
     * des Senders nachgeladen und erneut gesucht.
     */
    internal suspend fun resolveCurrentEpgEntry(
        channel: Channel,
        timeMs: Long
    ): EpgEntry? {
        // Any exception, from the database or from a fetch, makes the method return null instead
        // of throwing.
        return try {
            val db       = AppDatabase.getInstance(activity)
            val dao      = db.channelDao()
            val playlists = db.playlistDao().getAll()
            // The search covers only playlists with an EPG URL or of type STALKER. If there are
            // none, entry stays null even after a fetch, because the second query also needs ids.
            val ids      = playlists
                .filter { !it.epgUrl.isNullOrBlank() || it.type == PlaylistType.STALKER }
                .map { it.id }
            // The key is the first non-blank of customEpgId, epgId and tvgName, else name.
            // Example: epgId "" and tvgName "Das Erste" give "Das Erste", which is retried as "das
            // erste".
            val nameKey  = channel.customEpgId?.takeIf { it.isNotBlank() }
                ?: channel.epgId?.takeIf { it.isNotBlank() }
                ?: channel.tvgName?.takeIf { it.isNotBlank() }
                ?: channel.name

            var entry: EpgEntry? = if (ids.isNotEmpty()) {
                dao.getCurrentEpgEntry(timeMs, nameKey, ids)
                    ?: dao.getCurrentEpgEntry(timeMs, nameKey.lowercase(), ids)
            } else null

            if (entry == null) {
                // EPG des Senders nachladen und erneut suchen
                val playlist = playlists.find { it.id == channel.playlistId }
                // The fetch result counts as a number of entries: the size of the XTREAM result,
                // or the value returned by the STALKER loader; other types and an unknown playlist
                // count as 0.
                val fetched = if (playlist == null) 0 else when (playlist.type) {
                    PlaylistType.XTREAM ->
                        withContext(Dispatchers.IO) {
                            XtreamEpgFetch.fetch(playlist, channel, db)
                        }.size
                    PlaylistType.STALKER ->
                        withContext(NonCancellable + Dispatchers.IO) {
                            loadStalkerEpg(playlist, channel, db)
                        }
                    else -> 0
                }
                // The query is repeated only when something was fetched; zero fetched leaves entry
                // null.
                if (fetched > 0 && ids.isNotEmpty()) {
                    entry = dao.getCurrentEpgEntry(timeMs, nameKey, ids)
                        ?: dao.getCurrentEpgEntry(timeMs, nameKey.lowercase(), ids)
                }
            }
            entry
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PVR", "[Manager] resolveCurrentEpgEntry Fehler: ${e.message}")
            null
        }
    }

    /** Stellt gespeicherte Sendungen aus SharedPreferences wieder her (nach App-Neustart). */
    private suspend fun loadTasksFromPrefs() {
        // No saved key means nothing was ever stored; the method returns without touching
        // pendingTasks.
        val json  = prefs.getString("saved_tasks", null) ?: return
        try {
            val arr = JSONArray(json)
            var anyRestored = false
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                val id  = obj.optString("id", "")
                // Entries without an id are skipped and vanish at the next save, because
                // tasksToJson rebuilds the array only from tasks and pendingTasks.
                if (id.isEmpty()) continue
                // true for active entries and for scheduled entries whose channel was found; false
                // only when findChannel returns null. Active entries are not put into tasks, so
                // they drop out of saved_tasks at the next save.
                val restored = restoreTask(obj)
                when {
                    restored -> {
                        // Erfolgreich wiederhergestellt → aus pendingTasks entfernen
                        pendingTasks.remove(id)
                        anyRestored = true
                    }
                    else -> {
                        // Sender noch nicht in DB — in pendingTasks halten, damit er
                        // in saved_tasks erhalten bleibt und erneut versucht werden kann.
                        pendingTasks[id] = obj
                        if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PVR", "[Manager] ⏳ Geplante Aufnahme '${obj.optString("title")}' " +
                            "— Sender noch nicht in DB, aufbewahrt für Retry")
                    }
                }
            }
            // The synchronous save rewrites saved_tasks from the rebuilt tasks map plus
            // pendingTasks.
            if (anyRestored) saveTasksToPrefs(true)

            // Sicherheits-Retry für noch unaufgelöste Tasks
            if (pendingTasks.isNotEmpty()) {
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PVR", "[Manager] ${pendingTasks.size} geplante Aufnahme(n) noch unaufgelöst " +
                    "— Sicherheits-Retry geplant")
                // One more pass in a new coroutine right after the first. Removing entries while
                // iterating is allowed on ConcurrentHashMap, and whatever is still unresolved
                // stays for retryScheduledRecordings.
                scope.launch {
                    for ((id, obj) in pendingTasks) {
                        if (restoreTask(obj)) pendingTasks.remove(id)
                    }
                    saveTasksToPrefs(true)
                }
            }
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PVR", "[Manager] loadTasksFromPrefs failed: ${e.message}")
        }
    }

    /** Tries again to restore the saved recordings whose channel was not in the database yet. */
    suspend fun retryScheduledRecordings() {
        // Restored entries leave pendingTasks; the rest stay and are written back by the
        // synchronous save.
        for ((id, obj) in pendingTasks) {
            if (restoreTask(obj)) pendingTasks.remove(id)
        }
        saveTasksToPrefs(true)
    }

    // ── Task-Ausführung ––––––––––––––––––––––––––––––––––––––––––––––––––––––

    suspend fun startRecording(
        channel: Channel, title: String, existingTaskId: String?
    ) {
        // ── DRM-Sperre: geschützte Streams niemals aufnehmen ───────────────
        if (isDrmProtected(channel)) {
            withContext(Dispatchers.Main) {
                android.widget.Toast.makeText(
                    activity,
                    "Aufnahme nicht möglich — DRM-geschützter Stream",
                    android.widget.Toast.LENGTH_SHORT
                ).show()
            }
            return
        }

        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PVR", "[Manager] 🚀 START RECORDING: $title")
        withContext(Dispatchers.Main) {
            android.widget.Toast.makeText(activity, "Aufnahme gestartet: $title", android.widget.Toast.LENGTH_SHORT).show()
        }
        // New ids look like "active_42_5000" for channel 42 at 5000 ms. A scheduled start passes
        // its sched_ id, so its entry in tasks is replaced rather than duplicated.
        val taskId = existingTaskId ?: "active_${channel.id}_${System.currentTimeMillis()}"
        // Marked active, with the current time as start and no runnable.
        val task = RecordingTask(taskId, channel, title, true, System.currentTimeMillis(), null, 128)

        // ── Voraus-Check: Ziel ist geteilter externer Speicher, aber die Berechtigung fehlt? ──
        val manualPath = AppSettings(activity).getRecordingTargetPath()
        // Shared storage means "LOCAL_INTERNAL" or an absolute path outside app-specific
        // /Android/data/. On Android 11+ writing there needs all-files access. The check runs
        // before anything is started; only a scheduled entry for this id has to be dropped.
        val needsExtPerm = (manualPath.equals("LOCAL_INTERNAL") ||
                (manualPath.startsWith("/") && !manualPath.contains("/Android/data/"))) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                !android.os.Environment.isExternalStorageManager()
        // Example on Android 11+ without all-files access: the target "/storage/ABCD/rec" aborts
        // here, while "/sdcard/Android/data/x/files" passes.
        if (needsExtPerm) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "RecordingManager", "Aufnahme abgebrochen (pre-launch): MANAGE_EXTERNAL_STORAGE fehlt (Ziel: $manualPath)")
            existingTaskId?.let { tasks.remove(it); saveTasksToPrefs(false) }
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                android.widget.Toast.makeText(activity,
                    "Aufnahme fehlgeschlagen: Berechtigungen fehlen",
                    android.widget.Toast.LENGTH_SHORT).show()
            }
            return
        }

        // Stored and saved before the coroutine starts, so isChannelRecording and toggleRecording
        // see the task at once.
        tasks[taskId] = task
        saveTasksToPrefs(false)

        // ── Foreground-Service starten ─────────────────────────────────────
        RecordingService.start(activity, title)

        // job is kept on the task so cancelTask can cancel this coroutine.
        task.job = scope.launch {
            try {
                // ── UA aus customHeaders extrahieren ──
                val userAgent = extractUserAgent(channel)
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PVR", "[Manager] 🔓 UA für Aufnahme: ${userAgent ?: "(System-Standard)"}")

                // ── Stalker: stalker_-URL zur echten HTTP-URL auflösen ──
                val resolved = resolveStalkerLink(channel)
                val probe = probeStream(resolved)

                // ── Zieldatei: <Basis>/REC/<Sender>_<Titel>_dd.MM.yyyy.ts, wie ArtworkRepository sie
                // listet und deutet; Basis ist Movies (LOCAL_INTERNAL) oder ein absoluter Pfad (USB) ──
                val targetPath = AppSettings(activity).getRecordingTargetPath()
                // An absolute path is treated as USB; any other value, including LOCAL_INTERNAL,
                // writes under the public Movies directory.
                val storageType = if (targetPath.startsWith("/")) "USB" else "LOCAL_INTERNAL"
                val baseDir = if (storageType == "USB") java.io.File(targetPath)
                    else android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MOVIES)
                val outDir = java.io.File(baseDir, "REC")
                outDir.mkdirs()
                // clean turns path separators, characters invalid in file names and underscores
                // into spaces, so the remaining underscores only separate channel, title and date.
                // Example: "News_24: Live" becomes "News 24  Live".
                fun clean(text: String?) = (text ?: "").replace(Regex("[\\\\/:*?\"<>|_]"), " ").trim()
                // Locale.ROOT keeps the digits ASCII whatever the device locale is.
                val date = java.text.SimpleDateFormat("dd.MM.yyyy", java.util.Locale.ROOT).format(java.util.Date())
                // An empty channel name falls back to "REC", an empty title to "-".
                val stem = "${clean(resolved.name).ifEmpty { "REC" }}_${clean(title).ifEmpty { "-" }}"
                var outFile = java.io.File(outDir, "${stem}_$date.ts")
                var n = 2
                // A clash inserts a counter before the date: if "A_B_<date>.ts" exists, "A_B
                // (2)_<date>.ts" is tried, then (3), and so on.
                while (outFile.exists()) outFile = java.io.File(outDir, "$stem (${n++})_$date.ts")

                @Suppress("UNCHECKED_CAST")
                val headers = LinkedHashMap(probe.customHeaders as Map<String, String>)
                // The extracted agent is added only when no header name matches
                // case-insensitively, so no duplicate with different casing is sent.
                if (userAgent != null && headers.keys.none { it.equals("User-Agent", ignoreCase = true) }) {
                    headers["User-Agent"] = userAgent
                }
                // Taken before the native start. It is stored in the session, used for the log
                // dump window from 500 ms earlier, and passed to registerRecording.
                val recordingStartMs = System.currentTimeMillis()
                // mode 1 = DASH manifest, 0 = plain HTTP/HLS stream
                val handle = NativeFFmpeg.INSTANCE.startRecord(
                    if (probe.isDash) 1 else 0, probe.finalUrl, outFile.absolutePath,
                    resolved.name, title, "best", headers, false
                )
                // -1 means the native start failed; the throw goes to the catch, and finally
                // removes the task and may stop the service.
                if (handle == -1L) throw Exception("FFMPEG_START_FAILED")
                val session = FfmpegSession(handle, recordingStartMs)

                task.ffmpegSession = session
                // Covers a stop that arrived before ffmpegSession was set, when cancelTask had no
                // handle to cancel yet.
                if (task.isUserStopped) NativeFFmpeg.INSTANCE.cancelRecord(handle)

                // ── Fortschritt: pollt die native Session jede Sekunde bis zum Ende ──
                try {
                    // The byte count is read only for the log; the loop ends once the native
                    // session reports completion.
                    while (!NativeFFmpeg.INSTANCE.isCompleted(handle)) {
                        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PVR_FFMPEG",
                            "[Manager] Session $handle: ${NativeFFmpeg.INSTANCE.getBytesWritten(handle)} Bytes")
                        kotlinx.coroutines.delay(1_000L)
                    }
                } catch (c: kotlinx.coroutines.CancellationException) {
                    // A user stop ends the recording normally; it is still registered below.
                    if (!task.isUserStopped) throw c
                }
                // Exit codes 0 and 255 skip the log dump; any other code dumps the session's log.
                val exitCode = NativeFFmpeg.INSTANCE.waitForCompletion(handle)
                if (exitCode != 0 && exitCode != 255) {
                    FfmpegLogDump.dumpFfmpegLogs(handle, recordingStartMs - 500, "rc=$exitCode")
                }
                // Only a non-empty file is registered; a missing or empty file gets no entry.
                if (outFile.exists() && outFile.length() > 0L) {
                    // The stored path prefixes the absolute path with "USB:" or "LOCAL:" according
                    // to the storage type.
                    val dbPath = (if (storageType == "USB") "USB:" else "LOCAL:") + outFile.absolutePath
                    // After a user stop this coroutine's job is already cancelled, so registration
                    // needs NonCancellable to run its suspending calls.
                    withContext(NonCancellable) {
                        registerRecording(resolved, recordingStartMs, storageType, outFile.absolutePath, title, dbPath)
                    }
                }
            } catch (e: Exception) {
                if (SupportLogger.isActive()) SupportLogger.log('E', "RecordingManager", "Fehler: ${e.message}")
            } finally {
                // Runs on success, failure and cancellation: the task leaves tasks (a no-op after
                // cancelTask removed it), the list is saved, and the service stops if nothing else
                // is active.
                task.isActive = false
                tasks.remove(taskId)
                saveTasksToPrefs(false)
                stopServiceIfIdle()
            }
        }
    }

    /**
     * Plant eine Aufnahme, die nach [delayMs] auf dem Main-Looper gestartet wird.
     */
    fun scheduleRecording(channel: Channel, title: String, startMs: Long, delayMs: Long, existingTaskId: String?) {
        // This method does not suspend, so the toast is posted to the main looper instead of
        // switching context.
        if (isDrmProtected(channel)) {
            Handler(Looper.getMainLooper()).post {
                android.widget.Toast.makeText(activity, "Aufnahme nicht möglich — DRM-geschützter Stream", android.widget.Toast.LENGTH_SHORT).show()
            }
            return
        }
        // Default ids look like "sched_7_90000" for channel 7 starting at 90000 ms.
        val taskId = existingTaskId ?: "sched_${channel.id}_$startMs"
        val handler = Handler(Looper.getMainLooper())
        // When the delay elapses, startRecording runs with the same id, so the active task
        // replaces this scheduled entry.
        val runnable = Runnable {
            scope.launch { startRecording(channel, title, taskId) }
        }
        // Kept inactive together with the runnable, so cancelTask can take the callback off the
        // main looper.
        tasks[taskId] = RecordingTask(taskId, channel, title, false, startMs, runnable, 0)
        saveTasksToPrefs(false)
        // The delay counts in uptime, and a posted callback is lost when the process dies; the
        // persisted entry is what restoreTask uses to schedule it again.
        handler.postDelayed(runnable, delayMs)
    }

    /** Stoppt eine laufende Aufnahme des Senders oder startet eine neue. */
    suspend fun toggleRecording(channel: Channel, title: String) {
        if (isDrmProtected(channel)) {
            withContext(Dispatchers.Main) {
                android.widget.Toast.makeText(
                    activity,
                    "Aufnahme nicht möglich — DRM-geschützter Stream",
                    android.widget.Toast.LENGTH_SHORT
                ).show()
            }
            return
        }
        // Only an active task counts as running; a scheduled entry for the same channel does not
        // stop a new recording from starting.
        val running = tasks.values.firstOrNull { it.channel.id == channel.id && it.isActive }
        if (running != null) {
            cancelTask(running.taskId)
            return
        }
        startRecording(channel, title, null)
    }

    // ── Public API ––––––––––––––––––––––––––––––––––––––––––––––––––––––––––

    fun stopServiceIfIdle() {
        // Scheduled entries alone do not keep the service running; only an active task does.
        if (tasks.values.none { it.isActive }) {
            RecordingService.stop(activity)
        }
    }

    /** Stellt einen gespeicherten Task wieder her. Bei aktiven Tasks (isActive=true) wird KEINE
     *  automatische Aufnahme gestartet. Geplante Tasks werden neu eingeplant oder, wenn die
     *  Startzeit vorbei ist, sofort gestartet. Gibt false zurück, wenn der Sender nicht gefunden wird. */
    suspend fun restoreTask(obj: JSONObject): Boolean {
        // getString throws when "id" is missing; loadTasksFromPrefs passes only objects with a
        // non-empty id.
        val taskId  = obj.getString("id")
        val title   = obj.optString("title", "")
        val isActive = obj.optBoolean("isActive", false)
        // A missing start time reads as 0, which lies in the past and leads to an immediate start.
        val startMs  = obj.optLong("startTimeMs", 0)

        if (isActive) {
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PVR", "[Manager] 🛡️ Aktive Aufnahme beim Start gefunden ($title) — NICHT automatisch restart")
            // Reported as restored but not added to tasks, so the entry disappears from
            // saved_tasks at the next save.
            return true
        }

        val channel = findChannel(obj)
            ?: return false

        val nowMs = System.currentTimeMillis()
        val taskDelay = startMs - nowMs

        // Example: a start 60000 ms ahead is scheduled with delay 60000; a start 5000 ms ago gives
        // -5000 and records now.
        if (taskDelay > 0) {
            withContext(Dispatchers.Main) {
                scheduleRecording(channel, title, startMs, taskDelay, taskId)
            }
        } else {
            // Start vorbei — aufnehmen.
            withContext(Dispatchers.Main) {
                // The saved id is passed on, so the persisted scheduled entry is replaced by the
                // active one.
                startRecording(channel, title, taskId)
            }
        }
        return true
    }

    suspend fun findChannel(obj: JSONObject): Channel? {
        val db  = AppDatabase.getInstance(activity)
        val dao = db.channelDao()

        // A missing channelId reads as -1; any value of 0 or below skips the direct lookup.
        val channelId = obj.optLong("channelId", -1L)
        if (channelId > 0) {
            // Direkter Lookup über die Sender-ID
            val channel = dao.getChannelById(channelId)
            if (channel != null) return channel
        }

        // Fallback: Lookup über die URL, danach über die URL ohne #dash_pid-Suffix
        val channelUrl = obj.optString("channelUrl", "")
        if (channelUrl.isEmpty()) return null

        return dao.findChannelByUrl(channelUrl)
            ?: dao.findChannelByUrlLike(channelUrl, "${channelUrl.substringBefore("#dash_pid=")}#dash_pid=%")
    }

    /**
     * True only for an active task on that channel, not for a scheduled one.
     */
    fun isChannelRecording(channelId: Long): Boolean =
        tasks.values.any { it.channel.id == channelId && it.isActive }

    fun cancelTask(taskId: String) {
        // Removed first, so a second cancel for the same id only logs; the recording coroutine's
        // finally later removes it again without effect.
        val task = tasks.remove(taskId) ?: run {
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PVR", "[Manager] cancelTask: kein Task mit id='$taskId' (bereits beendet?)")
            return
        }
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PVR", "[Manager] 🛑 cancelTask: '${task.title}' (id='$taskId', aktiv=${task.isActive})")

        if (task.isActive) {
            // Set before the job is cancelled, so the cancellation catch in the recording loop
            // treats the stop as a normal end and the file is still registered.
            task.isUserStopped = true
            // Cancelling the job interrupts the one-second delay in the polling loop; the native
            // session is then told to stop as well.
            task.job?.cancel()
            task.proxy?.stop()

            // Laufende FFmpeg-Session beenden
            task.ffmpegSession?.let {
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PVR", "[Manager] Erzwungener Stop für FFmpeg-Prozess (ID: ${it.id})")
                NativeFFmpeg.INSTANCE.cancelRecord(it.id)
            }

            android.os.Handler(android.os.Looper.getMainLooper()).post {
                android.widget.Toast.makeText(activity, "Aufnahme gestoppt oder übersprungten", android.widget.Toast.LENGTH_SHORT).show()
            }
        } else {
            // Geplanten Start abbrechen
            task.runnable?.let { android.os.Handler(android.os.Looper.getMainLooper()).removeCallbacks(it) }

            android.os.Handler(android.os.Looper.getMainLooper()).post {
                android.widget.Toast.makeText(activity, "Geplante Aufnahme entfernt", android.widget.Toast.LENGTH_SHORT).show()
            }
        }

        // Synchronous commit, so the removal is stored before the method returns.
        saveTasksToPrefs(true)
        stopServiceIfIdle()
    }

    fun hasOverlappingTask(channelId: Long, startMs: Long, endMs: Long, title: String?): Boolean {
        // True when an active recording on the channel has the same trimmed title
        // (case-insensitive) or started within [startMs − 30 s, endMs]. Example: startMs 100000
        // and endMs 200000 match a task started at 75000 but not one at 65000.
        return tasks.values.any { task ->
            task.channel.id == channelId && task.isActive && (
                (!title.isNullOrBlank() && task.title.trim().equals(title.trim(), ignoreCase = true)) ||
                (startMs > 0 && endMs > startMs && startMs - 30_000L <= task.startTimeMs && task.startTimeMs <= endMs)
            )
        }
    }

    fun stopAll() {
        // Nur aktive Aufnahmen stoppen; geplante Tasks bleiben in 'tasks'
        // und damit in 'saved_tasks' erhalten.
        val activeTaskIds = tasks.values.filter { it.isActive }.map { it.taskId }

        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PVR", "[Manager] 🛑 Shutdown: stoppe ${activeTaskIds.size} aktive Aufnahme(n), behalte ${tasks.values.count { !it.isActive }} geplante")

        activeTaskIds.forEach { cancelTask(it) }

        // After this, a scheduled runnable that fires launches on the cancelled scope, so its
        // recording never starts; exceptions from cancel are ignored.
        try { scope.cancel() } catch (_: Exception) {}
    }

    // ── Persistenz –––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––

    fun saveTasksToPrefs(sync: Boolean) {
        // The sync path commits on the caller's thread without the mutex.
        if (sync) {
            try {
                prefs.edit().putString("saved_tasks", tasksToJson().toString()).commit()
            } catch (e: Exception) {
                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PVR", "[Manager] saveTasksToPrefs(sync) failed: ${e.message}")
            }
            return
        }
        // The async path builds the JSON only when the coroutine runs under the mutex, so it
        // writes the map as it is then, not as it was at the call.
        scope.launch {
            mutex.withLock {
                prefs.edit().putString("saved_tasks", tasksToJson().toString()).commit()
            }
        }
    }

    /**
     * Both channelUrl and channelId are written so findChannel can fall back to the URL when the
     * id no longer resolves.
     */
    fun tasksToJson(): JSONArray {
        val arr = JSONArray()
        for (task in tasks.values) {
            arr.put(JSONObject().apply {
                put("id",         task.taskId)
                put("channelUrl", task.channel.url)
                put("channelId",  task.channel.id)
                put("title",      task.title)
                put("isActive",   task.isActive)
                put("startTimeMs", task.startTimeMs)
            })
        }
        // Ausstehende (unaufgelöste) Tasks erhalten, damit sie später erneut versucht werden
        for (obj in pendingTasks.values) {
            // Pending objects are written exactly as loaded, including fields this method does not
            // produce.
            arr.put(obj)
        }
        return arr
    }
}
