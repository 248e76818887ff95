/*
 * Exercises recordings, reminders, the boot receiver and background sync workers under
 * Robolectric, against a local provider server that serves files from src/test/resources/rec.
 * Before each test, the terms are accepted, primary external storage exists, the server is running
 * and the native recorder is marked loaded, with its calls answered by the LibDashRecStandIn
 * shadow configured on the class. Recording tests build MainActivity, wait for its
 * RecordingManager in sessionGuard, and store a playlist and a channel. They then drive the
 * manager and poll both the database and the saved_tasks JSON in SharedPreferences. The database
 * singleton is not cleared between tests, so recordings are looked up by part of their file name.
 */
package com.drasatix.player;

import static com.drasatix.player.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.drasatix.player.database.AppDatabase;
import com.drasatix.player.epg.EpgSyncWorker;
import com.drasatix.player.playback.NativeFFmpeg;
import com.drasatix.player.playback.RecordingService;
import com.drasatix.player.playlist.PlaylistSyncWorker;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.LibDashRecStandIn;
import stubs.ProviderServer;
import unnamed.Channel;
import unnamed.EpgCacheStore;
import unnamed.EpgEntry;
import unnamed.PlaylistEntity;
import unnamed.PlaylistSyncManager;
import unnamed.RecordToggleAction;
import unnamed.Recording;
import unnamed.RecordingManager;
import unnamed.RecordingTask;

