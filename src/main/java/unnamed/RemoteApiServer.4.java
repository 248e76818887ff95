package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import com.drasatix.player.database.AppDatabase;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.Response.Status;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// ─── NanoHTTPD Server ─────────────────────────────────────────────────────────

public final class RemoteApiServer extends NanoHTTPD {

    /** Optionaler Callback, der nach einem Profil-Update aufgerufen wird. */
    public MainActionCallback profileRepository;
    public final Context context;
    public final String logTag;
    public final AppSettings settingsStore;
    public final AppDatabase database;
    /**
     * UI listeners are posted through this handler instead of being called directly on the request
     * thread.
     */
    public final Handler mainHandler;

    /** GET /api/scheduled-recordings — geplante Aufnahmen. */
    public final Response getScheduledRecordings() {
        // If there is no scheduler instance, the endpoint returns an empty item list instead of an
        // error.
        try {
            RecordingScheduler scheduler = RecordingScheduler.instance;
            if (scheduler == null) {
                return newFixedLengthResponse(Status.OK, "application/json", "{\"items\":[]}");
            }
            Iterable tasks = CollectionUtils3.sortedWith(scheduler.tasks.values(), new SortComparator(22));
            JSONArray arr = new JSONArray();
            for (RecordingTask t : (Iterable<RecordingTask>) tasks) {
                JSONObject o = new JSONObject();
                o.put("id", t.taskId);
                o.put("title", t.title);
                o.put("channelId", t.channel.id);
                Channel ch = t.channel;

                // A channel's customName takes precedence over its own name whenever it is set.
                String channelName = ch.customName;
                if (channelName == null) channelName = ch.name;
                o.put("channelName", channelName);
                o.put("startTimeMs", t.startTimeMs);
                o.put("isActive", t.isActive);
                arr.put(o);
            }
            JSONObject root = new JSONObject();
            root.put("items", arr);
            return newFixedLengthResponse(Status.OK, "application/json", root.toString());
        } catch (Exception e) {
            if (SupportLogger.INSTANCE.isActive()) {
                String message = LogText.concat("[Remote] GET /api/scheduled-recordings: ", e.getMessage());
                String trace = LogText.concat("\n", Log.getStackTraceString(e));
                LogText.logWithTrace(message, trace == null ? "" : trace, 'E', logTag);
            }
            // JSONObject.quote escapes the message so the error body stays valid JSON. A null
            // message becomes "unknown".
            return ResponseFactory.concatResponse("{\"error\":",
                    JSONObject.quote(e.getMessage() != null ? e.getMessage() : "unknown"), "}",
                    Status.INTERNAL_ERROR, "application/json");
        }
    }

