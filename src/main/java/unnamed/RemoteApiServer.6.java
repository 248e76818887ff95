package unnamed;

import android.content.Context;

import com.drasatix.player.R;
import com.drasatix.player.database.AppDatabase;

import fi.iki.elonen.NanoHTTPD;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import org.json.JSONObject;

/**
 * Eingebetteter HTTP-Server auf Basis von NanoHTTPD.
 */
public final class RemoteApiServer extends NanoHTTPD {

    public final String logTag;
    public final Context context;
    public final AppDatabase database;
    public Repository profileRepository;
    public Repository vodRepository;
    public Repository backupStore;
    public Repository groupRepository;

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
        // Pipeline: load the playlist, drop hidden channels, hidden groups and marker rows, filter
        // by category, order by group and saved order, resolve Stalker URLs, then write M3U. Any
        // exception here returns 500 before any output is built. The locals are declared above so
        // the second try block can read them.
        try {
            JSONObject body = new JSONObject(readRequestBody(session));
            long playlistId = body.getLong("playlistId");
            CoroutineDispatchers.init();
            playlist = (PlaylistEntity) CommonUtils.runBlockingEventLoop(
                    IoDispatcher.INSTANCE,
                    new LoadPlaylistTask(playlistId, null, this)
            );
            // A missing playlist returns 404 before any channel or profile lookup.
            if (playlist == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json", "{\"error\":\"Playlist nicht gefunden\"}");
            }

            // Missing flags mean live only. All three false gives a file with just the header.
            includeLive   = body.optBoolean("includeLive", true);
            includeVod    = body.optBoolean("includeVod", false);
            includeSeries = body.optBoolean("includeSeries", false);

            profileStore = createEditor(session);
            // Typ 2 = Stalker-Portal
            isStalker = playlist.getType() == 2;
            Set<String> appLevelHiddenGroups = GroupVisibilityHelper.parseGroupSet(playlist);
            Set<String> profileLevelHiddenGroups;
            // Profile-level hidden groups are loaded only for a non-default profile. The default
            // profile adds an empty set, so only the app-level set applies.
            if (!profileStore.isDefault()) {
                CoroutineDispatchers.init();
                profileLevelHiddenGroups = (Set<String>) CommonUtils.runBlockingEventLoop(
                        IoDispatcher.INSTANCE,
                        new LoadProfileHiddenGroupsTask(playlistId, null, profileStore, this)
                );
            } else {
                profileLevelHiddenGroups = EmptySetHolder.INSTANCE;
            }
            // Group keys are getManifestBaseUrl values. A group hidden at either level is dropped.
            hiddenGroupsSet = SetUtils.union(appLevelHiddenGroups, profileLevelHiddenGroups);
            if (Log3.isActive()) {
                Log3.log('D', "DASH_DEBUG_EXPORT",
                        "[Export] hiddenGroups → app-level=" + appLevelHiddenGroups.size()
                        + " profile-level=" + profileLevelHiddenGroups.size()
                        + " kombiniert=" + hiddenGroupsSet.size());
            }
            CoroutineDispatchers.init();
            allChannels = (List<Channel>) CommonUtils.runBlockingEventLoop(
                    IoDispatcher.INSTANCE,
                    new LoadChannelsTask(playlistId, null, profileStore, this)
            );
            Context context = this.context;
            vodPrefix = "";
            // If a prefix lookup throws, the prefix stays empty and the export continues.
            try { vodPrefix = context.getString(R.string.vod_category_prefix, ""); } catch (Throwable ignored) {}
            seriesPrefix = "";
            try { seriesPrefix = context.getString(R.string.series_category_prefix, ""); } catch (Throwable ignored) {}
            if (Log3.isActive()) {
                Log3.log('D', "DASH_DEBUG_EXPORT", "[Export] Playlist " + playlistId
                        + " (type=" + playlist.getType() + ", name='" + playlist.getName()
                        + "') → allChannels.size=" + allChannels.size());
            }
            // Diagnostics only. A missing manifestType or tvgType is counted under the literal
            // "null".
            LinkedHashMap mtDist = new LinkedHashMap();
            for (Channel ch : allChannels) {
                String mt = ch.getManifestType() != null ? ch.getManifestType() : "null";
                String tt = ch.tvgType != null ? ch.tvgType : "null";
                String key = mt + "|" + tt;
                Integer num = (Integer) mtDist.get(key);
                mtDist.put(key, (num != null ? num : 0) + 1);
            }
            if (Log3.isActive()) {
                Log3.log('D', "DASH_DEBUG_EXPORT", "[Export] Roh-Statistik (manifestType|tvgType → Count): " + mtDist);
            }
            LinkedHashMap schemaDist = new LinkedHashMap();
            for (Channel ch : allChannels) {
                String schema = StringMatcher.startsWith(ch.getCustomEpgId(), "stalker_live://")      ? "stalker_live"
                              : StringMatcher.startsWith(ch.getCustomEpgId(), "stalker_vod://")       ? "stalker_vod"
                              : StringMatcher.startsWith(ch.getCustomEpgId(), "stalker_series_ep://") ? "stalker_series_ep"
                              : StringMatcher.startsWith(ch.getCustomEpgId(), "http://")             ? "http"
                              : StringMatcher.startsWith(ch.getCustomEpgId(), "https://")             ? "https"
                              : StringUtils.areEqual(ch.getCustomEpgId(), "RADAR_HEADER")   ? "RADAR"
                              : "other:" + StringUtils2.take(20, ch.getCustomEpgId());
                Integer n = (Integer) schemaDist.get(schema);
                schemaDist.put(schema, (n != null ? n : 0) + 1);
            }
            if (Log3.isActive()) {
                Log3.log('D', "DASH_DEBUG_EXPORT", "[Export] URL-Schemas: " + schemaDist);
            }
            List<Channel> afterHidden = new ArrayList<>();
            for (Channel it : allChannels) {
                if (!it.isHidden()) afterHidden.add(it);
            }
            if (Log3.isActive()) {
                Log3.log('D', "DASH_DEBUG_EXPORT",
                        "[Export] nach isHidden-Filter: " + afterHidden.size()
                        + " (rausgeflogen: " + (allChannels.size() - afterHidden.size()) + ")");
            }
            List<Channel> afterGroups = new ArrayList<>();
            // A channel with a blank group key is never removed by the hidden-groups set.
            for (Channel it : afterHidden) {
                if (!StringUtils2.isBlank(it.getManifestBaseUrl())) {
                    if (hiddenGroupsSet.contains(it.getManifestBaseUrl())) continue;
                }
                afterGroups.add(it);
            }
            if (Log3.isActive()) {
                Log3.log('D', "DASH_DEBUG_EXPORT",
                        "[Export] nach hiddenGroups-Filter: " + afterGroups.size()
                        + " (hiddenGroupsSet.size=" + hiddenGroupsSet.size()
                        + ", rausgeflogen: " + (afterHidden.size() - afterGroups.size()) + ")");
            }
            List<Channel> afterMarker = new ArrayList<>();
            // RADAR_HEADER rows, category_trigger rows and separator rows are list markers, not
            // playable entries, and are never exported.
            for (Channel ch : afterGroups) {
                if (StringUtils.areEqual(ch.getCustomEpgId(), "RADAR_HEADER")) continue;
                if (StringUtils.areEqual(ch.getManifestType(), "category_trigger")) continue;
                if (StringUtils.areEqual(ch.getManifestType(), "separator")) continue;
                afterMarker.add(ch);
            }
            if (Log3.isActive()) {
                Log3.log('D', "DASH_DEBUG_EXPORT",
                        "[Export] nach Marker-Filter (RADAR/category_trigger/separator): "
                        + afterMarker.size()
                        + " (rausgeflogen: " + (afterGroups.size() - afterMarker.size()) + ")");
            }
            // Logs at most 10 sample rows, however many remain.
            for (Channel ch : (List<Channel>) CollectionUtils3.take(afterMarker, 10)) {
                if (Log3.isActive()) {
                    Log3.log('D', "DASH_DEBUG_EXPORT", "[Export]   Sample: name='" + ch.getDrmLicenseData()
                            + "' mt='" + ch.getManifestType()
                            + "' tvgType='" + ch.tvgType
                            + "' group='" + ch.getManifestBaseUrl()
                            + "' url='" + StringUtils2.take(60, ch.getCustomEpgId()) + "'");
                }
            }
            List<Channel> afterFilter = new ArrayList<>();
            int live = 0, vod = 0, series = 0;
            // The series check runs first. VOD is tested only on non-series rows, and live is
            // whatever is left. Each channel lands in exactly one bucket, so live + vod + series
            // equals afterMarker.size(). For example, 3 series, 5 VOD and 20 live with only
            // includeLive exports 20.
            for (Channel it : afterMarker) {
                boolean is = is_audio_bytes(it, seriesPrefix);
                boolean iv = !is && shouldSkipChannel(it, vodPrefix, seriesPrefix);
                boolean im = !is && !iv;
                if (im) live++; else if (iv) vod++; else series++;
                boolean willIncl = (im && includeLive) || (iv && includeVod) || (is && includeSeries);
                if (willIncl) afterFilter.add(it);
            }
            if (Log3.isActive()) {
                Log3.log('D', "DASH_DEBUG_EXPORT", "[Export] Klassifizierung: live=" + live + " vod=" + vod + " series=" + series
                        + " → exportiert=" + afterFilter.size()
                        + " (Checkboxen: live=" + includeLive + " vod=" + includeVod + " series=" + includeSeries + ")");
            }
            // LinkedHashMap keeps the first-seen group order. Every list here gets at least one
            // channel, because a group is created only when a channel is added.
            LinkedHashMap byGroup = new LinkedHashMap();
            for (Channel it : afterFilter) {
                String gk = it.getManifestBaseUrl();
                List g = (List)byGroup.get(gk);
                if (g == null) { g = new ArrayList(); byGroup.put(gk, g); }
                g.add(it);
            }
            // Kleinster Sortierindex je Gruppe bestimmt die Reihenfolge der Gruppen
            LinkedHashMap groupMinOrder = new LinkedHashMap(MapUtils.mapCapacity(byGroup.size()));
            for (Object o : byGroup.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                Iterator groupIterator = ((List) entry.getValue()).iterator();
                // Never true, because each group list holds at least one channel.
                if (!groupIterator.hasNext()) {
                    throw new NoSuchElementException();
                }
                // A group's rank is its lowest orderIndex. For example, indices 7, 3 and 9 rank
                // the group at 3.
                int minIndex = ((Channel) groupIterator.next()).orderIndex;
                while (groupIterator.hasNext()) {
                    int index = ((Channel) groupIterator.next()).orderIndex;
                    if (minIndex > index) {
                        minIndex = index;
                    }
                }
                groupMinOrder.put(entry.getKey(), minIndex);
            }
            Iterable sortedGroups = CollectionUtils3.sortedWith(groupMinOrder.entrySet(), new SortComparator(26));
            List<String> groupOrder = new ArrayList<>(CollectionSizeUtils.collectionSizeOrDefault(sortedGroups, 10));
            for (Object o : sortedGroups) {
                groupOrder.add((String) ((Map.Entry) o).getKey());
            }
            // Built from a one-element list, so the key holds just this playlist's id. It must
            // match the key used when the profile stored channel order and group titles.
            playlistKey = CollectionUtils3.joinToString(CollectionUtils3.sorted(AppUtils2.singletonListOf(playlistId)), "_", null, null, null, 62);
            List sortedChannels = new ArrayList();
            // afterFilter is scanned once per group. The groups are concatenated in groupOrder, so
            // channels of one group stay together.
            for (String groupName : groupOrder) {
                List<Channel> groupChannels = new ArrayList<>();
                for (Channel it : afterFilter) {
                    if (StringUtils.areEqual(it.getManifestBaseUrl(), groupName)) groupChannels.add(it);
                }
                // A non-empty saved order decides the order inside the group. Otherwise the
                // default comparator applies.
                List savedOrder = profileStore.getChannelOrder(playlistKey, groupName);
                List sortedGroup;
                if (!savedOrder.isEmpty()) {
                    // Gespeicherte Reihenfolge: Kanal-Schlüssel → Position
                    IndexedList indexedOrder = CollectionUtils3.withIndex(savedOrder);
                    int capacity = RangeUtils.coerceAtLeast(MapUtils.mapCapacity(CollectionSizeUtils.collectionSizeOrDefault(indexedOrder, 10)), 16);
                    LinkedHashMap orderMap = new LinkedHashMap(capacity);
                    Iterator orderIterator = indexedOrder.iterator();
                    while (orderIterator.hasNext()) {
                        IndexedEntry indexed = (IndexedEntry) orderIterator.next();
                        // If a key appears twice in the saved order, put overwrites it, so the
                        // later position wins.
                        ValuePair pair = Pairs.of((String) indexed.value, indexed.index);
                        orderMap.put(pair.getFirst(), pair.getSecond());
                    }
                    sortedGroup = CollectionUtils3.sortedWith(groupChannels, DialogUtils.compareBy(new IntComparator(orderMap, 12), new ChannelKeySelector(24)));
                } else {
                    sortedGroup = CollectionUtils3.sortedWith(groupChannels, new SortComparator(27));
                }
                sortedChannels.addAll(sortedGroup);
            }
            exported = sortedChannels;
            // Keyed by getCustomHeaders. A null value marks a failed resolution and is counted as
            // stalkerFailed. Channels sharing a key overwrite each other's entry.
            stalkerUrls = new LinkedHashMap();
            if (isStalker) {
                lt = playlist.getMacAddress();
                if (lt == null) lt = "";
                // Without a MAC, no live entries are added. These channels then get the WARN line
                // and their raw cmd, and appear in neither stalker count.
                if (StringUtils2.isBlank(lt)) {
                    if (Log3.isActive()) {
                        Log3.log('W', "DASH_DEBUG_EXPORT", "[Export] Stalker-Playlist ohne MAC — kann keine URLs bauen");
                    }
                } else {
                    String sn = playlist.getPortalUrl();
                    int resolved = 0, failed = 0;
                    for (Channel it : exported) {
                        if (!StringMatcher.startsWith(it.getCustomEpgId(), "stalker_live://")) continue;
                        // A non-blank getDrmLicenseUrl is used directly as the stream id, and the
                        // cmd is not parsed.
                        String cmdId = it.getDrmLicenseUrl();
                        String streamIdExtracted = null;
                        if (cmdId != null && !StringUtils2.isBlank(cmdId)) {
                            String generated = StalkerPortal.buildLiveStreamUrl(sn, lt, cmdId, "ts", null);
                            stalkerUrls.put(it.getCustomHeaders(), generated);
                            resolved++;
                            continue;
                        }
                        // Stream-ID aus dem cmd extrahieren
                        String cmd = StringUtils2.removePrefix(it.getCustomEpgId(), "stalker_live://");
                        // Tries "/ch/<id>" first, stopping at "/", "_", "?" or whitespace, so
                        // "/ch/1234_x" yields "1234". Then it tries a "stream=" parameter, so
                        // "?stream=55&a=1" yields "55".
                        RegexMatcher m = RegexPattern.find(new RegexPattern("/ch/([^/_\\s?]+)"), cmd);
                        if (m == null) m = RegexPattern.find(new RegexPattern("[?&]stream=([^&\\s]+)"), cmd);
                        if (m != null) {
                            streamIdExtracted = (String)CollectionUtils3.getOrNull(1, m.getGroups());
                        }
                        if (streamIdExtracted == null || StringUtils2.isBlank(streamIdExtracted)) {
                            // Recorded as null rather than left out, so it counts toward
                            // stalkerFailed.
                            stalkerUrls.put(it.getCustomHeaders(), null);
                            failed++;
                            continue;
                        }
                        String generated2 = StalkerPortal.buildLiveStreamUrl(sn, lt, streamIdExtracted, "ts", null);
                        stalkerUrls.put(it.getCustomHeaders(), generated2);
                        resolved++;
                    }
                    if (Log3.isActive()) {
                        Log3.log('D', "DASH_DEBUG_EXPORT", "[Export] Stalker-LiveTV: " + resolved
                                + " URLs statisch gebaut, " + failed + " ohne Stream-ID (instant, keine HTTP-Requests)");
                    }
                }
            }
            if (isStalker) {
                List stalkerChannels2 = new ArrayList();
                stalkerChannels = stalkerChannels2;
                for (Channel it : exported) {
                    boolean isStalkerSchema = StringMatcher.startsWith(it.getCustomEpgId(), "stalker_vod://")
                            || StringMatcher.startsWith(it.getCustomEpgId(), "stalker_series_ep://");
                    if (isStalkerSchema) stalkerChannels2.add(it);
                }
            } else {
                stalkerChannels = EmptyListHolder.INSTANCE;
            }
            // Blocks the request thread until VOD and series resolution finishes. Non-Stalker
            // playlists skip it through the empty list. The output loop below looks up these
            // channels in the same map handed to the resolver.
            if (!stalkerChannels.isEmpty()) {
                if (Log3.isActive()) {
                    Log3.log('D', "DASH_DEBUG_EXPORT", "[Export] Stalker-VOD/Series: " + stalkerChannels.size()
                            + " Channels → API-Auflösung (kann dauern)");
                }
                CoroutineDispatchers.init();
                CommonUtils.runBlockingEventLoop(
                        IoDispatcher.INSTANCE,
                        new StalkerVodResolver(stalkerChannels, playlist, stalkerUrls, null)
                );
            }
            content = new StringBuilder();
            // The M3U header must be the first line.
            content.append("#EXTM3U");
            content.append('\n');
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":\"" + e.getMessage() + "\"}");
        }
        try {
            for (Channel ch : exported) {
                // Title for the text after the EXTINF comma. It prefers getLogoUrl and falls back
                // to getDrmLicenseData.
                String urlOrTitle = (ch.getLogoUrl() != null ? ch.getLogoUrl() : ch.getDrmLicenseData());
                String name = sanitizeText(urlOrTitle);
                String groupUrl = ch.getManifestBaseUrl();
                // A profile-specific group title overrides the raw group key.
                String group = profileStore.getGroupTitle(playlistKey, ch.getManifestBaseUrl());
                if (group == null) group = groupUrl;

                content.append("#EXTINF:-1");
                String tvgIdUrl = ch.getName();
                // tvg-id prefers getName and falls back to getDrmLicenseUrl. It is left out when
                // both are null or blank.
                String tvgIdCandidate    = (tvgIdUrl == null || StringUtils2.isBlank(tvgIdUrl)) ? null : tvgIdUrl;
                if (tvgIdCandidate == null) tvgIdCandidate = ch.getDrmLicenseUrl();
                if (tvgIdCandidate != null && !StringUtils2.isBlank(tvgIdCandidate))
                    content.append(" tvg-id=\"" + sanitizeText(tvgIdCandidate) + "\"");
                if (ch.tvgName != null && !StringUtils2.isBlank(ch.tvgName))
                    content.append(" tvg-name=\"" + sanitizeText(ch.tvgName) + "\"");
                String storedLogoUrl = ch.getUrl();
                String logoUrl = (storedLogoUrl == null || StringUtils2.isBlank(storedLogoUrl)) ? null : storedLogoUrl;
                if (logoUrl == null) logoUrl = ch.getLicenseHeaders();
                if (logoUrl != null && !StringUtils2.isBlank(logoUrl))
                    content.append(" tvg-logo=\"" + logoUrl + "\"");
                // Written only for positive values. Null or 0 leaves out tvg-chno.
                if (ch.getPlaylistId() != null && ch.getPlaylistId() > 0)
                    content.append(" tvg-chno=\"" + ch.getPlaylistId() + "\"");
                if (!StringUtils2.isBlank(group))
                    content.append(" group-title=\"" + sanitizeText(group) + "\"");
                if (ch.catchupType != null && !StringUtils2.isBlank(ch.catchupType))
                    content.append(" catchup=\"" + ch.catchupType + "\"");
                if (ch.catchupDays != null && ch.catchupDays > 0)
                    content.append(" catchup-days=\"" + ch.catchupDays + "\"");
                if (ch.catchupSource != null && !StringUtils2.isBlank(ch.catchupSource))
                    content.append(" catchup-source=\"" + ch.catchupSource + "\"");
                // In an EXTINF line, the attributes come before the comma and the title after it.
                content.append("," + name);
                content.append('\n');

                // The KODIPROP lines must sit between EXTINF and the URL line, because the URL
                // line ends the entry.
                if (ch.getEpgId() != null && !StringUtils2.isBlank(ch.getEpgId())) {
                    content.append("#KODIPROP:inputstream.adaptive.license_type=" + ch.getEpgId());
                    content.append('\n');
                }
                if (ch.getTvgName() != null && !StringUtils2.isBlank(ch.getTvgName())) {
                    // The license type is compared case-insensitively using Locale.ROOT. Only
                    // "clearkey" routes the key through decodeClearKeyDataUri. Other types write
                    // it as stored.
                    String licenseKeyValue = StringUtils.areEqual(
                            ch.getEpgId() != null ? ch.getEpgId().toLowerCase(Locale.ROOT) : null, "clearkey")
                            ? decodeClearKeyDataUri(ch.getTvgName())
                            : ch.getTvgName();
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
                if (ch.getGroup() != null && !StringUtils2.isBlank(ch.getGroup())) {
                    content.append("#KODIPROP:inputstream.adaptive.stream_headers=" + ch.getGroup());
                    content.append('\n');
                }

                // An unresolved Stalker entry keeps its raw cmd after a "#" comment line, which
                // players treat as a comment.
                boolean isStalkerSchema = StringMatcher.startsWith(ch.getCustomEpgId(), "stalker_live://")
                        || StringMatcher.startsWith(ch.getCustomEpgId(), "stalker_vod://")
                        || StringMatcher.startsWith(ch.getCustomEpgId(), "stalker_series_ep://");
                if (isStalkerSchema) {
                    String resolved = (String)stalkerUrls.get(ch.getCustomHeaders());
                    if (resolved != null && !StringUtils2.isBlank(resolved)) {
                        content.append(resolved);
                        content.append('\n');
                    } else {
                        content.append("# WARN: Stalker-URL konnte nicht aufgelöst werden — Original-cmd bleibt erhalten (nur in dieser App abspielbar)");
                        content.append('\n');
                        content.append(ch.getCustomEpgId());
                        content.append('\n');
                    }
                } else {
                    content.append(ch.getCustomEpgId());
                    content.append('\n');
                }
            }
            // Every character outside letters, digits, "_", "." and "-" becomes "_". For example,
            // "My List 1" gives "My_List_1.m3u".
            String safeName = new RegexPattern("[^a-zA-Z0-9_.-]").replaceAll("_", playlist.getName()) + ".m3u";
            Response.Status status = Response.Status.OK;
            JSONObject response = new JSONObject();
            response.put("filename", safeName);
            response.put("content", content.toString());
            JSONObject stats = new JSONObject();
            stats.put("totalChannelsInPlaylist", allChannels.size());
            // Counts hidden channels across the whole playlist, not just the filtered rows.
            // hiddenGroupsSkipped is the size of the group set, not a count of channels.
            int hiddenTotal = 0;
            for (Channel ch : allChannels) {
                if (ch.isHidden()) {
                    hiddenTotal++;
                }
            }
            stats.put("hiddenChannelsSkipped", hiddenTotal);
            stats.put("hiddenGroupsSkipped", hiddenGroupsSet.size());
            stats.put("exportedChannels", exported.size());
            int resolvedCount = 0;
            // Counts come only from map entries. Live channels never looked up, such as those with
            // a blank MAC, are in neither total.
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
}
