/*
 * Robolectric tests that start the app's RemoteApiServer on a free port, log in with its PIN and
 * call each API group over real HTTP, then check the answers and the state kept in the database,
 * the preferences and files. setUp installs AndroidKeyStoreStandIn, resets WorkManager, reopens
 * the database and fetches the session id that body and bodyOffMain send with every call, so it
 * must run before any helper. http returns status, body and content type in one array. body checks
 * the status, and bodyOffMain does the same on a worker thread while it keeps the main looper
 * running. playlistWithChannels seeds one playlist with two channels in two groups.
 */
package com.drasatix.player;

import static com.drasatix.player.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.drasatix.player.database.AppDatabase;

import java.io.*;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AndroidKeyStoreStandIn;
import unnamed.*;

/** The browser remote as a user drives it: the dashboard page, then one call of each API group. */
@RunWith(RobolectricTestRunner.class)
public class RemoteApiJobsTest {

    private Application app;
    private AppDatabase db;
    private int port;
    private RemoteApiServer server;
    /**
     * Session id from /api/auth, sent as X-Session by every call made through body.
     */
    private String session;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreStandIn.install();
        app = RuntimeEnvironment.getApplication();
        TestSupport.resetWorkManager(app);
        // The database is closed before getInstance is called, so this test's db is obtained only
        // after that close.
        TestSupport.closeDb();
        db = AppDatabase.getInstance(app);
        // The port is chosen before the server is built, because the server is given it in its
        // constructor.
        port = TestSupport.freePort();
        server = new RemoteApiServer(app, port);
        server.start();
        // Logging in with the server's own remotePin has to answer 200 and carry a "session"
        // field, or setUp fails.
        session = new JSONObject(body("POST", "/api/auth", new JSONObject().put("pin", server.remotePin), 200)).getString("session");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object[] http(String method, String path, String sessionId, String body) throws Exception {
        // The array holds status at 0, body at 1 and content type at 2, as the dashboard test
        // reads them.
        return TestSupport.http(port, method, path, sessionId, body);
    }

    /** A call with the session; asserts the status and returns the body. */
    private String body(String method, String path, Object json, int status) throws Exception {
        // A null json means the request is sent with no body.
        Object[] r = http(method, path, session, json == null ? null : json.toString());
        // The body is part of the failure message, so a wrong status also shows the server's
        // answer.
        assertEquals(method + " " + path + ": " + r[1], status, r[0]);
        return (String) r[1];
    }

