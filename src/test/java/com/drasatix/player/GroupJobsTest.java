/*
 * Robolectric tests of the main screen's group pane, including group options, the recordings group
 * and channel logos. Each test seeds the app database through playlist() or the DAOs, starts
 * MainActivity, and waits until the group list matches. It then drives long presses, dialog
 * options and D-pad keys, and polls the lists, preferences or database until the expected state
 * appears. The controller field is set by start() or recordingsGroupOpened() and is wound down in
 * tearDown before the database closes. Dialog lookups go through inDialog(), which searches only
 * the latest showing dialog.
 */
package com.drasatix.player;

import static com.drasatix.player.TestSupport.await;
import static com.drasatix.player.TestSupport.channelNames;
import static com.drasatix.player.TestSupport.groupNames;
import static com.drasatix.player.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.database.AppDatabase;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Channel;
import unnamed.ChannelViewHolder;
import unnamed.GroupViewHolder;
import unnamed.PlaylistEntity;

/** Group pane of the main screen: the group options' "restore all groups" and "sort groups", and the channel logos. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    private Application app;
    /**
     * Stays null when a test fails before the activity starts; tearDown then skips the lifecycle
     * shutdown.
     */
    private ActivityController<MainActivity> controller;
    private AppDatabase db;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.prepareApp();
        db = AppDatabase.getInstance(app);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Pauses, stops and destroys the activity in lifecycle order before closeDb runs.
            controller.pause().stop().destroy();
        }
        TestSupport.closeDb();
    }

    /** One M3U playlist (hiddenGroups joined with "|||") holding channels named after their group; returns its id. */
    private long playlist(String hiddenGroups, String... groupsAndLogos) throws Exception {
        // The returned id is what links every channel inserted below to this playlist;
        // hiddenGroups sits in the third position from the end.
        long pid = TestSupport.<Long>await((s, c) -> db.playlistDao().insert(new PlaylistEntity(0L, "Home TV", "http://127.0.0.1/home.m3u",
                0, null, null, null, 24, false, 0, true, false, 24f, 0L, true, false, null, null, true, true, null, hiddenGroups, false, true), c));
        // Arguments come in (group, logo) pairs, so the channel count is half the array length;
        // integer division drops an odd trailing group, e.g. 7 arguments give 3 channels.
        Channel[] channels = new Channel[groupsAndLogos.length / 2];
        for (int i = 0; i < channels.length; i++) {
            String group = groupsAndLogos[2 * i];
            // Channel i is named "<group> i" and streams from "/i.ts", e.g. the pair ("Sport",
            // null) at i = 1 gives "Sport 1"; i is also passed as the trailing index argument.
            channels[i] = new Channel(0L, pid, group + " " + i, group, "http://127.0.0.1/" + i + ".ts", groupsAndLogos[2 * i + 1], null,
                    null, null, null, null, null, null, null, null, null, null, false, null, null, false, null, null, null, null, null, null,
                    false, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, i, null, 0L);
        }
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channels), c));
        return pid;
    }

    private MainActivity start(String... groups) throws Exception {
        controller = TestSupport.startMainActivity();
        MainActivity a = controller.get();
        // Requires the whole list in order, not a subset; the wait allows up to 10 s for the first
        // load.
        assertTrue("groups listed", waitFor(10000, () -> groupNames(a).equals(Arrays.asList(groups))));
        return a;
    }

    private static View row(RecyclerView list, int pos) throws Exception {
        // The wait's result is ignored: the assertNotNull below reports a row that never got laid
        // out.
        waitFor(2000, () -> list.findViewHolderForAdapterPosition(pos) != null);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos + " laid out", holder);
        return holder.itemView;
    }

    private static String label(MainActivity a, int pos) {
        RecyclerView.ViewHolder holder = a.binding.groupsList.findViewHolderForAdapterPosition(pos);
        // Returns null while the row is not laid out, so waitFor callers keep polling instead of
        // throwing on a null holder.
        return holder == null ? null : String.valueOf(((GroupViewHolder) holder).groupNameView.getText());
    }

    /** The last view of the shown dialog whose text is `text`. */
    private static View inDialog(String text) throws Exception {
        // A one-element array lets the lambda hand its last match out of waitFor.
        View[] found = new View[1];
        assertTrue("dialog with '" + text + "'", waitFor(5000, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A dialog that is gone or not yet showing counts as no match, so the wait keeps
            // trying.
            found[0] = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
            return found[0] != null;
        }));
        return found[0];
    }

    private static View find(View view, String text) {
        // Children are searched last to first and depth first, before the view itself, so the last
        // match in layout order wins; a plain view starts at -1 and skips the loop.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View hit = find(((ViewGroup) view).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        // contentEquals compares the TextView's CharSequence, spanned or not, with the wanted
        // text.
        return view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? view : null;
    }

    private static void click(View view) throws Exception {
        view.performClick();
        // A condition that is never true turns waitFor into a fixed pause of about 200 ms, letting
        // the click's effects settle.
        waitFor(200, () -> false);
    }

    /** Hides Kids, renames Sport to Sports, then: group long press → "restore all groups" → the reset option `option`. */
    private MainActivity restoreAllGroups(int option) throws Exception {
        // Kids is hidden from the start, so the screen first lists only News and Sport.
        long pid = playlist("Kids", "News", null, "Sport", null, "Kids", null);
        // Custom names are keyed "grp_<playlist id>_<hashCode of group>" in custom_group_names;
        // commit writes Sports synchronously, before the activity is started.
        app.getSharedPreferences("custom_group_names", 0).edit().putString("grp_" + pid + "_" + "Sport".hashCode(), "Sports").commit();
        MainActivity a = start("News", "Sport");
        // Row 1 is Sport, whose label shows the custom name, while groupNames keeps reporting the
        // stored name.
        assertTrue(waitFor(5000, () -> "Sports".equals(label(a, 1))));
        row(a.binding.groupsList, 0).performLongClick();
        click(inDialog(a.getString(R.string.alle_gruppen_wiederherstellen)));
        click(inDialog(a.getString(option)));
        // After the restore, Kids comes back and is listed last.
        assertTrue(waitFor(10000, () -> groupNames(a).equals(Arrays.asList("News", "Sport", "Kids"))));
        PlaylistEntity stored = TestSupport.<PlaylistEntity>await((s, c) -> db.playlistDao().getById(pid, c));
        // Both reset options clear the playlist's stored hidden groups.
        assertNull(stored.hiddenGroups);
        return a;
    }

    /** "Reset all": the hidden group is listed again and the renamed one has its name back. */
    /** A recording's options → "Löschen", confirmed: its database entry goes and its row leaves the list at once. */
    @Test
    public void deletingARecordingFromItsOptionsRemovesItsRow() throws Exception {
        MainActivity a = recordingsGroupOpened();
        // After the start's logo pass (2 s in), which reloads the list.
        assertTrue(waitFor(20000, () -> app.getSharedPreferences("logo_pref_state", 0).contains("last_useXml")));
        // A long press on the recording's row opens its options dialog.
        row(a.binding.channelsList, 0).performLongClick();
        inDialog(a.getString(R.string.rec_action_delete)).performClick();
        inDialog(a.getString(R.string.profile_edit_delete)).performClick();
        // A DAO call that throws while polling counts as "not yet deleted", so the wait keeps
        // going.
        assertTrue("recording deleted", waitFor(10000, () -> {
            try {
                return TestSupport.<java.util.List<?>>await((s, c) -> db.recordingDao().getAll(c)).isEmpty();
            } catch (Exception e) {
                return false;
            }
        }));
        // The row must vanish as well; the database check alone would not prove the list was
        // updated.
        assertTrue("row gone", waitFor(5000, () -> channelNames(a).isEmpty()));
    }

    /** A recording's options → "Namen ändern", saved: its row shows the new name at once (the recording keeps its id), also when the group is opened again. */
    @Test
    public void renamingARecordingFromItsOptionsShowsTheNewNameInItsRow() throws Exception {
        MainActivity a = recordingsGroupOpened();
        // After the start's logo pass (2 s in), which binds every row again.
        assertTrue(waitFor(20000, () -> app.getSharedPreferences("logo_pref_state", 0).contains("last_useXml")));
        row(a.binding.channelsList, 0).performLongClick();
        click(inDialog(a.getString(R.string.namen_aendern)));
        ((android.widget.EditText) TestSupport.findFirstOfType(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                android.widget.EditText.class)).setText("Spätnachrichten");
        click(inDialog(a.getString(R.string.speichern)));
        assertTrue("renamed row", waitFor(10000, () -> TestSupport.findByText(a.binding.channelsList, "Spätnachrichten") != null));
        // Switching to News and back rebuilds the recording rows, showing the new name outlives
        // the row that was edited.
        row(a.binding.groupsList, groupNames(a).indexOf("News")).performClick();
        // Waits until News is really shown, so the next click is a genuine reopening of the
        // recordings group.
        assertTrue(waitFor(10000, () -> channelNames(a).equals(Arrays.asList("News 0"))));
        row(a.binding.groupsList, groupNames(a).indexOf(a.getString(R.string.group_recordings))).performClick();
        assertTrue("renamed row after reopening", waitFor(10000, () -> TestSupport.findByText(a.binding.channelsList, "Spätnachrichten") != null));
    }

    /** The "Aufnahmen" group lists the recordings stored for the profile. */
    @Test
    public void recordingsGroupListsTheStoredRecordings() throws Exception {
        recordingsGroupOpened();
    }

    /** A stored recording, the main screen started and its "Aufnahmen" group opened (listing the recording). */
    private MainActivity recordingsGroupOpened() throws Exception {
        // One News channel, so the group list has a real playlist group beside the recordings
        // group.
        playlist(null, "News", null);
        await((s, c) -> db.recordingDao().insert(new unnamed.Recording(0L, "Abendnachrichten", "News 0", 1L, null, null,
                "LOCAL:/sdcard/Movies/REC/Abendnachrichten.ts", "LOCAL", 0L, 0L, 0L, 4L, null, 0L, 0L, 0L, System.currentTimeMillis(), 0L, 0L,
                null, null, null, null, null, null, null, null, null, null, 0L), c));
        controller = TestSupport.startMainActivity();
        MainActivity a = controller.get();
        String recordings = a.getString(R.string.group_recordings);
        // The recordings group is found by its resource name, not by a fixed position.
        assertTrue("groups listed", waitFor(10000, () -> groupNames(a).contains(recordings)));
        row(a.binding.groupsList, groupNames(a).indexOf(recordings)).performClick();
        assertTrue("recording listed", waitFor(10000, () -> channelNames(a).equals(Arrays.asList("Abendnachrichten"))));
        return a;
    }

    @Test
    public void restoreAllGroupsShowsHiddenAndRenamedGroups() throws Exception {
        // Beyond the shared checks, "reset all" gives the renamed row its stored name Sport back.
        MainActivity a = restoreAllGroups(R.string.alles_zuruecksetzen);
        assertTrue(waitFor(5000, () -> "Sport".equals(label(a, 1))));
    }

    /** "Only restore visibility": the hidden group comes back, the custom name stays. */
    @Test
    public void restoreVisibilityOnlyKeepsGroupNames() throws Exception {
        MainActivity a = restoreAllGroups(R.string.nur_sichtbarkeit_wiederherstellen);
        // A fixed 500 ms pause gives a late rebind time to happen; a waitFor on "Sports" would
        // pass at once and prove nothing.
        waitFor(500, () -> false);
        assertEquals("Sports", label(a, 1));
    }

    /** Group long press → "sort groups" (groups only, no section marker) → pick "Kids", move it up twice, put it down → save: the list starts with Kids. */
    @Test
    public void sortGroupsMovesGroupUp() throws Exception {
        long pid = playlist(null, "News", null, "Sport", null, "Kids", null);
        // A vod film in "Filme: Action" adds the collapsed film-section marker after the live
        // groups.
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(new Channel(0L, pid, "Film", "Filme: Action", "http://127.0.0.1/f.mp4",
                null, null, null, null, null, null, null, null, null, null, null, "vod", false, null, null, false, null, null, null, null, null,
                null, false, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, 3, null, 0L)), c));
        MainActivity a = start("News", "Sport", "Kids", "___HEADER_VOD_COLLAPSED___");
        row(a.binding.groupsList, 0).performLongClick();
        click(inDialog(a.getString(R.string.gruppen_sortieren)));
        // The parent of the Kids text is taken as the row that is focused and clicked.
        View kids = (View) inDialog("Kids").getParent();
        // The sort dialog's adapter holds only the three live groups, without the section marker.
        assertEquals(Arrays.asList("News", "Sport", "Kids"), ((unnamed.DragHandleAdapter) TestSupport.findFirstOfType(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class).getAdapter()).items);
        kids.requestFocus();
        // Focus first so the D-pad keys below reach this row; the click picks it up for moving.
        click(kids);
        // The picked row moves with the D-pad keys the dialog gets (they reach the focused row).
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_ENTER}) {
            ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            waitFor(300, () -> false);
        }
        click(inDialog(a.getString(R.string.speichern)));
        // Two moves up take Kids from index 2 to 0; the section marker stays last.
        assertTrue(waitFor(10000, () -> groupNames(a).equals(Arrays.asList("Kids", "News", "Sport", "___HEADER_VOD_COLLAPSED___"))));
    }

    /** A logo URL the server answers with 404 leaves that row without an image (no placeholder); the next row's logo loads. */
    @Test
    public void failingLogoLeavesRowWithoutImage() throws Exception {
        java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("logos");
        // An 8x8 PNG written to a temporary folder is served as ok.png; missing.png does not exist
        // there.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", dir.resolve("ok.png").toFile());
        stubs.ProviderServer server = new stubs.ProviderServer(dir).start();
        try {
            // Both channels are in News: "News 0" gets the missing logo and "News 1" the working
            // one.
            playlist(null, "News", server.url() + "/missing.png", "News", server.url() + "/ok.png");
            MainActivity a = start("News");
            row(a.binding.groupsList, 0).performClick();
            assertTrue(waitFor(10000, () -> channelNames(a).equals(Arrays.asList("News 0", "News 1"))));
            ChannelViewHolder failed = (ChannelViewHolder) a.binding.channelsList.findViewHolderForAdapterPosition(0);
            ChannelViewHolder loaded = (ChannelViewHolder) a.binding.channelsList.findViewHolderForAdapterPosition(1);
            assertTrue("logo loaded", waitFor(10000, () -> loaded.logoView.getDrawable() != null));
            // Pauses after the good logo loads, so a late result for the failed row would have had
            // time to appear.
            waitFor(500, () -> false);
            assertNull(failed.logoView.getDrawable());
            // The name still ends with "News 0", so the holder is still bound to the failed
            // channel.
            assertTrue(String.valueOf(failed.nameView.getText()).endsWith("News 0"));
        } finally {
            server.stop();
        }
    }
}
