package com.drasatix.player;

import static com.drasatix.player.TestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.*;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;
import com.drasatix.player.database.AppDatabase;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import stubs.ProviderServer;
import unnamed.*;

/** The guide on the main screen (detail, short EPG, grid, catch-up), provider EPG and standalone EPG sources. */
@RunWith(RobolectricTestRunner.class)
public class EpgGuideTest {
    private static final long HOUR = 3_600_000L;
    private Application app;
    private AppDatabase db;
    private ProviderServer server;
    private Path dir;
    private ActivityController<MainActivity> controller;
    private long now;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.prepareApp(TestSupport.oneThreadWork(), false);
        db = AppDatabase.getInstance(app);
        now = System.currentTimeMillis() / 60_000L * 60_000L;
        // The provider: one channel (tvg-id daserste.de) and its XMLTV guide around the present hour.
        dir = Files.createTempDirectory("epg-guide");
        Files.write(dir.resolve("playlist.m3u"), "#EXTM3U\n#EXTINF:-1 tvg-id=\"daserste.de\",Das Erste\ns.ts\n".getBytes(StandardCharsets.UTF_8));
        server = new ProviderServer(dir).start();
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder xml = new StringBuilder("<tv>");
        String[] shows = {"Morgenmagazin", "Tagesschau", "Tatort"};
        for (int i = 0; i < 3; i++) {
            xml.append(String.format("<programme start=\"%s\" stop=\"%s\" channel=\"daserste.de\"><title>%s</title><desc>Über %3$s.</desc>"
                    + "<icon src=\"%s/art/%3$s.png\"/></programme>", f.format(now + (2 * i - 3) * HOUR), f.format(now + Math.min(2 * i - 1, 2) * HOUR), shows[i], server.url()));
        }
        Files.write(dir.resolve("epg.xml"), xml.append("</tv>").toString().getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        if (server != null) server.stop();
        TestSupport.closeDb();
    }

    private static boolean waitFor(long millis, BooleanSupplier condition) throws InterruptedException {
        return TestSupport.waitForWithoutLastIdle(millis, condition);
    }

    private static Channel channel(long pid, String name, String url, String epgId, String catchupType, String catchupSource, int index) {
        return new Channel(0L, pid, name, "News", url, null, epgId, name, null, null, null, null, null, null, null, null, null, false, null,
                null, false, null, catchupType, 7, catchupSource, null, null, false, null, 0L, 0L, 0L, null, null, null, null, null, null,
                null, null, index, null, 0L);
    }

    private static PlaylistEntity playlist(String name, String url, int type, String user, String pass, String epgUrl) {
        return new PlaylistEntity(0L, name, url, type, user, pass, epgUrl, 24, false, 0, true, false, 24f, 0L, true, false, null, null,
                true, true, null, null, false, true);
    }