    /** As body, on a worker thread while the main looper keeps running (a restore finishes on Main). */
    private String bodyOffMain(String method, String path, Object json, int status) throws Exception {
        // A one-element array carries either the answer or the thrown error out of the lambda.
        Object[] answer = new Object[1];
        Thread worker = new Thread(() -> {
            try {
                answer[0] = http(method, path, session, json == null ? null : json.toString());
            } catch (Throwable t) {
                answer[0] = t;
            }
        });
        worker.start();
        long end = System.currentTimeMillis() + 30_000;
        // The main looper is idled every 20 ms for up to 30 s, because the restore finishes on
        // Main and the request would not return while that looper stands still.
        while (worker.isAlive() && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A worker still alive after 30 s fails the test here, not with a missing array below.
        assertFalse("answered", worker.isAlive());
        // An error from the worker is rethrown here as an AssertionError wrapping the original
        // cause.
        if (answer[0] instanceof Throwable) throw new AssertionError((Throwable) answer[0]);
        Object[] r = (Object[]) answer[0];
        assertEquals(method + " " + path + ": " + r[1], status, r[0]);
        return (String) r[1];
    }

    private long playlistWithChannels() throws Exception {
        // The reorder test names this URL again, so the two strings have to stay equal.
        PlaylistEntity p = new PlaylistEntity(0, "My List", "http://127.0.0.1:9/list.m3u", 0, null, null, null, 12, false, 0, false, false,
                0f, 0L, false, false, null, null, true, false, null, null, false, false);
        long pid = TestSupport.<Long>await(c -> db.playlistDao().insert(p, c));
        // Alpha goes to "News" at index 0 and Beta to "Sport" at index 1, so a lookup of group
        // "News" yields Alpha alone.
        await(c -> db.channelDao().insertChannels(Arrays.asList(channel(pid, "Alpha", "News", 0), channel(pid, "Beta", "Sport", 1)), c));
        return pid;
    }

    private static Channel channel(long pid, String name, String group, int index) {
        // The seventh field comes from the name, for example "Alpha" gives "alpha.de".
        return new Channel(0, pid, name, group, "http://127.0.0.1:9/" + name + ".m3u8", null, name.toLowerCase() + ".de", name, null, null,
                null, null, null, null, null, null, null, false, null, null, false, null, null, null, null, null, null, false, null, 0L, 0L, 0L,
                null, null, null, null, null, null, null, null, index, null, 0L);
    }

    /** The dashboard page is served without a session and talks only to this server's API. */
    @Test
    public void dashboardPageIsServedAndUsesTheApi() throws Exception {
        // No session is sent, so the page must be served without logging in.
        Object[] r = http("GET", "/", null, null);
        assertEquals(200, r[0]);
        assertTrue(String.valueOf(r[2]).startsWith("text/html"));
        String html = (String) r[1];
        // The page has to mention every endpoint it calls and the X-Session header it sends.
        for (String part : new String[]{"/api/auth", "/api/status", "/api/playlists", "/api/groups/", "/api/channels/", "X-Session"}) {
            assertTrue(part, html.contains(part));
        }
        // No src attribute may load code over http from anywhere else.
        assertFalse("no outside code", html.contains("src=\"http") || html.contains("src='http"));
        // "/index.html" has to serve the same page as "/".
        assertEquals(html, http("GET", "/index.html", null, null)[1]);
        assertEquals("DASH Player", new JSONObject(body("GET", "/api/status", null, 200)).getString("app"));
    }

    /** Settings, theme and a key binding set through the API are stored. */
    @Test
    public void settingsThemeAndKeyBindingAreStored() throws Exception {
        body("POST", "/api/settings", new JSONObject().put("remote_server_port", 9999).put("playlist_refresh_on_start", true), 200);
        assertEquals(9999, new JSONObject(body("GET", "/api/settings", null, 200)).getInt("remote_server_port"));
        assertTrue(new AppSettings(app).prefs.getBoolean("playlist_refresh_on_start", false));
        // An empty settings object is refused with 400.
        body("POST", "/api/settings", new JSONObject(), 400);

        body("POST", "/api/theme", new JSONObject().put("theme", "ocean"), 200);
        assertEquals("ocean", new ThemeManager(app).getThemeName());
        JSONArray themes = new JSONArray(body("GET", "/api/themes", null, 200));
        // The theme list is expected to hold exactly 30 entries.
        assertEquals(30, themes.length());

        body("POST", "/api/key-bindings", new JSONObject().put("key", "key_menu").put("action", "show_epg"), 200);
        // An action that does not exist is refused, even for a key that accepted a real action one
        // line earlier.
        body("POST", "/api/key-bindings", new JSONObject().put("key", "key_menu").put("action", "format_disk"), 400);
    }

    /** Playlist edit, group rename and delete (with its channels). */
    @Test
    public void playlistAndGroupEditsAndDelete() throws Exception {
        long pid = playlistWithChannels();
        body("PUT", "/api/playlist", new JSONObject().put("id", pid).put("name", "Renamed"), 200);
        assertEquals("Renamed", TestSupport.<PlaylistEntity>await(c -> db.playlistDao().getById(pid, c)).name);

        body("POST", "/api/group/rename", new JSONObject().put("playlistId", pid).put("groupName", "News").put("customName", "Nachrichten"), 200);
        JSONArray groups = new JSONArray(body("GET", "/api/groups/" + pid, null, 200));
        assertEquals(2, groups.length());
        // The group order is not assumed; whichever entry is named "News" is checked.
        JSONObject news = groups.getJSONObject(0).getString("name").equals("News") ? groups.getJSONObject(0) : groups.getJSONObject(1);
        assertEquals("Nachrichten", news.getString("displayName"));

        body("DELETE", "/api/playlists/" + pid, null, 200);
        assertEquals(0, new JSONArray(body("GET", "/api/playlists", null, 200)).length());
        // Deleting the playlist also deletes its channels, so no rows are left for its id.
        assertTrue(TestSupport.<java.util.List<?>>await(c -> db.channelDao().getChannelsForPlaylist(pid, c)).isEmpty());
    }

    /** A reorder by URL is kept as the order of playlist ids that the app's own lists read, and the list follows it. */
    @Test
    public void reorderedPlaylistsKeepTheirOrder() throws Exception {
        long first = playlistWithChannels();
        PlaylistEntity p = new PlaylistEntity(0, "Second", "http://127.0.0.1:9/second.m3u", 0, null, null, null, 12, false, 0, false, false,
                0f, 0L, false, false, null, null, true, false, null, null, false, false);
        long second = TestSupport.<Long>await(c -> db.playlistDao().insert(p, c));
        // The order is given as playlist URLs, with the second playlist first and then the seeded
        // list's URL.
        body("POST", "/api/playlists/reorder", new JSONObject().put("order", new JSONArray().put(p.url).put("http://127.0.0.1:9/list.m3u")), 200);
        // The stored order is playlist ids as strings, second before first.
        assertEquals(Arrays.asList(String.valueOf(second), String.valueOf(first)), new AppSettings(app).getPlaylistSortOrder());
        // The playlist list answer follows that stored order.
        assertEquals(second, new JSONArray(body("GET", "/api/playlists", null, 200)).getJSONObject(0).getLong("id"));
    }

    /** A playlist added through the API is loaded at once, as the settings form's save loads it. */
    @Test
    public void addedPlaylistIsLoaded() throws Exception {
        stubs.ProviderServer provider = new stubs.ProviderServer(TestSupport.resourceDir("/sources/playlist.m3u")).start();
        try {
            long id = new JSONObject(body("POST", "/api/playlists", new JSONObject().put("name", "Remote TV").put("url", provider.m3uUrl()), 200)).getLong("id");
            // The fixture playlist holds three channels, all loaded while the POST is handled.
            assertEquals(3, TestSupport.<java.util.List<?>>await(c -> db.channelDao().getChannelsForPlaylist(id, c)).size());
        } finally {
            provider.stop();
        }
    }

    /** The remote's names reset gives a renamed group its own name back. */
    @Test
    public void namesResetRestoresGroupNames() throws Exception {
        long pid = playlistWithChannels();
        body("POST", "/api/group/rename", new JSONObject().put("playlistId", pid).put("groupName", "News").put("customName", "Nachrichten"), 200);
        body("POST", "/api/names/reset", new JSONObject().put("playlistId", pid), 200);
        JSONArray groups = new JSONArray(body("GET", "/api/groups/" + pid, null, 200));
        // After the reset the "News" group's display name is its own name again.
        assertEquals("News", (groups.getJSONObject(0).getString("name").equals("News") ? groups.getJSONObject(0) : groups.getJSONObject(1)).getString("displayName"));
    }

    /** A custom logo set through the API becomes the channel's shown logo. */
    @Test
    public void customLogoIsShownLogo() throws Exception {
        long pid = playlistWithChannels();
        long id = TestSupport.<java.util.List<Channel>>await(c -> db.channelDao().getChannelsByGroup(pid, "News", c)).get(0).id;
        body("POST", "/api/channel/customlogo", new JSONObject().put("channelId", id).put("customLogoUrl", "http://127.0.0.1:9/own.png"), 200);
        Channel row = TestSupport.<Channel>await(c -> db.channelDao().getChannelById(id, c));
        assertEquals("http://127.0.0.1:9/own.png", row.customLogoUrl);
        // The custom URL is returned both as customLogoUrl and as the logo the channel shows.
        assertEquals("http://127.0.0.1:9/own.png", row.logoUrl);
    }

    /** The M3U editor's channel reset takes back the channel's name, hiding, favourite mark and logo. */
    @Test
    public void editorChannelResetClearsEdits() throws Exception {
        long pid = playlistWithChannels();
        long id = TestSupport.<java.util.List<Channel>>await(c -> db.channelDao().getChannelsByGroup(pid, "News", c)).get(0).id;
        body("POST", "/api/channel/rename", new JSONObject().put("channelId", id).put("customName", "Eins"), 200);
        body("POST", "/api/channel/customlogo", new JSONObject().put("channelId", id).put("customLogoUrl", "http://127.0.0.1:9/own.png"), 200);
        // Hiding and favouriting are set through the DAO directly, so the reset has four kinds of
        // edit to undo.
        await(c -> db.channelDao().updateHidden(id, true, c));
        await(c -> db.channelDao().setFavorite(id, true, c));
        body("POST", "/api/m3u-editor/reset-channel", new JSONObject().put("channelId", id), 200);
        Channel row = TestSupport.<Channel>await(c -> db.channelDao().getChannelById(id, c));
        assertEquals(null, row.customName);
        assertEquals(null, row.customLogoUrl);
        assertFalse(row.isHidden);
        assertFalse(row.isFavorite);
    }

    /** A standalone XMLTV source is added and listed; the M3U editor lists a group's channels. */
    @Test
    public void epgSourceAddedAndEditorListsChannels() throws Exception {
        long id = new JSONObject(body("POST", "/api/epg", new JSONObject().put("name", "Guide").put("epgUrl", "http://127.0.0.1:9/epg.xml"), 200)).getLong("id");
        JSONArray sources = new JSONArray(body("GET", "/api/epg-sources", null, 200));
        assertEquals(1, sources.length());
        assertEquals(id, sources.getJSONObject(0).getLong("playlistId"));
        assertEquals("http://127.0.0.1:9/epg.xml", sources.getJSONObject(0).getString("epgUrl"));
        // A blank epgUrl is refused with 400.
        body("POST", "/api/epg", new JSONObject().put("epgUrl", " "), 400);

        long pid = playlistWithChannels();
        JSONObject page = new JSONObject(body("GET", "/api/m3u-editor/channels?id=" + pid + "&group=News", null, 200));
        // Only Alpha belongs to "News", so the page lists one channel.
        assertEquals(1, page.getJSONArray("channels").length());
        assertEquals("Alpha", page.getJSONArray("channels").getJSONObject(0).getString("name"));
    }

    /** The backup list answers; the encrypted backup export stays refused while the native key library is absent. */
    @Test
    public void backupListAndExportNeedsNativeKeys() throws Exception {
        assertTrue(new JSONObject(body("GET", "/api/backup/list", null, 200)).getBoolean("success"));
        // The export answers 500 with the message that libappauth.so was not loaded.
        assertTrue(body("GET", "/api/backup", null, 500).contains("libappauth.so not loaded"));
    }

    /** A local backup's request body is read, so the next request on the connection is answered; the list shows the WebDAV share's backup. */
    @Test
    public void localBackupOnReusedConnectionThenListWithWebDavBackup() throws Exception {
        java.nio.file.Path share = java.nio.file.Files.createTempDirectory("webdav");
        java.nio.file.Files.write(share.resolve("Remote.vbk"), "{}".getBytes("UTF-8"));
        stubs.WebDavServer dav = new stubs.WebDavServer(share, "user", "pass").start();
        // Both requests go out in one write on one socket, so the list request is answered only if
        // the server reads exactly the two body bytes of the first.
        try (java.net.Socket socket = new java.net.Socket("127.0.0.1", port)) {
            // WebDAV credentials are saved before sending, so the list can take in the share's
            // backup.
            new AppSettings(app).saveWebdavCredentials(dav.url(), "user", "pass", "");
            socket.setSoTimeout(20000);
            String headers = "Host: 127.0.0.1\r\nX-Session: " + session + "\r\n";
            socket.getOutputStream().write(("POST /api/backup/local HTTP/1.1\r\n" + headers + "Content-Type: application/json\r\nContent-Length: 2\r\n\r\n{}"
                    + "GET /api/backup/list HTTP/1.1\r\n" + headers + "Connection: close\r\n\r\n").getBytes("UTF-8"));
            String answers = new String(socket.getInputStream().readAllBytes(), "UTF-8");
            assertTrue(answers, answers.contains("\"source\":\"webdav\"") && answers.contains("Remote.vbk"));
        } finally {
            dav.stop();
        }
    }

    /** A local backup from the list is restored by its path; a file outside the listed backup folders is not read. */
    @Test
    public void localRestoreReadsOnlyTheListedBackupFolders() throws Exception {
        // A backup in the files dir's "backups" folder is one the list is expected to return
        // first.
        File listed = new File(app.getFilesDir(), "backups/Kitchen.vbk");
        listed.getParentFile().mkdirs();
        java.nio.file.Files.write(listed.toPath(), "{\"playlists\":[{\"name\":\"Kitchen\",\"url\":\"http://127.0.0.1:1/k.m3u\",\"type\":0}]}".getBytes("UTF-8"));
        JSONObject item = new JSONObject(body("GET", "/api/backup/list", null, 200)).getJSONArray("backups").getJSONObject(0);
        // The listed item is sent back unchanged as the restore request.
        bodyOffMain("POST", "/api/backup/restore-remote", item, 200);
        assertEquals("Kitchen", new JSONArray(body("GET", "/api/playlists", null, 200)).getJSONObject(0).getString("name"));

        File other = new File(app.getCacheDir(), "Garden.vbk");
        java.nio.file.Files.write(other.toPath(), "{\"playlists\":[{\"name\":\"Garden\",\"url\":\"http://127.0.0.1:1/g.m3u\",\"type\":0}]}".getBytes("UTF-8"));
        // The same item, now pointing at a file in the cache dir outside the listed folders, has
        // to be refused with 500.
        bodyOffMain("POST", "/api/backup/restore-remote", item.put("name", other.getName()).put("path", other.getAbsolutePath()), 500);
        // Only the Kitchen playlist exists, so the Garden file was not imported.
        assertEquals(1, new JSONArray(body("GET", "/api/playlists", null, 200)).length());
    }

    static final String WG = "[Interface]\nPrivateKey = yAup8SN+mJEFao15oed8vzBId+xv2aVTQvLJtJ7mBbs=\nAddress = 10.0.0.2/32\n\n[Peer]\n"
            + "PublicKey = xTIBA5rboUvnH4htodjb6e697QjLERt1NAB4mZqp8Dg=\nAllowedIPs = 0.0.0.0/0\nEndpoint = 127.0.0.1:51820\n";

    /** A WireGuard profile is imported, listed, renamed and deleted; an invalid config is refused. */
    @Test
    public void vpnProfileLifecycle() throws Exception {
        String id = new JSONObject(body("POST", "/api/vpn-profiles", new JSONObject().put("name", "Home").put("wgQuickConfig", WG), 200)).getString("id");
        JSONArray list = new JSONArray(body("GET", "/api/vpn-profiles", null, 200));
        // The listed name is the given name with the peer endpoint added in parentheses.
        assertEquals("Home (127.0.0.1:51820)", list.getJSONObject(0).getString("name"));
        body("PUT", "/api/vpn-profile", new JSONObject().put("id", id).put("name", "Office"), 200);
        assertEquals("Office", new JSONArray(body("GET", "/api/vpn-profiles", null, 200)).getJSONObject(0).getString("name"));
        // A config with no keys, no peer and an address of "x" is refused with 400.
        body("POST", "/api/vpn-profiles", new JSONObject().put("name", "Bad").put("wgQuickConfig", "[Interface]\nAddress = x\n"), 400);
        body("DELETE", "/api/vpn-profiles/" + id, null, 200);
        assertEquals(0, new JSONArray(body("GET", "/api/vpn-profiles", null, 200)).length());
    }

    /** A user profile is created; the standard profile cannot be deleted; the kids PIN must have 4 digits. */
    @Test
    public void userProfilesAndKidsPin() throws Exception {
        body("POST", "/api/profiles", new JSONObject().put("name", "Kid"), 200);
        JSONArray profiles = new JSONObject(body("GET", "/api/profiles", null, 200)).getJSONArray("profiles");
        // The standard profile comes first, so the new "Kid" profile is at index 1 of the two.
        assertEquals(2, profiles.length());
        assertEquals("Kid", profiles.getJSONObject(1).getString("name"));
        body("PUT", "/api/profiles/" + profiles.getJSONObject(1).getLong("id"), new JSONObject().put("name", "Kinder"), 200);
        assertEquals("Kinder", new JSONObject(body("GET", "/api/profiles", null, 200)).getJSONArray("profiles").getJSONObject(1).getString("name"));
        // Profile id 1, the standard profile, cannot be deleted.
        body("DELETE", "/api/profiles/1", null, 400);
        // A two-digit PIN is refused; the stored PIN is checked only after the four-digit one.
        body("POST", "/api/kids/pin", new JSONObject().put("pin", "12"), 400);
        body("POST", "/api/kids/pin", new JSONObject().put("pin", "4711"), 200);
        assertEquals("4711", new AppSettings(app).prefs.getString("kids_mode_pin", null));
    }

    /** Recordings are listed, renamed and deleted (file and row); series rules are listed. */
    @Test
    public void recordingsListRenameDeleteAndSeriesRules() throws Exception {
        File file = new File(app.getFilesDir(), "Krimi_Tatort.ts");
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The path is the file's absolute path with a "LOCAL:" prefix, which lets the delete below
        // remove the file itself.
        Recording rec = new Recording("Tatort", "Krimi HD", 7L, null, null, "LOCAL:" + file.getAbsolutePath(), "LOCAL", 1L, 2L, 1L, 3L, 1L,
                0L, 0L, null, null, null, null, null, null, null, null, null, null, 1L);
        long id = TestSupport.<Long>await(c -> db.recordingDao().insert(rec, c));
        JSONArray list = new JSONArray(body("GET", "/api/recordings", null, 200));
        assertEquals("Tatort", list.getJSONObject(0).getString("displayName"));

        // Spaces around the custom name are trimmed, so " Sonntagskrimi " is shown as
        // "Sonntagskrimi".
        body("POST", "/api/recordings/rename", new JSONObject().put("id", id).put("customName", " Sonntagskrimi "), 200);
        assertEquals("Sonntagskrimi", new JSONArray(body("GET", "/api/recordings", null, 200)).getJSONObject(0).getString("displayName"));

        body("DELETE", "/api/recordings/" + id, null, 200);
        assertFalse(file.exists());
        assertEquals(0, new JSONArray(body("GET", "/api/recordings", null, 200)).length());
        // An id that is not a number is refused with 400.
        body("DELETE", "/api/recordings/x1", null, 400);

        // A series rule with the search pattern "tatort" is inserted straight through its DAO.
        long ruleId = TestSupport.<Long>await(c -> db.seriesRuleDao().insert(new SeriesRule(0L, "Krimi", "tatort", 0L, null, 0, 127, -1, -1, 0, 0, 0, true, 0L, 0L, 0, 1L), c));
        JSONArray rules = new JSONObject(body("GET", "/api/series-rules", null, 200)).getJSONArray("items");
        assertEquals(1, rules.length());
        assertEquals("tatort", rules.getJSONObject(0).getString("searchPattern"));
        body("PUT", "/api/series-rules/" + ruleId, new JSONObject().put("searchPattern", "Polizeiruf"), 200);
        // The pattern is stored in lower case, so "Polizeiruf" is listed as "polizeiruf".
        assertEquals("polizeiruf", new JSONObject(body("GET", "/api/series-rules", null, 200)).getJSONArray("items").getJSONObject(0).getString("searchPattern"));
    }

    /** The support log is reported off and cannot be fetched until it is switched on in the app. */
    @Test
    public void supportLogOnlyWhenSwitchedOn() throws Exception {
        // The support log is off by default, so its status reports false.
        assertFalse(new JSONObject(body("GET", "/api/support-log/status", null, 200)).getBoolean("enabled"));
        // Fetching the log while it is off answers 403 with the code SUPPORT_LOG_DISABLED.
        assertEquals("SUPPORT_LOG_DISABLED", new JSONObject(body("GET", "/api/support-log", null, 403)).getString("code"));
    }
}