    /** Setzt oder entfernt den customName einer bestehenden Aufnahme. */
    public final Response renameRecording(final IHTTPSession session) {
        try {
            final String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);
            final long id = json.getLong("id");
            String raw = StringUtils2.trim(json.optString("customName", "")).toString();
            // The limit applies to the trimmed name, so 256 characters with surrounding spaces are
            // still accepted.
            if (raw.length() > 256) {
                return newFixedLengthResponse(Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"customName too long\"}");
            }
            // An empty or whitespace-only name becomes null, which clears the custom name. The
            // response then sends customName as JSON null.
            final String newName = raw.length() == 0 ? null : raw;
            // runBlocking holds the request thread until the rename task finishes, so the UI
            // refresh and the reply come after the write.
            CoroutineRunner.runBlocking(IoDispatcher.io, new RenameRecordingTask(this, id, newName, null));
            refreshUi();
            if (SupportLogger.INSTANCE.isActive()) {
                SupportLogger.INSTANCE.log('D', logTag, "[Remote] Aufnahme " + id + " umbenannt -> " + (newName != null ? newName : "(Original)"));
            }
            JSONObject resp = new JSONObject();
            resp.put("success", true);
            resp.put("id", id);
            if (newName != null) resp.put("customName", newName);
            else resp.put("customName", JSONObject.NULL);
            return newFixedLengthResponse(Status.OK, "application/json", resp.toString());
        } catch (Exception e) {
            if (SupportLogger.INSTANCE.isActive()) {
                String message = LogText.concat("[Remote] Aufnahme-Rename fehlgeschlagen: ", e.getMessage());
                String trace = LogText.concat("\n", Log.getStackTraceString(e));
                LogText.logWithTrace(message, trace == null ? "" : trace, 'E', logTag);
            }
            return ResponseFactory.concatResponse("{\"error\":",
                    JSONObject.quote(e.getMessage() != null ? e.getMessage() : "unknown"), "}",
                    Status.INTERNAL_ERROR, "application/json");
        }
    }

    /** Setzt die 4-stellige numerische PIN. */
    public final Response setPin(IHTTPSession session) {
        try {
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);
            String pin = json.optString("pin", "");
            if (pin.length() != 4) {
                return newFixedLengthResponse(Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"PIN muss 4-stellig und numerisch sein\"}");
            }
            // Character.isDigit accepts any Unicode decimal digit, so full-width or other
            // non-ASCII digits pass as well. The length check counts UTF-16 chars.
            boolean valid = true;
            for (int i = 0; i < pin.length(); i++) {
                if (!Character.isDigit(pin.charAt(i))) { valid = false; break; }
            }
            if (!valid) {
                return newFixedLengthResponse(Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"PIN muss 4-stellig und numerisch sein\"}");
            }
            AppSettings settings = settingsStore;
            // apply() writes asynchronously, so the success reply can go out before the preference
            // reaches disk.
            settings.prefs.edit().putString(settings.keyKidsModePin, pin).apply();
            return newFixedLengthResponse(Status.OK, "application/json", "{\"success\":true}");
        } catch (Exception e) {
            return ResponseFactory.concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Status.INTERNAL_ERROR, "application/json");
        }
    }

    // ── M3U Editor ────────────────────────────────────────────────────────────

    /**
     * Speichert den vom Editor gesendeten Zustand einer Playlist
     * (Diff- oder Legacy-Format).
     */
    public final Response saveM3uEditor(IHTTPSession session) {
        // Every runBlocking here waits for its IO task, so the counters in the reply are final by
        // the time it is built.
        try {
            String body = readRequestBody(session);
            JSONObject payload = new JSONObject(body);
            long playlistId = payload.getLong("playlistId");

            ProfileStore editor = createEditor(session);
            String editorFormat;

            String playlistIdStr = String.valueOf(playlistId);
            Iterable channels = (List) CoroutineRunner.runBlocking(IoDispatcher.io, new LoadPlaylistChannelsTask(playlistId, null, this));
            // Capacity is derived from the loaded channel count, or 10 if the size is unknown, and
            // never goes below 16.
            int capacity = MapCapacity.forExpectedSize(CollectionSizes.sizeOrDefault(channels, 10));
            Map channelsById = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (Object ch : channels) channelsById.put(((Channel) ch).id, ch);

            // Snapshot origGroups BEFORE any mutation:
            // key=group name, value=list of existing channels in that group
            LinkedHashMap origGroups = new LinkedHashMap<>();
            {
                // Channels that share a group value, null included, go into one list in first-seen
                // order. This gives the save task the stored layout to compare edits against.
                for (Object ch : channels) {
                    String originalKey = ((Channel) ch).group;
                    Object list = origGroups.get(originalKey);
                    if (list == null) {
                        list = new ArrayList<>();
                        origGroups.put(originalKey, list);
                    }
                    ((List) list).add(ch);
                }
            }

            // ── Format detection ────────────────────────────────────────────
            // Diff format: "groups" key absent, empty, or groups[0] has no "channels" array
            boolean isDiff;
            // Only groups[0] is inspected. An absent key, an empty array, or a first group without
            // "channels" means diff. A "groups" value that exists but is not an array leaves
            // isDiff false and takes the legacy path.
            if (payload.has("groups")) {
                isDiff = false;
                JSONArray groups = payload.optJSONArray("groups");
                if (groups != null && (groups.length() == 0 || !groups.getJSONObject(0).has("channels"))) {
                    isDiff = true;
                }
            } else {
                isDiff = true;
            }

            // ── Stats für Rückrufmeldung ──────────────────────────────────────
            MutableInt channelCount = new MutableInt(0);
            MutableInt renamedGroups = new MutableInt(0);
            MutableInt deletedGroups = new MutableInt(0);
            MutableInt deletedChannels = new MutableInt(0);

            // The task fills in the MutableInt counters, and they are read only after runBlocking
            // returns.
            CoroutineRunner.runBlocking(IoDispatcher.io, new SaveM3uEditsTask(isDiff, payload, editor, playlistIdStr,
                    renamedGroups, this, origGroups, playlistId, deletedGroups, channelsById, deletedChannels,
                    channelCount, null));

            if (isDiff) {
                editorFormat = "diff";
            } else {
                editorFormat = "legacy";
            }

            if (SupportLogger.INSTANCE.isActive()) {
                SupportLogger.INSTANCE.log('D', logTag,
                        "[Remote] M3U Editor (" + editorFormat + "): profile=" + editor.profileId
                                + " \u2013 " + channelCount.element + " Channels, "
                                + renamedGroups.element + " Groups renamed, "
                                + deletedGroups.element + " Groups deleted, "
                                + deletedChannels.element + " Channels deleted"
                                + " (Live-M3U unangetastet)");
            }

            // Listener 2 is queued before the refresh and listener 5 after it. Both run later on
            // the main looper, not inside this request.
            mainHandler.post(new ListenerNotifier(this, 2));
            scheduleRefresh();
            mainHandler.post(new ListenerNotifier(this, 5));

            return newFixedLengthResponse(Status.OK, "application/json",
                    "{\"success\":true"
                            + ",\"count\":" + channelCount.element
                            + ",\"renamedGroups\":" + renamedGroups.element
                            + ",\"deletedGroups\":" + deletedGroups.element
                            + ",\"deletedChannels\":" + deletedChannels.element
                            + ",\"profileId\":" + editor.profileId
                            + ",\"format\":\"" + editorFormat + "\"}"
            );
        } catch (Exception e) {
            if (SupportLogger.INSTANCE.isActive()) {
                String message = LogText.concat("[Remote] M3U-Editor save failed: ", e.getMessage());
                String trace = LogText.concat("\n", Log.getStackTraceString(e));
                LogText.logWithTrace(message, trace == null ? "" : trace, 'E', logTag);
            }
            return ResponseFactory.concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Status.INTERNAL_ERROR, "application/json");
        }
    }

    // ── Playlist Reorder ──────────────────────────────────────────────────────

    /**
     * Speichert die Playlist-Reihenfolge aus dem {@code order}-Array und
     * löst danach über {@link #mainHandler} einen Refresh aus.
     *
     * Body: {@code { "order": ["url1", "url2", ...] }}
     */
    public final Response reorderPlaylists(IHTTPSession session) {
        try {
            JSONObject payload = parseJsonBody(session);
            JSONArray orderArray = payload.optJSONArray("order");
            if (orderArray == null) {
                if (SupportLogger.INSTANCE.isActive()) {
                    SupportLogger.INSTANCE.log('W', logTag, "[Remote] handleReorderPlaylists: kein 'order'-Array im Body");
                }
                return newFixedLengthResponse(Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"missing 'order' array\",\"success\":false}");
            }
            // Entries are read by index in array order, and that order is exactly what
            // savePlaylistSortOrder receives.
            IntSpan indices = MathUtils2.until(0, orderArray.length());
            List<String> orderedUrls = new ArrayList<>(CollectionSizes.sizeOrDefault(indices, 10));
            Iterator iterator = indices.iterator();
            while (((IntSpanIterator) iterator).hasMore) {
                String url = orderArray.getString(((IntSpanIterator) iterator).nextInt());
                orderedUrls.add(url);
            }

            // Only the first five URLs are written to the log.
            if (SupportLogger.INSTANCE.isActive()) {
                SupportLogger.INSTANCE.log('D', logTag, "[Remote] handleReorderPlaylists: " + orderedUrls.size()
                        + " Eintr\u00E4ge \u2192 " + CollectionUtils3.joinToString(CollectionUtils3.take(orderedUrls, 5), null, null, null, null, 63)
                        + "...");
            }

            settingsStore.savePlaylistSortOrder(orderedUrls);
            // The listener is posted only after the new order has been saved.
            mainHandler.post(new ListenerNotifier(this, 6));

            return newFixedLengthResponse(Status.OK, "application/json",
                    "{\"success\":true}");
        } catch (Exception e) {
            if (SupportLogger.INSTANCE.isActive()) {
                String message = LogText.concat("[Remote] handleReorderPlaylists Fehler: ", e.getMessage());
                String trace = LogText.concat("\n", Log.getStackTraceString(e));
                LogText.logWithTrace(message, trace == null ? "" : trace, 'E', logTag);
            }
            String message = e.getMessage();
            // Double quotes in the message are replaced with apostrophes so they cannot end the
            // JSON string early.
            return ResponseFactory.concatResponse("{\"error\":\"",
                    message != null ? StringMatcher.replace(message, "\"", "'", false) : null, "\"}",
                    Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final Response setCustomLogo(IHTTPSession session) {
        try {
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);
            long channelId = json.getLong("channelId");
            String raw = StringUtils2.trim(json.optString("customLogoUrl", "")).toString();
            // Whitespace-only input counts as empty and removes the logo, skipping the source
            // check.
            String customLogoUrl = raw.length() == 0 ? null : raw;

            // Leerer Wert entfernt das Logo, sonst muss Quelle gültig sein.
            if (customLogoUrl != null && !LogoManager.isAllowedSource(customLogoUrl)) {
                return newFixedLengthResponse(Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"invalid logo url/path\"}");
            }
            // The profile comes from the session, so the write can target a profile that is not
            // the active one.
            ProfileStore editor = createEditor(session);
            CoroutineRunner.runBlocking(IoDispatcher.io, new SetCustomLogoTask(channelId, null, editor, this, customLogoUrl));
            if (SupportLogger.INSTANCE.isActive()) {
                SupportLogger.INSTANCE.log('D', logTag,
                        "[Remote] Custom-Logo gesetzt: channelId=" + channelId
                                + " -> " + (customLogoUrl != null ? customLogoUrl : "(removed)")
                                + " (profile=" + editor.profileId + ")");
            }
            // UI nur aktualisieren, wenn das geschriebene Profil aktiv ist.
            if (editor.isActiveProfile()) {
                scheduleRefresh();
            }
            long savedChannelId = channelId;
            // Double quotes in the URL are backslash-escaped to keep the JSON string intact. A
            // removed logo is sent as a bare null.
            String savedLogoUrl = customLogoUrl != null ? "\"" + StringMatcher.replace(customLogoUrl, "\"", "\\\"", false) + "\"" : null;
            String jsonString = "{\"success\":true,\"channelId\":" + savedChannelId + ",\"customLogoUrl\":";
            String str = savedLogoUrl;
            if (str == null) {
                str = "null";
            }
            return newFixedLengthResponse(Status.OK, "application/json", jsonString + str + "}");
        } catch (Exception e) {
            if (SupportLogger.INSTANCE.isActive()) {
                String message = LogText.concat("[Remote] Custom-Logo setzen fehlgeschlagen: ", e.getMessage());
                String trace = LogText.concat("\n", Log.getStackTraceString(e));
                LogText.logWithTrace(message, trace == null ? "" : trace, 'E', logTag);
            }
            return ResponseFactory.concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Status.INTERNAL_ERROR, "application/json");
        }
    }

    // ── Reset-Endpoint ─────────────────────────────────────────────────────────

    /**
     * Setzt Kanalnamen auf Originalwerte zurück.
     * Optional nur für eine bestimmte Playlist (playlistId > 0) oder alle (playlistId fehlt/≤ 0).
     *
     * Body: {"playlistId": 12345} → nur diese Playlist
     *   oder {} → alle Playlists zurücksetzen.
     *
     * Danach wird ein Refresh angestoßen.
     */
    public final Response resetNames(IHTTPSession session) {
        try {
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);
            // optLong falls back to -1 when playlistId is missing or not numeric. Any value of 0
            // or below resets every playlist.
            long playlistId = json.optLong("playlistId", -1L);
            CoroutineRunner.runBlocking(IoDispatcher.io, new ResetNamesTask(playlistId, null, this));
            if (SupportLogger.INSTANCE.isActive()) {
                SupportLogger.INSTANCE.log('D', logTag,
                        "[Remote] Namen zur\u00fcckgesetzt (playlistId="
                                + String.valueOf(playlistId > 0L ? (Object) Long.valueOf(playlistId) : "ALLE") + ")");
            }
            scheduleRefresh();
            return newFixedLengthResponse(Status.OK, "application/json", "{\"success\":true}");
        } catch (Exception e) {
            if (SupportLogger.INSTANCE.isActive()) {
                LogText.logWithMessage("[Remote] Namen-Reset fehlgeschlagen: ", e.getMessage(), 'E', logTag);
            }
            return ResponseFactory.concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Status.INTERNAL_ERROR, "application/json");
        }
    }

    // ── Profile ────────────────────────────────────────────────────────────────

    /** /api/profiles/{id} — aktualisiert ein Profil. */
    public final Response updateProfile(String uri, IHTTPSession session) {
        try {
            // The id is everything after "/api/profiles/". A non-numeric tail returns 400 before
            // the body is read.
            Long id = IntParser.parseLongOrNull(StringUtils2.substringAfter(uri, "/api/profiles/"));
            if (id == null) return newFixedLengthResponse(Status.BAD_REQUEST, "application/json",
                    "{\"error\":\"ung\u00fcltige id\"}");
            JSONObject payload = parseJsonBody(session);
            {
                long profileId = id.longValue();
                CoroutineRunner.runBlocking(IoDispatcher.io, new UpdateProfileTask(this, profileId, payload, null));

            }
            MainActionCallback repo = this.profileRepository;
            // The callback runs directly on the request thread, not through mainHandler, and only
            // after the update task has finished.
            if (repo != null) repo.invoke();
            return newFixedLengthResponse(Status.OK, "application/json", "{\"status\":\"ok\"}");
        } catch (Throwable t) {
            // Because Throwable is caught, errors as well as exceptions become a 500 JSON reply.
            if (SupportLogger.INSTANCE.isActive()) {
                String message = LogText.concat("[Remote] handleUpdateProfile Fehler: ", t.getMessage());
                String trace = LogText.concat("\n", Log.getStackTraceString(t));
                SupportLogger.INSTANCE.log('E', logTag, message + (trace == null ? "" : trace));
            }
            return ResponseFactory.concatResponse("{\"error\":\"", t.getMessage(), "\"}",
                    Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final void refreshUi() {
        // Listener 4 is queued on the main looper, so callers return before the UI updates.
        mainHandler.post(new ListenerNotifier(this, 4));
    }

    // ── Series Rules ───────────────────────────────────────────────────────────
    /** PUT /api/series-rules/{id} — bestehende Regel ersetzen. */
    public final Response updateSeriesRule(String uri, IHTTPSession session) {
        try {
            // Format-validierter Pfadparameter: muss reine Zahl sein.
            String idStr = StringUtils2.substringBefore(StringUtils2.substringAfter(uri, "/api/series-rules/"), '/');
            // Anything after the next slash is dropped first, so "/api/series-rules/7/x" yields 7.
            // Up to 19 digits pass the regex, but a value above Long.MAX_VALUE, such as
            // 9999999999999999999, makes parseLong throw and ends in the 500 branch.
            if (!new RegexPattern("^[0-9]{1,19}$").matches(idStr)) {
                return newFixedLengthResponse(Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"invalid id\"}");
            }
            long id = Long.parseLong(idStr);
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);
            CoroutineRunner.runBlocking(IoDispatcher.io, new UpdateSeriesRuleTask(this, id, json, null));
            refreshUi();
            JSONObject resp = new JSONObject();
            resp.put("success", true);
            resp.put("id", id);
            return newFixedLengthResponse(Status.OK, "application/json", resp.toString());
        } catch (Exception e) {
            if (SupportLogger.INSTANCE.isActive()) {
                String message = LogText.concat("[Remote] PUT /api/series-rules: ", e.getMessage());
                String trace = LogText.concat("\n", Log.getStackTraceString(e));
                SupportLogger.INSTANCE.log('E', logTag, message + (trace == null ? "" : trace));
            }
            return ResponseFactory.concatResponse("{\"error\":",
                    JSONObject.quote(e.getMessage() != null ? e.getMessage() : "unknown"), "}",
                    Status.INTERNAL_ERROR, "application/json");
        }
    }

    // ── Support Logs ────────────────────────────────────────────────────────────
    /** Sucht eine Support-Log-Datei über alle bekannten Speicherorte (Priorität: Downloads > App-External-Downloads > Filesdir/support_logs). */
    public final File findFile(String name) {
        File[] files = new File[3];
        // öffentliches Download-Verzeichnis
        files[0] = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        // App-eigenes Downloads-Verzeichnis
        files[1] = new File(this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        // interne App-Files
        files[2] = new File(new File(this.context.getFilesDir(), "support_logs"), name);
        // Locations are checked in array order and the first existing file wins. If none exists,
        // the result is null.
        Iterator iterator = ArrayUtils.asList(files).iterator();
        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    // ── VPN-Profile ─────────────────────────────────────────────────────────────

    public final Response createProfile(IHTTPSession session) {
        // This only rewrites an existing VPN profile. A blank id returns 400, an unknown id
        // returns 404, and nothing new is created.
        try {
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);
            String id;
            String raw = StringUtils2.trim(json.optString("id", "")).toString();
            if (raw.length() == 0) {
                return newFixedLengthResponse(Status.BAD_REQUEST, "application/json", "{\"error\":\"Profil-ID fehlt\"}");
            }
            id = raw;

            VpnProfileStore store = new VpnProfileStore(this.context);
            VpnProfile existing = store.loadProfile(id);
            if (existing == null) {
                return newFixedLengthResponse(Status.NOT_FOUND, "application/json", "{\"error\":\"Profil nicht gefunden\"}");
            }
            VpnProfile profile = existing;

            // Leere Felder übernehmen die bisherigen Werte.
            String name = StringUtils2.trim(json.optString("name", "")).toString();
            // Blank name or config fields keep the stored values, so a request can change just one
            // of them.
            if (name.length() == 0) name = profile.name;
            String wg = StringUtils2.trim(json.optString("wgQuickConfig", "")).toString();
            if (wg.length() == 0) wg = profile.wgQuickConfig;

            // WG-Konfiguration vor dem Speichern prüfen.
            boolean valid = !StringUtils2.isBlank(wg) && AndroidUtils.parseWireGuardConfig(wg) != null;
            // Validation runs before deleteProfile, so a rejected config leaves the stored profile
            // untouched.
            if (!valid) {
                return newFixedLengthResponse(Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"Ung\u00fcltige wg-quick Konfiguration\"}");
            }

            // Altes Profil löschen und neu importieren.
            store.deleteProfile(id);
            // createdAt is copied from the old profile so the delete-and-import keeps the original
            // creation time.
            long createdAt = profile.createdAt;
            JSONArray arr = new JSONArray();
            JSONObject o = new JSONObject();
            o.put("id", id);
            o.put("name", name);
            o.put("wgQuickConfig", wg);
            o.put("createdAt", createdAt);
            arr.put(o);
            store.importProfiles(arr);
            return newFixedLengthResponse(Status.OK, "application/json", "{\"success\":true}");
        } catch (Exception e) {
            return ResponseFactory.concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Status.INTERNAL_ERROR, "application/json");
        }
    }

    // ── Dashboard HTML ────────────────────────────────────────────────────────
    public final Response serveDashboard() {
        try {
            InputStream is = this.context.getAssets().open("remote_dashboard.html");
            // The asset is decoded as UTF-8 and sent whole as a fixed-length response.
            String html = DialogUtils.readText(
                    new BufferedReader(new InputStreamReader(is, CharsetConstants.UTF_8), 8192));
            return newFixedLengthResponse(Status.OK, "text/html", html);
        } catch (Exception e) {
            if (SupportLogger.INSTANCE.isActive()) {
                SupportLogger.INSTANCE.log('E', logTag, LogText.concat("[Remote] Dashboard laden fehlgeschlagen: ", e.getMessage()));
            }
            return newFixedLengthResponse(Status.INTERNAL_ERROR, "text/html", "<h1>Fehler beim Laden</h1>");
        }
    }

    /**
     * The target profile is taken from getSessionValue, so it can differ from the active profile.
     */
    public final ProfileStore createEditor(IHTTPSession session) {
        return new ProfileStore(context, getSessionValue(session));
    }
}