/** Recordings, reminders, services and background workers as the app runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LibDashRecStandIn.class)
public class RecordingsWorkersTest {

    /**
     * The application prepared by acceptTerms in setUp; shadows and preferences below are read
     * through it.
     */
    private Application app;
    private AppDatabase db;
    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own running server.
     */
    private ProviderServer server;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.acceptTerms();
        // As on a device, there is a primary shared storage (Environment.isExternalStorageManager reads it).
        ShadowEnvironment.addExternalDir("emulated0");
        // Serves the test resource folder. URLs built below ask it for the playlist, the clip and
        // the EPG file.
        server = new ProviderServer(Paths.get("src/test/resources/rec")).start();
        // Not cleared here, so rows written by earlier tests remain and the lookups below must
        // match by name.
        db = AppDatabase.getInstance(app);
        NativeFFmpeg.isLoaded = true; // libdashrec "loaded": the stand-in above answers its calls
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fails the test with the given label on timeout, then drains the main looper so callbacks
     * posted by the finished work run before the assertions.
     */
    private static void waitFor(String what, long millis, BooleanSupplier done) throws InterruptedException {
        TestSupport.waitOrFail(what, millis, done);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Id 0 so that the DAO insert assigns the stored id, which the channel then refers to.
     */
    private static PlaylistEntity playlist(String url) {
        return new PlaylistEntity(0L, "Rec TV", url, 0, null, null, null, 24, false, 0,
                true, false, 24f, 0L, false, false, null, null, true, true, null, null, false, true);
    }

    /**
     * Fills every other field with null, false or 0. The id also fills an int field near the end.
     */
    private static Channel channel(long id, long playlistId, String name, String url, String drmLicenseType, String customHeaders) {
        return new Channel(id, playlistId, name, "News", url, null, "rec.test", name, null, drmLicenseType,
                null, customHeaders, null, null, null, null, null, false, null, null, false, null, null, null, null, null, null,
                false, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, (int) id, null, 0L);
    }

    private Channel storedChannel() throws Exception {
        // The insert returns the new playlist's id, which becomes the channel's playlistId.
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist(server.url() + "/playlist.m3u"), c));
        // Custom headers as JSON: a normal User-Agent and an x-kodi hint. The first test checks
        // that only the User-Agent reaches the recorder.
        Channel ch = channel(7L, pid, "Rec Test HD", server.url() + "/clip.ts", null,
                "{\"User-Agent\":\"RecTest/1.0\",\"x-kodi-stream\":\"hint\"}");
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(ch), c));
        return ch;
    }

    private MainActivity mainScreen() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // sessionGuard holds the activity's RecordingManager and is assigned after setup, so the
        // test waits up to 30 s for it.
        waitFor("main screen", 30_000, () -> a.sessionGuard != null);
        return a;
    }

    /** The registered recording whose file name contains the given part (the database outlives a test), or null. */
    private Recording recording(String namePart) {
        // Also returns null when the query fails, so polling callers keep waiting instead of
        // throwing.
        try {
            List<Recording> all = await((s, c) -> db.recordingDao().getAll(c));
            // Returns the first recording whose file path contains the given part.
            return all.stream().filter(r -> r.filePath.contains(namePart)).findFirst().orElse(null);
        } catch (Exception e) {
            return null;
        }
    }

    private JSONArray savedTasks() throws Exception {
        // Timers saved as a JSON array string; a missing key reads as an empty array.
        return new JSONArray(app.getSharedPreferences("recordings_prefs", 0).getString("saved_tasks", "[]"));
    }

    /** A timer set for a channel fires, the foreground service runs, the stream lands in a file and in the recordings list. */
    @Test
    public void scheduledRecordingWritesFileAndRegistersIt() throws Exception {
        // The user granted all-files access (needed for the default target Movies/REC).
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The app-op mode is set as well as the permission, so the all-files check passes through
        // either route.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        MainActivity a = mainScreen();
        Channel ch = storedChannel();
        RecordingManager manager = a.sessionGuard;
        // Starts 300 ms from now, so the timer is saved before it fires.
        long start = System.currentTimeMillis() + 300;

        manager.scheduleRecording(ch, "Abendnachrichten", start, 300, null);
        // Id built from channel id 7 and the start time; for example, a start of 1000 gives
        // sched_7_1000.
        String taskId = "sched_7_" + start;
        waitFor("timer saved", 20_000, () -> {
            try { return savedTasks().length() == 1; } catch (Exception e) { return false; }
        });
        JSONObject saved = savedTasks().getJSONObject(0);
        assertEquals(taskId, saved.getString("id"));
        assertEquals(ch.url, saved.getString("channelUrl"));
        // Saved as pending, not active, while the start time is still ahead.
        assertFalse(saved.getBoolean("isActive"));

        // Advances the main looper's clock past the 300 ms start, so the timer fires.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        waitFor("foreground service start", 20_000, () -> shadowOf(app).peekNextStartedService() != null);
        // Robolectric only records a started service. The service is therefore built and started
        // by hand from the captured intent.
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(RecordingService.class.getName(), serviceIntent.getComponent().getClassName());
        RecordingService service = Robolectric.buildService(RecordingService.class, serviceIntent).create().startCommand(0, 1).get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertNotNull(n);
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("Abendnachrichten"));

        waitFor("recording registered", 20_000, () -> recording("_Abendnachrichten_") != null);
        Recording rec = recording("_Abendnachrichten_");
        assertEquals("Rec Test HD", rec.channelName);
        assertEquals(7L, rec.channelId);
        // Paths are stored with a LOCAL: prefix, which the next line strips to reach the file
        // itself.
        assertTrue(rec.filePath, rec.filePath.startsWith("LOCAL:"));
        File file = new File(rec.filePath.substring("LOCAL:".length()));
        // The file is written into a folder named REC.
        assertEquals("REC", file.getParentFile().getName());
        assertTrue(file.getName(), file.getName().startsWith("Rec Test HD_Abendnachrichten_"));
        // The recorded file is byte for byte identical to the served clip.
        assertTrue(Arrays.equals(Files.readAllBytes(Paths.get("src/test/resources/rec/clip.ts")), Files.readAllBytes(file.toPath())));
        // The channel's own User-Agent goes to the recorder; player hints (x-kodi…) are not sent as headers.
        assertEquals("RecTest/1.0", LibDashRecStandIn.lastHeaders.get("User-Agent"));
        assertFalse(LibDashRecStandIn.lastHeaders.containsKey("x-kodi-stream"));

        // Both the in-memory task map and the saved list are empty once the recording has ended.
        waitFor("task finished and saved", 20_000, () -> {
            try { return manager.tasks.isEmpty() && savedTasks().length() == 0; } catch (Exception e) { return false; }
        });
        // The service is stopped right after the save (stopServiceIfIdle, on the recording's thread).
        Intent[] stopped = {null};
        // getNextStoppedService consumes the intent, so the lambda keeps it in a one-element array
        // for the assertion below.
        waitFor("service stopped", 20_000, () -> (stopped[0] = shadowOf(app).getNextStoppedService()) != null);
        assertEquals(RecordingService.class.getName(), stopped[0].getComponent().getClassName());
    }

    /** A saved timer comes back after a restart (a new manager, as MainActivity makes one on start). */
    @Test
    public void savedTimerIsRestoredAfterRestart() throws Exception {
        MainActivity a = mainScreen();
        Channel ch = storedChannel();
        // One hour ahead, so the timer stays pending for the whole test.
        long start = System.currentTimeMillis() + 3_600_000L;
        a.sessionGuard.scheduleRecording(ch, "Spielfilm", start, 3_600_000L, null);
        String taskId = "sched_7_" + start;
        waitFor("timer saved", 20_000, () -> {
            try { return savedTasks().length() == 1; } catch (Exception e) { return false; }
        });

        // A second manager on the same activity reads saved_tasks again, just as a fresh start
        // would.
        RecordingManager restarted = new RecordingManager(a);
        waitFor("timer restored", 20_000, () -> restarted.tasks.containsKey(taskId));
        RecordingTask task = restarted.tasks.get(taskId);
        assertEquals("Spielfilm", task.title);
        assertEquals(start, task.startTimeMs);
        assertFalse(task.isActive);
        assertEquals(7L, task.channel.id);
    }

    /** A timer that fires while all-files access is missing is dropped, not kept to fail again after every restart. */
    @Test
    public void timerFiringWithoutAllFilesAccessIsDropped() throws Exception {
        MainActivity a = mainScreen();
        Channel ch = storedChannel();
        // MODE_ERRORED makes the all-files check fail at the moment the timer fires.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        a.sessionGuard.scheduleRecording(ch, "Abendnachrichten", System.currentTimeMillis() + 300, 300, null);
        waitFor("timer saved", 20_000, () -> {
            try { return savedTasks().length() == 1; } catch (Exception e) { return false; }
        });

        // Moves the clock past the 300 ms start so the timer fires without access.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        waitFor("timer dropped", 20_000, () -> {
            try { return a.sessionGuard.tasks.isEmpty() && savedTasks().length() == 0; } catch (Exception e) { return false; }
        });
        // Dropping the timer started no recording service.
        assertEquals(null, shadowOf(app).peekNextStartedService());
    }

    /** The reminder alarm of a programme fires: a notification with the programme and channel that opens the app on that channel. */
    @Test
    public void reminderAlarmShowsNotification() throws Exception {
        // The package is set so only this app receives the broadcast. The extras supply the id,
        // channel and title that end up in the notification.
        Intent alarm = new Intent("com.drasatix.player.action.REMINDER_FIRE").setPackage(app.getPackageName())
                .putExtra("reminder_id", "rem_7_1700000000000")
                .putExtra("reminder_channel_id", 7L)
                .putExtra("reminder_channel_name", "Rec Test HD")
                .putExtra("reminder_title", "Abendnachrichten");
        app.sendBroadcast(alarm);
        // Idles the main looper so the receiver runs and posts its notification.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Abendnachrichten", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Rec Test HD", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(n.contentIntent);
        // getSavedIntent returns the intent wrapped inside the notification's PendingIntent.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(7L, open.getLongExtra("reminder_channel_id", -1L));
        // Tapping the notification opens the activation screen and carries the channel id along.
        assertEquals("com.drasatix.player.activation.ActivationActivity", open.getComponent().getClassName());

        // A broadcast without a reminder id is dropped.
        app.sendBroadcast(new Intent("com.drasatix.player.action.REMINDER_FIRE").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Still one notification, because the broadcast without an id posted nothing.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    /** Turning on background sync for a playlist schedules its periodic playlist and EPG workers (WorkManager via androidx.startup). */
    @Test
    public void backgroundSyncSchedulesPeriodicWorkers() throws Exception {
        // Runs androidx.startup so WorkManager is initialised before getInstance is called.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.drasatix.player.androidx-startup");
        WorkManager wm = WorkManager.getInstance(app);
        String epgUrl = server.url() + "/epg.xml";
        PlaylistEntity m3u = new PlaylistEntity(0L, "Rec TV", server.url() + "/playlist.m3u", 0, null, null, epgUrl, 12, false, 0,
                true, false, 6f, 0L, false, false, null, null, true, true, null, null, false, true);
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(m3u, c));
        PlaylistSyncManager sync = new PlaylistSyncManager(app, db);
        // The intervals come from the entity, 6 h for the playlist and 12 h for the EPG, which the
        // repeat intervals below confirm.
        sync.syncPlaylist(pid, m3u.playlistSyncIntervalHours, false);
        sync.syncEpg(pid, epgUrl, m3u.epgSyncIntervalHours, false, false);

        // Unique work named after the playlist id; for example, id 5 gives playlist_sync_5.
        List<WorkInfo> playlistWork = wm.getWorkInfosForUniqueWork("playlist_sync_" + pid).get();
        assertEquals(1, playlistWork.size());
        assertTrue(playlistWork.get(0).getTags().contains("playlist_sync"));
        assertTrue(playlistWork.get(0).getTags().contains(PlaylistSyncWorker.class.getName()));
        assertEquals(WorkInfo.State.ENQUEUED, playlistWork.get(0).getState());
        assertEquals(TimeUnit.HOURS.toMillis(6), playlistWork.get(0).getPeriodicityInfo().getRepeatIntervalMillis());

        List<WorkInfo> epgWork = wm.getWorkInfosForUniqueWork("epg_sync_" + pid).get();
        assertEquals(1, epgWork.size());
        assertTrue(epgWork.get(0).getTags().contains(EpgSyncWorker.class.getName()));
        assertEquals(TimeUnit.HOURS.toMillis(12), epgWork.get(0).getPeriodicityInfo().getRepeatIntervalMillis());
        // The EPG worker runs only while charging and connected to a network.
        assertTrue(epgWork.get(0).getConstraints().requiresCharging());
        assertEquals(NetworkType.CONNECTED, epgWork.get(0).getConstraints().getRequiredNetworkType());
        assertTrue(wm.getWorkInfosByTag("epg_sync").get().size() >= 1);

        // An Xtream playlist whose provider EPG is turned off gets no EPG worker.
        PlaylistEntity xtream = new PlaylistEntity(0L, "Xtream", server.url(), 1, "u", "p", epgUrl, 12, false, 0,
                false, false, 6f, 0L, false, false, null, null, true, true, null, null, false, false);
        long xid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(xtream, c));
        // An EPG URL is passed, yet no unique EPG work is created for this playlist.
        sync.syncEpg(xid, epgUrl, 12, false, false);
        assertTrue(wm.getWorkInfosForUniqueWork("epg_sync_" + xid).get().isEmpty());
    }

    /** Rules the timers rest on: DRM channels are refused; after a restart an interrupted recording is
     *  not resumed, and a timer whose channel is not (yet) in the database is kept for a retry. */
    @Test
    public void drmRefusedInterruptedDroppedUnknownChannelKept() throws Exception {
        MainActivity a = mainScreen();
        Channel ch = storedChannel();
        // Same URL as the stored channel, but with a DRM license type set.
        Channel drm = channel(8L, ch.playlistId, "Pay HD", server.url() + "/clip.ts", "com.widevine.alpha", null);
        a.sessionGuard.scheduleRecording(drm, "Film", System.currentTimeMillis() + 60_000L, 60_000L, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Refused at once on the main thread: no task is added and a toast explains why.
        assertTrue(a.sessionGuard.tasks.isEmpty());
        assertEquals("Aufnahme nicht möglich — DRM-geschützter Stream", ShadowToast.getTextOfLatestToast());

        // Two hand-written entries. One is an active recording for channel 7 with start time 1.
        // The other is a pending timer, an hour ahead, for channel 99, which is not in the
        // database.
        JSONArray saved = new JSONArray()
                .put(new JSONObject().put("id", "active_7_1").put("channelUrl", ch.url).put("channelId", 7L)
                        .put("title", "Unterbrochen").put("isActive", true).put("startTimeMs", 1L))
                .put(new JSONObject().put("id", "sched_99_2").put("channelUrl", "http://127.0.0.1:9/gone.ts").put("channelId", 99L)
                        .put("title", "Später").put("isActive", false).put("startTimeMs", System.currentTimeMillis() + 3_600_000L));
        // Written before the manager is created, so its restore step reads this list.
        app.getSharedPreferences("recordings_prefs", 0).edit().putString("saved_tasks", saved.toString()).commit();

        RecordingManager restarted = new RecordingManager(a);
        // Pruning removes the active entry and leaves exactly one entry.
        waitFor("saved timers pruned", 20_000, () -> {
            try { return savedTasks().length() == 1; } catch (Exception e) { return false; }
        });
        // A short sleep plus an idle lets any late restore work run before the map is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The unknown channel's timer stays in saved_tasks but is not loaded into the map.
        assertTrue(restarted.tasks.isEmpty());
        assertEquals("sched_99_2", savedTasks().getJSONObject(0).getString("id"));
        assertEquals(null, shadowOf(app).peekNextStartedService());
    }

    /** After a reboot the app starts through its launcher when the autostart switch is on, and stays closed when it is off. */
    @Test
    public void bootStartsAppOnlyWithAutostartOn() {
        // No autostart value has been written yet, so this broadcast uses the default setting,
        // which starts the app.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.drasatix.player.activation.ActivationActivity", started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        app.getSharedPreferences("iptv_player_prefs", 0).edit().putBoolean("auto_start_boot", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // With the switch off, the second boot broadcast starts no activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** Recording the playing channel (record button): without all-files access the app asks for it first; with it the stream is recorded. */
    @Test
    public void instantRecordingOfPlayingChannelAsksForAllFilesAccessFirst() throws Exception {
        MainActivity a = mainScreen();
        Channel ch = storedChannel();
        // Drains the activities started by the main screen, so the next one read is the permission
        // request.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // As on a device before the user allows it: no all-files access.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // What the record key (MainActivityAction2) runs for the playing channel (playback itself is not needed here).
        Runnable record = new RecordToggleAction(a, ch, ch.name, 1)::invoke;

        // Without access, the guard opens the all-files settings screen instead of running the
        // action.
        a.guardLocalTarget(record);
        shadowOf(Looper.getMainLooper()).idle();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertNotNull(ask);
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", ask.getAction());
        assertTrue(a.sessionGuard.tasks.isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // With access granted, the same guard now runs the action.
        a.guardLocalTarget(record);
        // The channel name appears twice in the file name because the action was given ch.name as
        // its title.
        waitFor("recording registered", 20_000, () -> recording("/Rec Test HD_Rec Test HD_") != null);
        Recording rec = recording("/Rec Test HD_Rec Test HD_");
        assertEquals(7L, rec.channelId);
        assertEquals(18800L, rec.fileSizeBytes);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RecordingService.class.getName(), service.getComponent().getClassName());
        // The TITLE extra carries the title the action was given.
        assertEquals("Rec Test HD", service.getStringExtra("TITLE"));
    }

    /** The overlay's record button records the playing channel under the title of the programme the guide has running now. */
    @Test
    public void overlayRecordButtonNamesTheRecordingAfterTheRunningProgramme() throws Exception {
        MainActivity a = mainScreen();
        Channel ch = storedChannel();
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        long now = System.currentTimeMillis();
        // The guide's programme running now on the channel, as a sync feeds it to the programme cache.
        EpgCacheStore.mergeUpcomingEntries(Arrays.asList(new EpgEntry(0L, ch.playlistId, "rec.test", now - 60_000L, now + 3_600_000L, "Schafe am Deich", null)));
        a.streamManager.currentItem = ch; // the playing channel (playback itself is not needed here)

        // Finds the programme running on the current item and uses its title in the file name.
        a.onChannelRecordToggle();
        waitFor("recording registered", 20_000, () -> recording("/Rec Test HD_Schafe am Deich_") != null);
    }
}
