package com.drasatix.player;

import static com.drasatix.player.TestSupport.await;
import static com.drasatix.player.TestSupport.closeDb;
import static com.drasatix.player.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;

import com.drasatix.player.database.AppDatabase;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.Channel;
import unnamed.PlaylistEntity;

/** Start-up restore and the remote keys of the main screen: zapping, channel numbers, exit. */
@RunWith(RobolectricTestRunner.class)
public class StartupZapTest {

    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity a;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.prepareApp();
        // The channel info shown after each zap hides itself after 1 s (overlay time-out setting).
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putInt("overlay_timeout_info", 1).commit();
        unnamed.KeyBindings.instance = null;
    }

    @After
    public void tearDown() {
        if (controller != null && !a.isFinishing()) {
            controller.pause().stop().destroy();
        }
        closeDb();
    }

    private static Channel channel(long playlistId, String name, String group, int index) {
        return new Channel(0L, playlistId, name, group, "http://127.0.0.1/" + name.replace(' ', '_') + ".ts", null, null, name, null, null,
                null, null, null, null, null, null, null, false, null, null, false, null, null, null, null, null, null,
                false, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, index, null, 0L);
    }

    /** One M3U playlist with News (Das Erste, ZDF, Arte) and Sport (Sport1); its id. */
    private long catalogue() throws Exception {
        return catalogue(true);
    }

    /** As catalogue(), the playlist's row switch (combined) on or off. */
    private long catalogue(boolean combined) throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        PlaylistEntity p = new PlaylistEntity(0L, "Home TV", "http://127.0.0.1/home.m3u", 0, null, null, null, 24, false, 0,
                true, false, 24f, 0L, combined, false, null, null, true, true, null, null, false, true);
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(p, c));
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channel(pid, "Das Erste", "News", 0),
                channel(pid, "ZDF", "News", 1), channel(pid, "Arte", "News", 2), channel(pid, "Sport1", "Sport", 3)), c));
        return pid;
    }

    private MainActivity start() throws InterruptedException {
        controller = TestSupport.startMainActivity();
        a = controller.get();
        return a;
    }

    private String playing() {
        Channel c = a.getCurrentChannel();
        return c != null ? c.name : null;
    }

    private boolean plays(String name) throws InterruptedException {
        return waitFor(8000, () -> name.equals(playing()) && a.getPlayer() != null && a.getPlayer().getCurrentMediaItem() != null);
    }

    /** A key pressed and released on the remote, through the activity's own dispatch. */
    private void press(int keyCode) throws InterruptedException {
        // While the channel info is shown, up/down browse its programmes instead of zapping.
        assertTrue("channel info hidden", waitFor(4000, () -> !a.overlayManager.isVisible()));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        waitFor(100, () -> false);
    }

    /** Starts the screen with the News channels listed and the first one playing full screen. */
    private void startPlayingFirst() throws Exception {
        catalogue();
        start();
        assertTrue("channels listed", waitFor(10000, () -> a.visibleChannels.size() == 3));
        a.playChannel(a.visibleChannels.get(0).channel, false);
        assertTrue(plays("Das Erste"));
        a.binding.drawerLayout.closeDrawers();
        a.paneController.showPane(1, false);
        waitFor(300, () -> false);
    }

    @Test
    public void startupOpensTheFirstGroupAndPlaysItsFirstChannel() throws Exception {
        catalogue();
        start();
        assertTrue("first channel started", plays("Das Erste"));
        assertEquals("News", a.getCurrentGroup());
    }

    /** The last live channel comes back in its group; one that is gone falls back to the first group. */
    @Test
    public void startupRestoresTheLastLiveChannel() throws Exception {
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putString("last_channel_url", "http://127.0.0.1/Sport1.ts").commit();
        catalogue();
        start();
        assertTrue("last channel restored", plays("Sport1"));
        assertEquals("Sport", a.getCurrentGroup());
    }

    /** The last channel comes back too when its list was saved by the add form (row switch off). */
    @Test
    public void startupRestoresTheLastChannelOfAListWithTheSwitchOff() throws Exception {
        long pid = catalogue(false);
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putString("last_channel_url", "http://127.0.0.1/Sport1.ts")
                .putLong("last_playlist_id", pid).commit();
        start();
        assertTrue("last channel restored", plays("Sport1"));
        assertEquals("Sport", a.getCurrentGroup());
        assertTrue("its list shown", waitFor(5000, () -> TestSupport.groupNames(a).contains("News")));
    }

    /** A last channel in a playlist that is not shown is dropped: the first group starts instead. */
    @Test
    public void lastChannelOfAHiddenPlaylistFallsBackToTheFirstGroup() throws Exception {
        catalogue();
        AppDatabase db = AppDatabase.getInstance(app);
        PlaylistEntity off = new PlaylistEntity(0L, "Old TV", "http://127.0.0.1/old.m3u", 0, null, null, null, 24, false, 0,
                true, false, 24f, 0L, false, false, null, null, true, true, null, null, false, true);
        long oid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(off, c));
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channel(oid, "Old One", "Old", 0)), c));
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putString("last_channel_url", "http://127.0.0.1/Old_One.ts").commit();
        start();
        assertTrue("first channel started", plays("Das Erste"));
        assertEquals("News", a.getCurrentGroup());
    }

    /** Without "loop channels in group" zapping stops at the end; digits do nothing while numbers are hidden. */
    @Test
    public void zapStopsAtTheEndWithoutLoopAndDigitsNeedShownNumbers() throws Exception {
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putBoolean("loop_channels_in_group", false).commit();
        startPlayingFirst();
        press(KeyEvent.KEYCODE_CHANNEL_UP);
        waitFor(1000, () -> false);
        assertEquals("Das Erste", playing());
        press(KeyEvent.KEYCODE_2);
        waitFor(2500, () -> false);
        assertEquals("Das Erste", playing());
        assertEquals("", a.dialogState.channelNumberInput);
    }

    @Test
    public void remoteKeysZapThroughTheGroup() throws Exception {
        startPlayingFirst();
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue("down zaps to the next channel", plays("ZDF"));
        press(KeyEvent.KEYCODE_CHANNEL_DOWN);
        assertTrue(plays("Arte"));
        press(KeyEvent.KEYCODE_CHANNEL_DOWN);
        assertTrue("the group loops round", plays("Das Erste"));
        press(KeyEvent.KEYCODE_CHANNEL_UP);
        assertTrue(plays("Arte"));
        // "zap to last" bound to the menu key in the key settings returns to the channel before.
        app.getSharedPreferences("key_bindings", 0).edit().putString("key_menu", "zap_last").commit();
        unnamed.KeyBindings.Companion.getInstance(app).reload();
        press(KeyEvent.KEYCODE_MENU);
        assertTrue("zap to last", plays("Das Erste"));
    }

    /** With "invert zap direction" off, channel up goes to the next row; the live-edge setting is the player's target offset. */
    @Test
    public void zapDirectionAndLiveOffsetFollowTheSettings() throws Exception {
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putBoolean("invert_zap_direction", false)
                .putLong("live_edge_offset_ms", 60000L).commit();
        startPlayingFirst();
        press(KeyEvent.KEYCODE_CHANNEL_UP);
        assertTrue("up zaps to the next channel", plays("ZDF"));
        assertEquals(60000L, a.getPlayer().getCurrentMediaItem().liveConfiguration.targetOffsetMs);
    }

    /** With the time-outs' master switch off, the channel info of a zap stays up while the stream buffers. */
    @Test
    public void channelInfoStaysWhileTimeoutsAreOff() throws Exception {
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putBoolean("timeouts_master_enabled", false).commit();
        startPlayingFirst();
        assertTrue("start-up logo gone", waitFor(6000, () -> a.streamManager.isPlayerVisible));
        a.playChannel(a.visibleChannels.get(1).channel, false);
        assertTrue(plays("ZDF"));
        assertTrue("channel info shown", waitFor(2000, () -> a.overlayManager.isChannelInfoVisible()));
        // The main looper's clock runs ahead of the stream's retries, so a timer that is armed runs out.
        assertFalse("channel info hidden", TestSupport.waitFor(8000, 200, () -> !a.overlayManager.isChannelInfoVisible()));
    }

    @Test
    public void typedChannelNumberTunesAfterThePause() throws Exception {
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putBoolean("show_channel_numbers_enabled", true).commit();
        startPlayingFirst();
        press(KeyEvent.KEYCODE_3);
        assertEquals("Das Erste", playing());
        assertTrue("tuned after 1.5 s", plays("Arte"));
        press(KeyEvent.KEYCODE_NUMPAD_2);
        assertTrue(plays("ZDF"));
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        startPlayingFirst();
        press(KeyEvent.KEYCODE_BACK);
        assertFalse("first back only warns", a.isFinishing());
        assertTrue(a.hasPendingRefresh);
        waitFor(400, () -> false);
        press(KeyEvent.KEYCODE_BACK);
        assertTrue("second back leaves", a.isFinishing());
    }
}
