package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.drasatix.player.database.AppDatabase;

import fi.iki.elonen.NanoHTTPD;
import java.io.File;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import jcifs.smb.SmbFile;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Leichtgewichtiger HTTP-Server für die Fernbedienung.
 */
public final class RemoteApiServer extends NanoHTTPD {

    public static final int DEFAULT_FLAGS;

    public MainActionCallback onWireGuardSaved;
    public MainActionCallback channelStore;
    public MainActionCallback onRecordingDeleted;
    public MainActionCallback groupRepository;
    public MainActionCallback backupStore;
    public MainActionCallback epgRepository;
    public MainActionCallback profileRepository;

    public final Context context;
    public final String logTag;
    public final AppSettings settingsStore;
    public final AppDatabase database;
    // Zufällige sechsstellige Zahl, beim Start erzeugt
    public volatile String activeProfileName;
    public final ConcurrentHashMap channelCache;

    // Handler auf dem Main-Looper
    public final Handler mainHandler;
    public final ConcurrentHashMap resultCache;
    public final ConcurrentHashMap stateCache;
    public final ConcurrentHashMap lookupCache;
    public final File m3uCacheDir;

    static {
        DEFAULT_FLAGS = 0;
    }

    public RemoteApiServer(Context context, int port) {
        super(port);
        this.context = context;
        logTag = "DASH_REMOTE";
        settingsStore = new AppSettings(context);
        database = AppDatabase.Companion.getInstance(context);
        activeProfileName = String.valueOf(new SecureRandom().nextInt(900000) + 100000);
        channelCache = new ConcurrentHashMap<>();
        mainHandler = new Handler(Looper.getMainLooper());
        resultCache = new ConcurrentHashMap<>();
        stateCache = new ConcurrentHashMap<>();
        lookupCache = new ConcurrentHashMap<>();
        File snapshotDir = new File(context.getFilesDir(), "m3u_snapshots");
        snapshotDir.mkdirs();
        m3uCacheDir = snapshotDir;
        // Staffel-/Episodenmuster; die Instanz wird nicht gehalten
        new TextRegex(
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

    public static final void addLocalBackups(org.json.JSONArray result, java.io.File dir, String label) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) return;
        try {
            java.io.File[] files = dir.listFiles();
            if (files == null) return;
            java.util.List<java.io.File> vbks = new java.util.ArrayList<>();
            for (java.io.File f : files) { if (f.isFile() && StringCompat.endsWith(true, f.getName(), ".vbk")) vbks.add(f); }
            vbks = (java.util.List<java.io.File>)CollectionUtils3.sortedWith(vbks, new SortComparator(25));
            for (java.io.File f : vbks) {
                org.json.JSONObject item = new org.json.JSONObject();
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
        return VodFilter.isVodStream(channel, activeScheme, extraScheme);
    }

    
    public static boolean isSeriesOrMoviesTitle(String name) {
        String l = name.toLowerCase(java.util.Locale.ROOT);
        return l.startsWith("series:") || l.startsWith("serien:") ||
               l.startsWith("movies:") || l.startsWith("filme:") ||
               l.startsWith("vod:")    || l.startsWith("tv-shows:") ||
               l.startsWith("tv shows:")|| l.startsWith("shows:");
    }
    
    public static List sortByCustomOrder(List channels, String playlistName, String groupName,
                                         ChannelOrderDao orderDao) {
        List order = orderDao.getOrder(playlistName, groupName);
        if (order.isEmpty()) return CollectionUtils3.sortedWith(channels, new EpisodeComparator(0));
        // Name -> Position in der benutzerdefinierten Reihenfolge
        Iterable indexed = CollectionUtils3.withIndex(order);
        int capacity = MapUtils.mapCapacity(IterableUtils.collectionSizeOrDefault(indexed, 10));
        LinkedHashMap orderMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        Iterator iterator = indexed.iterator();
        while (iterator.hasNext()) {
            IndexedItem entry = (IndexedItem) iterator.next();
            orderMap.put(entry.value, entry.index);
        }
        return CollectionUtils3.sortedWith(channels,
                DialogUtils.thenComparing(new OrderLookup(orderMap, 11), new ValueMapper(23)));
    }
    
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
        return str.replace("\\", "\\\\")
                  .replace("\"", "\\\"")
                  .replace("\n", "\\n")
                  .replace("\r", "");
    }

    public static final boolean isSeriesChannel(Channel ch, String scheme) {
        // Explicit series manifest types
        switch ((ch.manifestType != null ? ch.manifestType : "").toLowerCase(java.util.Locale.ROOT)) {
            case "series": case "series_m3u": case "series_stalker": case "series_m3u_ep": return true;
        }
        String t = ch.tvgType != null ? ch.tvgType.toLowerCase(java.util.Locale.ROOT) : "";
        if (t.startsWith("series") || t.equals("serie")) return true;
        // Group prefix or active scheme pattern
        if (scheme.length() > 0 && ch.group.startsWith(scheme)) return true;
        if (ch.group.startsWith("Series: ")) return true;
        if (ch.group.startsWith("Serien: ")) return true;
        return false;
    }

    
    public static NanoHTTPD.Response buildStatusResponse() throws org.json.JSONException {
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("enabled",    SupportLogger.enabled);
        int lineCount;
        synchronized (SupportLogger.lock) {
            lineCount = SupportLogger.lines.size();
        }
        json.put("lineCount",  lineCount);
        long expiresAt = SupportLogger.expiresAt;
        json.put("remainingMs", SupportLogger.enabled && expiresAt != 0L
                ? RangeUtils.coerceAtLeast(expiresAt - System.currentTimeMillis(), 0L) : 0L);
        return NanoHTTPD.newFixedLengthResponse(
            NanoHTTPD.Response.Status.OK, "application/json", json.toString());
    }

    public static String sanitizeText(String src) {
        String value = src;
        if (value == null || CharSequenceJvm.isBlank(value)) return "";
        // Wiederholte Ersatzzeichen entfernen (Mojibake-Muster)
        value = new TextRegex("\uFFFD{2,}").replace("", value);
        // Einzelne Ersatzzeichen durch Leerzeichen ersetzen
        value = value.replace('\uFFFD', ' ');
        // Steuerzeichen entfernen (außer Tab, LF, CR)
        return CharSequenceJvm.trim(new TextRegex("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F]").replace("", value)).toString();
    }

    // ═══════════════════════════════════════════════════════════════════
    // ENDPUNKTE
    // ═══════════════════════════════════════════════════════════════════
    
    public final NanoHTTPD.Response exportBackup() {
        try {
            SmbHelper smbHelper = new SmbHelper(context, database,
                settingsStore, new PlaylistSyncManager(context, database));
            org.json.JSONObject backup = (org.json.JSONObject) CommonUtils.runBlockingEventLoop(IoDispatcher.IO,
                new BackupContinuation(smbHelper, null));
            String encryptedBackup = BackupSecurity.encryptBackup(backup.toString());

            // VBK lokal speichern
            try {
                String ft = "ViPDashPlayer_Backup_"
                    + new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US).format(new java.util.Date())
                    + ".vbk";
                java.io.File dir = new java.io.File(context.getFilesDir(), "backups");
                if (!dir.exists()) dir.mkdirs();
                FileUtils.writeText(new java.io.File(dir, ft),
                    encryptedBackup);
                // Auch in Downloads (best effort)
                try {
                    java.io.File dl = android.os.Environment.getExternalStoragePublicDirectory(
                        android.os.Environment.DIRECTORY_DOWNLOADS);
                    if (!dl.exists()) dl.mkdirs();
                    FileUtils.writeText(new java.io.File(dl, ft), encryptedBackup);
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
            NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse(
                NanoHTTPD.Response.Status.OK, "application/octet-stream", encryptedBackup);
            response.addHeader("Content-Disposition",
                "attachment; filename=\"ViPDashPlayer_Backup_"
                + new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US).format(new java.util.Date())
                + ".vbk\"");
            return response;
        } catch (Exception e) {
            if (SupportLogger.shouldLog()) {
                LogText.logWithMessage("[Remote] Backup-Export fehlgeschlagen: ", e.getMessage(), 'E', logTag);
            }
            return Strings.newFixedLengthResponse("{\"error\":\"",
                e.getMessage(), "\"}", NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    
    public final NanoHTTPD.Response restoreFromRemote(NanoHTTPD.IHTTPSession session) {
        try {
            String json = readRequestBody(session);
            org.json.JSONObject item = new org.json.JSONObject(json);
            String source = item.getString("source");
            String fileName = item.getString("name");

            String content = (String) CommonUtils.runBlockingEventLoop(IoDispatcher.IO,
                new LoadSourceContentJob(source, item, this, fileName, null));

            SmbHelper smbHelper = new SmbHelper(context, database,
                settingsStore, new PlaylistSyncManager(context, database));
            CommonUtils.runBlockingEventLoop(IoDispatcher.IO,
                new RestoreBackupContinuation(smbHelper, content, this, source, fileName, null));
            scheduleUpdate();
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                "{\"success\":true}");
        } catch (Exception e) {
            if (SupportLogger.shouldLog()) {
                String trace = LogText.prefixed("\n", Log.getStackTraceString(e));
                SupportLogger.log('E', logTag,
                    "[Remote] Remote-Restore fehlgeschlagen".concat(trace == null ? "" : trace));
            }
            String msg = e.getMessage();
            return Strings.newFixedLengthResponse("{\"error\":\"",
                msg != null ? msg.replace("\"", "'") : null, "\"}",
                NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    // ── Import Backup (upload) ─────────────────────────────────────────────────────


    public final NanoHTTPD.Response importBackup(NanoHTTPD.IHTTPSession session) {
        try {
            String body = readRequestBody(session);
            SmbHelper smbHelper = new SmbHelper(context, database,
                settingsStore, new PlaylistSyncManager(context, database));
            CommonUtils.runBlockingEventLoop(IoDispatcher.IO,
                new BackupImportCoroutine(smbHelper, body, this, null));
            scheduleUpdate();
            if (SupportLogger.shouldLog()) {
                SupportLogger.log('D', logTag, "[Remote] Backup importiert");
            }
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                "{\"success\":true}");
        } catch (Exception e) {
            if (SupportLogger.shouldLog()) {
                LogText.logWithMessage("[Remote] Backup-Import fehlgeschlagen: ", e.getMessage(), 'E', logTag);
            }
            return Strings.newFixedLengthResponse("{\"error\":\"",
                e.getMessage(), "\"}", NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    // ── Lokales Backup (App-Speicher und Downloads) ─────────────────────────────────────────────────────

    public final NanoHTTPD.Response saveLocalBackup() {
        try {
            SmbHelper smbHelper = new SmbHelper(context, database,
                settingsStore, new PlaylistSyncManager(context, database));
            org.json.JSONObject backup = (org.json.JSONObject) CommonUtils.runBlockingEventLoop(IoDispatcher.IO,
                new VodBackupContinuation(smbHelper, null));
            String encryptedBackup = BackupSecurity.encryptBackup(backup.toString());
            String fileName = "ViPDashPlayer_Backup_" +
                new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US)
                    .format(new java.util.Date()) + ".vbk";

            String savedPath = "";
            // 1) App-interner Speicher
            try {
                java.io.File dir = new java.io.File(context.getFilesDir(), "backups");
                if (!dir.exists()) dir.mkdirs();
                FileUtils.writeText(
                    new java.io.File(dir, fileName), encryptedBackup);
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
                FileUtils.writeText(
                    new java.io.File(dlDir, fileName), encryptedBackup);
                savedPath = "Downloads/" + fileName;
            } catch (Exception e2) {
                if (SupportLogger.shouldLog()) {
                    SupportLogger.log('W', logTag, "[Remote] Downloads-Backup fehlgeschlagen: " + e2.getMessage());
                }
            }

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
                LogText.logWithMessage("[Remote] Lokales Backup fehlgeschlagen: ", e.getMessage(), 'E', logTag);
            }
            return Strings.newFixedLengthResponse("{\"error\":\"",
                e.getMessage(), "\"}", NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    // ── Backup-Liste (lokal, SMB, WebDAV) ─────────────────────────────────────────────────────

    public final NanoHTTPD.Response listBackups() {
        try {
            JSONArray result = new JSONArray();
            addLocalBackups(result, new File(context.getFilesDir(), "backups"), "App-Speicher");
            addLocalBackups(result, context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "App-Downloads");
            addLocalBackups(result, context.getExternalFilesDir(null), "App-Speicher");
            addLocalBackups(result, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Downloads");

            // SMB: erster konfigurierter Server (Fehler werden ignoriert)
            try {
                ArrayList smbServers = settingsStore.getSmbServers();
                if (!smbServers.isEmpty()) {
                    SmbServerConfig smb = (SmbServerConfig) CollectionUtils3.first(smbServers);
                    String user = smb.username;
                    String host = smb.host;
                    String path = smb.path;
                    try {
                        String encodedUser = URLEncoder.encode(user, "UTF-8");
                        String encodedPassword = URLEncoder.encode(smb.password, "UTF-8");
                        String smbUrl = "smb://"
                            + (encodedUser.length() > 0 || encodedPassword.length() > 0
                                ? encodedUser + ":" + encodedPassword + "@" : "")
                            + host + "/"
                            + (path.length() > 0 && !path.endsWith("/") ? path.concat("/") : path);
                        SmbFile[] files = new SmbFile(smbUrl).listFiles();
                        if (files != null) {
                            List<SmbFile> vbks = new ArrayList<>();
                            for (SmbFile file : files) {
                                if (StringCompat.endsWith(true, file.getName(), ".vbk")) vbks.add(file);
                            }
                            for (SmbFile file : (List<SmbFile>) CollectionUtils3.sortedWith(vbks, new SortComparator(23))) {
                                JSONObject item = new JSONObject();
                                item.put("source", "smb");
                                item.put("sourceLabel", "SMB (" + host + ")");
                                item.put("name", CharSequenceJvm.trimEndChars(file.getName(), '/'));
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
                ArrayList webDavServers = settingsStore.getWebDavServers();
                if (!webDavServers.isEmpty()) {
                    WebDavServerConfig webDav = (WebDavServerConfig) CollectionUtils3.first(webDavServers);
                    String baseUrl = CharSequenceJvm.trimEndChars(webDav.url, '/');
                    String subPath = CharSequenceJvm.trimChars(webDav.path, '/');
                    String folderUrl = !CharSequenceJvm.isBlank(subPath)
                        ? baseUrl + "/" + subPath + "/" : baseUrl + "/";
                    try {
                        Iterable entries = (List) CommonUtils.runBlockingEventLoop(IoDispatcher.IO,
                            new ListWebDavFilesJob(folderUrl, webDav, null));
                        List<WebDavEntry> vbks = new ArrayList<>();
                        for (Object o : entries) {
                            WebDavEntry entry = (WebDavEntry) o;
                            if (!entry.isDirectory && StringCompat.endsWith(true, entry.name, ".vbk")) vbks.add(entry);
                        }
                        for (WebDavEntry entry : (List<WebDavEntry>) CollectionUtils3.sortedWith(vbks, new SortComparator(24))) {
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

            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                "{\"success\":true,\"backups\":" + result + "}");
        } catch (Exception e) {
            if (SupportLogger.shouldLog()) {
                String trace = LogText.prefixed("\n", Log.getStackTraceString(e));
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
            long profileId = getSessionValue(session);
            UserProfile profile = (UserProfile) CommonUtils.runBlockingEventLoop(IoDispatcher.IO,
                new LoadByIdCoroutine(profileId, null, this));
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
}
