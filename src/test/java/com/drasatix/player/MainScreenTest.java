/*
 * Robolectric tests of MainActivity's group and channel lists as a user meets them. Each test
 * seeds the database through the DAOs with entities from playlist() and channel(), starts the
 * activity through TestSupport, and polls with waitFor until the lists, player or row views show
 * the expected state. newsGroupOfTwoChannels() is the shared setup for tests that need an opened
 * group. One test calls the channel adapter's create and bind methods directly to check a reused
 * row. Another feeds draw events to the support logger while idling the main looper.
 */
package com.drasatix.player;

import static com.drasatix.player.TestSupport.await;
import static com.drasatix.player.TestSupport.channelNames;
import static com.drasatix.player.TestSupport.closeDb;
import static com.drasatix.player.TestSupport.groupNames;
import static com.drasatix.player.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.database.AppDatabase;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.Channel;
import unnamed.ChannelAdapter;
import unnamed.ChannelItem;
import unnamed.ChannelViewHolder;
import unnamed.EpgEntry;
import unnamed.PlaylistEntity;

/** The main screen as a user meets it after activation: MainActivity with its group and channel lists. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Application app;
    /**
     * Set only by start(); tearDown shuts the activity down through it before closing the
     * database.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.prepareApp();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        closeDb();
    }

    private MainActivity start() throws InterruptedException {
        controller = TestSupport.startMainActivity();
        return controller.get();
    }

    private static PlaylistEntity playlist() {
        // The default playlist: named Home TV, enabled in the main list, with no hidden groups.
        return playlist("Home TV", true, null);
    }

    /** An M3U playlist; combined = enabled in the main list; hiddenGroups joined with "|||". */
    private static PlaylistEntity playlist(String name, boolean combined, String hiddenGroups) {
        return new PlaylistEntity(0L, name, "http://127.0.0.1/" + name.replace(' ', '_') + ".m3u", 0, null, null, null, 24, false, 0,
                true, false, 24f, 0L, combined, false, null, null, true, true, null, hiddenGroups, false, true);
    }

    private static Channel channel(long playlistId, String name, String group, int index) {
        return new Channel(0L, playlistId, name, group, "http://127.0.0.1/" + name.replace(' ', '_') + ".ts", null, null, name, null, null,
                null, null, null, null, null, null, null, false, null, null, false, null, null, null, null, null, null,
                false, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, index, null, 0L);
    }

    /** While the support log records, the main screen's draw passes are counted in it once a second (PerfLog's draw trace). */
    @Test
    public void drawPassesAreCountedInTheSupportLog() throws Exception {
        MainActivity a = start();
        // Starts a support-log session; the callback returns kotlin.Unit because it is a Kotlin
        // function type.
        unnamed.SupportLogger.startSession(true, on -> kotlin.Unit.INSTANCE, null, null);
        try {
            // A draw pass as the renderer reports it (Robolectric draws on no surface), three of them 600 ms apart.
            for (int i = 0; i < 3; i++) {
                a.binding.rootLayout.getViewTreeObserver().dispatchOnDraw();
                // Each idle moves the looper clock by 600 ms, 1.8 s in all, past the once-a-second
                // point at which the draw count is written.
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            }
            // The export buffer is read while holding the logger's lock.
            synchronized (unnamed.SupportLogger.lock) {
                assertTrue(unnamed.SupportLogger.exportBuffer.stream().anyMatch(line -> line.contains("DASH_DEBUG_TRACE: [draw] ")));
            }
        } finally {
            // Ends the session in finally, even when the assertion fails, so later tests start
            // without recording.
            unnamed.SupportLogger.startSession(false, on -> kotlin.Unit.INSTANCE, null, null);
        }
    }

    @Test
    public void emptyDatabaseStartsMainScreenWithoutGroups() throws Exception {
        MainActivity a = start();
        // The database exists even when it holds no rows.
        assertNotNull(a.database);
        // The group list waits for the group cache, then finds no active playlist: nothing to list.
        assertTrue(waitFor(6000, () -> a.groupCache.getBinLoaded()));
        // A fixed 1 s pause after the cache loads gives the group list time to fill, if it would,
        // before asserting it stays empty.
        waitFor(1000, () -> false);
        assertTrue(groupNames(a).isEmpty());
        assertTrue(channelNames(a).isEmpty());
    }

    @Test
    public void playlistGroupsAndChannelsAreListed() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        // The returned playlist id ties the three channels below to this playlist.
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist(), c));
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(
                channel(pid, "Das Erste", "News", 0), channel(pid, "ZDF", "News", 1), channel(pid, "Sport1", "Sport", 2)), c));

        MainActivity a = start();
        // Waits for Sport, the last group, before checking the exact order.
        assertTrue("groups listed", waitFor(10000, () -> groupNames(a).contains("Sport")));
        assertEquals(Arrays.asList("News", "Sport"), groupNames(a));

        // The user taps the second group: its channels fill the channel list.
        RecyclerView.ViewHolder row = a.binding.groupsList.findViewHolderForAdapterPosition(1);
        assertNotNull("group row laid out", row);
        row.itemView.performClick();
        boolean shown = waitFor(10000, () -> channelNames(a).equals(Arrays.asList("Sport1")));
        assertTrue(shown);
        // The activity records the tapped group as its current group.
        assertEquals("Sport", a.getCurrentGroup());

        RecyclerView.ViewHolder first = a.binding.groupsList.findViewHolderForAdapterPosition(0);
        first.itemView.performClick();
        // Tapping back to News lists its two channels in index order 0 and 1.
        shown = waitFor(10000, () -> channelNames(a).equals(Arrays.asList("Das Erste", "ZDF")));
        assertTrue(shown);
    }

    /** One playlist with "Das Erste" and "ZDF" in News; the main screen started and the News group opened. */
    private MainActivity newsGroupOfTwoChannels() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist(), c));
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(
                channel(pid, "Das Erste", "News", 0), channel(pid, "ZDF", "News", 1)), c));
        MainActivity a = start();
        assertTrue("groups listed", waitFor(10000, () -> groupNames(a).contains("News")));
        // Position 0 is News, the only group.
        a.binding.groupsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue("channels listed", waitFor(10000, () -> channelNames(a).size() == 2));
        return a;
    }

    @Test
    public void tappingAChannelPlaysItsStream() throws Exception {
        MainActivity a = newsGroupOfTwoChannels();

        // Row 1 is ZDF, the second channel by index.
        RecyclerView.ViewHolder row = a.binding.channelsList.findViewHolderForAdapterPosition(1);
        assertNotNull("channel row laid out", row);
        row.itemView.performClick();
        boolean playing = waitFor(10000, () -> a.getPlayer() != null && a.getPlayer().getCurrentMediaItem() != null);
        assertTrue(playing);
        // The player's media item uses the URL built by channel() from the name.
        assertEquals("http://127.0.0.1/ZDF.ts", String.valueOf(a.getPlayer().getCurrentMediaItem().localConfiguration.uri));
        assertEquals("ZDF", a.getCurrentChannel().name);
    }

    /** Only enabled playlists feed the group list, and a playlist's hidden groups are left out. */
    @Test
    public void disabledPlaylistsAndHiddenGroupsAreNotListed() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        // Home TV is enabled with Sport hidden; Old TV is not enabled in the main list.
        long home = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist("Home TV", true, "Sport"), c));
        long off = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(playlist("Old TV", false, null), c));
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(
                channel(home, "Das Erste", "News", 0), channel(home, "Sport1", "Sport", 1), channel(home, "KiKA", "Kids", 2),
                channel(off, "Arte", "Culture", 0)), c));
        MainActivity a = start();
        // Waits for Kids, the last expected group; Sport, being hidden, and Culture, from the
        // disabled playlist, must both be missing.
        assertTrue("groups listed", waitFor(10000, () -> groupNames(a).contains("Kids")));
        assertEquals(Arrays.asList("News", "Kids"), groupNames(a));
    }

    /** A channel row reused for a live channel without a programme drops the programme of the channel it showed before. */
    @Test
    public void reusedRowOfAChannelWithoutProgrammeDropsTheEarlierOne() throws Exception {
        MainActivity a = newsGroupOfTwoChannels();
        assertEquals(Arrays.asList("Das Erste", "ZDF"), channelNames(a));

        ChannelAdapter adapter = (ChannelAdapter) a.binding.channelsList.getAdapter();
        long now = System.currentTimeMillis();
        // Replaces the adapter's list with a copy before changing item 0, leaving the original
        // list object untouched.
        adapter.channels = new ArrayList<>(adapter.channels);
        // The programme runs from 10 minutes ago to 10 minutes ahead, so it counts as airing now.
        adapter.channels.set(0, new ChannelItem(adapter.channels.get(0).channel,
                new EpgEntry(0L, adapter.channels.get(0).channel.playlistId, "daserste.de", now - 600_000L, now + 600_000L, "Tagesschau", null)));
        // A row created straight from the adapter, so the test decides which items it binds, one
        // after the other.
        ChannelViewHolder row = (ChannelViewHolder) adapter.onCreateViewHolder(a.binding.channelsList, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Tagesschau", row.epgView.getText().toString());
        // The same row, scrolled on to ZDF, which has no programme.
        adapter.onBindViewHolder(row, 1);
        assertEquals(app.getString(R.string.keine_epg_daten), row.epgView.getText().toString());
        // The time text is emptied too, not left with the earlier programme's times.
        assertEquals("", row.epgTimeView.getText().toString());
    }
}
