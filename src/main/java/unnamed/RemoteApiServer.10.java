package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import com.drasatix.player.database.AppDatabase;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.Response.Status;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Local HTTP server for the remote dashboard and its JSON API. Every request other than OPTIONS,
 * "/", "/index.html" and /api/auth needs a session token issued by /api/auth.
 */
public final class RemoteApiServer extends NanoHTTPD {

    public static final int DEFAULT_FLAGS;
    public ContentStore backupStore;
    public ContentStore channelStore;
    public ContentStore playlistStore;
    public ContentStore epgStore;
    public ContentStore profileStore;
    public ContentStore recordingStore;
    public ContentStore vpnStore;
    public final Context context;
    public final String logTag;
    public final AppSettings settingsStore;
    public final AppDatabase database;
    /**
     * Compared against the "pin" in /api/auth bodies. It is volatile so request threads see a
     * change without locking.
     */
    public volatile String remotePin;
    /**
     * Maps a session token to the time of its last authenticated request, in epoch milliseconds.
     * It is written on login and refreshed on each request.
     */
    public final ConcurrentHashMap<String, Long> activeSessions;
    public final Handler mainHandler;
    public final ConcurrentHashMap channelCache;
    /**
     * Wrong-PIN counters per client address. They are cleared on a correct PIN and when a lock is
     * set.
     */
    public final ConcurrentHashMap<String, Integer> failedAttempts; // IP -> Fehlversuche
    /**
     * Per client address, the epoch millisecond until which /api/auth refuses it.
     */
    public final ConcurrentHashMap<String, Long> ipBlacklist;    // IP -> sperre bis (Blacklist)
    public final File snapshotDir;

