package unnamed;

import android.content.Context;
import com.drasatix.player.database.AppDatabase;

import fi.iki.elonen.NanoHTTPD;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App-internal HTTP server, the remote control target.
 */
public final class RemoteApiServer extends NanoHTTPD {

    public Callback onProfilesChanged;
    public final Context context;
    public final String logTag;
    public final AppSettings settingsStore;
    public final AppDatabase database;
    public final ConcurrentHashMap channelCache;
    // Session id -> selected profile id
    public final ConcurrentHashMap activeSessions;

    public final NanoHTTPD.Response handleDeleteProfileByName(String uri) {
        try {
            // With no slash, the whole uri is used as the name. A false result from delete maps to
            // 404.
            String name = StringOps.substringAfterLast(uri, "/", uri);
            return new ProfileFileStore(context).delete(name)
                    ? NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", "{\"success\":true}")
                    : NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "application/json", "{\"error\":\"Profil nicht gefunden\"}");
        } catch (java.lang.Exception e) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    public final NanoHTTPD.Response handleDeleteSeriesRule(String uri) {
        try {
            // Only the first path segment after the prefix is used, so "/api/series-rules/42/x"
            // yields "42".
            String idStr = StringOps.substringBefore(StringOps.removePrefix(uri, "/api/series-rules/"), '/');
            // Only 1 to 19 digits pass, so signs, spaces and empty ids get 400. A 19-digit value
            // above Long.MAX_VALUE still throws in parseLong and reaches the catch.
            if (!new TextRegex("^[0-9]{1,19}$").matches(idStr)) return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"invalid id\"}");
            long id = Long.parseLong(idStr);
            // There is no not-found case. The response is success whether or not a rule with this
            // id existed, and the UI is refreshed every time.
            Coroutines.runBlocking(IoDispatcher.INSTANCE, new DeleteSeriesRuleTask(id, null, this));
            refreshUi();
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", "{\"success\":true,\"id\":" + id + "}");
        } catch (java.lang.Exception e) {
            // The isActive check skips building the message and stack trace string when logging is
            // off.
            if (SupportLogger.isActive()) SupportLogger.log('E', logTag, "[Remote] DELETE /api/series-rules: " + e.getMessage() + "\n" + android.util.Log.getStackTraceString(e));
            // JSONObject.quote escapes the message, and a null message is sent as "unknown".
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":" + org.json.JSONObject.quote(e.getMessage() != null ? e.getMessage() : "unknown") + "}");
        }
    }

    public final NanoHTTPD.Response handleDeleteRecording(String uri) {
        try {
            String idStr = StringOps.substringBefore(StringOps.removePrefix(uri, "/api/recordings/"), '/');
            if (!new TextRegex("^[0-9]{1,19}$").matches(idStr)) return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"invalid id format\"}");
            long id = Long.parseLong(idStr);
            // The task's Boolean decides the response. Only a successful delete refreshes the UI;
            // a false result answers 500.
            boolean found = (java.lang.Boolean) Coroutines.runBlocking(IoDispatcher.INSTANCE, new DeleteRecordingTask(id, null, this));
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
            // Unlike the other delete handlers, the whole remainder must parse, so
            // "/api/profiles/5/x" is rejected with 400.
            Long id = NumberParsing.toLongOrNull(StringOps.removePrefix(uri, "/api/profiles/"));
            if (id == null) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"ungültige id\"}");
            }
            // Profile 1 is the standard profile and can never be deleted through this endpoint.
            if (id == 1L) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"Standard-Profil geschützt\"}");
            }
            boolean deleted = (java.lang.Boolean) Coroutines.runBlocking(IoDispatcher.INSTANCE, new DeleteProfileTask(id, null, this));
            // The callback is read once into a local, so the null check and the call see the same
            // value. Listeners are notified even when the delete returned false.
            Callback onProfilesChanged = this.onProfilesChanged;
            if (onProfilesChanged != null) {
                onProfilesChanged.invoke();
            }
            // Both outcomes answer 200; the result is carried only in the status field.
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", "{\"status\":\"" + (deleted ? "deleted" : "failed") + "\"}");
        } catch (java.lang.Throwable t) {
            if (SupportLogger.isActive()) SupportLogger.log('E', logTag, "[Remote] handleDeleteProfile Fehler: " + t.getMessage() + "\n" + android.util.Log.getStackTraceString(t));
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":\"" + t.getMessage() + "\"}");
        }
    }

    public final NanoHTTPD.Response handleDashboardSelectProfile(NanoHTTPD.IHTTPSession session) {
        try {
            org.json.JSONObject body = parseJsonBody(session);
            // A missing or non-numeric id falls back to -1, so it and any id below 1 get 400
            // before the database is queried.
            long id = body.optLong("id", -1);
            if (id < 1) return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"id fehlt\"}");
            
            UserProfileEntity entity = (UserProfileEntity) Coroutines.runBlocking(IoDispatcher.INSTANCE, new FindProfileTask(id, null, this));
            
            if (entity == null) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "application/json", "{\"error\":\"profile not found\"}");
            }
            
            // Set active profile for this session
            String sessionId = (String) session.getHeaders().get("x-session");
            // The x-session header wins over the session query parameter.
            if (sessionId == null) sessionId = (String) session.getParms().get("session");
            // ConcurrentHashMap rejects null keys, so without either source the id is stored under
            // the empty string. That one entry is shared by all such requests.
            if (sessionId == null) sessionId = "";
            // A later selection for the same session replaces the earlier profile id.
            activeSessions.put(sessionId, id);
            
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", 
                "{\"status\":\"ok\",\"id\":" + id + ",\"name\":\"" + escapeJson(entity.name) + "\"}");
        } catch (java.lang.Throwable t) {
            if (SupportLogger.isActive()) SupportLogger.log('E', logTag, "[Remote] handleDashboardSelectProfile Fehler: " + t.getMessage() + "\n" + android.util.Log.getStackTraceString(t));
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":\"" + t.getMessage() + "\"}");
        }
    }

    public final NanoHTTPD.Response handleChannelsByPath(String uri, NanoHTTPD.IHTTPSession session) {
        try {
            // The first part is the playlist id and the second is the group. A URI without a group
            // segment yields fewer than two parts and gets 400.
            java.util.List<String> parts = StringOps.split(StringOps.removePrefix(uri, "/api/channels/"), new String[]{"/"}, 2, 2);
            if (parts.size() < 2) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"Format: /api/channels/{playlistId}/{group}\"}");
            }
            // A non-numeric playlist id throws here and is answered by the catch with 500.
            long playlistId = Long.parseLong(parts.get(0));
            // The group is URL-decoded, so names with spaces or other reserved characters arrive
            // encoded in the path.
            String group = java.net.URLDecoder.decode(parts.get(1), "UTF-8");

            ProfileStore editBp = createEditor(session);

            java.util.List<ChannelsResponse> channels = (java.util.List<ChannelsResponse>) Coroutines.runBlocking(IoDispatcher.INSTANCE, new LoadGroupChannelsTask(editBp, playlistId, group, null));

            java.util.List<ChannelsResponse> ordered;
            List order = editBp.getChannelOrder(String.valueOf(playlistId), group);
            // Without a saved order, the default sort applies. Otherwise each name's index in the
            // saved order is the primary key and a second selector breaks ties.
            if (order.isEmpty()) {
                ordered = ListOps.sortedWith(channels, new SortComparators(28));
            } else {
                // Map each custom-ordered key to its position
                IndexedIterable iterableWithIndex = ListOps.withIndex(order);
                int mapCapacity = MapOps.mapCapacity(IterableOps.collectionSizeOrDefault(iterableWithIndex, 10));
                // Capacity never goes below 16.
                int capacity = mapCapacity < 16 ? 16 : mapCapacity;
                java.util.LinkedHashMap map = new java.util.LinkedHashMap(capacity);
                Iterator it = iterableWithIndex.iterator();
                while (it.hasNext()) {
                    IndexedItem item = (IndexedItem) it.next();
                    // The order ["News","Sport"] becomes {"News"=0, "Sport"=1}. A repeated name
                    // keeps its last index because put overwrites.
                    ValuePair pair = new ValuePair((String) item.value, item.index);
                    map.put(pair.getFirst(), pair.getSecond());
                }
                ordered = ListOps.sortedWith(channels, ComparatorOps.compareBy(new OrderIndexSelector(map, 16), new SortKeySelectors(26)));
            }

            org.json.JSONArray arr = new org.json.JSONArray();
            for (ChannelsResponse ch : ordered) {
                org.json.JSONObject obj = new org.json.JSONObject();
                obj.put("id", ch.id);
                obj.put("name", ch.name);
                String customName = ch.customName;
                // JSONObject.put with a Java null removes the key, so JSONObject.NULL keeps
                // customName present as an explicit JSON null.
                obj.put("customName", customName == null ? org.json.JSONObject.NULL : customName);
                // displayName prefers the custom name and falls back to the playlist name.
                String displayName = customName != null ? customName : ch.name;
                obj.put("displayName", displayName);
                obj.put("group", ch.group);
                obj.put("url", ch.url);
                obj.put("isHidden", ch.isHidden);
                obj.put("isFavorite", ch.isFavorite);
                String logoUrl = ch.logoUrl;
                // A missing logoUrl is sent as an empty string, while a missing customLogoUrl is
                // sent as JSON null.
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
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    /**
     * Always answers with an empty, blocked result; the query parameters are only echoed back.
     */
    public final NanoHTTPD.Response handleM3uSeriesEpisodes(NanoHTTPD.IHTTPSession session) {
        try {
            Map<String, String> params = session.getParms();
            String pLiteralStr = params.get("id");
            // A missing or non-numeric id is echoed as playlistId 0.
            Long pLiteral = pLiteralStr != null ? NumberParsing.toLongOrNull(pLiteralStr) : null;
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
            // Double quotes in the echoed values are escaped so they stay inside their JSON
            // strings.
            stringBuilder.append(StringReplaceOps.replace(group, "\"", "\\\"", false));
            stringBuilder.append("\",");
            stringBuilder.append("\"seriesKey\":\"");
            stringBuilder.append(StringReplaceOps.replace(seriesKey, "\"", "\\\"", false));
            stringBuilder.append("\",");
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
            // The limit defaults to 500, and negative values are echoed as 0.
            int limit = pLiteral1 != null ? pLiteral1 : 500;
            if (limit < 0) {
                limit = 0;
            }

            int episodeCount = 0;
            int offset = 0;
            // episodeCount and offset are both 0, so hasMore is always false.
            boolean hasMore = offset + 0 < episodeCount;
            java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder();
            stringBuilder.append("{");
            stringBuilder.append("\"playlistId\":");
            stringBuilder.append(playlistId);
            stringBuilder.append(",");
            stringBuilder.append("\"group\":\"");
            stringBuilder.append(StringReplaceOps.replace(group, "\"", "\\\"", false));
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
            long startTime = System.currentTimeMillis();

            String idParam = session.getParms().get("id");
            if (idParam == null) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"id parameter required\"}");
            }
            // Missing and unparsable ids get the same 400 message.
            Long idLiteral = NumberParsing.toLongOrNull(idParam);
            if (idLiteral == null) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"id parameter required\"}");
            }
            long id = idLiteral;

            PlaylistEntity playlist = (PlaylistEntity) Coroutines.runBlocking(IoDispatcher.INSTANCE, new LoadPlaylistTask(id, null, this));
            if (playlist == null) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "application/json", "{\"error\":\"Playlist nicht gefunden\"}");
            }

            ProfileStore store = createEditor(session);

            java.util.List<GroupCounts> allGroups = (java.util.List<GroupCounts>) Coroutines.runBlocking(IoDispatcher.INSTANCE, new LoadGroupsTask(id, null, this));

            java.util.List<GroupCounts> ordered;
            String playlistKey = String.valueOf(id);
            List order = store.getGroupOrder(playlistKey);
            // Same ordering rule as for channels, applied to groups with the per-playlist group
            // order.
            if (order.isEmpty()) {
                ordered = ListOps.sortedWith(allGroups, new SortComparators(29));
            } else {
                // Map each custom-ordered key to its position
                IndexedIterable iterableWithIndex = ListOps.withIndex(order);
                int mapCapacity = MapOps.mapCapacity(IterableOps.collectionSizeOrDefault(iterableWithIndex, 10));
                int capacity = mapCapacity < 16 ? 16 : mapCapacity;
                java.util.LinkedHashMap map = new java.util.LinkedHashMap(capacity);
                Iterator it = iterableWithIndex.iterator();
                while (it.hasNext()) {
                    IndexedItem item = (IndexedItem) it.next();
                    ValuePair pair = new ValuePair((String) item.value, item.index);
                    map.put(pair.getFirst(), pair.getSecond());
                }
                ordered = ListOps.sortedWith(allGroups, ComparatorOps.compareBy(new OrderIndexSelector(map, 13), new SortKeySelectors(25)));
            }

            org.json.JSONArray groupsArray = new org.json.JSONArray();
            for (GroupCounts group : ordered) {
                org.json.JSONObject groupObj = new org.json.JSONObject();
                groupObj.put("name", group.name);
                // Custom group names are looked up per playlist key in this session's editor. A
                // missing one is sent as JSON null so the key stays present.
                Object customName = store.getCustomGroupName(playlistKey, group.name);
                Object orJson = customName == null ? org.json.JSONObject.NULL : customName;
                Object orJson1 = orJson;
                groupObj.put("customName", orJson1);
                groupObj.put("channelCount", group.channelCount);
                // Every group in this response is reported as kind "channels".
                groupObj.put("kind", "channels");
                groupsArray.put(groupObj);
            }

            org.json.JSONObject response = new org.json.JSONObject();
            response.put("playlistId", playlist.id);
            response.put("playlistName", playlist.name);
            response.put("playlistUrl", playlist.url);
            response.put("profileId", store.profileId);
            response.put("groups", groupsArray);

            String payload = response.toString();
            long elapsedTime = System.currentTimeMillis() - startTime;
            // The elapsed time covers the database loads, sorting and JSON serialization.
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

            // A negative or unparsable offset becomes 0. The limit defaults to 500, and a negative
            // limit becomes 0, which disables paging.
            Integer pI = params.get("offset") != null ? NumberParsing.toIntOrNull(params.get("offset")) : null;
            int offset = Math.max(0, pI != null ? pI : 0);
            Integer pILimit = params.get("limit") != null ? NumberParsing.toIntOrNull(params.get("limit")) : null;
            int limit = Math.max(0, pILimit != null ? pILimit : 500);

            // Series and movie groups are answered without loading channels. Offset is always
            // reported as 0 and hasMore as false.
            if (isSeriesOrMoviesTitle(groupParam)) {
                String json = "{" +
                        "\"playlistId\":" + playlistId + "," +
                        "\"group\":\"" + StringReplaceOps.replace(groupParam, "\"", "\\\"", false) + "\"," +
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

            java.util.List<ChannelsResponse> channels = (java.util.List<ChannelsResponse>) Coroutines.runBlocking(IoDispatcher.INSTANCE, new LoadEditorChannelsTask(store, playlistId, groupParam, null));
            // Custom order is applied before slicing, so offset and limit page through the list in
            // the same order the editor shows.
            channels = sortByCustomOrder(channels, playlistKey, groupParam, store);

            // The total is taken before slicing, so channelCount reports the whole group rather
            // than the page.
            int totalChannels = channels.size();
            int safeLimit = limit;
            // A limit of 0 returns all channels
            if (safeLimit != 0) {
                // Clamps the page to the list bounds. With 120 channels, offset 100 and limit 50,
                // start is 100, end is 120 and 20 channels are returned. An offset of 200 gives an
                // empty page at 120 instead of an IndexOutOfBoundsException from subList.
                int start = offset > totalChannels ? totalChannels : offset;
                int end = start + safeLimit > totalChannels ? totalChannels : start + safeLimit;
                channels = channels.subList(start, end);
            }

            org.json.JSONArray arr = new org.json.JSONArray();
            for (ChannelsResponse channel : channels) {
                arr.put(channelToJson(channel));
            }

            org.json.JSONObject response = new org.json.JSONObject();
            response.put("playlistId", playlistId);
            response.put("group", groupParam);
            response.put("channelCount", totalChannels);
            response.put("offset", offset);
            response.put("limit", limit);
            response.put("returned", channels.size());
            // Uses the requested offset, not the clamped start. With 120 channels, offset 100 and
            // 20 returned, 120 < 120 is false. An offset past the end returns nothing and also
            // reports false.
            response.put("hasMore", offset + channels.size() < totalChannels);
            response.put("channels", arr);

            String payload = response.toString();
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", payload);
        } catch (java.lang.Exception e) {
            if (SupportLogger.isActive()) SupportLogger.log('E', logTag, "[Remote] M3U-Editor channels failed: " + e.getMessage() + "\n" + android.util.Log.getStackTraceString(e));
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

}
