package unnamed;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import com.drasatix.player.database.AppDatabase;

import fi.iki.elonen.NanoHTTPD;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

public final class RemoteApiServer extends NanoHTTPD {
    public final Context context;
    public final String logTag;
    public final SettingsStore settingsStore;
    public final AppDatabase database;
    public final Handler mainHandler;
    public final ConcurrentHashMap activeSessions;

    // ── Device-Logs (Support-Log) ────────────────────────────────────────
    // Exportiert das Support-Protokoll und liefert die erzeugte Datei als Download.
    public final Response exportSupportLog() {
        Response result;
        try {
            // ── 1) Sicherstellen, dass das Support-Protokoll aktiv ist ──
            if (!SupportLogger.recording) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', logTag, "[Remote] Support-Log-Download abgelehnt -- Schalter ist aus");
                }
                result = NanoHTTPD.newFixedLengthResponse(
                        Response.Status.FORBIDDEN,
                        "application/json",
                        "{\"error\":\"Support-Protokoll ist nicht aktiviert. Bitte zuerst in der App unter Geraete-Info einschalten.\",\"code\":\"SUPPORT_LOG_DISABLED\"}"
                );
            } else {
                // ── 2) Geräte-Hash aus der Android-ID ──
                String deviceHash;
                try {
                    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (androidId == null) {
                        androidId = "UNKNOWN_DEVICE";
                    }
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    byte[] md5 = md.digest(androidId.getBytes(AppCharsets.UTF_8));
                    String hex = ArrayExtensions.joinToString(md5, new ResultMapper(7));
                    deviceHash = hex.substring(0, 8).toUpperCase(Locale.ROOT);
                } catch (Exception e) {
                    deviceHash = "unknown";
                }

                // ── 3) Export durchführen ──
                String appVersion = getAppVersion();
                ExportResult exportRes = SupportLogger.exportLog(context, deviceHash, appVersion);
                if (exportRes instanceof ExportSuccess) {
                    ExportSuccess success = (ExportSuccess) exportRes;
                    File exportedFile = findFile(success.fileName);
                    if (exportedFile == null || !exportedFile.exists()) {
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('E', logTag, "[Remote] Support-Log exportiert, aber Datei nicht auffindbar: " + success.fileName);
                        }
                        result = NanoHTTPD.newFixedLengthResponse(
                                Response.Status.INTERNAL_ERROR,
                                "application/json",
                                "{\"error\":\"Protokoll wurde erzeugt, konnte aber nicht fuer den Download gelesen werden. Es liegt aber unter " + success.directory + ".\"}"
                        );
                    } else {
                        long size = exportedFile.length();
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', logTag, "[Remote] Support-Log exportiert (" + success.lineCount + " Zeilen, " + size + " Bytes, gestreamt)");
                        }
                        result = NanoHTTPD.newFixedLengthResponse(
                                Response.Status.OK,
                                "application/octet-stream",
                                new FileInputStream(exportedFile),
                                size
                        );
                        result.addHeader("Content-Disposition", "attachment; filename=\"" + success.fileName + "\"");
                    }
                } else if (exportRes instanceof ExportError) {
                    ExportError err = (ExportError) exportRes;
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', logTag, "[Remote] Support-Log-Export fehlgeschlagen: " + err.message);
                    }
                    String safe = UrlUtils.replaceChars(err.message, "\"", "'", false);
                    result = NanoHTTPD.newFixedLengthResponse(
                            Response.Status.INTERNAL_ERROR,
                            "application/json",
                            "{\"error\":\"" + safe + "\"}"
                    );
                } else {
                    throw new UnhandledResultException();
                }
            }
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                String logMessage = LogUtils.concat("[Remote] Support-Log-Export Exception: ", e.getMessage());
                String trace = LogUtils.concat("\n", Log.getStackTraceString(e));
                LogUtils.debugConcat(logMessage, trace == null ? "" : trace, 'E', logTag);
            }
            String error = e.getMessage();
            result = HttpHelpers.errorResponse(
                    "{\"error\":\"",
                    error != null ? UrlUtils.replaceChars(error, "\"", "'", false) : null,
                    "\"}",
                    Response.Status.INTERNAL_ERROR,
                    "application/json"
            );
        }
        return result;
    }

    // ── Key Binding setzen ───────────────────────────────────────────────
    public final Response updateKeyBinding(IHTTPSession session) {
        try {
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);
            String key = json.getString("key");
            String action = json.getString("action");

            KeyBindings keyBindings = KeyBindings.INSTANCE.getInstance(context);
            if (KeyBindings.keys.contains(key) && KeyBindings.validActions.contains(action)) {
                keyBindings.prefs.edit().putString(key, action).apply();
                keyBindings.cache.put(key, action);
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', logTag, "[Remote] Key binding geaendert: " + key + " -> " + action);
                }
                scheduleUpdate();
                return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", "{\"success\":true}");
            } else {
                return NanoHTTPD.newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"Ungueltiger Key oder Action\"}");
            }
        } catch (Exception e) {
            return HttpHelpers.errorResponse("{\"error\":\"", e.getMessage(), "\"}", Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    // ── Hilfsfunktionen ──────────────────────────────────────────────────

    // Liefert den zum X-Session Token gespeicherten Wert,
    // sonst die aktive Profil-ID aus den Einstellungen.
    public final long getSessionValue(IHTTPSession session) {
        String token = session.getHeaders().get("x-session");
        if (token == null) token = session.getParms().get("session");
        if (token == null) token = "";
        Long value = (Long) activeSessions.get(token);
        return value != null ? value : settingsStore.getActiveProfileId();
    }

    /**
     * Liefert immer ein nicht-null JSONObject: bei leerem oder ungueltigem Body
     * ein leeres JSONObject, ein Parse-Fehler wird nur protokolliert.
     */
    public final JSONObject parseJsonBody(IHTTPSession session) {
        String body = readRequestBody(session);
        if (StringChecks.isBlank(body)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(body);
        } catch (Throwable t) {
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                        'W',
                        logTag,
                        HttpHelpers.concat(
                                TextJoin.join(
                                        "[Remote] JSON-Parse Fehler für uri=",
                                        session.getUri(),
                                        ": ",
                                        t.getMessage(),
                                        " (body: "
                                ),
                                StringChecks.truncate(200, body),
                                ")"
                        )
                );
            }
            return new JSONObject();
        }
    }

    // Postet eine Aktualisierung auf den Main-Thread.
    public final void scheduleUpdate() {
        mainHandler.post(new ServerRunnable(this, 1));
    }

    // Postet eine Auffrischung auf den Main-Thread.
    public final void scheduleRefresh() {
        mainHandler.post(new ServerRunnable(this, 7));
    }

    private static final long MAX_BODY_BYTES = 32 * 1024 * 1024; // 32 MiB

    // Liest den Request-Body als String; liegt er als NanoHTTPD-Cache-Datei vor, wird die Datei gelesen.
    public final String readRequestBody(IHTTPSession session) {
        // Content-Length fuer Validation vor dem Lesen pruefen.
        String contentLengthHeader = session.getHeaders().get("content-length");
        if (contentLengthHeader == null) contentLengthHeader = "0";
        long contentLength = 0;
        Long parsed = NumberParser.parseLongOrNull(contentLengthHeader);
        if (parsed != null) contentLength = parsed;

        if (contentLength > MAX_BODY_BYTES) {
            if (SupportLogger.isActive()) {
                String reason = LogHelper.concatWithLong(contentLength, "[Remote] Body zu groß (", " Bytes > 33554432), abgelehnt");
                SupportLogger.log('W', logTag, reason);
            }
            throw new IllegalArgumentException("Request body too large");
        }
        HashMap<String, String> files = new HashMap<>();
        try {
            session.parseBody(files);
        } catch (Throwable t) {
            if (SupportLogger.isActive()) {
                BuilderLogger.logBuilder(
                        new StringBuilder("[Remote] parseBody Fehler (uri=").append(session.getUri()).append(", method=").append(session.getMethod()).append(", ct=").append(session.getHeaders().get("content-type")).append(", cl=").append(contentLengthHeader).append("): "),
                        t.getMessage(),
                        'W',
                        logTag
                );
            }
        }

        // Primaer: postData oder content Feld verwenden
        String body = files.get("postData");
        if (body == null) body = files.get("content");
        if (body == null) body = "";

        // Fallback: enthaelt der Body einen Pfad zur NanoHTTPD-Cache-Datei, wird die Datei direkt gelesen.
        if (UrlUtils.startsWith(false, body, "/") && StringChecks.contains(body, "NanoHTTPD-", false)) {
            try {
                File cacheFile = new File(body).getCanonicalFile();
                if (cacheFile.exists() && cacheFile.getName().startsWith("NanoHTTPD-") && cacheFile.length() <= MAX_BODY_BYTES) {
                    body = FileUtils.readText(cacheFile, AppCharsets.UTF_8);
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', logTag, "[Remote] parseBody: Body aus NanoHTTPD-Cache-Datei gelesen (" + body.length() + " Zeichen)");
                    }
                } else {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', logTag, "[Remote] parseBody: Cache-Datei nicht lesbar oder zu groß (exists=" + cacheFile.exists() + ", size=" + cacheFile.length() + ")");
                    }
                    body = "";
                }
            } catch (Throwable cacheErr) {
                if (SupportLogger.isActive()) {
                    LogUtils.registerAlias("[Remote] parseBody: Cache-Datei-Lesen fehlgeschlagen: ", cacheErr.getMessage(), 'W', logTag);
                }
                body = "";
            }
        }

        if (body.length() > MAX_BODY_BYTES) {
            throw new IllegalArgumentException("Request body too large");
        }

        if (StringChecks.isBlank(body) && SupportLogger.isActive()) {
            LogHelper.appendAndLog(
                    new StringBuilder("[Remote] parseBody → leerer Body (uri=")
                            .append(session.getUri()).append(", method=").append(session.getMethod())
                            .append(", content-length=").append(contentLengthHeader)
                            .append(", content-type=").append(session.getHeaders().get("content-type"))
                            .append(", files-keys="), CollectionUtils.joinToString(files.keySet(), null, null, null, null, 63),
                    ")",
                    'W',
                    logTag
            );
        }

        return body;
    }
}
