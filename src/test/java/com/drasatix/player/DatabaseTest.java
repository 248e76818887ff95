/*
 * Tests run under Robolectric against the app's Room database as AppDatabase.getInstance opens it,
 * covering the playlist, channel, EPG, profile, recording and series-rule DAOs, the start-up
 * PlaylistDedupJob and a migration from an old file. Every DAO call takes a callback argument c
 * supplied by TestSupport.await, which blocks until the call finishes, returns its result and
 * rethrows its failure. Before each test, setUp waits for the dedup job that the app start
 * launches, so that the job does not interleave with the test's writes; tearDown closes the
 * database. The builders playlist, channel and withId fill the entity constructors with distinct
 * non-default values, so equality after a round trip checks the stored columns.
 */
package com.drasatix.player;

import static com.drasatix.player.TestSupport.await;
import static com.drasatix.player.TestSupport.closeDb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.drasatix.player.database.AppDatabase;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Channel;
import unnamed.ChannelDao;
import unnamed.EpgEntry;
import unnamed.PlaylistDao;
import unnamed.PlaylistEntity;
import unnamed.PlaylistStateEntity;
import unnamed.ProfileChannelState;
import unnamed.ProfileDatabaseHelper;
import unnamed.Recording;
import unnamed.RecordingDao;
import unnamed.SeriesRule;
import unnamed.SeriesRuleDao;
import unnamed.UserProfile;

