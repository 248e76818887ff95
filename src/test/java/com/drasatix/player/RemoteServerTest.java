/*
 * Drives the remote-control server end to end under Robolectric and talks to it over HTTP on
 * 127.0.0.1. Each test either starts the server the way the settings screen's Remote dialog does,
 * by flipping its switch and waiting on ServerState, or builds a RemoteApiServer directly on the
 * same port. setUp clears the shared database and ServerState singletons and writes a free port
 * into the remote_server_port preference before any server exists, so the server listens where the
 * helpers send requests. Requests carry a session from /api/auth, got with the server's PIN, and
 * the tests check the returned JSON and M3U and the rows the API writes.
 */
package com.drasatix.player;

import static com.drasatix.player.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.Switch;

import com.drasatix.player.database.AppDatabase;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.AndroidKeyStoreStandIn;
import unnamed.ActionClickListener2;
import unnamed.AppSettings;
import unnamed.Channel;
import unnamed.PlaylistEntity;
import unnamed.RemoteApiServer;
import unnamed.ServerState;
import unnamed.SettingsScreen;

/**
 * The remote-control server (settings, "Remote" dialog, server switch) and the browser remote's
 * JSON API on 127.0.0.1: PIN login, playlists, channels, M3U export, channel rename.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteServerTest {

    /**
     * The application for the current test, handed to each singleton lookup so ServerState and the
     * database belong to it.
     */
    private Application app;
    private AppDatabase db;
    /**
     * Free port chosen per test and stored as remote_server_port; http() and raw() always connect
     * here, so a directly built server is given this same port.
     */
    private int port;
    /**
     * Set only by tests that skip the settings dialog, so tearDown stops it only when it is
     * non-null.
     */
    private RemoteApiServer direct;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreStandIn.install();
        app = RuntimeEnvironment.getApplication();
        // Clears what a previous test left before the database is opened, so getInstance builds
        // the database for this test's application.
        resetSingletons();
        db = AppDatabase.getInstance(app);
        port = TestSupport.freePort();
        // commit() writes synchronously, so the port is stored before any server reads the
        // setting.
        new AppSettings(app).prefs.edit().putInt("remote_server_port", port).commit();
    }

    @After
    public void tearDown() throws Exception {
        if (direct != null) direct.stop();
        // Stopped whether or not the test used it, because on the settings path ServerState owns
        // the running server.
        ServerState.getInstance(app).stop();
        resetSingletons();
    }

    /** The process-wide database and server state are rebuilt for each test's application. */
    private static void resetSingletons() throws Exception {
        TestSupport.closeDb();
        // ServerState keeps its singleton in a private static field named instance; reflection
        // reads it, stops any server it holds and sets it to null, so the next getInstance call
        // makes a new one.
        Field f = ServerState.class.getDeclaredField("instance");
        f.setAccessible(true);
        ServerState state = (ServerState) f.get(null);
        // Stopping before clearing means a server started by an earlier test is shut down rather
        // than left running on its port.
        if (state != null) state.stop();
        f.set(null, null);
    }

    private long insertPlaylist() throws Exception {
        // The id 0 is passed in, and the id actually stored is taken from insert's result through
        // the callback.
        PlaylistEntity p = new PlaylistEntity(0, "My List", "http://127.0.0.1:9/list.m3u", 0, null, null, null, 12, false, 0, false, false,
                0f, 0L, false, false, null, null, true, false, null, null, false, false);
        long pid = TestSupport.<Long>await(c -> db.playlistDao().insert(p, c));
        // Alpha in News has an EPG id, tvg name, number 5 and a header string, while Beta in Sport
        // leaves those null, so the export shows both the full and the minimal #EXTINF form; the
        // last arguments, 0 and 1, are the indexes.
        List<Channel> in = Arrays.asList(
                channel(pid, "Alpha", "News", "http://127.0.0.1:9/alpha.m3u8", "alpha.de", "Alpha TV", 5, "User-Agent=Box", 0),
                channel(pid, "Beta", "Sport", "http://127.0.0.1:9/beta.m3u8", null, null, null, null, 1));
        await(c -> db.channelDao().insertChannels(in, c));
        return pid;
    }

    private static Channel channel(long pid, String name, String group, String url, String epgId, String tvgName, Integer chno,
                                   String headers, int index) {
        return new Channel(0, pid, name, group, url, "http://127.0.0.1:9/" + name + ".png", epgId, tvgName, null, null, null, headers,
                null, null, null, null, null, false, null, null, false, null, null, null, null, null, null, false, null, 0L, 0L, 0L, null,
                chno, null, null, null, null, null, null, index, null, 0L);
    }

    /** HTTP call to the server on 127.0.0.1: {status, body, content type}. */
    private Object[] http(String method, String path, String session, String body) throws Exception {
        // Callers read r[0] as the status code and r[1] as the body string.
        return TestSupport.http(port, method, path, session, body);
    }

    private String login(String pin) throws Exception {
        // Posts {"pin": ...}, fails the test and shows the body unless the status is 200, and
        // returns the session string that each later call sends.
        Object[] r = http("POST", "/api/auth", null, new JSONObject().put("pin", pin).toString());
        assertEquals(r[1].toString(), 200, r[0]);
        return new JSONObject((String) r[1]).getString("session");
    }

    /** Starts the server as the settings' "Remote" dialog does and returns its PIN. */
    private String startFromSettings() throws Exception {
        // A plain Activity is enough to host the dialog; SettingsScreen receives only the activity
        // and its settings, with every other collaborator null.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsScreen screen = new SettingsScreen(null, activity, new AppSettings(activity), null, null, null, null, null, null, null,
                null, null, null, null, null);
        // Runs the click handler behind the settings screen's Remote entry, which opens the dialog
        // holding the server switch.
        new ActionClickListener2(screen, 17).onClick(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The first Switch in the dialog's view tree is taken as the server switch; it must start
        // unchecked, since a checked switch would mean a server left over from another test.
        Switch serverSwitch = TestSupport.findFirstOfType(dialog.getWindow().getDecorView(), Switch.class);
        assertFalse(serverSwitch.isChecked());
        serverSwitch.setChecked(true);
        ServerState state = ServerState.getInstance(app);
        // Polls ServerState.running every 50 ms for up to 200 tries, about 10 s, before asserting
        // that it is true.
        for (int i = 0; i < 200 && !state.running; i++) Thread.sleep(50);
        assertTrue(state.running);
        // Confirms the server took its port from the preference written in setUp.
        assertEquals(port, state.httpServer.getListeningPort());
        // The PIN is read from the running server rather than from the dialog's views.
        return state.httpServer.remotePin;
    }

    /** Job 1: switch on in settings, log in with the PIN, list playlists and channels, export M3U. */
    @Test
    public void switchStartsServerThatListsAndExportsChannels() throws Exception {
        long pid = insertPlaylist();
        // startFromSettings runs first because the server only exists once the switch is on.
        String session = login(startFromSettings());

        Object[] r = http("GET", "/api/playlists", session, null);
        assertEquals(r[1].toString(), 200, r[0]);
        JSONArray playlists = new JSONArray((String) r[1]);
        // Exactly one playlist, with the id insert returned and a channelCount of 2 for Alpha and
        // Beta.
        assertEquals(1, playlists.length());
        assertEquals(pid, playlists.getJSONObject(0).getLong("id"));
        assertEquals("My List", playlists.getJSONObject(0).getString("name"));
        assertEquals(2, playlists.getJSONObject(0).getInt("channelCount"));

        // Path form /api/channels/{playlistId}/{group}; asking for News returns only Alpha, with
        // its displayName and url.
        r = http("GET", "/api/channels/" + pid + "/News", session, null);
        assertEquals(r[1].toString(), 200, r[0]);
        JSONArray news = new JSONArray((String) r[1]);
        assertEquals(1, news.length());
        assertEquals("Alpha", news.getJSONObject(0).getString("displayName"));
        assertEquals("http://127.0.0.1:9/alpha.m3u8", news.getJSONObject(0).getString("url"));

        r = http("POST", "/api/m3u-editor/export", session, new JSONObject().put("playlistId", pid).toString());
        assertEquals(r[1].toString(), 200, r[0]);
        JSONObject export = new JSONObject((String) r[1]);
        // The filename comes from the playlist name with the space replaced by an underscore, so
        // "My List" becomes "My_List.m3u".
        assertEquals("My_List.m3u", export.getString("filename"));
        // Attributes appear only when set, in the order tvg-id, tvg-name, tvg-logo, tvg-chno,
        // group-title; a header string becomes a #KODIPROP line before the URL, and Beta, which
        // has no EPG data, number or headers, gets only logo and group.
        assertEquals("#EXTM3U\n"
                + "#EXTINF:-1 tvg-id=\"alpha.de\" tvg-name=\"Alpha TV\" tvg-logo=\"http://127.0.0.1:9/Alpha.png\" tvg-chno=\"5\" group-title=\"News\",Alpha\n"
                + "#KODIPROP:inputstream.adaptive.stream_headers=User-Agent=Box\n"
                + "http://127.0.0.1:9/alpha.m3u8\n"
                + "#EXTINF:-1 tvg-logo=\"http://127.0.0.1:9/Beta.png\" group-title=\"Sport\",Beta\n"
                + "http://127.0.0.1:9/beta.m3u8\n", export.getString("content"));
    }

    /** The M3U export of a Stalker portal gives each live channel its own stream URL. */
    @Test
    public void stalkerExportGivesEachLiveChannelItsOwnStream() throws Exception {
        PlaylistEntity p = new PlaylistEntity(0, "Portal", "http://127.0.0.1:9/stalker_portal/c/", 2, "00:1A:79:00:00:01", null, null, 12,
                false, 0, false, false, 0f, 0L, false, false, null, null, true, false, null, null, false, false);
        long pid = TestSupport.<Long>await(c -> db.playlistDao().insert(p, c));
        await(c -> db.channelDao().insertChannels(Arrays.asList(
                channel(pid, "Eins", "News", "stalker_live://ffrt http://localhost/ch/101_", null, null, null, null, 0),
                channel(pid, "Zwei", "News", "stalker_live://ffrt http://localhost/ch/202_", null, null, null, null, 1)), c));
        String session = login(startFromSettings());

        Object[] r = http("POST", "/api/m3u-editor/export", session, new JSONObject().put("playlistId", pid).toString());
        assertEquals(r[1].toString(), 200, r[0]);
        String content = new JSONObject((String) r[1]).getString("content");
        // Each link is built from the playlist URL plus play/live.php, the MAC and the number cut
        // from the channel URL: ".../ch/101_" gives stream=101 and ".../ch/202_" gives stream=202,
        // so the two channels do not share one link.
        assertTrue(content, content.contains(",Eins\nhttp://127.0.0.1:9/stalker_portal/c/play/live.php?mac=00:1A:79:00:00:01&stream=101&extension=ts\n"));
        assertTrue(content, content.contains(",Zwei\nhttp://127.0.0.1:9/stalker_portal/c/play/live.php?mac=00:1A:79:00:00:01&stream=202&extension=ts\n"));
    }

    /** Job 2: renaming a channel through the API is stored on the channel row; a blank name restores the original. */
    @Test
    public void renameChannelIsStoredInDatabase() throws Exception {
        long pid = insertPlaylist();
        String session = login(startFromSettings());
        // Reads Alpha back, the only channel in News, to learn the id the database gave it.
        List<Channel> rows = await(c -> db.channelDao().getChannelsByGroup(pid, "News", c));
        long id = rows.get(0).id;

        // Sent with spaces around it; the stored customName is trimmed, so " Alpha HD " becomes
        // "Alpha HD".
        Object[] r = http("POST", "/api/channel/rename", session, new JSONObject().put("channelId", id).put("customName", " Alpha HD ").toString());
        assertEquals(r[1].toString(), 200, r[0]);
        assertEquals("Alpha HD", TestSupport.<Channel>await(c -> db.channelDao().getChannelById(id, c)).customName);

        // An empty name sets customName to null rather than an empty string, so the channel shows
        // its original name again.
        r = http("POST", "/api/channel/rename", session, new JSONObject().put("channelId", id).put("customName", "").toString());
        assertEquals(r[1].toString(), 200, r[0]);
        assertNull(TestSupport.<Channel>await(c -> db.channelDao().getChannelById(id, c)).customName);
    }

    /** CORS: local-network origins are echoed, foreign ones get "null"; the preflight is answered without a session. */
    @Test
    public void corsAllowsOnlyLocalOrigins() throws Exception {
        // Built directly because the CORS checks need no login; tearDown stops it through the
        // direct field.
        direct = new RemoteApiServer(app, port);
        direct.start();
        // The preflight from a 192.168.x origin gets 200 without any session, with that origin
        // echoed back.
        assertTrue(raw("OPTIONS", "http://192.168.1.5:8888").startsWith("HTTP/1.1 200"));
        assertTrue(raw("OPTIONS", "http://192.168.1.5:8888").contains("Access-Control-Allow-Origin: http://192.168.1.5:8888\r\n"));
        // A GET from an outside origin without a session gets 401, and the allow-origin header
        // carries the literal null instead of the origin.
        String foreign = raw("GET", "https://evil.example");
        assertTrue(foreign.startsWith("HTTP/1.1 401"));
        assertTrue(foreign.contains("Access-Control-Allow-Origin: null\r\n"));
    }

    /** A raw request to /api/status with an Origin header (HttpURLConnection refuses to set it); the response head. */
    private String raw(String method, String origin) throws Exception {
        // A bare socket is used because HttpURLConnection will not send an Origin header;
        // Connection: close makes the server end the stream so the read loop can stop.
        try (java.net.Socket s = new java.net.Socket("127.0.0.1", port)) {
            // A 10 s read timeout keeps a connection the server never closes from hanging the
            // test.
            s.setSoTimeout(10000);
            s.getOutputStream().write((method + " /api/status HTTP/1.1\r\nHost: 127.0.0.1:" + port + "\r\nOrigin: " + origin
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = s.getInputStream();
            byte[] b = new byte[4096];
            // Reads until read returns -1 at end of stream; a return of 0 also ends the loop.
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            String all = buf.toString("UTF-8");
            // Keeps the status line and headers, cutting at the first blank line but keeping its
            // first CRLF so the last header still ends in \r\n as the assertions expect; with no
            // blank line, indexOf gives -1 and only the first two characters are returned.
            return all.substring(0, Math.max(0, all.indexOf("\r\n\r\n")) + 2);
        }
    }

    /** M3U import: without a playlist id a new playlist is made; importing into it replaces its channels; an unknown id is 404. */
    @Test
    public void m3uImportCreatesPlaylistAndReplacesChannels() throws Exception {
        direct = new RemoteApiServer(app, port);
        direct.start();
        // A directly built server exposes its PIN as remotePin, so login needs no dialog.
        String session = login(direct.remotePin);
        String m3u = "#EXTM3U\n"
                + "#EXTINF:-1 tvg-id=\"one.de\" group-title=\"News\",One\n"
                + "#KODIPROP:inputstream.adaptive.stream_headers=Referer=x\n"
                + "http://127.0.0.1:9/one.m3u8\n"
                + "#EXTINF:-1 group-title=\"Sport\",Two\n"
                + "http://127.0.0.1:9/two.m3u8\n";
        // With no playlistId the import makes a new playlist named from "name" and returns its id.
        Object[] r = http("POST", "/api/m3u-editor/import", session, new JSONObject().put("m3u", m3u).put("name", "Mine").toString());
        assertEquals(r[1].toString(), 200, r[0]);
        long pid = new JSONObject((String) r[1]).getLong("playlistId");
        assertEquals("Mine", TestSupport.<PlaylistEntity>await(c -> db.playlistDao().getById(pid, c)).name);
        List<Channel> rows = await(c -> db.channelDao().getChannelsForPlaylist(pid, c));
        assertEquals(2, rows.size());
        // Row order is not assumed; the channel named One is picked by name.
        Channel one = rows.get(0).name.equals("One") ? rows.get(0) : rows.get(1);
        assertEquals("News", one.group);
        assertEquals("one.de", one.epgId);
        // The #KODIPROP stream_headers line is parsed back into customHeaders, the reverse of what
        // the export writes.
        assertEquals("Referer=x", one.customHeaders);

        // Importing one channel into the existing id leaves exactly one row, so the earlier two
        // were replaced rather than added to.
        r = http("POST", "/api/m3u-editor/import", session,
                new JSONObject().put("m3u", "#EXTM3U\n#EXTINF:-1,Three\nhttp://127.0.0.1:9/three.m3u8\n").put("playlistId", pid).toString());
        assertEquals(r[1].toString(), 200, r[0]);
        rows = await(c -> db.channelDao().getChannelsForPlaylist(pid, c));
        assertEquals(1, rows.size());
        assertEquals("Three", rows.get(0).name);

        // pid + 100 is an id that no playlist made in this test has, which yields 404.
        r = http("POST", "/api/m3u-editor/import", session, new JSONObject().put("m3u", m3u).put("playlistId", pid + 100).toString());
        assertEquals(404, r[0]);
    }

    /** Access control: no or unknown session gets 401; wrong PINs count down and the fifth locks the address, even for the right PIN. */
    @Test
    public void requestsNeedSessionAndWrongPinsLockTheAddress() throws Exception {
        direct = new RemoteApiServer(app, port);
        direct.start();
        // Both a missing session and an unknown one get 401.
        assertEquals(401, http("GET", "/api/playlists", null, null)[0]);
        assertEquals(401, http("GET", "/api/playlists", "not-a-session", null)[0]);
        // Picks a wrong PIN that differs from the server's: 654321 if the PIN happens to be
        // 123456, otherwise 123456.
        String wrong = direct.remotePin.equals("123456") ? "654321" : "123456";
        // Attempts 1 to 4 each get 403 with attemptsRemaining of 5 - i, that is 4, 3, 2 and then
        // 1.
        for (int i = 1; i <= 4; i++) {
            Object[] r = http("POST", "/api/auth", null, new JSONObject().put("pin", wrong).toString());
            assertEquals(403, r[0]);
            assertEquals(5 - i, new JSONObject((String) r[1]).getInt("attemptsRemaining"));
        }
        // The fifth wrong PIN locks the address and reports retryAfter 300.
        Object[] r = http("POST", "/api/auth", null, new JSONObject().put("pin", wrong).toString());
        assertEquals(403, r[0]);
        assertEquals(300, new JSONObject((String) r[1]).getInt("retryAfter"));
        // During the lock even the correct PIN is refused with 403 and code RATE_LIMITED.
        r = http("POST", "/api/auth", null, new JSONObject().put("pin", direct.remotePin).toString());
        assertEquals(403, r[0]);
        assertEquals("RATE_LIMITED", new JSONObject((String) r[1]).getString("code"));
    }
}
