package com.drasatix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.database.AppDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.AndroidKeyStoreStandIn;
import unnamed.Channel;
import unnamed.ChannelAdapter;
import unnamed.ChannelItem;
import unnamed.GroupListAdapter;
import unnamed.PlaylistEntity;

/** The main screen as a user meets it after activation: MainActivity with its group and channel lists. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Application app;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreStandIn.install();
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putInt("terms_accepted_version", 1).commit();
        // The settings screen asks Environment.isExternalStorageManager(), which needs a storage dir.
        ShadowEnvironment.addExternalDir("sdcard");
        // WorkManager as the manifest's androidx.startup provider sets it up (fresh per test).
        for (String field : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
            java.lang.reflect.Field f = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        }
        // (androidx.startup's AppInitializer keeps its first context, so the initializer's call is made here.)
        androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
        closeDb();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        closeDb();
    }

    private static void closeDb() {
        AppDatabase db = AppDatabase.Companion.getInstance();
        if (db != null) {
            db.close();
        }
        AppDatabase.Companion.setInstance(null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(Function2<CoroutineScope, Continuation<? super Object>, Object> block) throws Exception {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /** Runs the main looper (and lets the IO coroutines work) until the condition holds or the time is up. */
    private static boolean waitFor(long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // The main looper's clock moves with the wait, so delayed main-thread steps run too.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    private MainActivity start() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        assertTrue("start-up finished", waitFor(10000, () -> a.initDone.isCompleted()));
        return a;
    }

    private static PlaylistEntity playlist() {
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

    private static List<String> groupNames(MainActivity a) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = a.binding.groupsList.getAdapter();
        if (adapter instanceof GroupListAdapter && ((GroupListAdapter) adapter).items != null) {
            for (Object item : ((GroupListAdapter) adapter).items) {
                names.add(String.valueOf(item instanceof unnamed.GroupIndexEntry ? ((unnamed.GroupIndexEntry) item).name : item));
            }
        }
        return names;
    }

    private static List<String> channelNames(MainActivity a) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = a.binding.channelsList.getAdapter();
        if (adapter instanceof ChannelAdapter) {
            for (ChannelItem item : ((ChannelAdapter) adapter).channels) {
                names.add(item.channel.name);
            }
        }
        return names;
    }

    @Test
    public void emptyDatabaseStartsMainScreenWithoutGroups() throws Exception {
        MainActivity a = start();
        assertNotNull(a.database);
        // The group list waits for the group cache, then finds no active playlist: nothing to list.
        assertTrue(waitFor(6000, () -> a.groupCache.getBinLoaded()));
        waitFor(1000, () -> false);
        assertTrue(groupNames(a).isEmpty());
        assertTrue(channelNames(a).isEmpty());
    }

    @Test
    public void playlistGroupsAndChannelsAreListed() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        long pid = MainScreenTest.<Long>await((s, c) -> db.playlistDao().insert(playlist(), c));
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(
                channel(pid, "Das Erste", "News", 0), channel(pid, "ZDF", "News", 1), channel(pid, "Sport1", "Sport", 2)), c));

        MainActivity a = start();
        assertTrue("groups listed", waitFor(10000, () -> groupNames(a).contains("Sport")));
        assertEquals(Arrays.asList("News", "Sport"), groupNames(a));

        // The user taps the second group: its channels fill the channel list.
        RecyclerView.ViewHolder row = a.binding.groupsList.findViewHolderForAdapterPosition(1);
        assertNotNull("group row laid out", row);
        row.itemView.performClick();
        boolean shown = waitFor(10000, () -> channelNames(a).equals(Arrays.asList("Sport1")));
        assertTrue(shown);
        assertEquals("Sport", a.getCurrentGroup());

        RecyclerView.ViewHolder first = a.binding.groupsList.findViewHolderForAdapterPosition(0);
        first.itemView.performClick();
        shown = waitFor(10000, () -> channelNames(a).equals(Arrays.asList("Das Erste", "ZDF")));
        assertTrue(shown);
    }

    @Test
    public void tappingAChannelPlaysItsStream() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        long pid = MainScreenTest.<Long>await((s, c) -> db.playlistDao().insert(playlist(), c));
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(
                channel(pid, "Das Erste", "News", 0), channel(pid, "ZDF", "News", 1)), c));
        MainActivity a = start();
        assertTrue("groups listed", waitFor(10000, () -> groupNames(a).contains("News")));
        a.binding.groupsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue("channels listed", waitFor(10000, () -> channelNames(a).size() == 2));

        RecyclerView.ViewHolder row = a.binding.channelsList.findViewHolderForAdapterPosition(1);
        assertNotNull("channel row laid out", row);
        row.itemView.performClick();
        boolean playing = waitFor(10000, () -> a.getPlayer() != null && a.getPlayer().getCurrentMediaItem() != null);
        assertTrue(playing);
        assertEquals("http://127.0.0.1/ZDF.ts", String.valueOf(a.getPlayer().getCurrentMediaItem().localConfiguration.uri));
        assertEquals("ZDF", a.getCurrentChannel().name);
    }

    /** Only enabled playlists feed the group list, and a playlist's hidden groups are left out. */
    @Test
    public void disabledPlaylistsAndHiddenGroupsAreNotListed() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        long home = MainScreenTest.<Long>await((s, c) -> db.playlistDao().insert(playlist("Home TV", true, "Sport"), c));
        long off = MainScreenTest.<Long>await((s, c) -> db.playlistDao().insert(playlist("Old TV", false, null), c));
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(
                channel(home, "Das Erste", "News", 0), channel(home, "Sport1", "Sport", 1), channel(home, "KiKA", "Kids", 2),
                channel(off, "Arte", "Culture", 0)), c));
        MainActivity a = start();
        assertTrue("groups listed", waitFor(10000, () -> groupNames(a).contains("Kids")));
        assertEquals(Arrays.asList("News", "Kids"), groupNames(a));
    }
}
