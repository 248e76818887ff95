/*
 * Robolectric tests drive the settings playlist form end to end against a local ProviderServer.
 * Each test boots the app with a one-thread WorkManager, clicks through the add-list dialog, fills
 * the form's name, URL, user and password fields, and saves. Saving runs asynchronously, so every
 * check first polls with a time limit and then asserts on the Room DAOs (read through
 * runBlocking), the main screen's message line, the groups RecyclerView or WorkManager unique-work
 * entries. The tests cover M3U and Xtream sources, refused input, HTTP errors, editing with
 * favourites kept, and deletion.
 */
package com.drasatix.player;

import static com.drasatix.player.TestSupport.findByText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.ProviderServer;
import unnamed.Channel;
import androidx.recyclerview.widget.RecyclerView;
import unnamed.PlaylistAdapter;
import unnamed.PlaylistEntity;
import unnamed.PlaylistSettingsController;

/** Playlist sources as a user adds them from the settings' playlist form, against the provider stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistSourcesTest {

    /**
     * Started fresh in setUp and stopped in tearDown. Expected URLs are built from provider.url()
     * and provider.m3uUrl(), so no test depends on a fixed host or port.
     */
    private ProviderServer provider;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh WorkManager per test (one thread), a fresh database per test too (AppDatabase keeps its instance).
        TestSupport.prepareApp(TestSupport.oneThreadWork(), false);
        // The server is rooted at the resource directory that holds playlist.m3u, so the files the
        // tests ask for are served from there.
        provider = new ProviderServer(TestSupport.resourceDir("/sources/playlist.m3u")).start();
        // The started MainActivity; tests reach the database, the view binding and the playlist
        // controller (currentProfile) through it.
        activity = TestSupport.startWithPlaylistController();
    }

    @After
    public void tearDown() {
        // If setUp threw before start() returned, provider is still null, and this guard keeps
        // tearDown from hiding that first error.
        if (provider != null) provider.stop();
    }

    /**
     * The boolean result of idleUntil is discarded, so callers assert again after waiting. Passing
     * () -> false simply idles for the full time and lets posted work run.
     */
    private static void waitFor(long millis, BooleanSupplier done) throws InterruptedException {
        TestSupport.idleUntil(millis, done);
    }

    /**
     * Calls a Kotlin suspend DAO method from Java and blocks until it has a result.
     */
    @SuppressWarnings("unchecked")
    private <T> T dao(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super T>, Object> call) throws InterruptedException {
        // runBlocking hands its continuation to the lambda, which passes it on to the suspend
        // function. If the function suspends, runBlocking waits for it to resume. The cast is
        // unchecked because T is erased.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke((kotlin.coroutines.Continuation<? super T>) cont));
    }

    private List<PlaylistEntity> playlists() throws InterruptedException {
        return dao(c -> activity.database.playlistDao().getAll(c));
    }

    private List<Channel> channels(long playlistId) throws InterruptedException {
        return dao(c -> activity.database.channelDao().getChannelsForPlaylist(playlistId, c));
    }

    /** The main screen's message line (AppUtils3.showToast shows messages there). */
    private String toast() {
        // An empty text counts as no message, so waits on toast() != null end only once something
        // is actually shown.
        CharSequence text = activity.binding.customToastMessage.getText();
        return text == null || text.length() == 0 ? null : text.toString();
    }

    /** Settings "add playlist" -> the source in the "add list" dialog -> playlist form, filled in, save. */
    private void addFromForm(String name, String url, String user, String pass, boolean xtream) throws Exception {
        // The controller is captured first because the form's fields are read through its view
        // binding after the clicks.
        PlaylistSettingsController controller = activity.currentProfile;
        activity.binding.settingsBinding.addPlaylistButton.performClick();
        // Polls for up to 2 s; ShadowDialog.getLatestDialog returns the most recently shown
        // dialog, here the add-list chooser.
        waitFor(2000, () -> ShadowDialog.getLatestDialog() != null);
        Dialog addList = ShadowDialog.getLatestDialog();
        assertNotNull("add list dialog", addList);
        // The source is picked by its localized button label: the Xtream API entry when xtream is
        // true, otherwise the M3U-from-internet entry.
        View source = findByText(addList.getWindow().getDecorView(),
                activity.getString(xtream ? R.string.source_xtream_api : R.string.source_m3u_internet));
        assertNotNull("source button", source);
        source.performClick();
        // Idles 500 ms so the form is in the layout before its fields are looked up.
        waitFor(500, () -> false);
        View root = controller.viewBinding.settingsBinding.rootLayout;
        ((EditText) root.findViewById(R.id.et_pe_name)).setText(name);
        ((EditText) root.findViewById(R.id.et_pe_url)).setText(url);
        ((EditText) root.findViewById(R.id.et_pe_user)).setText(user);
        ((EditText) root.findViewById(R.id.et_pe_pass)).setText(pass);
        // Only starts the save pipeline; this method returns at once, and each caller waits for
        // its own result.
        root.findViewById(R.id.btn_pe_save).performClick();
    }

    @Test
    public void addM3uPlaylistByUrlStoresChannelsWithGroupsAndAttributes() throws Exception {
        // An M3U source needs no credentials, so user and password are left empty.
        addFromForm("My TV", provider.m3uUrl(), "", "", false);
        waitFor(30000, () -> {
            try {
                // The isEmpty check guards get(0). The wait ends only at exactly three stored
                // channels.
                return !playlists().isEmpty() && channels(playlists().get(0).id).size() == 3;
            } catch (InterruptedException e) {
                return false;
            }
        });
        List<PlaylistEntity> stored = playlists();
        assertEquals(1, stored.size());
        PlaylistEntity playlist = stored.get(0);
        assertEquals("My TV", playlist.name);
        // An M3U list is stored with type 0; the Xtream test expects 1.
        assertEquals(0, playlist.type);
        // The guide URL is expected from the M3U itself, which isEpgFromM3u records.
        assertEquals(provider.url() + "/epg.xml", playlist.epgUrl);
        assertTrue(playlist.isEpgFromM3u);

        Map<String, Channel> byName = new HashMap<>();
        // Keyed by name; the size check of 3 then confirms that no two channels share a name.
        for (Channel ch : channels(playlist.id)) byName.put(ch.name, ch);
        assertEquals(3, byName.size());
        Channel news = byName.get("News One HD");
        assertEquals("News", news.group);
        assertEquals("news.one", news.epgId);
        assertEquals(provider.url() + "/logos/news1.png", news.logoUrl);
        assertEquals(provider.url() + "/news1.ts", news.url);
        assertEquals("default", news.catchupType);
        assertEquals(Integer.valueOf(3), news.catchupDays);
        assertEquals("?utc={utc}", news.catchupSource);
        // m3uIndex keeps each entry's position in the file: News One HD is expected at 0 and Sport
        // One at 2.
        assertEquals(0, news.m3uIndex);
        Channel sport = byName.get("Sport One");
        assertEquals("Sport", sport.group);
        assertEquals(Integer.valueOf(7), sport.channelNumber);
        assertEquals("User-Agent=TestAgent/1.0", sport.customHeaders);
        assertEquals(2, sport.m3uIndex);
        assertEquals("News", byName.get("News Two").group);

        // The save pipeline ends with the new list's groups on the main screen.
        waitFor(20000, () -> groupNames().contains("Sport"));
        // Exactly these two groups, in this order, even though two channels are in News.
        assertEquals(java.util.Arrays.asList("News", "Sport"), groupNames());
    }

    private List<String> groupNames() {
        List<String> names = new java.util.ArrayList<>();
        RecyclerView.Adapter<?> adapter = activity.binding.groupsList.getAdapter();
        // Any other adapter, or a null item list, yields an empty list, so callers keep polling.
        // Items that are not GroupIndexEntry are listed by their String.valueOf text.
        if (adapter instanceof unnamed.GroupListAdapter && ((unnamed.GroupListAdapter) adapter).items != null) {
            for (Object item : ((unnamed.GroupListAdapter) adapter).items) {
                names.add(String.valueOf(item instanceof unnamed.GroupIndexEntry ? ((unnamed.GroupIndexEntry) item).name : item));
            }
        }
        return names;
    }

    /**
     * Waits for at least count channels in the first playlist. The map is returned even after a
     * timeout, so the caller's assertions report a shortfall.
     */
    private Map<String, Channel> waitForChannels(int count) throws Exception {
        waitFor(30000, () -> {
            try {
                return !playlists().isEmpty() && channels(playlists().get(0).id).size() >= count;
            } catch (InterruptedException e) {
                return false;
            }
        });
        Map<String, Channel> byName = new HashMap<>();
        for (Channel ch : channels(playlists().get(0).id)) byName.put(ch.name, ch);
        return byName;
    }

    /** A saved list whose M3U names its guide (url-tvg): the guide is downloaded now, and the next start schedules its periodic sync. */
    @Test
    public void savedPlaylistsGuideIsSyncedNowAndScheduledAtTheNextStart() throws Exception {
        addFromForm("My TV", provider.m3uUrl(), "", "", false);
        waitForChannels(3);
        long id = playlists().get(0).id;
        WorkManager wm = WorkManager.getInstance(activity);
        // The immediate guide download runs as unique work "epg_sync"; the wait ends when any of
        // its entries has SUCCEEDED.
        waitFor(20000, () -> works(wm, "epg_sync").stream().anyMatch(w -> w.getState() == WorkInfo.State.SUCCEEDED));
        assertEquals(WorkInfo.State.SUCCEEDED, works(wm, "epg_sync").get(0).getState());

        // A second start is expected to register periodic work per playlist under "epg_sync_" plus
        // the playlist id, left ENQUEUED.
        TestSupport.startWithPlaylistController();
        waitFor(10000, () -> !works(wm, "epg_sync_" + id).isEmpty());
        assertEquals(WorkInfo.State.ENQUEUED, works(wm, "epg_sync_" + id).get(0).getState());
    }

    private static List<WorkInfo> works(WorkManager wm, String name) {
        try {
            // get() blocks on the future. Any failure yields an empty list, so a polling caller
            // just tries again.
            return wm.getWorkInfosForUniqueWork(name).get();
        } catch (Exception e) {
            return java.util.Collections.emptyList();
        }
    }

    @Test
    public void addXtreamAccountStoresLiveAndVodFromPlayerApi() throws Exception {
        // The server URL is given with a trailing slash here and without one in the wrong-password
        // test.
        addFromForm("Xtream", provider.url() + "/", "user", "pass", true);
        Map<String, Channel> byName = waitForChannels(5);
        PlaylistEntity playlist = playlists().get(0);
        assertEquals(1, playlist.type);
        assertEquals("user", playlist.username);
        assertEquals(5, byName.size());
        Channel news = byName.get("News One HD");
        assertEquals("News", news.group);
        // Stream URLs are expected as /live/<user>/<pass>/<id>.ts for live channels and
        // /movie/<user>/<pass>/<id>.mp4 for films.
        assertEquals(provider.url() + "/live/user/pass/1.ts", news.url);
        assertEquals("news.one", news.epgId);
        assertEquals(provider.url() + "/logos/news1.png", news.logoUrl);
        assertEquals("xtream", news.catchupType);
        assertEquals(Integer.valueOf(3), news.catchupDays);
        assertEquals("Sport", byName.get("Sport One").group);
        Channel film = byName.get("Film One");
        // VOD categories are expected under "Filme: " plus the category name, with manifestType
        // "vod".
        assertEquals("Filme: Action", film.group);
        assertEquals("vod", film.manifestType);
        assertEquals(provider.url() + "/movie/user/pass/1.mp4", film.url);
    }

    /** Saved with the name left empty, the form names its required fields and stores nothing. */
    @Test
    public void playlistWithoutNameIsRefused() throws Exception {
        addFromForm("", provider.m3uUrl(), "", "", false);
        waitFor(5000, () -> toast() != null);
        // The message is compared with the string resource, so the test follows the app's locale.
        assertEquals(activity.getString(R.string.name_und_url_pflicht), toast());
        assertTrue(playlists().isEmpty());
    }

    /** The first film tapped after an Xtream account is added plays (not the account's first live channel). */
    @Test
    public void firstFilmTappedAfterAddingAnAccountPlays() throws Exception {
        addFromForm("Xtream", provider.url() + "/", "user", "pass", true);
        waitForChannels(5);
        // From here until the tap the main looper's clock stands still, so the delayed silent start comes after the tap.
        TestSupport.idleUntil(10000, () -> !activity.currentProfile.playlistAddInProgress);
        groupLoadFinished();
        // This header entry is tapped first so that "Filme: Action" appears in the group list.
        // null skips waiting for channels, since the header has none of its own.
        openGroup("___HEADER_VOD_COLLAPSED___", null);
        openGroup("Filme: Action", "Film One");
        // The row position is taken from the channel names shown, so the tap hits Film One
        // wherever it is sorted.
        activity.binding.channelsList.findViewHolderForAdapterPosition(TestSupport.channelNames(activity).indexOf("Film One")).itemView.performClick();
        String film = provider.url() + "/movie/user/pass/1.mp4";
        TestSupport.waitFor(3000, () -> false);
        // A missing player or media item compares as null and fails against the film URL instead
        // of throwing.
        assertEquals(film, activity.getPlayer() == null || activity.getPlayer().getCurrentMediaItem() == null ? null
                : String.valueOf(activity.getPlayer().getCurrentMediaItem().localConfiguration.uri));
        assertEquals("Filme: Action", activity.getCurrentGroup());
    }

    /** Lets a group load still running (GroupListManager.loadJob) finish: it would draw a header tapped meanwhile in its old state. */
    private void groupLoadFinished() throws Exception {
        // loadJob is a private field, so it is read by reflection from activity.groupState.
        java.lang.reflect.Field loadJob = unnamed.GroupListManager.class.getDeclaredField("loadJob");
        loadJob.setAccessible(true);
        assertTrue("group load finished", TestSupport.idleUntil(20_000, () -> {
            try {
                kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) loadJob.get(activity.groupState);
                // null means no load was ever started; either case lets the test go on.
                return job == null || job.isCompleted();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
    }

    private void openGroup(String group, String firstChannel) throws InterruptedException {
        assertTrue("group " + group, TestSupport.idleUntil(10000, () -> groupNames().contains(group)));
        // The index is computed again at click time, because the list may have changed during the
        // wait.
        activity.binding.groupsList.findViewHolderForAdapterPosition(groupNames().indexOf(group)).itemView.performClick();
        if (firstChannel != null) {
            assertTrue("channels of " + group, TestSupport.idleUntil(10000, () -> TestSupport.channelNames(activity).contains(firstChannel)));
        }
    }

    @Test
    public void unreachablePlaylistShowsErrorAndStoresNothing() throws Exception {
        addFromForm("Broken", provider.url() + "/missing.m3u", "", "", false);
        waitFor(20000, () -> toast() != null
                && toast().startsWith("Fehler"));
        // The expected error text has the form "Fehler: HTTP <status>: <requested URL>".
        assertEquals("Fehler: HTTP 404: " + provider.url() + "/missing.m3u", toast());
        assertTrue(playlists().isEmpty());
        // Even after a failed load the busy flag must be reset.
        waitFor(5000, () -> !activity.currentProfile.playlistAddInProgress);
        assertFalse(activity.currentProfile.playlistAddInProgress);
    }

    @Test
    public void wrongXtreamPasswordIsRefused() throws Exception {
        addFromForm("Xtream", provider.url(), "user", "wrong", true);
        waitFor(20000, () -> toast() != null
                && toast().startsWith("Fehler"));
        // With a wrong password the player_api.php request is expected to fail with HTTP 401, and
        // that URL is reported.
        assertEquals("Fehler: HTTP 401: " + provider.url() + "/player_api.php", toast());
        assertTrue(playlists().isEmpty());
    }

    @Test
    public void editingAPlaylistReloadsItAndKeepsFavourites() throws Exception {
        addFromForm("My TV", provider.m3uUrl(), "", "", false);
        Map<String, Channel> first = waitForChannels(3);
        Channel news = first.get("News One HD");
        // Sets the favourite directly through the DAO, without the UI, before the playlist is
        // reloaded.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> activity.database.channelDao().updateFavorite(news.id, true, c));
        waitFor(5000, () -> !activity.currentProfile.playlistAddInProgress);

        // The row's edit icon opens the filled-in form; the user renames the playlist and saves.
        PlaylistEntity playlist = playlists().get(0);
        activity.currentProfile.showInputDialogForEdit(playlist);
        View root = activity.currentProfile.viewBinding.settingsBinding.rootLayout;
        // The edit form is expected to come prefilled with the stored URL.
        assertEquals(provider.m3uUrl(), ((EditText) root.findViewById(R.id.et_pe_url)).getText().toString());
        ((EditText) root.findViewById(R.id.et_pe_name)).setText("Renamed");
        root.findViewById(R.id.btn_pe_save).performClick();
        waitFor(20000, () -> {
            try {
                // Waits for both the new name and the end of the reload, so the channel checks
                // below see the final state.
                return "Renamed".equals(playlists().get(0).name) && !activity.currentProfile.playlistAddInProgress;
            } catch (InterruptedException e) {
                return false;
            }
        });
        assertEquals(1, playlists().size());
        assertEquals("Renamed", playlists().get(0).name);
        Map<String, Channel> again = new HashMap<>();
        for (Channel ch : channels(playlist.id)) again.put(ch.name, ch);
        assertEquals(3, again.size());
        // The same channel id after the reload shows that rows are kept rather than recreated;
        // this is what preserves isFavorite.
        assertEquals(news.id, again.get("News One HD").id);
        assertTrue(again.get("News One HD").isFavorite);
        assertFalse(again.get("News Two").isFavorite);
    }

    @Test
    public void deletingAPlaylistAfterConfirmRemovesItsChannels() throws Exception {
        addFromForm("My TV", provider.m3uUrl(), "", "", false);
        waitForChannels(3);
        long id = playlists().get(0).id;
        PlaylistSettingsController controller = activity.currentProfile;
        // The list is refreshed and the test waits for its adapter to have rows before the delete
        // is started.
        controller.refreshPlaylistsList();
        waitFor(20000, () -> {
            RecyclerView.Adapter<?> rows = controller.viewBinding.settingsBinding.playlistsList.getAdapter();
            return rows instanceof PlaylistAdapter && !((PlaylistAdapter) rows).items.isEmpty();
        });
        // The row's delete icon asks first; the user answers yes.
        controller.deletePlaylist(id);
        // Idles 2 s so the confirmation dialog is shown before it is looked up.
        waitFor(2000, () -> false);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The yes button is found by its localized label R.string.ja.
        View yes = findByText(confirm.getWindow().getDecorView(), activity.getString(R.string.ja));
        assertNotNull("yes button", yes);
        yes.performClick();
        waitFor(20000, () -> {
            try {
                return playlists().isEmpty();
            } catch (InterruptedException e) {
                return false;
            }
        });
        assertTrue(playlists().isEmpty());
        // Checked by the old id, so channels left behind by the deleted playlist would make this
        // fail.
        assertTrue(channels(id).isEmpty());
    }
}
