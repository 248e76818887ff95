/*
 * Tests, under Robolectric with WireGuardStandIn shadowing the WireGuard backend, how playing or
 * selecting a playlist brings the VpnTunnelController tunnel up and down. They also cover how a
 * profile is assigned or started from the settings' playlist VPN dialog, and how the remote
 * server, switched on in the settings' Remote dialog, handles PINs, sessions and HTTPS. Playlists
 * are inserted straight into the database before MainActivity starts, with or without a profile id
 * from VpnProfileStore. Tunnel changes are read from WireGuardStandIn.changes. The
 * VpnTunnelController and ServerState singletons outlive a single test, so tearDown stops both.
 */
package com.drasatix.player;

import static com.drasatix.player.TestSupport.await;
import static com.drasatix.player.TestSupport.findByText;
import static com.drasatix.player.TestSupport.http;
import static com.drasatix.player.TestSupport.waitFor;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.drasatix.player.database.AppDatabase;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.config.Config;

import java.io.ByteArrayInputStream;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.*;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import stubs.WireGuardStandIn;
import unnamed.*;

/** A playlist's WireGuard tunnel (backend: WireGuardStandIn); the remote (home) server's switch, PIN and HTTPS. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = WireGuardStandIn.class)
public class VpnHomeServerTest {

    static final String WG = "[Interface]\nPrivateKey = yAup8SN+mJEFao15oed8vzBId+xv2aVTQvLJtJ7mBbs=\nAddress = 10.0.0.2/32\n\n[Peer]\n"
            + "PublicKey = xTIBA5rboUvnH4htodjb6e697QjLERt1NAB4mZqp8Dg=\nAllowedIPs = 0.0.0.0/0\nEndpoint = 127.0.0.1:51820\n";

    private Application app;
    private AppDatabase db;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.prepareApp();
        db = AppDatabase.getInstance(app);
        // changes collects every tunnel state change, and resetting it lets each test count
        // changes from zero.
        WireGuardStandIn.reset();
        // Tests that need VPN permission set the prepare result to null, which is how
        // VpnService.prepare reports permission already granted.
        // withoutVpnPermissionNoTunnelComesUp relies on the shadow's default after this reset.
        ShadowVpnService.reset();
    }

    @After
    public void tearDown() throws Exception {
        // The controller is a process-wide singleton, so a tunnel left running would carry into
        // the next test; it is stopped and waited on before anything else is torn down.
        if (VpnTunnelController.INSTANCE.isRunning()) {
            VpnTunnelController.INSTANCE.stopAsync();
            waitFor(5000, () -> !VpnTunnelController.INSTANCE.isRunning());
        }
        if (controller != null) controller.pause().stop().destroy();
        TestSupport.closeDb();
        resetServerState();
    }

    private static void resetServerState() throws Exception {
        // ServerState keeps its singleton in the private static field instance. Reflection stops
        // the server it holds and then clears the field, so the next test does not get this test's
        // instance.
        java.lang.reflect.Field f = ServerState.class.getDeclaredField("instance");
        f.setAccessible(true);
        ServerState state = (ServerState) f.get(null);
        if (state != null) state.stop();
        f.set(null, null);
    }

    /** An M3U playlist (no user name); its id. */
    private long playlist(String name, String vpnProfileId, boolean combined) throws Exception {
        // The playlist is stored without user name or password. vpnProfileId is null for a
        // playlist without a VPN, and the id that insert returns is passed back.
        return TestSupport.<Long>await((s, c) -> db.playlistDao().insert(new PlaylistEntity(0L, name, "http://127.0.0.1:9/" + name + ".m3u",
                0, null, null, null, 24, false, 0, true, false, 24f, 0L, combined, false, null, null, true, true, vpnProfileId, null, false, true), c));
    }

    /** A playlist with one channel; the stored channel. */
    private Channel playlistWithChannel(String name, String vpnProfileId, boolean combined) throws Exception {
        long pid = playlist(name, vpnProfileId, combined);
        // The channel's group is the playlist name and its URL ends in "<name>.ts".
        Channel ch = new Channel(0L, pid, name + " 1", name, "http://127.0.0.1:9/" + name + ".ts", null, null, name, null, null, null, null,
                null, null, null, null, null, false, null, null, false, null, null, null, null, null, null, false, null, 0L, 0L, 0L, null,
                null, null, null, null, null, null, null, 0, null, 0L);
        await((s, c) -> db.channelDao().insertChannels(Collections.singletonList(ch), c));
        // The channel is read back so that the returned copy carries the values the database
        // stored, including playlistId.
        List<Channel> rows = await((s, c) -> db.channelDao().getChannelsForPlaylist(pid, c));
        return rows.get(0);
    }

    private static WireGuardStandIn.Change last() {
        // The most recent recorded tunnel change. It throws if nothing has been recorded yet.
        return WireGuardStandIn.changes.get(WireGuardStandIn.changes.size() - 1);
    }

    /** A channel of a playlist with a VPN profile plays: its tunnel comes up; one of a playlist without: it goes down. */
    @Test
    public void playingChannelOfVpnPlaylistConnectsAndOtherPlaylistDisconnects() throws Exception {
        ShadowVpnService.setPrepareResult(null); // the VPN permission was granted before
        String profileId = new VpnProfileStore(app).saveWireGuardProfile("Home VPN", WG);
        Channel abroad = playlistWithChannel("Abroad", profileId, true);
        Channel local = playlistWithChannel("Local", null, true);
        controller = TestSupport.startMainActivity();
        MainActivity a = controller.get();
        waitFor(5000, () -> a.getCurrentChannel() != null); // the start-up's own first play is over
        a.playChannel(abroad, false);
        assertTrue("tunnel up", waitFor(10000, () -> VpnTunnelController.INSTANCE.isConnected()));
        // Exactly one change has been recorded: the tunnel came up once.
        assertEquals(1, WireGuardStandIn.changes.size());
        assertEquals(Tunnel.State.UP, last().state);
        assertEquals(profileId.substring(0, 15), last().tunnel); // interface named after the profile id
        // Both sides are normalized through Config.parse and toWgQuickString, so only the content
        // of the config counts, not the layout of its text.
        assertEquals(Config.parse(new ByteArrayInputStream(WG.getBytes("UTF-8"))).toWgQuickString(), last().config.toWgQuickString());
        assertEquals(profileId, VpnTunnelController.INSTANCE.getTunnelName());

        // Local has no profile, so playing its channel must bring the tunnel down. The DOWN change
        // targets the same interface, and the controller no longer reports a tunnel name.
        a.playChannel(local, false);
        assertTrue("tunnel down", waitFor(10000, () -> !VpnTunnelController.INSTANCE.isConnected()
                && WireGuardStandIn.changes.size() == 2));
        assertEquals(Tunnel.State.DOWN, last().state);
        assertEquals(profileId.substring(0, 15), last().tunnel);
        assertEquals(null, VpnTunnelController.INSTANCE.getTunnelName());
    }

    /** Without the VPN permission the backend refuses: no tunnel, and the controller is not left "running". */
    @Test
    public void withoutVpnPermissionNoTunnelComesUp() throws Exception {
        String profileId = new VpnProfileStore(app).saveWireGuardProfile("Home VPN", WG);
        Channel abroad = playlistWithChannel("Abroad", profileId, true);
        controller = TestSupport.startMainActivity();
        MainActivity a = controller.get();
        a.playChannel(abroad, false);
        // The controller gets as far as naming the tunnel but must no longer be running once the
        // backend refuses, and no change reaches WireGuardStandIn.
        assertTrue(waitFor(10000, () -> VpnTunnelController.INSTANCE.getTunnelName() != null && !VpnTunnelController.INSTANCE.isRunning()));
        assertTrue(WireGuardStandIn.changes.isEmpty());
        assertFalse(VpnTunnelController.INSTANCE.isConnected());
    }

    /** At start the only playlist is selected and plays: its VPN comes up; a click on its row (deselect) takes it down. */
    @Test
    public void startupConnectsSelectedPlaylistsVpnAndDeselectingDisconnects() throws Exception {
        ShadowVpnService.setPrepareResult(null); // the VPN permission was granted before
        String profileId = new VpnProfileStore(app).saveWireGuardProfile("Home VPN", WG);
        long pid = playlistWithChannel("Abroad", profileId, false).playlistId;
        controller = TestSupport.startMainActivity();
        MainActivity a = controller.get();
        // Both conditions are awaited together: the start-up selected this playlist and its play
        // connected the tunnel.
        assertTrue("tunnel up", waitFor(20000, () -> a.currentProfile.selectedPlaylistId == pid && VpnTunnelController.INSTANCE.isConnected()));
        // A condition that is never true turns waitFor into a one-second pause, so late tunnel
        // changes land before the count is taken.
        waitFor(1000, () -> false);
        int before = WireGuardStandIn.changes.size();
        assertEquals(Tunnel.State.UP, last().state);
        a.currentProfile.switchPlaylist(TestSupport.<PlaylistEntity>await((s, c) -> db.playlistDao().getById(pid, c))); // the row's click
        assertTrue("tunnel down", waitFor(10000, () -> !VpnTunnelController.INSTANCE.isRunning() && WireGuardStandIn.changes.size() == before + 1));
        assertEquals(Tunnel.State.DOWN, last().state);
        // -1 means no playlist is selected after the click on the row.
        assertEquals(-1L, a.currentProfile.selectedPlaylistId);
    }

    /** A long press on the playlist row opens its VPN dialog; a profile assigned there comes up on the next play. */
    @Test
    public void profileAssignedInRowsVpnDialogConnectsOnNextPlay() throws Exception {
        ShadowVpnService.setPrepareResult(null); // the VPN permission was granted before
        new VpnProfileStore(app).saveWireGuardProfile("Home VPN", WG);
        Channel abroad = playlistWithChannel("Abroad", null, true);
        controller = TestSupport.startMainActivity();
        MainActivity a = controller.get();
        a.playChannel(abroad, false);
        // Waits until the stream manager's last item is this channel's playlist before the
        // settings are opened.
        assertTrue(waitFor(5000, () -> a.streamManager.lastItemId == abroad.playlistId));
        View dialog = rowsVpnDialog(a);
        // The dialog first reports that no profile is assigned to the playlist.
        assertNotNull(findByText(dialog, app.getString(R.string.vpn_no_profile)));
        findByText(dialog, app.getString(R.string.vpn_assign_existing)).performClick();
        // Picks the saved profile by its name in the chooser dialog that opened.
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Home VPN").performClick();
        assertTrue("assigned", waitFor(5000, () -> app.getString(R.string.vpn_profile_saved).equals(ShadowToast.getTextOfLatestToast())));
        // The tunnel is expected only after this next play, not at the moment the profile is
        // assigned.
        a.playChannel(abroad, false);
        assertTrue("tunnel up", waitFor(10000, () -> VpnTunnelController.INSTANCE.isConnected()));
    }

    /** The settings' playlists; a long press on the first row opens its VPN dialog. */
    private static View rowsVpnDialog(MainActivity a) throws Exception {
        // Runs the activity's action with code 20, then waits for settingsLoaded before touching
        // any settings bindings.
        new MainActivityAction2(20, a).run();
        assertTrue("settings loaded", waitFor(10000, () -> a.settingsScreen.settingsLoaded));
        androidx.recyclerview.widget.RecyclerView list = a.settingsScreen.binding.playlistsList;
        a.settingsScreen.binding.playlistsMenuItem.performClick();
        // Row 0 is long-pressed only after it has a view holder. The returned view is the decor
        // view of the dialog this opens.
        assertTrue("playlist row", waitFor(5000, () -> list.findViewHolderForAdapterPosition(0) != null));
        ((PlaylistViewHolder2) list.findViewHolderForAdapterPosition(0)).infoContainer.performLongClick();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** "VPN starten" in the row's VPN dialog brings up the tunnel with the config of the playlist's profile. */
    @Test
    public void startButtonInRowsVpnDialogConnectsItsProfile() throws Exception {
        ShadowVpnService.setPrepareResult(null); // the VPN permission was granted before
        String profileId = new VpnProfileStore(app).saveWireGuardProfile("Home VPN", WG);
        playlist("Abroad", profileId, true); // no channel: the start-up plays nothing, so no tunnel comes up of itself
        controller = TestSupport.startMainActivity();
        View dialog = rowsVpnDialog(controller.get());
        findByText(dialog, app.getString(R.string.vpn_start)).performClick();
        assertTrue("tunnel up", waitFor(10000, () -> VpnTunnelController.INSTANCE.isConnected()));
        // The config reaching the backend must match the profile's parsed config, and the
        // controller names the tunnel after the profile id.
        assertEquals(Config.parse(new ByteArrayInputStream(WG.getBytes("UTF-8"))).toWgQuickString(), last().config.toWgQuickString());
        assertEquals(profileId, VpnTunnelController.INSTANCE.getTunnelName());
    }

    /** The settings' "Remote" dialog (item 17) with its server switch turned on; waits for the PIN. */
    private View remoteDialogSwitchedOn(int port) throws Exception {
        // The port is written to remote_server_port before the dialog is built.
        new AppSettings(app).prefs.edit().putInt("remote_server_port", port).commit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity hosts a SettingsScreen built with mostly null arguments.
        // ActionClickListener2 with code 17 opens the Remote dialog.
        new ActionClickListener2(new SettingsScreen(null, activity, new AppSettings(activity), null, null, null, null, null, null, null,
                null, null, null, null, null), 17).onClick(null);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        switchOf(root).setChecked(true);
        ServerState state = ServerState.getInstance(app);
        // The server counts as ready when it is running and the dialog shows its current PIN.
        assertTrue("server started", waitFor(10000, () -> state.running && findByText(root, state.httpServer.remotePin) != null));
        return root;
    }

    private static Switch switchOf(View v) {
        // Depth-first search that checks v itself before its children and returns the first Switch
        // found, or null when there is none.
        if (v instanceof Switch) return (Switch) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Switch s = switchOf(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    private static String login(int port, String pin) throws Exception {
        // http's result holds the status at index 0 and the body at index 1. The body doubles as
        // the failure message when the status is not 200.
        Object[] r = http(port, "POST", "/api/auth", null, "{\"pin\":\"" + pin + "\"}");
        assertEquals(r[1].toString(), 200, r[0]);
        return new JSONObject((String) r[1]).getString("session");
    }

    /** The dialog shows address, PIN and HTTPS state; off and on restarts with a new PIN, old sessions refused. */
    @Test
    public void remoteSwitchRestartsServerWithNewPinAndShowsModeStatus() throws Exception {
        int port = TestSupport.freePort();
        View root = remoteDialogSwitchedOn(port);
        ServerState state = ServerState.getInstance(app);
        assertNotNull(findByText(root, app.getString(R.string.remote_https_failed))); // no TLS keystore set
        // The address line shows "?" in place of the host when none is known.
        assertTrue(findByText(root, "http://" + (state.getHost() != null ? state.getHost() : "?") + ":" + port).isShown());
        String session = login(port, state.httpServer.remotePin);
        assertEquals(200, http(port, "GET", "/api/playlists", session, null)[0]);

        switchOf(root).setChecked(false);
        // Turning the switch off stops the server at once; running is false with no wait.
        assertFalse(state.running);
        switchOf(root).setChecked(true);
        assertTrue("restarted", waitFor(10000, () -> state.running && findByText(root, state.httpServer.remotePin) != null));
        // After the restart the old session gets 401, while a login with the new PIN gets 200.
        assertEquals(401, http(port, "GET", "/api/playlists", session, null)[0]);
        assertEquals(200, http(port, "GET", "/api/playlists", login(port, state.httpServer.remotePin), null)[0]);
    }

    /** With a TLS key store set, the API answers over HTTPS on the next port, and the dialog says so. */
    @Test
    public void httpsServerAnswersOnNextPort() throws Exception {
        // A self-signed PKCS12 key store for 127.0.0.1 (kept as Base64 text: test resources are filtered).
        java.io.File keyStore = new java.io.File(app.getCacheDir(), "remote.p12");
        java.nio.file.Files.write(keyStore.toPath(), java.util.Base64.getMimeDecoder().decode(
                new String(getClass().getResourceAsStream("/vpn/remote.p12.b64").readAllBytes(), "US-ASCII")));
        // These system properties name the key store file and its password, so the server also
        // starts TLS. The finally block clears them so later tests start without them.
        System.setProperty(ServerState.KEY_TLS_KEYSTORE, keyStore.getPath());
        System.setProperty(ServerState.KEY_TLS_PASSWORD, "changeit");
        try {
            int port = TestSupport.freePort();
            View root = remoteDialogSwitchedOn(port);
            ServerState state = ServerState.getInstance(app);
            // remote_https_active is formatted with port + 1, the port the HTTPS listener uses.
            assertNotNull(findByText(root, app.getString(R.string.remote_https_active, port + 1)));
            SSLContext trustAll = SSLContext.getInstance("TLS"); // the test trusts the self-signed certificate
            trustAll.init(null, new TrustManager[] {new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] c, String a) { }
                public void checkServerTrusted(X509Certificate[] c, String a) { }
                public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
            }}, null);
            HttpsURLConnection c = (HttpsURLConnection) new java.net.URL("https://127.0.0.1:" + (port + 1) + "/api/auth").openConnection();
            c.setSSLSocketFactory(trustAll.getSocketFactory());
            // Any host name is accepted along with the self-signed certificate, so the request
            // reaches 127.0.0.1.
            c.setHostnameVerifier((h, ssl) -> true);
            // Enabling output turns the HttpURLConnection request into a POST carrying the PIN as
            // its JSON body.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(("{\"pin\":\"" + state.httpServer.remotePin + "\"}").getBytes("UTF-8"));
            assertEquals(200, c.getResponseCode());
            String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
            // A non-empty session token shows that the login over HTTPS succeeded.
            assertTrue(body, new JSONObject(body).getString("session").length() > 0);
        } finally {
            System.clearProperty(ServerState.KEY_TLS_KEYSTORE);
            System.clearProperty(ServerState.KEY_TLS_PASSWORD);
        }
    }
}
