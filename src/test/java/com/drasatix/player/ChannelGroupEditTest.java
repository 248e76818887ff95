package com.drasatix.player;

import static com.drasatix.player.TestSupport.await;
import static com.drasatix.player.TestSupport.groupNames;
import static com.drasatix.player.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.database.AppDatabase;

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

import unnamed.Channel;

/** Channel and group lists of the main screen as the user edits them: long-press menus, favourites, history. */
@RunWith(RobolectricTestRunner.class)
public class ChannelGroupEditTest {

    private Application app;
    private ActivityController<MainActivity> controller;
    private AppDatabase db;
    private long pid;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.prepareApp();
        db = AppDatabase.getInstance(app);
        pid = TestSupport.insertHomeTvPlaylist(db);
    }

    @After
    public void tearDown() {
        TestSupport.closeActivityAndDb(controller);
    }

    private Channel channel(String name, String group, int index, boolean favorite, String logo) {
        return channel(name, group, index, favorite, logo, null);
    }

    private Channel channel(String name, String group, int index, boolean favorite, String logo, Integer tvgChno) {
        return new Channel(0L, pid, name, group, "http://127.0.0.1/" + name.replace(' ', '_') + ".ts", logo, null, name, null, null,
                null, null, null, null, null, null, null, false, null, null, false, null, null, null, null, null, null,
                favorite, null, 0L, 0L, 0L, null, tvgChno, null, null, null, null, null, null, index, null, 0L);
    }

    /** Stores the channels and starts the main screen; waits until the group list shows `group`. */
    private MainActivity start(String group, Channel... channels) throws Exception {
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channels), c));
        controller = TestSupport.startMainActivity();
        MainActivity a = controller.get();
        assertTrue("groups listed", waitFor(10000, () -> groupNames(a).contains(group)));
        return a;
    }

    /** The names the channel list shows (custom names where given). */
    private static List<String> channelNames(MainActivity a) {
        return TestSupport.shownChannelNames(a);
    }

    /** Taps the group row `group` and waits for its channels. */
    private static void openGroup(MainActivity a, String group, int count) throws Exception {
        int pos = groupNames(a).indexOf(group);
        assertTrue(group + " listed", pos >= 0);
        if (a.binding.groupsList.getVisibility() != View.VISIBLE) {
            // The channels pane hides the groups: back to the groups pane, as the left key does.
            a.paneController.showPane2(2, false);
        }
        row(a.binding.groupsList, pos).performClick();
        assertTrue(group + " channels shown", waitFor(10000, () -> group.equals(a.getCurrentGroup()) && channelNames(a).size() == count));
    }

    private static View row(RecyclerView list, int pos) throws Exception {
        waitFor(2000, () -> list.findViewHolderForAdapterPosition(pos) != null);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos + " laid out", holder);
        return holder.itemView;
    }

    /** Waits for a shown dialog holding a view with `text`, and clicks that view. */
    private static void clickInDialog(String text) throws Exception {
        assertTrue("dialog with '" + text + "'", waitFor(5000, () -> find(ShadowDialog.getLatestDialog(), text) != null));
        find(ShadowDialog.getLatestDialog(), text).performClick();
        waitFor(200, () -> false);
    }

    private static View find(Dialog dialog, String text) {
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
    }

    /** The last view showing `text` (a dialog's title may repeat its button's text); null text: the first EditText. */
    private static View find(View view, String text) {
        return TestSupport.findLast(view, v -> v instanceof TextView && (text == null ? v instanceof EditText
                : !(v instanceof EditText) && text.contentEquals(((TextView) v).getText())));
    }

    private static void type(String text) {
        ((EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null)).setText(text);
    }

    /** Long press on a channel → options → "rename" → the list shows the new name, stored as custom name. */
    @Test
    public void channelLongPressRenamesChannel() throws Exception {
        MainActivity a = start("News", channel("Das Erste", "News", 0, false, null), channel("ZDF", "News", 1, false, null));
        openGroup(a, "News", 2);
        row(a.binding.channelsList, 1).performLongClick();
        clickInDialog(a.getString(R.string.namen_aendern));
        type("Zweites");
        clickInDialog(a.getString(R.string.speichern));
        assertTrue(waitFor(10000, () -> channelNames(a).equals(Arrays.asList("Das Erste", "Zweites"))));
    }
    /** Long press on a group → "rename" → the group row shows the new name; "restore original name" undoes it. */
    @Test
    public void groupLongPressRenamesGroup() throws Exception {
        MainActivity a = start("Sport", channel("Das Erste", "News", 0, false, null), channel("Sport1", "Sport", 1, false, null));
        int pos = groupNames(a).indexOf("Sport");
        row(a.binding.groupsList, pos).performLongClick();
        clickInDialog(a.getString(R.string.namen_aendern));
        type("Sports");
        clickInDialog(a.getString(R.string.speichern));
        assertTrue(waitFor(10000, () -> "Sports".equals(labelOrNull(a, pos))));

        row(a.binding.groupsList, pos).performLongClick();
        clickInDialog(a.getString(R.string.namen_aendern));
        clickInDialog(a.getString(R.string.original_name_wiederherstellen));
        assertTrue(waitFor(10000, () -> "Sport".equals(labelOrNull(a, pos))));
    }

    private static String labelOrNull(MainActivity a, int pos) {
        RecyclerView.ViewHolder holder = a.binding.groupsList.findViewHolderForAdapterPosition(pos);
        return holder == null ? null : String.valueOf(((unnamed.GroupViewHolder) holder).groupNameView.getText());
    }
    private static void back(MainActivity a) {
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
    }

    /** Group long press → "adjust group visibility" → tap a group to hide it → back: the group is gone. */
    @Test
    public void groupEditModeHidesGroup() throws Exception {
        MainActivity a = start("Sport", channel("Das Erste", "News", 0, false, null), channel("Sport1", "Sport", 1, false, null));
        row(a.binding.groupsList, groupNames(a).indexOf("News")).performLongClick();
        clickInDialog(a.getString(R.string.sichtbarkeit_der_gruppen_anpassen));
        assertTrue("edit mode", waitFor(5000, () -> a.viewModel.groupEditMode));
        row(a.binding.groupsList, groupNames(a).indexOf("Sport")).performClick();
        waitFor(1000, () -> false);
        back(a);
        assertTrue(waitFor(10000, () -> !a.viewModel.groupEditMode && groupNames(a).equals(Arrays.asList("News"))));
    }

    /** Group long press → "manage favourites" → tap a channel → back: the favourites group lists it. */
    @Test
    public void favouritesModeAddsChannelToFavouritesGroup() throws Exception {
        MainActivity a = start("News", channel("Das Erste", "News", 0, false, null), channel("ZDF", "News", 1, false, null));
        openGroup(a, "News", 2);
        row(a.binding.groupsList, groupNames(a).indexOf("News")).performLongClick();
        clickInDialog(a.getString(R.string.favoriten_verwalten));
        assertTrue("favourites mode", waitFor(5000, () -> a.viewModel.favoritesEditMode));
        row(a.binding.channelsList, 1).performClick();
        waitFor(1000, () -> false);
        back(a);
        String fav = a.getString(R.string.group_favorites);
        assertTrue("favourites group", waitFor(10000, () -> groupNames(a).contains(fav)));
        openGroup(a, fav, 1);
        assertEquals(Arrays.asList("ZDF"), channelNames(a));
    }

    private Channel played(String name, String group, int index, long lastPlayedMs) {
        return new Channel(0L, pid, name, group, "http://127.0.0.1/" + name.replace(' ', '_') + ".mp4", null, null, name, null, null,
                null, null, null, null, null, null, "vod", false, null, null, false, null, null, null, null, null, null,
                false, null, lastPlayedMs, 60000L, 3600000L, null, null, null, null, null, null, null, null, index, null, 0L);
    }

    /** The history group lists the played films, most recent first; its long-press menu clears it. */
    @Test
    public void historyListsPlayedFilmsMostRecentFirst() throws Exception {
        String history = RuntimeEnvironment.getApplication().getString(R.string.vod_category_prefix, "")
                + RuntimeEnvironment.getApplication().getString(R.string.group_history);
        MainActivity a = start("News", channel("Das Erste", "News", 0, false, null),
                played("Film A", "Filme: Action", 1, 1000L), played("Film B", "Filme: Action", 2, 2000L), played("Film C", "Filme: Action", 3, 0L));
        // The films section starts folded: a tap on its header opens it.
        assertTrue(waitFor(5000, () -> groupNames(a).contains("___HEADER_VOD_COLLAPSED___")));
        row(a.binding.groupsList, groupNames(a).indexOf("___HEADER_VOD_COLLAPSED___")).performClick();
        waitFor(3000, () -> groupNames(a).contains(history));
        assertTrue("history group", waitFor(10000, () -> groupNames(a).contains(history)));
        openGroup(a, history, 2);
        assertEquals(Arrays.asList("Film B", "Film A"), channelNames(a));
        // Long press on the history group → "clear history" → confirmed: the group is gone.
        row(a.binding.groupsList, groupNames(a).indexOf(history)).performLongClick();
        clickInDialog(a.getString(R.string.clear_history));
        clickInDialog(a.getString(R.string.clear_history));
        assertTrue(waitFor(10000, () -> !groupNames(a).contains(history)));
        assertTrue(TestSupport.<List<?>>await((s, c) -> db.channelDao().queryRecentChannels("Filme: ", 50, c)).isEmpty());
    }

    /** The favourites group comes first and lists the stored favourites. */
    @Test
    public void favouritesGroupIsListedFirst() throws Exception {
        String fav = RuntimeEnvironment.getApplication().getString(R.string.group_favorites);
        MainActivity a = start("Sport", channel("Das Erste", "News", 0, true, null), channel("Sport1", "Sport", 1, false, null));
        assertTrue(waitFor(10000, () -> groupNames(a).contains(fav)));
        assertEquals(Arrays.asList(fav, "News", "Sport"), groupNames(a));
        openGroup(a, fav, 1);
        assertEquals(Arrays.asList("Das Erste"), channelNames(a));
    }
    /** Rows show the global channel numbers (when on; here sorted by tvg-chno) and the logos the image loader fetched from the playlist's URLs; no logo, no image. */
    @Test
    public void channelRowsShowNumbersAndLogos() throws Exception {
        java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("logos");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", dir.resolve("erste.png").toFile());
        stubs.ProviderServer server = new stubs.ProviderServer(dir).start();
        try {
            app.getSharedPreferences("iptv_player_prefs", 0).edit().putBoolean("show_channel_numbers_enabled", true)
                    .putBoolean("channel_sort_by_tvg_chno", true).commit();
            MainActivity a = start("News", channel("Das Erste", "News", 0, false, server.url() + "/erste.png", 20), channel("ZDF", "News", 1, false, null, 10));
            openGroup(a, "News", 2);
            unnamed.ChannelViewHolder first = (unnamed.ChannelViewHolder) a.binding.channelsList.findViewHolderForAdapterPosition(0);
            unnamed.ChannelViewHolder second = (unnamed.ChannelViewHolder) a.binding.channelsList.findViewHolderForAdapterPosition(1);
            // (The playing row also gets a "▶ " mark.)
            assertTrue(String.valueOf(first.nameView.getText()).endsWith("2. Das Erste"));
            assertTrue(String.valueOf(second.nameView.getText()).endsWith("1. ZDF"));
            assertTrue("logo loaded", waitFor(10000, () -> first.logoView.getDrawable() != null));
            assertEquals(View.VISIBLE, first.logoView.getVisibility());
            assertEquals(View.GONE, second.logoView.getVisibility());
        } finally {
            server.stop();
        }
    }
    /** Channel options → "adjust channel visibility" → tap a channel to hide it → back: it is no longer listed. */
    @Test
    public void channelEditModeHidesChannel() throws Exception {
        MainActivity a = start("News", channel("Das Erste", "News", 0, false, null), channel("ZDF", "News", 1, false, null));
        openGroup(a, "News", 2);
        row(a.binding.channelsList, 0).performLongClick();
        clickInDialog(a.getString(R.string.sichtbarkeit_der_kan_le_anpassen));
        assertTrue("edit mode", waitFor(5000, () -> a.viewModel.channelEditMode));
        row(a.binding.channelsList, 1).performClick();
        waitFor(1000, () -> false);
        back(a);
        assertTrue(waitFor(10000, () -> !a.viewModel.channelEditMode && channelNames(a).equals(Arrays.asList("Das Erste"))));
    }
    /** Channel options → "restore channels of this group" → "reset all": hidden and renamed channels come back. */
    @Test
    public void resetDialogRestoresGroup() throws Exception {
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channel("Das Erste", "News", 0, false, null),
                channel("ZDF", "News", 1, false, null), channel("Arte", "News", 2, false, null)), c));
        List<Channel> stored = await((s, c) -> db.channelDao().getChannelsInGroupForPlaylists(Arrays.asList(pid), "News", c));
        for (Channel ch : stored) {
            if (!ch.name.equals("Das Erste")) {
                await((s, c) -> ch.name.equals("ZDF") ? db.channelDao().updateHidden(ch.id, true, c) : db.channelDao().updateCustomName(ch.id, "Kultur", c));
            }
        }
        MainActivity a = start("News");
        openGroup(a, "News", 2);
        assertEquals(Arrays.asList("Das Erste", "Kultur"), channelNames(a));
        row(a.binding.channelsList, 0).performLongClick();
        clickInDialog(a.getString(R.string.kan_le_dieser_gruppe_wiederherstellen));
        clickInDialog(a.getString(R.string.alles_zuruecksetzen));
        assertTrue(waitFor(10000, () -> channelNames(a).equals(Arrays.asList("Das Erste", "ZDF", "Arte"))));
    }

    /** The same reset with no hidden channel (the rows keep their ids): the renamed row and the renamed group show their own names again. */
    @Test
    public void resetDialogRedrawsRenamedRowAndGroup() throws Exception {
        await((s, c) -> db.channelDao().insertChannels(Arrays.asList(channel("Das Erste", "News", 0, false, null), channel("ZDF", "News", 1, false, null)), c));
        List<Channel> stored = await((s, c) -> db.channelDao().getChannelsInGroupForPlaylists(Arrays.asList(pid), "News", c));
        await((s, c) -> db.channelDao().updateCustomName(stored.get(stored.get(0).name.equals("ZDF") ? 0 : 1).id, "Zweites", c));
        app.getSharedPreferences("custom_group_names", 0).edit().putString("grp_" + pid + "_" + "News".hashCode(), "Heimat").commit();
        MainActivity a = start("News");
        openGroup(a, "News", 2);
        // The groups pane (beside the channels), after the start's logo pass (2 s in), which binds every row again.
        a.paneController.showPane2(2, false);
        assertTrue(waitFor(20000, () -> app.getSharedPreferences("logo_pref_state", 0).contains("last_useXml")));
        assertTrue(waitFor(5000, () -> "Heimat".equals(labelOrNull(a, 0)) && "Zweites".equals(rowName(a, 1))));
        row(a.binding.channelsList, 0).performLongClick();
        clickInDialog(a.getString(R.string.kan_le_dieser_gruppe_wiederherstellen));
        clickInDialog(a.getString(R.string.alles_zuruecksetzen));
        assertTrue("row", waitFor(10000, () -> "ZDF".equals(rowName(a, 1))));
        assertTrue("group", waitFor(10000, () -> "News".equals(labelOrNull(a, 0))));
    }

    private static String rowName(MainActivity a, int pos) {
        RecyclerView.ViewHolder holder = a.binding.channelsList.findViewHolderForAdapterPosition(pos);
        return holder == null ? null : String.valueOf(((unnamed.ChannelViewHolder) holder).nameView.getText());
    }
}
