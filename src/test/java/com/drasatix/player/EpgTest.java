/*
 * Exercises the EPG feature end to end under Robolectric: each test stores a playlist and its
 * channels in the test's database, runs the EPG sync through WorkManager against a local
 * ProviderServer that serves XMLTV files, and then checks which programme the repository,
 * EpgCacheStore, the adapters or the real screens report for a channel. syncNow is the shared way
 * to start that sync and wait for its outcome, and the playlist and channel builders fill the long
 * entity constructors with fixed defaults. Several tests clear EpgMatcher's static caches and call
 * the start-up syncEpg step to imitate a new process without a new download. Static state in
 * EpgMatcher, EpgCacheStore and IdleLockManager outlives a single test, so the tests that change
 * it reset the parts they touch.
 */
package com.drasatix.player;

import static com.drasatix.player.TestSupport.findByText;
import static com.drasatix.player.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.drasatix.player.database.AppDatabase;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.ProviderServer;
import unnamed.Channel;
import unnamed.ChannelAdapter;
import unnamed.ChannelItem;
import unnamed.ChannelRepository;
import unnamed.ChannelRepositoryEpgKt;
import unnamed.ChannelRepositoryEpgSyncKt;
import unnamed.EpgAssignAdapter;
import unnamed.EpgCacheStore;
import unnamed.EpgEntry;
import unnamed.EpgMatcher;
import unnamed.EpgRefreshCoroutine;
import unnamed.IdleLockManager;
import unnamed.PlaylistEntity;
import unnamed.PlaylistSyncManager;
import unnamed.ServiceContainer;
import unnamed.UpcomingEpgContinuationKt;

/** The EPG as a user meets it: an XMLTV source synced for a playlist, then now/next of its channels. */
@RunWith(RobolectricTestRunner.class)
public class EpgTest {
    /**
     * Local HTTP server for the XMLTV and playlist files; setUp starts it and tearDown stops it.
     */
    private ProviderServer server;
    private Application app;
    private AppDatabase db;

    @Before
    public void setUp() throws Exception {
        // A fresh application per test, so WorkManager's process-wide instance of the last test goes, and a database of
        // this test's own: the app's start-up clean-up (PlaylistDedupJob) deletes a playlist named like an older one, such
        // as the playlist of an earlier test. One WorkManager per test: with a second one started within a test, on
        // the same work database, a sync once stayed enqueued (WorkManager's start-up resets work it finds running).
        app = TestSupport.prepareApp(TestSupport.oneThreadWork(), true);
        // Serves the epg resource directory, so a test builds its source URL as server.url() plus
        // a file name such as /epg.xml, /epg.xml.gz or /kueste.xml.
        server = new ProviderServer(Paths.get("src/test/resources/epg")).start();
        // Taken after prepareApp so the database belongs to this test's application instance.
        db = AppDatabase.getInstance(app);
    }

    @After
    public void tearDown() {
        // If setUp failed before the server was assigned, the field is still null, and calling
        // stop on it would hide the original error behind a NullPointerException.
        if (server != null) server.stop();
    }

    /**
     * Builds the playlist with an EPG offset of zero hours.
     */
    private static PlaylistEntity playlist(String epgUrl) {
        return playlist(epgUrl, 0);
    }

    private static PlaylistEntity playlist(String epgUrl, int epgOffsetHours) {
        // The id passed is 0L, and the tests use the id that the DAO insert returns instead;
        // epgOffsetHours goes into the tenth constructor argument, and the other values are fixed
        // for every test.
        return new PlaylistEntity(0L, "Test TV", "http://127.0.0.1/playlist.m3u", 0, null, null, epgUrl, 24, false, epgOffsetHours,
                true, false, 24f, 0L, false, false, null, null, true, true, null, null, false, true);
    }

    /** A live channel as the M3U import stores it (tvg-id, tvg-name, group-title, name). */
    private static Channel channel(long id, long playlistId, String name, String group, String tvgId, String tvgName) {
        return new Channel(id, playlistId, name, group, "http://127.0.0.1/" + id + ".ts", null, tvgId, tvgName, null, null,
                null, null, null, null, null, null, null, false, null, null, false, null, null, null, null, null, null,
                false, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, (int) id, null, 0L);
    }

