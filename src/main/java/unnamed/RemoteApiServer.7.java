package unnamed;

import android.content.Context;
import android.util.Log;
import com.drasatix.player.database.AppDatabase;

import fi.iki.elonen.NanoHTTPD;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** NanoHTTPD-based local HTTP server for the remote API. */
public final class RemoteApiServer extends NanoHTTPD {

    public final Context context;
    public final AppDatabase database;
    public final AppSettings settingsStore;
    public final String logTag;

    public final ConcurrentHashMap channelCache;
    public volatile String activeProfileName;
    public MainActionCallback onWireGuardSaved;
    public MainActionCallback profileRepository;

    public final NanoHTTPD.Response resetProfileToOriginal(NanoHTTPD.IHTTPSession session) {
        String tag = this.logTag;
        NanoHTTPD.Response response;
        try {
            String requestBody = this.readRequestBody(session);
            long playlistId = new JSONObject(requestBody).getLong("playlistId");
            ProfileStore profileStore = this.createEditor(session);
            String playlistKey = String.valueOf(playlistId);
            BlockingRunner.runBlocking(IoDispatcher.INSTANCE,
                    new ResetPlaylistProfileTask(playlistId, null, profileStore, this, playlistKey));
            if (AppLogger.isEnabled()) {
                AppLogger.log('D', tag,
                        "[Remote] M3U Editor: Profil " + profileStore.profileId + " f\u00fcr Playlist " + playlistId
                        + " auf Original zur\u00fcckgesetzt");
            }
            if (profileStore.isActiveProfile()) {
                this.scheduleRefresh();
            }
            response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                    "{\"success\":true}");
        } catch (Exception exception) {
            if (AppLogger.isEnabled()) {
                String stackTrace = StringHelper.concat("\n", Log.getStackTraceString(exception));
                AppLogger.log('E', tag, "[Remote] M3U Editor: Fehler beim Wiederherstellen"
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
            List playlists = (List) BlockingRunner.runBlocking(IoDispatcher.INSTANCE,
                    new FetchEpgSourceCoroutine(this, null));
            ChannelDao channelDao = this.database.channelDao();
            Iterable epgEntries = (Iterable) BlockingRunner.runBlocking(IoDispatcher.INSTANCE,
                    new LoadChannelsJob(channelDao, null));
            ArrayList normalizedEpgIds = new ArrayList<>(IterableUtils2.sizeOrDefault(epgEntries, 10));
            for (EpgEntry epgEntry : (Iterable<EpgEntry>) epgEntries) {
                normalizedEpgIds.add(StringUtils2.trim(epgEntry.epgId.toLowerCase(Locale.ROOT)).toString());
            }
            Set availableEpgIds = CollectionUtils3.toSet(normalizedEpgIds);
            JSONArray playlistArray = new JSONArray();
            int totalLive = 0;
            int totalMatched = 0;
            for (PlaylistEntity playlist : (List<PlaylistEntity>) playlists) {
                Iterable channels = (Iterable) BlockingRunner.runBlocking(IoDispatcher.INSTANCE,
                        new LoadChannelByIdCoroutine(channelDao, playlist, null));
                // Only visible channels without a manifest type count as live
                ArrayList liveChannels = new ArrayList<>();
                for (Object candidate : channels) {
                    Channel channel = (Channel) candidate;
                    String manifestType = channel.manifestType;
                    if (manifestType != null && manifestType.length() != 0 || channel.isHidden) {
                        continue;
                    }
                    liveChannels.add(candidate);
                }
                if (liveChannels.isEmpty()) {
                    continue;
                }
                ArrayList unmatchedChannels = new ArrayList<>();
                int matched = 0;
                for (Channel channel : (ArrayList<Channel>) liveChannels) {
                    String name = channel.name;
                    String tvgName = channel.tvgName;
                    String epgId = channel.epgId;
                    String[] candidates = new String[5];
                    candidates[0] = channel.customEpgId;
                    candidates[1] = epgId;
                    candidates[2] = channel.alternateEpgId;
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
                totalLive = liveChannels.size() + totalLive;
                totalMatched += matched;
                int activeEpgEntries = ((Number) BlockingRunner.runBlocking(IoDispatcher.INSTANCE,
                        new CountActiveEpgEntriesTask(channelDao, playlist, now, null))).intValue();
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("playlistId", playlist.id);
                jSONObject.put("playlistName", playlist.name);
                jSONObject.put("totalLive", liveChannels.size());
                jSONObject.put("matched", matched);
                jSONObject.put("unmatched", liveChannels.size() - matched);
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
            jSONObject.put("overallPercentage", totalLive > 0 ? (int) (totalMatched * 100.0 / totalLive) : 0);
            jSONObject.put("availableEpgIds", availableEpgIds.size());
            jSONObject.put("playlists", playlistArray);
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                    jSONObject.toString());
        } catch (Exception exception) {
            if (AppLogger.isEnabled()) {
                String message = StringHelper.concat("[Remote] EPG-Coverage Fehler: ", exception.getMessage());
                AppLogger.log('E', this.logTag, message);
            }
            return Strings.newFixedLengthResponse("{\"error\":\"", exception.getMessage(), "\"}",
                    NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response listPlaylists() {
        NanoHTTPD.Response response;
        try {
            List list = (List) BlockingRunner.runBlocking(IoDispatcher.INSTANCE, new LoadDataJob(this, null));
            Collection sortOrder = this.settingsStore.getPlaylistSortOrder();
            if (!sortOrder.isEmpty()) {
                IndexedIterable indexedIterable = CollectionUtils3.withIndex(sortOrder);
                int capacity = MapUtils.mapCapacity(IterableUtils2.sizeOrDefault(indexedIterable, 10));
                LinkedHashMap customIndex = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                Iterator indexIterator = indexedIterable.iterator();
                while (((IndexedItemIterator) indexIterator).iterator.hasNext()) {
                    IndexedItem item = (IndexedItem) ((IndexedItemIterator) indexIterator).next();
                    Pair2 pair = new Pair2((String) item.value, Integer.valueOf(item.index));
                    customIndex.put(pair.getFirst(), pair.getSecond());
                }
                list = CollectionUtils3.sortedWith(list, new PlaylistOrderComparator(customIndex, 12));
            }
            JSONArray jSONArray = new JSONArray();
            Map channelCounts = (Map) BlockingRunner.runBlocking(IoDispatcher.INSTANCE,
                    new SortedIdMapBuilder(list, this, null));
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
            Iterable playlists = (List) BlockingRunner.runBlocking(IoDispatcher.INSTANCE,
                    new FetchAllCoroutine(this, null));
            JSONArray jSONArray = new JSONArray();
            ArrayList withEpgUrl = new ArrayList<>();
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
            Iterable epgEntries = (List) BlockingRunner.runBlocking(IoDispatcher.INSTANCE,
                    new ChannelDaoLoader(channelDao, null));
            JSONArray jSONArray = new JSONArray();
            for (EpgEntry epgEntry : (Iterable<EpgEntry>) epgEntries) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("epgId", epgEntry.epgId);
                jSONObject.put("source", epgEntry.source);
                jSONArray.put(jSONObject);
            }
            response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                    jSONArray.toString());
        } catch (Exception exception) {
            if (AppLogger.isEnabled()) {
                String message = StringHelper.concat("[Remote] EPG-IDs Fehler: ", exception.getMessage());
                AppLogger.log('E', this.logTag, message);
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
            long playlistId = Long.parseLong(StringUtils2.substringAfterLast(uri, "/", uri));
            Iterable groups = (List) BlockingRunner.runBlocking(IoDispatcher.INSTANCE,
                    new GetPlaylistByIdCoroutine(playlistId, null, this));
            String playlistKey = String.valueOf(playlistId);
            ProfileStore profileStore = this.createEditor(session);
            List groupOrder = profileStore.getGroupOrder(playlistKey);
            if (!groupOrder.isEmpty()) {
                IndexedIterable indexedIterable = CollectionUtils3.withIndex(groupOrder);
                int capacity = MapUtils.mapCapacity(IterableUtils2.sizeOrDefault(indexedIterable, 10));
                LinkedHashMap customIndex = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                Iterator indexIterator = indexedIterable.iterator();
                while (((IndexedItemIterator) indexIterator).iterator.hasNext()) {
                    IndexedItem item = (IndexedItem) ((IndexedItemIterator) indexIterator).next();
                    Pair2 pair = new Pair2((String) item.value, Integer.valueOf(item.index));
                    customIndex.put(pair.getFirst(), pair.getSecond());
                }
                IndexedIterable indexedIterable2 = CollectionUtils3.withIndex(groups);
                int capacity2 = MapUtils.mapCapacity(IterableUtils2.sizeOrDefault(indexedIterable2, 10));
                LinkedHashMap originalIndex = new LinkedHashMap<>(capacity2 < 16 ? 16 : capacity2);
                Iterator indexIterator2 = indexedIterable2.iterator();
                while (((IndexedItemIterator) indexIterator2).iterator.hasNext()) {
                    IndexedItem item = (IndexedItem) ((IndexedItemIterator) indexIterator2).next();
                    Pair2 pair = new Pair2((String) item.value, Integer.valueOf(item.index));
                    originalIndex.put(pair.getFirst(), pair.getSecond());
                }
                // Custom order first, original order for groups without a custom position
                groups = CollectionUtils3.sortedWith(groups, DialogUtils.chainComparators(
                        new GroupOrderComparator(customIndex, 9), new GroupOrderComparator(originalIndex, 10)));
            }
            JSONArray jSONArray = new JSONArray();
            for (String groupName : (Iterable<String>) groups) {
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
            response = Strings.newFixedLengthResponse("{\"error\":\"", exception.getMessage(), "\"}", status,
                    "application/json");
        }
        return response;
    }

    public final NanoHTTPD.Response getProfile(String uri) {
        NanoHTTPD.Response response;
        try {
            String profileId = StringUtils2.substringAfterLast(uri, "/", uri);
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
        String tag = this.logTag;
        NanoHTTPD.Response response;
        try {
            String requestBody = this.readRequestBody(session);
            JSONObject jSONObject = new JSONObject(requestBody);
            long playlistId = jSONObject.getLong("playlistId");
            String groupName = jSONObject.getString("groupName");
            String customName = StringUtils2.trim(jSONObject.optString("customName", "")).toString();
            // An empty name restores the original group name
            if (customName.length() == 0) {
                customName = null;
            }
            String playlistKey = String.valueOf(playlistId);
            ProfileStore profileStore = this.createEditor(session);
            profileStore.setCustomGroupName(playlistKey, groupName, customName);
            if (AppLogger.isEnabled()) {
                AppLogger.log('D', tag,
                        "[Remote] Gruppe '" + groupName + "' (Playlist " + playlistId + ") umbenannt -> "
                        + (customName == null ? "(Original)" : customName) + " (profile=" + profileStore.profileId + ")");
            }
            if (profileStore.isActiveProfile()) {
                this.scheduleRefresh();
            }
            response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                    "{\"success\":true}");
        } catch (Exception exception) {
            if (AppLogger.isEnabled()) {
                StringHelper.logConcat("[Remote] Gruppen-Rename fehlgeschlagen: ", exception.getMessage(), 'E', tag);
            }
            NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
            response = Strings.newFixedLengthResponse("{\"error\":\"", exception.getMessage(), "\"}", status,
                    "application/json");
        }
        return response;
    }
}
