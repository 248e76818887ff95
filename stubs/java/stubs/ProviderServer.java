package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

/**
 * ProviderServer: stand-in for the IPTV provider (M3U host, Xtream-Codes panel, Stalker/MAG portal,
 * TVHeadend server, XMLTV host). Runs on 127.0.0.1, port 0 = a free port. Every answer is derived from
 * a catalogue folder, re-read on every request. No canned data.
 *
 * Catalogue folder (only the live playlist is required):
 *   playlist.m3u|.m3u8  live channels (else the first other *.m3u / *.m3u8 in the folder). #EXTINF with
 *                       tvg-id, tvg-name, tvg-logo, group-title, catchup, catchup-days, catchup-source ...
 *   movies.m3u          VOD (group-title = category; optional attributes plot, year, genre, rating, director, cast)
 *   series.m3u          series episodes; the name "Show S01E02" gives series "Show", season 1, episode 2
 *                       (no SxxEyy: the whole name is the series, season 1, episodes counted in order)
 *   epg.xml|epg.xml.gz  XMLTV (else the first *.xml / *.xml.gz); programmes matched by tvg-id
 *   anything else       media files and logos, served as files (Range supported). An entry URL that is
 *                       relative means such a file; an absolute URL is used as is (stream endpoints redirect).
 * Ids: live, movie, series and episode ids are the 1-based positions in their file.
 *
 * Calls served (and the app code that makes them; src/main/java/unnamed/...):
 *  M3U/XMLTV  GET /<playlist file> (relative URLs and logos made absolute), GET /<file>[.gz] (gzip made on
 *             the fly), gzip body when the client sends Accept-Encoding: gzip. (Fetcher/parser itself is missing
 *             in the code: PlaylistRepository, EpgSyncWork.)
 *  Xtream     GET|POST /player_api.php  username,password[,action] in query or form body:
 *               no action / wrong credentials (401) ........ ConnectionTestTask (GET, query)
 *               get_vod_categories, get_series_categories ... XtreamServerSearch (POST form, CategoryHealthTracker)
 *               get_vod_streams, get_series [category_id] ... FetchCategoryStreams, XtreamServerSearch
 *               get_series_info series_id ................... SeriesDataLoader
 *               get_vod_info vod_id ......................... LoadVodInfo (loadVodInfo)
 *               get_short_epg stream_id,limit ............... StreamEpgFetcher/XtreamEpgFetch (StreamManager form)
 *               get_live_categories, get_live_streams ....... not in the present code (missing PlaylistRepository)
 *             GET|HEAD /live|movie|series/<user>/<pass>/<id>.<ext> -> 302 to the source
 *               (HEAD .m3u8: StreamManager.detectStreamFormat; movie/series URLs: FetchCategoryStreams, SeriesDataLoader)
 *             GET /timeshift/<user>/<pass>/<min>/<start>/<id>.ts -> 302 to the live source (AppUtils3 "xtream" catchup)
 *             GET /get.php?username&password[&output=ts|m3u8] (PlaylistImportClickListener parses such URLs),
 *             GET /xmltv.php?username&password
 *  Stalker    GET|POST <any path ending portal.php or load.php> with type, action (query or form), Cookie mac=...,
 *             Authorization: Bearer <token from handshake> on everything but the handshake (else 401):
 *               stb/handshake (PortalResolver, StalkerHandshakeCoroutine, StalkerPortal.getToken/refreshToken),
 *               stb/get_profile (StalkerPortal.fetchProfile; its caller is missing),
 *               itv/get_genres (GenreFetchJob), itv/get_all_channels (StalkerChannelLoader),
 *               vod|series/get_categories + get_genres (VodCategoriesFetcher, FetchSeriesCategories, StalkerSearchCoroutine),
 *               vod|series/get_ordered_list category|search|movie_id,p (FetchCategoryPageCoroutine,
 *               StalkerSearchCoroutine, StalkerSeriesLoader/FetchOrderedSeriesCoroutine),
 *               itv|vod/create_link cmd,series (PlayUrlResolver), epg/get_simple_data_table ch_id,date,p (SimpleDataTableFetcher)
 *             GET /play/live.php, /play/movie.php ?play_token (from create_link) -> 302 to the source
 *             GET /c/ (ConnectionTestTask stalker mode) -> small HTML page
 *  TVHeadend  Basic auth (same user/password as Xtream; none when the user is empty):
 *             GET /api/serverinfo (ConnectionTestTask), /api/channeltag/grid (FetchChannelTagsAction),
 *             /api/channel/grid (TvhChannelFetchContinuation) -> {"entries":[...]} from the live playlist,
 *             GET /stream/channel/<uuid> (Basic or ?username&password) -> 302, GET /imagecache/<n> -> the logo.
 *
 * Start: java -cp <classes:gson> stubs.ProviderServer <catalogueDir> [user] [pass] [mac] [port]
 */
public final class ProviderServer {
    private static final int PAGE = 14; // Stalker page size; the app assumes 14
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    // Tokens need no SecureRandom, whose set-up (BouncyCastle's DRBG) deadlocked with the app's keystore opened on another thread.
    private static final Random RANDOM = new Random();

    private final Path dir;
    private final String user;
    private final String pass;
    private final String mac; // null = any MAC
    private final int wantedPort;
    private final long startedAt = System.currentTimeMillis() / 1000;
    private final Map<String, String> stalkerTokens = new ConcurrentHashMap<>(); // token -> mac
    private final Map<String, String> playTokens = new ConcurrentHashMap<>();    // play_token -> source URL
    private HttpServer server;
    private ExecutorService pool;
    /** Every request as "path?query", in arrival order (tests read it, e.g. the Stalker keep-alive). */
    public final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    public ProviderServer(Path dir) { this(dir, "user", "pass", null, 0); }

    public ProviderServer(Path dir, String user, String pass, String mac) { this(dir, user, pass, mac, 0); }

    public ProviderServer(Path dir, String user, String pass, String mac, int port) {
        this.dir = dir.toAbsolutePath().normalize();
        this.user = user == null ? "" : user;
        this.pass = pass == null ? "" : pass;
        this.mac = mac;
        this.wantedPort = port;
    }