    /** Runs the forced sync the app starts (playlist save, EPG reload) through WorkManager until it ends. */
    private WorkInfo.State syncNow(long playlistId, String epgUrl) throws Exception {
        // Records the ids of work that already exists under "epg_sync", so the loop below can pick
        // out only the work this call enqueues and not a finished run left over from an earlier
        // sync in the same test.
        WorkManager wm = WorkManager.getInstance(app);
        java.util.Set<java.util.UUID> before = new java.util.HashSet<>();
        for (WorkInfo w : wm.getWorkInfosForUniqueWork("epg_sync").get()) before.add(w.getId());
        // Enqueues the sync for this playlist and URL; the loop below finds the new WorkInfo by
        // excluding the ids recorded before the call.
        new PlaylistSyncManager(app, db).syncEpg(playlistId, epgUrl, 24, true, false);
        WorkInfo mine = null;
        // Polls at most 600 times with a 50 ms sleep, which is about 30 seconds. Each pass idles
        // the main looper so that callbacks posted to the main thread run between checks.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            mine = wm.getWorkInfosForUniqueWork("epg_sync").get().stream()
                    .filter(w -> !before.contains(w.getId())).findFirst().orElse(null);
            // isFinished covers SUCCEEDED, FAILED and CANCELLED, so a failed download also ends
            // the wait; the caller asserts which of these states was reached.
            if (mine != null && mine.getState().isFinished()) break;
            Thread.sleep(50);
        }
        // If no new work ever appeared, mine is still null and the test fails here instead of with
        // a NullPointerException on getState.
        assertNotNull(mine);
        return mine.getState();
    }

    /**
     * Loads one channel's row through the repository, with the now-playing entry in epgEntry, or
     * null when nothing matches.
     */
    private ChannelItem channelRow(ChannelRepository repo, long channelId, String group) throws Exception {
        return await((s, c) -> ChannelRepositoryEpgKt.refreshSingleChannelEpg(repo, channelId, group, c));
    }

    @Test
    public void gzipXmltvSyncGivesNowAndNextByTvgIdAndByName() throws Exception {
        // The gzip-compressed variant of the guide, so this test also covers decompression during
        // the sync.
        String epgUrl = server.url() + "/epg.xml.gz";
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist(epgUrl), c));
        Channel erste = channel(101L, pid, "Das Erste HD", "News", "daserste.de", "Das Erste HD");
        Channel kika = channel(102L, pid, "KiKA HD", "Kids", null, "KiKA HD");
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(erste, kika), c));

        assertEquals(WorkInfo.State.SUCCEEDED, syncNow(pid, epgUrl));
        // The channel's icon goes to the store that the XML-logos setting reads.
        assertEquals("http://127.0.0.1:1/daserste.png", app.getSharedPreferences("epg_channel_logos", 0).getString("daserste.de", null));

        ChannelRepository repo = new ChannelRepository(app);
        // What the sync observer (SyncResultObserver) runs once the work succeeded.
        repo.clearProgramCache();
        // Refreshes the "News" group the way the app does after a successful sync, before the
        // single row is read.
        await((s, c) -> new EpgRefreshCoroutine(repo, "News").run(s, c));
        ChannelItem row = await((s, c) -> ChannelRepositoryEpgKt.refreshSingleChannelEpg(repo, 101L, "News", c));
        assertNotNull(row.epgEntry);
        assertEquals("Tagesschau Marathon", row.epgEntry.title);
        // The channel list's rows read the programme through the matched ids (EpgMatcher.channelEpgOverrides):
        // KiKA HD, without a guide id, matched by its name.
        EpgEntry listed = EpgCacheStore.getCurrentProgramForChannel(kika, System.currentTimeMillis());
        // The null guard turns a missing match into an assertion failure against null rather than
        // a NullPointerException.
        assertEquals("Die Sendung mit der Maus", listed == null ? null : listed.title);

        List<EpgEntry> upcoming = await((s, c) ->
                UpcomingEpgContinuationKt.getUpcomingEpg(repo.epgMatcher(), Arrays.asList(pid), erste, 0, c));
        long now = System.currentTimeMillis();
        // Takes the first entry, in list order, whose start lies after the current time, which is
        // the next programme rather than the one airing now.
        EpgEntry next = upcoming.stream().filter(e -> e.start > now).findFirst().orElse(null);
        assertNotNull(next);
        assertEquals("Tatort", next.title);
        assertTrue(upcoming.size() >= 2);

        // After a restart (a new process: empty match, programme and id-map caches) without a new sync, the
        // start-up EPG step (syncEpg, MeshStartupCoroutine) matches the stored channels again.
        EpgMatcher.channelIdCache.clear();
        EpgMatcher.nameCache.clear();
        ChannelRepository restarted = new ChannelRepository(app);
        restarted.clearProgramCache();
        // The latch is released by syncEpg's completion callback; the await below fails the test
        // if that callback does not run within 20 seconds.
        java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);
        // syncEpg takes a supplier of playlist ids, a progress callback receiving a name and a
        // percent, and a completion callback. Each is a Kotlin function type, so the Java lambdas
        // must return Unit.INSTANCE.
        ChannelRepositoryEpgSyncKt.syncEpg(restarted, c -> Arrays.asList(pid), (name, percent) -> Unit.INSTANCE, () -> {
            started.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(started.await(20, java.util.concurrent.TimeUnit.SECONDS));
        EpgEntry afterRestart = EpgCacheStore.getCurrentProgramForChannel(kika, System.currentTimeMillis());
        assertEquals("Die Sendung mit der Maus", afterRestart == null ? null : afterRestart.title);
    }

    @Test
    public void manualAssignmentStoresTheChosenIdAndTheChannelThenShowsItsProgramme() throws Exception {
        String epgUrl = server.url() + "/epg.xml";
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist(epgUrl), c));
        // The provider gave the kids channel the wrong guide id.
        Channel mystery = channel(201L, pid, "Mystery TV", "Kids", "daserste.de", null);
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(mystery), c));
        assertEquals(WorkInfo.State.SUCCEEDED, syncNow(pid, epgUrl));
        ChannelRepository repo = new ChannelRepository(app);
        repo.clearProgramCache();
        // Before any assignment, the wrong tvg-id matches the news guide, so the kids channel
        // shows the news programme.
        ChannelItem before = await((s, c) -> ChannelRepositoryEpgKt.refreshSingleChannelEpg(repo, 201L, "Kids", c));
        assertEquals("Tagesschau Marathon", before.epgEntry.title);

        // Channel options -> "EPG dieses Senders anpassen": the list of the synced XMLTV channels.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ServiceContainer container = new ServiceContainer(activity, db, new Handler(Looper.getMainLooper()),
                LifecycleOwnerKt.getLifecycleScope(activity));
        // A one-element array lets the lambda record the callback, because Java lambdas can only
        // capture effectively final locals.
        boolean[] assigned = {false};
        container.showEpgAssignDialog(mystery, () -> {
            assigned[0] = true;
            return Unit.INSTANCE;
        });
        // The dialog that showEpgAssignDialog just opened is the latest one that Robolectric's
        // shadow has recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EpgAssignAdapter adapter = null;
        // The guide list fills in asynchronously, so this waits up to 200 × 25 ms for an
        // EpgAssignAdapter to appear in the dialog's view tree.
        for (int i = 0; i < 200 && adapter == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            adapter = findAdapter(dialog.getWindow().getDecorView());
            if (adapter == null) Thread.sleep(25);
        }
        assertNotNull(adapter);
        int row = -1;
        // Scans every row, so if the id occurs more than once, the last matching index wins.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if ("kika.de".equals(((EpgEntry) adapter.items.get(i)).channelEpgId)) row = i;
        }
        assertTrue(row >= 0);
        RecyclerView list = (RecyclerView) findList(dialog.getWindow().getDecorView());
        // Creates and binds a holder directly, so that row's view and its click listener exist
        // without waiting for the list to lay out its children.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, row);
        assertTrue(((TextView) holder.itemView.findViewById(R.id.tv_epg_id)).getText().toString().contains("KiKA"));
        // Choosing the row stores the id and triggers the completion callback, which sets
        // assigned[0] to true.
        holder.itemView.performClick();
        for (int i = 0; i < 200 && !assigned[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(assigned[0]);
        // The dialog must have dismissed itself once a guide was chosen.
        assertFalse(dialog.isShowing());

        Channel stored = await((s, c) -> db.channelDao().getChannelById(201L, c));
        assertEquals("kika.de", stored.customEpgId);
        ChannelItem after = await((s, c) -> ChannelRepositoryEpgKt.refreshSingleChannelEpg(repo, 201L, "Kids", c));
        assertNotNull(after.epgEntry);
        assertEquals("Die Sendung mit der Maus", after.epgEntry.title);
        // The channel list row shows the programme of the assigned id.
        EpgEntry shown = ChannelAdapter.resolveEpg(after.channel, after.epgEntry, System.currentTimeMillis());
        assertEquals("Die Sendung mit der Maus", shown.title);
    }

    /** A channel matched by its display name, assigned another guide in its options, shows that guide's programme. */
    @Test
    public void guideAssignedInTheChannelOptionsWinsOverTheDisplayNameMatch() throws Exception {
        String epgUrl = server.url() + "/epg.xml";
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist(epgUrl), c));
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channel(801L, pid, "KiKA HD", "Kids", null, "KiKA HD")), c));
        assertEquals(WorkInfo.State.SUCCEEDED, syncNow(pid, epgUrl));
        // What the sync observer (SyncResultObserver) runs once the work succeeded: an earlier test's id maps go.
        new ChannelRepository(app).clearProgramCache();
        // Launches the real main screen; the finally block below tears it down even if an
        // assertion fails.
        org.robolectric.android.controller.ActivityController<MainActivity> controller = TestSupport.startMainActivity();
        try {
            MainActivity a = controller.get();
            // waitFor polls the condition for up to 20000 ms until the first group's row has been
            // bound.
            assertTrue("groups listed", TestSupport.waitFor(20000, () -> a.binding.groupsList.findViewHolderForAdapterPosition(0) != null));
            // Opening the first group fills channelsList with that group's channels.
            a.binding.groupsList.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertTrue("name match in the row", TestSupport.waitFor(20000, () -> findByText(a.binding.channelsList, "Die Sendung mit der Maus") != null));

            // Long press on the row -> "EPG dieses Senders anpassen" -> Das Erste's guide.
            a.binding.channelsList.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            String adjust = app.getString(R.string.epg_dieses_senders_anpassen);
            assertTrue("options shown", TestSupport.waitFor(20000, () -> ShadowDialog.getLatestDialog() != null
                    && findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), adjust) != null));
            findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), adjust).performClick();
            // An array again, so the waitFor lambda can store the adapter it finds for use after
            // the wait.
            EpgAssignAdapter[] adapter = {null};
            assertTrue("guides listed", TestSupport.waitFor(20000, () ->
                    (adapter[0] = findAdapter(ShadowDialog.getLatestDialog().getWindow().getDecorView())) != null));
            int row = -1;
            for (int i = 0; i < adapter[0].getItemCount(); i++) {
                if ("daserste.de".equals(((EpgEntry) adapter[0].items.get(i)).channelEpgId)) row = i;
            }
            RecyclerView.ViewHolder holder = adapter[0].onCreateViewHolder((RecyclerView) findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 0);
            adapter[0].onBindViewHolder(holder, row);
            holder.itemView.performClick();
            assertTrue("assigned guide in the row", TestSupport.waitFor(20000, () -> findByText(a.binding.channelsList, "Tagesschau Marathon") != null));

            // After the next launch (a new process: empty match and programme caches) the row shows it too.
            controller.pause().stop().destroy();
            controller = null;
            EpgMatcher.channelIdCache.clear();
            EpgMatcher.nameCache.clear();
            controller = TestSupport.startMainActivity();
            MainActivity b = controller.get();
            assertTrue("groups listed again", TestSupport.waitFor(20000, () -> b.binding.groupsList.findViewHolderForAdapterPosition(0) != null));
            b.binding.groupsList.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertTrue("assigned guide after a restart", TestSupport.waitFor(20000, () -> findByText(b.binding.channelsList, "Tagesschau Marathon") != null));
        } finally {
            // Only the screen that is still alive is destroyed here, either the first one after a
            // failure or the second one.
            if (controller != null) controller.pause().stop().destroy();
            // The next test is a new process: no interaction lock (process-wide) of this screen's open channel list.
            IdleLockManager.interactionLocked = false;
            IdleLockManager.INSTANCE.setDrawerOpen(false);
            IdleLockManager.updateLockState();
        }
    }

    /** A guide synced after the id maps were stored on disk (epg_map_cache.json) is matched after the next launch too (here by the channel's tvg-id). */
    @Test
    public void guideSyncedAfterTheMapsWereStoredIsMatchedAfterTheNextLaunch() throws Exception {
        String epgUrl = server.url() + "/epg.xml";
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist(epgUrl), c));
        // This tvg-id is not expected to resolve through the playlist's own guide; the expected
        // programme comes from the standalone guide that is synced below.
        Channel leerlauf = channel(851L, pid, "Leerlauf Kanal", "Kids", "kueste.fm", null);
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(leerlauf), c));
        assertEquals(WorkInfo.State.SUCCEEDED, syncNow(pid, epgUrl));
        ChannelRepository repo = new ChannelRepository(app);
        repo.clearProgramCache();
        // The first refresh runs while only the playlist's guide is known, so the id maps built
        // here predate the second guide.
        await((s, c) -> new EpgRefreshCoroutine(repo, "Kids").run(s, c));
        // A standalone guide of the EPG list, synced on save, then the refresh the sync observer runs.
        String guideUrl = server.url() + "/kueste.xml";
        // The standalone guide is stored as a second PlaylistEntity whose EPG URL points at
        // kueste.xml, and it is synced like any playlist.
        long guide = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(new PlaylistEntity(0L, "Küsten-Guide", "standalone_epg_1", 0,
                null, null, guideUrl, 24, false, 0, false, false, 24f, 0L, false, false, null, null, true, true, null, null, false, true), c));
        assertEquals(WorkInfo.State.SUCCEEDED, syncNow(guide, guideUrl));
        repo.clearProgramCache();
        await((s, c) -> new EpgRefreshCoroutine(repo, "Kids").run(s, c));

        // The next launch: a new process, its maps and caches empty; its start-up EPG step, no new sync.
        EpgCacheStore.invalidateEpgMappingsOnly();
        EpgMatcher.mappingsDirty = false;
        EpgMatcher.channelIdCache.clear();
        EpgMatcher.nameCache.clear();
        java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);
        // The start-up step receives both ids, the playlist and the standalone guide, as a launch
        // would with both configured.
        ChannelRepositoryEpgSyncKt.syncEpg(new ChannelRepository(app), c -> Arrays.asList(pid, guide), (name, percent) -> Unit.INSTANCE, () -> {
            started.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(started.await(20, java.util.concurrent.TimeUnit.SECONDS));
        EpgEntry shown = EpgCacheStore.getCurrentProgramForChannel(leerlauf, System.currentTimeMillis());
        assertEquals("Kuestenfunk Spezial", shown == null ? null : shown.title);
    }

    @Test
    public void failedDownloadFailsTheWorkAndKeepsTheStoredProgrammes() throws Exception {
        String epgUrl = server.url() + "/epg.xml";
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist(epgUrl), c));
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channel(301L, pid, "Das Erste", "News", "daserste.de", null)), c));
        assertEquals(WorkInfo.State.SUCCEEDED, syncNow(pid, epgUrl));

        // gone.xml does not exist on the server, so the download fails and the work ends FAILED.
        assertEquals(WorkInfo.State.FAILED, syncNow(pid, server.url() + "/gone.xml"));
        List<EpgEntry> kept = await((s, c) ->
                db.channelDao().getEpgForChannel(Arrays.asList(pid), "daserste.de", 0L, Long.MAX_VALUE, c));
        assertEquals(2, kept.size());
    }

    @Test
    public void clearingTheAssignmentLeavesTheChannelToAutoMatching() throws Exception {
        String epgUrl = server.url() + "/epg.xml";
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist(epgUrl), c));
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channel(401L, pid, "Mystery TV", "Kids", null, null)), c));
        // The custom id is set before the sync, so the first read already uses the assignment.
        await((s, c) -> db.channelDao().updateCustomEpgId(401L, "kika.de", c));
        assertEquals(WorkInfo.State.SUCCEEDED, syncNow(pid, epgUrl));
        ChannelRepository repo = new ChannelRepository(app);
        repo.clearProgramCache();
        assertEquals("Die Sendung mit der Maus", channelRow(repo, 401L, "Kids").epgEntry.title);

        Channel assignedChannel = await((s, c) -> db.channelDao().getChannelById(401L, c));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ServiceContainer container = new ServiceContainer(activity, db, new Handler(Looper.getMainLooper()),
                LifecycleOwnerKt.getLifecycleScope(activity));
        boolean[] done = {false};
        container.showEpgAssignDialog(assignedChannel, () -> {
            done[0] = true;
            return Unit.INSTANCE;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The remove button is located by the text of its string resource and must be visible for
        // an assigned channel.
        View remove = findByText(dialog.getWindow().getDecorView(), activity.getString(R.string.epg_l_schen));
        assertNotNull(remove);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        // Waits up to 200 × 25 ms for the completion callback that follows the removal.
        for (int i = 0; i < 200 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done[0]);
        Channel cleared = await((s, c) -> db.channelDao().getChannelById(401L, c));
        assertNull(cleared.customEpgId);
        // With no tvg-id and no guide name matching "Mystery TV", nothing matches automatically
        // once the custom id is gone, so the row has no programme.
        assertNull(channelRow(repo, 401L, "Kids").epgEntry);
    }

    @Test
    public void startUpSyncSchedulesThePeriodicSyncOfEachPlaylistWithAnEpgUrl() throws Exception {
        String epgUrl = server.url() + "/epg.xml.gz";
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist(epgUrl), c));
        // A playlist with a null EPG URL, used to show that no periodic sync is scheduled for it.
        long withoutEpg = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist(null), c));

        ChannelRepository repo = new ChannelRepository(app);
        List<String> progress = new java.util.concurrent.CopyOnWriteArrayList<>();
        boolean[] complete = {false};
        // The progress callback records "name percent" strings; CopyOnWriteArrayList because the
        // callback may run on another thread than the assertions.
        ChannelRepositoryEpgSyncKt.syncEpg(repo, c -> Arrays.asList(pid, withoutEpg), (name, percent) -> {
            progress.add(name + " " + percent);
            return Unit.INSTANCE;
        }, () -> {
            complete[0] = true;
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 200 && !complete[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(complete[0]);
        // Both playlists are named "Test TV", yet only one report arrives, "Test TV 50", so the
        // playlist without a guide reports no progress.
        assertEquals(Arrays.asList("Test TV 50"), progress);
        WorkManager wm = WorkManager.getInstance(app);
        // The periodic work uses the unique name "epg_sync_" plus the playlist id, and exactly one
        // entry is expected, waiting in ENQUEUED.
        List<WorkInfo> periodic = wm.getWorkInfosForUniqueWork("epg_sync_" + pid).get();
        assertEquals(1, periodic.size());
        assertEquals(WorkInfo.State.ENQUEUED, periodic.get(0).getState());
        assertTrue(wm.getWorkInfosForUniqueWork("epg_sync_" + withoutEpg).get().isEmpty());
    }

    @Test
    public void playlistEpgOffsetShiftsWhichProgrammeIsOnNow() throws Exception {
        // A source whose clock runs two hours ahead: what it lists two hours back airs now.
        long now = System.currentTimeMillis();
        // With now as N and one hour as 3,600,000 ms, the first programme runs from N−2.5h to
        // N−1.5h and the second from N−0.5h to N+0.5h. The playlist offset of 2 hours moves the
        // first one to N−0.5h to N+0.5h, so it covers now, while the second moves away.
        long hour = 3_600_000L;
        java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("epg-offset");
        // The temporary directory gets the same playlist file, so the second server serves it next
        // to the generated guide.
        java.nio.file.Files.copy(Paths.get("src/test/resources/epg/playlist.m3u"), dir.resolve("playlist.m3u"));
        // Formats times in the XMLTV style, e.g. 20240101120000 +0000, written in UTC so that the
        // "+0000" suffix and the digits agree.
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMddHHmmss Z", java.util.Locale.US);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        String xml = "<tv><channel id=\"offset.test\"><display-name>Offset</display-name></channel>"
                + "<programme start=\"" + f.format(now - 2 * hour - hour / 2) + "\" stop=\"" + f.format(now - 2 * hour + hour / 2)
                + "\" channel=\"offset.test\"><title>Two hours back</title></programme>"
                + "<programme start=\"" + f.format(now - hour / 2) + "\" stop=\"" + f.format(now + hour / 2)
                + "\" channel=\"offset.test\"><title>Now by the source</title></programme></tv>";
        java.nio.file.Files.write(dir.resolve("epg.xml"), xml.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // A second server on the temporary directory; the finally block stops it even when an
        // assertion fails.
        ProviderServer shifted = new ProviderServer(dir).start();
        try {
            String epgUrl = shifted.url() + "/epg.xml";
            long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist(epgUrl, 2), c));
            await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channel(601L, pid, "Offset", "News", "offset.test", null)), c));
            assertEquals(WorkInfo.State.SUCCEEDED, syncNow(pid, epgUrl));
            ChannelRepository repo = new ChannelRepository(app);
            repo.clearProgramCache();
            EpgEntry current = channelRow(repo, 601L, "News").epgEntry;
            assertNotNull(current);
            assertEquals("Two hours back", current.title);
        } finally {
            shifted.stop();
        }
    }

    @Test
    public void nameMatchingNeedsDeepMatchingWhileTheTvgIdAlwaysMatches() throws Exception {
        // commit writes synchronously, so deep matching is already off when the sync and the
        // matching read the setting.
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putBoolean("epg_deep_matching_enabled", false).commit();
        String epgUrl = server.url() + "/epg.xml";
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist(epgUrl), c));
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(
                channel(701L, pid, "Das Erste HD", "News", "daserste.de", "Das Erste HD"),
                channel(702L, pid, "KiKA HD", "Kids", null, "KiKA HD")), c));
        assertEquals(WorkInfo.State.SUCCEEDED, syncNow(pid, epgUrl));
        ChannelRepository repo = new ChannelRepository(app);
        repo.clearProgramCache();
        // The tvg-id still matches with deep matching off, while the channel that has only a name
        // gets no programme.
        assertEquals("Tagesschau Marathon", channelRow(repo, 701L, "News").epgEntry.title);
        assertNull(channelRow(repo, 702L, "Kids").epgEntry);
    }

    /**
     * Returns the adapter of the first RecyclerView under the view only if it is an
     * EpgAssignAdapter, otherwise null, which lets the polling loops keep waiting.
     */
    private static EpgAssignAdapter findAdapter(View view) {
        View list = findList(view);
        return list != null && ((RecyclerView) list).getAdapter() instanceof EpgAssignAdapter
                ? (EpgAssignAdapter) ((RecyclerView) list).getAdapter() : null;
    }

    /** The first RecyclerView under view (the EPG channel list; the letters column comes second). */
    private static View findList(View view) {
        // Depth-first search in child order; the first RecyclerView found is returned, so views
        // added earlier in the layout win.
        if (view instanceof RecyclerView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
