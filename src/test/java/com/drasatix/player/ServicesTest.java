/*
 * Runs the app's background features under Robolectric: the keep-alive service and its receivers,
 * reminders, series timers, VPN config import, recording target and recording, mesh hand-off and
 * the record indicator. Most tests start MainActivity through mainScreen(), which waits for
 * initDone, and store one playlist and channel through storedChannel(); the service tests build
 * KeepAliveService directly and fake the power state with a sticky battery broadcast. Work posted
 * to the main looper runs only when a test idles the shadow looper, and work on other threads is
 * awaited with waitFor, so each step is followed by one or the other before its result is checked.
 */
package com.drasatix.player;

import static com.drasatix.player.TestSupport.findContaining;
import static com.drasatix.player.TestSupport.await;
import static com.drasatix.player.TestSupport.closeDb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.drasatix.player.database.AppDatabase;
import com.drasatix.player.playback.NativeFFmpeg;
import com.drasatix.player.playback.RecordingService;
import com.drasatix.player.settings.KeepAliveService;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import stubs.LibDashRecStandIn;
import unnamed.*;

/** Keep-alive/autostart service, programme reminders, series timers and the WireGuard import as the app runs them. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private Application app;
    /**
     * Set only by mainScreen, so tearDown can pause, stop and destroy the activity; it stays null
     * in tests that never open it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.prepareApp();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        closeDb();
    }

    /**
     * The label names the step in the failure message when the wait runs out.
     */
    private static void waitFor(String what, long millis, BooleanSupplier done) throws InterruptedException {
        TestSupport.waitOrFail(what, millis, done);
    }

    private MainActivity mainScreen() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        // Start-up goes on after setup() returns, so initDone has to complete, within 30 s, before
        // the test uses the activity's database and helpers.
        waitFor("start-up", 30_000, () -> a.initDone.isCompleted());
        return a;
    }

    private Channel storedChannel(AppDatabase db, String url) throws Exception {
        // The channel carries EPG id krimi.de, which the EPG entries in the reminder and series
        // tests use so they belong to it.
        PlaylistEntity p = new PlaylistEntity(0L, "Home TV", "http://127.0.0.1:9/home.m3u", 0, null, null, null, 24, false, 0,
                true, false, 24f, 0L, true, false, null, null, true, true, null, null, false, true);
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(p, c));
        Channel ch = new Channel(0L, pid, "Krimi HD", "Film", url, null, "krimi.de", "Krimi HD", null, null,
                null, null, null, null, null, null, null, false, null, null, false, null, null, null, null, null, null,
                false, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, 0, null, 0L);
        await((s, c) -> db.channelDao().insertChannels(Collections.singletonList(ch), c));
        // Read back to get the id the database assigned, since the Channel passed in was built
        // with id 0.
        List<Channel> rows = await((s, c) -> db.channelDao().getChannelsForPlaylist(pid, c));
        return rows.get(0);
    }

    private void setBattery(boolean plugged) {
        // A sticky ACTION_BATTERY_CHANGED is what registerReceiver with a null receiver returns,
        // so code that checks power reads plugged as AC or as 0 from this intent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    /** Boot with autostart on: the keep-alive service starts, runs in the foreground, holds a wake lock and arms its heartbeat. */
    @Test
    public void bootStartsKeepAliveServiceWithWakeLockAndHeartbeat() {
        setBattery(true);
        // Sent to this package only; idling the looper lets the boot receiver run and request the
        // service start.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(KeepAliveService.class.getName(), started.getComponent().getClassName());
        // Robolectric records the start without running the service, so it is built from the
        // recorded intent and onStartCommand is called by hand.
        ServiceController<KeepAliveService> sc = Robolectric.buildService(KeepAliveService.class, started).create();
        KeepAliveService service = sc.get();
        assertEquals(1, service.onStartCommand(started, 0, 1)); // START_STICKY
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        android.os.PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        ShadowAlarmManager.ScheduledAlarm beat = alarms().peekNextScheduledAlarm();
        assertNotNull(beat);
        assertEquals("com.drasatix.player.KEEPALIVE_HEARTBEAT", shadowOf(beat.operation).getSavedIntent().getAction());
        // Whole minutes until the heartbeat: with a 15-minute beat, integer division gives 15 if
        // no time has passed since arming and 14 once any has.
        long inMinutes = (beat.triggerAtTime - System.currentTimeMillis()) / 60000;
        assertTrue(String.valueOf(inMinutes), inMinutes >= 14 && inMinutes <= 15);
        // The heartbeat fires: the service is started again (re-arming the beat).
        app.sendBroadcast(shadowOf(beat.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(KeepAliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Destroying the service must release the wake lock it took on start.
        sc.destroy();
        assertFalse(lock.isHeld());
    }

    /** On battery (or with the switch off) the service stops itself, frees the wake lock and cancels its heartbeat. */
    @Test
    public void keepAliveStopsOnBatteryOrSwitchOff() {
        setBattery(true);
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).create().get();
        service.onStartCommand(new Intent(), 0, 1);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The heartbeat is the only alarm set at this point.
        assertEquals(1, alarms().getScheduledAlarms().size());
        setBattery(false);
        // Unplugged, the next start command returns START_NOT_STICKY, releases the lock, stops the
        // service and removes the heartbeat.
        assertEquals(2, service.onStartCommand(new Intent(), 0, 2)); // START_NOT_STICKY
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        // Autostart switched off on mains power: a heartbeat does not start the service.
        setBattery(true);
        // commit() stores the switch synchronously, before the heartbeat broadcast is handled;
        // iptv_player_prefs is the file that holds auto_start_boot.
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putBoolean("auto_start_boot", false).commit();
        // Explicit intent to the alarm receiver class, the same one the armed alarm would send;
        // with autostart off it must not start the service.
        app.sendBroadcast(new Intent("com.drasatix.player.KEEPALIVE_HEARTBEAT")
                .setClassName(app, "com.drasatix.player.settings.KeepAliveAlarmReceiver"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Screen on while the app is in the background: 2.5 s later the app is brought up through its launcher. */
    @Test
    public void screenOnBringsAppBackWhenInBackground() {
        setBattery(true);
        // The app's process is reported as cached, so the service sees the app as being in the
        // background.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
                android.os.Process.myPid(), null);
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(info));
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).create().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // At 2.0 s nothing has launched, and after 0.6 s more (2.6 s in all) the launch has
        // happened, which brackets the 2.5 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertNotNull(launch);
        // The launch goes to ActivationActivity through the launcher path, not to MainActivity.
        assertEquals("com.drasatix.player.activation.ActivationActivity", launch.getComponent().getClassName());
        // A second SCREEN_ON within 10 s is ignored.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(service);
    }

    /** EPG reminder confirmed in its dialog: an alarm is set that, when it fires, posts the programme's notification. */
    @Test
    public void reminderSetsAlarmThatPostsNotification() throws Exception {
        MainActivity a = mainScreen();
        Channel ch = storedChannel(a.database, "http://127.0.0.1:9/krimi.ts");
        // The programme starts an hour from now, so the reminder time lies in the future.
        long start = System.currentTimeMillis() + 3_600_000L;
        EpgEntry entry = new EpgEntry(0L, ch.playlistId, "krimi.de", start, start + 1_800_000L, "Tatort", null);
        a.epgRepository.showReminderDialog(ch, entry, 0L);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button is found by its label text, the vormerken string, among the dialog's
        // views.
        View confirm = findContaining(dialog.getWindow().getDecorView(), a.getString(R.string.vormerken));
        assertNotNull(confirm);
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm is set 10 s before the start, checked to within 1000 ms: for start = now +
        // 3,600,000 it fires at about now + 3,590,000.
        assertEquals(start - 10_000L, alarm.triggerAtTime, 1000.0);
        Intent fire = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.drasatix.player.action.REMINDER_FIRE", fire.getAction());
        // Broadcasting the saved intent stands for the alarm firing, without waiting an hour.
        app.sendBroadcast(fire);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        // The notification's title is the programme and its text is the channel's name.
        assertEquals("Tatort", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Krimi HD", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** After an EPG update the series timers plan the programmes their rule matches, once (a second scan plans nothing new). */
    @Test
    public void seriesRuleSchedulesMatchingProgrammeOnce() throws Exception {
        MainActivity a = mainScreen();
        AppDatabase db = a.database;
        Channel ch = storedChannel(db, "http://127.0.0.1:9/krimi.ts");
        // Two programmes back to back from two hours ahead; only the first title contains tatort.
        long start = System.currentTimeMillis() + 7_200_000L;
        List<EpgEntry> epg = Arrays.asList(
                new EpgEntry(0L, ch.playlistId, "krimi.de", start, start + 5_400_000L, "Tatort: Der Fall", null),
                new EpgEntry(0L, ch.playlistId, "krimi.de", start + 5_400_000L, start + 9_000_000L, "Nachrichten", null));
        await((s, c) -> db.channelDao().insertEpgEntries(epg, c));
        // The rule Krimi searches for tatort in lower case while the EPG title is "Tatort: Der
        // Fall", and the match still happens.
        SeriesRule rule = new SeriesRule(0L, "Krimi", "tatort", 0L, null, 0, 127, -1, -1, 0, 0, 0, true, 0L, 0L, 0, 1L);
        await((s, c) -> db.seriesRuleDao().insert(rule, c));
        // Runs the scan directly as a coroutine call, then idles the looper so the toast posted to
        // the main thread is shown.
        await((s, c) -> new SeriesTimerCoroutine(a).invoke(s, c));
        shadowOf(Looper.getMainLooper()).idle();
        // Task ids join sched_, the channel id, an underscore and the programme start in ms.
        String taskId = "sched_" + ch.id + "_" + start;
        assertTrue(a.sessionGuard.tasks.keySet().toString(), a.sessionGuard.tasks.containsKey(taskId));
        assertEquals(1, a.sessionGuard.tasks.size());
        // The task title joins the rule name and the programme title with ": ".
        assertEquals("Krimi: Tatort: Der Fall", a.sessionGuard.tasks.get(taskId).title);
        assertEquals("1 Aufnahmen automatisch geplant", ShadowToast.getTextOfLatestToast());
        // A second scan must add no toast and leave a single task, so an already planned programme
        // is skipped.
        int toasts = ShadowToast.shownToastCount();
        await((s, c) -> new SeriesTimerCoroutine(a).invoke(s, c));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(1, a.sessionGuard.tasks.size());
    }

    /** A WireGuard .conf picked in a playlist's VPN dialog (ConfirmAction, picker 9997) is stored as a profile and assigned to the playlist. */
    @Test
    public void wireGuardConfigPickedForPlaylistIsStoredAndAssigned() throws Exception {
        MainActivity a = mainScreen();
        Channel ch = storedChannel(a.database, "http://127.0.0.1:9/krimi.ts");
        PlaylistEntity playlist = TestSupport.<PlaylistEntity>await((s, c) -> a.database.playlistDao().getById(ch.playlistId, c));
        // Opens the VPN config picker for this playlist, which sends an ACTION_OPEN_DOCUMENT
        // request for a result.
        new ConfirmAction(2, playlist, a.currentProfile).invoke();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        File conf = new java.io.File(app.getCacheDir(), "home.conf");
        Files.write(conf.toPath(), WG.getBytes(UTF_8));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(conf)));
        // The import runs off the main thread: this waits first for the playlist row to get a
        // vpnProfileId, then for vpnImportPlaylistId to fall back to -1, which marks the import as
        // finished.
        waitFor("profile assigned", 20_000, () -> {
            try {
                return TestSupport.<PlaylistEntity>await((s, c) -> a.database.playlistDao().getById(ch.playlistId, c)).vpnProfileId != null;
            } catch (Exception e) { return false; }
        });
        waitFor("import finished", 20_000, () -> a.vpnImportPlaylistId == -1L);
        String id = TestSupport.<PlaylistEntity>await((s, c) -> a.database.playlistDao().getById(ch.playlistId, c)).vpnProfileId;
        VpnProfile profile = new VpnProfileStore(app).loadProfile(id);
        assertEquals("home (127.0.0.1:51820)", profile.name);
        assertEquals(WG, profile.wgQuickConfig);
        // A file that is no WireGuard config is refused: nothing more is stored.
        Files.write(conf.toPath(), "[Interface]\nAddress = x\n".getBytes(UTF_8));
        // onActivityResult is called directly, so the pending playlist id that the picker flow
        // would set is set here by hand.
        a.vpnImportPlaylistId = ch.playlistId;
        a.onActivityResult(MainActivity.REQUEST_WIREGUARD_CONFIG, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(conf)));
        waitFor("import finished", 20_000, () -> a.vpnImportPlaylistId == -1L);
        // Still one profile, the one from the first import.
        assertEquals(1, new VpnProfileStore(app).loadAllProfiles().size());
    }

    static final String WG = "[Interface]\nPrivateKey = yAup8SN+mJEFao15oed8vzBId+xv2aVTQvLJtJ7mBbs=\nAddress = 10.0.0.2/32\n\n[Peer]\n"
            + "PublicKey = xTIBA5rboUvnH4htodjb6e697QjLERt1NAB4mZqp8Dg=\nAllowedIPs = 0.0.0.0/0\nEndpoint = 127.0.0.1:51820\n";

    /** Recording target: a saved SMB share is offered in the settings' target list; picking it stores it as the target. */
    @Test
    public void recordingTargetListOffersSmbShareAndStoresChoice() throws Exception {
        AppSettings settings = new AppSettings(app);
        settings.saveSmbCredentials("127.0.0.1", "u", "p", "Rec");
        MainActivity a = mainScreen();
        new MainActivityAction2(20, a).run(); // settings opened
        waitFor("settings loaded", 20_000, () -> a.settingsScreen.settingsLoaded);
        // Gives delayed UI work 600 ms to fill the spinner after the settings have loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        SettingsScreen screen = a.settingsScreen;
        android.widget.Spinner spinner = screen.getRecTargetSpinner();
        // Two entries, with position 0 selected at the start and the SMB share at position 1.
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals(0, spinner.getSelectedItemPosition());
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SMB://127.0.0.1|Rec", settings.getRecordingTargetPath());
    }

    /**
     * Mesh hand-off: this device's /mesh-status follows its player's play and pause; a peer found on the LAN that reports a
     * paused stream on /mesh-status is offered here, and "resume" plays it from the peer's position.
     */
    @Test
    public void pausedStreamOnMeshPeerIsOfferedHere() throws Exception {
        MainActivity a = mainScreen();
        Channel ch = storedChannel(a.database, "http://127.0.0.1:9/krimi.ts");
        a.playChannel(ch, false);
        // Waits until the player exists and holds a media item; no stream actually plays.
        waitFor("player", 20_000, () -> a.getPlayer() != null && a.getPlayer().getCurrentMediaItem() != null);
        // The player's events as ExoPlayer gives them to the app's listener (no stream plays here).
        PlaybackStateListener events = new PlaybackStateListener(a.streamManager, false, true);
        events.onIsPlayingChanged(true);
        // The state JSON from vpnController.getState() follows the listener's play events.
        assertTrue(new JSONObject(a.vpnController.getState()).getBoolean("isPlaying"));
        events.onIsPlayingChanged(false);
        JSONObject paused = new JSONObject(a.vpnController.getState());
        assertTrue(paused.getBoolean("isPaused"));
        // A pause reports isPaused along with the channel's URL, which a peer needs in order to
        // resume it.
        assertEquals(ch.url, paused.getString("channelUrl"));

        // A second ReportHolder acts as the peer, reporting a stream of the same URL at 754,000 ms
        // on the device named Wohnzimmer.
        ReportHolder other = new ReportHolder(app, a.database, (info, all) -> kotlin.Unit.INSTANCE);
        other.report = new ReportData(false, 7L, ch.url, 754_000L, "Wohnzimmer");
        int port;
        // A free port is found by binding port 0 and closing the socket, then handed to the peer's
        // server.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) { port = s.getLocalPort(); }
        MeshHttpServer peerServer = new MeshHttpServer(port, other::dispatch);
        peerServer.start();
        try {
            android.net.nsd.NsdServiceInfo peer = new android.net.nsd.NsdServiceInfo();
            peer.setServiceName("VipDash-Wohnzimmer");
            peer.setHost(java.net.InetAddress.getByName("127.0.0.1"));
            peer.setPort(port);
            // Handing the resolved peer to the app makes it query the peer, and the offer dialog
            // appears later, which is why the next step waits for it.
            ReportHolderKt.populateNetworkLinks(a, peer, Collections.singletonList(peer));
            String title = a.getString(R.string.mesh_stream_found_title);
            waitFor("resume offer", 20_000, () -> ShadowDialog.getLatestDialog() != null
                    && findContaining(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title) != null);
            View desc = findContaining(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.mesh_stream_found_desc, "Wohnzimmer"));
            assertNotNull(desc);
            findContaining(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.mesh_stream_resume)).performClick();
            // Resuming plays from the peer's position, 754,000 ms.
            waitFor("resumed at the peer's position", 20_000, () -> a.getPlayer().getCurrentPosition() == 754_000L);
        } finally {
            // The peer server is stopped even when an assertion fails.
            peerServer.stop();
        }
    }

    /** Record button pressed twice on a live channel: the first press starts the recording, the second stops it. */
    @Test
    @Config(shadows = LibDashRecStandIn.class)
    public void recordButtonTogglesRecordingOnAndOff() throws Exception {
        // Storage access is granted both as the permission and as the matching app op.
        shadowOf(app).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // A local server sends 400 chunks of 188 zero bytes, one every 25 ms, about 10 s in all,
        // so the recording gets data and the stream stays live through both presses.
        com.sun.net.httpserver.HttpServer live = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        live.createContext("/live.ts", ex -> {
            ex.sendResponseHeaders(200, 0);
            try (java.io.OutputStream o = ex.getResponseBody()) {
                for (int i = 0; i < 400; i++) { o.write(new byte[188]); o.flush(); Thread.sleep(25); }
            } catch (Exception ignored) { }
        });
        live.start();
        // Set before the activity starts, so the app treats the native library as loaded.
        NativeFFmpeg.isLoaded = true;
        try {
            MainActivity a = mainScreen();
            Channel ch = storedChannel(a.database, "http://127.0.0.1:" + live.getAddress().getPort() + "/live.ts");
            // The record toggle is passed to guardLocalTarget as a callback rather than being
            // invoked directly.
            a.guardLocalTarget(new RecordToggleAction(a, ch, ch.name, 1)::invoke);
            // A task holding an ffmpegSession means the recording runs, and RecordingService must
            // have been started by then.
            waitFor("recording runs", 20_000, () -> a.sessionGuard.tasks.values().stream().anyMatch(t -> t.ffmpegSession != null));
            Thread.sleep(300); // some of the stream is written
            assertEquals(RecordingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

            a.guardLocalTarget(new RecordToggleAction(a, ch, ch.name, 1)::invoke);
            // The second press removes the task, which leaves the task map empty.
            waitFor("recording stopped", 20_000, () -> a.sessionGuard.tasks.isEmpty());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Aufnahme gestoppt oder übersprungten", ShadowToast.getTextOfLatestToast());
            // What was recorded up to the stop is kept in the recordings list.
            waitFor("recording kept", 20_000, () -> {
                try { return !TestSupport.<List<?>>await((s, c) -> a.database.recordingDao().getAll(c)).isEmpty(); } catch (Exception e) { return false; }
            });
        } finally {
            // The stream server is stopped without delay, even when the test fails.
            live.stop(0);
        }
    }

    /** The record indicator on the player overlay opens the recordings list, with the scheduled timer under its tab. */
    @Test
    public void recordIndicatorListsScheduledRecordings() throws Exception {
        MainActivity a = mainScreen();
        Channel ch = storedChannel(a.database, "http://127.0.0.1:9/krimi.ts");
        // Schedules a one-hour recording that starts an hour from now.
        a.sessionGuard.scheduleRecording(ch, "Tatort", System.currentTimeMillis() + 3_600_000L, 3_600_000L, null);
        a.binding.rootLayout.findViewById(R.id.overlay_rec_indicator).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The scheduled tab's label carries the count 1, and the list shows the programme title.
        assertNotNull(findContaining(root, a.getString(R.string.rec_filter_scheduled, 1)));
        assertNotNull(findContaining(root, "Tatort"));
    }
}