    public ProviderServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.createContext("/", ex -> {
            try {
                route(ex);
            } catch (Exception e) {
                try { send(ex, 500, "text/plain", ("error: " + e).getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { }
            } finally {
                ex.close();
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    /** The live M3U as a file URL. */
    public String m3uUrl() throws IOException {
        Path p = livePlaylist();
        if (p == null) throw new IOException("no live *.m3u in " + dir);
        return url() + "/" + enc(p.getFileName().toString());
    }

    public String xtreamM3uUrl() { return url() + "/get.php?username=" + enc(user) + "&password=" + enc(pass) + "&type=m3u_plus&output=ts"; }

    public String xmltvUrl() { return url() + "/xmltv.php?username=" + enc(user) + "&password=" + enc(pass); }

    public String stalkerPortalUrl() { return url() + "/c/"; }

    // ------------------------------------------------------------------------------------ catalogue

    static final class Entry {
        int id;
        String name = "";
        String url = "";
        final Map<String, String> attrs = new LinkedHashMap<>();
        String attr(String k) { return attrs.getOrDefault(k, ""); }
        String group() { String g = attr("group-title"); return g.isEmpty() ? "Uncategorized" : g; }
        String ext(String dflt) {
            String p = url.replaceAll("[?#].*$", "");
            p = p.substring(p.lastIndexOf('/') + 1);
            int dot = p.lastIndexOf('.');
            return dot > 0 && dot < p.length() - 1 ? p.substring(dot + 1).toLowerCase(Locale.ROOT) : dflt;
        }
    }

    static final class Series {
        int id;
        String name;
        String group;
        Entry first;
        final List<Episode> episodes = new ArrayList<>();
    }

    static final class Episode {
        Entry e;
        Series series;
        int season;
        int number;
    }

    static final class Programme {
        String channel;
        String title = "";
        String desc = "";
        long start;
        long stop;
    }

    final class Catalogue {
        final List<Entry> live = parseM3u(livePlaylist());
        final List<Entry> movies = parseM3u(existing("movies.m3u", "movies.m3u8"));
        final List<Entry> episodes = parseM3u(existing("series.m3u", "series.m3u8"));
        final List<Series> series = new ArrayList<>();
        final Map<Integer, Episode> episodeById = new LinkedHashMap<>();
        private List<Programme> epg;

        Catalogue() throws IOException {
            Pattern sxe = Pattern.compile("^(.*?)[\\s._-]*S(\\d{1,3})\\s*E(\\d{1,4})\\b.*$", Pattern.CASE_INSENSITIVE);
            Map<String, Series> byName = new LinkedHashMap<>();
            for (Entry e : episodes) {
                Matcher m = sxe.matcher(e.name);
                String name = m.matches() ? m.group(1).trim() : e.name.trim();
                Series s = byName.get(name);
                if (s == null) {
                    s = new Series();
                    s.id = byName.size() + 1;
                    s.name = name;
                    s.group = e.group();
                    s.first = e;
                    byName.put(name, s);
                    series.add(s);
                }
                Episode ep = new Episode();
                ep.e = e;
                ep.series = s;
                ep.season = m.matches() ? Integer.parseInt(m.group(2)) : 1;
                ep.number = m.matches() ? Integer.parseInt(m.group(3)) : s.episodes.size() + 1;
                s.episodes.add(ep);
                episodeById.put(e.id, ep);
            }
        }

        List<Programme> epg() throws IOException {
            if (epg == null) epg = parseXmltv(epgFile());
            return epg;
        }

        List<Programme> programmes(String tvgId) throws IOException {
            List<Programme> out = new ArrayList<>();
            if (tvgId == null || tvgId.isEmpty()) return out;
            for (Programme p : epg()) if (tvgId.equalsIgnoreCase(p.channel)) out.add(p);
            out.sort((a, b) -> Long.compare(a.start, b.start));
            return out;
        }
    }

    private Path existing(String... names) {
        for (String n : names) {
            Path p = dir.resolve(n);
            if (Files.isRegularFile(p)) return p;
        }
        return null;
    }

    private Path livePlaylist() throws IOException {
        Path p = existing("playlist.m3u", "playlist.m3u8");
        if (p != null) return p;
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(f -> Files.isRegularFile(f) && f.getFileName().toString().toLowerCase(Locale.ROOT).matches(".*\\.m3u8?$"))
                    .filter(f -> !f.getFileName().toString().toLowerCase(Locale.ROOT).matches("(movies|series)\\.m3u8?"))
                    .sorted().findFirst().orElse(null);
        }
    }

    private Path epgFile() throws IOException {
        Path p = existing("epg.xml", "epg.xml.gz");
        if (p != null) return p;
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(f -> Files.isRegularFile(f) && f.getFileName().toString().toLowerCase(Locale.ROOT).matches(".*\\.xml(\\.gz)?$"))
                    .sorted().findFirst().orElse(null);
        }
    }

    static List<Entry> parseM3u(Path file) throws IOException {
        List<Entry> out = new ArrayList<>();
        if (file == null) return out;
        Entry pending = null;
        Pattern attr = Pattern.compile("([A-Za-z0-9_-]+)=\"([^\"]*)\"");
        for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String line = raw.replace("\uFEFF", "").trim();
            if (line.startsWith("#EXTINF")) {
                pending = new Entry();
                String body = line.substring(line.indexOf(':') + 1);
                boolean quoted = false;
                int comma = -1;
                for (int i = 0; i < body.length(); i++) {
                    char c = body.charAt(i);
                    if (c == '"') quoted = !quoted;
                    else if (c == ',' && !quoted) { comma = i; break; }
                }
                String head = comma >= 0 ? body.substring(0, comma) : body;
                pending.name = comma >= 0 ? body.substring(comma + 1).trim() : "";
                Matcher m = attr.matcher(head);
                while (m.find()) pending.attrs.put(m.group(1), m.group(2));
                if (pending.name.isEmpty()) pending.name = pending.attr("tvg-name");
            } else if (!line.isEmpty() && !line.startsWith("#") && pending != null) {
                pending.url = line;
                pending.id = out.size() + 1;
                out.add(pending);
                pending = null;
            }
        }
        return out;
    }

    static byte[] readMaybeGzip(Path f) throws IOException {
        byte[] b = Files.readAllBytes(f);
        if (b.length > 2 && (b[0] & 0xff) == 0x1f && (b[1] & 0xff) == 0x8b) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(b))) { return in.readAllBytes(); }
        }
        return b;
    }

    static List<Programme> parseXmltv(Path f) throws IOException {
        List<Programme> out = new ArrayList<>();
        if (f == null) return out;
        try {
            XMLInputFactory xf = XMLInputFactory.newFactory();
            xf.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            XMLStreamReader r = xf.createXMLStreamReader(new ByteArrayInputStream(readMaybeGzip(f)));
            Programme cur = null;
            String field = null;
            StringBuilder text = new StringBuilder();
            while (r.hasNext()) {
                int ev = r.next();
                if (ev == XMLStreamConstants.START_ELEMENT) {
                    String n = r.getLocalName();
                    if (n.equals("programme")) {
                        cur = new Programme();
                        cur.channel = r.getAttributeValue(null, "channel");
                        cur.start = xmltvTime(r.getAttributeValue(null, "start"));
                        String stop = r.getAttributeValue(null, "stop");
                        cur.stop = stop == null ? cur.start + 3600 : xmltvTime(stop);
                    } else if (cur != null && (n.equals("title") || n.equals("desc"))) {
                        field = n;
                        text.setLength(0);
                    }
                } else if ((ev == XMLStreamConstants.CHARACTERS || ev == XMLStreamConstants.CDATA) && field != null) {
                    text.append(r.getText());
                } else if (ev == XMLStreamConstants.END_ELEMENT) {
                    String n = r.getLocalName();
                    if (cur != null && n.equals(field)) {
                        if (n.equals("title") && cur.title.isEmpty()) cur.title = text.toString().trim();
                        if (n.equals("desc") && cur.desc.isEmpty()) cur.desc = text.toString().trim();
                        field = null;
                    } else if (n.equals("programme") && cur != null) {
                        out.add(cur);
                        cur = null;
                    }
                }
            }
        } catch (javax.xml.stream.XMLStreamException e) {
            throw new IOException("bad XMLTV " + f + ": " + e.getMessage(), e);
        }
        return out;
    }

    /** "20240101120000 +0100" (offset optional, then UTC) to epoch seconds. */
    static long xmltvTime(String s) {
        String t = s.trim();
        LocalDateTime ldt = LocalDateTime.parse(t.substring(0, 14), DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        String off = t.substring(14).trim();
        return ldt.toEpochSecond(off.isEmpty() ? ZoneOffset.UTC : ZoneOffset.of(off));
    }

    // ------------------------------------------------------------------------------------ routing

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(path + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery()));
        Map<String, String> q = params(ex);
        String lower = path.toLowerCase(Locale.ROOT);
        if (path.equals("/player_api.php")) { xtreamApi(ex, q, new Catalogue()); return; }
        if (path.equals("/get.php")) { getPhp(ex, q, new Catalogue()); return; }
        if (path.equals("/xmltv.php")) {
            if (!xtreamAuth(q.get("username"), q.get("password"))) { send(ex, 401, "text/plain", bytes("invalid credentials")); return; }
            Path f = epgFile();
            if (f == null) { send(ex, 404, "text/plain", bytes("no XMLTV in catalogue")); return; }
            send(ex, 200, "application/xml; charset=utf-8", readMaybeGzip(f));
            return;
        }
        Matcher m = Pattern.compile("^/(live|movie|series)/([^/]+)/([^/]+)/([^/.]+)(\\.[^/]*)?$").matcher(path);
        if (m.matches()) { xtreamStream(ex, new Catalogue(), m.group(1), m.group(2), m.group(3), m.group(4)); return; }
        m = Pattern.compile("^/timeshift/([^/]+)/([^/]+)/\\d+/[^/]+/([^/.]+)(\\.[^/]*)?$").matcher(path);
        if (m.matches()) { xtreamStream(ex, new Catalogue(), "live", m.group(1), m.group(2), m.group(3)); return; }
        if (lower.endsWith("portal.php") || lower.endsWith("load.php")) { stalker(ex, q, new Catalogue()); return; }
        if (path.equals("/play/live.php") || path.equals("/play/movie.php")) {
            String target = playTokens.get(q.getOrDefault("play_token", ""));
            if (target == null) send(ex, 403, "text/plain", bytes("invalid play_token"));
            else redirect(ex, target);
            return;
        }
        if (path.equals("/c") || path.equals("/c/") || path.equals("/stalker_portal/c/")) {
            send(ex, 200, "text/html; charset=utf-8", bytes("<html><body>Stalker portal stand-in: " + new Catalogue().live.size() + " channels</body></html>"));
            return;
        }
        if (path.startsWith("/api/") || path.startsWith("/stream/channel/") || path.startsWith("/imagecache/")) { tvh(ex, path, q, new Catalogue()); return; }
        staticFile(ex, path);
    }

    // ------------------------------------------------------------------------------------ Xtream

    private boolean xtreamAuth(String u, String p) { return user.equals(u) && pass.equals(p); }

    private void xtreamApi(HttpExchange ex, Map<String, String> q, Catalogue c) throws IOException {
        if (!xtreamAuth(q.get("username"), q.get("password"))) {
            JsonObject o = new JsonObject();
            JsonObject ui = new JsonObject();
            ui.addProperty("auth", 0);
            o.add("user_info", ui);
            json(ex, 401, o);
            return;
        }
        String action = q.getOrDefault("action", "");
        String cat = q.get("category_id");
        switch (action) {
            case "": json(ex, 200, accountInfo()); return;
            case "get_live_categories": json(ex, 200, categories(groups(c.live))); return;
            case "get_vod_categories": json(ex, 200, categories(groups(c.movies))); return;
            case "get_series_categories": json(ex, 200, categories(seriesGroups(c))); return;
            case "get_live_streams": {
                JsonArray a = new JsonArray();
                List<String> g = groups(c.live);
                for (Entry e : c.live) {
                    String cid = String.valueOf(g.indexOf(e.group()) + 1);
                    if (cat != null && !cat.isEmpty() && !cat.equals(cid)) continue;
                    JsonObject o = obj(
                            "num", e.id, "name", e.name, "stream_type", "live", "stream_id", e.id,
                            "stream_icon", logo(e), "epg_channel_id", e.attr("tvg-id"),
                            "added", String.valueOf(startedAt), "category_id", cid, "custom_sid", "",
                            "tv_archive", e.attr("catchup").isEmpty() && e.attr("catchup-days").isEmpty() ? 0 : 1,
                            "direct_source", "",
                            "tv_archive_duration", e.attr("catchup-days").isEmpty() ? "0" : e.attr("catchup-days"));
                    a.add(o);
                }
                json(ex, 200, a);
                return;
            }
            case "get_vod_streams": {
                JsonArray a = new JsonArray();
                List<String> g = groups(c.movies);
                for (Entry e : c.movies) {
                    String cid = String.valueOf(g.indexOf(e.group()) + 1);
                    if (cat != null && !cat.isEmpty() && !cat.equals(cid)) continue;
                    JsonObject o = obj(
                            "num", e.id, "name", e.name, "stream_type", "movie", "stream_id", e.id,
                            "stream_icon", logo(e), "rating", e.attr("rating"), "added", String.valueOf(startedAt),
                            "category_id", cid, "container_extension", e.ext("mp4"), "custom_sid", "",
                            "direct_source", "");
                    a.add(o);
                }
                json(ex, 200, a);
                return;
            }
            case "get_series": {
                JsonArray a = new JsonArray();
                List<String> g = seriesGroups(c);
                for (Series s : c.series) {
                    String cid = String.valueOf(g.indexOf(s.group) + 1);
                    if (cat != null && !cat.isEmpty() && !cat.equals(cid)) continue;
                    JsonObject o = seriesInfo(s);
                    o.addProperty("num", s.id);
                    o.addProperty("series_id", s.id);
                    o.addProperty("category_id", cid);
                    o.addProperty("last_modified", String.valueOf(startedAt));
                    a.add(o);
                }
                json(ex, 200, a);
                return;
            }
            case "get_series_info": {
                Series s = find(c.series, q.get("series_id"));
                if (s == null) { json(ex, 200, new JsonArray()); return; } // what Xtream panels send for unknown ids
                JsonObject o = new JsonObject();
                JsonObject info = seriesInfo(s);
                info.addProperty("category_id", String.valueOf(seriesGroups(c).indexOf(s.group) + 1));
                o.add("info", info);
                JsonObject eps = new JsonObject();
                JsonArray seasons = new JsonArray();
                for (Episode ep : s.episodes) {
                    String key = String.valueOf(ep.season);
                    if (!eps.has(key)) {
                        eps.add(key, new JsonArray());
                        JsonObject season = obj("season_number", ep.season, "name", "Season " + ep.season);
                        seasons.add(season);
                    }
                    JsonObject e = obj(
                            "id", String.valueOf(ep.e.id), "episode_num", ep.number, "title", ep.e.name,
                            "container_extension", ep.e.ext("mp4"), "season", ep.season);
                    JsonObject ei = obj("plot", ep.e.attr("plot"), "movie_image", logo(ep.e));
                    e.add("info", ei);
                    eps.get(key).getAsJsonArray().add(e);
                }
                o.add("seasons", seasons);
                o.add("episodes", eps);
                json(ex, 200, o);
                return;
            }
            case "get_vod_info": {
                Entry e = find(c.movies, q.get("vod_id"));
                if (e == null) { json(ex, 200, new JsonArray()); return; }
                JsonObject o = new JsonObject();
                JsonObject info = obj(
                        "name", e.name, "movie_image", logo(e), "plot", e.attr("plot"), "genre", e.attr("genre"),
                        "releasedate", e.attr("year"), "rating", e.attr("rating"), "director", e.attr("director"),
                        "cast", e.attr("cast"));
                o.add("info", info);
                JsonObject md = obj(
                        "stream_id", e.id, "name", e.name, "container_extension", e.ext("mp4"),
                        "category_id", String.valueOf(groups(c.movies).indexOf(e.group()) + 1));
                o.add("movie_data", md);
                json(ex, 200, o);
                return;
            }
            case "get_short_epg": {
                Entry e = find(c.live, q.get("stream_id"));
                int limit = parseInt(q.get("limit"), 4);
                long now = System.currentTimeMillis() / 1000;
                JsonArray a = new JsonArray();
                DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
                if (e != null) {
                    int i = 0;
                    for (Programme p : c.programmes(e.attr("tvg-id"))) {
                        if (p.stop <= now || a.size() >= limit) continue;
                        JsonObject o = obj(
                                "id", String.valueOf(++i), "epg_id", String.valueOf(e.id), "title", b64(p.title),
                                "lang", "", "start", f.format(Instant.ofEpochSecond(p.start)),
                                "end", f.format(Instant.ofEpochSecond(p.stop)), "description", b64(p.desc),
                                "channel_id", e.attr("tvg-id"), "start_timestamp", String.valueOf(p.start),
                                "stop_timestamp", String.valueOf(p.stop));
                        a.add(o);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("epg_listings", a);
                json(ex, 200, o);
                return;
            }
            default:
                json(ex, 400, error("unsupported action " + action));
        }
    }

    private JsonObject accountInfo() {
        JsonObject o = new JsonObject();
        JsonObject ui = obj(
                "username", user, "password", pass, "message", "", "auth", 1, "status", "Active",
                "exp_date", JsonNull.INSTANCE, "is_trial", "0", "active_cons", "0",
                "created_at", String.valueOf(startedAt), "max_connections", "1");
        JsonArray fmts = new JsonArray();
        fmts.add("m3u8");
        fmts.add("ts");
        ui.add("allowed_output_formats", fmts);
        o.add("user_info", ui);
        JsonObject si = new JsonObject();
        long now = System.currentTimeMillis() / 1000;
        si.addProperty("url", "127.0.0.1");
        si.addProperty("port", String.valueOf(server.getAddress().getPort()));
        si.addProperty("https_port", "");
        si.addProperty("server_protocol", "http");
        si.addProperty("rtmp_port", "");
        si.addProperty("timezone", "UTC");
        si.addProperty("timestamp_now", now);
        si.addProperty("time_now", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC).format(Instant.ofEpochSecond(now)));
        o.add("server_info", si);
        return o;
    }

    private JsonObject seriesInfo(Series s) {
        JsonObject o = new JsonObject();
        Entry e = s.first;
        o.addProperty("name", s.name);
        o.addProperty("cover", logo(e));
        o.addProperty("plot", e.attr("plot"));
        o.addProperty("cast", e.attr("cast"));
        o.addProperty("director", e.attr("director"));
        o.addProperty("genre", e.attr("genre"));
        o.addProperty("releaseDate", e.attr("year"));
        o.addProperty("rating", e.attr("rating"));
        return o;
    }

    private static JsonArray categories(List<String> groups) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < groups.size(); i++) {
            JsonObject o = obj("category_id", String.valueOf(i + 1), "category_name", groups.get(i), "parent_id", 0);
            a.add(o);
        }
        return a;
    }

    private static List<String> groups(List<Entry> list) {
        List<String> g = new ArrayList<>();
        for (Entry e : list) if (!g.contains(e.group())) g.add(e.group());
        return g;
    }

    private static List<String> seriesGroups(Catalogue c) {
        List<String> g = new ArrayList<>();
        for (Series s : c.series) if (!g.contains(s.group)) g.add(s.group);
        return g;
    }

    private static <T> T find(List<T> list, String id) {
        int i = parseInt(id, -1);
        return i >= 1 && i <= list.size() ? list.get(i - 1) : null;
    }

    private void xtreamStream(HttpExchange ex, Catalogue c, String kind, String u, String p, String id) throws IOException {
        if (!xtreamAuth(dec(u), dec(p))) { send(ex, 401, "text/plain", bytes("invalid credentials")); return; }
        Entry e = kind.equals("live") ? find(c.live, id) : kind.equals("movie") ? find(c.movies, id) : find(c.episodes, id);
        if (e == null) { send(ex, 404, "text/plain", bytes("no " + kind + " stream " + id)); return; }
        redirect(ex, abs(e.url));
    }

    private void getPhp(HttpExchange ex, Map<String, String> q, Catalogue c) throws IOException {
        String u = q.get("username"), p = q.get("password");
        if (!xtreamAuth(u, p)) { send(ex, 401, "text/plain", bytes("invalid credentials")); return; }
        String out = q.getOrDefault("output", "ts");
        String liveExt = out.equals("m3u8") || out.equals("hls") ? "m3u8" : "ts";
        String cred = enc(u) + "/" + enc(p) + "/";
        StringBuilder sb = new StringBuilder("#EXTM3U url-tvg=\"" + xmltvUrl() + "\"\n");
        for (Entry e : c.live) extinf(sb, e, url() + "/live/" + cred + e.id + "." + liveExt);
        for (Entry e : c.movies) extinf(sb, e, url() + "/movie/" + cred + e.id + "." + e.ext("mp4"));
        for (Entry e : c.episodes) extinf(sb, e, url() + "/series/" + cred + e.id + "." + e.ext("mp4"));
        send(ex, 200, "audio/x-mpegurl; charset=utf-8", bytes(sb.toString()));
    }

    private void extinf(StringBuilder sb, Entry e, String streamUrl) {
        sb.append("#EXTINF:-1");
        for (Map.Entry<String, String> a : e.attrs.entrySet()) {
            String v = a.getKey().equals("tvg-logo") ? logo(e) : a.getValue();
            sb.append(' ').append(a.getKey()).append("=\"").append(v).append('"');
        }
        sb.append(',').append(e.name).append('\n').append(streamUrl).append('\n');
    }

    // ------------------------------------------------------------------------------------ Stalker

    private void stalker(HttpExchange ex, Map<String, String> q, Catalogue c) throws IOException {
        String type = q.getOrDefault("type", ""), action = q.getOrDefault("action", "");
        String clientMac = cookie(ex, "mac");
        if (clientMac == null) clientMac = q.getOrDefault("mac", "");
        if (type.equals("stb") && action.equals("handshake")) {
            JsonObject js = new JsonObject();
            boolean known = !clientMac.isEmpty() && (mac == null || mac.equalsIgnoreCase(clientMac));
            String token = known ? randomHex(16) : "";
            if (known) stalkerTokens.put(token, clientMac);
            js.addProperty("token", token);
            js.addProperty("random", randomHex(20));
            json(ex, 200, wrap(js));
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        String tokenMac = stalkerTokens.get(token);
        if (tokenMac == null || !tokenMac.equalsIgnoreCase(clientMac)) {
            send(ex, 401, "text/plain", bytes("Authorization failed."));
            return;
        }
        String key = type + "/" + action;
        switch (key) {
            case "stb/get_profile": {
                JsonObject js = obj("id", "1", "name", clientMac, "mac", clientMac, "status", 0, "blocked", "0");
                json(ex, 200, wrap(js));
                return;
            }
            case "itv/get_genres":
                json(ex, 200, wrap(stalkerGenres(groups(c.live))));
                return;
            case "vod/get_categories": case "vod/get_genres":
                json(ex, 200, wrap(stalkerGenres(groups(c.movies))));
                return;
            case "series/get_categories": case "series/get_genres":
                json(ex, 200, wrap(stalkerGenres(seriesGroups(c))));
                return;
            case "itv/get_all_channels": {
                JsonArray data = new JsonArray();
                List<String> g = groups(c.live);
                for (Entry e : c.live) {
                    JsonObject o = obj(
                            "id", String.valueOf(e.id), "name", e.name,
                            "number", e.attr("tvg-chno").isEmpty() ? String.valueOf(e.id) : e.attr("tvg-chno"),
                            "cmd", "ffmpeg http://localhost/ch/" + e.id + "_", "logo", logo(e),
                            "tv_genre_id", String.valueOf(g.indexOf(e.group()) + 1), "xmltv_id", e.attr("tvg-id"),
                            "tv_archive", e.attr("catchup").isEmpty() && e.attr("catchup-days").isEmpty() ? "0" : "1",
                            "tv_archive_duration", e.attr("catchup-days").isEmpty() ? "0" : e.attr("catchup-days"),
                            "use_http_tmp_link", "1");
                    data.add(o);
                }
                json(ex, 200, wrap(page(data, 1, Integer.MAX_VALUE)));
                return;
            }
            case "vod/get_ordered_list": {
                List<String> g = groups(c.movies);
                String cat = q.getOrDefault("category", "*"), search = q.getOrDefault("search", "").toLowerCase(Locale.ROOT);
                JsonArray data = new JsonArray();
                for (Entry e : c.movies) {
                    String cid = String.valueOf(g.indexOf(e.group()) + 1);
                    if (!cat.isEmpty() && !cat.equals("*") && !cat.equals(cid)) continue;
                    if (!search.isEmpty() && !e.name.toLowerCase(Locale.ROOT).contains(search)) continue;
                    JsonObject o = stalkerMeta(e, e.name);
                    o.addProperty("id", String.valueOf(e.id));
                    o.addProperty("category_id", cid);
                    o.addProperty("cmd", b64("{\"type\":\"movie\",\"stream_id\":\"" + e.id + "\"}"));
                    data.add(o);
                }
                json(ex, 200, wrap(page(data, parseInt(q.get("p"), 1), PAGE)));
                return;
            }
            case "series/get_ordered_list": {
                JsonArray data = new JsonArray();
                String movieId = q.getOrDefault("movie_id", "");
                if (!movieId.isEmpty()) {
                    Series s = find(c.series, movieId.substring(movieId.lastIndexOf(':') + 1));
                    Map<Integer, JsonArray> seasons = new LinkedHashMap<>();
                    if (s != null) for (Episode ep : s.episodes) seasons.computeIfAbsent(ep.season, k -> new JsonArray()).add(String.valueOf(ep.number));
                    for (Map.Entry<Integer, JsonArray> se : seasons.entrySet()) {
                        JsonObject o = obj(
                                "id", s.id + ":" + se.getKey(), "name", "Season " + se.getKey(),
                                "season", String.valueOf(se.getKey()),
                                "cmd", b64("{\"type\":\"series\",\"series_id\":\"" + s.id + "\",\"season_num\":\"" + se.getKey() + "\"}"),
                                "series", se.getValue());
                        data.add(o);
                    }
                } else {
                    List<String> g = seriesGroups(c);
                    String cat = q.getOrDefault("category", "*"), search = q.getOrDefault("search", "").toLowerCase(Locale.ROOT);
                    for (Series s : c.series) {
                        String cid = String.valueOf(g.indexOf(s.group) + 1);
                        if (!cat.isEmpty() && !cat.equals("*") && !cat.equals(cid)) continue;
                        if (!search.isEmpty() && !s.name.toLowerCase(Locale.ROOT).contains(search)) continue;
                        JsonObject o = stalkerMeta(s.first, s.name);
                        o.addProperty("id", String.valueOf(s.id));
                        o.addProperty("category_id", cid);
                        o.addProperty("cmd", "");
                        data.add(o);
                    }
                }
                json(ex, 200, wrap(page(data, parseInt(q.get("p"), 1), PAGE)));
                return;
            }
            case "itv/create_link": case "vod/create_link": {
                String cmd = q.getOrDefault("cmd", "");
                String target = null, playPath = null, streamId = null, kind = "movie";
                if (type.equals("itv")) {
                    Matcher m = Pattern.compile("/ch/(\\d+)").matcher(cmd);
                    Entry e = m.find() ? find(c.live, m.group(1)) : null;
                    if (e != null) { target = abs(e.url); streamId = String.valueOf(e.id); playPath = "/play/live.php"; }
                } else {
                    JsonObject o = decodeCmd(cmd);
                    String t = o == null ? "" : str(o, "type");
                    if (t.equals("movie")) {
                        String id = str(o, "stream_id").isEmpty() ? str(o, "video_id") : str(o, "stream_id");
                        Entry e = find(c.movies, id);
                        if (e != null) { target = abs(e.url); streamId = String.valueOf(e.id); }
                    } else if (t.equals("series")) {
                        String vid = str(o, "video_id");
                        String season = str(o, "season_num").isEmpty() ? vid.substring(vid.indexOf(':') + 1) : str(o, "season_num");
                        Series s = find(c.series, str(o, "series_id"));
                        int number = parseInt(q.get("series"), 1);
                        if (s != null) for (Episode ep : s.episodes) {
                            if (String.valueOf(ep.season).equals(season) && ep.number == number) {
                                target = abs(ep.e.url); streamId = String.valueOf(ep.e.id); kind = "series";
                            }
                        }
                    }
                    playPath = "/play/movie.php";
                }
                if (target == null) { json(ex, 200, wrap(new JsonObject())); return; } // no cmd: the app refreshes the token once, then gives up
                String playToken = randomHex(16);
                playTokens.put(playToken, target);
                String link = url() + playPath + "?mac=" + enc(clientMac) + "&stream=" + streamId
                        + (type.equals("itv") ? "&extension=ts" : "") + "&play_token=" + playToken + (type.equals("itv") ? "" : "&type=" + kind);
                JsonObject js = obj("id", streamId, "cmd", "ffmpeg " + link);
                json(ex, 200, wrap(js));
                return;
            }
            case "epg/get_simple_data_table": {
                Entry e = find(c.live, q.get("ch_id"));
                String date = q.getOrDefault("date", "");
                JsonArray data = new JsonArray();
                if (e != null) {
                    ZoneId zone = ZoneId.systemDefault();
                    DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(zone);
                    DateTimeFormatter full = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(zone);
                    DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm").withZone(zone);
                    int i = 0;
                    for (Programme p : c.programmes(e.attr("tvg-id"))) {
                        // A programme is in the table of each day it airs on: one running over midnight is in both days'.
                        if (day.format(Instant.ofEpochSecond(p.start)).compareTo(date) > 0 || day.format(Instant.ofEpochSecond(p.stop - 1)).compareTo(date) < 0) continue;
                        JsonObject o = obj(
                                "id", e.id + "" + (++i), "ch_id", String.valueOf(e.id), "name", p.title,
                                "descr", p.desc, "time", full.format(Instant.ofEpochSecond(p.start)),
                                "time_to", full.format(Instant.ofEpochSecond(p.stop)), "duration", p.stop - p.start,
                                "start_timestamp", p.start, "stop_timestamp", p.stop,
                                "t_time", hm.format(Instant.ofEpochSecond(p.start)),
                                "t_time_to", hm.format(Instant.ofEpochSecond(p.stop)),
                                "mark_archive", e.attr("catchup").isEmpty() ? 0 : 1);
                        data.add(o);
                    }
                }
                json(ex, 200, wrap(page(data, parseInt(q.get("p"), 1), PAGE)));
                return;
            }
            default:
                json(ex, 400, error("unsupported type/action " + key));
        }
    }

    /** A JSON object from key/value pairs (null, JsonElement, Number, Boolean or any value as its string). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    private static JsonObject wrap(JsonElement js) {
        JsonObject o = new JsonObject();
        o.add("js", js);
        return o;
    }

    private static JsonArray stalkerGenres(List<String> groups) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < groups.size(); i++) {
            JsonObject o = obj(
                    "id", String.valueOf(i + 1), "title", groups.get(i),
                    "alias", groups.get(i).toLowerCase(Locale.ROOT), "censored", 0);
            a.add(o);
        }
        return a;
    }

    private JsonObject stalkerMeta(Entry e, String name) {
        JsonObject o = obj(
                "name", name, "screenshot_uri", logo(e), "description", e.attr("plot"), "year", e.attr("year"),
                "genres_str", e.attr("genre"), "rating_imdb", e.attr("rating"), "director", e.attr("director"),
                "actors", e.attr("cast"));
        return o;
    }

    private static JsonObject page(JsonArray all, int p, int size) {
        JsonObject o = obj(
                "total_items", all.size(), "max_page_items", size == Integer.MAX_VALUE ? all.size() : size,
                "selected_item", 0, "cur_page", p);
        JsonArray data = new JsonArray();
        long from = (long) Math.max(p - 1, 0) * size;
        for (long i = from; i < all.size() && i < from + size; i++) data.add(all.get((int) i));
        o.add("data", data);
        return o;
    }

    private static JsonObject decodeCmd(String cmd) {
        for (Base64.Decoder d : new Base64.Decoder[]{Base64.getDecoder(), Base64.getUrlDecoder()}) {
            try {
                return GSON.fromJson(new String(d.decode(cmd.trim()), StandardCharsets.UTF_8), JsonObject.class);
            } catch (RuntimeException ignored) { }
        }
        return null;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    // ------------------------------------------------------------------------------------ TVHeadend

    private void tvh(HttpExchange ex, String path, Map<String, String> q, Catalogue c) throws IOException {
        if (path.startsWith("/imagecache/")) {
            Entry e = find(c.live, path.substring("/imagecache/".length()));
            if (e == null || e.attr("tvg-logo").isEmpty()) { send(ex, 404, "text/plain", bytes("no logo")); return; }
            redirect(ex, logo(e));
            return;
        }
        boolean ok = user.isEmpty() || basicOk(ex) || (path.startsWith("/stream/channel/") && xtreamAuth(q.get("username"), q.get("password")));
        if (!ok) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"tvheadend\"");
            send(ex, 401, "text/plain", bytes("Unauthorized"));
            return;
        }
        List<String> g = groups(c.live);
        switch (path) {
            case "/api/serverinfo": {
                JsonObject o = obj(
                        "sw_version", "ProviderServer stand-in", "api_version", 19, "name", "Tvheadend",
                        "capabilities", new JsonArray());
                json(ex, 200, o);
                return;
            }
            case "/api/channeltag/grid": {
                JsonArray a = new JsonArray();
                for (String tag : g) {
                    JsonObject o = obj("uuid", uuid("tag:" + tag), "name", tag, "enabled", true);
                    a.add(o);
                }
                json(ex, 200, grid(a));
                return;
            }
            case "/api/channel/grid": {
                JsonArray a = new JsonArray();
                for (Entry e : c.live) {
                    JsonObject o = obj(
                            "uuid", uuid("ch:" + e.id + ":" + e.name), "enabled", true, "name", e.name,
                            "number", parseInt(e.attr("tvg-chno"), e.id));
                    o.addProperty("icon_public_url", e.attr("tvg-logo").isEmpty() ? "" : "imagecache/" + e.id); // as TVHeadend sends it
                    JsonArray tags = new JsonArray();
                    tags.add(uuid("tag:" + e.group()));
                    o.add("tags", tags);
                    a.add(o);
                }
                json(ex, 200, grid(a));
                return;
            }
            default:
                if (path.startsWith("/stream/channel/")) {
                    String id = path.substring("/stream/channel/".length());
                    for (Entry e : c.live) {
                        if (uuid("ch:" + e.id + ":" + e.name).equals(id)) { redirect(ex, abs(e.url)); return; }
                    }
                }
                send(ex, 404, "text/plain", bytes("not found"));
        }
    }

    private static JsonObject grid(JsonArray entries) {
        JsonObject o = obj("entries", entries, "total", entries.size());
        return o;
    }

    private static String uuid(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private boolean basicOk(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.startsWith("Basic ")) return false;
        try {
            String up = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
            return up.equals(user + ":" + pass);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------------------------ files

    private void staticFile(HttpExchange ex, String path) throws IOException {
        Path f = dir.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!f.startsWith(dir)) { send(ex, 403, "text/plain", bytes("forbidden")); return; }
        if (!Files.isRegularFile(f) && path.endsWith(".gz")) {
            Path plain = Paths.get(f.toString().substring(0, f.toString().length() - 3));
            if (Files.isRegularFile(plain)) { send(ex, 200, "application/gzip", gzip(Files.readAllBytes(plain))); return; }
        }
        if (!Files.isRegularFile(f)) { send(ex, 404, "text/plain", bytes("not found: " + path)); return; }
        String name = f.getFileName().toString().toLowerCase(Locale.ROOT);
        boolean playlist = f.getParent().equals(dir) && name.matches(".*\\.m3u8?$") && new String(readHead(f), StandardCharsets.UTF_8).contains("#EXTINF");
        if (playlist) { send(ex, 200, "audio/x-mpegurl; charset=utf-8", bytes(absolutePlaylist(f))); return; }
        sendFile(ex, f, contentType(name));
    }

    private static byte[] readHead(Path f) throws IOException {
        try (InputStream in = Files.newInputStream(f)) { return in.readNBytes(65536); }
    }

    /** The catalogue playlist with relative stream URLs, tvg-logo and url-tvg made absolute. */
    private String absolutePlaylist(Path f) throws IOException {
        StringBuilder sb = new StringBuilder();
        Pattern attr = Pattern.compile("((?:tvg-logo|url-tvg|x-tvg-url)=\")([^\"]*)(\")");
        for (String line : Files.readAllLines(f, StandardCharsets.UTF_8)) {
            String t = line.trim();
            if (t.startsWith("#")) {
                Matcher m = attr.matcher(line);
                StringBuffer out = new StringBuffer();
                while (m.find()) m.appendReplacement(out, Matcher.quoteReplacement(m.group(1) + (m.group(2).isEmpty() ? "" : abs(m.group(2))) + m.group(3)));
                m.appendTail(out);
                sb.append(out).append('\n');
            } else {
                sb.append(t.isEmpty() ? "" : abs(t)).append('\n');
            }
        }
        return sb.toString();
    }

    private String logo(Entry e) { String l = e.attr("tvg-logo"); return l.isEmpty() ? "" : abs(l); }

    /** Absolute URL of a catalogue reference: kept if it has a scheme, else a file under this server. */
    private String abs(String ref) {
        if (ref.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) return ref;
        try {
            return url() + new URI(null, null, "/" + ref.replaceFirst("^(\\./|/)+", ""), null).toASCIIString();
        } catch (Exception e) {
            return url() + "/" + ref;
        }
    }

    static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "ts": return "video/mp2t";
            case "m3u8": return "application/vnd.apple.mpegurl";
            case "m3u": return "audio/x-mpegurl";
            case "mp4": case "m4v": return "video/mp4";
            case "mkv": return "video/x-matroska";
            case "avi": return "video/x-msvideo";
            case "webm": return "video/webm";
            case "mp3": return "audio/mpeg";
            case "aac": return "audio/aac";
            case "mpd": return "application/dash+xml";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "svg": return "image/svg+xml";
            case "xml": return "application/xml";
            case "gz": return "application/gzip";
            case "json": return "application/json";
            case "txt": return "text/plain; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    /** Serves a file with Range support (players seek with byte ranges). */
    static void sendFile(HttpExchange ex, Path f, String type) throws IOException {
        long len = Files.size(f), start = 0, end = len - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", type);
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) { start = Math.max(0, len - Long.parseLong(m.group(2))); }
            else { start = Long.parseLong(m.group(1)); if (!m.group(2).isEmpty()) end = Math.min(end, Long.parseLong(m.group(2))); }
            if (start >= len || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + len);
        }
        long n = end - start + 1;
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(n));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, n == 0 ? -1 : n);
        try (RandomAccessFile raf = new RandomAccessFile(f.toFile(), "r"); OutputStream out = ex.getResponseBody()) {
            raf.seek(start);
            byte[] buf = new byte[65536];
            while (n > 0) {
                int r = raf.read(buf, 0, (int) Math.min(buf.length, n));
                if (r < 0) break;
                out.write(buf, 0, r);
                n -= r;
            }
        } catch (IOException clientGone) {
            // the player closed the connection mid-file
        }
    }

    // ------------------------------------------------------------------------------------ HTTP helpers

    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(ex.getRequestMethod()) && ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            else if (!kv.isEmpty()) into.put(dec(kv), "");
        }
    }

    static String cookie(HttpExchange ex, String name) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : h.split(";")) {
                int i = part.indexOf('=');
                if (i > 0 && part.substring(0, i).trim().equals(name)) return dec(part.substring(i + 1).trim());
            }
        }
        return null;
    }

    private void redirect(HttpExchange ex, String target) throws IOException {
        ex.getResponseHeaders().set("Location", target);
        ex.sendResponseHeaders(302, -1);
    }

    private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", bytes(GSON.toJson(body)));
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", msg);
        return o;
    }

    /** Sends a body, gzip-encoded when the client accepts gzip (media and images are never re-encoded). */
    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        String ae = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (ae != null && ae.contains("gzip") && body.length > 0 && !type.startsWith("application/gzip")) {
            body = gzip(body);
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    static byte[] gzip(byte[] b) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bo)) { gz.write(b); }
        return bo.toByteArray();
    }

    private static byte[] bytes(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    private static String b64(String s) { return Base64.getEncoder().encodeToString(bytes(s)); }

    private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private static int parseInt(String s, int dflt) {
        try { return Integer.parseInt(s == null ? "" : s.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    private static String randomHex(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString().toUpperCase(Locale.ROOT);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: ProviderServer <catalogueDir> [user] [pass] [mac] [port]");
            System.exit(2);
        }
        ProviderServer s = new ProviderServer(Paths.get(args[0]), args.length > 1 ? args[1] : "user", args.length > 2 ? args[2] : "pass",
                args.length > 3 && !args[3].isEmpty() && !args[3].equals("-") ? args[3] : null, args.length > 4 ? Integer.parseInt(args[4]) : 0).start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("ProviderServer on " + s.url());
        System.out.println("  M3U:      " + s.m3uUrl());
        System.out.println("  Xtream:   " + s.url() + "  (get.php: " + s.xtreamM3uUrl() + ")");
        System.out.println("  XMLTV:    " + s.xmltvUrl());
        System.out.println("  Stalker:  " + s.stalkerPortalUrl());
        System.out.println("  TVH:      " + s.url() + "/api/serverinfo");
        Thread.currentThread().join();
    }
}
