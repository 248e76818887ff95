package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.drasatix.player.database.AppDatabase;

import fi.iki.elonen.NanoHTTPD;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RemoteApiServer extends NanoHTTPD {

    public MainActionCallback epgRepository;
    public final Context context;
    public final String logTag;
    public final AppSettings settingsStore;
    public final AppDatabase database;
    public volatile String cachedValue;
    public final ConcurrentHashMap cacheMap;
    public final Handler mainHandler;
    public final File snapshotDir;

    // Startet den EPG-Sync einer Playlist mit ihrer konfigurierten EPG-URL.
    public final NanoHTTPD.Response handleEpgSync(NanoHTTPD.IHTTPSession session) {
        try {
            String body        = readRequestBody(session);
            long playlistId    = new JSONObject(body).getLong("id");
            PlaylistEntity pl  = (PlaylistEntity) CoroutineLauncher.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    new EpgSourceLoader(playlistId, null, this));
            if (pl == null) {
                return newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "application/json",
                        "{\"error\":\"Playlist nicht gefunden\"}");
            }
            String epgUrl = pl.epgUrl;
            if (epgUrl == null || StringExt.isBlank(epgUrl)) {
                return newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json",
                        "{\"error\":\"Keine EPG-URL konfiguriert\"}");
            }
            new PlaylistSyncManager(this.context, this.database).syncEpg(playlistId, epgUrl, pl.epgSyncIntervalHours, true, false);
            String tag = this.logTag;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', tag, "[Remote] EPG-Sync für Playlist " + playlistId + " gestartet");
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
    public final NanoHTTPD.Response handleListPlaylists() {
        try {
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
        String tag = this.logTag;
        try {
            String body = readRequestBody(session);
            JSONObject json = new JSONObject(body);
            long channelId = json.getLong("channelId");
            String rawName = StringExt.trim(json.optString("customName", "")).toString();
            if (rawName.length() == 0) {
                rawName = null;
            }
            ProfileStore ds = createEditor(session);
            String customName = rawName;
            CoroutineLauncher.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    new ChannelRenameSaver(ds, channelId, customName, null));
            if (SupportLogger.isActive()) {
                StringBuilder sb = new StringBuilder();
                sb.append("[Remote] Kanal ");
                sb.append(channelId);
                sb.append(" umbenannt -> ");
                sb.append(customName == null ? "(Original)" : customName);
                sb.append(" (profile=");
                sb.append(ds.profileId);
                sb.append(")");
                SupportLogger.log('D', tag, sb.toString());
            }
            if (ds.isActiveProfile()) {
                scheduleRefresh();
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append("{\"success\":true,\"channelId\":");
            sb2.append(channelId);
            sb2.append(",\"customName\":");
            StringBuilder sb3 = sb2;
            sb3.append(customName != null ? "\"" + customName + "\"" : "null");
            sb3.append("}");
            return newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", sb2.toString());
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', tag, "[Remote] Kanal-Rename fehlgeschlagen: " + e.getMessage());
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
            long reqPlaylistId = json.optLong("playlistId", 0L);
            String playlistName = json.optString("name", "Imported");
            long playlistId = reqPlaylistId;
            if (reqPlaylistId > 0L) {
                PlaylistEntity existing = (PlaylistEntity) CoroutineLauncher.runBlockingEventLoop(IoDispatcher.INSTANCE,
                        new PlaylistByIdLoader(playlistId, null, this));
                if (existing == null) {
                    return newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "application/json", "{\"error\":\"Playlist nicht gefunden\"}");
                }
                playlistId = existing.playlistId;
            } else {
                PlaylistEntity newPl = new PlaylistEntity(0L, playlistName, "local://m3u-editor", 0, null, null, null, 0, false, 0, false, false, 0.0F, false, false, null, null, false, false, null, null, false, false, 16777201);
                playlistId = ((Number) CoroutineLauncher.runBlockingEventLoop(IoDispatcher.INSTANCE,
                        new PlaylistInsertCoroutine(this, newPl, null))).longValue();
            }
            M3uResult result = (M3uResult) CoroutineLauncher.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    new PlaylistParseCoroutine(new ByteArrayInputStream(m3uContent.getBytes(CharsetConstants.DEFAULT_CHARSET)), playlistId, null));
            Iterable parsedChannels = result.channels;
            int channelIndex = 0;
            ArrayList channelsWithHash = new ArrayList(CollectionExt.sizeOrDefault(parsedChannels, 10));
            Iterator iterator = parsedChannels.iterator();
            while (iterator.hasNext()) {
                Object o = iterator.next();
                int nextIndex = channelIndex + 1;
                if (channelIndex < 0) {
                    ListUtils.throwIndexOverflow();
                    throw null;
                }
                // Jeder Kanal erhält seinen Index in der Datei und danach seinen Schlüssel-Hash
                Channel item = Channel.copy((Channel) o, 0L, 0L, null, null, null, null, null, null, null, null, null, false, null, null, null, false, null, 0L, 0L, 0L, null, null, null, channelIndex, null, 0L, -1, 1791);
                channelsWithHash.add(Channel.copy(item, 0L, 0L, null, null, null, null, null, null, null, null, null, false, null, null, null, false, null, 0L, 0L, 0L, null, null, null, 0, null, ChannelKeys.computeKeyHash(item), -1, 1023));
                channelIndex = nextIndex;
            }
            ResultTriple counts = (ResultTriple) CoroutineLauncher.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    new ChannelsByPlaylistContinuation(this, playlistId, channelsWithHash, null));
            int added = ((Number) counts.first()).intValue();
            int updated = ((Number) counts.second()).intValue();
            int removed = ((Number) counts.third()).intValue();
            try {
                EpgCacheStore.invalidateEpgMappingsOnly();
            } catch (Throwable th) {
            }
            String tag = this.logTag;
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
                sb.append(channelsWithHash.size() - added - updated);
                sb.append(" unchanged");
                SupportLogger.log('D', tag, sb.toString());
            }
            new File(this.snapshotDir, "playlist_" + playlistId + ".json").delete();
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', tag, "[Remote] M3U Import: Alter Snapshot gelöscht, nächstes Laden erstellt neuen");
            }
            scheduleRefresh();
            JSONObject responseJson = new JSONObject();
            responseJson.put("success", true);
            responseJson.put("playlistId", playlistId);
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

            boolean newValue = json.optBoolean("enabled", false);

            boolean current = as.isProfileSystemEnabled();

            as.prefs.edit().putBoolean(as.keyProfileSystemEnabled, newValue).apply();

            if (newValue && !current) {
                CoroutineLauncher.runBlockingEventLoop(IoDispatcher.INSTANCE,
                        new StartupInitCoroutine(this, null));
            }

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
            PlaylistEntity existing = (PlaylistEntity) CoroutineLauncher.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    new ChannelLookupCoroutine(playlistId, null, this));
            if (existing == null) {
                return newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "application/json", "{\"error\":\"Playlist nicht gefunden\"}");
            }
            boolean oldUseProviderEpg = existing.useProviderEpg;
            String password2 = existing.password;
            int type2 = existing.type;
            int epgIntervalHours = existing.epgSyncIntervalHours;
            String oldEpgUrl = existing.epgUrl;
            String username2 = existing.username;
            String oldUrl = existing.url;
            String epgUrl = oldEpgUrl;
            if (json.has("epgUrl")) {
                String candidate = json.optString("epgUrl");
                epgUrl = StringExt.isBlank(candidate) ? null : candidate;
            }
            boolean epgUrlCleared = false;
            if (json.has("epgUrl") && (epgUrl == null || StringExt.isBlank(epgUrl))
                    && oldEpgUrl != null && !StringExt.isBlank(oldEpgUrl)) {
                epgUrlCleared = true;
            }
            boolean epgIntervalChanged = false;
            if (json.has("epgSyncIntervalHours") && json.optInt("epgSyncIntervalHours", epgIntervalHours) != epgIntervalHours) {
                epgIntervalChanged = true;
            }
            // Je nach Quelltyp (2 = STB, 3 = SMB, 4 = WebDAV) stehen Adresse und Zugangsdaten in eigenen Feldern
            String newUrl;
            switch (type2) {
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
            switch (type2) {
                case 2:
                    if (json.has("stbMac")) {
                        String candidate2 = json.optString("stbMac");
                        username2 = StringExt.isBlank(candidate2) ? null : candidate2;
                    } else if (json.has("username")) {
                        String candidate3 = json.optString("username");
                        username2 = StringExt.isBlank(candidate3) ? null : candidate3;
                    }
                    break;
                case 3:
                    if (json.has("smbIp")) {
                        String candidate4 = json.optString("smbIp");
                        username2 = StringExt.isBlank(candidate4) ? null : candidate4;
                    } else if (json.has("username")) {
                        String candidate5 = json.optString("username");
                        username2 = StringExt.isBlank(candidate5) ? null : candidate5;
                    }
                    break;
                case 4:
                    if (json.has("webdavServerUrl")) {
                        String candidate6 = json.optString("webdavServerUrl");
                        username2 = StringExt.isBlank(candidate6) ? null : candidate6;
                    } else if (json.has("username")) {
                        String candidate7 = json.optString("username");
                        username2 = StringExt.isBlank(candidate7) ? null : candidate7;
                    }
                    break;
                default:
                    if (json.has("username")) {
                        String candidate8 = json.optString("username");
                        username2 = StringExt.isBlank(candidate8) ? null : candidate8;
                    }
                    break;
            }
            switch (type2) {
                case 3:
                    if (json.has("smbUser") || json.has("smbPass")) {
                        String smbUser = json.optString("smbUser", "");
                        String smbPass = json.optString("smbPass", "");
                        password2 = (StringExt.isBlank(smbUser) && StringExt.isBlank(smbPass)) ? null : smbUser + "|||" + smbPass;
                    } else if (json.has("password")) {
                        String candidate9 = json.optString("password");
                        password2 = StringExt.isBlank(candidate9) ? null : candidate9;
                    }
                    break;
                case 4:
                    if (json.has("webdavUser") || json.has("webdavPass")) {
                        String webdavUser = json.optString("webdavUser", "");
                        String webdavPass = json.optString("webdavPass", "");
                        password2 = (StringExt.isBlank(webdavUser) && StringExt.isBlank(webdavPass)) ? null : webdavUser + "|||" + webdavPass;
                    } else if (json.has("password")) {
                        String candidate10 = json.optString("password");
                        password2 = StringExt.isBlank(candidate10) ? null : candidate10;
                    }
                    break;
                default:
                    if (json.has("password")) {
                        String candidate11 = json.optString("password");
                        password2 = StringExt.isBlank(candidate11) ? null : candidate11;
                    }
                    break;
            }
            String safeName = json.optString("name", existing.name);
            boolean epgEnabled = existing.epgEnabled;
            if (epgUrlCleared) {
                epgEnabled = true;
            } else if (epgUrl != null && !StringExt.isBlank(epgUrl)) {
                epgEnabled = false;
            }
            boolean epgAutoSync = false;
            if (!epgUrlCleared && (!json.has("epgUrl") || epgUrl == null || StringExt.isBlank(epgUrl))) {
                epgAutoSync = existing.epgAutoSync;
            }
            int epgSyncIntervalHours = json.optInt("epgSyncIntervalHours", epgIntervalHours);
            boolean epgSyncEnabled = existing.epgSyncEnabled;
            if (epgIntervalChanged) {
                epgSyncEnabled = true;
            }
            int epgOffsetHours = json.optInt("epgOffsetHours", existing.epgOffsetHours);
            float playlistSyncInterval = (float) json.optDouble("playlistSyncIntervalHours", existing.playlistSyncIntervalHours);
            boolean isCombined = json.has("isCombined") ? json.optBoolean("isCombined") : existing.isCombined;
            boolean isEpgCombined = json.has("isEpgCombined") ? json.optBoolean("isEpgCombined") : existing.isEpgCombined;
            boolean includeLive = json.has("includeLive") ? json.optBoolean("includeLive") : existing.includeLive;
            boolean includeVod = json.has("includeVod") ? json.optBoolean("includeVod") : existing.includeVod;
            String allowedKidsGroups = existing.allowedKidsGroups;
            if (json.has("allowedKidsGroups")) {
                String candidate12 = json.optString("allowedKidsGroups");
                allowedKidsGroups = StringExt.isBlank(candidate12) ? null : candidate12;
            }
            String hiddenGroups = existing.hiddenGroups;
            if (json.has("hiddenGroups")) {
                String candidate13 = json.optString("hiddenGroups");
                hiddenGroups = StringExt.isBlank(candidate13) ? null : candidate13;
            }
            String vpnProfileId = existing.vpnProfileId;
            if (json.has("vpnProfileId")) {
                String candidate14 = json.optString("vpnProfileId");
                vpnProfileId = StringExt.isBlank(candidate14) ? null : candidate14;
            }
            PlaylistEntity updated2 = PlaylistEntity.copy(
                    existing,
                    0L,
                    safeName,
                    newUrl,
                    0,
                    username2,
                    password2,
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
            CoroutineLauncher.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    new HiddenGroupsSyncCoroutine2(this, updated2, json, existing, playlistId, null));
            String tag = this.logTag;
            if (SupportLogger.isActive()) {
                StringBuilder sb = new StringBuilder();
                sb.append("[Remote] Playlist ");
                sb.append(playlistId);
                sb.append(" aktualisiert: isCombined=");
                sb.append(updated2.isCombined);
                sb.append(", includeLive=");
                sb.append(updated2.includeLive);
                sb.append(", includeVod=");
                sb.append(updated2.includeVod);
                SupportLogger.log('D', tag, sb.toString());
            }
            boolean epgChanged = !CryptoProviderUtil.areEqual(epgUrl, oldEpgUrl);
            if (epgChanged && epgUrl != null && !StringExt.isBlank(epgUrl)) {
                new PlaylistSyncManager(this.context, this.database).syncEpg(playlistId, epgUrl, updated2.epgSyncIntervalHours, true, false);
                if (SupportLogger.isActive()) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("[Remote] EPG-Sync für Playlist ");
                    sb2.append(playlistId);
                    sb2.append(" automatisch gestartet (URL geändert)");
                    SupportLogger.log('D', tag, sb2.toString());
                }
            }
            boolean providerEpgFlagChanged = false;
            if (json.has("useProviderEpg")) {
                providerEpgFlagChanged = oldUseProviderEpg != updated2.useProviderEpg;
            }
            if (providerEpgFlagChanged && !updated2.useProviderEpg) {
                CoroutineLauncher.runBlockingEventLoop(IoDispatcher.INSTANCE,
                        new EpgProviderCheckCoroutine(this, null));
            }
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
            long id = json.optLong("id", -1L);
            if (id < 1L) {
                return newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"id fehlt\"}");
            }
            if (this.settingsStore.isKidsModeActive()) {
                return newFixedLengthResponse(
                    NanoHTTPD.Response.Status.FORBIDDEN,
                    "application/json",
                    "{\"error\":\"kids_mode_active — erst Kids-Mode per PIN deaktivieren\"}"
                );
            }
            UserProfile p = (UserProfile) CoroutineLauncher.runBlockingEventLoop(IoDispatcher.INSTANCE,
                    new RecordingLoadJob(id, null, this));
            if (p == null) {
                return newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "application/json", "{\"error\":\"profile not found\"}");
            }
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
}
