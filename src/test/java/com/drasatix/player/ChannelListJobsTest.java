/*
 * Robolectric tests of the main screen's channel list. They cover the alphabet sidebar of long
 * film groups, the resume offer for a film tapped in the history, focus loss when a list is
 * dragged, and the channel reorder dialog. setUp inserts one playlist, and every channel built
 * here refers to its id pid. start stores the channels before launching MainActivity, then waits
 * for a group row. openGroup taps that row from the groups pane. sort drives the reorder dialog
 * through a long press, a key event and a button. Dialog views are looked up in the latest shown
 * dialog by exact text.
 */
package com.drasatix.player;

import static com.drasatix.player.TestSupport.channelNames;
import static com.drasatix.player.TestSupport.groupNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.database.AppDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AlphabetSidebar;
import unnamed.Channel;
import unnamed.ChannelAdapter;
import unnamed.ChannelItem;

/** Channel lists of the main screen: the alphabet jump of film groups and the channel reorder dialog. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListJobsTest {

    private ActivityController<MainActivity> controller;
    private AppDatabase db;
    /**
     * Id of the playlist inserted in setUp; channel() stamps it on every channel, and the stored
     * reorder is keyed by it.
     */
    private long pid;

    @Before
    public void setUp() throws Exception {
        db = AppDatabase.getInstance(TestSupport.prepareApp());
        pid = TestSupport.insertHomeTvPlaylist(db);
    }

    @After
    public void tearDown() {
        TestSupport.closeActivityAndDb(controller);
    }

    private Channel channel(String name, String group, int index, String type, boolean favorite) {
        return new Channel(0L, pid, name, group, "http://127.0.0.1/" + index + ".ts", null, null, name, null, null,
                null, null, null, null, null, null, type, false, null, null, false, null, null, null, null, null, null,
                favorite, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, index, null, 0L);
    }

    private MainActivity start(String group, List<Channel> channels) throws Exception {
        // The channels are stored before the activity starts, so its first load already sees them.
        TestSupport.await((s, c) -> db.channelDao().insertChannels(channels, c));
        controller = TestSupport.startMainActivity();
        MainActivity a = controller.get();
        assertTrue("groups listed", TestSupport.waitFor(10000, () -> groupNames(a).contains(group)));
        return a;
    }

    /** Taps the group row (from the groups pane) and waits for its channels. */
    private static void openGroup(MainActivity a, String group, int count) throws Exception {
        // While the channels pane hides the group list, showPane2(2, false) brings the groups pane
        // back so its rows can be laid out and clicked.
        if (a.binding.groupsList.getVisibility() != View.VISIBLE) {
            a.paneController.showPane2(2, false);
        }
        row(a.binding.groupsList, groupNames(a).indexOf(group)).performClick();
        // Both conditions are needed. A channel count alone could match the previous group's list,
        // and the group name alone could be set before its channels arrive.
        assertTrue(group + " channels shown", TestSupport.waitFor(10000, () -> group.equals(a.getCurrentGroup()) && channelNames(a).size() == count));
    }

    private static View row(RecyclerView list, int pos) throws Exception {
        // pos >= 0 rejects a group name that indexOf did not find (-1); the row then gets up to 3
        // seconds to be laid out.
        assertTrue("row " + pos, pos >= 0 && TestSupport.waitFor(3000, () -> list.findViewHolderForAdapterPosition(pos) != null));
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static View inDialog(String text) throws Exception {
        assertTrue("dialog with '" + text + "'", TestSupport.waitFor(5000, () -> find(text) != null));
        return find(text);
    }

    private static View find(String text) {
        // Null while there is no dialog or the latest one is closed, so waiting callers keep
        // polling.
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing() ? null
                : find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Exact text match with contentEquals; of several matches the last one in the tree is
        // returned.
        return TestSupport.findLast(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** Channel options of the first row → "sort channels": picks `name` (tap), moves it by `key`, ends with `button`. */
    private static void sort(MainActivity a, String name, int key, int button) throws Exception {
        row(a.binding.channelsList, 0).performLongClick();
        inDialog(a.getString(R.string.kanaele_sortieren)).performClick();
        // The label's parent is the row the dialog treats as pickable. It is clicked to pick it
        // and focused so the key event reaches that row.
        View picked = (View) inDialog(name).getParent();
        picked.performClick();
        picked.requestFocus();
        // A full press, down then up, is sent through the dialog, as a remote would send it.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        inDialog(a.getString(button)).performClick();
        TestSupport.waitFor(1000, () -> false);
    }

    /** A film group of 15+ entries: long press shows the alphabet sidebar, a letter jumps to its first film. */
    @Test
    public void alphabetSidebarJumpsToFirstFilmOfLetter() throws Exception {
        // 16 films with initials A to H, two each ('A' + i / 2). The first "D" film is i = 6 (6 /
        // 2 = 3, i.e. D), so the jump must select position 6.
        List<Channel> films = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            films.add(channel((char) ('A' + i / 2) + " Film " + i, "Filme: Action", i, "vod", false));
        }
        // A live channel in a second group, so the film group is not the only one listed.
        films.add(channel("Das Erste", "News", 20, null, false));
        MainActivity a = start("___HEADER_VOD_COLLAPSED___", films);
        // The films section starts folded: a tap on its header opens it.
        row(a.binding.groupsList, groupNames(a).indexOf("___HEADER_VOD_COLLAPSED___")).performClick();
        assertTrue(TestSupport.waitFor(5000, () -> groupNames(a).contains("Filme: Action")));
        openGroup(a, "Filme: Action", 16);
        AlphabetSidebar sidebar = a.postJumpTracker;
        assertTrue("sidebar offered", sidebar.sidebarEnabled);
        row(a.binding.channelsList, 0).performLongClick();
        assertTrue("sidebar shown", TestSupport.waitFor(3000, () -> sidebar.sidebarView.getVisibility() == View.VISIBLE));
        // Sidebar rows follow ALPHABET_INDEX_KEYS, so the row of 'D' is found at that key's index.
        row(sidebar.sidebarView, AlphabetSidebar.ALPHABET_INDEX_KEYS.indexOf('D')).performClick();
        assertTrue(TestSupport.waitFor(3000, () -> a.binding.channelsList.getSelectedPosition() == 6));
        // After the jump the sidebar is hidden again.
        assertEquals(View.GONE, sidebar.sidebarView.getVisibility());
    }

    /** Live groups and film groups under 15 entries get no sidebar. */
    @Test
    public void alphabetSidebarOnlyForLongFilmGroups() throws Exception {
        List<Channel> channels = new ArrayList<>();
        // 16 live channels exceed the film threshold in count but must still get no sidebar; the 3
        // films fall below 15.
        for (int i = 0; i < 16; i++) {
            channels.add(channel("News " + i, "News", i, null, false));
        }
        for (int i = 0; i < 3; i++) {
            channels.add(channel("Film " + i, "Filme: Drama", 20 + i, "vod", false));
        }
        MainActivity a = start("News", channels);
        openGroup(a, "News", 16);
        assertFalse(a.postJumpTracker.sidebarEnabled);
        row(a.binding.groupsList, groupNames(a).indexOf("___HEADER_VOD_COLLAPSED___")).performClick();
        assertTrue(TestSupport.waitFor(5000, () -> groupNames(a).contains("Filme: Drama")));
        openGroup(a, "Filme: Drama", 3);
        assertFalse(a.postJumpTracker.sidebarEnabled);
    }

    /** A film tapped in the film history right after a film group where it was the second row offers to resume. */
    @Test
    public void historyFilmTappedAfterAnotherFilmGroupOffersResume() throws Exception {
        // Only this film carries nonzero values (1000, 125000, 3600000) in the slots that played()
        // in ChannelGroupEditTest fills with play data. That places it in the history, and it is
        // the second row of its film group.
        Channel played = new Channel(0L, pid, "Glacier Run", "Filme: Abenteuer", "http://127.0.0.1/1.mp4", null, null, "Glacier Run", null, null,
                null, null, null, null, null, null, "vod", false, null, null, false, null, null, null, null, null, null,
                false, null, 1000L, 125000L, 3600000L, null, null, null, null, null, null, null, null, 2, null, 0L);
        MainActivity a = start("___HEADER_VOD_COLLAPSED___", Arrays.asList(channel("Das Erste", "News", 0, null, false),
                channel("Salt and Pepper", "Filme: Abenteuer", 1, "vod", false), played));
        // The history group's name is the film category prefix formatted with an empty string,
        // followed by the history label.
        String history = a.getString(R.string.vod_category_prefix, "") + a.getString(R.string.group_history);
        row(a.binding.groupsList, groupNames(a).indexOf("___HEADER_VOD_COLLAPSED___")).performClick();
        assertTrue(TestSupport.waitFor(20000, () -> groupNames(a).contains(history)));
        // The film group is opened first, so the history tap follows another film group as the
        // test name requires.
        openGroup(a, "Filme: Abenteuer", 2);
        openGroup(a, history, 1);
        row(a.binding.channelsList, 0).performClick();
        // The resume offer is a dialog holding the continue label; it may take up to 20 seconds to
        // appear.
        assertTrue("resume offer", TestSupport.waitFor(20000, () -> find(a.getString(R.string.resume_offer_continue)) != null));
    }

    /** A finger drag on the channel list and on the group list takes the focus off the focused row. */
    @Test
    public void dragOnTheListsTakesTheFocusOffTheirRows() throws Exception {
        MainActivity a = start("News", Arrays.asList(channel("Das Erste", "News", 0, null, false), channel("ZDF", "News", 1, null, false)));
        openGroup(a, "News", 2);
        // Pane 3 shows the channel list, pane 2 the group list.
        for (int pane : new int[] {3, 2}) {
            a.paneController.showPane2(pane, false);
            // Each pass focuses row 0 of the shown list, then checks that a drag clears the focus
            // from that list.
            RecyclerView list = pane == 3 ? a.binding.channelsList : a.binding.groupsList;
            View focused = row(list, 0);
            // The focus must really land on the row, or the later hasFocus check would prove
            // nothing.
            assertTrue(focused.requestFocus());
            long t = android.os.SystemClock.uptimeMillis();
            // A down at y=200 followed 20 ms later by a move to y=100 forms a 100-pixel upward
            // drag, fed straight to the list's touch handling.
            list.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10f, 200f, 0));
            list.onTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 10f, 100f, 0));
            assertFalse(list.hasFocus());
        }
    }

    /** Channel options → "sort channels" → pick a row, move it up, save: the new order is stored and shown. */
    @Test
    public void reorderDialogMovesPickedChannel() throws Exception {
        MainActivity a = start("News", Arrays.asList(channel("Das Erste", "News", 0, null, false), channel("ZDF", "News", 1, null, false),
                channel("Arte", "News", 2, null, false)));
        openGroup(a, "News", 3);
        // Up moves ZDF from position 1 to 0, so the expected order is ZDF, Das Erste, Arte.
        sort(a, "ZDF", KeyEvent.KEYCODE_DPAD_UP, R.string.speichern);
        assertTrue(TestSupport.waitFor(10000, () -> channelNames(a).equals(Arrays.asList("ZDF", "Das Erste", "Arte"))));
        // The stored order is the list of channel ids as strings, keyed by the playlist id string
        // and group name. It must match the adapter's current rows.
        List<String> ids = new ArrayList<>();
        for (ChannelItem item : ((ChannelAdapter) a.binding.channelsList.getAdapter()).channels) {
            ids.add(String.valueOf(item.channel.id));
        }
        assertEquals(ids, a.recordingPrefs.getChannelOrder(String.valueOf(pid), "News"));
    }

    /** In the favourites group the right key moves the picked favourite to the end; cancel keeps, save stores the order. */
    @Test
    public void favouritesReorderCancelKeepsSaveStores() throws Exception {
        String fav = RuntimeEnvironment.getApplication().getString(R.string.group_favorites);
        // All three channels are favourites, so all three appear in the favourites group in index
        // order.
        MainActivity a = start(fav, Arrays.asList(channel("Das Erste", "News", 0, null, true), channel("ZDF", "News", 1, null, true),
                channel("Arte", "News", 2, null, true)));
        openGroup(a, fav, 3);
        // Right sends Das Erste to the end, but cancel discards it: the shown order stays and no
        // order is stored for the group.
        sort(a, "Das Erste", KeyEvent.KEYCODE_DPAD_RIGHT, R.string.abbrechen);
        assertEquals(Arrays.asList("Das Erste", "ZDF", "Arte"), channelNames(a));
        assertTrue(a.recordingPrefs.getChannelOrder(String.valueOf(pid), fav).isEmpty());
        // The same move saved gives ZDF, Arte, Das Erste.
        sort(a, "Das Erste", KeyEvent.KEYCODE_DPAD_RIGHT, R.string.speichern);
        assertTrue(TestSupport.waitFor(10000, () -> channelNames(a).equals(Arrays.asList("ZDF", "Arte", "Das Erste"))));
    }
}
