/*
 * Robolectric tests that drive playlist sources end to end against a local ProviderServer, which
 * serves the test M3U catalogue and also answers portal requests for fixed credentials and a MAC.
 * Most tests reach the add-list dialog through chooseSource, which starts the main screen and
 * stores it in the activity field. The playlists and channels helpers read that activity's
 * database through await. The file test first copies the catalogue into the app's external files
 * folder. The keep-alive test calls the sync manager directly and counts the handshake requests
 * the server has logged.
 */
package com.drasatix.player;

import static com.drasatix.player.TestSupport.await;
import static com.drasatix.player.TestSupport.findByText;
import static com.drasatix.player.TestSupport.findContaining;
import static com.drasatix.player.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.drasatix.player.database.AppDatabase;

import stubs.ProviderServer;
import unnamed.Channel;
import unnamed.PlaylistEntity;
import unnamed.PlaylistSyncManager;
import unnamed.StalkerPortal;

/** Playlist sources: a local M3U file from the "File" button, the category filter, the Stalker keep-alive. */
@RunWith(RobolectricTestRunner.class)
public class SourceJobsTest {
    /**
     * The server set-up and the portal load both use this value, so they share the same device
     * address.
     */
    private static final String MAC = "00:1A:79:12:34:56";

    private Application app;
    private ProviderServer provider;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Sets up WorkManager with single-thread executors and closes the earlier test's database
        // before this test opens its own.
        app = TestSupport.prepareApp(TestSupport.oneThreadWork(), true);
        // The server serves the folder that holds playlist.m3u, and handshakes() counts the
        // requests it logs.
        provider = new ProviderServer(TestSupport.resourceDir("/sourcejobs/playlist.m3u"), "user", "pass", MAC).start();
    }

    @After
    public void tearDown() {
        // Null when setUp failed before the server was created.
        if (provider != null) provider.stop();
    }

    private List<PlaylistEntity> playlists() throws Exception {
        // Reads through activity.database, so it works only after chooseSource has set activity.
        return await(c -> activity.database.playlistDao().getAll(c));
    }

    /** The first playlist's channel names (sorted), once it has count of them. */
    private List<String> channelNames(int count) throws Exception {
        // Polls for up to 30 s because the import runs in the background. On a time-out, the
        // shorter list still reaches the assertion, which then fails and shows the names found.
        waitFor(30000, () -> channels().size() >= count);
        List<String> names = new ArrayList<>();
        for (Channel ch : channels()) names.add(ch.name);
        // Sorting keeps the assertions independent of the order in which the import stored the
        // channels.
        java.util.Collections.sort(names);
        return names;
    }

    private List<Channel> channels() {
        try {
            // Returns an empty list until the import has stored its playlist, so the wait keeps
            // polling instead of failing.
            if (playlists().isEmpty()) return new ArrayList<>();
            long id = playlists().get(0).id;
            return await(c -> activity.database.channelDao().getChannelsForPlaylist(id, c));
        } catch (Exception e) {
            // The wrapping lets this helper run inside a BooleanSupplier, which cannot throw
            // checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** Main screen started, settings "add playlist" -> this source's button in the "add list" dialog. */
    private void chooseSource(int source) throws Exception {
        activity = TestSupport.startWithPlaylistController();
        // source is a string resource id, and the button is then found by its shown label.
        String label = activity.getString(source);
        activity.binding.settingsBinding.addPlaylistButton.performClick();
        // The add-list dialog opens asynchronously, so the lookup waits until a dialog exists.
        waitFor(2000, () -> ShadowDialog.getLatestDialog() != null);
        View button = findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertNotNull("source button " + label, button);
        button.performClick();
        // The condition never holds, so this just runs the main looper for 500 ms while the chosen
        // source's screen opens.
        waitFor(500, () -> false);
    }

    /** The playlist form, filled in and saved. */
    private void fillForm(String url, String user, String filter) {
        View root = activity.currentProfile.viewBinding.settingsBinding.rootLayout;
        ((EditText) root.findViewById(R.id.et_pe_name)).setText("List");
        ((EditText) root.findViewById(R.id.et_pe_url)).setText(url);
        ((EditText) root.findViewById(R.id.et_pe_user)).setText(user);
        ((EditText) root.findViewById(R.id.et_pe_filter)).setText(filter);
        root.findViewById(R.id.btn_pe_save).performClick();
    }

    @Test
    public void fileButtonListsLocalM3uFilesAndImportsThePickedOne() throws Exception {
        File local = new File(app.getExternalFilesDir(null), "tv.m3u");
        Files.copy(TestSupport.resourceDir("/sourcejobs/playlist.m3u").resolve("playlist.m3u"), local.toPath());
        chooseSource(R.string.file_label);
        // The file browser scans the app and storage folders, then lists the M3U files it found.
        waitFor(10000, () -> ShadowDialog.getLatestDialog() != null
                && findContaining(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv.m3u") != null);
        Dialog browser = ShadowDialog.getLatestDialog();
        findContaining(browser.getWindow().getDecorView(), "tv.m3u").performClick();
        // The browser must be replaced first; otherwise the save-button lookup below would search
        // the browser dialog.
        waitFor(1000, () -> ShadowDialog.getLatestDialog() != browser);
        // The name dialog offers the file's name; the user keeps it and saves.
        View save = findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.speichern));
        assertNotNull("save button of the name dialog", save);
        save.performClick();
        assertEquals(List.of("Kino One", "News One HD", "Sport One"), channelNames(3));
        PlaylistEntity playlist = playlists().get(0);
        // The name is the file name without its extension, and the URL is a file: URL of the copy.
        // Type 0 is the same value the M3U lists in these tests carry.
        assertEquals("tv", playlist.name);
        assertEquals("file://" + local.getAbsolutePath(), playlist.url);
        assertEquals(0, playlist.type);
    }

    @Test
    public void fileButtonWithoutM3uFilesSaysSo() throws Exception {
        chooseSource(R.string.file_label);
        String none = app.getString(R.string.local_scanner_no_files);
        // waitFor returns whether the message appeared, so a missing message fails with its text.
        assertTrue(none, waitFor(10000, () -> findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), none) != null));
        // Nothing was picked, so nothing may be stored.
        assertTrue(playlists().isEmpty());
    }

    @Test
    public void categoryFilterKeepsChannelsWhoseGroupOrLanguageMatches() throws Exception {
        chooseSource(R.string.source_m3u_internet);
        // "sport" matches a group, "eng" a tvg-language value (deu;eng); News One HD (country DE) matches neither.
        fillForm(provider.m3uUrl(), "", "sport, eng");
        // The list is checked once the filtered channels appear and again after the add has
        // finished. A later step that stored unfiltered channels would then show up here.
        assertEquals(List.of("Kino One", "Sport One"), channelNames(2));
        waitFor(5000, () -> !activity.currentProfile.playlistAddInProgress);
        assertEquals(List.of("Kino One", "Sport One"), channelNames(2));
        // The filter is stored exactly as typed, including the space after the comma.
        assertEquals("sport, eng", playlists().get(0).categoryFilter);
    }

    @Test
    public void stalkerLoadStartsTheTokenKeepAliveEveryHalfHour() throws Exception {
        // The keep-alive job lives in a shared singleton, so a job left by an earlier test is
        // cancelled first. Otherwise the isActive check below could see that old job.
        kotlinx.coroutines.Job old = StalkerPortal.INSTANCE.getKeepAliveJob();
        if (old != null) old.cancel(null);
        // The playlist load as the form's save runs it (without the main screen, whose player would
        // renew the token on its own when the stream fails).
        PlaylistSyncManager sync = new PlaylistSyncManager(app, AppDatabase.getInstance(app));
        // The result is the new playlist's id, and only its presence is checked.
        Object id = await((scope, c) -> PlaylistSyncManager.parseSingleFlight(sync, "Portal", provider.stalkerPortalUrl(), "",
                24, 0, 24f, 2, MAC, "", null, false, "", true, false, false, null, c, 0));
        assertNotNull(id);
        // Lets work that the load left on the main looper run before the baseline is counted.
        waitFor(1000, () -> false);
        // Handshakes made by the load itself form the baseline, so only later ones count as
        // renewals.
        long before = handshakes();
        assertTrue("keep-alive running", StalkerPortal.INSTANCE.getKeepAliveJob().isActive());
        // Half an hour later the cached token is renewed by a new handshake with the portal.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(29));
        waitFor(1000, () -> false);
        assertEquals(before, handshakes());
        // The 30th minute reaches the interval. The new handshake can arrive later, so the count
        // is polled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1));
        assertTrue("keep-alive handshake", waitFor(10000, () -> handshakes() > before));
    }

    private long handshakes() {
        // Counts every logged request that carries the handshake action, whatever its path.
        return provider.requests.stream().filter(r -> r.contains("action=handshake")).count();
    }
}
