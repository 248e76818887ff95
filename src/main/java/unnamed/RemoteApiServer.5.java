package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import com.drasatix.player.database.AppDatabase;

import fi.iki.elonen.NanoHTTPD;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jcifs.smb.SmbFile;
import org.json.JSONObject;

public final class RemoteApiServer extends NanoHTTPD {

    public final Context context;
    public final AppDatabase database;
    public final AppSettings settingsStore;
    public final String logTag;

    public final Handler mainHandler;

    public MainActionCallback onPlaylistsChanged;
    public MainActionCallback onChannelsChanged;
    public MainActionCallback onEpgChanged;
    public MainActionCallback onRecordingsChanged;
    public MainActionCallback profileRepository;
    public MainActionCallback onSettingsChanged;


    public volatile String activeProfileName;

    public final ConcurrentHashMap channelCache;


    public final NanoHTTPD.Response createStandaloneEpg(NanoHTTPD.IHTTPSession session) {
        String body;
        JSONObject json;
        String name;
        String epgUrl;
        int intervalHours, offsetHours;
        try {
            body = readRequestBody(session);
            json = new JSONObject(body);

            name = json.optString("name", "EPG Source");
            epgUrl = json.getString("epgUrl");
            intervalHours = json.optInt("epgSyncIntervalHours", 2);
            offsetHours = json.optInt("epgOffsetHours", 0);

            if (StringUtils2.isBlank(epgUrl)) {
                return NanoHTTPD.newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"EPG URL darf nicht leer sein\"}");
            }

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

            long id = CommonUtils.runBlockingEventLoop(IoDispatcher.instance, new PlaylistLoader(this, entity, null));

            PlaylistSyncManager syncManager = new PlaylistSyncManager(context, database);
            syncManager.syncEpg(id, epgUrl, intervalHours, true, false);

            if (SupportLogger.isActive())
                SupportLogger.log('D', logTag, "[Remote] Standalone-EPG angelegt: " + name + " (ID: " + id + ")");

            scheduleUpdate();
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json",
                    "{\"success\":true,\"id\":" + id + "}");
        } catch (Exception e) {
            return ResponseUtils.concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final String getAppVersion() {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String v = pInfo.versionName;
            return v != null ? v : "?";
        } catch (Exception e) {
            return "?";
        }
    }


    private static final int MAX_CLEARKEY_PAYLOAD_B64_BYTES = 8 * 1024;

    public final String decodeClearKeyDataUri(String value) {
        String license = value;
        String logTag = this.logTag;

        if (StringMatcher.startsWith(false, license, "data:application/json;base64,")) {
            try {
                String base64Data = StringUtils2.removePrefix(license, "data:application/json;base64,");
                if (base64Data.length() > MAX_CLEARKEY_PAYLOAD_B64_BYTES) {
                    if (SupportLogger.isActive())
                        SupportLogger.log('W', logTag,
                            "[Export] ClearKey Data-URI zu lang: " + base64Data.length() + " Bytes");
                    return license;
                }
                byte[] decoded = Base64.decode(base64Data, Base64.NO_WRAP);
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

            playlistName = json.getString("name");
            typeInt = json.optInt("type", 0);
            playlistSyncInterval = (float) json.optDouble("playlistSyncIntervalHours", 24.0);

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

            long id = CommonUtils.runBlockingEventLoop(IoDispatcher.instance, new SavePlaylistCoroutine(this,entity,null));

            if (SupportLogger.isActive())
                SupportLogger.log('D', logTag, "[Remote] Playlist gespeichert: " + playlistName + " (ID: " + id + ")");

            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json",
                    "{\"success\":true,\"id\":" + id + "}");
        } catch (Exception e) {
            return ResponseUtils.concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response backupToSmb() {
        String logTag = this.logTag;
        try {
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
            JSONObject backupJson = CommonUtils.runBlockingEventLoop(IoDispatcher.instance, new RunBackupRestoreCoroutine(fileBrowser,null));
            String encryptedBackup = BackupSecurity.encryptBackup(backupJson.toString());

            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            String fileName = "ViPDashPlayer_Backup_" + timestamp + ".vbk";

            String encodedUser = URLEncoder.encode(smb.user, "UTF-8");
            String encodedPass = URLEncoder.encode(smb.pass, "UTF-8");
            // Credentials only go into the URL when at least one of them is set
            String smbUrl = "smb://"
                    + (encodedUser.length() > 0 || encodedPass.length() > 0 ? encodedUser + ":" + encodedPass + "@" : "")
                    + smb.ip + "/"
                    + (smb.path.length() > 0 && !StringMatcher.endsWith(false, smb.path, "/") ? smb.path.concat("/") : smb.path)
                    + fileName;

            SmbFile smbFile = new SmbFile(smbUrl);
            OutputStream smbOut = smbFile.getOutputStream();
            try {
                smbOut.write(encryptedBackup.getBytes(Charsets.UTF_8));
            } catch (Throwable ex) {
                AppUtils3.closeResource(smbOut, ex);
                throw ex;
            }
            AppUtils3.closeResource(smbOut, null);

            if (SupportLogger.isActive()) SupportLogger.log('D', logTag, "[Remote] SMB-Backup gespeichert: " + fileName);
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json",
                    "{\"success\":true,\"fileName\":\"" + fileName + "\",\"path\":\"smb://" + smb.ip + "/" + smb.path + "\"}");
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                String trace = LogUtils.concat("\n", Log.getStackTraceString(e));
                SupportLogger.log('E', logTag, "[Remote] SMB-Backup fehlgeschlagen".concat(trace != null ? trace : ""));
            }
            String message = e.getMessage();
            return ResponseUtils.concatResponse("{\"error\":\"",
                    message != null ? StringMatcher.replace(message, "\"", "'", false) : null, "\"}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response saveWireGuardProfile(NanoHTTPD.IHTTPSession session) {
        try {
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);

            String playlistName = StringUtils2.sanitize(json.optString("name", "")).toString();
            String wgQuickConfig = StringUtils2.sanitize(json.optString("wgQuickConfig", "")).toString();

            if (playlistName.length() == 0 || wgQuickConfig.length() == 0) {
                return NanoHTTPD.newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"Name und WireGuard-Config sind erforderlich\"}");
            }

            if (StringUtils2.isBlank(wgQuickConfig) || AndroidUtils.parseWireGuardConfig(wgQuickConfig) == null)
                return NanoHTTPD.newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"Ungültige wg-quick Konfiguration\"}");

            // Extrahiere PeerEndpoint wenn vorhanden
            WgConfig parsed = AndroidUtils.parseWireGuardConfig(wgQuickConfig);
            String peerEndpoint = "";
            if (parsed != null && parsed.peerEndpoint != null) {
                peerEndpoint = parsed.peerEndpoint;
            }

            String displayName = playlistName;
            if (!StringUtils2.isBlank(peerEndpoint) && !StringUtils2.isSameName(playlistName, peerEndpoint, false)) {
                displayName = displayName + " (" + peerEndpoint + ")";
            }

            VpnProfileStore vpnStore = new VpnProfileStore(context);
            String vpnId = vpnStore.saveWireGuardProfile(displayName, wgQuickConfig);

            if (vpnId != null) {
                return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json",
                        "{\"success\":true,\"id\":\"" + vpnId + "\"}");
            } else {
                return NanoHTTPD.newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "application/json",
                        "{\"error\":\"Fehler beim Speichern\"}");
            }
        } catch (Exception e) {
            return ResponseUtils.concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response resetAuth() {
        try {
            settingsStore.prefs.edit().remove(settingsStore.KEY_KIDS_MODE_PIN).apply();
            settingsStore.setKidsModeActive(false);
            scheduleUpdate();
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json",
                    "{\"success\":true}");
        } catch (Exception e) {
            return ResponseUtils.concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response backupToWebDav() {
        String logTag = this.logTag;
        try {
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
            JSONObject backupJson = CommonUtils.runBlockingEventLoop(IoDispatcher.instance, new BackupManagerRunner(fileBrowser,null));
            String encryptedBackup = BackupSecurity.encryptBackup(backupJson.toString());

            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            String fileName = "ViPDashPlayer_Backup_" + timestamp + ".vbk";

            String user = webdav.user;
            String pass = webdav.pass;

            String webdavBaseUrl = StringUtils2.stripTrailing(webdav.url, '/');
            String path = StringUtils2.stripTrailing(StringUtils2.stripLeading(webdav.path, '/'), '/');

            String url = !StringUtils2.isBlank(path) ? (webdavBaseUrl + "/" + path + "/" + fileName) : (webdavBaseUrl + "/" + fileName);

            MediaType mediaType = HeaderNameUtil.mediaType("application/octet-stream");

            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.url(url);

            if (!StringUtils2.isBlank(pass) && !StringUtils2.isBlank(user)) {
                String authHeader = StringUtils.basicAuthHeader(pass, user);
                requestBuilder.headers.set("Authorization", authHeader);
            }

            Charset charset = Charsets.UTF_8;
            if (mediaType != null) {
                Charset charsetOrNull = mediaType.charset(null);
                if (charsetOrNull == null) {
                    mediaType = HeaderNameUtil.mediaType(mediaType + "; charset=utf-8");
                } else {
                    charset = charsetOrNull;
                }
            }
            byte[] contentBytes = encryptedBackup.getBytes(charset);
            int contentLength = contentBytes.length;
            CertificateUtils.checkRange(contentBytes.length, 0, contentLength);
            requestBuilder.method("PUT", new ByteArrayBody(mediaType, contentLength, contentBytes, 0));

            CacheBuilder builder = new CacheBuilder();
            TimeUnit unit = TimeUnit.SECONDS;
            builder.connectTimeout(30L, unit);
            builder.writeTimeoutMs = CertificateUtils.checkDuration(30L, unit);
            HttpClient client = new HttpClient(builder);

            HttpCall call = new HttpCall(client, requestBuilder.build());
            HttpResponse response = call.execute();

            if (!response.isSuccessful())
                throw new Exception("WebDAV HTTP " + response.code);

            if (SupportLogger.isActive()) SupportLogger.log('D', logTag, "[Remote] WebDAV-Backup gespeichert: " + fileName);
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json",
                    "{\"success\":true,\"fileName\":\"" + fileName + "\",\"path\":\"" + url + "\"}");
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                String trace = LogUtils.concat("\n", Log.getStackTraceString(e));
                SupportLogger.log('E', logTag, "[Remote] WebDAV-Backup fehlgeschlagen".concat(trace == null ? "" : trace));
            }
            String message = e.getMessage();
            return ResponseUtils.concatResponse("{\"error\":\"",
                    message != null ? StringMatcher.replace(message, "\"", "'", false) : null, "\"}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response createProfile2(NanoHTTPD.IHTTPSession session) {
        try {
            JSONObject json = parseJsonBody(session);
            String name = StringUtils2.sanitize(json.optString("name")).toString();
            if (StringUtils2.isBlank(name))
                return NanoHTTPD.newFixedLengthResponse(Response.Status.BAD_REQUEST,
                        "application/json", "{\"error\":\"name fehlt\"}");
            String hex = json.optString("avatarColorHex");
            String avatarHexClean = StringUtils2.isBlank(hex) ? null : hex;
            long id = CommonUtils.runBlockingEventLoop(IoDispatcher.instance,new NamedColorSaver(this, name, avatarHexClean, null));

            MainActionCallback cb = this.profileRepository;
            if (cb != null) cb.invoke();
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json",
                    "{\"id\":" + id + ",\"name\":\"" + escapeJson(name) + "\"}");
        } catch (Throwable error) {
            if (SupportLogger.isActive()) {
                String trace = LogUtils.concat("\n", Log.getStackTraceString(error));
                SupportLogger.log('E', logTag, LogUtils.concat("[Remote] handleCreateProfile Fehler: ", error.getMessage()) + (trace == null ? "" : trace));
            }
            return ResponseUtils.concatResponse("{\"error\":\"", error.getMessage(), "\"}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response deleteScheduledRecording(String uri) {
        try {
            String id = StringUtils2.sanitize(StringUtils2.removePrefix(uri, "/api/scheduled-recordings/")).toString();
            if (id.length() == 0)
                return NanoHTTPD.newFixedLengthResponse(Response.Status.BAD_REQUEST,
                        "application/json", "{\"error\":\"missing id\"}");
            RecordingManager manager = RecordingManager.instance;
            if (manager == null)
                return NanoHTTPD.newFixedLengthResponse(Response.Status.INTERNAL_ERROR,
                        "application/json", "{\"error\":\"RecordingManager unavailable\"}");

            CountDownLatch latch=new CountDownLatch(1);

            mainHandler.post(new HandlerTask(manager,id,latch,18));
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
            return ResponseUtils.concatResponse("{\"error\":", JSONObject.quote(message == null ? "unknown" : message), "}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response resetChannelProfile(NanoHTTPD.IHTTPSession session) {
        try {
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);
            long channelId = json.getLong("channelId");
            ProfileStore store = createEditor(session);
            CommonUtils.runBlockingEventLoop(IoDispatcher.instance,new ChannelResetCoroutine(store, channelId, null));
            if (SupportLogger.isActive()) SupportLogger.log('D', logTag, "[Remote] M3U Editor: Kanal " + channelId + " im Profil " + store.profileId + " zurückgesetzt");
            if (store.isActiveProfile()) scheduleRefresh();
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", "{\"success\":true}");
        } catch (Exception e) {
            return ResponseUtils.concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response assignChannelEpg(NanoHTTPD.IHTTPSession session) {
        String logTag = this.logTag;
        try {
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);
            long channelId = json.getLong("channelId");
            String epgId = json.isNull("epgId") ? null : (StringUtils2.isBlank(json.optString("epgId", "")) ? null : json.optString("epgId", ""));
            ChannelDao channelDao = database.profileDao();
            CommonUtils.runBlockingEventLoop(IoDispatcher.instance,new AssignChannelEpgCoroutine(channelDao, channelId, epgId, null));
            if (SupportLogger.isActive())
                SupportLogger.log('D', logTag, "[Remote] EPG zugewiesen: Channel " + channelId + " → " + epgId);
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json",
                    "{\"success\":true,\"channelId\":" + channelId + ",\"epgId\":\"" + (epgId != null ? epgId : "") + "\"}");
        } catch (Exception e) {
            if (SupportLogger.isActive()) LogUtils.logWithMessage("[Remote] EPG-Assign Fehler: ", e.getMessage(), 'E', logTag);
            return ResponseUtils.concatResponse("{\"error\":\"", e.getMessage(), "\"}",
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
            CommonUtils.runBlockingEventLoop(IoDispatcher.instance,new PlaylistStoreUpdater(this, playlistId, groupName, store, String.valueOf(playlistId), null));
            if (SupportLogger.isActive()) SupportLogger.log('D', logTag, "[Remote] M3U Editor: Gruppe '" + groupName + "' (Playlist " + playlistId + ") im Profil " + store.profileId + " zurückgesetzt");
            if (store.isActiveProfile()) scheduleRefresh();
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", "{\"success\":true}");
        } catch (Exception e) {
            return ResponseUtils.concatResponse("{\"error\":\"", e.getMessage(), "\"}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

}