/** The app's Room database (dash_player.db) as AppDatabase.getInstance opens it, and its DAOs. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * The Robolectric application, fetched again before each test; it is the context for
     * getInstance and for locating the database file.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before any test code touches the database, so a dedup pass started by the app
        // cannot delete or read rows while the test is inserting them.
        awaitLaunchDedup();
    }

    /**
     * DashApp's start launches PlaylistDedupJob on the IO dispatcher; it opens the database through
     * AppDatabase.getInstance and reads once. Wait until it has opened the database and nothing of it runs.
     */
    private static void awaitLaunchDedup() throws InterruptedException {
        // The cast assumes the IO executor is a ThreadPoolExecutor; its active count and queue are
        // the signals polled below.
        ThreadPoolExecutor io = (ThreadPoolExecutor) AppDatabase.Companion.getIoExecutor();
        // The wait is capped at 10 seconds; if the job never goes quiet, the loop simply ends and
        // the test proceeds without failing here.
        long end = System.currentTimeMillis() + 10000;
        // Counts consecutive idle polls; five in a row at 20 ms each is roughly 100 ms without
        // activity.
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            // The database counts as busy while no instance exists yet (the job has not opened
            // it), while any executor thread is active, or while a task is queued.
            boolean busy = AppDatabase.Companion.getInstance() == null || io.getActiveCount() > 0 || !io.getQueue().isEmpty();
            // Scanning every thread's stack also catches the job's code when it runs on a thread
            // the executor's counters do not reflect.
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement frame : stack) {
                    // A prefix match also covers nested classes whose names begin with the job's
                    // class name.
                    busy |= frame.getClassName().startsWith("unnamed.PlaylistDedupJob");
                }
            }
            // Any busy poll resets the streak, so only five idle polls in a row end the wait.
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(20);
        }
    }

    @After
    public void tearDown() {
        // Closes the database opened during the test, so the next test's getInstance does not
        // reuse it.
        closeDb();
    }

    /**
     * Id 0 lets Room assign the key on insert, since the id column is AUTOINCREMENT. Only the name
     * and URL vary, so two playlists built here differ in nothing else, which the duplicate tests
     * rely on.
     */
    static PlaylistEntity playlist(String name, String url) {
        return new PlaylistEntity(0, name, url, 1, "user", "pw", "http://127.0.0.1/epg.xml", 12, true, 2, false, true, 6.5f, 1700000000000L, false, true, "Kids", "cat", true, false, "vpn1", "Hidden", true, false);
    }

    /**
     * Derives URL, logo, EPG id ("epg." + name) and tvg name from the name. The channel number is
     * 100 + m3uIndex and the content hash is 4242 + m3uIndex; for index 0 the number is 100, which
     * groupsHideAndRefresh asserts.
     */
    static Channel channel(long playlistId, String name, String group, int m3uIndex) {
        return new Channel(0, playlistId, name, group, "http://127.0.0.1/" + name + ".m3u8", "logo-" + name, "epg." + name, "tvg-" + name,
                "lic", "widevine", "base", "hdr", "mhdr", "lhdr", "flags", "data", "hls", true, "{}", "xv", false, null, "default", 3, "src",
                "a1", "v1", false, "plot-" + name, 0L, 0L, 0L, null, 100 + m3uIndex, 1.5f, "DE", "de", "live", "tvgepg." + name, null, m3uIndex, "m3ulogo", 4242L + m3uIndex);
    }

    /**
     * Copies every field of c but the id, so a channel built with id 0 can be compared with the
     * row Room returns under its assigned id.
     */
    static Channel withId(Channel c, long id) {
        return new Channel(id, c.playlistId, c.name, c.group, c.url, c.logoUrl, c.epgId, c.tvgName, c.drmLicenseUrl, c.drmLicenseType, c.manifestBaseUrl,
                c.customHeaders, c.manifestHeaders, c.licenseHeaders, c.drmLicenseFlags, c.drmLicenseData, c.manifestType, c.forceL1, c.clearKeyJson,
                c.xvipToken, c.isHidden, c.customEpgId, c.catchupType, c.catchupDays, c.catchupSource, c.selectedAudioTrack, c.selectedVideoTrack,
                c.isFavorite, c.plot, c.lastPlayedMs, c.savedPositionMs, c.totalDurationMs, c.customName, c.channelNumber, c.epgTimeShift, c.tvgCountry,
                c.tvgLanguage, c.tvgType, c.tvgEpgId, c.customLogoUrl, c.m3uIndex, c.m3uLogoUrl, c.contentHash);
    }

    /** Opening as the app does creates every table; the schema check passes and a playlist with channels round-trips. */
    @Test
    public void playlistWithChannelsRoundTrips() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        PlaylistDao playlists = db.playlistDao();
        ChannelDao channels = db.channelDao();
        // The tables the delegate created on first open pass the delegate's own schema check.
        androidx.room.RoomOpenHelper.ValidationResult check = new unnamed.AppDatabaseSchemaDelegate((com.drasatix.player.database.AppDatabase_Impl) db)
                .onValidateSchema(db.getOpenHelper().getWritableDatabase());
        // The mismatch message is passed as the failure text, so a failing check prints the
        // expected and found table definitions.
        assertTrue(check.expectedFoundMsg, check.isValid);

        PlaylistEntity p = playlist("Home", "http://127.0.0.1/list.m3u");
        // The explicit type argument fixes await's result type so it can unbox into a long.
        long pid = TestSupport.<Long>await(c -> playlists.insert(p, c));
        assertTrue(pid > 0);
        // The file under DATABASE_NAME exists after the first write, showing getInstance opens a
        // file-backed database rather than an in-memory one.
        assertTrue(new File(app.getDatabasePath(AppDatabase.DATABASE_NAME).getPath()).exists());
        PlaylistEntity back = await(c -> playlists.getById(pid, c));
        // p still carries id 0, so the expected value is rebuilt with the assigned pid and each of
        // p's fields.
        assertEquals(new PlaylistEntity(pid, p.name, p.url, p.type, p.username, p.password, p.epgUrl, p.epgSyncIntervalHours, p.epgSyncIntervalUserSet,
                p.epgOffsetHours, p.isEpgFromM3u, p.userDeletedEpgUrl, p.playlistSyncIntervalHours, p.lastUpdated, p.isCombined, p.isEpgCombined,
                p.allowedKidsGroups, p.categoryFilter, p.includeLive, p.includeVod, p.vpnProfileId, p.hiddenGroups, p.preferM3uLogos, p.useProviderEpg), back);

        // Every boolean is flipped relative to the builder's playlist, and epgUrl,
        // allowedKidsGroups, vpnProfileId and hiddenGroups become null, so the update must write
        // each of these columns.
        PlaylistEntity changed = new PlaylistEntity(pid, "Home2", "http://127.0.0.1/list2.m3u", 2, "u2", "p2", null, 24, false, -1, true, false, 1.25f,
                1800000000000L, true, false, null, "cat2", false, true, null, null, false, true);
        await(c -> playlists.update(changed, c));
        assertEquals(changed, await(c -> playlists.getById(pid, c)));

        List<Channel> in = Arrays.asList(channel(pid, "one", "News", 0), channel(pid, "two", "News", 1), channel(pid, "three", "Sport", 2));
        await(c -> channels.insertChannels(in, c));
        // The loop below compares by position, so it relies on the rows coming back in the same
        // order as they were inserted (m3uIndex 0, 1, 2).
        List<Channel> out = await(c -> channels.getChannelsForPlaylist(pid, c));
        assertEquals(3, out.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(withId(in.get(i), out.get(i).id), out.get(i));
        }
        assertEquals(out.get(1), TestSupport.<Channel>await(c -> channels.getChannelById(out.get(1).id, c)));
        long cid = out.get(1).id;
        // Every column changes, including the group (now "Misc") and m3uIndex (now 8).
        Channel edited = new Channel(cid, pid, "two*", "Misc", "http://127.0.0.1/x", "L", "E", "T", "DU", "DT", "MB", "CH", "MH", "LH", "DF", "DD", "dash",
                false, "ck", "xt", true, "CE", "shift", 7, "CS", "A2", "V2", true, "P2", 11L, 22L, 33L, "CN", 9, -0.5f, "AT", "at", "tt", "TE", "CL", 8, "ML", 77L);
        await(c -> channels.updateChannel(edited, c));
        assertEquals(edited, await(c -> channels.getChannelById(cid, c)));
        // The expected order is neither alphabetical nor by id (ids give News, Misc, Sport). It
        // matches the channels' m3uIndex: "one" News 0, "three" Sport 2, "two*" Misc 8.
        assertEquals(Arrays.asList("News", "Sport", "Misc"), TestSupport.<List<String>>await(c -> channels.getGroupNames(pid, c)));
        // Only "one" is left in News after "two" moved to Misc.
        assertEquals(1, TestSupport.<List<Channel>>await(c -> channels.getChannelsByGroup(pid, "News", c)).size());
        assertEquals(3, (int) TestSupport.<Integer>await(c -> channels.countChannelsByPlaylist(pid, c)));

        await(c -> playlists.setCombined(pid, true, c));
        await(c -> playlists.setEpgCombined(pid, true, c));
        PlaylistEntity combined = await(c -> playlists.getById(pid, c));
        assertTrue(combined.isCombined && combined.isEpgCombined);
        // resetCombined takes no playlist id; the assertion only checks that pid's combined flag
        // is cleared.
        await(c -> playlists.resetCombined(c));
        assertFalse(TestSupport.<PlaylistEntity>await(c -> playlists.getById(pid, c)).isCombined);
        // The new playlist repeats the name "Home2" that pid got from the update above, so the two
        // form a duplicate pair.
        long dup = TestSupport.<Long>await(c -> playlists.insert(playlist("Home2", "http://127.0.0.1/other.m3u"), c));
        List<PlaylistEntity> dups = await(c -> playlists.getDuplicatePlaylists(c));
        assertEquals(1, dups.size());
        // Only the newer row of the pair is reported; the older playlist pid is not.
        assertEquals(dup, dups.get(0).id);
        await(c -> playlists.deleteIfEmpty(dup, c));
        // deleteIfEmpty leaves the playlist in place while it still has its URL and EPG URL from
        // the builder.
        assertNotNull(await(c -> playlists.getById(dup, c)));
        await(c -> playlists.clearUrl(dup, c));
        await(c -> playlists.clearEpgUrl(dup, c));
        await(c -> playlists.deleteIfEmpty(dup, c));
        // Once both URLs are cleared, the same call removes the row.
        assertNull(await(c -> playlists.getById(dup, c)));

        // Deleting the playlist removes its channels (foreign key ON DELETE CASCADE); the sweeps remove what refers to them.
        await(c -> channels.insertEpgEntries(Collections.singletonList(new EpgEntry(0, pid, "epg.one", 1L, 2L, "t", null)), c));
        // Profile 1 is the default profile created on a fresh database; the row points at channel
        // cid, which the delete below removes.
        await(c -> db.channelStateDao().replaceAll(Collections.singletonList(new ProfileChannelState(1L, cid)), c));
        await(c -> playlists.deleteById(pid, c));
        await(c -> channels.sweepOrphanEpgEntries(c));
        await(c -> channels.sweepOrphanProfileChannelState(c));
        // The first argument is a list of source playlist ids; the entry was stored under pid as
        // its source playlist.
        assertEquals(0, (int) TestSupport.<Integer>await(c -> channels.countEpgEntriesForChannel(Collections.singletonList(pid), "epg.one", c)));
        assertEquals(0, (int) TestSupport.<Integer>await(c -> db.channelStateDao().countForProfile(1L, c)));
        assertNull(await(c -> playlists.getById(pid, c)));
        // No channels remain, which confirms the cascade from the playlist delete.
        assertEquals(0, (int) TestSupport.<Integer>await(c -> channels.countAll(c)));
    }

    /** The start's PlaylistDedupJob deletes a playlist that repeats the name of an older one with a URL, with its channels. */
    @Test
    public void launchDedupRemovesDuplicatePlaylists() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        long first = TestSupport.<Long>await(c -> db.playlistDao().insert(playlist("Same", "http://127.0.0.1/a.m3u"), c));
        // copy repeats first's name with a different URL and is inserted later, so it has the
        // higher id.
        long copy = TestSupport.<Long>await(c -> db.playlistDao().insert(playlist("Same", "http://127.0.0.1/b.m3u"), c));
        long other = TestSupport.<Long>await(c -> db.playlistDao().insert(playlist("Other", "http://127.0.0.1/c.m3u"), c));
        // One channel each for copy and first, so the count afterwards shows which playlist's
        // channels survived.
        await(c -> db.channelDao().insertChannels(Arrays.asList(channel(copy, "x", "G", 0), channel(first, "y", "G", 0)), c));

        // Runs the job directly rather than waiting for the start-up run; its constructor needs
        // the application as DashApp.
        await(c -> new unnamed.PlaylistDedupJob((DashApp) app).run(c));

        List<PlaylistEntity> left = await(c -> db.playlistDao().getAll(c));
        // The older playlist and the unrelated one stay, in ascending id order; copy is gone.
        assertEquals(Arrays.asList(first, other), Arrays.asList(left.get(0).id, left.get(1).id));
        assertEquals(2, left.size());
        assertEquals(0, (int) TestSupport.<Integer>await(c -> db.channelDao().countChannelsByPlaylist(copy, c)));
        // Only "y", which belongs to first, is left; copy's channel went with its playlist.
        assertEquals(1, (int) TestSupport.<Integer>await(c -> db.channelDao().countAll(c)));
    }

    /** Favourite and hidden flags, playback history and custom name of a channel. */
    @Test
    public void favouritesHiddenAndHistory() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        ChannelDao channels = db.channelDao();
        long pid = TestSupport.<Long>await(c -> db.playlistDao().insert(playlist("P", "http://127.0.0.1/p.m3u"), c));
        await(c -> channels.insertChannels(Arrays.asList(channel(pid, "a", "G1", 0), channel(pid, "b", "G1", 1), channel(pid, "c", "G2", 2)), c));
        List<Channel> all = await(c -> channels.getChannelsForPlaylist(pid, c));
        long a = all.get(0).id, b = all.get(1).id, cc = all.get(2).id;

        await(c -> channels.updateFavorite(a, true, c));
        await(c -> channels.updateHidden(b, true, c));
        List<Channel> favs = await(c -> channels.getFavoriteChannels(c));
        assertEquals(1, favs.size());
        assertEquals(a, favs.get(0).id);
        // The count takes a list of playlist ids and sees only a; b is hidden, not a favourite.
        assertEquals(1, (int) TestSupport.<Integer>await(c -> channels.countFavoriteChannels(Collections.singletonList(pid), c)));
        assertTrue(TestSupport.<Channel>await(c -> channels.getChannelById(b, c)).isHidden);
        assertFalse(TestSupport.<Channel>await(c -> channels.getChannelById(a, c)).isHidden);

        await(c -> channels.updateCustomName(a, "Mine", c));
        assertEquals("Mine", TestSupport.<Channel>await(c -> channels.getChannelById(a, c)).customName);

        // The arguments after the id are last-played time, saved position and total duration, as
        // the assertions below read them back.
        await(c -> channels.updatePlaybackPosition(cc, 5000L, 1200L, 3600L, c));
        await(c -> channels.updatePlaybackPosition(a, 9000L, 10L, 20L, c));
        List<Channel> recent = await(c -> channels.queryRecentChannels("G", 10, c));
        // Recent channels come newest first: a was played at 9000, cc at 5000.
        assertEquals(Arrays.asList(a, cc), Arrays.asList(recent.get(0).id, recent.get(1).id));
        Channel played = await(c -> channels.getChannelById(cc, c));
        assertEquals(5000L, played.lastPlayedMs);
        assertEquals(1200L, played.savedPositionMs);
        assertEquals(3600L, played.totalDurationMs);
        await(c -> channels.resetHistoryById(cc, c));
        // Resetting cc's history drops it from the recent list, leaving only a.
        assertEquals(1, TestSupport.<List<Channel>>await(c -> channels.queryRecentChannels("G", 10, c)).size());
        await(c -> channels.updatePlaybackPosition(b, 8000L, 1L, 2L, c));
        // b is now played at 8000; trimming to one entry keeps the newest, a at 9000, and drops b.
        await(c -> channels.trimHistory(1, c));
        List<Channel> kept = await(c -> channels.queryRecentChannels("G", 10, c));
        assertEquals(1, kept.size());
        assertEquals(a, kept.get(0).id);

        assertEquals(1, TestSupport.<List<Channel>>await(c -> channels.getFavoriteChannelsForPlaylists(Collections.singletonList(pid), c)).size());
        await(c -> channels.setFavorite(a, false, c));
        // Clearing a's flag through setFavorite leaves no favourites, since a was the only one.
        assertEquals(0, TestSupport.<List<Channel>>await(c -> channels.getFavorites(c)).size());
    }

    /** Channel groups as the lists show them: summaries, hiding a group, lean rows, a refresh that keeps VOD rows. */
    @Test
    public void groupsHideAndRefresh() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        ChannelDao channels = db.channelDao();
        long pid = TestSupport.<Long>await(c -> db.playlistDao().insert(playlist("G", "http://127.0.0.1/g.m3u"), c));
        List<Long> ids = Collections.singletonList(pid);
        // A VOD entry (manifest type "vod") at m3uIndex 2; most optional fields are null, so these
        // columns must accept nulls.
        Channel vod = new Channel(0, pid, "film", "Movies", "http://127.0.0.1/f.mp4", null, null, null, null, null, null, null, null, null, null, null, "vod",
                false, null, null, false, null, null, null, null, null, null, false, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, 2, null, 1L);
        await(c -> channels.insertChannels(Arrays.asList(channel(pid, "a", "News", 0), channel(pid, "b", "Sport", 1), vod), c));

        List<unnamed.GroupCounts> sums = await(c -> channels.getGroupSummaries(ids, c));
        assertEquals(3, sums.size());
        // Summaries follow first appearance: News (index 0), Sport (1), Movies (2).
        assertEquals("Movies", sums.get(2).name);
        assertEquals(1, sums.get(2).channelCount);
        // kindMarker is 1 for the group holding the VOD entry and 0 for the live News group.
        assertEquals(1, sums.get(2).kindMarker);
        assertEquals(2, sums.get(2).firstIndex);
        assertEquals(0, sums.get(0).kindMarker);

        // Sets the flag for the whole Sport group in the listed playlists at once.
        await(c -> channels.updateChannelFlags(ids, "Sport", true, c));
        List<unnamed.GroupCount> vis = await(c -> channels.getGroupsWithVisibility(ids, c));
        assertEquals("Sport", vis.get(1).name);
        // The count is 1 for the flagged Sport group and 0 for News, so it counts flagged channels
        // per group.
        assertEquals(1, vis.get(1).count);
        assertEquals(0, vis.get(0).count);
        List<unnamed.ChannelLean> lean = await(c -> channels.getChannelIdentifiers(ids, c));
        // Only "a" remains: Sport's channel is flagged, and the VOD film is not included.
        assertEquals(1, lean.size());
        assertEquals("a", lean.get(0).name);
        assertEquals("News", lean.get(0).group);
        assertEquals(Integer.valueOf(100), lean.get(0).channelNumber);
        assertEquals(pid, lean.get(0).playlistId);
        await(c -> channels.resetVisibility(c));
        // After the reset "a" and "b" come back, while the film is still left out.
        assertEquals(2, TestSupport.<List<unnamed.ChannelLean>>await(c -> channels.getChannelIdentifiers(ids, c)).size());

        // Replaces the playlist's live channels with "c"; the film keeps its row, as the next
        // assertion shows.
        await(c -> channels.replacePlaylistChannels(pid, Collections.singletonList(channel(pid, "c", "News", 0)), c));
        List<Channel> now = await(c -> channels.getChannelsForPlaylist(pid, c));
        assertEquals(Arrays.asList("c", "film"), Arrays.asList(now.get(0).name, now.get(1).name));
        await(c -> channels.deleteGroupChannels(pid, "Movies", c));
        // Deleting the Movies group removes the film, leaving only "c".
        assertEquals(1, (int) TestSupport.<Integer>await(c -> channels.countChannelsByPlaylist(pid, c)));
    }

    /** EPG entries assigned to a channel through its EPG id: window query, current entry, search, delete. */
    @Test
    public void epgAssignment() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        ChannelDao channels = db.channelDao();
        long pid = TestSupport.<Long>await(c -> db.playlistDao().insert(playlist("E", "http://127.0.0.1/e.m3u"), c));
        await(c -> channels.insertChannels(Collections.singletonList(channel(pid, "news", "G", 0)), c));
        List<Long> src = Collections.singletonList(pid);
        // first fills every EPG field; second leaves the optional ones null and starts exactly
        // when first ends (2000).
        EpgEntry first = new EpgEntry(0, pid, "epg.news", 1000L, 2000L, "Morning Show", "desc", "icon", "cat", 2020, "S1E2", "12", "4/5", "dir", "act", "DE", 3);
        EpgEntry second = new EpgEntry(0, pid, "epg.news", 2000L, 3000L, "Evening News", null, null, null, null, null, null, null, null, null, null, 0);
        await(c -> channels.insertEpgEntries(Arrays.asList(first, second), c));

        // The window 0–5000 covers both entries, which come back in start order.
        List<EpgEntry> window = await(c -> channels.getEpgForChannel(src, "epg.news", 0L, 5000L, c));
        assertEquals(2, window.size());
        EpgEntry w = window.get(0);
        assertEquals(new EpgEntry(w.id, pid, "epg.news", 1000L, 2000L, "Morning Show", "desc", "icon", "cat", 2020, "S1E2", "12", "4/5", "dir", "act", "DE", 3), w);
        // At 2500 only second (2000–3000) is running; first ended at 2000.
        EpgEntry now = await(c -> channels.getCurrentEpgEntry(2500L, "epg.news", src, c));
        assertEquals("Evening News", now.title);
        // Both entries share the EPG id "epg.news", so a single hit shows the term is not matched
        // against that id.
        assertEquals(1, TestSupport.<List<EpgEntry>>await(c -> channels.searchEpgInPlaylists(0L, "news", src, c)).size());
        // "EPG.NEWS" finds the channel whose EPG id is "epg.news", so the id lookup ignores case.
        List<Channel> assigned = await(c -> channels.getChannelsByEpgIds(src, Collections.singletonList("EPG.NEWS"), c));
        assertEquals(1, assigned.size());
        assertEquals(Collections.singletonList("epg.news"), await(c -> channels.getDistinctEpgChannelIds(c)));
        // One entry is counted at 2500; only second still runs past that time.
        assertEquals(1, (int) TestSupport.<Integer>await(c -> channels.getEpgCountForUiByPlaylist(pid, 2500L, c)));

        // The window 1500–2500 overlaps both entries: first began before it but ends inside it,
        // and results are ordered by start.
        List<EpgEntry> grid = await(c -> channels.getProgramsInWindow(src, Collections.singletonList("EPG.News"), 1500L, 2500L, c));
        assertEquals(2, grid.size());
        assertEquals(1000L, grid.get(0).start);
        // grid.get(1) is second, the entry current at 2500, so the new icon shows up through
        // getCurrentEpgEntry.
        await(c -> channels.updateEpgIcon(grid.get(1).id, "newicon", c));
        assertEquals("newicon", TestSupport.<EpgEntry>await(c -> channels.getCurrentEpgEntry(2500L, "epg.news", src, c)).iconUrl);

        // Entries that ended before 2500 are removed: first goes, second stays.
        await(c -> channels.deleteExpiredEpg(2500L, c));
        assertEquals(1, (int) TestSupport.<Integer>await(c -> channels.countEpgEntriesForChannel(src, "epg.news", c)));
        await(c -> channels.deleteProgramsForChannels(Collections.singletonList("epg.news"), pid, c));
        assertEquals(0, (int) TestSupport.<Integer>await(c -> channels.countEpgEntriesForChannel(src, "epg.news", c)));
    }

    /** User profiles with their per-channel and per-playlist state. */
    @Test
    public void profilesAndTheirState() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        ProfileDatabaseHelper profiles = db.profileDao();
        // The fifth argument sets the listing order: Mum (1) is listed before Kid (2), after the
        // default profile at 0.
        UserProfile kid = new UserProfile(0, "Kid", "ic_kid", "#FF0000", true, 2, 100L, 200L);
        UserProfile mum = new UserProfile(0, "Mum", "ic_mum", "#00FF00", false, 1, 300L, 400L);
        long kidId = TestSupport.<Long>await(c -> profiles.insertProfile(kid, c));
        long mumId = TestSupport.<Long>await(c -> profiles.insertProfile(mum, c));
        List<UserProfile> all = await(c -> profiles.getAllUserProfiles(c));
        // A fresh database starts with the default profile (id 1, sort order 0) from ProfileDatabaseCallback.
        assertEquals("Standard", all.get(0).name);
        assertEquals(1L, all.get(0).profileId);
        assertEquals(Arrays.asList(new UserProfile(mumId, "Mum", "ic_mum", "#00FF00", false, 1, 300L, 400L),
                new UserProfile(kidId, "Kid", "ic_kid", "#FF0000", true, 2, 100L, 200L)), all.subList(1, all.size()));
        // The timestamp comes before the profile id in this call.
        await(c -> profiles.touchLastActive(999L, kidId, c));
        assertEquals(999L, TestSupport.<UserProfile>await(c -> profiles.getUserProfileById(kidId, c)).lastActiveAt);
        UserProfile mother = new UserProfile(mumId, "Mother", "ic_mother", "#0000FF", true, 5, 301L, 401L);
        await(c -> profiles.updateProfile(mother, c));
        assertEquals(mother, await(c -> profiles.getUserProfileById(mumId, c)));

        // Channel id 7 does not have to exist for the state row to be stored; the third argument
        // marks it as a favourite, which the count below sees.
        ProfileChannelState st = new ProfileChannelState(kidId, 7L, true, false, 11L, 12L, 13L, "name", "aud", "vid", "logo", "epg");
        await(c -> db.channelStateDao().replaceAll(Collections.singletonList(st), c));
        assertEquals(Collections.singletonList(st), await(c -> db.channelStateDao().getByProfile(kidId, c)));
        assertEquals(1, (int) TestSupport.<Integer>await(c -> db.channelStateDao().countFavoritesForProfile(kidId, c)));
        assertEquals(0, (int) TestSupport.<Integer>await(c -> db.channelStateDao().countForProfile(mumId, c)));

        PlaylistStateEntity ps = new PlaylistStateEntity(kidId, 3L, "Adult,News");
        await(c -> db.playlistStateDao().upsertStates(Collections.singletonList(ps), c));
        // A second state for the same profile and playlist replaces the first rather than adding a
        // row.
        await(c -> db.playlistStateDao().upsertStates(Collections.singletonList(new PlaylistStateEntity(kidId, 3L, "Adult")), c));
        List<PlaylistStateEntity> states = await(c -> db.playlistStateDao().getProfileStates(kidId, c));
        assertEquals(1, states.size());
        assertEquals("Adult", states.get(0).hiddenGroups);

        await(c -> profiles.deleteProfileById(kidId, c));
        assertNull(await(c -> profiles.getUserProfileById(kidId, c)));
        await(c -> profiles.deleteProfile(mother, c));
        // Deleting by id and deleting by entity both work; only the default profile remains.
        assertEquals(1, TestSupport.<List<UserProfile>>await(c -> profiles.getAllUserProfiles(c)).size());
    }

    /** Recordings: insert, visibility per profile, playback position, unique file path. */
    @Test
    public void recordingsRoundTrip() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        RecordingDao recs = db.recordingDao();
        Recording r = new Recording(0, "Film", "Chan", 5L, "logo", "plot", "/rec/film.ts", "local", 1000L, 2000L, 1000L, 4096L, null, 0L, 0L, 0L, 1500L,
                900L, 2100L, "eicon", "ecat", 1999, "E1", "R", "5", "Dir", "Act", "US", "/thumb.jpg", 2L);
        long id = TestSupport.<Long>await(c -> recs.insert(r, c));
        Recording back = await(c -> recs.getById(id, c));
        assertEquals(new Recording(id, "Film", "Chan", 5L, "logo", "plot", "/rec/film.ts", "local", 1000L, 2000L, 1000L, 4096L, null, 0L, 0L, 0L, 1500L,
                900L, 2100L, "eicon", "ecat", 1999, "E1", "R", "5", "Dir", "Act", "US", "/thumb.jpg", 2L), back);
        // Looking the recording up by its file path returns the same row.
        assertEquals(back, await(c -> recs.queryFirstRow("/rec/film.ts", c)));
        // Profile 2 owns the recording (last constructor argument), so it is listed even with an
        // unrelated path.
        assertEquals(1, TestSupport.<List<Recording>>await(c -> recs.queryAllByProfile(2L, "/nowhere", c)).size());
        assertEquals(0, TestSupport.<List<Recording>>await(c -> recs.queryAllByProfile(3L, "/nowhere", c)).size());
        // Profile 3 does not own it, yet it is listed when the path argument is "/rec", a prefix
        // of its file path "/rec/film.ts".
        assertEquals(1, TestSupport.<List<Recording>>await(c -> recs.queryAllByProfile(3L, "/rec", c)).size());

        // The arguments after the id are saved position, total duration and last-played time, as
        // the assertions below read them back.
        await(c -> recs.updatePosition(id, 300L, 1000L, 7777L, c));
        Recording played = await(c -> recs.getById(id, c));
        assertEquals(300L, played.savedPositionMs);
        assertEquals(1000L, played.totalDurationMs);
        assertEquals(7777L, played.lastPlayedMs);
        // After playback has been recorded the count is 1; once the history is reset further down,
        // it drops to 0.
        assertEquals(1, (int) TestSupport.<Integer>await(c -> recs.countTaskedAll(c)));
        assertEquals(1, TestSupport.<List<Recording>>await(c -> recs.queryRecentByProfile(2L, "/nowhere", 5, c)).size());

        try {
            // The file path is unique; await rethrows the constraint error from the insert.
            await(c -> recs.insert(r, c));
            fail("a second recording with the same file path must be refused");
        } catch (android.database.sqlite.SQLiteConstraintException expected) {
        }
        Recording again = new Recording(0, "Film 2", "Chan", 5L, null, null, "/rec/film.ts", "smb", 1L, 2L, 1L, 8L, "Custom", 0L, 0L, 0L, 3L,
                0L, 0L, null, null, null, null, null, null, null, null, null, null, 0L);
        // With the same file path, insertOrReplace swaps out the existing row instead of failing,
        // so the count stays 1.
        long replacedId = TestSupport.<Long>await(c -> recs.insertOrReplace(again, c));
        assertEquals(1, (int) TestSupport.<Integer>await(c -> recs.countAll(c)));
        assertEquals("Film 2", TestSupport.<Recording>await(c -> recs.getById(replacedId, c)).title);
        await(c -> recs.updateCustomNameAtomic(replacedId, "Renamed", c));
        assertEquals("Renamed", TestSupport.<Recording>await(c -> recs.getById(replacedId, c)).customName);
        // Reassigns the recordings to profile 9, which then sees this one with an unrelated path.
        await(c -> recs.assignAllToProfile(9L, c));
        assertEquals(1, TestSupport.<List<Recording>>await(c -> recs.queryAllByProfile(9L, "/nowhere", c)).size());
        assertEquals(Collections.singletonList("/rec/film.ts"), await(c -> recs.queryAllFilePaths(c)));
        await(c -> recs.updatePosition(replacedId, 5L, 6L, 7L, c));
        await(c -> recs.resetHistoryById(replacedId, c));
        assertEquals(0, (int) TestSupport.<Integer>await(c -> recs.countTaskedAll(c)));
        await(c -> recs.deleteByFilePath("/rec/film.ts", c));
        assertEquals(0, (int) TestSupport.<Integer>await(c -> recs.countAll(c)));
        // After the delete by path, the path is free again, so a plain insert succeeds.
        long third = TestSupport.<Long>await(c -> recs.insert(again, c));
        await(c -> recs.deleteRecordingById(third, c));
        assertNull(await(c -> recs.getById(third, c)));
    }

    /** Series rules: per profile, enable/disable, match counting. */
    @Test
    public void seriesRules() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        SeriesRuleDao rules = db.seriesRuleDao();
        // The last argument is the owning profile (4); the list queries below filter on it.
        SeriesRule rule = new SeriesRule(0, "Tatort", "tatort%", 9L, "Das Erste", 1, 127, 1200, 2300, 5, 3, 30, true, 111L, 0L, 0, 4L);
        long id = TestSupport.<Long>await(c -> rules.insert(rule, c));
        SeriesRule back = await(c -> rules.getRuleByIdSync(id, c));
        assertEquals(new SeriesRule(id, "Tatort", "tatort%", 9L, "Das Erste", 1, 127, 1200, 2300, 5, 3, 30, true, 111L, 0L, 0, 4L), back);
        assertEquals(1, TestSupport.<List<SeriesRule>>await(c -> rules.getAllRules(4L, c)).size());
        assertEquals(0, TestSupport.<List<SeriesRule>>await(c -> rules.getAllRules(5L, c)).size());

        SeriesRule edited = new SeriesRule(id, "Tatort2", "tat%", 10L, "ARD", 2, 31, 600, 900, 6, 4, 60, true, 112L, 0L, 0, 4L);
        await(c -> rules.updateRule(edited, c));
        assertEquals(edited, await(c -> rules.getRuleByIdSync(id, c)));

        // The timestamp comes first here; besides setting lastMatchedAt, the call raises
        // totalRecorded from 0 to 1.
        await(c -> rules.updateLastMatchedAt(5555L, id, c));
        SeriesRule matched = await(c -> rules.getRuleByIdSync(id, c));
        assertEquals(5555L, matched.lastMatchedAt);
        assertEquals(1, matched.totalRecorded);

        // The loose rule is stored with profile id 0.
        long loose = TestSupport.<Long>await(c -> rules.insert(new SeriesRule(0, "Any", "%", 0L, null, 0, 127, 0, 0, 0, 0, 0, true, 1L, 0L, 0, 0L), c));
        // A rule without a profile (0) is listed for every profile.
        assertEquals(1, TestSupport.<List<SeriesRule>>await(c -> rules.getAllRules(5L, c)).size());
        await(c -> rules.assignAllToProfile(4L, c));
        // assignAllToProfile moved the loose rule from profile 0 to profile 4.
        assertEquals(4L, TestSupport.<SeriesRule>await(c -> rules.getRuleByIdSync(loose, c)).profileId);
        await(c -> rules.deleteById(loose, c));

        await(c -> rules.setActive(id, false, c));
        // The loose rule is already deleted and the other is now inactive, so no enabled rules
        // remain.
        assertEquals(0, TestSupport.<List<SeriesRule>>await(c -> rules.getEnabledRules(c)).size());
        await(c -> rules.deleteById(id, c));
        assertEquals(0, TestSupport.<List<SeriesRule>>await(c -> rules.getAllSeriesRules(c)).size());
    }

    /** A version-13 file with the base tables LegacyMigration expects is brought to version 57, keeping its rows. */
    @Test
    public void oldVersion13FileMigratesTo57() throws Exception {
        // Closes the open database before its file is removed and rebuilt by hand below.
        closeDb();
        app.deleteDatabase(AppDatabase.DATABASE_NAME);
        File file = app.getDatabasePath(AppDatabase.DATABASE_NAME);
        // The databases directory may not exist yet, and openOrCreateDatabase would fail without
        // it.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The tables are created with explicit column lists, in the form LegacyMigration expects
        // to find at version 13.
        old.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `epgUrl` TEXT, `epgSyncIntervalHours` INTEGER NOT NULL, `epgOffsetHours` INTEGER NOT NULL, `playlistSyncIntervalHours` REAL NOT NULL, `lastUpdated` INTEGER NOT NULL, `isCombined` INTEGER NOT NULL, `isEpgCombined` INTEGER NOT NULL, `preferM3uLogos` INTEGER NOT NULL, `useProviderEpg` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `name` TEXT NOT NULL, `group` TEXT NOT NULL, `url` TEXT NOT NULL, `logoUrl` TEXT, `epgId` TEXT, `tvgName` TEXT, `drmLicenseUrl` TEXT, `drmLicenseType` TEXT, `manifestBaseUrl` TEXT, `customHeaders` TEXT, `manifestHeaders` TEXT, `licenseHeaders` TEXT, `drmLicenseFlags` TEXT, `drmLicenseData` TEXT, `manifestType` TEXT, `forceL1` INTEGER NOT NULL, `clearKeyJson` TEXT, `xvipToken` TEXT, `m3uLogoUrl` TEXT, `contentHash` INTEGER NOT NULL, FOREIGN KEY(`playlistId`) REFERENCES `playlists`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE TABLE IF NOT EXISTS `epg_entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourcePlaylistId` INTEGER NOT NULL, `channelEpgId` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT)");
        // In the empty table the autoincrement key makes this playlist id 1, which the channel
        // insert below refers to.
        old.execSQL("INSERT INTO playlists (name, url, epgUrl, epgSyncIntervalHours, epgOffsetHours, playlistSyncIntervalHours, lastUpdated, isCombined, isEpgCombined, preferM3uLogos, useProviderEpg) VALUES (?, ?, NULL, 24, 0, 0, 5, 0, 0, 0, 0)", new Object[]{"Old", "http://127.0.0.1/old.m3u"});
        old.execSQL("INSERT INTO channels (playlistId, name, `group`, url, forceL1, contentHash) VALUES (1, ?, ?, ?, 0, 0)", new Object[]{"OldChan", "G", "http://127.0.0.1/c"});
        // Sets the file's user version; Room reads it on open to decide which migrations to run.
        old.setVersion(13);
        old.close();

        // Opening through getInstance applies the migrations from 13 up to the current version.
        AppDatabase db = AppDatabase.getInstance(app);
        List<PlaylistEntity> lists = await(c -> db.playlistDao().getAll(c));
        assertEquals(1, lists.size());
        assertEquals("Old", lists.get(0).name);
        List<Channel> chans = await(c -> db.channelDao().getChannelsForPlaylist(lists.get(0).id, c));
        assertEquals(1, chans.size());
        assertEquals("OldChan", chans.get(0).name);
        // The migrated file reports version 57.
        assertEquals(57, db.getOpenHelper().getReadableDatabase().getVersion());
        // The tables that arrived after version 13 exist; on open the empty user_profiles gets the default profile.
        List<UserProfile> profiles = await(c -> db.profileDao().getAllUserProfiles(c));
        assertEquals(1, profiles.size());
        assertEquals(1L, profiles.get(0).profileId);
    }
}