    /** An M3U playlist with the provider's guide, synced as the app does after saving it; its channels all use that guide. */
    private long m3uPlaylistWithSyncedGuide(Channel... extra) throws Exception {
        String epgUrl = server.url() + "/epg.xml";
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist("Home TV", server.url() + "/playlist.m3u", 0, null, null, epgUrl), c));
        List<Channel> channels = new ArrayList<>();
        channels.add(channel(pid, "Das Erste", server.url() + "/live/user/pass/1.ts", "daserste.de", "xtream", null, 0));
        for (Channel ch : extra) channels.add(channel(pid, ch.name, ch.url, "daserste.de", ch.catchupType, ch.catchupSource, channels.size()));
        await((s, c) -> db.channelDao().insertChannels(channels, c));
        new PlaylistSyncManager(app, db).syncEpg(pid, epgUrl, 24, true, false);
        assertTrue("guide synced", waitFor(30000, () -> programmes(pid, "daserste.de").size() == 3 && syncFinished()));
        return pid;
    }

    private boolean syncFinished() {
        try {
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork("epg_sync").get().stream().allMatch(w -> w.getState().isFinished());
        } catch (Exception e) {
            return false;
        }
    }

    private List<String> programmes(long sourceId, String key) {
        try {
            return titles(await((s, c) -> db.channelDao().getEpgForChannel(Arrays.asList(sourceId), key, 0L, Long.MAX_VALUE, c)));
        } catch (Exception e) {
            return null;
        }
    }

    private MainActivity start() throws Exception {
        controller = TestSupport.startMainActivity();
        return controller.get();
    }

    private MainActivity startOnChannelList() throws Exception {
        MainActivity a = start();
        assertTrue("groups listed", waitFor(10000, () -> a.binding.groupsList.findViewHolderForAdapterPosition(0) != null));
        a.binding.groupsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue("channels listed", waitFor(10000, () -> a.visibleChannels != null && !a.visibleChannels.isEmpty()
                && a.binding.channelsList.findViewHolderForAdapterPosition(0) != null));
        return a;
    }

    /** The menu on the channel list, then DPAD right: detail (pane 6), short EPG (pane 4), grid (pane 5). */
    private static void pressRightUntilPane(MainActivity a, int pane) throws Exception {
        // The drawer slides in on the device; Robolectric draws no frames, so it is opened at once.
        a.binding.drawerLayout.openDrawer(androidx.core.view.GravityCompat.START, false);
        if (!a.binding.channelsList.hasFocus()) a.binding.channelsList.findViewHolderForAdapterPosition(0).itemView.requestFocus();
        waitFor(300, () -> false);
        for (int i = 0; i < 3 && a.paneController.currentPane != pane; i++) {
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
            waitFor(800, () -> false);
        }
        assertEquals(pane, a.paneController.currentPane);
    }

    /** The shown programme cells of the grid row of the named channel, by title. */
    private static Map<String, View> gridCells(MainActivity a, String channelName) {
        Map<String, View> cells = new HashMap<>();
        for (int i = 0; i < a.visibleChannels.size(); i++) {
            RecyclerView.ViewHolder row = a.ctrlFocusHelper.programGrid.findViewHolderForAdapterPosition(i);
            if (row == null || !a.visibleChannels.get(i).channel.name.equals(channelName)) continue;
            for (View v : find(row.itemView, v -> v.getTag() instanceof EpgEntry && v.isShown())) cells.put(((EpgEntry) v.getTag()).title, v);
        }
        return cells;
    }

    private static List<View> find(View v, java.util.function.Predicate<View> test) {
        List<View> hits = new ArrayList<>();
        if (test.test(v)) hits.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) hits.addAll(find(((ViewGroup) v).getChildAt(i), test));
        return hits;
    }

    /** Long-press on a past programme of the grid, then "play catch-up": the URL the player gets. */
    private static String playCatchUp(MainActivity a, String channelName) throws Exception {
        assertTrue("grid row", waitFor(5000, () -> gridCells(a, channelName).containsKey("Morgenmagazin")));
        gridCells(a, channelName).get("Morgenmagazin").performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        ListView items = ((AlertDialog) dialog).getListView();
        assertEquals(a.getString(R.string.catchup_play), items.getAdapter().getItem(0).toString());
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        assertTrue("catch-up plays", waitFor(5000, () -> a.getCurrentChannel() != null && a.getCurrentChannel().name.equals(channelName + " (Catchup)")
                && a.getPlayer().getCurrentMediaItem() != null));
        return String.valueOf(a.getPlayer().getCurrentMediaItem().localConfiguration.uri);
    }

    @Test
    public void rightFromTheChannelShowsDetailThenTheUpcomingList() throws Exception {
        m3uPlaylistWithSyncedGuide();
        MainActivity a = startOnChannelList();
        pressRightUntilPane(a, 6);
        assertEquals("Tagesschau", a.binding.detailTitleText.getText().toString());
        pressRightUntilPane(a, 4);
        assertTrue("upcoming list filled", waitFor(20000, () -> a.binding.upcomingEpgList.getAdapter() instanceof UpcomingEpgAdapter
                && ((UpcomingEpgAdapter) a.binding.upcomingEpgList.getAdapter()).getItemCount() > 0));
        List<String> listed = titles(((UpcomingEpgAdapter) a.binding.upcomingEpgList.getAdapter()).items);
        assertTrue(listed.toString(), listed.containsAll(Arrays.asList("Tagesschau", "Tatort")));
        // The panel comes in from transparent once the list is laid out (PaneLayoutChangeListener).
        assertTrue("upcoming panel shown", waitFor(2000, () -> a.binding.upcomingEpgContainer.getAlpha() > 0.99f));
    }

    /** Playing a channel shows the programme after the present one in the overlay, looked up in the synced guide (resolveProgram). */
    @Test
    public void overlayOfThePlayedChannelShowsItsNextProgramme() throws Exception {
        m3uPlaylistWithSyncedGuide();
        MainActivity a = startOnChannelList();
        a.playChannel(a.visibleChannels.get(0).channel, false);
        assertTrue(a.binding.overlayNextProgram.getText().toString(),
                waitFor(10000, () -> a.binding.overlayNextProgram.getText().toString().endsWith("Tatort")));
    }

    /** The list opened before its guide came; after the first guide sync the sleep timer runs until the programme airing now ends. */
    @Test
    public void sleepTimerUntilTheProgrammeEndsAfterTheFirstGuideSync() throws Exception {
        // The guide is not there yet when the app starts and the list opens.
        String epgUrl = server.url() + "/later.xml";
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist("Home TV", server.url() + "/playlist.m3u", 0, null, null, epgUrl), c));
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channel(pid, "Das Erste", server.url() + "/live/user/pass/1.ts", "daserste.de", null, null, 0)), c));
        MainActivity a = startOnChannelList();
        a.playChannel(a.visibleChannels.get(0).channel, false);
        Files.copy(dir.resolve("epg.xml"), dir.resolve("later.xml"));
        new PlaylistSyncManager(app, db).syncEpg(pid, epgUrl, 24, true, false);
        assertTrue("guide synced", waitFor(30000, () -> programmes(pid, "daserste.de").size() == 3 && syncFinished()));
        assertTrue("guide refresh done", waitFor(30000, () -> a.viewModel.pendingAction != null && a.viewModel.pendingAction.isCompleted()));
        waitFor(10000, () -> a.visibleChannels.get(0).epgEntry != null);
        a.binding.sleepButton.performClick();
        TestSupport.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.sleep_timer_epg)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Armed until the end of "Tagesschau".
        assertEquals(ShadowToast.getTextOfLatestToast(), now + HOUR, a.lastKeyTime, 5000);
    }

    /** A played channel's coming programmes get their images fetched ahead (preloadStreamTask, LoadChannelPlanJob). */
    @Test
    public void playedChannelsComingProgrammeImagesAreFetchedAhead() throws Exception {
        m3uPlaylistWithSyncedGuide();
        MainActivity a = startOnChannelList();
        a.playChannel(a.visibleChannels.get(0).channel, false);
        assertTrue(server.requests.toString(), waitFor(10000, () -> server.requests.contains("/art/Tatort.png")));
    }

    @Test
    public void guideGridShowsTheProgrammesOpensADetailAndJumpsToAnotherDay() throws Exception {
        m3uPlaylistWithSyncedGuide();
        MainActivity a = startOnChannelList();
        pressRightUntilPane(a, 5);
        assertTrue("grid row", waitFor(5000, () -> gridCells(a, "Das Erste").keySet().containsAll(Arrays.asList("Morgenmagazin", "Tagesschau", "Tatort"))));
        // The first opening scrolls the programme rows to the "now" column.
        assertTrue("at now", waitFor(2000, () -> a.ctrlFocusHelper.extraWidth > 0 && a.ctrlFocusHelper.programScroll.getScrollX() == a.ctrlFocusHelper.extraWidth));
        // A coming programme opens its detail (pane 6).
        gridCells(a, "Das Erste").get("Tatort").performClick();
        waitFor(500, () -> false);
        assertEquals(6, a.paneController.currentPane);
        assertEquals("Tatort", a.binding.detailTitleText.getText().toString());
        assertTrue(a.binding.detailDescText.getText().toString().contains("Über Tatort"));
        // The day header's list: jump to tomorrow.
        pressRightUntilPane(a, 5);
        EpgGridController grid = a.ctrlFocusHelper;
        grid.stickyHeader.performClick();
        assertTrue(grid.detailPopup.isShowing());
        grid.detailPopup.performItemClick(8);
        assertTrue("reloaded", waitFor(5000, () -> grid.rowsByChannel.containsKey(a.visibleChannels.get(0).channel.id)));
        assertEquals(EpgGridController.dayStartMillis(1), grid.focusTimeMillis);
    }

    @Test
    public void pastProgrammeInTheGridPlaysItsXtreamCatchUp() throws Exception {
        m3uPlaylistWithSyncedGuide();
        MainActivity a = startOnChannelList();
        pressRightUntilPane(a, 5);
        SimpleDateFormat xc = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
        assertEquals(server.url() + "/timeshift/user/pass/120/" + xc.format(new Date(now - 3 * HOUR)) + "/1.ts", playCatchUp(a, "Das Erste"));
    }

    /** A catch-up source template gets the programme's times; a channel without catch-up only says so. */
    @Test
    public void catchUpFollowsTheChannelsTemplateOrIsRefused() throws Exception {
        m3uPlaylistWithSyncedGuide(channel(0, "ZDF", server.url() + "/zdf.m3u8", null, null, "archive.m3u8?utc={utc}&lutc={lutc}&min={durmin}", 0),
                channel(0, "Arte", server.url() + "/arte.ts", null, null, null, 0));
        MainActivity a = startOnChannelList();
        pressRightUntilPane(a, 5);
        assertEquals(server.url() + "/archive.m3u8?utc=" + (now - 3 * HOUR) / 1000 + "&lutc=" + (now - HOUR) / 1000 + "&min=120",
                playCatchUp(a, "ZDF"));

        Dialog before = ShadowDialog.getLatestDialog();
        gridCells(a, "Arte").get("Morgenmagazin").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, ShadowDialog.getLatestDialog());
        String shown = ShadowToast.getTextOfLatestToast() + "|" + a.binding.customToastMessage.getText();
        assertTrue(shown, shown.contains(a.getString(R.string.catchup_not_supported)));
        assertEquals("ZDF (Catchup)", a.getCurrentChannel().name);
    }

    /** Append catch-up: a utc parameter that opens the query is replaced, the rest of the query stays. */
    @Test
    public void appendCatchUpKeepsTheQueryOfTheStreamUrl() {
        assertEquals("http://h/live.m3u8?token=abc&utc=100&lutc=200", unnamed.CatchupUtils.appendUtcParams(100, 200, "http://h/live.m3u8?utc=1&token=abc"));
    }

    /** Xtream: the short EPG of the stream is fetched from player_api.php and stored for the channel. */
    @Test
    public void xtreamShortEpgIsFetchedAndStoredForTheChannel() throws Exception {
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist("Xtream TV", server.url(), 1, "user", "pass", null), c));
        PlaylistEntity stored = await((s, c) -> db.playlistDao().getById(pid, c));
        Channel ch = channel(pid, "Das Erste", server.url() + "/live/user/pass/1.ts", "daserste.de", null, null, 0);
        List<EpgEntry> fetched = await((s, c) -> XtreamEpgFetch.INSTANCE.fetch(stored, ch, db, c));
        assertEquals(Arrays.asList("Tagesschau", "Tatort"), titles(fetched));
        assertEquals(now - HOUR, fetched.get(0).start);
        assertEquals("Über Tagesschau.", fetched.get(0).description);
        assertEquals(Arrays.asList("Tagesschau", "Tatort"), programmes(pid, "daserste.de"));
    }

    /** Stalker: opening a group of a portal playlist loads the portal EPG of its channels (today and tomorrow). */
    @Test
    public void stalkerGroupLoadsThePortalEpgOfItsChannels() throws Exception {
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist("Portal", server.stalkerPortalUrl(), 2, "00:1A:79:12:34:56", null, null), c));
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channel(pid, "Das Erste", "stalker_live://ffmpeg http://localhost/ch/1", "1", null, null, 0)), c));
        MainActivity a = startOnChannelList();
        assertTrue("portal EPG stored", waitFor(20000, () -> programmes(pid, "1").contains("Tatort")));
        assertTrue("shown in the row", waitFor(5000, () -> TestSupport.findByText(a.binding.channelsList, "Tagesschau") != null));
        // Days are asked by local date; the programme after the present one is always today or tomorrow.
        assertTrue(Arrays.asList("Morgenmagazin", "Tagesschau", "Tatort").containsAll(programmes(pid, "1")));
        assertTrue(EpgCache.INSTANCE.getLoadedKeys().contains(pid + "_News"));
    }

    /** Two portals whose channels share the provider's id "1": the programmes loaded for one portal's channel show on its row only. */
    @Test
    public void portalProgrammesShowOnTheirOwnPortalsChannelOnly() throws Exception {
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist("Portal", server.stalkerPortalUrl(), 2, "00:1A:79:12:34:56", null, null), c));
        long other = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist("Polarstern", server.stalkerPortalUrl(), 2, "00:1A:79:65:43:21", null, null), c));
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channel(pid, "Das Erste", "stalker_live://ffmpeg http://localhost/ch/1", "1", null, null, 0),
                channel(other, "Polarstern TV", "stalker_live://ffmpeg http://localhost/ch/1", "1", null, null, 0)), c));
        PlaylistEntity portal = await((s, c) -> db.playlistDao().getById(pid, c));
        Channel ch = TestSupport.<List<Channel>>await((s, c) -> db.channelDao().getChannelsForPlaylist(pid, c)).get(0);
        // What opening the portal's group runs for each of its channels (stalkerEpgLazyLoader, EpgCache.persistEvents).
        await((s, c) -> StalkerEpgLoaderKt.loadStalkerEpg(portal, ch, db, c));
        ChannelRepository repo = new ChannelRepository(app);
        // The portal channel's upcoming list is opened first (loadSeries).
        await((s, c) -> ChannelRepositorySeriesKt.loadSeriesList(repo, 0, ch, c));
        assertTrue(titles(repo.upcomingEpg.getValue()).contains("Tatort"));
        List<ChannelItem> rows = await((s, c) -> ChannelRepositoryLoadsKt.loadGroupPaged(repo, Arrays.asList(pid), "News", 0, c));
        assertEquals("Tagesschau", rows.get(0).epgEntry == null ? null : rows.get(0).epgEntry.title);
        List<ChannelItem> otherRows = await((s, c) -> ChannelRepositoryLoadsKt.loadGroupPaged(repo, Arrays.asList(other), "News", 0, c));
        assertNull(otherRows.get(0).epgEntry);
        await((s, c) -> ChannelRepositorySeriesKt.loadSeriesList(repo, 0, otherRows.get(0).channel, c));
        assertEquals(Collections.emptyList(), repo.upcomingEpg.getValue());
    }

    /** The programme list of a portal channel (the detail's cached list) holds the programmes loaded for it. */
    @Test
    public void portalChannelsProgrammeListHoldsItsLoadedProgrammes() throws Exception {
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist("Portal", server.stalkerPortalUrl(), 2, "00:1A:79:12:34:56", null, null), c));
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channel(pid, "Das Erste", "stalker_live://ffmpeg http://localhost/ch/1", "1", null, null, 0)), c));
        PlaylistEntity portal = await((s, c) -> db.playlistDao().getById(pid, c));
        Channel ch = TestSupport.<List<Channel>>await((s, c) -> db.channelDao().getChannelsForPlaylist(pid, c)).get(0);
        await((s, c) -> StalkerEpgLoaderKt.loadStalkerEpg(portal, ch, db, c));
        assertTrue(titles(EpgCacheStore.getProgramsForChannel(ch)).contains("Tatort"));
    }

    /** The upcoming list of the other portal's channel "1", which has no programmes, is replaced by the no-info line. */
    @Test
    public void portalChannelWithoutProgrammesShowsNoInfoInItsUpcomingList() throws Exception {
        // The second portal knows only the first box's MAC, so the Polarstern box gets no programmes there.
        ProviderServer polar = new ProviderServer(Files.createTempDirectory("polar"), "user", "pass", "00:1A:79:12:34:56").start();
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist("Portal", server.stalkerPortalUrl(), 2, "00:1A:79:12:34:56", null, null), c));
        long other = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist("Polarstern", polar.stalkerPortalUrl(), 2, "00:1A:79:65:43:21", null, null), c));
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channel(pid, "Das Erste", "stalker_live://ffmpeg http://localhost/ch/1", "1", null, null, 0),
                channel(other, "Polarstern TV", "stalker_live://ffmpeg http://localhost/ch/1", "1", null, null, 1)), c));
        try {
            MainActivity a = startOnChannelList();
            assertTrue("shown in the row", waitFor(20000, () -> TestSupport.findByText(a.binding.channelsList, "Tagesschau") != null));
            // The first channel starts playing once the portal gives its stream link, which hides the menu; it is opened again.
            assertTrue("portal stream plays", waitFor(20000, () -> a.paneController.currentPane == 1 && a.getCurrentChannel() != null
                    && a.getCurrentChannel().url.contains("/play/")));
            a.openChannelMenu();
            pressRightUntilPane(a, 4);
            assertTrue("upcoming list filled", waitFor(20000, () -> a.binding.upcomingEpgList.getAdapter() instanceof UpcomingEpgAdapter
                    && titles(((UpcomingEpgAdapter) a.binding.upcomingEpgList.getAdapter()).items).contains("Tatort")));
            // Left back to the channel list, the Polarstern channel focused, its upcoming list opened.
            for (int i = 0; i < 3 && a.paneController.currentPane != 3; i++) {
                a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
                a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
                waitFor(800, () -> false);
            }
            assertTrue(a.binding.channelsList.findViewHolderForAdapterPosition(1).itemView.requestFocus());
            pressRightUntilPane(a, 4);
            UpcomingEpgAdapter upcoming = (UpcomingEpgAdapter) a.binding.upcomingEpgList.getAdapter();
            assertTrue(titles(upcoming.items).toString(), waitFor(20000, () -> upcoming.items.equals(Collections.singletonList(a.getString(R.string.epg_no_info)))));
        } finally {
            polar.stop();
        }
    }

    /** A standalone XMLTV source (not tied to a playlist) in the settings' EPG list: listed, synced now, deleted. */
    @Test
    public void standaloneEpgSourceIsListedSyncedAndDeletedInSettings() throws Exception {
        String epgUrl = server.url() + "/epg.xml";
        MainActivity a = start();
        new MainActivityAction2(20, a).run();
        assertTrue("settings loaded", waitFor(10000, () -> a.settingsScreen.settingsLoaded));
        SettingsBinding b = a.settingsScreen.binding;
        b.epgMenuItem.performClick();
        // "add EPG" opens the empty EPG source form; save stores a standalone source.
        b.addEpgButton.performClick();
        assertEquals(View.VISIBLE, b.epgEditForm.getVisibility());
        ((TextView) b.rootLayout.findViewById(R.id.et_epge_name)).setText("Guide");
        ((TextView) b.rootLayout.findViewById(R.id.et_epge_url)).setText(epgUrl);
        b.rootLayout.findViewById(R.id.btn_epge_save).performClick();
        RecyclerView list = b.epgSourcesList;
        assertTrue("source listed", waitFor(5000, () -> list.getAdapter() instanceof EpgAdapter
                && ((EpgAdapter) list.getAdapter()).items.size() == 1 && list.findViewHolderForAdapterPosition(0) != null));
        assertEquals(View.GONE, b.epgEditForm.getVisibility());
        PlaylistEntity added = (PlaylistEntity) ((EpgAdapter) list.getAdapter()).items.get(0);
        long sid = added.id;
        assertTrue(added.url.startsWith("standalone_epg_") && added.isEpgCombined);
        PlaylistViewHolder2 row = (PlaylistViewHolder2) list.findViewHolderForAdapterPosition(0);
        assertEquals("Guide", row.nameView.getText().toString());
        assertEquals(epgUrl, row.urlView.getText().toString());

        row.refreshButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = ShadowToast.getTextOfLatestToast() + "|" + a.binding.customToastMessage.getText();
        assertTrue(shown, shown.contains(a.getString(R.string.epg_update_wird_ausgef_hrt)));
        assertTrue("synced", waitFor(30000, () -> programmes(sid, "daserste.de").size() == 3));

        row.deleteButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        find(confirm.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(a.getString(R.string.ja)))
                .get(0).performClick();
        assertTrue("deleted", waitFor(5000, () -> ((EpgAdapter) list.getAdapter()).items.isEmpty()));
        assertNull(TestSupport.<PlaylistEntity>await((s, c) -> db.playlistDao().getById(sid, c)));
        assertTrue(programmes(sid, "daserste.de").isEmpty());
    }

    /**
     * With the live radar on, the channel list begins with its header and the channels whose programme airing now has a
     * keyword; OK plays no header. Switched off and on again in settings (a keyword, then "Fertig"), the list follows at once.
     */
    @Test
    public void liveRadarListsChannelsAiringAKeyword() throws Exception {
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putBoolean("live_radar_enabled", true)
                .putString("live_radar_keywords", "Ferry, tagesschau, Tatort").commit();
        long pid = m3uPlaylistWithSyncedGuide();
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channel(pid, "Arte", server.url() + "/arte.ts", null, null, null, 1)), c));
        try {
            MainActivity a = start();
            assertTrue(TestSupport.channelNames(a).toString(), waitFor(10000,
                    () -> TestSupport.channelNames(a).equals(Arrays.asList("Live-Radar", "Das Erste", "Das Erste", "Arte"))));
            // The OK key in the player plays the list's selected row; the header (selected at start) is no channel to play.
            assertTrue(waitFor(5000, () -> a.getCurrentChannel() != null && a.binding.channelsList.getSelectedPosition() == 0));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
            assertFalse(waitFor(1000, () -> "RADAR_HEADER".equals(a.getCurrentChannel().url)));
            new MainActivityAction2(20, a).run();
            assertTrue("settings loaded", waitFor(10000, () -> a.settingsScreen.settingsLoaded));
            SettingsBinding b = a.settingsScreen.binding;
            // Each change refreshes the pane, which mutes its listeners for 500 ms: the user's next change comes later.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            b.radarEnableSwitch.setChecked(false);
            assertTrue(TestSupport.channelNames(a).toString(), waitFor(10000, () -> TestSupport.channelNames(a).equals(Arrays.asList("Das Erste", "Arte"))));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            b.radarEnableSwitch.setChecked(true);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            b.radarKeywordsField.setText("Tagesschau");
            b.radarKeywordsField.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
            assertTrue(TestSupport.channelNames(a).toString(), waitFor(10000,
                    () -> TestSupport.channelNames(a).equals(Arrays.asList("Live-Radar", "Das Erste", "Das Erste", "Arte"))));
        } finally {
            // The settings outlive the test in the process; the other tests list no radar.
            app.getSharedPreferences("iptv_player_prefs", 0).edit().remove("live_radar_enabled").commit();
        }
    }

    /** A group load with the live radar on publishes its rows (header first) to the channel list, as without the radar. */
    @Test
    public void liveRadarGroupLoadPublishesItsRows() throws Exception {
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putBoolean("live_radar_enabled", true)
                .putString("live_radar_keywords", "Tagesschau").commit();
        try {
            long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist("Home TV", server.url() + "/playlist.m3u", 0, null, null, null), c));
            await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channel(pid, "Arte", server.url() + "/arte.ts", null, null, null, 0)), c));
            ChannelRepository repo = new ChannelRepository(app);
            List<ChannelItem> rows = await((s, c) -> ChannelRepositoryLoadsKt.loadGroupPaged(repo, Arrays.asList(pid), "News", 0, c));
            assertEquals("RADAR_HEADER", rows.get(0).channel.url);
            assertEquals(rows, repo.channelState.getValue());
        } finally {
            app.getSharedPreferences("iptv_player_prefs", 0).edit().remove("live_radar_enabled").commit();
        }
    }

    private static final String[][] SHOWS = {{"Morgenmagazin", "Tagesschau", "Tatort"}, {"Frühstück", "Quiz", "Spielfilm"}};

    /** Channels "Eins" and "Zwei" with the three SHOWS each around the present hour; the guide is synced. Returns its server. */
    private ProviderServer twoChannelGuide() throws Exception {
        Path dir = Files.createTempDirectory("epg-two");
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder xml = new StringBuilder("<tv>");
        for (int c = 0; c < 2; c++) for (int i = 0; i < 3; i++) {
            xml.append(String.format("<programme start=\"%s\" stop=\"%s\" channel=\"ch%d.de\"><title>%s</title></programme>",
                    f.format(now + (2 * i - 3) * HOUR), f.format(now + Math.min(2 * i - 1, 2) * HOUR), c, SHOWS[c][i]));
        }
        Files.write(dir.resolve("epg.xml"), xml.append("</tv>").toString().getBytes(StandardCharsets.UTF_8));
        Files.write(dir.resolve("playlist.m3u"), "#EXTM3U\n".getBytes(StandardCharsets.UTF_8));
        ProviderServer guide = new ProviderServer(dir).start();
        String epgUrl = guide.url() + "/epg.xml";
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist("Home TV", guide.url() + "/playlist.m3u", 0, null, null, epgUrl), c));
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channel(pid, "Eins", guide.url() + "/1.ts", "ch0.de", null, null, 0),
                channel(pid, "Zwei", guide.url() + "/2.ts", "ch1.de", null, null, 1)), c));
        new PlaylistSyncManager(app, db).syncEpg(pid, epgUrl, 24, true, false);
        assertTrue("guide synced", waitFor(30000, () -> programmes(pid, "ch1.de").size() == 3 && syncFinished()));
        return guide;
    }

    /** The grid row of a channel that does not play shows all its programmes, and a click on one opens that programme's detail. */
    @Test
    public void gridRowOfAnotherChannelShowsItsProgrammesAndOpensTheClickedOne() throws Exception {
        ProviderServer guide = twoChannelGuide();
        try {
            MainActivity a = startOnChannelList();
            pressRightUntilPane(a, 5);
            assertTrue("grid row", waitFor(5000, () -> gridCells(a, "Zwei").keySet().containsAll(Arrays.asList(SHOWS[1]))));
            gridCells(a, "Zwei").get("Spielfilm").performClick();
            assertEquals("Spielfilm", a.binding.detailTitleText.getText().toString());
        } finally {
            guide.stop();
        }
    }

    /** D-pad focus on another channel's row: the detail and the upcoming list show that channel's programmes. */
    @Test
    public void focusedRowOfAnotherChannelShowsItsDetailAndUpcomingList() throws Exception {
        ProviderServer guide = twoChannelGuide();
        try {
            MainActivity a = startOnChannelList();
            a.binding.drawerLayout.openDrawer(androidx.core.view.GravityCompat.START, false);
            a.binding.channelsList.findViewHolderForAdapterPosition(1).itemView.requestFocus(); // as DPAD_DOWN from Eins does
            pressRightUntilPane(a, 6);
            assertEquals("Quiz", a.binding.detailTitleText.getText().toString());
            pressRightUntilPane(a, 4);
            assertTrue("upcoming list of Zwei", waitFor(5000, () -> a.binding.upcomingEpgList.getAdapter() instanceof UpcomingEpgAdapter
                    && titles(((UpcomingEpgAdapter) a.binding.upcomingEpgList.getAdapter()).items).contains("Spielfilm")));
        } finally {
            guide.stop();
        }
    }

    private static List<String> titles(List<?> entries) {
        List<String> out = new ArrayList<>();
        for (Object e : entries) if (e instanceof EpgEntry) out.add(((EpgEntry) e).title);
        return out;
    }
}