    /**
     * Dispatches by path and method in the order written, and the first match wins. Each branch
     * attaches the shared CORS and no-cache headers to its own response.
     */
    @Override
    public final Response serve(IHTTPSession session1)
    {
        try
        {
            // A missing URI is treated as the root, which serves the dashboard.
            String s = session1.getUri();
            if(s == null)
                s = "/";
            Method method = session1.getMethod();
            String s1 = logTag;
            if(SupportLogger.isActive())
                SupportLogger.log('D', s1, (new StringBuilder()).append("[Remote] ").append(method).append(" ").append(s).toString());

            // CORS: blank origin -> "null"
            // Localhost, private-network and same-host origins -> echoed back
            // All other origins -> "null" (blocks foreign web pages)
            String origin1 = (String)session1.getHeaders().get("origin");
            // Missing Origin and Host headers become empty strings so that the checks below never
            // see null. An empty origin skips the URI parse entirely.
            if(origin1 == null)
                origin1 = "";
            String host1 = (String)session1.getHeaders().get("host");
            if(host1 == null)
                host1 = "";
            String allowOrigin;
            // An empty or rejected origin is answered with the literal "null". That value matches
            // no real page origin, so browsers withhold the response from the calling script.
            if(StringUtils2.isEmpty(origin1) || !isAllowedOrigin(origin1, host1))
                allowOrigin = "null";
            else
                allowOrigin = origin1;
            Pair pair = new Pair("Access-Control-Allow-Origin", allowOrigin);
            Pair pair1 = new Pair("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, OPTIONS");
            Pair pair2 = new Pair("Access-Control-Allow-Headers", "Content-Type, X-Pin, X-Session");
            // The allowed origin depends on the request's Origin header, so caches must key on it.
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
            // These headers are added to every response below, errors included, so a permitted
            // page can read error bodies and no response is cached. A new route must copy the same
            // loop.
            java.util.Map map = CollectionCapacity.toMap(apair);
            // The preflight is answered before the session check because browsers send it without
            // the X-Pin and X-Session headers. It carries only the CORS and cache headers and an
            // empty body.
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
            // The dashboard page and /api/auth are handled ahead of the session check, so they are
            // reachable without a token. Every route after the check needs one.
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
            if(s.equals("/api/auth"))
            {
                // Clients without a reported address share the "unknown" entry, so their failures
                // count together and they are locked together.
                String s2 = (String)session1.getHeaders().get("remote-addr");
                String ip = s2;
                if(ip == null)
                    ip = "unknown";
                // This one timestamp serves both the lock check and, on success, the starting time
                // of the new session.
                long now = System.currentTimeMillis();
                Long blacklistedUntil = (Long)ipBlacklist.get(ip);
                long blockedUntil;
                if(blacklistedUntil != null)
                    blockedUntil = (long)blacklistedUntil;
                else
                    blockedUntil = 0L;
                // A lock time that has already passed stays in the map, and the request then
                // proceeds normally. Entries are removed only by a correct PIN.
                if(now < blockedUntil)
                {
                    long remainingMs = blockedUntil - now;
                    // Integer division rounds down. With 2999 ms left this reports 2 seconds, and
                    // the last partial second reports 0.
                    int remainingSecs = (int)(remainingMs / 1000L);
                    String s3 = logTag;
                    if(SupportLogger.isActive())
                        SupportLogger.log('W', s3, Strings.concatWithInt(remainingSecs, "[Remote] IP ", ip, " gesperrt, noch ", "s"));
                    // retryAfter carries the same rounded-down seconds as the message text.
                    Response response3 = NanoHTTPD.newFixedLengthResponse(Status.FORBIDDEN, "application/json", Strings.concatWithInts("{\"success\":false,\"error\":\"Zu viele Fehlversuche. Gesperrt für ", remainingSecs, " Sekunden.\",\"code\":\"RATE_LIMITED\",\"retryAfter\":", remainingSecs, "}"));
                    for(Iterator iterator2 = map.entrySet().iterator(); iterator2.hasNext();)
                    {
                        java.util.Map.Entry entry2 = (java.util.Map.Entry)iterator2.next();
                        response3.addHeader((String)entry2.getKey(), (String)entry2.getValue());
                    }

                    return response3;
                }
                String s4 = readRequestBody(session1);
                // A body that is not JSON throws here. This branch has no catch, so the exception
                // goes to the outer handler and neither the counter nor the lock changes. A
                // missing "pin" is compared as the empty string.
                JSONObject json = new JSONObject(s4);
                String pin = json.optString("pin", "");
                // remotePin is volatile and is read once here, so the comparison uses a single
                // value even if the PIN changes during the request.
                String activePIN = remotePin;
                Charset charset = Charsets.UTF_8;
                // Both sides are encoded with the same charset, so equal strings give equal byte
                // arrays. Arrays of different length never compare equal.
                byte abyte0[] = activePIN.getBytes(charset);
                byte abyte1[] = pin.getBytes(charset);
                // constant-time comparison
                if(MessageDigest.isEqual(abyte1, abyte0))
                {
                    // A correct PIN clears both the counter and any lock for this address.
                    failedAttempts.remove(ip);
                    ipBlacklist.remove(ip);
                    // The token is a random UUID. Only its first 8 characters ever reach the log.
                    String sessionToken = UUID.randomUUID().toString();
                    activeSessions.put(sessionToken, ((Long) (now)));
                    String s5 = logTag;
                    if(SupportLogger.isActive())
                        SupportLogger.log('D', s5, TextAndLayoutHelper.concatFive("[Remote] Auth erfolgreich von ", ip, ", Session: ", StringUtils2.truncate(8, sessionToken), "..."));
                    Response response4 = Strings.newFixedLengthResponse("{\"success\":true,\"session\":\"", sessionToken, "\"}", Status.OK, "application/json");
                    for(Iterator iterator3 = map.entrySet().iterator(); iterator3.hasNext();)
                    {
                        java.util.Map.Entry entry3 = (java.util.Map.Entry)iterator3.next();
                        response4.addHeader((String)entry3.getKey(), (String)entry3.getValue());
                    }

                    return response4;
                } else
                {
                    AnyAttemptLimit anyattemptlimit = new AnyAttemptLimit(4);
                    // ConcurrentHashMap.merge stores 1 for a new address and otherwise applies the
                    // remapping function atomically, so concurrent wrong PINs from one address are
                    // all counted. If the function yields null, merge removes the entry and
                    // returns null, and the next lines treat that as a first failure.
                    Integer failCount = failedAttempts.merge(ip, Integer.valueOf(1), new BiFunctionAdapter(anyattemptlimit, 1));
                    if(failCount == null)
                        failCount = Integer.valueOf(1);
                    int failCount2 = failCount.intValue();
                    String s6 = logTag;
                    if(SupportLogger.isActive())
                        SupportLogger.log('W', s6, Strings.concatWithInt(failCount2, "[Remote] Falscher PIN von ", ip, " (Versuch ", "/5)"));
                    Response response5;
                    // after 5 failed attempts the IP is locked for 5 minutes
                    if(failCount2 >= 5)
                    {
                        // 0x493e0 ms is 300000 ms, the five minutes named in the log and the
                        // retryAfter of 300 below. The counter is cleared at the same time, so
                        // once the lock runs out the address again gets five tries.
                        ipBlacklist.put(ip, (now + 0x493e0L));
                        failedAttempts.remove(ip);
                        String s7 = logTag;
                        if(SupportLogger.isActive())
                            TextAndLayoutHelper.logConcat("[Remote] IP ", ip, " für 5 Minuten gesperrt!", 'W', s7);
                        response5 = NanoHTTPD.newFixedLengthResponse(Status.FORBIDDEN, "application/json", "{\"success\":false,\"error\":\"Zu viele Fehlversuche. IP für 5 Minuten gesperrt.\",\"code\":\"RATE_LIMITED\",\"retryAfter\":300}");
                    } else
                    {
                        // attemptsRemaining counts down toward the lock. After the third wrong PIN
                        // it is 2.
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
            // NanoHTTPD stores header names in lower case, which is why these keys are lowercase.
            // The token may also come as a "session" query parameter, and the header wins when
            // both are present.
            String s8 = (String)session1.getHeaders().get("x-session");
            if(s8 == null)
            {
                s8 = (String)session1.getParms().get("session");
                // An absent token becomes the empty string because ConcurrentHashMap.get rejects
                // null keys.
                if(s8 == null)
                    s8 = "";
            }
            Long sessionCreated = (Long)activeSessions.get(s8);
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
                // An expired token is removed the first time it is presented after expiry. Tokens
                // that are never presented again stay in the map.
                activeSessions.remove(s8);
                String s9 = logTag;
                if(SupportLogger.isActive())
                    TextAndLayoutHelper.logConcat("[Remote] Session abgelaufen: ", StringUtils2.truncate(8, s8), "...", 'D', s9);
                Response response7 = NanoHTTPD.newFixedLengthResponse(Status.UNAUTHORIZED, "application/json", "{\"error\":\"Session abgelaufen\",\"code\":\"SESSION_EXPIRED\"}");
                for(Iterator iterator6 = map.entrySet().iterator(); iterator6.hasNext();)
                {
                    java.util.Map.Entry entry6 = (java.util.Map.Entry)iterator6.next();
                    response7.addHeader((String)entry6.getKey(), (String)entry6.getValue());
                }

                return response7;
            }
            // Refreshing the timestamp on every authenticated request makes the 30-minute limit an
            // idle timeout, because the expiry check above compares against the last request and
            // not the login time. Moving this line above that check, or dropping it, changes what
            // the limit means.
            activeSessions.put(s8, (long)nowSession);
            if(s.equals("/api/status") && method == Method.GET)
            {
                JSONObject json0 = new JSONObject();
                json0.put("app", "DASH Player");
                json0.put("version", getAppVersion());
                json0.put("device", Build.MODEL);
                json0.put("android", Build.VERSION.RELEASE);
                json0.put("currentTheme", ThemeManager.Companion.getInstance(context).getThemeName());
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
                String s7 = logTag;
                try
                {
                    JSONObject json1 = parseJsonBody(session1);
                    // A body that yields no keys is refused with 400 before importSettings runs,
                    // so it changes nothing and schedules no update.
                    if(json1.length() == 0)
                    {
                        if(SupportLogger.isActive())
                            SupportLogger.log('W', s7, "[Remote] handleUpdateSettings: leeres/ungültiges JSON erhalten — skip");
                        Response emptyResp = NanoHTTPD.newFixedLengthResponse(Status.BAD_REQUEST, "application/json", "{\"error\":\"empty or invalid JSON body\",\"success\":false}");
                        for(Iterator emptyHeaders = map.entrySet().iterator(); emptyHeaders.hasNext();)
                        {
                            java.util.Map.Entry emptyHeader = (java.util.Map.Entry)emptyHeaders.next();
                            emptyResp.addHeader((String)emptyHeader.getKey(), (String)emptyHeader.getValue());
                        }

                        return emptyResp;
                    }
                    settingsStore.importSettings(json1);
                    if(SupportLogger.isActive())
                    {
                        int length = json1.length();
                        Iterator<String> keysIt = json1.keys();
                        MultiIterable multiIterable = new MultiIterable(5, keysIt);
                        LineIterable lineIterable = new LineIterable(multiIterable);
                        String jsonKeysPreview = IterableUtils.joinToString(lineIterable, null, 63);
                        SupportLogger.log('D', s7, "[Remote] " + length + " Einstellungen aktualisiert: " + StringUtils2.truncate(200, jsonKeysPreview));
                    }
                    // This is reached only after importSettings returned without throwing. A
                    // failed import goes to the catch instead.
                    scheduleUpdate();
                    // "updated" reports the number of top-level keys received, not how many
                    // settings importSettings actually changed.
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
                        String s5 = CryptoProviderUtil.concat("[Remote] Settings-Update fehlgeschlagen: ", e.getMessage());
                        String stackTrace = CryptoProviderUtil.concat("\n", Log.getStackTraceString(e));
                        CryptoProviderUtil.logConcat(s5, stackTrace != null ? stackTrace : "", 'E', s7);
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
            if(StringMatcher.matchesPath(false, s, "/api/playlists/") && method == Method.DELETE)
            {
                Response response15;
                try
                {
                    // The id is the last path segment, so /api/playlists/42 deletes playlist 42. A
                    // non-numeric or empty segment makes parseLong throw, and that is answered as
                    // a 500 with the exception message.
                    String s10 = StringUtils2.substringAfterLast(s, "/", s);
                    long l1 = Long.parseLong(s10);
                    DispatcherScheme dispatcher1 = AppDefaults.defaultScheme;
                    // The success response is built only after this call returns. An exception
                    // from it gives a 500 instead.
                    CommonUtils.runBlockingEventLoop(IoDispatcher.instance, new PlaylistDeleteSweep(l1, null, this));
                    response15 = NanoHTTPD.newFixedLengthResponse(Status.OK, "application/json", "{\"success\":true}");
                }
                catch(Exception exception102)
                {
                    Status status10 = Status.INTERNAL_ERROR;
                    response15 = Strings.newFixedLengthResponse("{\"error\":\"", exception102.getMessage(), "\"}", status10, "application/json");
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
                // This endpoint offers only the names in this fixed list of 30.
                Iterable allThemes = ListUtils.asList(new String[] {
                    "classic", "emerald", "amber", "crimson", "midnight",
                    "steel", "ocean", "copper", "slate", "forest",
                    "rose_gold", "nebula", "burgundy", "sunrise", "arctic",
                    "sage", "magma", "sapphire", "sakura", "carbon",
                    "titanium", "lavender", "mocha", "neon_mint", "obsidian",
                    "ruby", "aurora", "sand", "electric", "phantom"
                });
                String activeTheme = ThemeManager.Companion.getInstance(context).getThemeName();
                JSONArray jsonArray = new JSONArray();
                for(Iterator iterator15 = allThemes.iterator(); iterator15.hasNext();)
                {
                    String theme = (String)iterator15.next();
                    JSONObject json2 = new JSONObject();
                    // A theme is flagged active only on exact string equality. A stored name
                    // missing from the list above leaves every entry inactive.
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
                    // getString throws when "theme" is absent, and the request ends in the catch
                    // as a 500.
                    String theme = json3.getString("theme");
                    ThemeManager themeManager2 = ThemeManager.Companion.getInstance(context);
                    // apply() updates the in-memory preferences at once and writes to disk later,
                    // so the listener posted next already reads the new theme.
                    themeManager2.prefs.edit().putString(themeManager2.themeKey, theme).apply();

                    String s16 = logTag;
                    if(SupportLogger.isActive())
                        SupportLogger.log('D', s16, "[Remote] Theme geändert zu: " + theme);
                    // The notifier runs later on the handler's thread. post returns immediately,
                    // so the HTTP thread does not wait for it.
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
                    // The playlist id comes from the body's "id". A missing or non-numeric value
                    // throws and is answered as a 500.
                    long l = (new JSONObject(body)).getLong("id");
                    DispatcherScheme dispatcher2 = AppDefaults.defaultScheme;
                    PlaylistEntity playlist = (PlaylistEntity)CommonUtils.runBlockingEventLoop(IoDispatcher.instance, new DaoByIdLoader(l, null, this));
                    // An unknown id gives 404 and starts no sync.
                    if(playlist == null)
                    {
                        response10 = NanoHTTPD.newFixedLengthResponse(Status.NOT_FOUND, "application/json", "{\"error\":\"Playlist nicht gefunden\"}");
                    } else
                    {
                        (new PlaylistSyncManager(context, database)).syncPlaylist(l, playlist.url, true);
                        String reloadTag = logTag;
                        if(SupportLogger.isActive())
                            SupportLogger.log('D', reloadTag, (new StringBuilder()).append("[Remote] Playlist ").append(l).append(" Reload gestartet").toString());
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
                Response response59 = handleSetProfileSystemEnabled(session1);
                for(Iterator iterator57 = map.entrySet().iterator(); iterator57.hasNext();)
                {
                    java.util.Map.Entry entry57 = (java.util.Map.Entry)iterator57.next();
                    response59.addHeader((String)entry57.getKey(), (String)entry57.getValue());
                }

                return response59;
            }
            // Prefix routes accept any deeper path. Exact routes that share a prefix, such as
            // /api/profiles/active or /api/recordings/rename, avoid a clash only because they use
            // a different method. A new exact route with the same method as a prefix route must be
            // placed above it.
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
                // Unknown paths, and known paths with a method no branch handles, end here as 404.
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
            // Anything not caught inside a route leaves through rethrow. No response is built
            // here, so such failures carry none of the CORS or cache headers.
            throw rethrow(undeclared);
        }
    }

    private static boolean isAllowedOrigin(String origin, String host)
    {
        URI uri;
        try
        {
            uri = new URI(origin);
        }
        catch(URISyntaxException e)
        {
            // A malformed origin is refused, which makes serve answer with "null".
            return false;
        }
        String scheme = uri.getScheme();
        String originHost = uri.getHost();
        if(scheme == null || originHost == null)
            return false;
        if(!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https"))
            return false;
        // Only this literal loopback address is accepted here. Other 127.x addresses fall through
        // to the later checks.
        if(originHost.equalsIgnoreCase("localhost") || originHost.equals("127.0.0.1"))
            return true;
        if(originHost.matches("(192\\.168|10\\.\\d{1,3}|172\\.(1[6-9]|2[0-9]|3[01]))\\.\\d{1,3}\\.\\d{1,3}"))
            return true;
        return !host.isEmpty() && host.equalsIgnoreCase(uri.getRawAuthority());
    }

}
