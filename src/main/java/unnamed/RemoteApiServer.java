package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import com.drasatix.player.R;
import com.drasatix.player.database.AppDatabase;
import fi.iki.elonen.NanoHTTPD.Response.Status;
import fi.iki.elonen.NanoHTTPD;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import jcifs.smb.SmbFile;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.io.FilesKt;
import kotlin.ranges.RangesKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteApiServer extends NanoHTTPD {

    /**
     * Assigned 0 in the static initializer below; being final, it keeps that value.
     */
    public static final int DEFAULT_FLAGS;
    /**
     * Public, non-final callback slots that other code may fill in; each may be null, so the
     * handlers that use one (onProfilesChanged, profileRepository, epgRepository) copy it to a
     * local and null-check it before invoke().
     */
    public MainActionCallback backupStore;
    public MainActionCallback channelStore;
    public MainActionCallback playlistStore;
    public MainActionCallback epgStore;
    public MainActionCallback profileStore;
    public MainActionCallback recordingStore;
    public MainActionCallback vpnStore;
    /**
     * Application context used for assets, the files and external-files directories,
     * SharedPreferences, package info, and the stores and helpers built per request.
     */
    public final Context context;
    /**
     * Tag passed to SupportLogger for this server's log lines; exportM3u writes its diagnostic
     * lines under the separate DASH_DEBUG_EXPORT tag.
     */
    public final String logTag;
    /**
     * Settings wrapper built once in the constructor; handlers read its prefs and key fields
     * directly, and getSessionValue falls back to its active profile id.
     */
    public final AppSettings settingsStore;
    /**
     * Database singleton; every DAO call goes through it inside CommonUtils.runBlockingEventLoop
     * so the request thread gets the result before building its reply.
     */
    public final AppDatabase database;
    /**
     * The login PIN compared in /api/auth. It is volatile so a value written by another thread is
     * seen by the server's request threads without locking.
     */
    public volatile String remotePin;
    /**
     * Session token to the time of its last accepted request in milliseconds. serve() inserts on
     * login, rewrites the stamp on every authenticated request, and removes a token only when it
     * is presented after more than 30 idle minutes.
     */
    public final ConcurrentHashMap<String, Long> activeSessions;
    /**
     * Handler on the main looper; every UI notification in this class is posted through it, so
     * request threads never run ListenerNotifier work themselves.
     */
    public final Handler mainHandler;
    /** Maps a session token to the user profile selected for it on the dashboard. */
    public final ConcurrentHashMap<String, Long> sessionProfiles;
    /**
     * An IP's count is removed on a correct PIN and when its fifth failure moves it into
     * ipBlacklist, so it never holds more than four.
     */
    public final ConcurrentHashMap<String, Integer> failedAttempts; // IP -> Fehlversuche
    /**
     * Values are absolute unlock times in milliseconds (now + 300000). An expired entry is not
     * removed here; it simply fails the now < blockedUntil test, and a correct PIN removes it.
     */
    public final ConcurrentHashMap<String, Long> ipBlacklist;    // IP -> sperre bis (Blacklist)
    /**
     * Directory files/m3u_snapshots, created in the constructor; handleM3uImport deletes
     * playlist_<id>.json from it after an import.
     */
    public final File snapshotDir;

    /**
     * Optional callback slots set from outside; the three repository slots below are the only ones
     * some handlers invoke.
     */
    public MainActionCallback onWireGuardSaved;
    public MainActionCallback onRecordingDeleted;
    public MainActionCallback groupRepository;
    /**
     * Invoked by handleSetProfileSystemEnabled after every toggle, whether or not the value
     * changed.
     */
    public MainActionCallback epgRepository;
    /**
     * Invoked by updateProfile and createUserProfile after a successful change, when set.
     */
    public MainActionCallback profileRepository;

    /**
     * Invoked by handleDeleteProfile after the delete attempt, for both the deleted and the failed
     * outcome.
     */
    public MainActionCallback onProfilesChanged;

    public MainActionCallback exitCallback;

    public MainActionCallback backupCallback;

    public MainActionCallback onPlaylistsChanged;
    public MainActionCallback onChannelsChanged;
    public MainActionCallback onEpgChanged;
    public MainActionCallback onRecordingsChanged;
    public MainActionCallback onSettingsChanged;
    public MainActionCallback onPlaylistChanged;
    public MainActionCallback refreshCallback;
    public MainActionCallback updateCallback;
    public MainActionCallback reloadCallback;
    public MainActionCallback resetCallback;
    public MainActionCallback syncCallback;


    /**
     * 8 * 1024 = 8192 characters of base64 text, about 6 KiB once decoded; decodeClearKeyDataUri
     * returns longer data URIs unchanged.
     */
    private static final int MAX_CLEARKEY_PAYLOAD_B64_BYTES = 8 * 1024;
    public MainActionCallback vodRepository;

    /**
     * 32 * 1024 * 1024 = 33554432, the figure quoted in readRequestBody's log line. It is compared
     * against the Content-Length header, the size of a NanoHTTPD cache file and the final body
     * string's character count.
     */
    private static final long MAX_BODY_BYTES = 32 * 1024 * 1024;

    static {
        DEFAULT_FLAGS = 0;
    }

    /** Passes any throwable on unchanged, checked ones included (serve() declares none). */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as-is; the
        // RuntimeException return type only lets a caller write throw rethrow(t) so the compiler
        // sees the branch end.
        throw (T) thrown;
    }

    /** A fixed-length response whose body is prefix + message + suffix. */
    private static Response concatResponse(String prefix, String message, String suffix, Response.IStatus status, String mimeType) {
        // A null message is concatenated as the four letters null, so an exception without a
        // message yields a body such as {"error":"null"}; the message is not escaped.
        return NanoHTTPD.newFixedLengthResponse(status, mimeType, prefix + message + suffix);
    }

    /**
     * Only configures the server; NanoHTTPD begins listening once start() is called on the
     * instance. Each new instance gets its own PIN and empty session, profile, failure and block
     * maps.
     */
    public RemoteApiServer(Context context, int port) {
        super(port);
        this.context = context;
        logTag = "DASH_REMOTE";
        settingsStore = new AppSettings(context);
        database = AppDatabase.Companion.getInstance(context);
        // Zufällige sechsstellige Zahl, beim Start erzeugt
        remotePin = String.valueOf(new SecureRandom().nextInt(900000) + 100000);
        activeSessions = new ConcurrentHashMap<>();
        mainHandler = new Handler(Looper.getMainLooper());
        sessionProfiles = new ConcurrentHashMap<>();
        failedAttempts = new ConcurrentHashMap<>();
        ipBlacklist = new ConcurrentHashMap<>();
        // The snapshot directory lives in app-private storage; the result of mkdirs is ignored, so
        // an existing directory is fine.
        File snapshotDir = new File(context.getFilesDir(), "m3u_snapshots");
        snapshotDir.mkdirs();
        this.snapshotDir = snapshotDir;
        // Staffel-/Episodenmuster; die Instanz wird nicht gehalten
        new RegexPattern(
            "(?i)\\s*[\\-\u2013\u2014:|]?\\s*(?:" +
            "s(?:eason)?\\s*0*(\\d{1,3})\\s*[\\.\\-_x]?\\s*e(?:pisode|p)?\\s*0*(\\d{1,3})"  +
            "|(\\d{1,3})x0*(\\d{1,3})"                                                        +
            "|folge\\s*0*(\\d{1,3})"                                                          +
            "|episode\\s*0*(\\d{1,3})"                                                        +
            "|ep\\s*0*(\\d{1,3})"                                                             +
            "|teil\\s*0*(\\d{1,3})"                                                           +
            "|part\\s*0*(\\d{1,3})"                                                           +
            ")\\b.*$");
    }

    /**
     * Appends one JSON entry per .vbk file in dir to result, with source local, the given label,
     * name, size, modified time and absolute path. A null, missing or non-directory dir adds
     * nothing, and listBackups calls this once per storage location.
     */
    public static final void addLocalBackups(org.json.JSONArray result, java.io.File dir, String label) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) return;
        try {
            java.io.File[] files = dir.listFiles();
            // listFiles returns null on an I/O error or when the directory cannot be read; that
            // case adds nothing instead of throwing.
            if (files == null) return;
            java.util.List<java.io.File> vbks = new java.util.ArrayList<>();
            for (java.io.File f : files) { if (f.isFile() && StringMatcher.endsWith(true, f.getName(), ".vbk")) vbks.add(f); }
            // Sorted with SortComparator(25) before output, so entries from one directory come out
            // in that comparator's order.
            vbks = (java.util.List<java.io.File>)CollectionUtils3.sortedWith(vbks, new SortComparator(25));
            for (java.io.File f : vbks) {
                org.json.JSONObject item = new org.json.JSONObject();
                // Local entries carry an absolute path, unlike the smb and webdav entries
                // listBackups builds, which have no path field.
                item.put("source", "local");
                item.put("sourceLabel", label);
                item.put("name", f.getName());
                item.put("size", f.length());
                item.put("modified", f.lastModified());
                item.put("path", f.getAbsolutePath());
                result.put(item);
            }
        } catch (Throwable ignored2) {}
    }
    
    // ═══════════════════════════════════════════════════════════════════
    // HILFSMETHODEN
    // ═══════════════════════════════════════════════════════════════════
    
    public static final boolean shouldSkipChannel(Channel channel, String activeScheme, String extraScheme) {
        // If user explicitly set series patterns, channels matching those patterns
        // must NOT be skipped (VOD) — they belong in the Series tab.
        if (isSeriesChannel(channel, extraScheme)) return false;
        // Reached only for channels isSeriesChannel rejected; a true result here makes exportM3u
        // count the channel as vod rather than live.
        return ChannelFilter.isVodEntry(channel, activeScheme, extraScheme);
    }

    
    /**
     * Lowercases with Locale.ROOT and tests eight fixed prefixes, each including its colon: Filme:
     * Action gives true, while Series Action or Filme without a colon gives false.
     * handleM3uChannels uses it to answer such groups with an empty blocked page.
     */
    public static boolean isSeriesOrMoviesTitle(String name) {
        String lower = name.toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("series:") || lower.startsWith("serien:") ||
               lower.startsWith("movies:") || lower.startsWith("filme:") ||
               lower.startsWith("vod:")    || lower.startsWith("tv-shows:") ||
               lower.startsWith("tv shows:")|| lower.startsWith("shows:");
    }
    
    public static List sortByCustomOrder(List channels, String playlistName, String groupName,
                                         ProfileStore orderDao) {
        // playlistName receives whatever key the caller uses; handleM3uChannels passes
        // String.valueOf(playlistId). An empty saved order falls back to EpisodeComparator(0).
        List order = orderDao.getChannelOrder(playlistName, groupName);
        if (order.isEmpty()) return CollectionUtils3.sortedWith(channels, new EpisodeComparator(0));
        // Name -> Position in der benutzerdefinierten Reihenfolge
        Iterable indexed = CollectionsKt.withIndex(order);
        // Map capacity comes from mapCapacity of the order's size but is never below 16, so small
        // orders still get a default-sized LinkedHashMap.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(indexed, 10));
        LinkedHashMap orderMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        Iterator iterator = indexed.iterator();
        while (iterator.hasNext()) {
            IndexedValue entry = (IndexedValue) iterator.next();
            // put overwrites, so a key listed twice keeps its later index: an order of [x, y, x]
            // maps x to 2 and y to 1.
            orderMap.put(entry.getValue(), entry.getIndex());
        }
        // compareBy applies OrderLookup over the index map first and ValueMapper(23) only when
        // those keys are equal.
        return CollectionUtils3.sortedWith(channels,
                ComparisonsKt.compareBy(new OrderLookup(orderMap, 11), new ValueMapper(23)));
    }
    
    /**
     * Every key is always present: nullable text fields become empty strings, and channelNumber
     * and catchupDays become 0, so the editor client never has to test for missing fields.
     * handleM3uChannels builds its page from these objects.
     */
    public static JSONObject channelToJson(Channel ch) throws org.json.JSONException {
        org.json.JSONObject item = new org.json.JSONObject();
        item.put("id", ch.id);
        item.put("playlistId", ch.playlistId);
        item.put("name", ch.name);
        item.put("url", ch.url);
        item.put("group", ch.group);
        item.put("logoUrl", ch.logoUrl != null ? ch.logoUrl : "");
        item.put("epgId", ch.epgId != null ? ch.epgId : "");
        item.put("tvgName", ch.tvgName != null ? ch.tvgName : "");
        item.put("channelNumber", ch.channelNumber != null ? ch.channelNumber : 0);
        item.put("customHeaders", ch.customHeaders != null ? ch.customHeaders : "");
        item.put("drmLicenseType", ch.drmLicenseType != null ? ch.drmLicenseType : "");
        item.put("drmLicenseUrl", ch.drmLicenseUrl != null ? ch.drmLicenseUrl : "");
        item.put("drmLicenseFlags", ch.drmLicenseFlags != null ? ch.drmLicenseFlags : "");
        item.put("drmLicenseData", ch.drmLicenseData != null ? ch.drmLicenseData : "");
        item.put("manifestType", ch.manifestType != null ? ch.manifestType : "");
        item.put("manifestHeaders", ch.manifestHeaders != null ? ch.manifestHeaders : "");
        item.put("catchupType", ch.catchupType != null ? ch.catchupType : "");
        item.put("catchupDays", ch.catchupDays != null ? ch.catchupDays : 0);
        item.put("catchupSource", ch.catchupSource != null ? ch.catchupSource : "");
        item.put("m3uIndex", ch.m3uIndex);
        item.put("isHidden", ch.isHidden);
        item.put("isFavorite", ch.isFavorite);
        item.put("customName", ch.customName != null ? ch.customName : "");
        item.put("customLogoUrl", ch.customLogoUrl != null ? ch.customLogoUrl : "");
        return item;
    }
    
    /** Maskiert Backslash, Anführungszeichen und Zeilenumbrüche für JSON; CR wird entfernt. */
    public static String escapeJson(String str) {
        // Backslashes are doubled first; doing it later would also double the backslashes just
        // added for quotes and newlines. Example: a"b then a newline gives a\"b\n in escaped form,
        // and a carriage return is dropped.
        return str.replace("\\", "\\\\")
                  .replace("\"", "\\\"")
                  .replace("\n", "\\n")
                  .replace("\r", "");
    }

    public static final boolean isSeriesChannel(Channel ch, String scheme) {
        // Explicit series manifest types
        switch ((ch.manifestType != null ? ch.manifestType : "").toLowerCase(java.util.Locale.ROOT)) {
            // manifestType is switched on only after null is mapped to an empty string, because a
            // switch on a null String throws NullPointerException.
            case "series": case "series_m3u": case "series_stalker": case "series_m3u_ep": return true;
        }
        // Example: tvgType Series_Episode lowercases to series_episode and matches startsWith
        // series; the exact value serie also counts.
        String t = ch.tvgType != null ? ch.tvgType.toLowerCase(java.util.Locale.ROOT) : "";
        if (t.startsWith("series") || t.equals("serie")) return true;
        // Group prefix or active scheme pattern
        if (scheme.length() > 0 && ch.group.startsWith(scheme)) return true;
        // These two prefixes are case-sensitive and include the space, so series: x or Series:x
        // does not match here, unlike the case-insensitive isSeriesOrMoviesTitle.
        if (ch.group.startsWith("Series: ")) return true;
        if (ch.group.startsWith("Serien: ")) return true;
        return false;
    }

    
    /**
     * Reports the support logger's switch, how many lines are buffered, and the time left before
     * recording stops.
     */
    public static NanoHTTPD.Response buildStatusResponse() throws org.json.JSONException {
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("enabled",    SupportLogger.recording);
        int lineCount;
        // exportBuffer is read under SupportLogger.lock so the size is not taken while a logging
        // thread is changing the buffer.
        synchronized (SupportLogger.lock) {
            lineCount = SupportLogger.exportBuffer.size();
        }
        json.put("lineCount",  lineCount);
        long expiresAt = SupportLogger.expiresAt;
        // Time left is expiresAt minus now, floored at 0; an expiresAt of 0, or recording switched
        // off, reports 0. Example: expiresAt 90000 ms ahead gives 90000, and a past deadline gives
        // 0 rather than a negative value.
        json.put("remainingMs", SupportLogger.recording && expiresAt != 0L
                ? RangesKt.coerceAtLeast(expiresAt - System.currentTimeMillis(), 0L) : 0L);
        return NanoHTTPD.newFixedLengthResponse(
            NanoHTTPD.Response.Status.OK, "application/json", json.toString());
    }

    /**
     * Example: Ab, two U+FFFD, c, one U+FFFD, d, BEL becomes Abc d. The run of replacement
     * characters is removed, the single one turns into a space, and the control character is
     * dropped before the trim. Null or blank input returns an empty string, and exportM3u applies
     * this to names, tvg-id, tvg-name and group titles.
     */
    public static String sanitizeText(String src) {
        String value = src;
        if (value == null || StringsKt.isBlank(value)) return "";
        // Wiederholte Ersatzzeichen entfernen (Mojibake-Muster)
        value = new RegexPattern("\uFFFD{2,}").replace("", value);
        // Einzelne Ersatzzeichen durch Leerzeichen ersetzen
        value = value.replace('\uFFFD', ' ');
        // Steuerzeichen entfernen (außer Tab, LF, CR)
        return StringsKt.trim((CharSequence) new RegexPattern("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F]").replace("", value)).toString();
    }

    // ═══════════════════════════════════════════════════════════════════
    // ENDPUNKTE
    // ═══════════════════════════════════════════════════════════════════
    
    public final NanoHTTPD.Response exportBackup() {
        try {
            // The backup JSON is produced by BackupContinuationKt.runBackup on the IO dispatcher
            // and encrypted with JsonCodec.encryptBackup; only the encrypted text is stored and
            // sent.
            FileBrowserHelper smbHelper = new FileBrowserHelper(context, database,
                settingsStore, new PlaylistSyncManager(context, database));
            org.json.JSONObject backup = (org.json.JSONObject) CommonUtils.runBlockingEventLoop(IoDispatcher.IO,
                (scope, continuation) -> BackupContinuationKt.runBackup(smbHelper, continuation));
            String encryptedBackup = JsonCodec.encryptBackup(backup.toString());

            // VBK lokal speichern
            try {
                // Locale.US keeps the yyyyMMdd_HHmmss digits ASCII whatever the device language,
                // so backup file names sort by time.
                String ft = "ViPDashPlayer_Backup_"
                    + new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US).format(new java.util.Date())
                    + ".vbk";
                java.io.File dir = new java.io.File(context.getFilesDir(), "backups");
                if (!dir.exists()) dir.mkdirs();
                // The copy in files/backups is the one listBackups finds under the App-Speicher
                // label; a failure here is logged and does not stop the download.
                FilesKt.writeText(new java.io.File(dir, ft),
                    encryptedBackup, Charsets.UTF_8);
                // Auch in Downloads (best effort)
                try {
                    // The public Downloads write has its own catch, so a device where the app may
                    // not write there still keeps the app-private copy and still returns the file.
                    java.io.File dl = android.os.Environment.getExternalStoragePublicDirectory(
                        android.os.Environment.DIRECTORY_DOWNLOADS);
                    if (!dl.exists()) dl.mkdirs();
                    FilesKt.writeText(new java.io.File(dl, ft), encryptedBackup, Charsets.UTF_8);
                } catch (Exception ignored) {}
                if (SupportLogger.shouldLog()) {
                    SupportLogger.log('D', logTag, "[Remote] Backup lokal gespeichert: " + ft);
                }
            } catch (Exception ie) {
                if (SupportLogger.shouldLog()) {
                    SupportLogger.log('W', logTag, "[Remote] Lokales Backup-Speichern fehlgeschlagen: " + ie.getMessage());
                }
            }

            if (SupportLogger.shouldLog()) {
                SupportLogger.log('D', logTag, "[Remote] Backup exportiert (verschl\u00fcsselt, " + encryptedBackup.length() + " Bytes)");
            }
            // The encrypted text is sent as application/octet-stream with an attachment header, so
            // a browser saves it as a .vbk download.
            NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse(
                NanoHTTPD.Response.Status.OK, "application/octet-stream", encryptedBackup);
            response.addHeader("Content-Disposition",
                "attachment; filename=\"ViPDashPlayer_Backup_"
                + new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US).format(new java.util.Date())
                + ".vbk\"");
            return response;
        } catch (Exception e) {
            if (SupportLogger.shouldLog()) {
                LogFormatter.logConcat("[Remote] Backup-Export fehlgeschlagen: ", e.getMessage(), 'E', logTag);
            }
            // Any failure before the response, including runBackup or encryption, ends here with
            // 500 and the raw exception message inside the JSON string.
            return Strings.newFixedLengthResponse("{\"error\":\"",
                e.getMessage(), "\"}", NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    
    public final NanoHTTPD.Response restoreFromRemote(NanoHTTPD.IHTTPSession session) {
        try {
            // The body must be JSON with string fields source and name; getString throws
            // JSONException when either is missing, which ends in the 500 branch.
            String json = readRequestBody(session);
            org.json.JSONObject item = new org.json.JSONObject(json);
            String source = item.getString("source");
            String fileName = item.getString("name");

            // LoadSourceContentJob receives source, the whole request object and the file name,
            // and returns the backup text from that location.
            String content = (String) CommonUtils.runBlockingEventLoop(IoDispatcher.IO,
                (scope, continuation) -> new LoadSourceContentJob(source, item, this, fileName).run(continuation));

            FileBrowserHelper smbHelper = new FileBrowserHelper(context, database,
                settingsStore, new PlaylistSyncManager(context, database));
            // Restoring runs only after the content has been loaded; scheduleUpdate then tells the
            // UI, and is skipped whenever an earlier step throws.
            CommonUtils.runBlockingEventLoop(IoDispatcher.IO,
                new RestoreBackupContinuation(smbHelper, content, this, source, fileName, null));
            scheduleUpdate();
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                "{\"success\":true}");
        } catch (Exception e) {
            if (SupportLogger.shouldLog()) {
                String trace = LogFormatter.concat("\n", Log.getStackTraceString(e));
                SupportLogger.log('E', logTag,
                    "[Remote] Remote-Restore fehlgeschlagen".concat(trace == null ? "" : trace));
            }
            String msg = e.getMessage();
            // Double quotes in the message are swapped for single quotes so the hand-built JSON
            // string stays closed; a null message becomes the text null.
            return Strings.newFixedLengthResponse("{\"error\":\"",
                msg != null ? msg.replace("\"", "'") : null, "\"}",
                NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    // ── Import Backup (upload) ─────────────────────────────────────────────────────


    public final NanoHTTPD.Response importBackup(NanoHTTPD.IHTTPSession session) {
        try {
            // The upload body is passed on as raw text, not parsed here; BackupImportCoroutine
            // handles decryption and import.
            String body = readRequestBody(session);
            FileBrowserHelper smbHelper = new FileBrowserHelper(context, database,
                settingsStore, new PlaylistSyncManager(context, database));
            CommonUtils.runBlockingEventLoop(IoDispatcher.IO,
                new BackupImportCoroutine(smbHelper, body, this, null));
            // The UI is notified only after the import returned without throwing.
            scheduleUpdate();
            if (SupportLogger.shouldLog()) {
                SupportLogger.log('D', logTag, "[Remote] Backup importiert");
            }
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                "{\"success\":true}");
        } catch (Exception e) {
            if (SupportLogger.shouldLog()) {
                LogFormatter.logConcat("[Remote] Backup-Import fehlgeschlagen: ", e.getMessage(), 'E', logTag);
            }
            return Strings.newFixedLengthResponse("{\"error\":\"",
                e.getMessage(), "\"}", NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    // ── Lokales Backup (App-Speicher und Downloads) ─────────────────────────────────────────────────────

    public final NanoHTTPD.Response saveLocalBackup() {
        // Same backup and encryption steps as exportBackup, but the result is only written to
        // storage and the client gets the file name and location instead of the file.
        try {
            FileBrowserHelper smbHelper = new FileBrowserHelper(context, database,
                settingsStore, new PlaylistSyncManager(context, database));
            org.json.JSONObject backup = (org.json.JSONObject) CommonUtils.runBlockingEventLoop(IoDispatcher.IO,
                (scope, continuation) -> BackupContinuationKt.runBackup(smbHelper, continuation));
            String encryptedBackup = JsonCodec.encryptBackup(backup.toString());
            String fileName = "ViPDashPlayer_Backup_" +
                new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US)
                    .format(new java.util.Date()) + ".vbk";

            String savedPath = "";
            // 1) App-interner Speicher
            try {
                java.io.File dir = new java.io.File(context.getFilesDir(), "backups");
                if (!dir.exists()) dir.mkdirs();
                FilesKt.writeText(
                    new java.io.File(dir, fileName), encryptedBackup, Charsets.UTF_8);
                savedPath = "App-Speicher";
            } catch (Exception e1) {
                if (SupportLogger.shouldLog()) {
                    SupportLogger.log('W', logTag, "[Remote] Internes Backup fehlgeschlagen: " + e1.getMessage());
                }
            }
            // 2) Downloads (best effort)
            try {
                java.io.File dlDir = android.os.Environment.getExternalStoragePublicDirectory(
                    android.os.Environment.DIRECTORY_DOWNLOADS);
                if (!dlDir.exists()) dlDir.mkdirs();
                FilesKt.writeText(
                    new java.io.File(dlDir, fileName), encryptedBackup, Charsets.UTF_8);
                savedPath = "Downloads/" + fileName;
            } catch (Exception e2) {
                if (SupportLogger.shouldLog()) {
                    SupportLogger.log('W', logTag, "[Remote] Downloads-Backup fehlgeschlagen: " + e2.getMessage());
                }
            }

            // Example: internal write ok and Downloads write failed gives 200 with path
            // App-Speicher; both failing gives the 500 reply.
            if (savedPath.length() > 0) {
                if (SupportLogger.shouldLog()) {
                    SupportLogger.log('D', logTag, "[Remote] Lokales Backup gespeichert: " + savedPath);
                }
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                    "{\"success\":true,\"fileName\":\"" + fileName + "\",\"path\":\"" + savedPath + "\"}");
            } else {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json",
                    "{\"error\":\"Backup konnte nicht gespeichert werden\"}");
            }
        } catch (Exception e) {
            if (SupportLogger.shouldLog()) {
                LogFormatter.logConcat("[Remote] Lokales Backup fehlgeschlagen: ", e.getMessage(), 'E', logTag);
            }
            return Strings.newFixedLengthResponse("{\"error\":\"",
                e.getMessage(), "\"}", NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    // ── Backup-Liste (lokal, SMB, WebDAV) ─────────────────────────────────────────────────────

    public final NanoHTTPD.Response listBackups() {
        try {
            JSONArray result = new JSONArray();
            // Four local locations are scanned in order: app files/backups, the app's external
            // Downloads, the app's external files root and the public Downloads folder.
            // getExternalFilesDir may return null, which addLocalBackups skips.
            addLocalBackups(result, new File(context.getFilesDir(), "backups"), "App-Speicher");
            addLocalBackups(result, context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "App-Downloads");
            addLocalBackups(result, context.getExternalFilesDir(null), "App-Speicher");
            addLocalBackups(result, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Downloads");

            // SMB: erster konfigurierter Server (Fehler werden ignoriert)
            try {
                // Only the first entry of the saved SMB history is listed; an empty history adds
                // nothing.
                ArrayList smbServers = settingsStore.getSmbHistory();
                if (!smbServers.isEmpty()) {
                    SmbConfig smb = (SmbConfig) CollectionsKt.first((List) smbServers);
                    String user = smb.user;
                    String host = smb.ip;
                    String path = smb.path;
                    try {
                        // URLEncoder writes a space as +, which an smb URL would not read as a
                        // space, so + is rewritten to %20: a user of a b becomes a%20b.
                        String encodedUser = URLEncoder.encode(user, "UTF-8").replace("+", "%20");
                        String encodedPassword = URLEncoder.encode(smb.pass, "UTF-8").replace("+", "%20");
                        // Credentials go into the URL only when user or password is non-empty. A
                        // non-empty path gets a trailing slash, because jcifs lists a directory
                        // only when its URL ends in one: host plus path backups gives
                        // host/backups/.
                        String smbUrl = "smb://"
                            + (encodedUser.length() > 0 || encodedPassword.length() > 0
                                ? encodedUser + ":" + encodedPassword + "@" : "")
                            + host + "/"
                            + (path.length() > 0 && !path.endsWith("/") ? path.concat("/") : path);
                        SmbFile[] files = new SmbFile(smbUrl).listFiles();
                        if (files != null) {
                            List<SmbFile> vbks = new ArrayList<>();
                            for (SmbFile file : files) {
                                if (StringMatcher.endsWith(true, file.getName(), ".vbk")) vbks.add(file);
                            }
                            for (SmbFile file : (List<SmbFile>) CollectionUtils3.sortedWith(vbks, new SortComparator(23))) {
                                JSONObject item = new JSONObject();
                                item.put("source", "smb");
                                item.put("sourceLabel", "SMB (" + host + ")");
                                // jcifs ends directory names with a slash; it is trimmed so the
                                // name matches the file name the client sends back.
                                item.put("name", StringsKt.trimEnd(file.getName(), new char[]{'/'}));
                                item.put("size", file.length());
                                item.put("modified", file.lastModified());
                                result.put(item);
                            }
                        }
                    } catch (Throwable ignored) {}
                }
            } catch (Throwable ignored) {}

            // WebDAV: erster konfigurierter Server (Fehler werden ignoriert)
            try {
                // Only the first saved WebDAV server is listed.
                ArrayList webDavServers = settingsStore.getWebdavHistory();
                if (!webDavServers.isEmpty()) {
                    WebDavConfig webDav = (WebDavConfig) CollectionsKt.first((List) webDavServers);
                    String baseUrl = StringsKt.trimEnd(webDav.url, new char[]{'/'});
                    String subPath = StringsKt.trim(webDav.path, new char[]{'/'});
                    // Trailing slashes of the base URL and both ends of the sub path are trimmed
                    // before joining: base X/ with path /b/ gives X/b/, and a blank path gives X/.
                    String folderUrl = !StringsKt.isBlank(subPath)
                        ? baseUrl + "/" + subPath + "/" : baseUrl + "/";
                    try {
                        Iterable entries = (List) CommonUtils.runBlockingEventLoop(IoDispatcher.IO,
                            (scope, continuation) -> new WebDavDirectoryLister(folderUrl, webDav.user, webDav.pass).list(continuation));
                        List<WebDavFile> vbks = new ArrayList<>();
                        for (Object o : entries) {
                            WebDavFile entry = (WebDavFile) o;
                            // Directories are skipped even when their name ends in .vbk; WebDAV
                            // entries carry href but no size or modified time.
                            if (!entry.isDirectory && StringMatcher.endsWith(true, entry.name, ".vbk")) vbks.add(entry);
                        }
                        for (WebDavFile entry : (List<WebDavFile>) CollectionUtils3.sortedWith(vbks, new SortComparator(24))) {
                            JSONObject item = new JSONObject();
                            item.put("source", "webdav");
                            item.put("sourceLabel", "WebDAV");
                            item.put("name", entry.name);
                            item.put("href", entry.href);
                            result.put(item);
                        }
                    } catch (Throwable ignored) {}
                }
            } catch (Throwable ignored) {}

            // result is inserted through JSONArray.toString, so the backups array is valid JSON
            // while the wrapper around it is hand-built.
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                "{\"success\":true,\"backups\":" + result + "}");
        } catch (Exception e) {
            if (SupportLogger.shouldLog()) {
                String trace = LogFormatter.concat("\n", Log.getStackTraceString(e));
                SupportLogger.log('E', logTag,
                    "[Remote] Backup-Liste fehlgeschlagen".concat(trace == null ? "" : trace));
            }
            String msg = e.getMessage();
            return Strings.newFixedLengthResponse("{\"error\":\"",
                msg != null ? msg.replace("\"", "'") : null, "\"}",
                NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response getNameResponse(NanoHTTPD.IHTTPSession session) {
        try {
            // The profile is the one getSessionValue resolves: the profile chosen for this token
            // through /api/dashboard/profile, else the active profile.
            long profileId = getSessionValue(session);
            UserProfile profile = (UserProfile) CommonUtils.runBlockingEventLoop(IoDispatcher.IO,
                (scope, continuation) -> LoadByIdCoroutineKt.loadById(this, profileId, continuation));
            // An unknown id or a nameless profile still gives 200 with an empty name, not 404.
            String profileName = (profile != null && profile.name != null) ? profile.name : "";
            return NanoHTTPD.newFixedLengthResponse(
                NanoHTTPD.Response.Status.OK,
                "application/json",
                "{\"id\":" + profileId + ",\"name\":\"" + escapeJson(profileName) + "\"}");
        } catch (Throwable error) {
            return Strings.newFixedLengthResponse("{\"error\":\"", error.getMessage(), "\"}",
                NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    @Override
    public final Response serve(IHTTPSession session1)
    {
        try
        {
            // A null URI is treated as the root, so it gets the dashboard page.
            String s = session1.getUri();
            if(s == null)
                s = "/";
            Method method = session1.getMethod();
            // Logs method and path of every request, before authentication, when the support
            // logger is active.
            if(SupportLogger.isActive())
                SupportLogger.log('D', logTag, (new StringBuilder()).append("[Remote] ").append(method).append(" ").append(s).toString());

            // CORS: blank origin -> "null"
            // Localhost, private-network and same-host origins -> echoed back
            // All other origins -> "null" (blocks foreign web pages)
            String origin1 = session1.getHeaders().get("origin");
            if(origin1 == null)
                origin1 = "";
            String host1 = session1.getHeaders().get("host");
            if(host1 == null)
                host1 = "";
            String allowOrigin;
            // An empty Origin and a rejected one both produce the literal text null; only an
            // accepted origin is echoed back.
            if(StringUtils2.isEmpty(origin1) || !isAllowedOrigin(origin1, host1))
                allowOrigin = "null";
            else
                allowOrigin = origin1;
            // These seven headers are built once per request and copied onto every response below,
            // including 401, 403, 404 and error bodies, so the browser sees CORS and no-cache
            // headers on all of them. X-Session is allowed because the session check reads it.
            Pair pair = new Pair("Access-Control-Allow-Origin", allowOrigin);
            Pair pair1 = new Pair("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, OPTIONS");
            Pair pair2 = new Pair("Access-Control-Allow-Headers", "Content-Type, X-Pin, X-Session");
            Pair pair3 = new Pair("Vary", "Origin");
            Pair pair4 = new Pair("Cache-Control", "no-store, no-cache, must-revalidate, max-age=0");
            Pair pair5 = new Pair("Pragma", "no-cache");
            Pair pair6 = new Pair("Expires", "0");
            Pair apair[] = new Pair[7];
            apair[0] = pair;
            apair[1] = pair1;
            apair[2] = pair2;
            apair[3] = pair3;
            apair[4] = pair4;
            apair[5] = pair5;
            apair[6] = pair6;
            java.util.Map map = CollectionCapacity.toMap(apair);
            // Preflight requests for any path are answered with an empty 200 and the shared
            // headers before any login or session check.
            if(method == Method.OPTIONS)
            {
                Response response = NanoHTTPD.newFixedLengthResponse(Status.OK, "text/plain", "");
                for(Iterator iterator = map.entrySet().iterator(); iterator.hasNext();)
                {
                    java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
                    response.addHeader((String)entry.getKey(), (String)entry.getValue());
                }

                return response;
            }
            // The dashboard page needs no session, so the browser can load it and then log in
            // through /api/auth.
            if(s.equals("/") || s.equals("/index.html"))
            {
                Response response1 = serveDashboard();
                for(Iterator iterator1 = map.entrySet().iterator(); iterator1.hasNext();)
                {
                    java.util.Map.Entry entry1 = (java.util.Map.Entry)iterator1.next();
                    response1.addHeader((String)entry1.getKey(), (String)entry1.getValue());
                }

                return response1;
            }
            // Login accepts any HTTP method on this path. The IP block is checked before the body
            // is read, so a blocked client's body is never parsed.
            if(s.equals("/api/auth"))
            {
                // NanoHTTPD places the client address under remote-addr in the headers; all
                // lockout bookkeeping is keyed by that string, and a missing value pools such
                // clients under unknown.
                String ip = session1.getHeaders().get("remote-addr");
                if(ip == null)
                    ip = "unknown";
                long now = System.currentTimeMillis();
                Long blacklistedUntil = ipBlacklist.get(ip);
                long blockedUntil;
                if(blacklistedUntil != null)
                    blockedUntil = blacklistedUntil;
                else
                    blockedUntil = 0L;
                // Example: blocked until now plus 120500 ms gives remainingMs 120500 and
                // remainingSecs 120, since integer division drops the fraction; the message and
                // retryAfter both carry 120.
                if(now < blockedUntil)
                {
                    long remainingMs = blockedUntil - now;
                    int remainingSecs = (int)(remainingMs / 1000L);
                    if(SupportLogger.isActive())
                        SupportLogger.log('W', logTag, Strings.concatWithInt(remainingSecs, "[Remote] IP ", ip, " gesperrt, noch ", "s"));
                    Response response3 = NanoHTTPD.newFixedLengthResponse(Status.FORBIDDEN, "application/json", Strings.concatWithInts("{\"success\":false,\"error\":\"Zu viele Fehlversuche. Gesperrt für ", remainingSecs, " Sekunden.\",\"code\":\"RATE_LIMITED\",\"retryAfter\":", remainingSecs, "}"));
                    for(Iterator iterator2 = map.entrySet().iterator(); iterator2.hasNext();)
                    {
                        java.util.Map.Entry entry2 = (java.util.Map.Entry)iterator2.next();
                        response3.addHeader((String)entry2.getKey(), (String)entry2.getValue());
                    }

                    return response3;
                }
                // Invalid JSON or an oversized body throws here and leaves serve through the outer
                // catch. A missing pin becomes an empty string, which cannot equal the six-digit
                // PIN.
                String requestBody = readRequestBody(session1);
                JSONObject json = new JSONObject(requestBody);
                String pin = json.optString("pin", "");
                String activePIN = remotePin;
                Charset charset = Charsets.UTF_8;
                // Both sides are compared as UTF-8 bytes; MessageDigest.isEqual returns false when
                // the lengths differ, so a five-digit guess simply fails.
                byte abyte0[] = activePIN.getBytes(charset);
                byte abyte1[] = pin.getBytes(charset);
                // constant-time comparison
                if(MessageDigest.isEqual(abyte1, abyte0))
                {
                    // A correct PIN clears this IP's failure count and any block, then issues a
                    // random UUID token stored with the current time as its last-use stamp.
                    failedAttempts.remove(ip);
                    ipBlacklist.remove(ip);
                    String sessionToken = UUID.randomUUID().toString();
                    activeSessions.put(sessionToken, now);
                    if(SupportLogger.isActive())
                        SupportLogger.log('D', logTag, TextAndLayoutHelper.concatFive("[Remote] Auth erfolgreich von ", ip, ", Session: ", StringUtils2.truncate(8, sessionToken), "..."));
                    Response response4 = Strings.newFixedLengthResponse("{\"success\":true,\"session\":\"", sessionToken, "\"}", Status.OK, "application/json");
                    for(Iterator iterator3 = map.entrySet().iterator(); iterator3.hasNext();)
                    {
                        java.util.Map.Entry entry3 = (java.util.Map.Entry)iterator3.next();
                        response4.addHeader((String)entry3.getKey(), (String)entry3.getValue());
                    }

                    return response4;
                } else
                {
                    // merge inserts 1 for a new IP or adds 1 to the stored count as one atomic
                    // step and returns the new total; the third wrong PIN from one IP returns 3,
                    // and the reply then says attemptsRemaining 2.
                    kotlin.jvm.functions.Function2 addCounts = (count, one) -> (Integer) count + (Integer) one;
                    Integer failCount = failedAttempts.merge(ip, Integer.valueOf(1), new BiFunctionAdapter(addCounts, 1));
                    if(failCount == null)
                        failCount = Integer.valueOf(1);
                    int failCount2 = failCount.intValue();
                    if(SupportLogger.isActive())
                        SupportLogger.log('W', logTag, Strings.concatWithInt(failCount2, "[Remote] Falscher PIN von ", ip, " (Versuch ", "/5)"));
                    Response response5;
                    // after 5 failed attempts the IP is locked for 5 minutes
                    if(failCount2 >= 5)
                    {
                        // 0x493e0 is 300000 ms, the five minutes announced as retryAfter 300. The
                        // count is removed so that after the block ends the IP again gets five
                        // tries.
                        ipBlacklist.put(ip, (now + 0x493e0L));
                        failedAttempts.remove(ip);
                        if(SupportLogger.isActive())
                            TextAndLayoutHelper.logConcat("[Remote] IP ", ip, " für 5 Minuten gesperrt!", 'W', logTag);
                        response5 = NanoHTTPD.newFixedLengthResponse(Status.FORBIDDEN, "application/json", "{\"success\":false,\"error\":\"Zu viele Fehlversuche. IP für 5 Minuten gesperrt.\",\"code\":\"RATE_LIMITED\",\"retryAfter\":300}");
                    } else
                    {
                        // Example: the first wrong PIN leaves failCount2 at 1 and the reply says
                        // attemptsRemaining 4; the fifth takes the branch above instead.
                        response5 = NanoHTTPD.newFixedLengthResponse(Status.FORBIDDEN, "application/json", (new StringBuilder()).append("{\"success\":false,\"error\":\"Falscher PIN\",\"attemptsRemaining\":").append(5 - failCount2).append("}").toString());
                    }
                    for(Iterator iterator4 = map.entrySet().iterator(); iterator4.hasNext();)
                    {
                        java.util.Map.Entry entry4 = (java.util.Map.Entry)iterator4.next();
                        response5.addHeader((String)entry4.getKey(), (String)entry4.getValue());
                    }

                    return response5;
                }
            }
            // The token comes from the X-Session header (NanoHTTPD keys headers in lower case) or
            // else from the session query parameter. The empty default never matches a stored
            // token, because tokens are UUID strings.
            String sessionToken = session1.getHeaders().get("x-session");
            if(sessionToken == null)
            {
                sessionToken = session1.getParms().get("session");
                if(sessionToken == null)
                    sessionToken = "";
            }
            // A missing or unknown token gets 401 without reaching any handler.
            Long sessionCreated = activeSessions.get(sessionToken);
            if(sessionCreated == null)
            {
                Response response6 = NanoHTTPD.newFixedLengthResponse(Status.UNAUTHORIZED, "application/json", "{\"error\":\"Nicht authentifiziert\"}");
                for(Iterator iterator5 = map.entrySet().iterator(); iterator5.hasNext();)
                {
                    java.util.Map.Entry entry5 = (java.util.Map.Entry)iterator5.next();
                    response6.addHeader((String)entry5.getKey(), (String)entry5.getValue());
                }

                return response6;
            }
            long nowSession = System.currentTimeMillis();
            // sessions expire after 30 minutes without a request
            if(nowSession - sessionCreated > 1800000L)
            {
                // Example: a token last used at T and presented at T + 1800001 ms is removed and
                // answered SESSION_EXPIRED; presented at T + 1800000 it is still accepted.
                activeSessions.remove(sessionToken);
                if(SupportLogger.isActive())
                    TextAndLayoutHelper.logConcat("[Remote] Session abgelaufen: ", StringUtils2.truncate(8, sessionToken), "...", 'D', logTag);
                Response response7 = NanoHTTPD.newFixedLengthResponse(Status.UNAUTHORIZED, "application/json", "{\"error\":\"Session abgelaufen\",\"code\":\"SESSION_EXPIRED\"}");
                for(Iterator iterator6 = map.entrySet().iterator(); iterator6.hasNext();)
                {
                    java.util.Map.Entry entry6 = (java.util.Map.Entry)iterator6.next();
                    response7.addHeader((String)entry6.getKey(), (String)entry6.getValue());
                }

                return response7;
            }
            // Every accepted request moves the stamp to now, so the 30 minutes count from the last
            // request, not from login.
            activeSessions.put(sessionToken, nowSession);
            // From here the routes are tried in order. Each branch calls one handler, copies the
            // shared headers onto its response and returns; anything unmatched reaches the 404 at
            // the end.
            if(s.equals("/api/status") && method == Method.GET)
            {
                JSONObject json0 = new JSONObject();
                json0.put("app", "DASH Player");
                // getAppVersion gives ? when the package info cannot be read, so the status call
                // itself does not fail for that reason.
                json0.put("version", getAppVersion());
                json0.put("device", Build.MODEL);
                json0.put("android", Build.VERSION.RELEASE);
                json0.put("currentTheme", new ThemeManager(context).getThemeName());
                Response response8 = NanoHTTPD.newFixedLengthResponse(Status.OK, "application/json", json0.toString());
                for(Iterator iterator7 = map.entrySet().iterator(); iterator7.hasNext();)
                {
                    java.util.Map.Entry entry7 = (java.util.Map.Entry)iterator7.next();
                    response8.addHeader((String)entry7.getKey(), (String)entry7.getValue());
                }

                return response8;
            }
            if(s.equals("/api/settings") && method == Method.GET)
            {
                // Returns whatever AppSettings.exportSettings builds; the sectioned view of
                // settings is served at /api/settings-structured.
                JSONObject json = settingsStore.exportSettings();
                Response response9 = NanoHTTPD.newFixedLengthResponse(Status.OK, "application/json", json.toString());
                for(Iterator iterator8 = map.entrySet().iterator(); iterator8.hasNext();)
                {
                    java.util.Map.Entry entry8 = (java.util.Map.Entry)iterator8.next();
                    response9.addHeader((String)entry8.getKey(), (String)entry8.getValue());
                }

                return response9;
            }
            if(s.equals("/api/settings") && method == Method.POST)
            {
                try
                {
                    // parseJsonBody turns a blank or unparsable body into an empty object, which
                    // is rejected here with 400 so importSettings is never called with nothing.
                    JSONObject json1 = parseJsonBody(session1);
                    if(json1.length() == 0)
                    {
                        if(SupportLogger.isActive())
                            SupportLogger.log('W', logTag, "[Remote] handleUpdateSettings: leeres/ungültiges JSON erhalten — skip");
                        Response emptyResp = NanoHTTPD.newFixedLengthResponse(Status.BAD_REQUEST, "application/json", "{\"error\":\"empty or invalid JSON body\",\"success\":false}");
                        for(Iterator emptyHeaders = map.entrySet().iterator(); emptyHeaders.hasNext();)
                        {
                            java.util.Map.Entry emptyHeader = (java.util.Map.Entry)emptyHeaders.next();
                            emptyResp.addHeader((String)emptyHeader.getKey(), (String)emptyHeader.getValue());
                        }

                        return emptyResp;
                    }
                    // Keys are applied by AppSettings.importSettings; the reply's updated count is
                    // just the number of top-level keys sent, for example 3 for three keys.
                    settingsStore.importSettings(json1);
                    if(SupportLogger.isActive())
                    {
                        int length = json1.length();
                        Iterator<String> keysIt = json1.keys();
                        // joinToString with limit -1 lists every key; the joined text is cut to
                        // 200 characters for the log.
                        String jsonKeysPreview = SequencesKt.joinToString(SequencesKt.asSequence(keysIt), ", ", "", "", -1, "...", null);
                        SupportLogger.log('D', logTag, "[Remote] " + length + " Einstellungen aktualisiert: " + StringUtils2.truncate(200, jsonKeysPreview));
                    }
                    scheduleUpdate();
                    Response response10 = NanoHTTPD.newFixedLengthResponse(Status.OK, "application/json", (new StringBuilder()).append("{\"success\":true,\"updated\":").append(json1.length()).append("}").toString());
                    for(Iterator iterator9 = map.entrySet().iterator(); iterator9.hasNext();)
                    {
                        java.util.Map.Entry entry9 = (java.util.Map.Entry)iterator9.next();
                        response10.addHeader((String)entry9.getKey(), (String)entry9.getValue());
                    }

                    return response10;
                }
                catch(Exception e)
                {
                    if(SupportLogger.isActive())
                    {
                        // Quotes in the message are replaced by single quotes further down so the
                        // hand-built error JSON stays well formed.
                        String message = CryptoProviderUtil.concat("[Remote] Settings-Update fehlgeschlagen: ", e.getMessage());
                        String stackTrace = CryptoProviderUtil.concat("\n", Log.getStackTraceString(e));
                        LogFormatter.logConcat(message, stackTrace != null ? stackTrace : "", 'E', logTag);
                    }

                    Status statusErr = Status.INTERNAL_ERROR;
                    String errMsg = e.getMessage();
                    Response response11;
                    // quotes would break the JSON error body
                    if(errMsg != null)
                        errMsg = StringMatcher.replace(errMsg, "\"", "'", false);
                    response11 = Strings.newFixedLengthResponse("{\"error\":\"", errMsg, "\"}", statusErr, "application/json");
                    for(Iterator iterator10 = map.entrySet().iterator(); iterator10.hasNext();)
                    {
                        java.util.Map.Entry entry10 = (java.util.Map.Entry)iterator10.next();
                        response11.addHeader((String)entry10.getKey(), (String)entry10.getValue());
                    }

                    return response11;
                }
            }
            if(s.equals("/api/playlists") && method == Method.GET)
            {
                // listPlaylists applies the saved sort order, so GET returns playlists in the
                // order last posted to /api/playlists/reorder.
                Response response12 = listPlaylists();
                for(Iterator iterator11 = map.entrySet().iterator(); iterator11.hasNext();)
                {
                    java.util.Map.Entry entry11 = (java.util.Map.Entry)iterator11.next();
                    response12.addHeader((String)entry11.getKey(), (String)entry11.getValue());
                }

                return response12;
            }
            if(s.equals("/api/playlists") && method == Method.POST)
            {
                Response response13 = savePlaylist(session1);
                for(Iterator iterator12 = map.entrySet().iterator(); iterator12.hasNext();)
                {
                    java.util.Map.Entry entry12 = (java.util.Map.Entry)iterator12.next();
                    response13.addHeader((String)entry12.getKey(), (String)entry12.getValue());
                }

                return response13;
            }
            // Deletes the playlist named by the last path segment; a non-numeric segment makes
            // Long.parseLong throw, and its message comes back through JSONObject.quote with 500.
            if(StringMatcher.matchesPath(false, s, "/api/playlists/") && method == Method.DELETE)
            {
                Response response15;
                try
                {
                    String idSegment = StringUtils2.substringAfterLast(s, "/", s);
                    long playlistId = Long.parseLong(idSegment);
                    // playlistDeleteSweep does the deletion; its result is not read, so the
                    // success reply only means it finished without throwing.
                    CommonUtils.runBlockingEventLoop(IoDispatcher.instance, (scope, continuation) -> PlaylistDeleteSweepKt.playlistDeleteSweep(this, playlistId, continuation));
                    response15 = NanoHTTPD.newFixedLengthResponse(Status.OK, "application/json", "{\"success\":true}");
                }
                catch(Exception exception102)
                {
                    Status status10 = Status.INTERNAL_ERROR;
                    response15 = Strings.newFixedLengthResponse("{\"error\":", JSONObject.quote(String.valueOf(exception102.getMessage())), "}", status10, "application/json");
                }
                for(Iterator iterator14 = map.entrySet().iterator(); iterator14.hasNext();)
                {
                    java.util.Map.Entry entry14 = (java.util.Map.Entry)iterator14.next();
                    response15.addHeader((String)entry14.getKey(), (String)entry14.getValue());
                }

                return response15;
            }
            if(s.equals("/api/themes") && method == Method.GET)
            {
                // The theme names are a fixed list of 30; each is returned with active true only
                // when it exactly equals the current ThemeManager name.
                Iterable allThemes = ListUtils.asList(new String[] {
                    "classic", "emerald", "amber", "crimson", "midnight",
                    "steel", "ocean", "copper", "slate", "forest",
                    "rose_gold", "nebula", "burgundy", "sunrise", "arctic",
                    "sage", "magma", "sapphire", "sakura", "carbon",
                    "titanium", "lavender", "mocha", "neon_mint", "obsidian",
                    "ruby", "aurora", "sand", "electric", "phantom"
                });
                String activeTheme = new ThemeManager(context).getThemeName();
                JSONArray jsonArray = new JSONArray();
                for(Iterator iterator15 = allThemes.iterator(); iterator15.hasNext();)
                {
                    String theme = (String)iterator15.next();
                    JSONObject json2 = new JSONObject();
                    jsonArray.put(json2.put("name", theme).put("active", StringUtils.equalsExact(theme, activeTheme)));
                }

                Response response18 = NanoHTTPD.newFixedLengthResponse(Status.OK, "application/json", jsonArray.toString());
                for(Iterator iterator18 = map.entrySet().iterator(); iterator18.hasNext();)
                {
                    java.util.Map.Entry entry18 = (java.util.Map.Entry)iterator18.next();
                    response18.addHeader((String)entry18.getKey(), (String)entry18.getValue());
                }

                return response18;
            }
            if(s.equals("/api/theme") && method == Method.POST)
            {
                Response response20;
                try
                {
                    String bodyTheme = readRequestBody(session1);
                    JSONObject json3 = new JSONObject(bodyTheme);
                    String theme = json3.getString("theme");
                    ThemeManager themeManager2 = new ThemeManager(context);
                    // The name goes into ThemeManager's preferences under its themeKey. apply()
                    // updates the in-memory preferences at once and writes to disk later, so
                    // readers of those preferences see the new theme immediately.
                    themeManager2.prefs.edit().putString(themeManager2.themeKey, theme).apply();

                    if(SupportLogger.isActive())
                        SupportLogger.log('D', logTag, "[Remote] Theme geändert zu: " + theme);
                    // Two main-thread notifications follow, ListenerNotifier code 3 and then the
                    // one scheduleUpdate posts; both run after the handler has returned.
                    mainHandler.post(new ListenerNotifier(this, 3));
                    scheduleUpdate();
                    Response response19 = NanoHTTPD.newFixedLengthResponse(Status.OK, "application/json", (new StringBuilder()).append("{\"success\":true,\"theme\":\"").append(theme).append("\"}").toString());
                    for(Iterator iterator16 = map.entrySet().iterator(); iterator16.hasNext();)
                    {
                        java.util.Map.Entry entry16 = (java.util.Map.Entry)iterator16.next();
                        response19.addHeader((String)entry16.getKey(), (String)entry16.getValue());
                    }

                    return response19;
                }
                catch(Exception exception302)
                {
                    Status status30 = Status.INTERNAL_ERROR;
                    response20 = Strings.newFixedLengthResponse("{\"error\":\"", exception302.getMessage(), "\"}", status30, "application/json");
                }
                for(Iterator iterator17 = map.entrySet().iterator(); iterator17.hasNext();)
                {
                    java.util.Map.Entry entry17 = (java.util.Map.Entry)iterator17.next();
                    response20.addHeader((String)entry17.getKey(), (String)entry17.getValue());
                }

                return response20;
            }
            if(s.equals("/api/epg-sources") && method == Method.GET)
            {
                Response response21 = listPlaylistEpgSources();
                for(Iterator iterator18 = map.entrySet().iterator(); iterator18.hasNext();)
                {
                    java.util.Map.Entry entry18 = (java.util.Map.Entry)iterator18.next();
                    response21.addHeader((String)entry18.getKey(), (String)entry18.getValue());
                }

                return response21;
            }
            if(s.equals("/api/epg") && method == Method.POST)
            {
                Response response22 = createStandaloneEpg(session1);
                for(Iterator iterator19 = map.entrySet().iterator(); iterator19.hasNext();)
                {
                    java.util.Map.Entry entry19 = (java.util.Map.Entry)iterator19.next();
                    response22.addHeader((String)entry19.getKey(), (String)entry19.getValue());
                }

                return response22;
            }
            if(s.equals("/api/playlist") && method == Method.PUT)
            {
                Response response23 = handleUpdatePlaylist(session1);
                for(Iterator iterator20 = map.entrySet().iterator(); iterator20.hasNext();)
                {
                    java.util.Map.Entry entry20 = (java.util.Map.Entry)iterator20.next();
                    response23.addHeader((String)entry20.getKey(), (String)entry20.getValue());
                }

                return response23;
            }
            if(s.equals("/api/settings-structured") && method == Method.GET)
            {
                Response response24 = handleGetSettings();
                for(Iterator iterator21 = map.entrySet().iterator(); iterator21.hasNext();)
                {
                    java.util.Map.Entry entry21 = (java.util.Map.Entry)iterator21.next();
                    response24.addHeader((String)entry21.getKey(), (String)entry21.getValue());
                }

                return response24;
            }
            if(s.equals("/api/key-bindings") && method == Method.POST)
            {
                Response response25 = updateKeyBinding(session1);
                for(Iterator iterator22 = map.entrySet().iterator(); iterator22.hasNext();)
                {
                    java.util.Map.Entry entry22 = (java.util.Map.Entry)iterator22.next();
                    response25.addHeader((String)entry22.getKey(), (String)entry22.getValue());
                }

                return response25;
            }
            if(StringUtils.equalsExact(s, "/api/playlist/reload") && method == Method.POST)
            {
                Response response10;
                try
                {
                    String body = readRequestBody(session1);
                    // The body must carry a numeric id; getLong throws for a missing or
                    // non-numeric value, which ends in 500.
                    long playlistId = (new JSONObject(body)).getLong("id");
                    PlaylistEntity playlist = (PlaylistEntity)CommonUtils.runBlockingEventLoop(IoDispatcher.instance, (scope, continuation) -> new DaoByIdLoader(this, playlistId).invoke(continuation));
                    // A missing playlist gives 404; otherwise syncPlaylist runs with the
                    // playlist's own sync interval and true, and the reply only says the sync was
                    // started.
                    if(playlist == null)
                    {
                        response10 = NanoHTTPD.newFixedLengthResponse(Status.NOT_FOUND, "application/json", "{\"error\":\"Playlist nicht gefunden\"}");
                    } else
                    {
                        (new PlaylistSyncManager(context, database)).syncPlaylist(playlistId, playlist.playlistSyncIntervalHours, true);
                        if(SupportLogger.isActive())
                            SupportLogger.log('D', logTag, (new StringBuilder()).append("[Remote] Playlist ").append(playlistId).append(" Reload gestartet").toString());
                        response10 = NanoHTTPD.newFixedLengthResponse(Status.OK, "application/json", "{\"success\":true,\"message\":\"Playlist-Sync gestartet\"}");
                    }
                }
                catch(Exception exception24)
                {
                    Status status23 = Status.INTERNAL_ERROR;
                    response10 = Strings.newFixedLengthResponse("{\"error\":\"", exception24.getMessage(), "\"}", status23, "application/json");
                }
                for(Iterator iterator23 = map.entrySet().iterator(); iterator23.hasNext();)
                {
                    java.util.Map.Entry entry23 = (java.util.Map.Entry)iterator23.next();
                    response10.addHeader((String)entry23.getKey(), (String)entry23.getValue());
                }

                return response10;
            }
            if(StringUtils.equalsExact(s, "/api/epg/reload") && method == Method.POST)
            {
                // handleEpgSync uses the EPG URL stored on the playlist; the body only names the
                // playlist id.
                Response response26 = handleEpgSync(session1);
                for(Iterator iterator24 = map.entrySet().iterator(); iterator24.hasNext();)
                {
                    java.util.Map.Entry entry24 = (java.util.Map.Entry)iterator24.next();
                    response26.addHeader((String)entry24.getKey(), (String)entry24.getValue());
                }

                return response26;
            }
            if(StringUtils.equalsExact(s, "/api/backup") && method == Method.GET)
            {
                // GET returns the encrypted backup as a download, while POST on the same path
                // imports an uploaded one.
                Response response27 = exportBackup();
                for(Iterator iterator25 = map.entrySet().iterator(); iterator25.hasNext();)
                {
                    java.util.Map.Entry entry25 = (java.util.Map.Entry)iterator25.next();
                    response27.addHeader((String)entry25.getKey(), (String)entry25.getValue());
                }

                return response27;
            }
            if(StringUtils.equalsExact(s, "/api/backup") && method == Method.POST)
            {
                Response response28 = importBackup(session1);
                for(Iterator iterator26 = map.entrySet().iterator(); iterator26.hasNext();)
                {
                    java.util.Map.Entry entry26 = (java.util.Map.Entry)iterator26.next();
                    response28.addHeader((String)entry26.getKey(), (String)entry26.getValue());
                }

                return response28;
            }
            if(StringUtils.equalsExact(s, "/api/backup/local") && method == Method.POST)
            {
                readRequestBody(session1); // the body (the dashboard sends one) is read off the connection
                Response response29 = saveLocalBackup();
                for(Iterator iterator27 = map.entrySet().iterator(); iterator27.hasNext();)
                {
                    java.util.Map.Entry entry27 = (java.util.Map.Entry)iterator27.next();
                    response29.addHeader((String)entry27.getKey(), (String)entry27.getValue());
                }

                return response29;
            }
            if(StringUtils.equalsExact(s, "/api/backup/smb") && method == Method.POST)
            {
                // SMB and WebDAV backups take no body and always target the first server in the
                // saved history.
                Response response30 = backupToSmb();
                for(Iterator iterator28 = map.entrySet().iterator(); iterator28.hasNext();)
                {
                    java.util.Map.Entry entry28 = (java.util.Map.Entry)iterator28.next();
                    response30.addHeader((String)entry28.getKey(), (String)entry28.getValue());
                }

                return response30;
            }
            if(StringUtils.equalsExact(s, "/api/backup/webdav") && method == Method.POST)
            {
                Response response31 = backupToWebDav();
                for(Iterator iterator29 = map.entrySet().iterator(); iterator29.hasNext();)
                {
                    java.util.Map.Entry entry29 = (java.util.Map.Entry)iterator29.next();
                    response31.addHeader((String)entry29.getKey(), (String)entry29.getValue());
                }

                return response31;
            }
            if(StringUtils.equalsExact(s, "/api/backup/list") && method == Method.GET)
            {
                // Lists .vbk files from local folders and the first SMB and WebDAV servers; a
                // remote source that fails simply contributes no entries.
                Response response32 = listBackups();
                for(Iterator iterator30 = map.entrySet().iterator(); iterator30.hasNext();)
                {
                    java.util.Map.Entry entry30 = (java.util.Map.Entry)iterator30.next();
                    response32.addHeader((String)entry30.getKey(), (String)entry30.getValue());
                }

                return response32;
            }
            if(StringUtils.equalsExact(s, "/api/backup/restore-remote") && method == Method.POST)
            {
                Response response33 = restoreFromRemote(session1);
                for(Iterator iterator31 = map.entrySet().iterator(); iterator31.hasNext();)
                {
                    java.util.Map.Entry entry31 = (java.util.Map.Entry)iterator31.next();
                    response33.addHeader((String)entry31.getKey(), (String)entry31.getValue());
                }

                return response33;
            }
            if(StringUtils.equalsExact(s, "/api/support-log/status") && method == Method.GET)
            {
                Response response34 = buildStatusResponse();
                for(Iterator iterator32 = map.entrySet().iterator(); iterator32.hasNext();)
                {
                    java.util.Map.Entry entry32 = (java.util.Map.Entry)iterator32.next();
                    response34.addHeader((String)entry32.getKey(), (String)entry32.getValue());
                }

                return response34;
            }
            if(StringUtils.equalsExact(s, "/api/support-log") && method == Method.GET)
            {
                // The download is refused with 403 unless the support logger is recording.
                Response response35 = exportSupportLog();
                for(Iterator iterator33 = map.entrySet().iterator(); iterator33.hasNext();)
                {
                    java.util.Map.Entry entry33 = (java.util.Map.Entry)iterator33.next();
                    response35.addHeader((String)entry33.getKey(), (String)entry33.getValue());
                }

                return response35;
            }
            if(StringMatcher.matchesPath(false, s, "/api/source-groups/") && method == Method.GET)
            {
                // Kids-mode group list: names from the channel table merged with the order saved
                // in the source_groups preferences.
                Response response36 = handleGetPlaylistGroups(s);
                for(Iterator iterator34 = map.entrySet().iterator(); iterator34.hasNext();)
                {
                    java.util.Map.Entry entry34 = (java.util.Map.Entry)iterator34.next();
                    response36.addHeader((String)entry34.getKey(), (String)entry34.getValue());
                }

                return response36;
            }
            if(StringMatcher.matchesPath(false, s, "/api/groups/") && method == Method.GET)
            {
                // Unlike the source-groups route, this list applies the session profile's group
                // order and custom group names.
                Response response37 = listGroups(s, session1);
                for(Iterator iterator35 = map.entrySet().iterator(); iterator35.hasNext();)
                {
                    java.util.Map.Entry entry35 = (java.util.Map.Entry)iterator35.next();
                    response37.addHeader((String)entry35.getKey(), (String)entry35.getValue());
                }

                return response37;
            }
            if(StringUtils.equalsExact(s, "/api/playlists/reorder") && method == Method.POST)
            {
                // The body lists playlist URLs; reorderPlaylists converts them to ids before
                // saving.
                Response response38 = reorderPlaylists(session1);
                for(Iterator iterator36 = map.entrySet().iterator(); iterator36.hasNext();)
                {
                    java.util.Map.Entry entry36 = (java.util.Map.Entry)iterator36.next();
                    response38.addHeader((String)entry36.getKey(), (String)entry36.getValue());
                }

                return response38;
            }
            if(StringMatcher.startsWith(s, "/api/channels/") && method == Method.GET)
            {
                // The path carries both the playlist id and the URL-encoded group, as
                // /api/channels/{id}/{group}.
                Response response39 = handleChannelsByPath(s, session1);
                for(Iterator iterator37 = map.entrySet().iterator(); iterator37.hasNext();)
                {
                    java.util.Map.Entry entry37 = (java.util.Map.Entry)iterator37.next();
                    response39.addHeader((String)entry37.getKey(), (String)entry37.getValue());
                }

                return response39;
            }
            if(StringUtils.equalsExact(s, "/api/channel/rename") && method == Method.POST)
            {
                Response response40 = handleRenameChannel(session1);
                for(Iterator iterator38 = map.entrySet().iterator(); iterator38.hasNext();)
                {
                    java.util.Map.Entry entry38 = (java.util.Map.Entry)iterator38.next();
                    response40.addHeader((String)entry38.getKey(), (String)entry38.getValue());
                }

                return response40;
            }
            if(StringUtils.equalsExact(s, "/api/channel/customlogo") && method == Method.POST)
            {
                Response response41 = setCustomLogo(session1);
                for(Iterator iterator39 = map.entrySet().iterator(); iterator39.hasNext();)
                {
                    java.util.Map.Entry entry39 = (java.util.Map.Entry)iterator39.next();
                    response41.addHeader((String)entry39.getKey(), (String)entry39.getValue());
                }

                return response41;
            }
            if(StringUtils.equalsExact(s, "/api/group/rename") && method == Method.POST)
            {
                // Group renames are stored per profile through createEditor, like the channel
                // rename and custom logo routes above.
                Response response42 = renameGroup(session1);
                for(Iterator iterator40 = map.entrySet().iterator(); iterator40.hasNext();)
                {
                    java.util.Map.Entry entry40 = (java.util.Map.Entry)iterator40.next();
                    response42.addHeader((String)entry40.getKey(), (String)entry40.getValue());
                }

                return response42;
            }
            if(StringUtils.equalsExact(s, "/api/names/reset") && method == Method.POST)
            {
                // Resets names for one playlist or, with no playlistId, for all of them.
                Response response43 = resetNames(session1);
                for(Iterator iterator41 = map.entrySet().iterator(); iterator41.hasNext();)
                {
                    java.util.Map.Entry entry41 = (java.util.Map.Entry)iterator41.next();
                    response43.addHeader((String)entry41.getKey(), (String)entry41.getValue());
                }

                return response43;
            }
            if(StringUtils.equalsExact(s, "/api/vpn-profiles") && method == Method.GET)
            {
                Response response44 = listVpnProfiles();
                for(Iterator iterator42 = map.entrySet().iterator(); iterator42.hasNext();)
                {
                    java.util.Map.Entry entry42 = (java.util.Map.Entry)iterator42.next();
                    response44.addHeader((String)entry42.getKey(), (String)entry42.getValue());
                }

                return response44;
            }
            if(StringUtils.equalsExact(s, "/api/vpn-profiles") && method == Method.POST)
            {
                // POST adds a new profile from name and config; the PUT route below changes an
                // existing one.
                Response response45 = saveWireGuardProfile(session1);
                for(Iterator iterator43 = map.entrySet().iterator(); iterator43.hasNext();)
                {
                    java.util.Map.Entry entry43 = (java.util.Map.Entry)iterator43.next();
                    response45.addHeader((String)entry43.getKey(), (String)entry43.getValue());
                }

                return response45;
            }
            if(StringUtils.equalsExact(s, "/api/vpn-profile") && method == Method.PUT)
            {
                // createProfile replaces an existing VPN profile and answers 404 for an unknown
                // id; it never adds a new one.
                Response response46 = createProfile(session1);
                for(Iterator iterator44 = map.entrySet().iterator(); iterator44.hasNext();)
                {
                    java.util.Map.Entry entry44 = (java.util.Map.Entry)iterator44.next();
                    response46.addHeader((String)entry44.getKey(), (String)entry44.getValue());
                }

                return response46;
            }
            if(StringMatcher.startsWith(s, "/api/vpn-profiles/") && method == Method.DELETE)
            {
                // Only paths with text after /api/vpn-profiles/ reach these two branches, because
                // the bare path was matched exactly above.
                Response response47 = handleDeleteNamedProfile(s);
                for(Iterator iterator45 = map.entrySet().iterator(); iterator45.hasNext();)
                {
                    java.util.Map.Entry entry45 = (java.util.Map.Entry)iterator45.next();
                    response47.addHeader((String)entry45.getKey(), (String)entry45.getValue());
                }

                return response47;
            }
            if(StringMatcher.startsWith(s, "/api/vpn-profiles/") && method == Method.GET)
            {
                Response response48 = getProfile(s);
                for(Iterator iterator46 = map.entrySet().iterator(); iterator46.hasNext();)
                {
                    java.util.Map.Entry entry46 = (java.util.Map.Entry)iterator46.next();
                    response48.addHeader((String)entry46.getKey(), (String)entry46.getValue());
                }

                return response48;
            }
            if(StringUtils.equalsExact(s, "/api/epg-coverage") && method == Method.GET)
            {
                Response response49 = epgCoverage();
                for(Iterator iterator47 = map.entrySet().iterator(); iterator47.hasNext();)
                {
                    java.util.Map.Entry entry47 = (java.util.Map.Entry)iterator47.next();
                    response49.addHeader((String)entry47.getKey(), (String)entry47.getValue());
                }

                return response49;
            }
            if(StringUtils.equalsExact(s, "/api/epg-ids") && method == Method.GET)
            {
                Response response50 = listEpgIds();
                for(Iterator iterator48 = map.entrySet().iterator(); iterator48.hasNext();)
                {
                    java.util.Map.Entry entry48 = (java.util.Map.Entry)iterator48.next();
                    response50.addHeader((String)entry48.getKey(), (String)entry48.getValue());
                }

                return response50;
            }
            if(StringUtils.equalsExact(s, "/api/channel/epg-assign") && method == Method.POST)
            {
                // Sets or clears a channel's custom EPG id directly in the channel table, outside
                // the profile stores.
                Response response51 = assignChannelEpg(session1);
                for(Iterator iterator49 = map.entrySet().iterator(); iterator49.hasNext();)
                {
                    java.util.Map.Entry entry49 = (java.util.Map.Entry)iterator49.next();
                    response51.addHeader((String)entry49.getKey(), (String)entry49.getValue());
                }

                return response51;
            }
            if(StringUtils.equalsExact(s, "/api/kids/pin") && method == Method.POST)
            {
                // POST stores a four-digit PIN; DELETE below removes it and also switches kids
                // mode off.
                Response response52 = setPin(session1);
                for(Iterator iterator50 = map.entrySet().iterator(); iterator50.hasNext();)
                {
                    java.util.Map.Entry entry50 = (java.util.Map.Entry)iterator50.next();
                    response52.addHeader((String)entry50.getKey(), (String)entry50.getValue());
                }

                return response52;
            }
            if(StringUtils.equalsExact(s, "/api/kids/pin") && method == Method.DELETE)
            {
                Response response53 = resetAuth();
                for(Iterator iterator51 = map.entrySet().iterator(); iterator51.hasNext();)
                {
                    java.util.Map.Entry entry51 = (java.util.Map.Entry)iterator51.next();
                    response53.addHeader((String)entry51.getKey(), (String)entry51.getValue());
                }

                return response53;
            }
            if(StringUtils.equalsExact(s, "/api/profiles") && method == Method.GET)
            {
                Response response54 = handleGetProfiles();
                for(Iterator iterator52 = map.entrySet().iterator(); iterator52.hasNext();)
                {
                    java.util.Map.Entry entry52 = (java.util.Map.Entry)iterator52.next();
                    response54.addHeader((String)entry52.getKey(), (String)entry52.getValue());
                }

                return response54;
            }
            if(StringUtils.equalsExact(s, "/api/profiles") && method == Method.POST)
            {
                Response response55 = createUserProfile(session1);
                for(Iterator iterator53 = map.entrySet().iterator(); iterator53.hasNext();)
                {
                    java.util.Map.Entry entry53 = (java.util.Map.Entry)iterator53.next();
                    response55.addHeader((String)entry53.getKey(), (String)entry53.getValue());
                }

                return response55;
            }
            if(StringUtils.equalsExact(s, "/api/profiles/active") && method == Method.POST)
            {
                // Switching the active profile is refused with 403 while kids mode is on.
                Response response56 = handleSwitchActiveProfile(session1);
                for(Iterator iterator54 = map.entrySet().iterator(); iterator54.hasNext();)
                {
                    java.util.Map.Entry entry54 = (java.util.Map.Entry)iterator54.next();
                    response56.addHeader((String)entry54.getKey(), (String)entry54.getValue());
                }

                return response56;
            }
            if(StringUtils.equalsExact(s, "/api/dashboard/profile") && method == Method.POST)
            {
                // POST records a profile for this session only; GET reports the profile
                // getSessionValue resolves, which is the active profile until a POST has been
                // made.
                Response response57 = handleDashboardSelectProfile(session1);
                for(Iterator iterator55 = map.entrySet().iterator(); iterator55.hasNext();)
                {
                    java.util.Map.Entry entry55 = (java.util.Map.Entry)iterator55.next();
                    response57.addHeader((String)entry55.getKey(), (String)entry55.getValue());
                }

                return response57;
            }
            if(StringUtils.equalsExact(s, "/api/dashboard/profile") && method == Method.GET)
            {
                Response response58 = getNameResponse(session1);
                for(Iterator iterator56 = map.entrySet().iterator(); iterator56.hasNext();)
                {
                    java.util.Map.Entry entry56 = (java.util.Map.Entry)iterator56.next();
                    response58.addHeader((String)entry56.getKey(), (String)entry56.getValue());
                }

                return response58;
            }
            if(StringUtils.equalsExact(s, "/api/profiles/system") && method == Method.POST)
            {
                // Toggles the profile system; switching it on from off also runs the startup
                // initialisation coroutine.
                Response response59 = handleSetProfileSystemEnabled(session1);
                for(Iterator iterator57 = map.entrySet().iterator(); iterator57.hasNext();)
                {
                    java.util.Map.Entry entry57 = (java.util.Map.Entry)iterator57.next();
                    response59.addHeader((String)entry57.getKey(), (String)entry57.getValue());
                }

                return response59;
            }
            // The exact POST routes /api/profiles/active and /api/profiles/system are matched
            // above; these prefix branches only take PUT and DELETE, so they never catch those
            // two.
            if(StringMatcher.startsWith(s, "/api/profiles/") && method == Method.PUT)
            {
                Response response60 = updateProfile(s, session1);
                for(Iterator iterator58 = map.entrySet().iterator(); iterator58.hasNext();)
                {
                    java.util.Map.Entry entry58 = (java.util.Map.Entry)iterator58.next();
                    response60.addHeader((String)entry58.getKey(), (String)entry58.getValue());
                }

                return response60;
            }
            if(StringMatcher.startsWith(s, "/api/profiles/") && method == Method.DELETE)
            {
                Response response61 = handleDeleteProfile(s);
                for(Iterator iterator59 = map.entrySet().iterator(); iterator59.hasNext();)
                {
                    java.util.Map.Entry entry59 = (java.util.Map.Entry)iterator59.next();
                    response61.addHeader((String)entry59.getKey(), (String)entry59.getValue());
                }

                return response61;
            }
            if(StringUtils.equalsExact(s, "/api/m3u-editor/playlist") && method == Method.GET)
            {
                // The load, channels, save, import, export and reset routes below build their
                // ProfileStore through createEditor, so they act on the session's chosen profile.
                Response response62 = handleM3uLiteLoad(session1);
                for(Iterator iterator60 = map.entrySet().iterator(); iterator60.hasNext();)
                {
                    java.util.Map.Entry entry60 = (java.util.Map.Entry)iterator60.next();
                    response62.addHeader((String)entry60.getKey(), (String)entry60.getValue());
                }

                return response62;
            }
            if(StringUtils.equalsExact(s, "/api/m3u-editor/channels") && method == Method.GET)
            {
                Response response63 = handleM3uChannels(session1);
                for(Iterator iterator61 = map.entrySet().iterator(); iterator61.hasNext();)
                {
                    java.util.Map.Entry entry61 = (java.util.Map.Entry)iterator61.next();
                    response63.addHeader((String)entry61.getKey(), (String)entry61.getValue());
                }

                return response63;
            }
            if(StringUtils.equalsExact(s, "/api/m3u-editor/series") && method == Method.GET)
            {
                // Both series routes always answer with an empty list marked blocked, whatever the
                // parameters.
                Response response64 = handleM3uSeries(session1);
                for(Iterator iterator62 = map.entrySet().iterator(); iterator62.hasNext();)
                {
                    java.util.Map.Entry entry62 = (java.util.Map.Entry)iterator62.next();
                    response64.addHeader((String)entry62.getKey(), (String)entry62.getValue());
                }

                return response64;
            }
            if(StringUtils.equalsExact(s, "/api/m3u-editor/series-episodes") && method == Method.GET)
            {
                Response response65 = handleM3uSeriesEpisodes(session1);
                for(Iterator iterator63 = map.entrySet().iterator(); iterator63.hasNext();)
                {
                    java.util.Map.Entry entry63 = (java.util.Map.Entry)iterator63.next();
                    response65.addHeader((String)entry63.getKey(), (String)entry63.getValue());
                }

                return response65;
            }
            if(StringUtils.equalsExact(s, "/api/m3u-editor/save") && method == Method.POST)
            {
                // The editor save accepts two body formats; saveM3uEditor decides which one from
                // the groups field.
                Response response66 = saveM3uEditor(session1);
                for(Iterator iterator64 = map.entrySet().iterator(); iterator64.hasNext();)
                {
                    java.util.Map.Entry entry64 = (java.util.Map.Entry)iterator64.next();
                    response66.addHeader((String)entry64.getKey(), (String)entry64.getValue());
                }

                return response66;
            }
            if(StringUtils.equalsExact(s, "/api/m3u-editor/import") && method == Method.POST)
            {
                Response response67 = handleM3uImport(session1);
                for(Iterator iterator65 = map.entrySet().iterator(); iterator65.hasNext();)
                {
                    java.util.Map.Entry entry65 = (java.util.Map.Entry)iterator65.next();
                    response67.addHeader((String)entry65.getKey(), (String)entry65.getValue());
                }

                return response67;
            }
            if(StringUtils.equalsExact(s, "/api/m3u-editor/export") && method == Method.POST)
            {
                // Export returns JSON with a filename and the M3U text, not the file itself.
                Response response68 = exportM3u(session1);
                for(Iterator iterator66 = map.entrySet().iterator(); iterator66.hasNext();)
                {
                    java.util.Map.Entry entry66 = (java.util.Map.Entry)iterator66.next();
                    response68.addHeader((String)entry66.getKey(), (String)entry66.getValue());
                }

                return response68;
            }
            if(StringUtils.equalsExact(s, "/api/m3u-editor/reset-group") && method == Method.POST)
            {
                Response response69 = resetGroupProfile(session1);
                for(Iterator iterator67 = map.entrySet().iterator(); iterator67.hasNext();)
                {
                    java.util.Map.Entry entry67 = (java.util.Map.Entry)iterator67.next();
                    response69.addHeader((String)entry67.getKey(), (String)entry67.getValue());
                }

                return response69;
            }
            if(StringUtils.equalsExact(s, "/api/m3u-editor/reset-channel") && method == Method.POST)
            {
                Response response70 = resetChannelProfile(session1);
                for(Iterator iterator68 = map.entrySet().iterator(); iterator68.hasNext();)
                {
                    java.util.Map.Entry entry68 = (java.util.Map.Entry)iterator68.next();
                    response70.addHeader((String)entry68.getKey(), (String)entry68.getValue());
                }

                return response70;
            }
            if(StringUtils.equalsExact(s, "/api/m3u-editor/restore-original") && method == Method.POST)
            {
                Response response71 = resetProfileToOriginal(session1);
                for(Iterator iterator69 = map.entrySet().iterator(); iterator69.hasNext();)
                {
                    java.util.Map.Entry entry69 = (java.util.Map.Entry)iterator69.next();
                    response71.addHeader((String)entry69.getKey(), (String)entry69.getValue());
                }

                return response71;
            }
            if(StringUtils.equalsExact(s, "/api/recordings") && method == Method.GET)
            {
                // Recordings are listed straight from the recording table, independent of any
                // profile.
                Response response72 = handleGetRecordings();
                for(Iterator iterator70 = map.entrySet().iterator(); iterator70.hasNext();)
                {
                    java.util.Map.Entry entry70 = (java.util.Map.Entry)iterator70.next();
                    response72.addHeader((String)entry70.getKey(), (String)entry70.getValue());
                }

                return response72;
            }
            if(StringUtils.equalsExact(s, "/api/recordings/rename") && method == Method.POST)
            {
                Response response73 = renameRecording(session1);
                for(Iterator iterator71 = map.entrySet().iterator(); iterator71.hasNext();)
                {
                    java.util.Map.Entry entry71 = (java.util.Map.Entry)iterator71.next();
                    response73.addHeader((String)entry71.getKey(), (String)entry71.getValue());
                }

                return response73;
            }
            // /api/recordings/rename is a POST matched above, so this DELETE prefix only sees ids.
            if(StringMatcher.startsWith(s, "/api/recordings/") && method == Method.DELETE)
            {
                Response response74 = handleDeleteRecording(s);
                for(Iterator iterator72 = map.entrySet().iterator(); iterator72.hasNext();)
                {
                    java.util.Map.Entry entry72 = (java.util.Map.Entry)iterator72.next();
                    response74.addHeader((String)entry72.getKey(), (String)entry72.getValue());
                }

                return response74;
            }
            if(StringUtils.equalsExact(s, "/api/scheduled-recordings") && method == Method.GET)
            {
                // An absent RecordingManager instance yields an empty list, not an error.
                Response response75 = getScheduledRecordings();
                for(Iterator iterator73 = map.entrySet().iterator(); iterator73.hasNext();)
                {
                    java.util.Map.Entry entry73 = (java.util.Map.Entry)iterator73.next();
                    response75.addHeader((String)entry73.getKey(), (String)entry73.getValue());
                }

                return response75;
            }
            if(StringMatcher.startsWith(s, "/api/scheduled-recordings/") && method == Method.DELETE)
            {
                Response response76 = deleteScheduledRecording(s);
                for(Iterator iterator74 = map.entrySet().iterator(); iterator74.hasNext();)
                {
                    java.util.Map.Entry entry74 = (java.util.Map.Entry)iterator74.next();
                    response76.addHeader((String)entry74.getKey(), (String)entry74.getValue());
                }

                return response76;
            }
            if(StringUtils.equalsExact(s, "/api/series-rules") && method == Method.GET)
            {
                Response response77 = handleGetSeriesRules();
                for(Iterator iterator75 = map.entrySet().iterator(); iterator75.hasNext();)
                {
                    java.util.Map.Entry entry75 = (java.util.Map.Entry)iterator75.next();
                    response77.addHeader((String)entry75.getKey(), (String)entry75.getValue());
                }

                return response77;
            }
            if(StringMatcher.startsWith(s, "/api/series-rules/") && method == Method.PUT)
            {
                // Series rules are replaced by id with PUT; no POST route creates them in this
                // server.
                Response response78 = updateSeriesRule(s, session1);
                for(Iterator iterator76 = map.entrySet().iterator(); iterator76.hasNext();)
                {
                    java.util.Map.Entry entry76 = (java.util.Map.Entry)iterator76.next();
                    response78.addHeader((String)entry76.getKey(), (String)entry76.getValue());
                }

                return response78;
            }
            if(StringMatcher.startsWith(s, "/api/series-rules/") && method == Method.DELETE)
            {
                Response response79 = handleDeleteSeriesRule(s);
                for(Iterator iterator77 = map.entrySet().iterator(); iterator77.hasNext();)
                {
                    java.util.Map.Entry entry77 = (java.util.Map.Entry)iterator77.next();
                    response79.addHeader((String)entry77.getKey(), (String)entry77.getValue());
                }

                return response79;
            } else
            {
                // Anything not matched, including a known path with the wrong method, ends here
                // with 404 and the shared headers.
                Response response80 = NanoHTTPD.newFixedLengthResponse(Status.NOT_FOUND, "application/json", "{\"error\":\"Nicht gefunden\"}");
                for(Iterator iterator78 = map.entrySet().iterator(); iterator78.hasNext();)
                {
                    java.util.Map.Entry entry78 = (java.util.Map.Entry)iterator78.next();
                    response80.addHeader((String)entry78.getKey(), (String)entry78.getValue());
                }

                return response80;
            }
        }
        catch(Throwable undeclared)
        {
            // Checked exceptions such as JSONException from handleGetSettings or
            // buildStatusResponse reach here; rethrow passes them out of serve unchanged, so no
            // headers are added by this method.
            throw rethrow(undeclared);
        }
    }

    /**
     * Only http and https origins qualify; then loopback names, private IPv4 ranges, or an exact
     * match with the request's Host header are accepted.
     */
    private static boolean isAllowedOrigin(String origin, String host)
    {
        URI uri;
        try
        {
            // Unparsable origins are refused rather than echoed.
            uri = new URI(origin);
        }
        catch(URISyntaxException e)
        {
            return false;
        }
        String scheme = uri.getScheme();
        String originHost = uri.getHost();
        if(scheme == null || originHost == null)
            return false;
        if(!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https"))
            return false;
        if(originHost.equalsIgnoreCase("localhost") || originHost.equals("127.0.0.1"))
            return true;
        if(originHost.matches("(192\\.168|10\\.\\d{1,3}|172\\.(1[6-9]|2[0-9]|3[01]))\\.\\d{1,3}\\.\\d{1,3}"))
            return true;
        return !host.isEmpty() && host.equalsIgnoreCase(uri.getRawAuthority());
    }

    public final NanoHTTPD.Response handleDeleteNamedProfile(String uri) {
        try {
            // The last path segment is used literally and passed to VpnProfileStore.deleteProfile,
            // the same call createProfile makes with a profile id; its boolean picks 200 or 404.
            String name = StringsKt.substringAfterLast(uri, "/", uri);
            return new VpnProfileStore(context).deleteProfile(name)
                    ? NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", "{\"success\":true}")
                    : NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "application/json", "{\"error\":\"Profil nicht gefunden\"}");
        } catch (java.lang.Exception e) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    public final NanoHTTPD.Response handleDeleteSeriesRule(String uri) {
        try {
            // Takes the text between the prefix and the next slash, or all of it:
            // /api/series-rules/42/x gives 42.
            String idStr = StringsKt.substringBefore(StringsKt.removePrefix(uri, "/api/series-rules/"), '/', StringsKt.removePrefix(uri, "/api/series-rules/"));
            // Only 1 to 19 ASCII digits pass, so signs, spaces and empty ids get 400. A 19-digit
            // value above 9223372036854775807 still passes, and Long.parseLong then throws into
            // the 500 branch.
            if (!new RegexPattern("^[0-9]{1,19}$").matches(idStr)) return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"invalid id\"}");
            long id = Long.parseLong(idStr);
            // The delete result is not read; the reply is 200 with the id whether or not a rule
            // had it, after refreshUi has posted its notification.
            CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE, (scope, continuation) -> database.seriesRuleDao().deleteById(id, continuation));
            refreshUi();
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", "{\"success\":true,\"id\":" + id + "}");
        } catch (java.lang.Exception e) {
            if (SupportLogger.isActive()) SupportLogger.log('E', logTag, "[Remote] DELETE /api/series-rules: " + e.getMessage() + "\n" + android.util.Log.getStackTraceString(e));
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":" + org.json.JSONObject.quote(e.getMessage() != null ? e.getMessage() : "unknown") + "}");
        }
    }

    public final NanoHTTPD.Response handleDeleteRecording(String uri) {
        try {
            // Same id extraction and digit check as handleDeleteSeriesRule, with its own error
            // text.
            String idStr = StringsKt.substringBefore(StringsKt.removePrefix(uri, "/api/recordings/"), '/', StringsKt.removePrefix(uri, "/api/recordings/"));
            if (!new RegexPattern("^[0-9]{1,19}$").matches(idStr)) return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"invalid id format\"}");
            long id = Long.parseLong(idStr);
            // The boolean from checkIdExistsSuspend alone decides the reply: true gives 200 after
            // refreshUi, false gives 500 with delete failed.
            boolean found = (java.lang.Boolean) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE, (scope, continuation) -> CheckIdExistsSuspendKt.checkIdExistsSuspend(this, id, continuation));
            if (found) {
                refreshUi();
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", "{\"success\":true,\"id\":" + id + "}");
            }
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", "{\"success\":false,\"error\":\"delete failed\"}");
        } catch (java.lang.Exception e) {
            if (SupportLogger.isActive()) SupportLogger.log('E', logTag, "[Remote] DELETE /api/recordings fehlgeschlagen: " + e.getMessage() + "\n" + android.util.Log.getStackTraceString(e));
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":" + org.json.JSONObject.quote(e.getMessage() != null ? e.getMessage() : "unknown") + "}");
        }
    }

    public final NanoHTTPD.Response handleDeleteProfile(String uri) {
        try {
            // toLongOrNull covers everything after the prefix, so /api/profiles/5 gives 5, while
            // /api/profiles/5/x or a bare /api/profiles/ gives null and 400.
            Long id = NumberParsing.toLongOrNull(StringsKt.removePrefix(uri, "/api/profiles/"));
            if (id == null) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"ungültige id\"}");
            }
            // Profile id 1 is refused before any database work.
            if (id == 1L) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"Standard-Profil geschützt\"}");
            }
            // onProfilesChanged runs for both outcomes, and the reply is 200 with status deleted
            // or failed rather than an error status.
            boolean deleted = (java.lang.Boolean) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE, (scope, continuation) -> ProfileDeleter2.deleteProfile(context, id, continuation));
            MainActionCallback onProfilesChanged = this.onProfilesChanged;
            if (onProfilesChanged != null) {
                onProfilesChanged.invoke();
            }
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", "{\"status\":\"" + (deleted ? "deleted" : "failed") + "\"}");
        } catch (java.lang.Throwable t) {
            if (SupportLogger.isActive()) SupportLogger.log('E', logTag, "[Remote] handleDeleteProfile Fehler: " + t.getMessage() + "\n" + android.util.Log.getStackTraceString(t));
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":\"" + t.getMessage() + "\"}");
        }
    }

    public final NanoHTTPD.Response handleDashboardSelectProfile(NanoHTTPD.IHTTPSession session) {
        try {
            org.json.JSONObject body = parseJsonBody(session);
            // optLong returns -1 for a missing or unparsable id; any value below 1 is refused.
            long id = body.optLong("id", -1);
            if (id < 1) return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"id fehlt\"}");
            
            // The profile must exist; a missing one is refused before anything is recorded for the
            // session.
            UserProfile entity = (UserProfile) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE, (scope, continuation) -> LoadByIdCoroutineKt.loadById(this, id, continuation));
            
            if (entity == null) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "application/json", "{\"error\":\"profile not found\"}");
            }
            
            // Set active profile for this session
            String sessionId = (String) session.getHeaders().get("x-session");
            if (sessionId == null) sessionId = (String) session.getParms().get("session");
            if (sessionId == null) sessionId = "";
            // Keyed by the same token serve accepted, header first and then query, so later calls
            // from this session resolve to this id in getSessionValue and createEditor. The global
            // active profile in settings is left unchanged.
            sessionProfiles.put(sessionId, id);
            
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", 
                "{\"status\":\"ok\",\"id\":" + id + ",\"name\":\"" + escapeJson(entity.name) + "\"}");
        } catch (java.lang.Throwable t) {
            if (SupportLogger.isActive()) SupportLogger.log('E', logTag, "[Remote] handleDashboardSelectProfile Fehler: " + t.getMessage() + "\n" + android.util.Log.getStackTraceString(t));
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":\"" + t.getMessage() + "\"}");
        }
    }

    public final NanoHTTPD.Response handleChannelsByPath(String uri, NanoHTTPD.IHTTPSession session) {
        try {
            // Splitting with limit 2 keeps any further slashes in the group: /api/channels/7/A/B
            // gives playlist 7 and group A/B, while /api/channels/7 alone has one part and gets
            // 400.
            java.util.List<String> parts = StringsKt.split(StringsKt.removePrefix(uri, "/api/channels/"), new String[]{"/"}, false, 2);
            if (parts.size() < 2) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"Format: /api/channels/{playlistId}/{group}\"}");
            }
            // A non-numeric id throws NumberFormatException, answered with 500 and the quoted
            // message.
            long playlistId = Long.parseLong(parts.get(0));
            // URLDecoder turns %XX sequences into characters and + into a space, so a plus inside
            // a group name must arrive as %2B.
            String group = java.net.URLDecoder.decode(parts.get(1), "UTF-8");

            ProfileStore editBp = createEditor(session);

            // Channels come from the session profile's merged view of this playlist and group, not
            // straight from the channel table.
            java.util.List<Channel> channels = (java.util.List<Channel>) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE, (scope, continuation) -> editBp.loadMergedProfileEntries(playlistId, group, continuation));

            java.util.List<Channel> ordered;
            List order = editBp.getChannelOrder(String.valueOf(playlistId), group);
            // Without a saved order EpisodeComparator sorts the list; otherwise each saved key's
            // index feeds OrderLookup, with ValueMapper as the second compareBy key, the same
            // scheme sortByCustomOrder uses with other selector codes.
            if (order.isEmpty()) {
                ordered = CollectionsKt.sortedWith(channels, new EpisodeComparator(0));
            } else {
                // Map each custom-ordered key to its position
                Iterable iterableWithIndex = CollectionsKt.withIndex(order);
                int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterableWithIndex, 10));
                int capacity = mapCapacity < 16 ? 16 : mapCapacity;
                java.util.LinkedHashMap map = new java.util.LinkedHashMap(capacity);
                Iterator it = iterableWithIndex.iterator();
                while (it.hasNext()) {
                    IndexedValue item = (IndexedValue) it.next();
                    kotlin.Pair pair = new kotlin.Pair((String) item.getValue(), item.getIndex());
                    // put overwrites, so a key saved twice keeps its later index: [a, b, a] maps a
                    // to 2.
                    map.put(pair.getFirst(), pair.getSecond());
                }
                ordered = CollectionsKt.sortedWith(channels, ComparisonsKt.compareBy(new OrderLookup(map, 16), new ValueMapper(26)));
            }

            org.json.JSONArray arr = new org.json.JSONArray();
            for (Channel ch : ordered) {
                org.json.JSONObject obj = new org.json.JSONObject();
                obj.put("id", ch.id);
                obj.put("name", ch.name);
                String customName = ch.customName;
                // customName and customLogoUrl are sent as JSON null when unset while logoUrl uses
                // an empty string; displayName is the custom name when set, else the original
                // name.
                obj.put("customName", customName == null ? org.json.JSONObject.NULL : customName);
                String displayName = customName != null ? customName : ch.name;
                obj.put("displayName", displayName);
                obj.put("group", ch.group);
                obj.put("url", ch.url);
                obj.put("isHidden", ch.isHidden);
                obj.put("isFavorite", ch.isFavorite);
                String logoUrl = ch.logoUrl;
                if (logoUrl == null) logoUrl = "";
                obj.put("logoUrl", logoUrl);
                Object customLogoUrl = ch.customLogoUrl;
                if (customLogoUrl == null) {
                    customLogoUrl = org.json.JSONObject.NULL;
                }
                obj.put("customLogoUrl", customLogoUrl);
                arr.put(obj);
            }
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", arr.toString());
        } catch (java.lang.Exception e) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":" + org.json.JSONObject.quote(String.valueOf(e.getMessage())) + "}");
        }
    }

    public final NanoHTTPD.Response handleM3uSeriesEpisodes(NanoHTTPD.IHTTPSession session) {
        try {
            Map<String, String> params = session.getParms();
            String pLiteralStr = params.get("id");
            Long pLiteral = pLiteralStr != null ? NumberParsing.toLongOrNull(pLiteralStr) : null;
            // Parameters are only echoed: a missing or non-numeric id becomes 0, and group and
            // seriesKey get their double quotes backslash-escaped before going into the hand-built
            // JSON.
            long playlistId = pLiteral != null ? pLiteral : 0L;
            String groupStr = params.get("group");
            String group = groupStr != null ? groupStr : "";
            String seriesKeyStr = params.get("seriesKey");
            String seriesKey = seriesKeyStr != null ? seriesKeyStr : "";

            java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder();
            stringBuilder.append("{");
            stringBuilder.append("\"playlistId\":");
            stringBuilder.append(playlistId);
            stringBuilder.append(",");
            stringBuilder.append("\"group\":\"");
            stringBuilder.append(StringsKt.replace(group, "\"", "\\\"", false));
            stringBuilder.append("\",");
            stringBuilder.append("\"seriesKey\":\"");
            stringBuilder.append(StringsKt.replace(seriesKey, "\"", "\\\"", false));
            stringBuilder.append("\",");
            // The rest of the body is constant: zero episodes, an empty channel list, blocked true
            // and reason vod_series_excluded.
            stringBuilder.append("\"episodeCount\":0,");
            stringBuilder.append("\"channels\":[],");
            stringBuilder.append("\"blocked\":true,");
            stringBuilder.append("\"reason\":\"vod_series_excluded\"");
            stringBuilder.append("}");
            String json = stringBuilder.toString();
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", json);
        } catch (java.lang.Exception e) {
            if (SupportLogger.isActive()) SupportLogger.log('E', logTag, "[Remote] M3U-Editor series-episodes stub failed: " + e.getMessage() + "\n" + android.util.Log.getStackTraceString(e));
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    public final NanoHTTPD.Response handleM3uSeries(NanoHTTPD.IHTTPSession session) {
        try {
            Map<String, String> params = session.getParms();
            String pLiteralStr = params.get("id");
            Long pLiteral = pLiteralStr != null ? NumberParsing.toLongOrNull(pLiteralStr) : null;
            long playlistId = pLiteral != null ? pLiteral : 0L;
            String groupStr = params.get("group");
            String group = groupStr != null ? groupStr : "";
            String pLiteral1Str = params.get("limit");
            Integer pLiteral1 = pLiteral1Str != null ? NumberParsing.toIntOrNull(pLiteral1Str) : null;
            // limit defaults to 500 when missing or non-numeric, and negatives are clamped to 0:
            // limit=-5 is echoed as 0.
            int limit = pLiteral1 != null ? pLiteral1 : 500;
            if (limit < 0) {
                limit = 0;
            }

            int episodeCount = 0;
            int offset = 0;
            // With episodeCount and offset both 0, hasMore is always false, and the reply lists no
            // series and is marked blocked.
            boolean hasMore = offset + 0 < episodeCount;
            java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder();
            stringBuilder.append("{");
            stringBuilder.append("\"playlistId\":");
            stringBuilder.append(playlistId);
            stringBuilder.append(",");
            stringBuilder.append("\"group\":\"");
            stringBuilder.append(StringsKt.replace(group, "\"", "\\\"", false));
            stringBuilder.append("\",");
            stringBuilder.append("\"seriesCount\":");
            stringBuilder.append(episodeCount);
            stringBuilder.append(",");
            stringBuilder.append("\"episodeCount\":");
            stringBuilder.append(episodeCount);
            stringBuilder.append(",");
            stringBuilder.append("\"offset\":");
            stringBuilder.append(offset);
            stringBuilder.append(",");
            stringBuilder.append("\"limit\":");
            stringBuilder.append(limit);
            stringBuilder.append(",");
            stringBuilder.append("\"returned\":");
            stringBuilder.append(0);
            stringBuilder.append(",");
            stringBuilder.append("\"hasMore\":");
            stringBuilder.append(hasMore);
            stringBuilder.append(",");
            stringBuilder.append("\"series\":[],");
            stringBuilder.append("\"blocked\":true,");
            stringBuilder.append("\"reason\":\"vod_series_excluded\"");
            stringBuilder.append("}");
            String json = stringBuilder.toString();
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", json);
        } catch (java.lang.Exception e) {
            if (SupportLogger.isActive()) SupportLogger.log('E', logTag, "[Remote] M3U-Editor series stub failed: " + e.getMessage() + "\n" + android.util.Log.getStackTraceString(e));
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    public final NanoHTTPD.Response handleM3uLiteLoad(NanoHTTPD.IHTTPSession session) {
        try {
            // The start time is taken only to report the elapsed milliseconds in the debug log.
            long startTime = System.currentTimeMillis();

            String idParam = session.getParms().get("id");
            if (idParam == null) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"id parameter required\"}");
            }
            // A missing id and a non-numeric id get the same 400 text.
            Long idLiteral = NumberParsing.toLongOrNull(idParam);
            if (idLiteral == null) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"id parameter required\"}");
            }
            long id = idLiteral;

            PlaylistEntity playlist = (PlaylistEntity) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE, (scope, continuation) -> database.playlistDao().getPlaylistById(id, continuation));
            if (playlist == null) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "application/json", "{\"error\":\"Playlist nicht gefunden\"}");
            }

            ProfileStore store = createEditor(session);

            // Group summaries come straight from the channel DAO; each GroupCounts supplies the
            // name, channelCount and firstIndex used below.
            java.util.List<GroupCounts> allGroups = (java.util.List<GroupCounts>) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE, (scope, continuation) -> database.channelDao().getGroupSummariesForPlaylist(id, continuation));

            java.util.List<GroupCounts> ordered;
            String playlistKey = String.valueOf(id);
            List order = store.getGroupOrder(playlistKey);
            if (order.isEmpty()) {
                // Without a saved group order, names are compared with
                // EpisodeComparator.naturalCompare; with one, OrderLookup ranks by saved position
                // and firstIndex is compared when those keys are equal.
                ordered = CollectionsKt.sortedWith(allGroups, (java.util.Comparator) (a, b) -> EpisodeComparator.naturalCompare(((GroupCounts) a).name, ((GroupCounts) b).name));
            } else {
                // Map each custom-ordered key to its position
                Iterable iterableWithIndex = CollectionsKt.withIndex(order);
                int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterableWithIndex, 10));
                int capacity = mapCapacity < 16 ? 16 : mapCapacity;
                java.util.LinkedHashMap map = new java.util.LinkedHashMap(capacity);
                Iterator it = iterableWithIndex.iterator();
                while (it.hasNext()) {
                    IndexedValue item = (IndexedValue) it.next();
                    kotlin.Pair pair = new kotlin.Pair((String) item.getValue(), item.getIndex());
                    map.put(pair.getFirst(), pair.getSecond());
                }
                ordered = CollectionsKt.sortedWith(allGroups, ComparisonsKt.compareBy(new OrderLookup(map, 13), (ValueFunction) g -> ((GroupCounts) g).firstIndex));
            }

            org.json.JSONArray groupsArray = new org.json.JSONArray();
            for (GroupCounts group : ordered) {
                org.json.JSONObject groupObj = new org.json.JSONObject();
                groupObj.put("name", group.name);
                // The custom name is looked up in the session profile's store under the playlist
                // id as text, and is sent as JSON null when absent.
                Object customName = store.getCustomGroupName(playlistKey, group.name);
                Object orJson = customName == null ? org.json.JSONObject.NULL : customName;
                Object orJson1 = orJson;
                groupObj.put("customName", orJson1);
                groupObj.put("channelCount", group.channelCount);
                // Every group is labelled kind channels; no other kind is produced here.
                groupObj.put("kind", "channels");
                groupsArray.put(groupObj);
            }

            org.json.JSONObject response = new org.json.JSONObject();
            response.put("playlistId", playlist.id);
            response.put("playlistName", playlist.name);
            response.put("playlistUrl", playlist.url);
            // profileId tells the editor which profile its later saves will write to.
            response.put("profileId", store.getProfileId());
            response.put("groups", groupsArray);

            String payload = response.toString();
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (SupportLogger.isActive()) SupportLogger.log('D', logTag, "[Remote] M3U Editor lite-load: " + allGroups.size() + " LiveTV-Groups in " + elapsedTime + "ms (Playlist " + id + ", VOD/Series via SQL gefiltert)");

            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", payload);
        } catch (java.lang.Exception e) {
            if (SupportLogger.isActive()) SupportLogger.log('E', logTag, "[Remote] M3U Editor lite-load failed: " + e.getMessage() + "\n" + android.util.Log.getStackTraceString(e));
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    public final NanoHTTPD.Response handleM3uChannels(NanoHTTPD.IHTTPSession session) {
        try {
            Map<String, String> params = session.getParms();

            String idParam = params.get("id");
            if (idParam == null) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"id parameter required\"}");
            }
            Long pLiteral = NumberParsing.toLongOrNull(idParam);
            if (pLiteral == null) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"id parameter required\"}");
            }
            long playlistId = pLiteral;

            String groupParam = params.get("group");
            if (groupParam == null) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"group parameter required\"}");
            }

            // offset and limit are parsed leniently: missing or non-numeric values fall back to 0
            // and 500, and Math.max lifts negatives to 0.
            Integer pI = params.get("offset") != null ? NumberParsing.toIntOrNull(params.get("offset")) : null;
            int offset = Math.max(0, pI != null ? pI : 0);
            Integer pILimit = params.get("limit") != null ? NumberParsing.toIntOrNull(params.get("limit")) : null;
            int limit = Math.max(0, pILimit != null ? pILimit : 500);

            // A group whose name starts with a series or movie prefix, such as Filme: Action, is
            // answered at once with an empty blocked page and no database access.
            if (isSeriesOrMoviesTitle(groupParam)) {
                String json = "{" +
                        "\"playlistId\":" + playlistId + "," +
                        "\"group\":\"" + StringsKt.replace(groupParam, "\"", "\\\"", false) + "\"," +
                        "\"channelCount\":0," +
                        "\"offset\":0," +
                        "\"limit\":" + limit + "," +
                        "\"returned\":0," +
                        "\"hasMore\":false," +
                        "\"channels\":[]," +
                        "\"blocked\":true," +
                        "\"reason\":\"vod_series_excluded\"" +
                        "}";
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", json);
            }

            ProfileStore store = createEditor(session);
            String playlistKey = String.valueOf(playlistId);

            java.util.List<Channel> channels = (java.util.List<Channel>) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE, (scope, continuation) -> store.loadMergedProfileEntries(playlistId, groupParam, continuation));
            // Ordering uses sortByCustomOrder with the playlist id as text, the same key the other
            // editor routes use for saved orders.
            channels = sortByCustomOrder(channels, playlistKey, groupParam, store);

            int totalChannels = channels.size();
            int safeLimit = limit;
            // A limit of 0 returns all channels
            if (safeLimit != 0) {
                // Example: 1200 channels, offset 1000, limit 500 gives start 1000 and end
                // min(1500, 1200) = 1200, so 200 are returned. An offset of 20 on 10 channels
                // gives start = end = 10 and an empty page.
                int start = offset > totalChannels ? totalChannels : offset;
                int end = start + safeLimit > totalChannels ? totalChannels : start + safeLimit;
                channels = channels.subList(start, end);
            }

            org.json.JSONArray arr = new org.json.JSONArray();
            for (Channel channel : channels) {
                arr.put(channelToJson(channel));
            }

            org.json.JSONObject response = new org.json.JSONObject();
            response.put("playlistId", playlistId);
            response.put("group", groupParam);
            response.put("channelCount", totalChannels);
            response.put("offset", offset);
            response.put("limit", limit);
            response.put("returned", channels.size());
            // Example: offset 1000 plus 200 returned is not below 1200, so hasMore is false. With
            // limit 0 the whole list is returned, yet offset still enters this sum.
            response.put("hasMore", offset + channels.size() < totalChannels);
            response.put("channels", arr);

            String payload = response.toString();
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", payload);
        } catch (java.lang.Exception e) {
            if (SupportLogger.isActive()) SupportLogger.log('E', logTag, "[Remote] M3U-Editor channels failed: " + e.getMessage() + "\n" + android.util.Log.getStackTraceString(e));
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    public final NanoHTTPD.Response handleGetProfiles() {
        try {
            // ProfileListExporter builds the whole reply object; this method only serialises it or
            // maps a throwable to a quoted 500 message.
            JSONObject jsonRoot = (JSONObject) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE, (scope, continuation) -> new ProfileListExporter(context, settingsStore).export(continuation));
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", jsonRoot.toString());
        } catch (Throwable t) {
            if (SupportLogger.isActive()) {
                String msg = LogFormatter.concat("[Remote] handleGetProfiles Fehler: ", t.getMessage());
                String trace = LogFormatter.concat("\n", Log.getStackTraceString(t));
                SupportLogger.log('E', logTag, msg + (trace == null ? "" : trace));
            }
            return concatResponse("{\"error\":", JSONObject.quote(String.valueOf(t.getMessage())), "}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    /**
     * Builds a read-only snapshot of settings in sections for the dashboard; the default passed to
     * each getInt or getBoolean is what the reply shows when a key was never written. There is no
     * try block, so a JSONException or database error leaves through serve.
     */
    public final NanoHTTPD.Response handleGetSettings() throws JSONException {
        KeyBindings kb = KeyBindings.Companion.getInstance(context);
        JSONObject root = new JSONObject();

        // 1. Playback
        JSONObject playback = new JSONObject();
        // Example defaults: min_buffer_ms reports 1000 and fast_zapping_enabled false on a fresh
        // install.
        playback.put("min_buffer_ms", settingsStore.prefs.getInt(settingsStore.keyMinBufferMs, 1000));
        playback.put("fast_zapping_enabled", settingsStore.prefs.getBoolean(settingsStore.keyFastZapping, false));

        // Live-Edge Offset + Auto-Failover
        playback.put("live_edge_offset_ms", settingsStore.getLiveEdgeOffsetMs());
        playback.put("auto_failover_enabled", settingsStore.prefs.getBoolean(settingsStore.keyAutoFailover, false));

        // Live Sport Mode
        playback.put("live_sport_mode_enabled", settingsStore.isLiveSportMode());

        root.put("playback", playback);

        // 2. Recording
        JSONObject recording = new JSONObject();
        recording.put("recording_target_path", settingsStore.getRecordingTargetPath());
        // SMB IP and directory path are read from getCredentialsPrefs rather than prefs, while SMB
        // user name and password come through AppSettings getters; each null becomes an empty
        // string.
        String smbIp = settingsStore.getCredentialsPrefs().getString(settingsStore.keySmbServerIp, null);
        recording.put("smb_server_ip", smbIp != null ? smbIp : "");
        String smbUser = settingsStore.getSmbUsername();
        recording.put("smb_username", smbUser != null ? smbUser : "");
        String smbPass = settingsStore.getSmbPassword();
        recording.put("smb_password", smbPass != null ? smbPass : "");
        String smbPath = settingsStore.getCredentialsPrefs().getString(settingsStore.keySmbDirectoryPath, null);
        recording.put("smb_directory_path", smbPath != null ? smbPath : "");

        // WebDAV
        String webdavUrl = settingsStore.getWebdavUrl();
        recording.put("webdav_url", webdavUrl != null ? webdavUrl : "");
        String webdavUser = settingsStore.getWebdavUser();
        recording.put("webdav_user", webdavUser != null ? webdavUser : "");
        String webdavPass = settingsStore.getWebdavPassword();
        recording.put("webdav_pass", webdavPass != null ? webdavPass : "");
        // The WebDAV path also comes from getCredentialsPrefs, while URL, user and password use
        // getters.
        String webdavPath = settingsStore.getCredentialsPrefs().getString(settingsStore.keyWebdavPath, null);
        recording.put("webdav_path", webdavPath != null ? webdavPath : "");

        root.put("recording", recording);

        // 3. Video & Audio
        JSONObject videoAudio = new JSONObject();
        videoAudio.put("afr_enabled", settingsStore.prefs.getBoolean(settingsStore.keyAfrEnabled, false));
        videoAudio.put("tunneling_enabled", settingsStore.prefs.getBoolean(settingsStore.keyTunnelingEnabled, false));
        videoAudio.put("audio_passthrough", settingsStore.isAudioPassthrough());
        videoAudio.put("audio_normalization", settingsStore.prefs.getBoolean(settingsStore.keyAudioNormalization, false));
        videoAudio.put("loudness_equalizer", settingsStore.prefs.getBoolean(settingsStore.keyLoudnessEqualizer, false));
        videoAudio.put("eac3_support_enabled", settingsStore.prefs.getBoolean(settingsStore.keyEac3Support, false));
        // force_hardware_decoding defaults to true, unlike most flags in this section.
        videoAudio.put("force_hardware_decoding", settingsStore.prefs.getBoolean(settingsStore.keyForceHardwareDecoding, true));
        videoAudio.put("hdr_tone_mapping", settingsStore.prefs.getBoolean(settingsStore.keyHdrToneMapping, false));
        videoAudio.put("zapping_transition_mode", settingsStore.prefs.getInt(settingsStore.keyZappingTransitionMode, 2));

        // Stream-Health
        videoAudio.put("show_stream_health_enabled", settingsStore.prefs.getBoolean(settingsStore.keyShowStreamHealth, false));
        videoAudio.put("show_channel_preview_enabled", settingsStore.isChannelPreviewEnabled());
        videoAudio.put("background_preview_enabled", settingsStore.prefs.getBoolean(settingsStore.keyBackgroundPreviewEnabled, true));
        root.put("video_audio", videoAudio);

        // 4. Controls
        JSONObject controls = new JSONObject();
        SharedPreferences prefs = settingsStore.prefs;
        // These two flags are read with literal key strings instead of AppSettings key fields.
        controls.put("auto_start_boot", prefs.getBoolean("auto_start_boot", true));
        controls.put("playlist_refresh_on_start", prefs.getBoolean("playlist_refresh_on_start", false));
        controls.put("invert_zap_direction", settingsStore.prefs.getBoolean(settingsStore.keyInvertZapDirection, true));
        controls.put("loop_channels_in_group", settingsStore.prefs.getBoolean(settingsStore.keyLoopChannelsInGroup, true));
        root.put("controls", controls);

        // 5. Key Bindings
        JSONObject bindings = new JSONObject();
        // Every key listed in KeyBindings.KEYS is written with its current binding from
        // getBinding.
        for (String key : (List<String>) KeyBindings.KEYS) {
            bindings.put(key, kb.getBinding(key));
        }
        root.put("key_bindings", bindings);

        // 6. Channel Display & Sorting
        JSONObject display = new JSONObject();
        display.put("show_channel_numbers_enabled", settingsStore.prefs.getBoolean(settingsStore.keyShowChannelNumbers, false));
        display.put("channel_sort_by_tvg_chno", settingsStore.prefs.getBoolean(settingsStore.keyChannelSortByTvgChno, false));
        display.put("show_playlist_in_groups_enabled", settingsStore.prefs.getBoolean(settingsStore.keyShowPlaylistInGroups, false));
        display.put("clean_names_enabled", settingsStore.isCleanNamesEnabled());
        display.put("clean_names_terms", settingsStore.getCleanNamesTerms());
        display.put("hide_separators", settingsStore.isHideSeparators());
        display.put("history_max_entries", settingsStore.getHistoryMaxEntries());
        // This key goes through settingsStore.profileKey first, unlike the other flags in this
        // section.
        display.put("vod_groups_alpha_sort", settingsStore.prefs.getBoolean(settingsStore.profileKey(settingsStore.keyVodGroupsAlphaSort), false));
        display.put("hide_vod_header", settingsStore.prefs.getBoolean(settingsStore.keyHideVodHeader, false));
        display.put("hide_series_header", settingsStore.prefs.getBoolean(settingsStore.keyHideSeriesHeader, false));
        display.put("hide_recordings_header", settingsStore.prefs.getBoolean(settingsStore.keyHideRecordingsHeader, false));

        // Logos
        display.put("logo_cache_enabled", settingsStore.isLogoCacheEnabled());
        display.put("xml_logos_preferred", settingsStore.isXmlLogosPreferred());
        display.put("logo_grayscale_enabled", settingsStore.prefs.getBoolean(settingsStore.keyLogoGrayscale, false));
        // Globale Kanallogo-Überschreibung
        display.put("global_logo_path", settingsStore.getGlobalLogoPath());

        root.put("channel_display", display);

        // 7. Smart Radars
        JSONObject radar = new JSONObject();
        radar.put("live_radar_enabled", settingsStore.prefs.getBoolean(settingsStore.keyLiveRadarEnabled, false));
        String rKeywords = settingsStore.prefs.getString(settingsStore.keyLiveRadarKeywords, "");
        radar.put("live_radar_keywords", rKeywords != null ? rKeywords : "");
        root.put("smart_radar", radar);

        // 8. UI & Design
        JSONObject ui = new JSONObject();
        ui.put("theme", new ThemeManager(context).getThemeName());
        ui.put("overlay_transparency", settingsStore.getOverlayTransparency());
        ui.put("dialog_transparency", settingsStore.getDialogTransparency());
        ui.put("overlay_rounding", settingsStore.getOverlayRounding());
        ui.put("text_outline_enabled", settingsStore.isTextOutlineEnabled());
        root.put("appearance", ui);

        JSONObject textSizes = new JSONObject();
        textSizes.put("global_text_size_profile", settingsStore.prefs.getInt(settingsStore.keyTextSizeProfile, 1));
        textSizes.put("size_groups", Float.valueOf(settingsStore.getGroupTextSize()));
        textSizes.put("size_channels", Float.valueOf(settingsStore.getChannelTextSize()));
        textSizes.put("size_logo_channel", Float.valueOf(settingsStore.getLogoChannelSize()));
        // coerceAtLeast is called with a Float bound, so the stored int is widened and floored: a
        // stored 6 is reported as 8.0 and a stored 12 as 12.0. Each size key has its own floor of
        // 8, 10 or 12.
        textSizes.put("size_channel_epg", Float.valueOf(RangesKt.coerceAtLeast(settingsStore.prefs.getInt(settingsStore.keySizeChannelEpg, 12), 8.0F)));
        textSizes.put("size_epg", Float.valueOf(settingsStore.getEpgTextSize()));
        textSizes.put("size_details", Float.valueOf(RangesKt.coerceAtLeast(settingsStore.prefs.getInt(settingsStore.keySizeDetails, 12), 10.0F)));
        textSizes.put("size_overlay_channel", Float.valueOf(RangesKt.coerceAtLeast(settingsStore.prefs.getInt(settingsStore.keySizeOverlayChannel, 16), 12.0F)));
        textSizes.put("size_overlay_program", Float.valueOf(RangesKt.coerceAtLeast(settingsStore.prefs.getInt(settingsStore.keySizeOverlayProgram, 14), 10.0F)));
        textSizes.put("size_overlay_time", Float.valueOf(RangesKt.coerceAtLeast(settingsStore.prefs.getInt(settingsStore.keySizeOverlayTime, 12), 8.0F)));
        textSizes.put("size_overlay_next", Float.valueOf(RangesKt.coerceAtLeast(settingsStore.prefs.getInt(settingsStore.keySizeOverlayNext, 10), 8.0F)));
        root.put("text_sizes", textSizes);

        JSONObject textColors = new JSONObject();
        String cGrp = settingsStore.prefs.getString(settingsStore.keyColorGroups, "#EEEEEE");
        // Each colour is read with its default and then passed to hexColorOrDefault with the same
        // default as the fallback argument.
        textColors.put("color_groups", AppSettings.hexColorOrDefault(cGrp != null ? cGrp : "#EEEEEE", "#EEEEEE"));
        String cChn = settingsStore.prefs.getString(settingsStore.keyColorChannels, "#FFFFFF");
        textColors.put("color_channels", AppSettings.hexColorOrDefault(cChn != null ? cChn : "#FFFFFF", "#FFFFFF"));
        // Fortschrittsbalken-Farbe
        String cProgBar = settingsStore.prefs.getString(settingsStore.keyColorProgressBar, "#7EB0C0");
        textColors.put("color_progress_bar", AppSettings.hexColorOrDefault(cProgBar != null ? cProgBar : "#7EB0C0", "#7EB0C0"));

        // Channel-EPG-Farben
        String cChEpgTitle = settingsStore.prefs.getString(settingsStore.keyColorChannelEpgTitle, "#DDDDDD");
        textColors.put("color_channel_epg_title_v2", AppSettings.hexColorOrDefault(cChEpgTitle != null ? cChEpgTitle : "#DDDDDD", "#DDDDDD"));
        String cChEpgTime = settingsStore.prefs.getString(settingsStore.keyColorChannelEpgTime, "#AAAAAA");
        textColors.put("color_channel_epg_time", AppSettings.hexColorOrDefault(cChEpgTime != null ? cChEpgTime : "#AAAAAA", "#AAAAAA"));

        // EPG-Farben
        String cEpg = settingsStore.prefs.getString(settingsStore.keyColorEpg, "#FFFFFF");
        textColors.put("color_epg", AppSettings.hexColorOrDefault(cEpg != null ? cEpg : "#FFFFFF", "#FFFFFF"));
        String cEpgTime = settingsStore.prefs.getString(settingsStore.keyColorEpgTime, "#B0BEC5");
        textColors.put("color_epg_time_v2", AppSettings.hexColorOrDefault(cEpgTime != null ? cEpgTime : "#B0BEC5", "#B0BEC5"));

        // Details-Farbe
        String cDetails = settingsStore.prefs.getString(settingsStore.keyColorDetails, "#B0BEC5");
        textColors.put("color_details", AppSettings.hexColorOrDefault(cDetails != null ? cDetails : "#B0BEC5", "#B0BEC5"));

        // Overlay-Farben
        String cOvlCh = settingsStore.prefs.getString(settingsStore.keyColorOverlayChannel, "#FFFFFF");
        textColors.put("color_overlay_channel", AppSettings.hexColorOrDefault(cOvlCh != null ? cOvlCh : "#FFFFFF", "#FFFFFF"));
        String cOvlProg = settingsStore.prefs.getString(settingsStore.keyColorOverlayProgram, "#B0BEC5");
        textColors.put("color_overlay_program", AppSettings.hexColorOrDefault(cOvlProg != null ? cOvlProg : "#B0BEC5", "#B0BEC5"));
        String cOvlTime = settingsStore.prefs.getString(settingsStore.keyColorOverlayTime, "#AAAAAA");
        textColors.put("color_overlay_time", AppSettings.hexColorOrDefault(cOvlTime != null ? cOvlTime : "#AAAAAA", "#AAAAAA"));
        String cOvlNext = settingsStore.prefs.getString(settingsStore.keyColorOverlayNext, "#AAAAAA");
        textColors.put("color_overlay_next", AppSettings.hexColorOrDefault(cOvlNext != null ? cOvlNext : "#AAAAAA", "#AAAAAA"));
        root.put("text_colors", textColors);

        // Zeitsteuerung
        JSONObject timeouts = new JSONObject();
        // timeouts_master_enabled defaults to true, and every timeout has its own default, for
        // example 40 for the EPG overlay.
        timeouts.put("timeouts_master_enabled", settingsStore.prefs.getBoolean(settingsStore.keyTimeoutsMasterEnabled, true));
        timeouts.put("overlay_timeout_info", settingsStore.prefs.getInt(settingsStore.keyOverlayTimeoutInfo, 5));
        timeouts.put("overlay_timeout_epg", settingsStore.prefs.getInt(settingsStore.keyOverlayTimeoutEpg, 40));
        timeouts.put("overlay_timeout_quick", settingsStore.prefs.getInt(settingsStore.keyOverlayTimeoutQuick, 40));
        timeouts.put("timeout_full_epg_view", settingsStore.prefs.getInt(settingsStore.keyTimeoutFullEpgView, 60));
        timeouts.put("timeout_menu_drawer", settingsStore.prefs.getInt(settingsStore.keyTimeoutMenuDrawer, 10));
        timeouts.put("timeout_track_selection", settingsStore.prefs.getInt(settingsStore.keyTimeoutTrackSelection, 5));
        timeouts.put("timeout_sleep_timer_dialog", settingsStore.prefs.getInt(settingsStore.keyTimeoutSleepTimerDialog, 5));
        timeouts.put("timeout_audio_sync", settingsStore.prefs.getInt(settingsStore.keyTimeoutAudioSync, 8));
        timeouts.put("timeout_mesh_sync", settingsStore.prefs.getInt(settingsStore.keyTimeoutMeshSync, 20));
        timeouts.put("timeout_auto_switch", settingsStore.prefs.getInt(settingsStore.keyTimeoutAutoSwitch, 10));
        timeouts.put("timeout_recording_prompt", settingsStore.prefs.getInt(settingsStore.keyTimeoutRecordingPrompt, 10));
        root.put("timeouts", timeouts);

        JSONObject epg = new JSONObject();
        epg.put("epg_deep_matching_enabled", settingsStore.isEpgDeepMatchingEnabled());
        epg.put("epg_retention_days", settingsStore.getEpgRetentionDays());
        root.put("epg", epg);

        // 9. Kids Mode
        List<PlaylistEntity> allPlaylistsForKids = (List<PlaylistEntity>) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE, (scope, continuation) -> database.playlistDao().getAllPlaylists(continuation));
        boolean hasKidsGroups = false;
        if (allPlaylistsForKids != null && !allPlaylistsForKids.isEmpty()) {
            for (PlaylistEntity pl : allPlaylistsForKids) {
                // has_kids_groups becomes true at the first playlist with a non-blank
                // allowedKidsGroups value.
                if (pl.allowedKidsGroups != null && !StringUtils2.isBlank(pl.allowedKidsGroups)) {
                    hasKidsGroups = true;
                    break;
                }
            }
        }
        JSONObject kids = new JSONObject();
        kids.put("kids_mode_active", settingsStore.isKidsModeActive());
        kids.put("has_kids_groups", hasKidsGroups);
        // Only whether a PIN exists is sent; the PIN itself is not part of the reply.
        String pin = settingsStore.prefs.getString(settingsStore.keyKidsModePin, null);
        kids.put("has_pin", !(pin == null || StringUtils2.isBlank(pin)));
        JSONArray kidsPlaylists = new JSONArray();
        for (PlaylistEntity pl : allPlaylistsForKids) {
            // allowedKidsGroups holds names joined by |||, and blanks are dropped:
            // Kids|||Cartoons||| gives [Kids, Cartoons], and a null field gives an empty list.
            List<String> groups = pl.allowedKidsGroups != null
                ? StringUtils2.split(pl.allowedKidsGroups, new String[]{"|||"}, 0, 6)
                .stream().filter(g -> !StringUtils2.isBlank(g)).collect(java.util.stream.Collectors.toList())
                : java.util.Collections.emptyList();
            JSONObject plObj = new JSONObject();
            plObj.put("playlistId", pl.id);
            plObj.put("playlistName", pl.name);
            plObj.put("allowedGroups", new JSONArray(groups));
            kidsPlaylists.put(plObj);
        }
        kids.put("playlists", kidsPlaylists);
        root.put("kids_mode", kids);

        // 10. Theme
        root.put("theme", new ThemeManager(context).getThemeName());

        // The theme name appears twice in the reply, in appearance.theme and at the top level,
        // both from ThemeManager.
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", root.toString());
    }

    public final NanoHTTPD.Response handleGetSeriesRules() {
        try {
            // Serien-Regeln ans Remote-UI ausliefern (nur lesend)
            long profileId = settingsStore.getActiveProfileId();
            // Rules are listed for the active profile from settings, not the profile chosen for
            // this session through /api/dashboard/profile.
            List<SeriesRule> rules = (List<SeriesRule>) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE, (scope, continuation) -> database.seriesRuleDao().getAllRules(profileId, continuation));
            JSONArray arr = new JSONArray();
            for (SeriesRule r : rules) {
                JSONObject o = new JSONObject();
                o.put("id", r.ruleId);
                o.put("name", r.name);
                o.put("searchPattern", r.searchPattern);
                o.put("channelId", r.channelId);
                o.put("channelName", r.channelName != null ? r.channelName : JSONObject.NULL);
                o.put("matchMode", r.matchMode);
                // The daysOfWeek key is filled from the rule's matchFlags field.
                o.put("daysOfWeek", r.matchFlags);
                o.put("timeWindowStart", r.timeWindowStart);
                o.put("timeWindowEnd", r.timeWindowEnd);
                o.put("priority", r.priority);
                o.put("maxKeep", r.maxKeep);
                o.put("autoDeleteDays", r.autoDeleteDays);
                o.put("isEnabled", r.enabled);
                o.put("createdAt", r.createdAt);
                o.put("lastMatchedAt", r.lastMatchedAt);
                o.put("totalRecorded", r.totalRecorded);
                arr.put(o);
            }
            JSONObject result = new JSONObject();
            result.put("items", arr);
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", result.toString());
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                String msg = LogFormatter.concat("[Remote] GET /api/series-rules: ", e.getMessage());
                String trace = LogFormatter.concat("\n", Log.getStackTraceString(e));
                SupportLogger.log('E', logTag, msg + (trace == null ? "" : trace));
            }
            String safeMsg = e.getMessage();
            if (safeMsg == null) safeMsg = "unknown";
            return concatResponse("{\"error\":", JSONObject.quote(safeMsg), "}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response handleGetRecordings() {
        try {
            List<Recording> list = (List<Recording>) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE, (scope, continuation) -> database.recordingDao().getAllRecordings(continuation));
            JSONArray arr = new JSONArray();
            for (Recording r : list) {
                JSONObject obj = new JSONObject();
                obj.put("id", r.id);
                obj.put("title", r.title);
                obj.put("customName", r.customName != null ? r.customName : JSONObject.NULL);
                // displayName is the custom name unless it is null or blank: a customName of two
                // spaces yields the title, while customName itself is still sent as stored.
                String displayName = r.customName;
                if (displayName != null) {
                    displayName = StringUtils2.isBlank(displayName) ? null : displayName;
                }
                if (displayName == null) {
                    displayName = r.title;
                }
                obj.put("displayName", displayName);
                obj.put("channelName", r.channelName);
                obj.put("channelId", r.channelId);
                obj.put("logoUrl", r.logoUrl != null ? r.logoUrl : "");
                obj.put("plot", r.plot != null ? r.plot : "");
                obj.put("filePath", r.filePath);
                obj.put("storageType", r.storageType);
                obj.put("startTimeMs", r.startTimeMs);
                obj.put("endTimeMs", r.endTimeMs);
                obj.put("durationMs", r.durationMs);
                obj.put("fileSizeBytes", r.fileSizeBytes);
                obj.put("createdAt", r.createdAt);
                obj.put("lastPlayedMs", r.lastPlayedMs);
                obj.put("savedPositionMs", r.savedPositionMs);
                obj.put("totalDurationMs", r.totalDurationMs);
                arr.put(obj);
            }
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", arr.toString());
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                String msg = LogFormatter.concat("[Remote] GET /api/recordings fehlgeschlagen: ", e.getMessage());
                String trace = LogFormatter.concat("\n", Log.getStackTraceString(e));
                SupportLogger.log('E', logTag, msg + (trace == null ? "" : trace));
            }
            return concatResponse("{\"error\":", JSONObject.quote(String.valueOf(e.getMessage())), "}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    // Playlist-Gruppen-Endpunkt für die Kids-Mode-Verwaltung im Remote UI
    public final NanoHTTPD.Response handleGetPlaylistGroups(String uri) {
        try {
            // The playlist id is the last path segment; a non-numeric one throws and gives 500
            // with the quoted message.
            String idStr = StringUtils2.substringAfterLast(uri, "/", uri);
            long playlistId = Long.parseLong(idStr);

            // Group names from the channel table, in the order the DAO returns them; their
            // positions form the first sort key.
            List<String> groups = (List<String>) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE, (scope, continuation) -> database.channelDao().getGroupNames(playlistId, continuation));

            // Index-Map: Gruppe → Position in der Datenbank-Liste
            Iterable indexedGroups = CollectionsKt.withIndex(groups);
            int groupsCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(indexedGroups, 10));
            LinkedHashMap groupsIdx = new LinkedHashMap<>(groupsCapacity < 16 ? 16 : groupsCapacity);
            Iterator groupsIterator = indexedGroups.iterator();
            while (groupsIterator.hasNext()) {
                IndexedValue iv = (IndexedValue) ((Iterator) groupsIterator).next();
                Pair2 pair = new Pair2((String) iv.getValue(), Integer.valueOf(iv.getIndex()));
                groupsIdx.put(pair.getFirst(), pair.getSecond());
            }

            // Gespeicherte Reihenfolge (SharedPreferences "source_groups")
            SharedPreferences sgPrefs = context.getSharedPreferences("source_groups", Context.MODE_PRIVATE);
            // The saved order is one string per playlist id in the source_groups preferences, with
            // names joined by |||; blanks are dropped and a missing entry gives an empty list.
            String saved = sgPrefs.getString(String.valueOf(playlistId), null);
            List<String> finalOrder = saved != null
                    ? StringUtils2.split(saved, new String[]{"|||"}, 0, 6).stream()
                            .filter(g -> !StringUtils2.isBlank(g)).collect(java.util.stream.Collectors.toList())
                    : java.util.Collections.emptyList();

            // Index-Map: Gruppe → Position in der gespeicherten Reihenfolge
            Iterable indexedFinal = CollectionsKt.withIndex(finalOrder);
            int finalCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(indexedFinal, 10));
            LinkedHashMap finalIdx = new LinkedHashMap<>(finalCapacity >= 16 ? finalCapacity : 16);
            Iterator finalIterator = indexedFinal.iterator();
            while (finalIterator.hasNext()) {
                IndexedValue iv = (IndexedValue) ((Iterator) finalIterator).next();
                Pair2 pair = new Pair2((String) iv.getValue(), Integer.valueOf(iv.getIndex()));
                finalIdx.put(pair.getFirst(), pair.getSecond());
            }

            // Beide Listen zusammenführen, Duplikate entfernen und nach beiden Index-Maps sortieren
            Iterable<String> sortedGroups = CollectionUtils3.sortedWith(
                    CollectionUtils3.distinct(CollectionUtils3.plus(groups, finalOrder)),
                    ComparisonsKt.compareBy(new OrderLookup(groupsIdx, 14), new OrderLookup(finalIdx, 15)));

            // The union keeps saved names that no longer occur in the channel table, and distinct
            // drops repeats: [A, B] plus saved [B, C] gives A, B, C before sorting, compared first
            // by groupsIdx and then by finalIdx.
            JSONArray arr = new JSONArray();
            for (String g : sortedGroups) arr.put(g);

            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", arr.toString());
        } catch (Exception e) {
            return concatResponse("{\"error\":", JSONObject.quote(String.valueOf(e.getMessage())), "}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    /** GET /api/scheduled-recordings — geplante Aufnahmen. */
    public final Response getScheduledRecordings() {
        try {
            // A missing RecordingManager instance is not an error: the reply is an empty items
            // list with 200.
            RecordingManager scheduler = RecordingManager.instance;
            if (scheduler == null) {
                return newFixedLengthResponse(Status.OK, "application/json", "{\"items\":[]}");
            }
            // Tasks are taken from the manager's task map values and sorted with
            // SortComparator(22) before output.
            Iterable tasks = CollectionUtils3.sortedWith(scheduler.tasks.values(), new SortComparator(22));
            JSONArray arr = new JSONArray();
            for (RecordingTask t : (Iterable<RecordingTask>) tasks) {
                JSONObject o = new JSONObject();
                o.put("id", t.taskId);
                o.put("title", t.title);
                o.put("channelId", t.channel.id);
                Channel ch = t.channel;

                // The channel's custom name is preferred, falling back to its original name.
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
                String message = LogFormatter.concat("[Remote] GET /api/scheduled-recordings: ", e.getMessage());
                String trace = LogFormatter.concat("\n", Log.getStackTraceString(e));
                LogFormatter.logConcat(message, trace == null ? "" : trace, 'E', logTag);
            }
            return concatResponse("{\"error\":",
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
            // Example: a customName of two spaces, Tatort, two spaces is stored as Tatort. More
            // than 256 characters after trimming gives 400, and an empty result stores null, which
            // restores the original title.
            String raw = StringUtils2.trim(json.optString("customName", "")).toString();
            if (raw.length() > 256) {
                return newFixedLengthResponse(Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"customName too long\"}");
            }
            final String newName = raw.length() == 0 ? null : raw;
            // The update runs through updateCustomNameAtomic, and refreshUi is posted only after
            // it returned without throwing.
            CommonUtils.runBlockingEventLoop(IoDispatcher.io, (scope, continuation) -> database.recordingDao().updateCustomNameAtomic(id, newName, continuation));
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
                String message = LogFormatter.concat("[Remote] Aufnahme-Rename fehlgeschlagen: ", e.getMessage());
                String trace = LogFormatter.concat("\n", Log.getStackTraceString(e));
                LogFormatter.logConcat(message, trace == null ? "" : trace, 'E', logTag);
            }
            return concatResponse("{\"error\":",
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
            // Length is checked first, so 123 and 12345 fail here; 12a4 passes this test but fails
            // the digit loop below.
            if (pin.length() != 4) {
                return newFixedLengthResponse(Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"PIN muss 4-stellig und numerisch sein\"}");
            }
            boolean valid = true;
            for (int i = 0; i < pin.length(); i++) {
                if (!Character.isDigit(pin.charAt(i))) { valid = false; break; }
            }
            if (!valid) {
                return newFixedLengthResponse(Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"PIN muss 4-stellig und numerisch sein\"}");
            }
            AppSettings settings = settingsStore;
            // The PIN is stored as text under keyKidsModePin with apply(); resetAuth removes it,
            // and handleGetSettings only reports whether it exists.
            settings.prefs.edit().putString(settings.keyKidsModePin, pin).apply();
            return newFixedLengthResponse(Status.OK, "application/json", "{\"success\":true}");
        } catch (Exception e) {
            return concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Status.INTERNAL_ERROR, "application/json");
        }
    }

    // ── M3U Editor ────────────────────────────────────────────────────────────

    /**
     * Speichert den vom Editor gesendeten Zustand einer Playlist
     * (Diff- oder Legacy-Format).
     */
    public final Response saveM3uEditor(IHTTPSession session) {
        try {
            String body = readRequestBody(session);
            JSONObject payload = new JSONObject(body);
            // playlistId is required; getLong throws for a missing or non-numeric value, which
            // ends in the 500 branch.
            long playlistId = payload.getLong("playlistId");

            ProfileStore editor = createEditor(session);
            String editorFormat;

            String playlistIdStr = String.valueOf(playlistId);
            // Channels are read from the table before any change so channelsById and origGroups
            // reflect the state before this save.
            Iterable channels = (List) CommonUtils.runBlockingEventLoop(IoDispatcher.io, (scope, continuation) -> database.channelDao().getChannelsForPlaylist(playlistId, continuation));
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(channels, 10));
            Map channelsById = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            // Channel id to channel, passed to the sync so edited entries can be matched to
            // existing rows by id.
            for (Object ch : channels) channelsById.put(((Channel) ch).id, ch);

            // Snapshot origGroups BEFORE any mutation:
            // key=group name, value=list of existing channels in that group
            LinkedHashMap origGroups = new LinkedHashMap<>();
            {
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
            // Examples: no groups key gives diff; an empty groups array gives diff; a first group
            // without channels gives diff; a first group with a channels array gives legacy.
            if (payload.has("groups")) {
                isDiff = false;
                JSONArray groups = payload.optJSONArray("groups");
                // When groups exists but is not an array, optJSONArray returns null and isDiff
                // stays false, so the request is handled as legacy.
                if (groups != null && (groups.length() == 0 || !groups.getJSONObject(0).has("channels"))) {
                    isDiff = true;
                }
            } else {
                isDiff = true;
            }

            // ── Stats für Rückrufmeldung ──────────────────────────────────────
            kotlin.jvm.internal.Ref.IntRef channelCount = new kotlin.jvm.internal.Ref.IntRef();
            kotlin.jvm.internal.Ref.IntRef renamedGroups = new kotlin.jvm.internal.Ref.IntRef();
            kotlin.jvm.internal.Ref.IntRef deletedGroups = new kotlin.jvm.internal.Ref.IntRef();
            kotlin.jvm.internal.Ref.IntRef deletedChannels = new kotlin.jvm.internal.Ref.IntRef();

            // The four IntRef counters are filled inside PlaylistChannelSync.sync and read
            // afterwards for the log and the reply.
            boolean diffFormat = isDiff;
            CommonUtils.runBlockingEventLoop(IoDispatcher.io, (scope, continuation) -> PlaylistChannelSync.INSTANCE.sync(diffFormat, payload, editor, playlistIdStr,
                    renamedGroups, this, origGroups, playlistId, deletedGroups, channelsById, deletedChannels,
                    channelCount, continuation));

            if (isDiff) {
                editorFormat = "diff";
            } else {
                editorFormat = "legacy";
            }

            if (SupportLogger.INSTANCE.isActive()) {
                SupportLogger.INSTANCE.log('D', logTag,
                        "[Remote] M3U Editor (" + editorFormat + "): profile=" + editor.getProfileId()
                                + " \u2013 " + channelCount.element + " Channels, "
                                + renamedGroups.element + " Groups renamed, "
                                + deletedGroups.element + " Groups deleted, "
                                + deletedChannels.element + " Channels deleted"
                                + " (Live-M3U unangetastet)");
            }

            // Three main-thread notifications in fixed order: ListenerNotifier code 2, the
            // scheduleRefresh notifier, then code 5. They are posted whether or not the edited
            // profile is the active one.
            mainHandler.post(new ListenerNotifier(this, 2));
            scheduleRefresh();
            mainHandler.post(new ListenerNotifier(this, 5));

            return newFixedLengthResponse(Status.OK, "application/json",
                    "{\"success\":true"
                            + ",\"count\":" + channelCount.element
                            + ",\"renamedGroups\":" + renamedGroups.element
                            + ",\"deletedGroups\":" + deletedGroups.element
                            + ",\"deletedChannels\":" + deletedChannels.element
                            + ",\"profileId\":" + editor.getProfileId()
                            + ",\"format\":\"" + editorFormat + "\"}"
            );
        } catch (Exception e) {
            if (SupportLogger.INSTANCE.isActive()) {
                String message = LogFormatter.concat("[Remote] M3U-Editor save failed: ", e.getMessage());
                String trace = LogFormatter.concat("\n", Log.getStackTraceString(e));
                LogFormatter.logConcat(message, trace == null ? "" : trace, 'E', logTag);
            }
            return concatResponse("{\"error\":\"", e.getMessage(), "\"}",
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
            // A missing or non-array order field gives 400; an empty array is accepted and saves
            // an empty order.
            JSONArray orderArray = payload.optJSONArray("order");
            if (orderArray == null) {
                if (SupportLogger.INSTANCE.isActive()) {
                    SupportLogger.INSTANCE.log('W', logTag, "[Remote] handleReorderPlaylists: kein 'order'-Array im Body");
                }
                return newFixedLengthResponse(Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"missing 'order' array\",\"success\":false}");
            }
            List<String> orderedUrls = new ArrayList<>(orderArray.length());
            for (int i = 0; i < orderArray.length(); i++) {
                String url = orderArray.getString(i);
                orderedUrls.add(url);
            }

            if (SupportLogger.INSTANCE.isActive()) {
                SupportLogger.INSTANCE.log('D', logTag, "[Remote] handleReorderPlaylists: " + orderedUrls.size()
                        + " Eintr\u00E4ge \u2192 " + CollectionUtils3.joinToString(CollectionUtils3.take(orderedUrls, 5), null, null, null, null, 63)
                        + "...");
            }

            // The app's playlist lists keep the order as playlist ids (text); the request names URLs.
            List playlists = (List) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE, (scope, continuation) -> new LoadDataJob(this).run(continuation));
            // Each URL collects every playlist with that exact URL, so two playlists sharing one
            // URL are both added in the order LoadDataJob returned them. URLs matching nothing are
            // dropped, and playlists not named are left out; listPlaylists then places them after
            // the ordered ones.
            List<String> orderedIds = new ArrayList<>(orderedUrls.size());
            for (String url : orderedUrls) {
                for (Object p : playlists) {
                    if (url.equals(((PlaylistEntity) p).url)) orderedIds.add(String.valueOf(((PlaylistEntity) p).id));
                }
            }
            // The saved ids are what listPlaylists reads back through getPlaylistSortOrder to sort
            // its reply.
            settingsStore.savePlaylistSortOrder(orderedIds);
            mainHandler.post(new ListenerNotifier(this, 6));

            return newFixedLengthResponse(Status.OK, "application/json",
                    "{\"success\":true}");
        } catch (Exception e) {
            if (SupportLogger.INSTANCE.isActive()) {
                String message = LogFormatter.concat("[Remote] handleReorderPlaylists Fehler: ", e.getMessage());
                String trace = LogFormatter.concat("\n", Log.getStackTraceString(e));
                LogFormatter.logConcat(message, trace == null ? "" : trace, 'E', logTag);
            }
            String message = e.getMessage();
            return concatResponse("{\"error\":\"",
                    message != null ? StringMatcher.replace(message, "\"", "'", false) : null, "\"}",
                    Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final Response setCustomLogo(IHTTPSession session) {
        try {
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);
            long channelId = json.getLong("channelId");
            // The URL is trimmed; an empty result becomes null, which clears the custom logo.
            String raw = StringUtils2.trim(json.optString("customLogoUrl", "")).toString();
            String customLogoUrl = raw.length() == 0 ? null : raw;

            // Leerer Wert entfernt das Logo, sonst muss Quelle gültig sein.
            if (customLogoUrl != null && !JsonCodec.isAllowedSource(customLogoUrl)) {
                return newFixedLengthResponse(Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"invalid logo url/path\"}");
            }
            // The logo is written through ChannelLogoUpdaterKt with the session profile's store,
            // so it belongs to that profile.
            ProfileStore editor = createEditor(session);
            CommonUtils.runBlockingEventLoop(IoDispatcher.io, (scope, continuation) -> ChannelLogoUpdaterKt.updateChannelLogo(this, editor, channelId, customLogoUrl, continuation));
            if (SupportLogger.INSTANCE.isActive()) {
                SupportLogger.INSTANCE.log('D', logTag,
                        "[Remote] Custom-Logo gesetzt: channelId=" + channelId
                                + " -> " + (customLogoUrl != null ? customLogoUrl : "(removed)")
                                + " (profile=" + editor.getProfileId() + ")");
            }
            // UI nur aktualisieren, wenn das geschriebene Profil aktiv ist.
            if (editor.isActiveProfile()) {
                scheduleRefresh();
            }
            long savedChannelId = channelId;
            // Double quotes in the URL are backslash-escaped for the hand-built reply, and a
            // cleared logo is written as JSON null.
            String savedLogoUrl = customLogoUrl != null ? "\"" + StringMatcher.replace(customLogoUrl, "\"", "\\\"", false) + "\"" : null;
            String jsonString = "{\"success\":true,\"channelId\":" + savedChannelId + ",\"customLogoUrl\":";
            String logoJson = savedLogoUrl;
            if (logoJson == null) {
                logoJson = "null";
            }
            return newFixedLengthResponse(Status.OK, "application/json", jsonString + logoJson + "}");
        } catch (Exception e) {
            if (SupportLogger.INSTANCE.isActive()) {
                String message = LogFormatter.concat("[Remote] Custom-Logo setzen fehlgeschlagen: ", e.getMessage());
                String trace = LogFormatter.concat("\n", Log.getStackTraceString(e));
                LogFormatter.logConcat(message, trace == null ? "" : trace, 'E', logTag);
            }
            return concatResponse("{\"error\":\"", e.getMessage(), "\"}",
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
            // optLong gives -1 for a missing or unparsable playlistId; clearPlaylistChannels
            // receives that value, and the log prints ALLE for any value not above 0.
            long playlistId = json.optLong("playlistId", -1L);
            CommonUtils.runBlockingEventLoop(IoDispatcher.io, (scope, continuation) -> ClearPlaylistChannelsKt.clearPlaylistChannels(playlistId, this, continuation));
            if (SupportLogger.INSTANCE.isActive()) {
                SupportLogger.INSTANCE.log('D', logTag,
                        "[Remote] Namen zur\u00fcckgesetzt (playlistId="
                                + String.valueOf(playlistId > 0L ? (Object) Long.valueOf(playlistId) : "ALLE") + ")");
            }
            scheduleRefresh();
            return newFixedLengthResponse(Status.OK, "application/json", "{\"success\":true}");
        } catch (Exception e) {
            if (SupportLogger.INSTANCE.isActive()) {
                LogFormatter.logConcat("[Remote] Namen-Reset fehlgeschlagen: ", e.getMessage(), 'E', logTag);
            }
            return concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Status.INTERNAL_ERROR, "application/json");
        }
    }

    // ── Profile ────────────────────────────────────────────────────────────────

    /** /api/profiles/{id} — aktualisiert ein Profil. */
    public final Response updateProfile(String uri, IHTTPSession session) {
        try {
            // parseLongOrNull covers everything after /api/profiles/, so extra path segments give
            // null and 400.
            Long id = IntParser.parseLongOrNull(StringUtils2.substringAfter(uri, "/api/profiles/"));
            if (id == null) return newFixedLengthResponse(Status.BAD_REQUEST, "application/json",
                    "{\"error\":\"ung\u00fcltige id\"}");
            // parseJsonBody never rejects, so an empty or broken body reaches the update coroutine
            // as an empty object.
            JSONObject payload = parseJsonBody(session);
            {
                long profileId = id.longValue();
                CommonUtils.runBlockingEventLoop(IoDispatcher.io, (scope, continuation) -> UpdateProfileCoroutineKt.updateProfile(this, profileId, payload, continuation));

            }
            // profileRepository is invoked only after the update returned without throwing.
            MainActionCallback repo = this.profileRepository;
            if (repo != null) repo.invoke();
            return newFixedLengthResponse(Status.OK, "application/json", "{\"status\":\"ok\"}");
        } catch (Throwable t) {
            if (SupportLogger.INSTANCE.isActive()) {
                String message = LogFormatter.concat("[Remote] handleUpdateProfile Fehler: ", t.getMessage());
                String trace = LogFormatter.concat("\n", Log.getStackTraceString(t));
                SupportLogger.INSTANCE.log('E', logTag, message + (trace == null ? "" : trace));
            }
            return concatResponse("{\"error\":\"", t.getMessage(), "\"}",
                    Status.INTERNAL_ERROR, "application/json");
        }
    }

    /**
     * Posts ListenerNotifier code 4 and returns at once; the series-rule, recording and
     * scheduled-recording handlers call it after their changes. scheduleUpdate and scheduleRefresh
     * post codes 1 and 7 the same way.
     */
    public final void refreshUi() {
        mainHandler.post(new ListenerNotifier(this, 4));
    }

    // ── Series Rules ───────────────────────────────────────────────────────────
    /** PUT /api/series-rules/{id} — bestehende Regel ersetzen. */
    public final Response updateSeriesRule(String uri, IHTTPSession session) {
        try {
            // Format-validierter Pfadparameter: muss reine Zahl sein.
            String idStr = StringUtils2.substringBefore(StringUtils2.substringAfter(uri, "/api/series-rules/"), '/');
            // Same digit check as the DELETE route; the body is read only after the id has passed.
            if (!new RegexPattern("^[0-9]{1,19}$").matches(idStr)) {
                return newFixedLengthResponse(Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"invalid id\"}");
            }
            long id = Long.parseLong(idStr);
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);
            // SeriesRuleImportCoroutine receives the validated id and the whole body; JSON errors
            // in the body surface as 500.
            CommonUtils.runBlockingEventLoop(IoDispatcher.io, (scope, continuation) -> new SeriesRuleImportCoroutine(this, id, json).run(continuation));
            refreshUi();
            JSONObject resp = new JSONObject();
            resp.put("success", true);
            resp.put("id", id);
            return newFixedLengthResponse(Status.OK, "application/json", resp.toString());
        } catch (Exception e) {
            if (SupportLogger.INSTANCE.isActive()) {
                String message = LogFormatter.concat("[Remote] PUT /api/series-rules: ", e.getMessage());
                String trace = LogFormatter.concat("\n", Log.getStackTraceString(e));
                SupportLogger.INSTANCE.log('E', logTag, message + (trace == null ? "" : trace));
            }
            return concatResponse("{\"error\":",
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
        // The array order sets the priority: the public Downloads copy wins over the app's
        // Downloads, which wins over files/support_logs. null means none exists.
        Iterator iterator = java.util.Arrays.asList(files).iterator();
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
        try {
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);
            String id;
            // The id is trimmed and required; no profile is looked up when it is empty.
            String raw = StringUtils2.trim(json.optString("id", "")).toString();
            if (raw.length() == 0) {
                return newFixedLengthResponse(Status.BAD_REQUEST, "application/json", "{\"error\":\"Profil-ID fehlt\"}");
            }
            id = raw;

            VpnProfileStore store = new VpnProfileStore(this.context);
            // Only an existing profile can be changed; an unknown id gives 404.
            VpnProfile existing = store.loadProfile(id);
            if (existing == null) {
                return newFixedLengthResponse(Status.NOT_FOUND, "application/json", "{\"error\":\"Profil nicht gefunden\"}");
            }
            VpnProfile profile = existing;

            // Leere Felder übernehmen die bisherigen Werte.
            String name = StringUtils2.trim(json.optString("name", "")).toString();
            // Empty name or config fields keep the stored values, so {id, name: ""} only
            // revalidates and rewrites the existing profile.
            if (name.length() == 0) name = profile.name;
            String wg = StringUtils2.trim(json.optString("wgQuickConfig", "")).toString();
            if (wg.length() == 0) wg = profile.wgQuickConfig;

            // WG-Konfiguration vor dem Speichern prüfen.
            boolean valid = !StringUtils2.isBlank(wg) && AndroidUtils.parseWireGuardConfig(wg) != null;
            if (!valid) {
                return newFixedLengthResponse(Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"Ung\u00fcltige wg-quick Konfiguration\"}");
            }

            // Altes Profil löschen und neu importieren.
            store.deleteProfile(id);
            // Re-importing with the old id and createdAt means listVpnProfiles shows the same id
            // and date after the change.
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
            return concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Status.INTERNAL_ERROR, "application/json");
        }
    }

    // ── Dashboard HTML ────────────────────────────────────────────────────────
    public final Response serveDashboard() {
        // The asset is read anew on every request; try-with-resources closes it, and a missing or
        // unreadable asset gives a short HTML 500 page.
        try (InputStream is = this.context.getAssets().open("remote_dashboard.html")) {
            String html = DialogUtils.readText(
                    new BufferedReader(new InputStreamReader(is, Charsets.UTF_8), 8192));
            return newFixedLengthResponse(Status.OK, "text/html", html);
        } catch (Exception e) {
            if (SupportLogger.INSTANCE.isActive()) {
                SupportLogger.INSTANCE.log('E', logTag, LogFormatter.concat("[Remote] Dashboard laden fehlgeschlagen: ", e.getMessage()));
            }
            return newFixedLengthResponse(Status.INTERNAL_ERROR, "text/html", "<h1>Fehler beim Laden</h1>");
        }
    }

    /**
     * Returns a ProfileStore bound to getSessionValue's id: a session that chose a profile through
     * /api/dashboard/profile edits that one, and any other session edits the active profile.
     */
    public final ProfileStore createEditor(IHTTPSession session) {
        return new ProfileStore(context, getSessionValue(session));
    }


    public final NanoHTTPD.Response createStandaloneEpg(NanoHTTPD.IHTTPSession session) {
        String body;
        JSONObject json;
        String name;
        String epgUrl;
        int intervalHours, offsetHours;
        try {
            body = readRequestBody(session);
            json = new JSONObject(body);

            // name defaults to EPG Source, the sync interval to 2 hours and the offset to 0.
            name = json.optString("name", "EPG Source");
            // getString throws when epgUrl is missing, which ends in 500; present but blank gives
            // the 400 below.
            epgUrl = json.getString("epgUrl");
            intervalHours = json.optInt("epgSyncIntervalHours", 2);
            offsetHours = json.optInt("epgOffsetHours", 0);

            if (StringUtils2.isBlank(epgUrl)) {
                return NanoHTTPD.newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"EPG URL darf nicht leer sein\"}");
            }

            // The entity's url is standalone_epg_ plus the current time in milliseconds, so
            // sources created in different milliseconds get different urls.
            PlaylistEntity entity = new PlaylistEntity(
                    0L,                                       // id
                    name,                                     // name
                    "standalone_epg_" + System.currentTimeMillis(), // url
                    0,                                        // type
                    null,                                     // username
                    null,                                     // password
                    epgUrl,                                   // epgUrl
                    intervalHours,                            // epgSyncIntervalHours
                    true,
                    offsetHours,                              // epgOffsetHours
                    false,
                    false,
                    0f,                                       // playlistSyncIntervalHours
                    false,
                    true,
                    null,
                    null,
                    false,                                    // includeLive
                    false,                                    // includeVod
                    null,
                    null,
                    false,                                    // preferM3uLogos
                    false,
                    16724025
            );

            // loadPlaylist stores the entity and returns its new id, which the EPG sync and the
            // reply both use.
            long id = CommonUtils.runBlockingEventLoop(IoDispatcher.instance, (scope, continuation) -> PlaylistLoaderKt.loadPlaylist(this, entity, continuation));

            PlaylistSyncManager syncManager = new PlaylistSyncManager(context, database);
            // The first EPG sync is started immediately for the new id.
            syncManager.syncEpg(id, epgUrl, intervalHours, true, false);

            if (SupportLogger.isActive())
                SupportLogger.log('D', logTag, "[Remote] Standalone-EPG angelegt: " + name + " (ID: " + id + ")");

            scheduleUpdate();
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json",
                    "{\"success\":true,\"id\":" + id + "}");
        } catch (Exception e) {
            return concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final String getAppVersion() {
        try {
            // versionName may be null in the package info; both that and a lookup failure give ?.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String v = pInfo.versionName;
            return v != null ? v : "?";
        } catch (Exception e) {
            return "?";
        }
    }

    /**
     * Turns a license given as a base64 JSON data URI into its JSON text for the export; any other
     * value, an over-long payload or a decoding failure returns the input unchanged.
     */
    public final String decodeClearKeyDataUri(String value) {
        String license = value;

        if (StringMatcher.startsWith(false, license, "data:application/json;base64,")) {
            try {
                String base64Data = StringUtils2.removePrefix(license, "data:application/json;base64,");
                // 8192 base64 characters decode to at most 6144 bytes; for example a
                // 10000-character payload is logged and the original URI returned.
                if (base64Data.length() > MAX_CLEARKEY_PAYLOAD_B64_BYTES) {
                    if (SupportLogger.isActive())
                        SupportLogger.log('W', logTag,
                            "[Export] ClearKey Data-URI zu lang: " + base64Data.length() + " Bytes");
                    return license;
                }
                byte[] decoded = Base64.decode(base64Data, Base64.NO_WRAP);
                // license is reassigned only after decoding succeeded, so a base64 error leaves
                // the original string for the return.
                license = new String(decoded, Charsets.UTF_8);
            } catch (Exception e) {
                if (SupportLogger.isActive())
                    LogUtils.logWithMessage("[Export] ClearKey Data-URI Konvertierung fehlgeschlagen: ", e.getMessage(), 'W', logTag);
            }
        }

        return license;
    }

    public final NanoHTTPD.Response savePlaylist(NanoHTTPD.IHTTPSession session) {
        String body;
        JSONObject json;
        int typeInt;
        float playlistSyncInterval;
        String username, password, epgUrl;
        String playlistName;
        PlaylistEntity entity;
        try {
            body = readRequestBody(session);
            json = new JSONObject(body);

            // name and url are required; getString throws when either is missing, which ends in
            // 500.
            playlistName = json.getString("name");
            typeInt = json.optInt("type", 0);
            // The playlist sync interval defaults to 24 hours when absent.
            playlistSyncInterval = (float) json.optDouble("playlistSyncIntervalHours", 24.0);

            // A missing or blank username, password or EPG URL is stored as null, not as an empty
            // string.
            username = json.has("username") && !StringUtils2.isBlank(json.optString("username")) ? json.optString("username") : null;
            password = json.has("password") && !StringUtils2.isBlank(json.optString("password")) ? json.optString("password") : null;
            epgUrl = json.has("epgUrl") && !StringUtils2.isBlank(json.optString("epgUrl")) ? json.optString("epgUrl") : null;

            entity = new PlaylistEntity(
                0L,                                       // id
                playlistName,                             // name
                json.getString("url"),                    // url
                typeInt,                                  // type
                username,                                 // username
                password,                                 // password
                epgUrl,                                   // epgUrl
                json.optInt("epgSyncIntervalHours", 2),   // epgSyncIntervalHours
                false,
                0,                                        // epgOffsetHours
                false,
                false,
                playlistSyncInterval,                     // playlistSyncIntervalHours
                false,
                false,
                null,
                null,
                json.optBoolean("includeLive", true),     // includeLive
                json.optBoolean("includeVod", true),      // includeVod
                null,
                null,
                json.optBoolean("preferM3uLogos", false), // preferM3uLogos
                false,
                11792129
            );

            // loadPlaylist stores the entity and returns its id; no UI notification is posted from
            // this handler.
            long id = CommonUtils.runBlockingEventLoop(IoDispatcher.instance, (scope, continuation) -> PlaylistLoaderKt.loadPlaylist(this, entity, continuation));

            if (SupportLogger.isActive())
                SupportLogger.log('D', logTag, "[Remote] Playlist gespeichert: " + playlistName + " (ID: " + id + ")");

            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json",
                    "{\"success\":true,\"id\":" + id + "}");
        } catch (Exception e) {
            return concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response backupToSmb() {
        try {
            // Only the first saved SMB server is used; an empty history gives 400 before any
            // backup work.
            ArrayList<SmbConfig> smbList = settingsStore.getSmbHistory();
            if (smbList.isEmpty()) {
                NanoHTTPD.Response resp = NanoHTTPD.newFixedLengthResponse(
                        Response.Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"SMB nicht konfiguriert\"}");
                return resp;
            }
            SmbConfig smb = CollectionUtils3.first(smbList);

            // Erstelle Backup
            PlaylistSyncManager syncManager = new PlaylistSyncManager(context, database);
            FileBrowserHelper fileBrowser = new FileBrowserHelper(context, database, settingsStore, syncManager);
            // Same backup and encryption as exportBackup; the file is named from the current time
            // in yyyyMMdd_HHmmss.
            JSONObject backupJson = (JSONObject) CommonUtils.runBlockingEventLoop(IoDispatcher.instance, (scope, continuation) -> BackupContinuationKt.runBackup(fileBrowser, continuation));
            String encryptedBackup = JsonCodec.encryptBackup(backupJson.toString());

            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            String fileName = "ViPDashPlayer_Backup_" + timestamp + ".vbk";

            // URLEncoder writes a space as +, so + is rewritten to %20 for the smb URL: a user of
            // a b becomes a%20b.
            String encodedUser = URLEncoder.encode(smb.user, "UTF-8").replace("+", "%20");
            String encodedPass = URLEncoder.encode(smb.pass, "UTF-8").replace("+", "%20");
            // Credentials only go into the URL when at least one of them is set
            String smbUrl = "smb://"
                    + (encodedUser.length() > 0 || encodedPass.length() > 0 ? encodedUser + ":" + encodedPass + "@" : "")
                    + smb.ip + "/"
                    + (smb.path.length() > 0 && !StringMatcher.endsWith(false, smb.path, "/") ? smb.path.concat("/") : smb.path)
                    + fileName;

            // The URL ends in the file name, so getOutputStream opens that file on the share for
            // writing.
            SmbFile smbFile = new SmbFile(smbUrl);
            OutputStream smbOut = smbFile.getOutputStream();
            // The write is wrapped so closeResource runs on both paths; on failure the stream is
            // closed and the original throwable rethrown.
            try {
                smbOut.write(encryptedBackup.getBytes(Charsets.UTF_8));
            } catch (Throwable ex) {
                AppUtils3.closeResource(smbOut, ex);
                throw ex;
            }
            AppUtils3.closeResource(smbOut, null);

            if (SupportLogger.isActive()) SupportLogger.log('D', logTag, "[Remote] SMB-Backup gespeichert: " + fileName);
            // The reported path holds only server and directory, never the credentials placed in
            // the write URL.
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json",
                    "{\"success\":true,\"fileName\":\"" + fileName + "\",\"path\":\"smb://" + smb.ip + "/" + smb.path + "\"}");
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                String trace = LogUtils.concat("\n", Log.getStackTraceString(e));
                SupportLogger.log('E', logTag, "[Remote] SMB-Backup fehlgeschlagen".concat(trace != null ? trace : ""));
            }
            String message = e.getMessage();
            return concatResponse("{\"error\":\"",
                    message != null ? StringMatcher.replace(message, "\"", "'", false) : null, "\"}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response saveWireGuardProfile(NanoHTTPD.IHTTPSession session) {
        try {
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);

            // Both fields are passed through StringUtils2.sanitize before the empty checks.
            String playlistName = StringUtils2.sanitize(json.optString("name", "")).toString();
            String wgQuickConfig = StringUtils2.sanitize(json.optString("wgQuickConfig", "")).toString();

            if (playlistName.length() == 0 || wgQuickConfig.length() == 0) {
                return NanoHTTPD.newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"Name und WireGuard-Config sind erforderlich\"}");
            }

            // The config must parse through AndroidUtils.parseWireGuardConfig, otherwise 400 with
            // nothing stored.
            if (StringUtils2.isBlank(wgQuickConfig) || AndroidUtils.parseWireGuardConfig(wgQuickConfig) == null)
                return NanoHTTPD.newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"Ungültige wg-quick Konfiguration\"}");

            // Extrahiere PeerEndpoint wenn vorhanden
            WgConfig parsed = AndroidUtils.parseWireGuardConfig(wgQuickConfig);
            // The peer endpoint is taken from the parsed config when present, else left empty.
            String peerEndpoint = "";
            if (parsed != null && parsed.peerEndpoint != null) {
                peerEndpoint = parsed.peerEndpoint;
            }

            String displayName = playlistName;
            // Example: name Home with endpoint host:51820 is stored as Home (host:51820); a blank
            // endpoint, or one isSameName matches against the name, leaves the name alone.
            if (!StringUtils2.isBlank(peerEndpoint) && !StringUtils2.isSameName(playlistName, peerEndpoint, false)) {
                displayName = displayName + " (" + peerEndpoint + ")";
            }

            VpnProfileStore vpnStore = new VpnProfileStore(context);
            // saveWireGuardProfile returns the new id, or null, which gives 500.
            String vpnId = vpnStore.saveWireGuardProfile(displayName, wgQuickConfig);

            if (vpnId != null) {
                return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json",
                        "{\"success\":true,\"id\":\"" + vpnId + "\"}");
            } else {
                return NanoHTTPD.newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "application/json",
                        "{\"error\":\"Fehler beim Speichern\"}");
            }
        } catch (Exception e) {
            return concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response resetAuth() {
        try {
            // Removing the PIN and switching kids mode off happen together, then scheduleUpdate
            // notifies the UI.
            settingsStore.prefs.edit().remove(settingsStore.keyKidsModePin).apply();
            settingsStore.setKidsModeActive(false);
            scheduleUpdate();
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json",
                    "{\"success\":true}");
        } catch (Exception e) {
            return concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response backupToWebDav() {
        try {
            // Only the first saved WebDAV server is used; an empty history gives 400 before any
            // backup work.
            ArrayList<WebDavConfig> webdavList = settingsStore.getWebdavHistory();
            if (webdavList.isEmpty()) {
                NanoHTTPD.Response resp = NanoHTTPD.newFixedLengthResponse(
                        Response.Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"WebDAV nicht konfiguriert\"}");
                return resp;
            }
            WebDavConfig webdav = CollectionUtils3.first(webdavList);

            // Erstelle Backup
            PlaylistSyncManager syncManager = new PlaylistSyncManager(context, database);
            FileBrowserHelper fileBrowser = new FileBrowserHelper(context, database, settingsStore, syncManager);
            JSONObject backupJson = (JSONObject) CommonUtils.runBlockingEventLoop(IoDispatcher.instance, (scope, continuation) -> BackupContinuationKt.runBackup(fileBrowser, continuation));
            String encryptedBackup = JsonCodec.encryptBackup(backupJson.toString());

            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            String fileName = "ViPDashPlayer_Backup_" + timestamp + ".vbk";

            String user = webdav.user;
            String pass = webdav.pass;

            String webdavBaseUrl = StringUtils2.stripTrailing(webdav.url, '/');
            String path = StringUtils2.stripTrailing(StringUtils2.stripLeading(webdav.path, '/'), '/');

            String url = !StringUtils2.isBlank(path) ? (webdavBaseUrl + "/" + path + "/" + fileName) : (webdavBaseUrl + "/" + fileName);

            okhttp3.MediaType mediaType = okhttp3.MediaType.get("application/octet-stream; charset=utf-8");

            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(url);

            // The Authorization header is added only when both user and password are non-blank.
            if (!StringUtils2.isBlank(pass) && !StringUtils2.isBlank(user)) {
                requestBuilder.header("Authorization", okhttp3.Credentials.basic(user, pass));
            }

            byte[] contentBytes = encryptedBackup.getBytes(Charsets.UTF_8);
            int contentLength = contentBytes.length;
            // The encrypted text is sent as UTF-8 bytes in one PUT to the file URL.
            requestBuilder.method("PUT", okhttp3.RequestBody.create(contentBytes, mediaType, 0, contentLength));

            TimeUnit unit = TimeUnit.SECONDS;
            // Connect and write timeouts are 30 seconds; the read timeout keeps OkHttp's default.
            okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder()
                    .connectTimeout(30L, unit)
                    .writeTimeout(30L, unit)
                    .build();

            // Any status outside 200 to 299 becomes an exception naming the code, answered with
            // 500; try-with-resources closes the response either way.
            try (okhttp3.Response response = client.newCall(requestBuilder.build()).execute()) {
                if (!response.isSuccessful())
                    throw new Exception("WebDAV HTTP " + response.code());
            }

            if (SupportLogger.isActive()) SupportLogger.log('D', logTag, "[Remote] WebDAV-Backup gespeichert: " + fileName);
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json",
                    "{\"success\":true,\"fileName\":\"" + fileName + "\",\"path\":\"" + url + "\"}");
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                String trace = LogUtils.concat("\n", Log.getStackTraceString(e));
                SupportLogger.log('E', logTag, "[Remote] WebDAV-Backup fehlgeschlagen".concat(trace == null ? "" : trace));
            }
            String message = e.getMessage();
            return concatResponse("{\"error\":\"",
                    message != null ? StringMatcher.replace(message, "\"", "'", false) : null, "\"}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response createUserProfile(NanoHTTPD.IHTTPSession session) {
        try {
            JSONObject json = parseJsonBody(session);
            // The name is sanitized and must not be blank; the avatar colour is optional and a
            // blank value is stored as null.
            String name = StringUtils2.sanitize(json.optString("name")).toString();
            if (StringUtils2.isBlank(name))
                return NanoHTTPD.newFixedLengthResponse(Response.Status.BAD_REQUEST,
                        "application/json", "{\"error\":\"name fehlt\"}");
            String hex = json.optString("avatarColorHex");
            String avatarHexClean = StringUtils2.isBlank(hex) ? null : hex;
            // createProfile returns the new id, which goes into the reply with the escaped name.
            long id = (Long) CommonUtils.runBlockingEventLoop(IoDispatcher.instance,(scope, continuation) -> ProfileDeleter2.createProfile(context, name, avatarHexClean, continuation));

            MainActionCallback cb = this.profileRepository;
            if (cb != null) cb.invoke();
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json",
                    "{\"id\":" + id + ",\"name\":\"" + escapeJson(name) + "\"}");
        } catch (Throwable error) {
            if (SupportLogger.isActive()) {
                String trace = LogUtils.concat("\n", Log.getStackTraceString(error));
                SupportLogger.log('E', logTag, LogUtils.concat("[Remote] handleCreateProfile Fehler: ", error.getMessage()) + (trace == null ? "" : trace));
            }
            return concatResponse("{\"error\":\"", error.getMessage(), "\"}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response deleteScheduledRecording(String uri) {
        try {
            // The id is the sanitized rest of the path; an empty one gives 400.
            String id = StringUtils2.sanitize(StringUtils2.removePrefix(uri, "/api/scheduled-recordings/")).toString();
            if (id.length() == 0)
                return NanoHTTPD.newFixedLengthResponse(Response.Status.BAD_REQUEST,
                        "application/json", "{\"error\":\"missing id\"}");
            RecordingManager manager = RecordingManager.instance;
            if (manager == null)
                return NanoHTTPD.newFixedLengthResponse(Response.Status.INTERNAL_ERROR,
                        "application/json", "{\"error\":\"RecordingManager unavailable\"}");

            CountDownLatch latch=new CountDownLatch(1);

            // The removal is posted to the main thread as HandlerTask code 18, which receives the
            // manager, id and latch.
            mainHandler.post(new HandlerTask(manager,id,latch,18));
            // Waits at most 1000 ms for the latch, then calls refreshUi and answers 200 with the
            // quoted id.
            latch.await(1000L, TimeUnit.MILLISECONDS);
            refreshUi();
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json",
                    "{\"success\":true,\"id\":" + JSONObject.quote(id) + "}");
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                String prefix = LogUtils.concat("[Remote] DELETE /api/scheduled-recordings: ", e.getMessage());
                String trace = LogUtils.concat("\n", Log.getStackTraceString(e));
                LogUtils.logJoined(prefix, trace == null ? "" : trace, 'E', logTag);
            }
            String message = e.getMessage();
            return concatResponse("{\"error\":", JSONObject.quote(message == null ? "unknown" : message), "}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response resetChannelProfile(NanoHTTPD.IHTTPSession session) {
        try {
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);
            long channelId = json.getLong("channelId");
            ProfileStore store = createEditor(session);
            // Resets one channel in the session profile's store; the UI refresh is scheduled only
            // when that profile is active.
            CommonUtils.runBlockingEventLoop(IoDispatcher.instance, (scope, continuation) -> ChannelUpdateActionKt.channelUpdateAction(store, channelId, continuation));
            if (SupportLogger.isActive()) SupportLogger.log('D', logTag, "[Remote] M3U Editor: Kanal " + channelId + " im Profil " + store.getProfileId() + " zurückgesetzt");
            if (store.isActiveProfile()) scheduleRefresh();
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", "{\"success\":true}");
        } catch (Exception e) {
            return concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response assignChannelEpg(NanoHTTPD.IHTTPSession session) {
        try {
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);
            long channelId = json.getLong("channelId");
            // epgId becomes null for JSON null, a missing key or a blank string, which clears the
            // channel's custom EPG id.
            String epgId = json.isNull("epgId") ? null : (StringUtils2.isBlank(json.optString("epgId", "")) ? null : json.optString("epgId", ""));
            ChannelDao channelDao = database.channelDao();
            // The channel DAO is written directly, so this assignment is not kept per profile.
            CommonUtils.runBlockingEventLoop(IoDispatcher.instance, (scope, continuation) -> channelDao.updateCustomEpgId(channelId, epgId, continuation));
            if (SupportLogger.isActive())
                SupportLogger.log('D', logTag, "[Remote] EPG zugewiesen: Channel " + channelId + " → " + epgId);
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json",
                    "{\"success\":true,\"channelId\":" + channelId + ",\"epgId\":\"" + (epgId != null ? epgId : "") + "\"}");
        } catch (Exception e) {
            if (SupportLogger.isActive()) LogUtils.logWithMessage("[Remote] EPG-Assign Fehler: ", e.getMessage(), 'E', logTag);
            return concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response resetGroupProfile(NanoHTTPD.IHTTPSession session) {
        try {
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);
            long playlistId = json.getLong("playlistId");
            String groupName = json.getString("group");
            ProfileStore store = createEditor(session);
            // Resets one group of one playlist in the session profile's store, keyed by the
            // playlist id as text.
            CommonUtils.runBlockingEventLoop(IoDispatcher.instance,(scope, continuation) -> PlaylistStoreUpdaterKt.updatePlaylistStore(this, playlistId, groupName, store, String.valueOf(playlistId), continuation));
            if (SupportLogger.isActive()) SupportLogger.log('D', logTag, "[Remote] M3U Editor: Gruppe '" + groupName + "' (Playlist " + playlistId + ") im Profil " + store.getProfileId() + " zurückgesetzt");
            if (store.isActiveProfile()) scheduleRefresh();
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", "{\"success\":true}");
        } catch (Exception e) {
            return concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    /**
     * Exportiert komplette Playlist als M3U-Datei.
     * Stalker-VOD-URLs werden aufgelöst via Portal API.
     *
     * Request Body (JSON):
     * - playlistId (required)
     * - includeLive (default: true)
     * - includeVod (default: false)
     * - includeSeries (default: false)
     */
    public final Response exportM3u(IHTTPSession session) {
        // Locals are declared before the first try so the second try, which writes the file text,
        // can use what the first computed.
        PlaylistEntity playlist;
        List<Channel> allChannels;
        String vodPrefix;
        String seriesPrefix;
        List<Channel> exported;
        Set<String> hiddenGroupsSet;
        boolean includeLive;
        boolean includeVod;
        boolean includeSeries;
        boolean isStalker;
        String lt;
        ProfileStore profileStore;
        String playlistKey;
        LinkedHashMap stalkerUrls;
        List stalkerChannels;
        StringBuilder content;
        try {
            // The body must be JSON with a numeric playlistId; an unknown playlist gives 404.
            JSONObject body = new JSONObject(readRequestBody(session));
            long playlistId = body.getLong("playlistId");
            playlist = (PlaylistEntity) CommonUtils.runBlockingEventLoop(
                    IoDispatcher.INSTANCE,
                    (scope, continuation) -> database.playlistDao().getPlaylistById(playlistId, continuation)
            );
            if (playlist == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json", "{\"error\":\"Playlist nicht gefunden\"}");
            }

            // Defaults: live channels included, VOD and series excluded.
            includeLive   = body.optBoolean("includeLive", true);
            includeVod    = body.optBoolean("includeVod", false);
            includeSeries = body.optBoolean("includeSeries", false);

            profileStore = createEditor(session);
            // Typ 2 = Stalker-Portal
            isStalker = playlist.getType() == 2;
            Set<String> appLevelHiddenGroups = GroupVisibilityHelper.INSTANCE.parseGroupSet(playlist);
            Set<String> profileLevelHiddenGroups;
            // Profile-level hidden groups are loaded only when the session profile is not the
            // active one; for the active profile that set is empty.
            if (!profileStore.isActiveProfile()) {
                profileLevelHiddenGroups = (Set<String>) CommonUtils.runBlockingEventLoop(
                        IoDispatcher.INSTANCE,
                        (scope, continuation) -> StoreTagsLoadCoroutineKt.loadStoreTags(this, profileStore, playlistId, continuation)
                );
            } else {
                profileLevelHiddenGroups = Collections.emptySet();
            }
            // Group keys are channel group names. A group hidden at either level is dropped.
            hiddenGroupsSet = SetUtils.union(appLevelHiddenGroups, profileLevelHiddenGroups);
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EXPORT",
                        "[Export] hiddenGroups → app-level=" + appLevelHiddenGroups.size()
                        + " profile-level=" + profileLevelHiddenGroups.size()
                        + " kombiniert=" + hiddenGroupsSet.size());
            }
            // allChannels is the profile-merged channel list from PlaylistItemsMerger, not the raw
            // table.
            allChannels = (List<Channel>) CommonUtils.runBlockingEventLoop(
                    IoDispatcher.INSTANCE,
                    (scope, continuation) -> new PlaylistItemsMerger(this, playlistId, profileStore).invoke(continuation)
            );
            Context context = this.context;
            vodPrefix = "";
            // Both prefixes come from string resources formatted with an empty argument; a failed
            // lookup leaves an empty prefix.
            try { vodPrefix = context.getString(R.string.vod_category_prefix, ""); } catch (Throwable ignored) {}
            seriesPrefix = "";
            try { seriesPrefix = context.getString(R.string.series_category_prefix, ""); } catch (Throwable ignored) {}
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EXPORT", "[Export] Playlist " + playlistId
                        + " (type=" + playlist.getType() + ", name='" + playlist.getName()
                        + "') → allChannels.size=" + allChannels.size());
            }
            // The two distribution maps only feed the debug log; the export does not use them.
            LinkedHashMap mtDist = new LinkedHashMap();
            for (Channel ch : allChannels) {
                String mt = ch.getManifestType() != null ? ch.getManifestType() : "null";
                String tt = ch.tvgType != null ? ch.tvgType : "null";
                String key = mt + "|" + tt;
                Integer num = (Integer) mtDist.get(key);
                mtDist.put(key, (num != null ? num : 0) + 1);
            }
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EXPORT", "[Export] Roh-Statistik (manifestType|tvgType → Count): " + mtDist);
            }
            LinkedHashMap schemaDist = new LinkedHashMap();
            for (Channel ch : allChannels) {
                String schema = StringMatcher.startsWith(ch.getUrl(), "stalker_live://")      ? "stalker_live"
                              : StringMatcher.startsWith(ch.getUrl(), "stalker_vod://")       ? "stalker_vod"
                              : StringMatcher.startsWith(ch.getUrl(), "stalker_series_ep://") ? "stalker_series_ep"
                              : StringMatcher.startsWith(ch.getUrl(), "http://")             ? "http"
                              : StringMatcher.startsWith(ch.getUrl(), "https://")             ? "https"
                              : Objects.equals(ch.getUrl(), "RADAR_HEADER")   ? "RADAR"
                              : "other:" + StringUtils2.take(20, ch.getUrl());
                Integer n = (Integer) schemaDist.get(schema);
                schemaDist.put(schema, (n != null ? n : 0) + 1);
            }
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EXPORT", "[Export] URL-Schemas: " + schemaDist);
            }
            // Filters run in order: hidden channels, hidden groups, marker rows, then the live,
            // vod and series choice.
            List<Channel> afterHidden = new ArrayList<>();
            for (Channel it : allChannels) {
                if (!it.isHidden()) afterHidden.add(it);
            }
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EXPORT",
                        "[Export] nach isHidden-Filter: " + afterHidden.size()
                        + " (rausgeflogen: " + (allChannels.size() - afterHidden.size()) + ")");
            }
            List<Channel> afterGroups = new ArrayList<>();
            for (Channel it : afterHidden) {
                // A channel with a blank group is never dropped here, even if the hidden set
                // contains an empty name.
                if (!StringUtils2.isBlank(it.group)) {
                    if (hiddenGroupsSet.contains(it.group)) continue;
                }
                afterGroups.add(it);
            }
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EXPORT",
                        "[Export] nach hiddenGroups-Filter: " + afterGroups.size()
                        + " (hiddenGroupsSet.size=" + hiddenGroupsSet.size()
                        + ", rausgeflogen: " + (afterHidden.size() - afterGroups.size()) + ")");
            }
            // Rows whose URL is RADAR_HEADER or whose manifest type is category_trigger or
            // separator are dropped.
            List<Channel> afterMarker = new ArrayList<>();
            for (Channel ch : afterGroups) {
                if (Objects.equals(ch.getUrl(), "RADAR_HEADER")) continue;
                if (Objects.equals(ch.getManifestType(), "category_trigger")) continue;
                if (Objects.equals(ch.getManifestType(), "separator")) continue;
                afterMarker.add(ch);
            }
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EXPORT",
                        "[Export] nach Marker-Filter (RADAR/category_trigger/separator): "
                        + afterMarker.size()
                        + " (rausgeflogen: " + (afterGroups.size() - afterMarker.size()) + ")");
            }
            for (Channel ch : (List<Channel>) CollectionUtils3.take(afterMarker, 10)) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EXPORT", "[Export]   Sample: name='" + ch.name
                            + "' mt='" + ch.getManifestType()
                            + "' tvgType='" + ch.tvgType
                            + "' group='" + ch.group
                            + "' url='" + StringUtils2.take(60, ch.getUrl()) + "'");
                }
            }
            List<Channel> afterFilter = new ArrayList<>();
            int live = 0, vod = 0, series = 0;
            // Series is tested first, VOD only for non-series rows, and everything else counts as
            // live: a row in group Serien: X is series even if isVodEntry would say VOD.
            for (Channel it : afterMarker) {
                boolean is = isSeriesChannel(it, seriesPrefix);
                boolean iv = !is && shouldSkipChannel(it, vodPrefix, seriesPrefix);
                boolean im = !is && !iv;
                if (im) live++; else if (iv) vod++; else series++;
                // Example: a series row with includeSeries false is counted under series but not
                // added to afterFilter.
                boolean willIncl = (im && includeLive) || (iv && includeVod) || (is && includeSeries);
                if (willIncl) afterFilter.add(it);
            }
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EXPORT", "[Export] Klassifizierung: live=" + live + " vod=" + vod + " series=" + series
                        + " → exportiert=" + afterFilter.size()
                        + " (Checkboxen: live=" + includeLive + " vod=" + includeVod + " series=" + includeSeries + ")");
            }
            // Groups keep first-appearance order; each list holds at least one channel because a
            // list is created only when its first channel is added.
            LinkedHashMap byGroup = new LinkedHashMap();
            for (Channel it : afterFilter) {
                String gk = it.group;
                List g = (List)byGroup.get(gk);
                if (g == null) { g = new ArrayList(); byGroup.put(gk, g); }
                g.add(it);
            }
            // Kleinster Sortierindex je Gruppe bestimmt die Reihenfolge der Gruppen
            LinkedHashMap groupMinOrder = new LinkedHashMap(MapsKt.mapCapacity(byGroup.size()));
            for (Object o : byGroup.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                Iterator groupIterator = ((List) entry.getValue()).iterator();
                if (!groupIterator.hasNext()) {
                    throw new NoSuchElementException();
                }
                // A group's rank is its lowest m3uIndex. For example, indices 7, 3 and 9 rank
                // the group at 3.
                int minIndex = ((Channel) groupIterator.next()).m3uIndex;
                while (groupIterator.hasNext()) {
                    int index = ((Channel) groupIterator.next()).m3uIndex;
                    if (minIndex > index) {
                        minIndex = index;
                    }
                }
                groupMinOrder.put(entry.getKey(), minIndex);
            }
            Iterable sortedGroups = CollectionUtils3.sortedWith(groupMinOrder.entrySet(), new SortComparator(26));
            List<String> groupOrder = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedGroups, 10));
            for (Object o : sortedGroups) {
                groupOrder.add((String) ((Map.Entry) o).getKey());
            }
            // Sorting and joining a one-element list yields just the id: playlist 42 gives the key
            // 42, the same form the editor routes use.
            playlistKey = CollectionUtils3.joinToString(CollectionUtils3.sorted(AppUtils2.singletonListOf(playlistId)), "_", null, null, null, 62);
            List sortedChannels = new ArrayList();
            // Each group's channels are taken again from afterFilter; a saved channel order for
            // the group wins, otherwise SortComparator(27) orders it.
            for (String groupName : groupOrder) {
                List<Channel> groupChannels = new ArrayList<>();
                for (Channel it : afterFilter) {
                    if (Objects.equals(it.group, groupName)) groupChannels.add(it);
                }
                List savedOrder = profileStore.getChannelOrder(playlistKey, groupName);
                List sortedGroup;
                if (!savedOrder.isEmpty()) {
                    // Gespeicherte Reihenfolge: Kanal-Schlüssel → Position
                    Iterable indexedOrder = CollectionsKt.withIndex(savedOrder);
                    int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(indexedOrder, 10)), 16);
                    LinkedHashMap orderMap = new LinkedHashMap(capacity);
                    Iterator orderIterator = indexedOrder.iterator();
                    while (orderIterator.hasNext()) {
                        IndexedValue indexed = (IndexedValue) orderIterator.next();
                        kotlin.Pair pair = new kotlin.Pair((String) indexed.getValue(), indexed.getIndex());
                        orderMap.put(pair.getFirst(), pair.getSecond());
                    }
                    sortedGroup = CollectionUtils3.sortedWith(groupChannels, ComparisonsKt.compareBy(new OrderLookup(orderMap, 12), new ValueMapper(24)));
                } else {
                    sortedGroup = CollectionUtils3.sortedWith(groupChannels, new SortComparator(27));
                }
                sortedChannels.addAll(sortedGroup);
            }
            exported = sortedChannels;
            // Keyed by channel id, like the VOD/series resolver's entries. A null value marks a
            // failed resolution and is counted as stalkerFailed.
            stalkerUrls = new LinkedHashMap();
            // Stalker live URLs are built locally from portal URL, MAC and stream id; a blank MAC
            // logs a warning and builds none, so those rows later get the warning line.
            if (isStalker) {
                lt = playlist.getMacAddress();
                if (lt == null) lt = "";
                if (StringUtils2.isBlank(lt)) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', "DASH_DEBUG_EXPORT", "[Export] Stalker-Playlist ohne MAC — kann keine URLs bauen");
                    }
                } else {
                    String sn = playlist.getPortalUrl();
                    int resolved = 0, failed = 0;
                    for (Channel it : exported) {
                        if (!StringMatcher.startsWith(it.getUrl(), "stalker_live://")) continue;
                        // A non-blank getEpgId is used directly as the stream id, and the
                        // cmd is not parsed.
                        String cmdId = it.getEpgId();
                        String streamIdExtracted = null;
                        if (cmdId != null && !StringUtils2.isBlank(cmdId)) {
                            String generated = StalkerPortal.INSTANCE.buildLiveUrl(sn, lt, cmdId, "ts", null);
                            stalkerUrls.put(Long.valueOf(it.id), generated);
                            resolved++;
                            continue;
                        }
                        // Stream-ID aus dem cmd extrahieren
                        String cmd = StringUtils2.removePrefix(it.getUrl(), "stalker_live://");
                        // Example: a cmd containing /ch/1234_x gives 1234, because the first
                        // pattern stops at underscore, slash, whitespace or ?; failing that,
                        // ?stream=77&a=1 gives 77.
                        RegexMatch m = RegexPattern.find(new RegexPattern("/ch/([^/_\\s?]+)"), cmd);
                        if (m == null) m = RegexPattern.find(new RegexPattern("[?&]stream=([^&\\s]+)"), cmd);
                        if (m != null) {
                            streamIdExtracted = (String)CollectionUtils3.getOrNull(1, m.getGroups());
                        }
                        // A missing stream id is recorded as null, which the stats count as
                        // stalkerFailed.
                        if (streamIdExtracted == null || StringUtils2.isBlank(streamIdExtracted)) {
                            stalkerUrls.put(Long.valueOf(it.id), null);
                            failed++;
                            continue;
                        }
                        String generated2 = StalkerPortal.INSTANCE.buildLiveUrl(sn, lt, streamIdExtracted, "ts", null);
                        stalkerUrls.put(Long.valueOf(it.id), generated2);
                        resolved++;
                    }
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_EXPORT", "[Export] Stalker-LiveTV: " + resolved
                                + " URLs statisch gebaut, " + failed + " ohne Stream-ID (instant, keine HTTP-Requests)");
                    }
                }
            }
            // VOD and series stalker rows are collected only for type 2 playlists and resolved
            // through StalkerVodResolver, which fills stalkerUrls; this also runs when the MAC is
            // blank.
            if (isStalker) {
                List stalkerChannels2 = new ArrayList();
                stalkerChannels = stalkerChannels2;
                for (Channel it : exported) {
                    boolean isStalkerSchema = StringMatcher.startsWith(it.getUrl(), "stalker_vod://")
                            || StringMatcher.startsWith(it.getUrl(), "stalker_series_ep://");
                    if (isStalkerSchema) stalkerChannels2.add(it);
                }
            } else {
                stalkerChannels = Collections.emptyList();
            }
            if (!stalkerChannels.isEmpty()) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EXPORT", "[Export] Stalker-VOD/Series: " + stalkerChannels.size()
                            + " Channels → API-Auflösung (kann dauern)");
                }
                CommonUtils.runBlockingEventLoop(
                        IoDispatcher.INSTANCE,
                        (scope, continuation) -> StalkerVodResolverKt.StalkerVodResolver(stalkerChannels, playlist, stalkerUrls, continuation)
                );
            }
            // Every export begins with the #EXTM3U header line.
            content = new StringBuilder();
            content.append("#EXTM3U");
            content.append('\n');
        } catch (Exception e) {
            // Failures before any file text exists end here; the second try has its own catch.
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":\"" + e.getMessage() + "\"}");
        }
        try {
            for (Channel ch : exported) {
                // Title for the text after the EXTINF comma. It prefers getCustomName and falls back
                // to name.
                String urlOrTitle = (ch.getCustomName() != null ? ch.getCustomName() : ch.name);
                // The title is the custom name or original name, cleaned by sanitizeText.
                String name = sanitizeText(urlOrTitle);
                String groupUrl = ch.group;
                // The group title prefers the session profile's custom group name, looked up with
                // the same playlist key as the channel orders.
                String group = profileStore.getCustomGroupName(playlistKey, ch.group);
                if (group == null) group = groupUrl;

                // Attributes are written in a fixed order: tvg-id, tvg-name, tvg-logo, tvg-chno,
                // group-title, catchup, catchup-days, catchup-source. Names, ids and group titles
                // pass through sanitizeText, while logo and catchup values are written as stored.
                content.append("#EXTINF:-1");
                String tvgIdUrl = ch.getCustomEpgId();
                // tvg-id prefers getCustomEpgId and falls back to getEpgId. It is left out when
                // both are null or blank.
                String tvgIdCandidate    = (tvgIdUrl == null || StringUtils2.isBlank(tvgIdUrl)) ? null : tvgIdUrl;
                // Example: a blank custom EPG id and an epgId of ard.de gives tvg-id="ard.de".
                if (tvgIdCandidate == null) tvgIdCandidate = ch.getEpgId();
                if (tvgIdCandidate != null && !StringUtils2.isBlank(tvgIdCandidate))
                    content.append(" tvg-id=\"" + sanitizeText(tvgIdCandidate) + "\"");
                if (ch.tvgName != null && !StringUtils2.isBlank(ch.tvgName))
                    content.append(" tvg-name=\"" + sanitizeText(ch.tvgName) + "\"");
                // A non-blank custom logo wins over the channel's logoUrl.
                String storedLogoUrl = ch.getCustomLogoUrl();
                String logoUrl = (storedLogoUrl == null || StringUtils2.isBlank(storedLogoUrl)) ? null : storedLogoUrl;
                if (logoUrl == null) logoUrl = ch.logoUrl;
                if (logoUrl != null && !StringUtils2.isBlank(logoUrl))
                    content.append(" tvg-logo=\"" + logoUrl + "\"");
                if (ch.channelNumber != null && ch.channelNumber > 0)
                    content.append(" tvg-chno=\"" + ch.channelNumber + "\"");
                if (!StringUtils2.isBlank(group))
                    content.append(" group-title=\"" + sanitizeText(group) + "\"");
                if (ch.catchupType != null && !StringUtils2.isBlank(ch.catchupType))
                    content.append(" catchup=\"" + ch.catchupType + "\"");
                if (ch.catchupDays != null && ch.catchupDays > 0)
                    content.append(" catchup-days=\"" + ch.catchupDays + "\"");
                if (ch.catchupSource != null && !StringUtils2.isBlank(ch.catchupSource))
                    content.append(" catchup-source=\"" + ch.catchupSource + "\"");
                // Example line: #EXTINF:-1 tvg-id="x" group-title="News",Name, followed by a
                // newline.
                content.append("," + name);
                content.append('\n');

                // DRM, manifest and header values follow as #KODIPROP inputstream.adaptive lines,
                // each written only when non-blank.
                if (ch.getDrmLicenseType() != null && !StringUtils2.isBlank(ch.getDrmLicenseType())) {
                    content.append("#KODIPROP:inputstream.adaptive.license_type=" + ch.getDrmLicenseType());
                    content.append('\n');
                }
                if (ch.drmLicenseUrl != null && !StringUtils2.isBlank(ch.drmLicenseUrl)) {
                    // The license type is compared after lowercasing with Locale.ROOT, so ClearKey
                    // also matches and its data URI is written decoded.
                    String licenseKeyValue = Objects.equals(
                            ch.getDrmLicenseType() != null ? ch.getDrmLicenseType().toLowerCase(Locale.ROOT) : null, "clearkey")
                            ? decodeClearKeyDataUri(ch.drmLicenseUrl)
                            : ch.drmLicenseUrl;
                    content.append("#KODIPROP:inputstream.adaptive.license_key=" + licenseKeyValue);
                    content.append('\n');
                }
                if (ch.drmLicenseFlags != null && !StringUtils2.isBlank(ch.drmLicenseFlags)) {
                    content.append("#KODIPROP:inputstream.adaptive.license_flags=" + ch.drmLicenseFlags);
                    content.append('\n');
                }
                if (ch.drmLicenseData != null && !StringUtils2.isBlank(ch.drmLicenseData)) {
                    content.append("#KODIPROP:inputstream.adaptive.license_data=" + ch.drmLicenseData);
                    content.append('\n');
                }
                if (ch.getManifestType() != null && !StringUtils2.isBlank(ch.getManifestType())) {
                    content.append("#KODIPROP:inputstream.adaptive.manifest_type=" + ch.getManifestType());
                    content.append('\n');
                }
                if (ch.manifestHeaders != null && !StringUtils2.isBlank(ch.manifestHeaders)) {
                    content.append("#KODIPROP:inputstream.adaptive.manifest_headers=" + ch.manifestHeaders);
                    content.append('\n');
                }
                if (ch.getCustomHeaders() != null && !StringUtils2.isBlank(ch.getCustomHeaders())) {
                    content.append("#KODIPROP:inputstream.adaptive.stream_headers=" + ch.getCustomHeaders());
                    content.append('\n');
                }

                // Stalker rows write the resolved URL when one exists; otherwise a warning comment
                // line and then the original stalker URL.
                boolean isStalkerSchema = StringMatcher.startsWith(ch.getUrl(), "stalker_live://")
                        || StringMatcher.startsWith(ch.getUrl(), "stalker_vod://")
                        || StringMatcher.startsWith(ch.getUrl(), "stalker_series_ep://");
                if (isStalkerSchema) {
                    String resolved = (String)stalkerUrls.get(Long.valueOf(ch.id));
                    if (resolved != null && !StringUtils2.isBlank(resolved)) {
                        content.append(resolved);
                        content.append('\n');
                    } else {
                        content.append("# WARN: Stalker-URL konnte nicht aufgelöst werden — Original-cmd bleibt erhalten (nur in dieser App abspielbar)");
                        content.append('\n');
                        content.append(ch.getUrl());
                        content.append('\n');
                    }
                } else {
                    content.append(ch.getUrl());
                    content.append('\n');
                }
            }
            // Every character outside letters, digits, underscore, dot and hyphen becomes an
            // underscore: Sport & News gives Sport___News.m3u.
            String safeName = new RegexPattern("[^a-zA-Z0-9_.-]").replaceAll("_", playlist.getName()) + ".m3u";
            Response.Status status = Response.Status.OK;
            JSONObject response = new JSONObject();
            response.put("filename", safeName);
            response.put("content", content.toString());
            JSONObject stats = new JSONObject();
            stats.put("totalChannelsInPlaylist", allChannels.size());
            // hiddenChannelsSkipped counts hidden rows in the whole merged list, not only those in
            // the exported groups.
            int hiddenTotal = 0;
            for (Channel ch : allChannels) {
                if (ch.isHidden()) {
                    hiddenTotal++;
                }
            }
            stats.put("hiddenChannelsSkipped", hiddenTotal);
            stats.put("hiddenGroupsSkipped", hiddenGroupsSet.size());
            stats.put("exportedChannels", exported.size());
            // Resolved and failed counts include entries from the live URL builder and from the
            // VOD resolver alike.
            int resolvedCount = 0;
            for (Object v : stalkerUrls.values()) {
                if (v != null) resolvedCount++;
            }
            stats.put("stalkerResolved", resolvedCount);
            int failedCount = 0;
            for (Object v : stalkerUrls.values()) {
                if (v == null) failedCount++;
            }
            stats.put("stalkerFailed", failedCount);
            stats.put("filterIncludeLive", includeLive);
            stats.put("filterIncludeVod", includeVod);
            stats.put("filterIncludeSeries", includeSeries);
            response.put("stats", stats);
            return newFixedLengthResponse(status, "application/json", response.toString());
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    public final NanoHTTPD.Response resetProfileToOriginal(NanoHTTPD.IHTTPSession session) {
        NanoHTTPD.Response response;
        try {
            String requestBody = this.readRequestBody(session);
            long playlistId = new JSONObject(requestBody).getLong("playlistId");
            ProfileStore profileStore = this.createEditor(session);
            String playlistKey = String.valueOf(playlistId);
            // PlaylistChannelStoreCoroutine resets the session profile's edits for the playlist;
            // the UI refresh follows only when that profile is active.
            CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    (scope, continuation) -> new PlaylistChannelStoreCoroutine(this, playlistId, profileStore, playlistKey).run(continuation));
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', logTag,
                        "[Remote] M3U Editor: Profil " + profileStore.getProfileId() + " f\u00fcr Playlist " + playlistId
                        + " auf Original zur\u00fcckgesetzt");
            }
            if (profileStore.isActiveProfile()) {
                this.scheduleRefresh();
            }
            response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                    "{\"success\":true}");
        } catch (Exception exception) {
            if (SupportLogger.isActive()) {
                String stackTrace = LogFormatter.concat("\n", Log.getStackTraceString(exception));
                SupportLogger.log('E', logTag, "[Remote] M3U Editor: Fehler beim Wiederherstellen"
                        .concat(stackTrace == null ? "" : stackTrace));
            }
            NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
            response = Strings.newFixedLengthResponse("{\"error\":\"", exception.getMessage(), "\"}", status,
                    "application/json");
        }
        return response;
    }

    public final NanoHTTPD.Response epgCoverage() {
        try {
            long now = System.currentTimeMillis();
            // One now value is used for every playlist's active-entry count, so all counts share
            // the same cutoff.
            List playlists = (List) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    (scope, continuation) -> FetchEpgSourceCoroutineKt.fetchEpgSource(this, continuation));
            ChannelDao channelDao = this.database.channelDao();
            Iterable epgEntries = (Iterable) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    (scope, continuation) -> channelDao.getDistinctEpgChannelIds(continuation));
            // Known EPG channel ids are lowercased with Locale.ROOT and trimmed so the candidate
            // checks below are case and whitespace insensitive.
            ArrayList normalizedEpgIds = new ArrayList<>(IterableUtils2.sizeOrDefault(epgEntries, 10));
            for (String epgId : (Iterable<String>) epgEntries) {
                normalizedEpgIds.add(StringUtils2.trim(epgId.toLowerCase(Locale.ROOT)).toString());
            }
            Set availableEpgIds = CollectionUtils3.toSet(normalizedEpgIds);
            JSONArray playlistArray = new JSONArray();
            int totalLive = 0;
            int totalMatched = 0;
            for (PlaylistEntity playlist : (List<PlaylistEntity>) playlists) {
                Iterable channels = (Iterable) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                        (scope, continuation) -> channelDao.getChannelsByPlaylist(playlist.id, continuation));
                // Only visible channels without a manifest type count as live
                ArrayList liveChannels = new ArrayList<>();
                for (Object candidate : channels) {
                    Channel channel = (Channel) candidate;
                    String manifestType = channel.manifestType;
                    // Reads as (manifestType non-empty) or hidden: either one excludes the
                    // channel, so only visible channels with no manifest type count.
                    if (manifestType != null && manifestType.length() != 0 || channel.isHidden) {
                        continue;
                    }
                    liveChannels.add(candidate);
                }
                // A playlist with no live channels is left out of the reply and the totals.
                if (liveChannels.isEmpty()) {
                    continue;
                }
                ArrayList unmatchedChannels = new ArrayList<>();
                int matched = 0;
                for (Channel channel : (ArrayList<Channel>) liveChannels) {
                    String name = channel.name;
                    String tvgName = channel.tvgName;
                    String epgId = channel.epgId;
                    // Five candidates are tried: custom EPG id, epgId, tvg EPG id, tvg-name and
                    // the name. Each is lowercased and trimmed, and blanks are dropped before
                    // matching.
                    String[] candidates = new String[5];
                    candidates[0] = channel.customEpgId;
                    candidates[1] = epgId;
                    candidates[2] = channel.tvgEpgId;
                    candidates[3] = tvgName;
                    candidates[4] = name.toLowerCase(Locale.ROOT);
                    ArrayList presentCandidates = CollectionUtils2.toArrayList(candidates);
                    ArrayList normalizedCandidates = new ArrayList<>(IterableUtils2.sizeOrDefault(presentCandidates, 10));
                    for (String value : (ArrayList<String>) presentCandidates) {
                        normalizedCandidates.add(StringUtils2.trim(value.toLowerCase(Locale.ROOT)).toString());
                    }
                    ArrayList nonBlankCandidates = new ArrayList<>();
                    for (Object value : normalizedCandidates) {
                        if (!StringUtils2.isBlank((String) value)) {
                            nonBlankCandidates.add(value);
                        }
                    }
                    List candidateIds = CollectionUtils3.toList(nonBlankCandidates);
                    boolean found = false;
                    // One hit among the candidates is enough to count the channel as matched.
                    for (Object candidateId : candidateIds) {
                        if (availableEpgIds.contains((String) candidateId)) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        matched++;
                        continue;
                    }
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("id", channel.id);
                    jSONObject.put("name", name);
                    jSONObject.put("group", channel.group);
                    jSONObject.put("epgId", epgId == null ? "" : epgId);
                    jSONObject.put("tvgName", tvgName == null ? "" : tvgName);
                    String customEpgId = channel.customEpgId;
                    jSONObject.put("customEpgId", customEpgId == null ? "" : customEpgId);
                    unmatchedChannels.add(jSONObject);
                }
                // Totals are summed only over playlists that have live channels.
                totalLive = liveChannels.size() + totalLive;
                totalMatched += matched;
                // activeEpgEntries is the DAO's count for this playlist at now, reported next to
                // the match figures.
                int activeEpgEntries = ((Number) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                        (scope, continuation) -> channelDao.getEpgCountForUiByPlaylist(playlist.id, now, continuation))).intValue();
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("playlistId", playlist.id);
                jSONObject.put("playlistName", playlist.name);
                jSONObject.put("totalLive", liveChannels.size());
                jSONObject.put("matched", matched);
                jSONObject.put("unmatched", liveChannels.size() - matched);
                // Integer truncation: 7 matched of 9 gives 777 tenths, reported as 77.
                jSONObject.put("percentage",
                        !liveChannels.isEmpty() ? (int) (matched * 100.0 / liveChannels.size()) : 0);
                jSONObject.put("activeEpgEntries", activeEpgEntries);
                JSONArray unmatchedArray = new JSONArray();
                for (JSONObject unmatched : (ArrayList<JSONObject>) unmatchedChannels) {
                    unmatchedArray.put(unmatched);
                }
                jSONObject.put("unmatchedChannels", unmatchedArray);
                playlistArray.put(jSONObject);
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("totalLiveChannels", totalLive);
            jSONObject.put("totalMatched", totalMatched);
            jSONObject.put("totalUnmatched", totalLive - totalMatched);
            // Same truncation for the overall figure; with no live channels at all it is 0.
            jSONObject.put("overallPercentage", totalLive > 0 ? (int) (totalMatched * 100.0 / totalLive) : 0);
            jSONObject.put("availableEpgIds", availableEpgIds.size());
            jSONObject.put("playlists", playlistArray);
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                    jSONObject.toString());
        } catch (Exception exception) {
            if (SupportLogger.isActive()) {
                String message = LogFormatter.concat("[Remote] EPG-Coverage Fehler: ", exception.getMessage());
                SupportLogger.log('E', this.logTag, message);
            }
            return Strings.newFixedLengthResponse("{\"error\":\"", exception.getMessage(), "\"}",
                    NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response listPlaylists() {
        NanoHTTPD.Response response;
        try {
            // LoadDataJob returns the playlists; the saved order then decides their order in the
            // reply.
            List list = (List) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE, (scope, continuation) -> new LoadDataJob(this).run(continuation));
            Collection sortOrder = this.settingsStore.getPlaylistSortOrder();
            if (!sortOrder.isEmpty()) {
                Iterable indexedIterable = CollectionsKt.withIndex(sortOrder);
                int capacity = MapsKt.mapCapacity(IterableUtils2.sizeOrDefault(indexedIterable, 10));
                LinkedHashMap customIndex = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                Iterator indexIterator = indexedIterable.iterator();
                while (indexIterator.hasNext()) {
                    IndexedValue item = (IndexedValue) ((Iterator) indexIterator).next();
                    Pair2 pair = new Pair2((String) item.getValue(), Integer.valueOf(item.getIndex()));
                    customIndex.put(pair.getFirst(), pair.getSecond());
                }
                // Ids missing from the saved order get Integer.MAX_VALUE as sort key and so come
                // after all ordered playlists.
                list = CollectionUtils3.sortedWith(list, ComparisonsKt.compareBy((ValueFunction) p -> { Integer index = (Integer) customIndex.get(String.valueOf(((PlaylistEntity) p).id)); return index != null ? index : Integer.valueOf(Integer.MAX_VALUE); }));
            }
            JSONArray jSONArray = new JSONArray();
            List sortedList = list;
            // Channel counts per playlist id come from buildSortedIdMap; a missing entry is
            // reported as 0.
            Map channelCounts = (Map) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    (scope, continuation) -> SortedIdMapBuilderKt.buildSortedIdMap(this, sortedList, continuation));
            for (PlaylistEntity playlist : (List<PlaylistEntity>) list) {
                JSONObject jSONObject = new JSONObject();
                long id = playlist.id;
                int type = playlist.type;
                String url = playlist.url;
                jSONObject.put("id", id);
                jSONObject.put("name", playlist.name);
                jSONObject.put("url", url);
                Integer channelCount = (Integer) channelCounts.get(playlist.id);
                jSONObject.put("channelCount", channelCount != null ? channelCount.intValue() : 0);
                jSONObject.put("type", type);
                // Types 0 to 5 get fixed labels, and any other value is reported as ?.
                jSONObject.put("typeName",
                        type != 0
                        ? type != 1
                        ? type != 2 ? type != 3 ? type != 4 ? type != 5 ? "?" : "TVHeadend" : "WebDAV" : "SMB" : "STB API"
                        : "Server API" : "M3U");
                String vpnProfileId = "";
                String username = playlist.username;
                jSONObject.put("username", username == null ? "" : username);
                String password = playlist.password;
                jSONObject.put("password", password == null ? "" : password);
                // Type-specific fields reuse stored columns: type 2 keeps the MAC in username,
                // type 3 keeps the SMB IP in username and the path in url, type 4 keeps the server
                // URL in username and the path in url.
                if (type != 2) {
                    if (type != 3) {
                        if (type == 4) {
                            if (username == null) {
                                username = "";
                            }
                            jSONObject.put("webdavServerUrl", username);
                            jSONObject.put("webdavPath", url);
                            if (password == null) {
                                password = "";
                            }
                            // Credentials are stored as "user|||pass"
                            List credentials = StringUtils2.split(password, new String[]{"|||"}, 2, 2);
                            String webdavUser = (String) CollectionUtils3.getOrNull(0, credentials);
                            if (webdavUser == null) {
                                webdavUser = "";
                            }
                            jSONObject.put("webdavUser", webdavUser);
                            String webdavPass = (String) CollectionUtils3.getOrNull(1, credentials);
                            if (webdavPass == null) {
                                webdavPass = "";
                            }
                            jSONObject.put("webdavPass", webdavPass);
                        }
                    } else {
                        if (username == null) {
                            username = "";
                        }
                        jSONObject.put("smbIp", username);
                        jSONObject.put("smbPath", url);
                        if (password == null) {
                            password = "";
                        }
                        // Example: a stored password u|||p gives smbUser u and smbPass p, and a
                        // password without the separator gives that text as user and an empty
                        // pass.
                        List credentials = StringUtils2.split(password, new String[]{"|||"}, 2, 2);
                        String smbUser = (String) CollectionUtils3.getOrNull(0, credentials);
                        if (smbUser == null) {
                            smbUser = "";
                        }
                        jSONObject.put("smbUser", smbUser);
                        String smbPass = (String) CollectionUtils3.getOrNull(1, credentials);
                        if (smbPass == null) {
                            smbPass = "";
                        }
                        jSONObject.put("smbPass", smbPass);
                    }
                } else {
                    jSONObject.put("stbPortalUrl", url);
                    if (username == null) {
                        username = "";
                    }
                    jSONObject.put("stbMac", username);
                }
                // handleUpdatePlaylist accepts these same field names back, so the dashboard can
                // round-trip a playlist's settings.
                String epgUrl = playlist.epgUrl;
                if (epgUrl == null) {
                    epgUrl = "";
                }
                jSONObject.put("epgUrl", epgUrl);
                jSONObject.put("epgSyncIntervalHours", playlist.epgSyncIntervalHours);
                jSONObject.put("epgSyncIntervalUserSet", playlist.epgSyncIntervalUserSet);
                jSONObject.put("isEpgFromM3u", playlist.isEpgFromM3u);
                jSONObject.put("userDeletedEpgUrl", playlist.userDeletedEpgUrl);
                jSONObject.put("epgOffsetHours", playlist.epgOffsetHours);
                jSONObject.put("playlistSyncIntervalHours", Float.valueOf(playlist.playlistSyncIntervalHours));
                jSONObject.put("isCombined", playlist.isCombined);
                jSONObject.put("isEpgCombined", playlist.isEpgCombined);
                jSONObject.put("includeLive", playlist.includeLive);
                jSONObject.put("includeVod", playlist.includeVod);
                String categoryFilter = playlist.categoryFilter;
                if (categoryFilter == null) {
                    categoryFilter = "";
                }
                jSONObject.put("categoryFilter", categoryFilter);
                String allowedKidsGroups = playlist.allowedKidsGroups;
                if (allowedKidsGroups == null) {
                    allowedKidsGroups = "";
                }
                jSONObject.put("allowedKidsGroups", allowedKidsGroups);
                String hiddenGroups = playlist.hiddenGroups;
                if (hiddenGroups == null) {
                    hiddenGroups = "";
                }
                jSONObject.put("hiddenGroups", hiddenGroups);
                String playlistVpnProfileId = playlist.vpnProfileId;
                if (playlistVpnProfileId != null) {
                    vpnProfileId = playlistVpnProfileId;
                }
                jSONObject.put("vpnProfileId", vpnProfileId);
                jSONObject.put("preferM3uLogos", playlist.preferM3uLogos);
                jSONObject.put("useProviderEpg", playlist.useProviderEpg);
                jSONObject.put("type", type);
                jSONArray.put(jSONObject);
            }
            response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                    jSONArray.toString());
        } catch (Exception exception) {
            NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
            response = Strings.newFixedLengthResponse("{\"error\":\"", exception.getMessage(), "\"}", status,
                    "application/json");
        }
        return response;
    }

    public final NanoHTTPD.Response listPlaylistEpgSources() {
        NanoHTTPD.Response response;
        try {
            Iterable playlists = (List) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    (scope, continuation) -> FetchAllCoroutineKt.fetchAll(this, continuation));
            JSONArray jSONArray = new JSONArray();
            ArrayList withEpgUrl = new ArrayList<>();
            // Only playlists with a non-blank EPG URL are listed.
            for (Object candidate : playlists) {
                String epgUrl = ((PlaylistEntity) candidate).epgUrl;
                if (epgUrl != null && !StringUtils2.isBlank(epgUrl)) {
                    withEpgUrl.add(candidate);
                }
            }
            for (PlaylistEntity playlist : (ArrayList<PlaylistEntity>) withEpgUrl) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("playlistId", playlist.id);
                jSONObject.put("playlistName", playlist.name);
                jSONObject.put("epgUrl", playlist.epgUrl);
                jSONObject.put("syncInterval", playlist.epgSyncIntervalHours);
                jSONObject.put("offset", playlist.epgOffsetHours);
                jSONObject.put("isEpgFromM3u", playlist.isEpgFromM3u);
                jSONObject.put("epgSyncIntervalUserSet", playlist.epgSyncIntervalUserSet);
                jSONArray.put(jSONObject);
            }
            response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                    jSONArray.toString());
        } catch (Exception exception) {
            NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
            response = Strings.newFixedLengthResponse("{\"error\":\"", exception.getMessage(), "\"}", status,
                    "application/json");
        }
        return response;
    }

    public final NanoHTTPD.Response listEpgIds() {
        NanoHTTPD.Response response;
        try {
            ChannelDao channelDao = this.database.channelDao();
            // Every distinct EPG channel id from the channel DAO is listed once.
            Iterable epgEntries = (List) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    (scope, continuation) -> channelDao.getDistinctEpgChannelIds(continuation));
            JSONArray jSONArray = new JSONArray();
            for (String epgId : (Iterable<String>) epgEntries) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("epgId", epgId);
                // The DAO gives only the distinct ids, not which EPG source each came from.
                jSONObject.put("source", JSONObject.NULL);
                jSONArray.put(jSONObject);
            }
            response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                    jSONArray.toString());
        } catch (Exception exception) {
            if (SupportLogger.isActive()) {
                String message = LogFormatter.concat("[Remote] EPG-IDs Fehler: ", exception.getMessage());
                SupportLogger.log('E', this.logTag, message);
            }
            NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
            response = Strings.newFixedLengthResponse("{\"error\":\"", exception.getMessage(), "\"}", status,
                    "application/json");
        }
        return response;
    }

    public final NanoHTTPD.Response listGroups(String uri, NanoHTTPD.IHTTPSession session) {
        NanoHTTPD.Response response;
        try {
            // The playlist id is the last path segment; a non-numeric one gives 500 with the
            // quoted message.
            long playlistId = Long.parseLong(StringUtils2.substringAfterLast(uri, "/", uri));
            Iterable groups = (List) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    (scope, continuation) -> new GetPlaylistByIdCoroutine(this, playlistId).run(continuation));
            String playlistKey = String.valueOf(playlistId);
            ProfileStore profileStore = this.createEditor(session);
            // The saved group order comes from the session profile's store; with none saved,
            // groups keep the order the coroutine returned.
            List groupOrder = profileStore.getGroupOrder(playlistKey);
            if (!groupOrder.isEmpty()) {
                Iterable indexedIterable = CollectionsKt.withIndex(groupOrder);
                int capacity = MapsKt.mapCapacity(IterableUtils2.sizeOrDefault(indexedIterable, 10));
                LinkedHashMap customIndex = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                Iterator indexIterator = indexedIterable.iterator();
                while (indexIterator.hasNext()) {
                    IndexedValue item = (IndexedValue) ((Iterator) indexIterator).next();
                    Pair2 pair = new Pair2((String) item.getValue(), Integer.valueOf(item.getIndex()));
                    customIndex.put(pair.getFirst(), pair.getSecond());
                }
                Iterable indexedIterable2 = CollectionsKt.withIndex(groups);
                int capacity2 = MapsKt.mapCapacity(IterableUtils2.sizeOrDefault(indexedIterable2, 10));
                LinkedHashMap originalIndex = new LinkedHashMap<>(capacity2 < 16 ? 16 : capacity2);
                Iterator indexIterator2 = indexedIterable2.iterator();
                while (indexIterator2.hasNext()) {
                    IndexedValue item = (IndexedValue) ((Iterator) indexIterator2).next();
                    Pair2 pair = new Pair2((String) item.getValue(), Integer.valueOf(item.getIndex()));
                    originalIndex.put(pair.getFirst(), pair.getSecond());
                }
                // Custom order first, original order for groups without a custom position
                groups = CollectionUtils3.sortedWith(groups, ComparisonsKt.compareBy(
                        new OrderLookup(customIndex, 9), new OrderLookup(originalIndex, 10)));
            }
            JSONArray jSONArray = new JSONArray();
            for (String groupName : (Iterable<String>) groups) {
                // displayName is the custom name when one is saved, else the original name, while
                // name always carries the original.
                String customName = profileStore.getCustomGroupName(playlistKey, groupName);
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("name", groupName);
                jSONObject.put("customName", customName == null ? JSONObject.NULL : customName);
                if (customName != null) {
                    groupName = customName;
                }
                jSONObject.put("displayName", groupName);
                jSONArray.put(jSONObject);
            }
            response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                    jSONArray.toString());
        } catch (Exception exception) {
            NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
            response = Strings.newFixedLengthResponse("{\"error\":", JSONObject.quote(String.valueOf(exception.getMessage())), "}", status,
                    "application/json");
        }
        return response;
    }

    public final NanoHTTPD.Response getProfile(String uri) {
        NanoHTTPD.Response response;
        try {
            String profileId = StringUtils2.substringAfterLast(uri, "/", uri);
            // Unlike listVpnProfiles, this reply includes the full wg-quick config.
            VpnProfile vpnProfile = new VpnProfileStore(this.context).loadProfile(profileId);
            if (vpnProfile == null) {
                response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "application/json",
                        "{\"error\":\"Profil nicht gefunden\"}");
            } else {
                NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.OK;
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("id", vpnProfile.id);
                jSONObject.put("name", vpnProfile.name);
                jSONObject.put("wgQuickConfig", vpnProfile.wgQuickConfig);
                jSONObject.put("createdAt", vpnProfile.createdAt);
                response = NanoHTTPD.newFixedLengthResponse(status, "application/json", jSONObject.toString());
            }
        } catch (Exception exception) {
            NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
            response = Strings.newFixedLengthResponse("{\"error\":\"", exception.getMessage(), "\"}", status,
                    "application/json");
        }
        return response;
    }

    public final NanoHTTPD.Response renameGroup(NanoHTTPD.IHTTPSession session) {
        NanoHTTPD.Response response;
        try {
            String requestBody = this.readRequestBody(session);
            JSONObject jSONObject = new JSONObject(requestBody);
            long playlistId = jSONObject.getLong("playlistId");
            String groupName = jSONObject.getString("groupName");
            // The new name is trimmed; an empty value below clears the custom name.
            String customName = StringUtils2.trim(jSONObject.optString("customName", "")).toString();
            // An empty name restores the original group name
            if (customName.length() == 0) {
                customName = null;
            }
            String playlistKey = String.valueOf(playlistId);
            ProfileStore profileStore = this.createEditor(session);
            // setCustomGroupName writes directly, without a coroutine, under the playlist id as
            // text for the session profile.
            profileStore.setCustomGroupName(playlistKey, groupName, customName);
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', logTag,
                        "[Remote] Gruppe '" + groupName + "' (Playlist " + playlistId + ") umbenannt -> "
                        + (customName == null ? "(Original)" : customName) + " (profile=" + profileStore.getProfileId() + ")");
            }
            if (profileStore.isActiveProfile()) {
                this.scheduleRefresh();
            }
            response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                    "{\"success\":true}");
        } catch (Exception exception) {
            if (SupportLogger.isActive()) {
                LogFormatter.logConcat("[Remote] Gruppen-Rename fehlgeschlagen: ", exception.getMessage(), 'E', logTag);
            }
            NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
            response = Strings.newFixedLengthResponse("{\"error\":\"", exception.getMessage(), "\"}", status,
                    "application/json");
        }
        return response;
    }

    // Startet den EPG-Sync einer Playlist mit ihrer konfigurierten EPG-URL.
    public final NanoHTTPD.Response handleEpgSync(NanoHTTPD.IHTTPSession session) {
        try {
            String body        = readRequestBody(session);
            long playlistId    = new JSONObject(body).getLong("id");
            // EpgSourceLoader loads the playlist; a null result gives 404.
            PlaylistEntity pl  = (PlaylistEntity) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    (scope, continuation) -> EpgSourceLoaderKt.EpgSourceLoader(playlistId, this, continuation));
            if (pl == null) {
                return newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "application/json",
                        "{\"error\":\"Playlist nicht gefunden\"}");
            }
            String epgUrl = pl.epgUrl;
            // A playlist without an EPG URL gives 400 instead of starting a sync.
            if (epgUrl == null || StringsKt.isBlank(epgUrl)) {
                return newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"Keine EPG-URL konfiguriert\"}");
            }
            // The sync uses the playlist's stored interval with the same true, false flags as the
            // other syncEpg calls here.
            new PlaylistSyncManager(this.context, this.database).syncEpg(playlistId, epgUrl, pl.epgSyncIntervalHours, true, false);
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', logTag, "[Remote] EPG-Sync für Playlist " + playlistId + " gestartet");
            }
            return newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                    "{\"success\":true,\"message\":\"EPG-Sync gestartet\"}");
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("{\"error\":\"");
            sb.append(e.getMessage());
            sb.append("\"}");
            return newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", sb.toString());
        }
    }

    // Liefert die gespeicherten Profile als JSON-Liste.
    public final NanoHTTPD.Response listVpnProfiles() {
        try {
            // Only id, name and creation time are listed; the config is left out.
            ArrayList profiles = new VpnProfileStore(this.context).loadAllProfiles();
            JSONArray arr = new JSONArray();
            Iterator it = profiles.iterator();
            while (it.hasNext()) {
                VpnProfile p = (VpnProfile) it.next();
                JSONObject obj = new JSONObject();
                obj.put("id", p.id);
                obj.put("name", p.name);
                obj.put("createdAt", p.createdAt);
                arr.put(obj);
            }
            return newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", arr.toString());
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("{\"error\":\"");
            sb.append(e.getMessage());
            sb.append("\"}");
            return newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", sb.toString());
        }
    }

    // Setzt den Custom-Namen eines Kanals; ein leerer Name stellt den Originalnamen wieder her.
    public final NanoHTTPD.Response handleRenameChannel(NanoHTTPD.IHTTPSession session) {
        try {
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);
            long channelId = json.getLong("channelId");
            // The name is trimmed; an empty value becomes null, restoring the original name.
            String rawName = StringsKt.trim((CharSequence) json.optString("customName", "")).toString();
            if (rawName.length() == 0) {
                rawName = null;
            }
            ProfileStore ds = createEditor(session);
            String customName = rawName;
            // ChannelRenameSaver writes into the session profile's store.
            CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    (scope, continuation) -> new ChannelRenameSaver(ds, channelId, customName).save(continuation));
            if (SupportLogger.isActive()) {
                StringBuilder sb = new StringBuilder();
                sb.append("[Remote] Kanal ");
                sb.append(channelId);
                sb.append(" umbenannt -> ");
                sb.append(customName == null ? "(Original)" : customName);
                sb.append(" (profile=");
                sb.append(ds.getProfileId());
                sb.append(")");
                SupportLogger.log('D', logTag, sb.toString());
            }
            if (ds.isActiveProfile()) {
                scheduleRefresh();
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append("{\"success\":true,\"channelId\":");
            sb2.append(channelId);
            sb2.append(",\"customName\":");
            StringBuilder sb3 = sb2;
            // JSONObject.quote escapes the name for the reply, or null is written when cleared.
            sb3.append(customName != null ? JSONObject.quote(customName) : "null");
            sb3.append("}");
            return newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", sb2.toString());
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', logTag, "[Remote] Kanal-Rename fehlgeschlagen: " + e.getMessage());
            }
            StringBuilder sb4 = new StringBuilder();
            sb4.append("{\"error\":\"");
            sb4.append(e.getMessage());
            sb4.append("\"}");
            return newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", sb4.toString());
        }
    }


    // Importiert M3U-Inhalt in eine bestehende oder eine neu angelegte Playlist.
    public final NanoHTTPD.Response handleM3uImport(NanoHTTPD.IHTTPSession session) {
        try {
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);
            String m3uContent = json.getString("m3u");
            // playlistId above 0 must name an existing playlist; 0 or missing creates a new one.
            long reqPlaylistId = json.optLong("playlistId", 0L);
            String playlistName = json.optString("name", "Imported");
            long playlistId = reqPlaylistId;
            if (reqPlaylistId > 0L) {
                PlaylistEntity existing = (PlaylistEntity) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                        (scope, continuation) -> database.playlistDao().getPlaylistById(reqPlaylistId, continuation));
                if (existing == null) {
                    return newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "application/json", "{\"error\":\"Playlist nicht gefunden\"}");
                }
                playlistId = existing.id;
            } else {
                PlaylistEntity newPl = new PlaylistEntity(0L, playlistName, "local://m3u-editor", 0, null, null, null, 0, false, 0, false, false, 0.0F, false, false, null, null, false, false, null, null, false, false, 16777201);
                playlistId = ((Number) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                        (scope, continuation) -> database.playlistDao().insert(newPl, continuation))).longValue();
            }
            long finalPlaylistId = playlistId;
            // The M3U text is parsed from its UTF-8 bytes into channels for the target playlist
            // id.
            M3uResult result = (M3uResult) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    (scope, continuation) -> PlaylistParseCoroutineKt.playlistParseCoroutine(new ByteArrayInputStream(m3uContent.getBytes(kotlin.text.Charsets.UTF_8)), finalPlaylistId, continuation));
            Iterable parsedChannels = result.channels;
            int channelIndex = 0;
            ArrayList channelsWithHash = new ArrayList(IterableUtils2.sizeOrDefault(parsedChannels, 10));
            Iterator iterator = parsedChannels.iterator();
            while (iterator.hasNext()) {
                Object o = iterator.next();
                int nextIndex = channelIndex + 1;
                // channelIndex going negative means the int index overflowed, and the loop stops
                // with an exception.
                if (channelIndex < 0) {
                    ListUtils.throwIndexOverflow();
                    throw null;
                }
                // Jeder Kanal erhält seinen Index in der Datei und danach seinen Schlüssel-Hash
                Channel item = Channel.copy$default((Channel) o, 0L, 0L, null, null, null, null, null, null, null, null, null, false, null, null, null, false, null, 0L, 0L, 0L, null, null, null, channelIndex, null, 0L, -1, 1791);
                // The key hash is computed from the copy that already has its file index, and a
                // second copy stores the hash.
                channelsWithHash.add(Channel.copy$default(item, 0L, 0L, null, null, null, null, null, null, null, null, null, false, null, null, null, false, null, 0L, 0L, 0L, null, null, null, 0, null, ChannelKeys.computeKeyHash(item), -1, 1023));
                channelIndex = nextIndex;
            }
            // The returned Triple holds added, updated and removed counts in that order.
            Triple counts = (Triple) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    ChannelsByPlaylistContinuation.INSTANCE.create(this, finalPlaylistId, channelsWithHash));
            int added = ((Number) counts.getFirst()).intValue();
            int updated = ((Number) counts.getSecond()).intValue();
            int removed = ((Number) counts.getThird()).intValue();
            // Failures while clearing the EPG mapping cache are ignored so the import still
            // succeeds.
            try {
                EpgCacheStore.invalidateEpgMappingsOnly();
            } catch (Throwable th) {
            }
            if (SupportLogger.isActive()) {
                StringBuilder sb = new StringBuilder();
                sb.append("[Remote] M3U Import in Playlist ");
                sb.append(playlistId);
                sb.append(": +");
                sb.append(added);
                sb.append(" ~");
                sb.append(updated);
                sb.append(" -");
                sb.append(removed);
                sb.append(" =");
                // Example: 100 parsed channels with 10 added and 5 updated gives 85 unchanged.
                sb.append(channelsWithHash.size() - added - updated);
                sb.append(" unchanged");
                SupportLogger.log('D', logTag, sb.toString());
            }
            // The snapshot file for the playlist is deleted so the next load builds a new one.
            new File(this.snapshotDir, "playlist_" + playlistId + ".json").delete();
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', logTag, "[Remote] M3U Import: Alter Snapshot gelöscht, nächstes Laden erstellt neuen");
            }
            scheduleRefresh();
            JSONObject responseJson = new JSONObject();
            responseJson.put("success", true);
            responseJson.put("playlistId", playlistId);
            // count is the number of channels parsed from the text, not the number stored.
            responseJson.put("count", result.channels.size());
            return newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", responseJson.toString());
        } catch (Exception e) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("{\"error\":\"");
            sb2.append(e.getMessage());
            sb2.append("\"}");
            return newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", sb2.toString());
        }
    }

    // Schaltet das Profilsystem ein oder aus.
    public final NanoHTTPD.Response handleSetProfileSystemEnabled(NanoHTTPD.IHTTPSession session) {
        AppSettings as = this.settingsStore;
        try {
            JSONObject json = parseJsonBody(session);

            // A missing enabled key means false, so an empty body switches the profile system off.
            boolean newValue = json.optBoolean("enabled", false);

            boolean current = as.isProfileSystemEnabled();

            // The value is stored with apply() before the initialisation check.
            as.prefs.edit().putBoolean(as.keyProfileSystemEnabled, newValue).apply();

            // Initialisation runs only on a change from off to on; on to on runs nothing.
            if (newValue && !current) {
                CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                        (scope, continuation) -> StartupInitCoroutineKt.startupInitCoroutine(this, continuation));
            }

            // epgRepository is invoked after every call, changed or not.
            MainActionCallback cb = epgRepository;
            if (cb != null) {
                cb.invoke();
            }

            return NanoHTTPD.newFixedLengthResponse(
                    NanoHTTPD.Response.Status.OK,
                    "application/json",
                    "{\"status\":\"ok\",\"enabled\":" + newValue + "}"
            );
        } catch (Throwable e) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', this.logTag, "[Remote] handleSetProfileSystemEnabled Fehler: " + e.getMessage() + "\n" + Log.getStackTraceString(e));
            }
            return newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    // Übernimmt geänderte Playlist-Einstellungen und startet bei neuer EPG-URL den EPG-Sync.
    public final NanoHTTPD.Response handleUpdatePlaylist(NanoHTTPD.IHTTPSession session) {
        try {
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);
            long playlistId = json.getLong("id");
            PlaylistEntity existing = (PlaylistEntity) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    (scope, continuation) -> database.playlistDao().getPlaylistById(playlistId, continuation));
            if (existing == null) {
                return newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "application/json", "{\"error\":\"Playlist nicht gefunden\"}");
            }
            // The old useProviderEpg is kept to detect a change after the copy.
            boolean oldUseProviderEpg = existing.useProviderEpg;
            String password = existing.password;
            int type = existing.type;
            int epgIntervalHours = existing.epgSyncIntervalHours;
            String oldEpgUrl = existing.epgUrl;
            String username = existing.username;
            String oldUrl = existing.url;
            String epgUrl = oldEpgUrl;
            // A present epgUrl replaces the old one, blank meaning null; an absent key keeps the
            // stored URL.
            if (json.has("epgUrl")) {
                String candidate = json.optString("epgUrl");
                epgUrl = StringsKt.isBlank(candidate) ? null : candidate;
            }
            boolean epgUrlCleared = false;
            // Cleared means the key was sent blank while a non-blank URL was stored before.
            if (json.has("epgUrl") && (epgUrl == null || StringsKt.isBlank(epgUrl))
                    && oldEpgUrl != null && !StringsKt.isBlank(oldEpgUrl)) {
                epgUrlCleared = true;
            }
            boolean epgIntervalChanged = false;
            if (json.has("epgSyncIntervalHours") && json.optInt("epgSyncIntervalHours", epgIntervalHours) != epgIntervalHours) {
                epgIntervalChanged = true;
            }
            // Je nach Quelltyp (2 = STB, 3 = SMB, 4 = WebDAV) stehen Adresse und Zugangsdaten in eigenen Feldern
            String newUrl;
            // Each source type accepts its own field name for the address and otherwise falls back
            // to url, then to the stored value.
            switch (type) {
                case 2:
                    newUrl = json.has("stbPortalUrl") ? json.optString("stbPortalUrl") : json.optString("url", oldUrl);
                    break;
                case 3:
                    newUrl = json.has("smbPath") ? json.optString("smbPath") : json.optString("url", oldUrl);
                    break;
                case 4:
                    newUrl = json.has("webdavPath") ? json.optString("webdavPath") : json.optString("url", oldUrl);
                    break;
                default:
                    newUrl = json.optString("url", oldUrl);
                    break;
            }
            // The username column likewise takes the type's own field, then username, else keeps
            // the stored value; blanks become null.
            switch (type) {
                case 2:
                    if (json.has("stbMac")) {
                        String candidate = json.optString("stbMac");
                        username = StringsKt.isBlank(candidate) ? null : candidate;
                    } else if (json.has("username")) {
                        String candidate = json.optString("username");
                        username = StringsKt.isBlank(candidate) ? null : candidate;
                    }
                    break;
                case 3:
                    if (json.has("smbIp")) {
                        String candidate = json.optString("smbIp");
                        username = StringsKt.isBlank(candidate) ? null : candidate;
                    } else if (json.has("username")) {
                        String candidate = json.optString("username");
                        username = StringsKt.isBlank(candidate) ? null : candidate;
                    }
                    break;
                case 4:
                    if (json.has("webdavServerUrl")) {
                        String candidate = json.optString("webdavServerUrl");
                        username = StringsKt.isBlank(candidate) ? null : candidate;
                    } else if (json.has("username")) {
                        String candidate = json.optString("username");
                        username = StringsKt.isBlank(candidate) ? null : candidate;
                    }
                    break;
                default:
                    if (json.has("username")) {
                        String candidate = json.optString("username");
                        username = StringsKt.isBlank(candidate) ? null : candidate;
                    }
                    break;
            }
            switch (type) {
                case 3:
                    if (json.has("smbUser") || json.has("smbPass")) {
                        String smbUser = json.optString("smbUser", "");
                        String smbPass = json.optString("smbPass", "");
                        // SMB and WebDAV credentials are stored joined as user|||pass: smbUser u
                        // with an empty smbPass stores u|||, and both blank stores null.
                        password = (StringsKt.isBlank(smbUser) && StringsKt.isBlank(smbPass)) ? null : smbUser + "|||" + smbPass;
                    } else if (json.has("password")) {
                        String candidate = json.optString("password");
                        password = StringsKt.isBlank(candidate) ? null : candidate;
                    }
                    break;
                case 4:
                    if (json.has("webdavUser") || json.has("webdavPass")) {
                        String webdavUser = json.optString("webdavUser", "");
                        String webdavPass = json.optString("webdavPass", "");
                        password = (StringsKt.isBlank(webdavUser) && StringsKt.isBlank(webdavPass)) ? null : webdavUser + "|||" + webdavPass;
                    } else if (json.has("password")) {
                        String candidate = json.optString("password");
                        password = StringsKt.isBlank(candidate) ? null : candidate;
                    }
                    break;
                default:
                    if (json.has("password")) {
                        String candidate = json.optString("password");
                        password = StringsKt.isBlank(candidate) ? null : candidate;
                    }
                    break;
            }
            String safeName = json.optString("name", existing.name);
            // This value starts from userDeletedEpgUrl: clearing the URL sets it true, a non-blank
            // URL (new or kept) sets it false.
            boolean epgEnabled = existing.userDeletedEpgUrl;
            if (epgUrlCleared) {
                epgEnabled = true;
            } else if (epgUrl != null && !StringsKt.isBlank(epgUrl)) {
                epgEnabled = false;
            }
            boolean epgAutoSync = false;
            // isEpgFromM3u is kept only when the URL was not cleared and no non-blank URL was
            // sent; sending a new URL stores false.
            if (!epgUrlCleared && (!json.has("epgUrl") || epgUrl == null || StringsKt.isBlank(epgUrl))) {
                epgAutoSync = existing.isEpgFromM3u;
            }
            int epgSyncIntervalHours = json.optInt("epgSyncIntervalHours", epgIntervalHours);
            // epgSyncIntervalUserSet stays as stored unless the interval was sent with a different
            // value, which sets it true.
            boolean epgSyncEnabled = existing.epgSyncIntervalUserSet;
            if (epgIntervalChanged) {
                epgSyncEnabled = true;
            }
            int epgOffsetHours = json.optInt("epgOffsetHours", existing.epgOffsetHours);
            float playlistSyncInterval = (float) json.optDouble("playlistSyncIntervalHours", existing.playlistSyncIntervalHours);
            // Each boolean changes only when its key is present in the body.
            boolean isCombined = json.has("isCombined") ? json.optBoolean("isCombined") : existing.isCombined;
            boolean isEpgCombined = json.has("isEpgCombined") ? json.optBoolean("isEpgCombined") : existing.isEpgCombined;
            boolean includeLive = json.has("includeLive") ? json.optBoolean("includeLive") : existing.includeLive;
            boolean includeVod = json.has("includeVod") ? json.optBoolean("includeVod") : existing.includeVod;
            String allowedKidsGroups = existing.allowedKidsGroups;
            // A present but blank field stores null, clearing the stored value.
            if (json.has("allowedKidsGroups")) {
                String candidate = json.optString("allowedKidsGroups");
                allowedKidsGroups = StringsKt.isBlank(candidate) ? null : candidate;
            }
            String hiddenGroups = existing.hiddenGroups;
            if (json.has("hiddenGroups")) {
                String candidate = json.optString("hiddenGroups");
                hiddenGroups = StringsKt.isBlank(candidate) ? null : candidate;
            }
            String vpnProfileId = existing.vpnProfileId;
            if (json.has("vpnProfileId")) {
                String candidate = json.optString("vpnProfileId");
                vpnProfileId = StringsKt.isBlank(candidate) ? null : candidate;
            }
            PlaylistEntity updatedPlaylist = PlaylistEntity.copy(
                    existing,
                    0L,
                    safeName,
                    newUrl,
                    0,
                    username,
                    password,
                    epgUrl,
                    epgSyncIntervalHours,
                    epgSyncEnabled,
                    epgOffsetHours,
                    epgAutoSync,
                    epgEnabled,
                    playlistSyncInterval,
                    isCombined,
                    isEpgCombined,
                    allowedKidsGroups,
                    null,
                    includeLive,
                    includeVod,
                    vpnProfileId,
                    hiddenGroups,
                    json.has("preferM3uLogos") ? json.optBoolean("preferM3uLogos") : existing.preferM3uLogos,
                    json.has("useProviderEpg") ? json.optBoolean("useProviderEpg") : oldUseProviderEpg,
                    139273
            );
            // hiddenGroupsSyncCoroutine2 receives the body, the updated and the previous entity,
            // and persists the change.
            CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    (scope, continuation) -> HiddenGroupsSyncCoroutine2Kt.hiddenGroupsSyncCoroutine2(this, json, updatedPlaylist, existing, playlistId, continuation));
            if (SupportLogger.isActive()) {
                StringBuilder sb = new StringBuilder();
                sb.append("[Remote] Playlist ");
                sb.append(playlistId);
                sb.append(" aktualisiert: isCombined=");
                sb.append(updatedPlaylist.isCombined);
                sb.append(", includeLive=");
                sb.append(updatedPlaylist.includeLive);
                sb.append(", includeVod=");
                sb.append(updatedPlaylist.includeVod);
                SupportLogger.log('D', logTag, sb.toString());
            }
            // A changed non-blank EPG URL starts a sync with the new interval.
            boolean epgChanged = !Objects.equals(epgUrl, oldEpgUrl);
            if (epgChanged && epgUrl != null && !StringsKt.isBlank(epgUrl)) {
                new PlaylistSyncManager(this.context, this.database).syncEpg(playlistId, epgUrl, updatedPlaylist.epgSyncIntervalHours, true, false);
                if (SupportLogger.isActive()) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("[Remote] EPG-Sync für Playlist ");
                    sb2.append(playlistId);
                    sb2.append(" automatisch gestartet (URL geändert)");
                    SupportLogger.log('D', logTag, sb2.toString());
                }
            }
            boolean providerEpgFlagChanged = false;
            // Turning the provider EPG flag off runs checkEpgProvider.
            if (json.has("useProviderEpg")) {
                providerEpgFlagChanged = oldUseProviderEpg != updatedPlaylist.useProviderEpg;
            }
            if (providerEpgFlagChanged && !updatedPlaylist.useProviderEpg) {
                CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                        (scope, continuation) -> EpgProviderCheckCoroutineKt.checkEpgProvider(this, continuation));
            }
            // When neither EPG setting changed and the body has none of categoryFilter,
            // includeLive or includeVod, only ListenerNotifier code 5 is posted; otherwise
            // scheduleUpdate runs. A rename alone takes the first branch.
            if (!epgChanged && !providerEpgFlagChanged && !json.has("categoryFilter") && !json.has("includeLive") && !json.has("includeVod")) {
                this.mainHandler.post(new ListenerNotifier(this, 5));
            } else {
                scheduleUpdate();
            }
            return newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", "{\"success\":true,\"epgSyncTriggered\":" + epgChanged + "}");
        } catch (Exception e) {
            return newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    // Wechselt das aktive Profil; solange der Kids-Mode aktiv ist, wird abgelehnt.
    public final NanoHTTPD.Response handleSwitchActiveProfile(NanoHTTPD.IHTTPSession session) {
        try {
            JSONObject json = parseJsonBody(session);
            // optLong gives -1 for a missing id; below 1 is refused.
            long id = json.optLong("id", -1L);
            if (id < 1L) {
                return newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"id fehlt\"}");
            }
            // Kids mode blocks the switch with 403 before any database work.
            if (this.settingsStore.isKidsModeActive()) {
                return newFixedLengthResponse(
                    NanoHTTPD.Response.Status.FORBIDDEN,
                    "application/json",
                    "{\"error\":\"kids_mode_active — erst Kids-Mode per PIN deaktivieren\"}"
                );
            }
            // switchProfile returns null for an unknown id, which gives 404.
            UserProfile p = (UserProfile) CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    (scope, continuation) -> ProfileLimits.switchProfile(context, id, false, continuation));
            if (p == null) {
                return newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "application/json", "{\"error\":\"profile not found\"}");
            }
            // A new Handler on the main looper posts ListenerNotifier code 0.
            new Handler(Looper.getMainLooper()).post(new ListenerNotifier(this, 0));
            return newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", "{\"status\":\"ok\",\"name\":\"" + escapeJson(p.name) + "\"}");
        } catch (Throwable e) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', this.logTag, "[Remote] handleSwitchActiveProfile Fehler: " + e.getMessage() + "\n" + Log.getStackTraceString(e));
            }
            StringBuilder sb = new StringBuilder();
            sb.append("{\"error\":\"");
            sb.append(e.getMessage());
            sb.append("\"}");
            return newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", sb.toString());
        }
    }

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
                    // A null ANDROID_ID is replaced by UNKNOWN_DEVICE so a hash is still formed.
                    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (androidId == null) {
                        androidId = "UNKNOWN_DEVICE";
                    }
                    // MD5 of the id's UTF-8 bytes; the first 8 characters of the joined digest
                    // text, upper-cased, name the device. Any failure gives unknown.
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    byte[] md5 = md.digest(androidId.getBytes(Charsets.UTF_8));
                    String hex = CollectionUtils2.joinToString(md5, new ResultMapper(7));
                    deviceHash = hex.substring(0, 8).toUpperCase(Locale.ROOT);
                } catch (Exception e) {
                    deviceHash = "unknown";
                }

                // ── 3) Export durchführen ──
                String appVersion = getAppVersion();
                // exportLog returns either ExportSuccess or ExportError, handled below.
                ExportResult exportRes = SupportLogger.exportLog(context, deviceHash, appVersion);
                if (exportRes instanceof ExportSuccess) {
                    ExportSuccess success = (ExportSuccess) exportRes;
                    // findFile looks in the public Downloads, the app's Downloads and
                    // files/support_logs, in that order.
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
                        // The file is streamed with its known length rather than read into memory.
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
                    // Double quotes become single quotes so the hand-built error JSON stays well
                    // formed.
                    String safe = StringsKt.replace(err.message, "\"", "'", false);
                    result = NanoHTTPD.newFixedLengthResponse(
                            Response.Status.INTERNAL_ERROR,
                            "application/json",
                            "{\"error\":\"" + safe + "\"}"
                    );
                } else {
                    // Any other ExportResult type throws, which the catch turns into 500.
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            }
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                String logMessage = LogUtils.concat("[Remote] Support-Log-Export Exception: ", e.getMessage());
                String trace = LogUtils.concat("\n", Log.getStackTraceString(e));
                LogUtils.debugConcat(logMessage, trace == null ? "" : trace, 'E', logTag);
            }
            String error = e.getMessage();
            result = concatResponse(
                    "{\"error\":\"",
                    error != null ? StringsKt.replace(error, "\"", "'", false) : null,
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
            // Both key and action are required; a missing one throws into the 500 branch.
            String key = json.getString("key");
            String action = json.getString("action");

            KeyBindings keyBindings = KeyBindings.INSTANCE.getInstance(context);
            // Only keys in KeyBindings.keys and actions in validActions are stored; anything else
            // gives 400.
            if (KeyBindings.keys.contains(key) && KeyBindings.validActions.contains(action)) {
                keyBindings.prefs.edit().putString(key, action).apply();
                // The in-memory cache is updated together with the preferences.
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
            return concatResponse("{\"error\":\"", e.getMessage(), "\"}", Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    // ── Hilfsfunktionen ──────────────────────────────────────────────────

    // Liefert den zum X-Session Token gespeicherten Wert,
    // sonst die aktive Profil-ID aus den Einstellungen.
    public final long getSessionValue(IHTTPSession session) {
        // Same token lookup as serve: header, then query parameter, then empty string.
        String token = session.getHeaders().get("x-session");
        if (token == null) token = session.getParms().get("session");
        if (token == null) token = "";
        Long value = sessionProfiles.get(token);
        // A token without a chosen profile falls back to the active profile id from settings.
        return value != null ? value : settingsStore.getActiveProfileId();
    }

    /**
     * Liefert immer ein nicht-null JSONObject: bei leerem oder ungueltigem Body
     * ein leeres JSONObject, ein Parse-Fehler wird nur protokolliert.
     */
    public final JSONObject parseJsonBody(IHTTPSession session) {
        // Exceptions from readRequestBody, such as the size check, are not caught here and reach
        // the caller.
        String body = readRequestBody(session);
        if (StringsKt.isBlank(body)) {
            return new JSONObject();
        }
        try {
            // Parse failures are logged with up to 200 characters of the body and return an empty
            // object.
            return new JSONObject(body);
        } catch (Throwable t) {
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                        'W',
                        logTag,
                        LogFormatter.concatThree(
                                TextJoin.join(
                                        "[Remote] JSON-Parse Fehler für uri=",
                                        session.getUri(),
                                        ": ",
                                        t.getMessage(),
                                        " (body: "
                                ),
                                StringsKt.take(body, 200),
                                ")"
                        )
                );
            }
            return new JSONObject();
        }
    }

    // Postet eine Aktualisierung auf den Main-Thread.
    public final void scheduleUpdate() {
        // Posts ListenerNotifier code 1 to the main thread and returns at once.
        mainHandler.post(new ListenerNotifier(this, 1));
    }

    // Postet eine Auffrischung auf den Main-Thread.
    public final void scheduleRefresh() {
        // Posts ListenerNotifier code 7 to the main thread and returns at once.
        mainHandler.post(new ListenerNotifier(this, 7));
    } // 32 MiB

    // Liest den Request-Body als String; liegt er als NanoHTTPD-Cache-Datei vor, wird die Datei gelesen.
    public final String readRequestBody(IHTTPSession session) {
        // Content-Length fuer Validation vor dem Lesen pruefen.
        String contentLengthHeader = session.getHeaders().get("content-length");
        // A missing Content-Length is read as 0, and a non-numeric one stays 0, so both pass the
        // size check.
        if (contentLengthHeader == null) contentLengthHeader = "0";
        long contentLength = 0;
        Long parsed = StringsKt.toLongOrNull(contentLengthHeader);
        if (parsed != null) contentLength = parsed;

        // Example: Content-Length 33554433 is refused before any body is read.
        if (contentLength > MAX_BODY_BYTES) {
            if (SupportLogger.isActive()) {
                String reason = LogFormatter.concatWithLong(contentLength, "[Remote] Body zu groß (", " Bytes > 33554432), abgelehnt");
                SupportLogger.log('W', logTag, reason);
            }
            throw new IllegalArgumentException("Request body too large");
        }
        HashMap<String, String> files = new HashMap<>();
        try {
            // parseBody errors are logged and ignored; the body then ends up as an empty string.
            session.parseBody(files);
        } catch (Throwable t) {
            if (SupportLogger.isActive()) {
                LogFormatter.appendAndLog(
                        new StringBuilder("[Remote] parseBody Fehler (uri=").append(session.getUri()).append(", method=").append(session.getMethod()).append(", ct=").append(session.getHeaders().get("content-type")).append(", cl=").append(contentLengthHeader).append("): "),
                        t.getMessage(), "",
                        'W',
                        logTag
                );
            }
        }

        // Primaer: postData oder content Feld verwenden
        String body = files.get("postData");
        // NanoHTTPD puts a non-multipart POST body under postData and a PUT body under content.
        if (body == null) body = files.get("content");
        if (body == null) body = "";

        // Fallback: enthaelt der Body einen Pfad zur NanoHTTPD-Cache-Datei, wird die Datei direkt gelesen.
        if (StringMatcher.startsWith(false, body, "/") && StringsKt.contains(body, "NanoHTTPD-", false)) {
            try {
                // NanoHTTPD stores a PUT body in a temp file whose name starts with NanoHTTPD- and
                // puts the file path under content; this branch reads that file so PUT handlers
                // get the text.
                File cacheFile = new File(body).getCanonicalFile();
                // The canonical file must exist, keep the NanoHTTPD- name and be at most 32 MiB;
                // otherwise the body is set empty.
                if (cacheFile.exists() && cacheFile.getName().startsWith("NanoHTTPD-") && cacheFile.length() <= MAX_BODY_BYTES) {
                    body = FilesKt.readText(cacheFile, Charsets.UTF_8);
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

        // The final check counts characters, compared with the same 33554432 limit.
        if (body.length() > MAX_BODY_BYTES) {
            throw new IllegalArgumentException("Request body too large");
        }

        // An empty body is logged with method, length, content type and the keys parseBody
        // produced.
        if (StringsKt.isBlank(body) && SupportLogger.isActive()) {
            LogFormatter.appendAndLog(
                    new StringBuilder("[Remote] parseBody → leerer Body (uri=")
                            .append(session.getUri()).append(", method=").append(session.getMethod())
                            .append(", content-length=").append(contentLengthHeader)
                            .append(", content-type=").append(session.getHeaders().get("content-type"))
                            .append(", files-keys="), CollectionUtils3.joinToString(files.keySet(), null, null, null, null, 63),
                    ")",
                    'W',
                    logTag
            );
        }

        // Callers always get a non-null string, which is empty when nothing could be read.
        return body;
    }
}
