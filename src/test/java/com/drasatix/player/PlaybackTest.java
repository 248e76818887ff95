package com.drasatix.player;

import static com.drasatix.player.TestSupport.await;
import static com.drasatix.player.TestSupport.findByText;
import static com.drasatix.player.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.exoplayer.drm.ExoMediaDrm;

import com.drasatix.player.database.AppDatabase;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.Channel;
import unnamed.ClearKeyDrmCallback3;
import unnamed.PlaylistEntity;

/** Live playback in MainActivity: the player the app builds for a channel and the overlay's player controls. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private Application app;
    private ActivityController<MainActivity> controller;
    private HttpServer server;
    /** Path -> request headers (lower-case names) as the stream server saw them (it answers 404). */
    private final Map<String, Map<String, String>> requests = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        app = TestSupport.prepareApp();
        server = TestSupport.startHttpServer(ex -> {
            Map<String, String> h = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> h.put(k.toLowerCase(), v.get(0)));
            requests.put(ex.getRequestURI().getPath(), h);
            // A stream of one French subtitle track (Matroska, S_TEXT/UTF8), kept as Base64 since the test resources are filtered as text.
            if (ex.getRequestURI().getPath().endsWith(".mkv")) {
                byte[] mkv;
                try (java.io.InputStream in = getClass().getResourceAsStream("/subs/french.mkv.b64")) {
                    mkv = java.util.Base64.getMimeDecoder().decode(in.readAllBytes());
                }
                ex.sendResponseHeaders(200, mkv.length);
                ex.getResponseBody().write(mkv);
                return;
            }
            ex.sendResponseHeaders(404, -1);
        });
    }

    @After
    public void tearDown() {
        TestSupport.closeActivityServerAndDb(controller, server);
    }

    private MainActivity start() throws InterruptedException {
        controller = TestSupport.startMainActivity();
        return controller.get();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** A channel as the playlist import stores it (DRM licence and type, custom headers, manifest type). */
    private Channel channel(long pid, long id, String name, String group, String path, String drmUrl, String drmType, String headers, String type) {
        return new Channel(id, pid, name, group, url(path), null, null, name, drmUrl, drmType, null, headers, null, null, null, null, type,
                false, null, null, false, null, null, null, null, null, null, false, null, 0L, 0L, 0L, null, null, null, null, null,
                null, null, null, 0, null, 0L);
    }

    private Channel channel(long id, String name, String path) {
        return channel(1L, id, name, "News", path, null, null, null, null);
    }

    /** Two Xtream accounts (type 1) on this server, stored as the add-list dialog stores them; their ids. */
    private long[] twoXtreamAccounts(AppDatabase db) throws Exception {
        long[] ids = new long[2];
        for (int i = 0; i < 2; i++) {
            PlaylistEntity p = new PlaylistEntity(0L, "Account " + i, url("/get.php"), 1, "user" + i, "p", null, 24, false, 0,
                    true, false, 24f, 0L, false, false, null, null, true, true, null, null, false, true);
            ids[i] = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(p, c));
        }
        return ids;
    }

    /** Clicks the view of the latest dialog whose text is label. */
    private static void clickInDialog(String label) {
        View view = findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertNotNull("option " + label, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays a channel as the channel list and the zap keys do (MainActivity.playChannel) and waits for the player. */
    private static void play(MainActivity a, Channel ch) throws InterruptedException {
        a.playChannel(ch, false);
        assertTrue("player started", waitFor(10000, () -> a.getPlayer() != null && a.getPlayer().getCurrentMediaItem() != null
                && String.valueOf(a.getPlayer().getCurrentMediaItem().localConfiguration.uri).equals(ch.url)));
    }

    /** The overlay's "Aufnahme" button records the playing channel; without all-files access the app asks for it first. */
    @Test
    public void overlayRecordButtonRecordsThePlayingChannel() throws Exception {
        MainActivity a = start();
        play(a, channel(7L, "News 24", "/live/news.ts"));
        while (shadowOf(app).getNextStartedActivity() != null) { }
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode("android:manage_external_storage",
                android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
        a.findViewById(R.id.btn_overlay_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent ask = shadowOf(app).getNextStartedActivity();
        assertNotNull(ask);
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", ask.getAction());
    }

    /** The stream request carries the channel's user agent and headers (x-vip keys stay inside); errors reach the retry. */
    @Test
    public void liveChannelIsRequestedWithItsHeaders() throws Exception {
        MainActivity a = start();
        play(a, channel(1L, 7L, "News 24", "News", "/live/news.ts", null, null,
                "User-Agent=IptvBox/2.1|Referer=http://portal.example/|X-Vip-Token=secret", null));
        assertTrue("stream requested", waitFor(10000, () -> requests.containsKey("/live/news.ts")));
        Map<String, String> h = requests.get("/live/news.ts");
        assertEquals("IptvBox/2.1", h.get("user-agent"));
        assertEquals("http://portal.example/", h.get("referer"));
        assertFalse(h.containsKey("x-vip-token"));
        assertEquals("News 24", a.getCurrentChannel().name);
        assertTrue(a.binding.playerViewStandard.getPlayer() == a.getPlayer());
        assertTrue("HTTP error retried", waitFor(10000, () -> a.playbackManager.retryCount > 0));
    }

    /** DRM: a ClearKey channel plays in the secure view; the licence answer holds its key (and a blank one for other ids). */
    @Test
    public void clearKeyChannelAnswersLicenceWithItsKey() throws Exception {
        MainActivity a = start();
        Channel ch = channel(1L, 8L, "Cinema", "Movies", "/hls/cinema.m3u8",
                "0123456789abcdef0123456789abcdef:fedcba9876543210fedcba9876543210", "clearkey", null, "hls");
        play(a, ch);
        assertEquals(View.VISIBLE, a.binding.playerViewSecure.getVisibility());
        assertTrue(a.binding.playerViewSecure.getPlayer() == a.getPlayer());
        byte[] body = "{\"kids\":[\"ASNFZ4mrze8BI0VniavN7w\",\"AAECAwQFBgcICQoLDA0ODw\"],\"type\":\"temporary\"}".getBytes(StandardCharsets.UTF_8);
        byte[] answer = new ClearKeyDrmCallback3(ch, new LinkedHashMap<>())
                .executeKeyRequest(androidx.media3.common.C.CLEARKEY_UUID, new ExoMediaDrm.KeyRequest(body, "")).data;
        JSONArray keys = new JSONObject(new String(answer, StandardCharsets.UTF_8)).getJSONArray("keys");
        assertEquals(2, keys.length());
        assertEquals("ASNFZ4mrze8BI0VniavN7w", keys.getJSONObject(0).getString("kid"));
        assertEquals("_ty6mHZUMhD-3LqYdlQyEA", keys.getJSONObject(0).getString("k"));
        assertEquals("AAECAwQFBgcICQoLDA0ODw", keys.getJSONObject(1).getString("kid"));
    }

    /** A stream that keeps failing is replaced by the same channel of another Xtream account (when switched on). */
    @Test
    public void failingStreamSwitchesToSameChannelOfAnotherAccount() throws Exception {
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putBoolean("auto_failover_enabled", true).commit();
        AppDatabase db = AppDatabase.getInstance(app);
        long[] ids = twoXtreamAccounts(db);
        Channel failing = channel(ids[0], 0L, "DE: Das Erste HD", "News", "/a/erste.ts", null, null, null, null);
        Channel other = channel(ids[1], 0L, "Das Erste", "News", "/b/erste.ts", null, null, null, null);
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(failing, other), c));
        MainActivity a = start();
        play(a, failing);
        assertTrue("switched to the alternative", waitFor(60000, 400, () -> requests.containsKey("/b/erste.ts")));
        assertEquals(ids[1], a.getCurrentChannel().playlistId);
        assertEquals(app.getString(R.string.failover_switching, "Das Erste"), ShadowToast.getTextOfLatestToast());
    }

    /** With failover on, a stream that keeps failing and that no other account has ends in "stream could not be opened". */
    @Test
    public void failingStreamWithoutAlternativeReportsTheError() throws Exception {
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putBoolean("auto_failover_enabled", true).commit();
        AppDatabase db = AppDatabase.getInstance(app);
        long[] ids = twoXtreamAccounts(db);
        Channel failing = channel(ids[0], 0L, "DE: Das Erste HD", "News", "/a/erste.ts", null, null, null, null);
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(failing), c));
        MainActivity a = start();
        play(a, failing);
        String error = app.getString(R.string.error_opening_stream);
        assertTrue("error shown", waitFor(60000, 400, () -> error.contentEquals(a.binding.customToastMessage.getText())));
        assertEquals(ids[0], a.getCurrentChannel().playlistId);
    }

    /** "switch profile" in a channel's options plays the same channel from another account on the same server. */
    @Test
    public void switchProfilePlaysSameChannelOfOtherAccount() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        long[] ids = twoXtreamAccounts(db);
        Channel mine = channel(ids[0], 0L, "Das Erste", "News", "/live/user0/1.ts", null, null, null, null);
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(mine,
                channel(ids[1], 0L, "Das Erste", "News", "/live/user1/1.ts", null, null, null, null)), c));
        MainActivity a = start();
        a.backupScheduler.showActionDialog(new unnamed.ChannelItem(mine, null));
        assertTrue("options shown", waitFor(5000, () -> ShadowDialog.getLatestDialog() != null
                && findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.switch_profile)) != null));
        clickInDialog(app.getString(R.string.switch_profile));
        clickInDialog("Account 1  \u2014  (user1)");
        assertTrue("other account plays", waitFor(10000, () -> a.getCurrentChannel() != null && a.getCurrentChannel().playlistId == ids[1]));
        assertEquals(url("/live/user1/1.ts"), a.getCurrentChannel().url);
    }

    /** A channel row that gets the focus, or a first touch tap, gets a muted preview in its own pane after the debounce; a film gets none. */
    @Test
    public void focusedChannelGetsMutedPreview() throws Exception {
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putBoolean("show_channel_preview_enabled", true)
                .putBoolean("channel_preview_user_toggle", true).commit();
        AppDatabase db = AppDatabase.getInstance(app);
        long pid = TestSupport.insertHomeTvPlaylist(db);
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channel(pid, 0L, "Preview", "News", "/live/preview.ts", null, null, null, null),
                channel(pid, 0L, "Film", "News", "/movie/f.mp4", null, null, null, "vod"),
                channel(pid, 0L, "Tapped", "News", "/live/tapped.ts", null, null, null, null)), c));
        MainActivity a = start();
        assertTrue("groups listed", waitFor(10000, () -> a.binding.groupsList.findViewHolderForAdapterPosition(0) != null));
        a.binding.groupsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue("channels listed", waitFor(10000, () -> a.binding.channelsList.findViewHolderForAdapterPosition(2) != null));
        a.binding.channelsList.findViewHolderForAdapterPosition(0).itemView.requestFocus();
        assertTrue("preview shown", waitFor(5000, () -> a.binding.paneChannelPreview.getVisibility() == View.VISIBLE));
        assertEquals(0f, a.binding.previewPlayerView.getPlayer().getVolume(), 0f);
        assertTrue("preview stream requested", waitFor(10000, () -> requests.containsKey("/live/preview.ts")));
        a.binding.channelsList.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the focus hand-off's debounce
        assertEquals(View.GONE, a.binding.paneChannelPreview.getVisibility());
        a.getWindow().getDecorView().getViewRootImpl().touchModeChanged(true); // as a touch screen does on the first touch
        shadowOf(Looper.getMainLooper()).idle();
        a.binding.channelsList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue("tapped channel previewed", waitFor(5000, () -> requests.containsKey("/live/tapped.ts")));
        assertFalse(String.valueOf(a.getPlayer().getCurrentMediaItem().localConfiguration.uri).endsWith("/live/tapped.ts"));
    }

    /** A focused channel of a Stalker portal is previewed through the link the portal creates for it, not its portal address. */
    @Test
    public void focusedPortalChannelPreviewsTheCreatedLink() throws Exception {
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putBoolean("show_channel_preview_enabled", true)
                .putBoolean("channel_preview_user_toggle", true).commit();
        String mac = "00:1A:79:12:34:56";
        stubs.ProviderServer portal = new stubs.ProviderServer(TestSupport.resourceDir("/sources/playlist.m3u"), "user", "pass", mac).start();
        try {
            AppDatabase db = AppDatabase.getInstance(app);
            long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(new PlaylistEntity(0L, "Portal", portal.stalkerPortalUrl(), 2, mac,
                    null, null, 24, false, 0, true, false, 24f, 0L, true, false, null, null, true, true, null, null, false, true), c));
            await((s, c) -> db.channelDao().insertChannels(Arrays.asList(new Channel(0L, pid, "News One HD", "News",
                    "stalker_live://ffmpeg http://localhost/ch/1_", null, null, "News One HD", null, null, null, null, null, null, null, null, null,
                    false, null, null, false, null, null, null, null, null, null, false, null, 0L, 0L, 0L, null, null, null, null, null,
                    null, null, null, 0, null, 0L)), c));
            MainActivity a = start();
            assertTrue("groups listed", waitFor(10000, () -> a.binding.groupsList.findViewHolderForAdapterPosition(0) != null));
            a.binding.groupsList.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertTrue("channels listed", waitFor(10000, () -> a.visibleChannels.size() == 1));
            a.channelPreviewManager.onChannelFocused(a.visibleChannels.get(0).channel);
            assertTrue("created link previewed", waitFor(10000, () -> a.binding.previewPlayerView.getPlayer() != null
                    && a.binding.previewPlayerView.getPlayer().getCurrentMediaItem() != null
                    && String.valueOf(a.binding.previewPlayerView.getPlayer().getCurrentMediaItem().localConfiguration.uri)
                            .startsWith(portal.url() + "/play/live.php?")));
        } finally {
            portal.stop();
        }
    }

    /** A row focused just before a switch to a shorter group: its delayed focus hand-off finds no such row and does nothing. */
    @Test
    public void focusHandOffOfARowGoneWithAGroupSwitchDoesNothing() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        long pid = TestSupport.insertHomeTvPlaylist(db);
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channel(pid, 0L, "Eins", "News", "/live/1.ts", null, null, null, null),
                channel(pid, 0L, "Zwei", "News", "/live/2.ts", null, null, null, null),
                channel(pid, 0L, "Arena", "Sport", "/live/3.ts", null, null, null, null)), c));
        MainActivity a = start();
        assertTrue("groups listed", waitFor(10000, () -> TestSupport.groupNames(a).contains("Sport")));
        a.binding.groupsList.findViewHolderForAdapterPosition(TestSupport.groupNames(a).indexOf("News")).itemView.performClick();
        assertTrue("channels listed", waitFor(10000, () -> a.binding.channelsList.findViewHolderForAdapterPosition(1) != null));
        a.binding.channelsList.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        // The main looper's clock stands still until Sport is listed, so the hand-off is still due then.
        a.binding.groupsList.findViewHolderForAdapterPosition(TestSupport.groupNames(a).indexOf("Sport")).itemView.performClick();
        assertTrue("Sport listed", TestSupport.idleUntil(10000, () -> TestSupport.channelNames(a).equals(Arrays.asList("Arena"))));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(Arrays.asList("Arena"), TestSupport.channelNames(a));
    }

    /** The multiview button offers layouts; side by side keeps the channel, a zap fills the focused tile, a tile whose stream fails is emptied. */
    @Test
    public void multiviewShowsTwoChannels() throws Exception {
        MainActivity a = start();
        play(a, channel(20L, "One", "/live/one.ts"));
        a.binding.multiviewButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup options = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The first layout tile has the focus and grows.
        assertTrue("focused tile", waitFor(1000, () -> options.getChildAt(0).getScaleX() == 1.05f));
        options.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.multiview.multiViewActive);
        assertEquals("One", a.multiview.channels[0].name);
        a.multiview.focusedIndex = 1;
        a.playChannel(channel(1L, 21L, "Two", "News", "/live/two.ts", null, null, "User-Agent=Tile/1", null), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Two", a.multiview.channels[1].name);
        assertTrue("second tile requested", waitFor(10000, () -> requests.containsKey("/live/two.ts")));
        assertEquals("Tile/1", requests.get("/live/two.ts").get("user-agent"));
        // The server answers 404: the tile's player listener empties the failed tile, which offers its add icon again.
        assertTrue("failed tile emptied", waitFor(10000, () -> a.multiview.channels[1] == null && a.multiview.tileIcons[1].getVisibility() == View.VISIBLE));
    }

    /** Play/pause pauses live and starts timeshift; the timeshift button's prompt, tapped again, goes back to live. */
    @Test
    public void playPauseKeyPausesLiveStream() throws Exception {
        MainActivity a = start();
        play(a, channel(17L, "Live", "/live/live.ts"));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.getPlayer().getPlayWhenReady());
        assertEquals(View.VISIBLE, a.binding.pauseOverlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(a.playbackWatchdog.timeshiftActive);
        assertEquals(View.VISIBLE, a.binding.timeshiftContainer.getVisibility());
        a.binding.overlayTimeshiftButton.performClick();
        assertEquals(View.VISIBLE, a.binding.backToLiveText.getVisibility());
        a.binding.overlayTimeshiftButton.performClick();
        assertTrue(a.getPlayer().getPlayWhenReady());
        assertFalse(a.playbackWatchdog.timeshiftActive);
        assertEquals(View.GONE, a.binding.pauseOverlay.getVisibility());
        assertEquals(View.GONE, a.binding.backToLiveText.getVisibility());
    }

    /** The INFO key shows the channel overlay; the stats button opens the stream-health pane and closes it again. */
    @Test
    public void statsButtonTogglesStreamHealthPane() throws Exception {
        MainActivity a = start();
        play(a, channel(10L, "Sport", "/live/sport.ts"));
        a.overlayManager.hideAll();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_INFO));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_INFO));
        assertTrue(a.overlayManager.isChannelInfoVisible());
        a.binding.statsButton.performClick();
        assertEquals(View.VISIBLE, a.binding.paneStreamHealth.getVisibility());
        assertTrue(a.remoteNavigator.analyticsBinder.attached);
        a.binding.statsButton.performClick();
        assertFalse(a.remoteNavigator.analyticsBinder.attached);
    }

    /** Channel down bound to the quick actions bar (as the key settings store it) opens the bar; it hides itself after the overlay timeout. */
    @Test
    public void quickActionsBarHidesItselfAfterTheOverlayTimeout() throws Exception {
        app.getSharedPreferences("key_bindings", android.content.Context.MODE_PRIVATE).edit().putString("key_channel_down", "quick_actions").commit();
        unnamed.KeyBindings.getBindings(app).reload();
        MainActivity a = start();
        play(a, channel(12L, "Kultur", "/live/kultur.ts"));
        a.overlayManager.hideAll();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CHANNEL_DOWN));
        assertEquals(View.VISIBLE, a.binding.quickActionsOverlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(View.GONE, a.binding.quickActionsOverlay.getVisibility());
    }

    /** The full EPG of another channel whose programme airs now without artwork: the frame captured from its stream is the background. */
    @Test
    public void fullEpgOfAiringProgrammeShowsCapturedFrame() throws Exception {
        MainActivity a = start();
        Channel other = channel(11L, "Doku", "/live/doku.ts");
        long now = System.currentTimeMillis();
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(16, 9, android.graphics.Bitmap.Config.ARGB_8888);
        // The capture's frame of this stream (no decoder runs here to take one).
        a.backgroundPreviewCapture.lastUrl = other.url;
        a.backgroundPreviewCapture.lastFrame = frame;
        a.overlayManager.showFullEpg(other, new unnamed.EpgEntry(0L, 1L, "epg.doku", now - 600_000L, now + 600_000L, "Doku am Abend", null), 0L, false);
        android.widget.ImageView bg = a.binding.rootLayout.findViewById(R.id.iv_full_epg_bg_preview);
        assertTrue("captured frame shown", waitFor(5000, () -> bg.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) bg.getDrawable()).getBitmap() == frame));
    }

    /** The subtitle button says when the stream has no text tracks, and offers the French one of a stream that has it. */
    @Test
    public void subtitleButtonReportsMissingSubtitles() throws Exception {
        MainActivity a = start();
        play(a, channel(16L, "Doku", "/live/doku.ts"));
        a.binding.subtitleButton.performClick();
        assertEquals(app.getString(R.string.subtitle_not_available), ShadowToast.getTextOfLatestToast());
        play(a, channel(1L, 22L, "Film FR", "Movies", "/movie/film-fr.mkv", null, null, null, "vod"));
        assertTrue("tracks known", waitFor(10000, () -> !a.getPlayer().getCurrentTracks().isEmpty()));
        a.binding.subtitleButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertNotNull(findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.subtitle_off)));
        assertFalse(a.getPlayer().getCurrentTracks().isTypeSelected(3));
        clickInDialog(new java.util.Locale("fr").getDisplayLanguage());
        assertTrue("French shown", waitFor(5000, () -> a.getPlayer().getCurrentTracks().isTypeSelected(3)));
        assertEquals(View.VISIBLE, a.binding.subtitleView.getVisibility());
    }

    /** Focus that moves on and comes back to the previewed row within the debounce keeps that row's preview. */
    @Test
    public void previewStaysOnRowRefocusedWithinDebounce() throws Exception {
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putBoolean("show_channel_preview_enabled", true)
                .putBoolean("channel_preview_user_toggle", true).commit();
        AppDatabase db = AppDatabase.getInstance(app);
        long pid = TestSupport.insertHomeTvPlaylist(db);
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channel(pid, 0L, "Preview", "News", "/live/preview.ts", null, null, null, null),
                channel(pid, 0L, "Other", "News", "/live/other.ts", null, null, null, null)), c));
        MainActivity a = start();
        assertTrue("groups listed", waitFor(10000, () -> a.binding.groupsList.findViewHolderForAdapterPosition(0) != null));
        a.binding.groupsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue("channels listed", waitFor(10000, () -> a.visibleChannels.size() == 2));
        Channel preview = a.visibleChannels.stream().filter(i -> i.channel.name.equals("Preview")).findFirst().get().channel;
        Channel other = a.visibleChannels.stream().filter(i -> i.channel.name.equals("Other")).findFirst().get().channel;
        a.channelPreviewManager.onChannelFocused(preview);
        assertTrue("preview shown", waitFor(5000, () -> a.binding.paneChannelPreview.getVisibility() == View.VISIBLE
                && requests.containsKey("/live/preview.ts")));
        a.channelPreviewManager.onChannelFocused(other);
        a.channelPreviewManager.onChannelFocused(preview);
        assertFalse("other row not previewed", waitFor(3000, () -> requests.containsKey("/live/other.ts")));
    }

    /** Fill after fit width puts both player views back to scale 1 (the DRM view too). */
    @Test
    public void formatFillResetsSecureViewScale() throws Exception {
        MainActivity a = start();
        play(a, channel(1L, 9L, "Film", "Movies", "/movie/film.mp4", null, null, null, "vod"));
        a.binding.videoButton.performClick();
        a.binding.videoButton.performClick();
        assertEquals(3, a.getActivePlayerView().getResizeMode());
        assertEquals(1.0f, a.binding.playerViewSecure.getScaleY(), 0.001f);
    }

    /** The format button cycles original -> fit width -> fill -> zoom for a film. */
    @Test
    public void formatButtonCyclesAspectRatio() throws Exception {
        MainActivity a = start();
        play(a, channel(1L, 9L, "Film", "Movies", "/movie/film.mp4", null, null, null, "vod"));
        a.binding.videoButton.performClick();
        assertEquals(1, a.getActivePlayerView().getResizeMode());
        assertEquals(1.33f, a.binding.playerViewStandard.getScaleY(), 0.001f);
        a.binding.videoButton.performClick();
        a.binding.videoButton.performClick();
        assertEquals(4, a.getActivePlayerView().getResizeMode());
        assertEquals(2, a.getPlayer().getVideoScalingMode());
        assertEquals(app.getString(R.string.format_toast, app.getString(R.string.format_zoom)), ShadowToast.getTextOfLatestToast());
        a.binding.videoButton.performClick();
        assertEquals(0, a.getActivePlayerView().getResizeMode());
    }

    /** The sync dialog moves the channel's audio delay in 50 ms steps; each channel keeps its own, and the Sync button shows it. */
    @Test
    public void audioSyncOffsetIsKeptPerChannel() throws Exception {
        MainActivity a = start();
        Channel first = channel(12L, "Kino", "/live/kino.ts");
        play(a, first);
        a.binding.syncButton.performClick();
        clickInDialog("+  50ms");
        clickInDialog("+  50ms");
        assertEquals(100L, a.syncOffsetStore.getOffset(12L));
        assertEquals(100L, a.audioPipeline.delayProcessor.offsetMs);
        assertEquals(app.getString(R.string.sync_button_with_offset, "+100"), a.binding.syncButton.getText().toString());
        play(a, channel(13L, "Music", "/live/music.ts"));
        assertEquals(0L, a.audioPipeline.delayProcessor.offsetMs);
        assertEquals(app.getString(R.string.sync_button), a.binding.syncButton.getText().toString());
        play(a, first);
        assertEquals(100L, a.audioPipeline.delayProcessor.offsetMs);
        assertEquals(app.getString(R.string.sync_button_with_offset, "+100"), a.binding.syncButton.getText().toString());
    }

    /** The sync dialog's keep toggle stores the channel's offset for the next start (a new store reads it); off drops it. */
    @Test
    public void audioSyncKeepToggleStoresOffset() throws Exception {
        MainActivity a = start();
        play(a, channel(14L, "Doku", "/live/doku.ts"));
        a.binding.syncButton.performClick();
        clickInDialog("+  50ms");
        clickInDialog(app.getString(R.string.audio_sync_persist_off));
        assertEquals(50L, new unnamed.AudioSyncStore(app).getOffset(14L));
        clickInDialog(app.getString(R.string.audio_sync_persist_on));
        assertEquals(0L, new unnamed.AudioSyncStore(app).getOffset(14L));
        assertEquals(50L, a.audioPipeline.delayProcessor.offsetMs);
    }

    /** With the loudness equaliser on, the player's audio session gets the +12 dB enhancer; off removes it. */
    @Test
    public void loudnessEqualizerFollowsSetting() throws Exception {
        MainActivity a = start();
        a.settings.prefs.edit().putBoolean("loudness_equalizer", true).commit();
        play(a, channel(18L, "Radio", "/live/radio.ts"));
        assertTrue(a.playbackManager.audioEffects.loudnessEffect instanceof android.media.audiofx.LoudnessEnhancer);
        assertEquals(a.getPlayer().getAudioSessionId(), a.playbackManager.audioEffects.audioSessionId);
        a.settings.prefs.edit().putBoolean("loudness_equalizer", false).commit();
        play(a, channel(19L, "Radio 2", "/live/radio2.ts"));
        assertNull(a.playbackManager.audioEffects.loudnessEffect);
    }

    /** The sleep button arms a timer of the chosen minutes; "off" clears it; "programme end" needs EPG data. */
    @Test
    public void sleepTimerIsArmedAndCleared() throws Exception {
        MainActivity a = start();
        play(a, channel(11L, "Arte", "/live/arte.ts"));
        a.binding.sleepButton.performClick();
        clickInDialog(app.getString(R.string.timer_min, 30));
        assertEquals(app.getString(R.string.sleep_timer_min, 30), ShadowToast.getTextOfLatestToast());
        long left = a.lastKeyTime - System.currentTimeMillis();
        assertTrue("about 30 min left: " + left, left > 29 * 60000L && left <= 30 * 60000L);
        assertNotNull(a.pendingRunnable);
        a.binding.sleepButton.performClick();
        clickInDialog(app.getString(R.string.aus));
        assertEquals(app.getString(R.string.sleep_timer_deaktiviert), ShadowToast.getTextOfLatestToast());
        assertEquals(0L, a.lastKeyTime);
        a.binding.sleepButton.performClick();
        clickInDialog(app.getString(R.string.sleep_timer_epg));
        assertEquals(app.getString(R.string.keine_epg_daten), ShadowToast.getTextOfLatestToast());
        assertEquals(0L, a.lastKeyTime);
    }
}
