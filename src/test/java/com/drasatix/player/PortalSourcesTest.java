/*
 * Drives the settings' add-playlist flow under Robolectric against a ProviderServer started for
 * each test, then reads what the import stored through the activity's DAOs using blocking
 * coroutine calls. Each add goes from the settings button to a source button in the newest dialog,
 * then to the filled form and save. Tests then poll the database until the background import has
 * written a playlist and enough channels. Further tests flip the first playlist row's switches,
 * turn a WebDAV movie folder into a library without starting a recording, and register a mounted
 * removable volume as a recording target.
 */
package com.drasatix.player;

import static com.drasatix.player.TestSupport.findByText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
import unnamed.PlayUrlResolver;
import unnamed.PlaylistAdapter;
import unnamed.PlaylistEntity;
import unnamed.PlaylistViewHolder2;

/** Stalker, TVHeadend and WebDAV sources added from the "add list" dialog (provider stand-ins), playlist row switches, USB targets. */
@RunWith(RobolectricTestRunner.class)
public class PortalSourcesTest {
    /**
     * The MAC the ProviderServer is started with. A different MAC gets no token (see the refusing
     * test), and the play link carries this one URL-encoded.
     */
    private static final String MAC = "00:1A:79:12:34:56";

    private ProviderServer provider;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.prepareApp(TestSupport.oneThreadWork(), false);
        // Serves the bundled playlist.m3u resource and checks the credentials user/pass and this
        // MAC. Its URLs feed every add form below.
        provider = new ProviderServer(TestSupport.resourceDir("/sources/playlist.m3u"), "user", "pass", MAC).start();
        activity = TestSupport.startWithPlaylistController();
    }

    @After
    public void tearDown() {
        // The null check covers a setUp that failed before the server was assigned, so tearDown
        // does not throw over the real failure.
        if (provider != null) provider.stop();
    }

    /**
     * Polls through TestSupport.idleUntil for at most millis. With a supplier that never turns
     * true, it just lets looper and background work run for the whole time.
     */
    private static void waitFor(long millis, BooleanSupplier done) throws InterruptedException {
        TestSupport.idleUntil(millis, done);
    }

    /**
     * Runs a Kotlin suspend function to completion on the test thread via runBlocking. The
     * continuation is cast so Java lambdas can call DAO suspend methods, and an interrupt becomes
     * a test failure.
     */
    @SuppressWarnings("unchecked")
    private <T> T await(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super T>, Object> call) {
        try {
            return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke((kotlin.coroutines.Continuation<? super T>) cont));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private List<PlaylistEntity> playlists() {
        return await(c -> activity.database.playlistDao().getAll(c));
    }

    /**
     * The first playlist. Callers wait for a non-empty list first, otherwise get(0) throws.
     */
    private PlaylistEntity stored() {
        return playlists().get(0);
    }

    private List<Channel> channelsOf(long playlistId) {
        return await(c -> activity.database.channelDao().getChannelsForPlaylist(playlistId, c));
    }

    /** The first playlist's channels by name, once there are count of them. */
    private Map<String, Channel> channels(int count) throws Exception {
        // Waits up to 30 s for both a playlist and at least count channels, because the import
        // writes them after save returns and an earlier read could see a partial list.
        waitFor(30000, () -> !playlists().isEmpty() && channelsOf(stored().id).size() >= count);
        Map<String, Channel> byName = new HashMap<>();
        // A later channel with the same name overwrites an earlier one, so the map can hold fewer
        // than count entries. Tests assert its size where that matters.
        for (Channel ch : channelsOf(stored().id)) byName.put(ch.name, ch);
        return byName;
    }

    private String toast() {
        CharSequence text = activity.binding.customToastMessage.getText();
        // Empty text counts as no toast, so waitForError keeps polling until a message is actually
        // set.
        return text == null || text.length() == 0 ? null : text.toString();
    }

    private String waitForError() throws InterruptedException {
        // A failed add shows a toast starting with "Fehler", and afterwards no playlist may have
        // been stored.
        waitFor(30000, () -> toast() != null && toast().startsWith("Fehler"));
        assertTrue(playlists().isEmpty());
        return toast();
    }

    /** Settings "add playlist" -> the source button of the "add list" dialog -> form filled in -> save. */
    private void addFromForm(int source, String url, String user, String pass, boolean providerEpg) throws Exception {
        // Opens the source by the button labelled with this string resource. The form being filled
        // sits in the current profile's settings layout, not in the dialog.
        addFromForm(activity.getString(source));
        View root = activity.currentProfile.viewBinding.settingsBinding.rootLayout;
        ((EditText) root.findViewById(R.id.et_pe_name)).setText("List");
        ((EditText) root.findViewById(R.id.et_pe_url)).setText(url);
        ((EditText) root.findViewById(R.id.et_pe_user)).setText(user);
        ((EditText) root.findViewById(R.id.et_pe_pass)).setText(pass);
        // Set before save so the stored playlist's useProviderEpg follows it, as the first test
        // asserts.
        activity.currentProfile.viewBinding.settingsBinding.peUseProviderEpgSwitch.setChecked(providerEpg);
        root.findViewById(R.id.btn_pe_save).performClick();
    }

    /** Settings "add playlist" -> the button with this label in the "add list" dialog. */
    private void addFromForm(String label) throws Exception {
        activity.binding.settingsBinding.addPlaylistButton.performClick();
        // The add-list dialog appears asynchronously, so up to 2 s are idled before the newest
        // dialog is taken.
        waitFor(2000, () -> ShadowDialog.getLatestDialog() != null);
        Dialog addList = ShadowDialog.getLatestDialog();
        // Buttons are matched by visible label, so a changed string resource changes which button
        // is hit and fails the assertNotNull below.
        View button = findByText(addList.getWindow().getDecorView(), label);
        assertNotNull("source button " + label, button);
        button.performClick();
        // Gives the chosen form time to open. The supplier is always false, so this idles the full
        // 500 ms.
        waitFor(500, () -> false);
    }

    @Test
    public void addStalkerPortalStoresChannelsThatPlayThroughCreateLink() throws Exception {
        // For this source the user field carries the MAC and the password stays empty.
        addFromForm(R.string.source_stalker_mag, provider.stalkerPortalUrl(), MAC, "", true);
        Map<String, Channel> byName = channels(3);
        assertEquals(3, byName.size());
        PlaylistEntity portal = stored();
        assertEquals(2, portal.type);
        assertEquals(MAC, portal.getMac());
        assertTrue("provider EPG switch of the form", portal.useProviderEpg);
        Channel news = byName.get("News One HD");
        assertEquals("News", news.group);
        // The stored URL is not fetched directly. resolvePlayUrl below turns it into a real link
        // by asking the portal.
        assertEquals("stalker_live://ffmpeg http://localhost/ch/1_", news.url);
        assertEquals("1", news.epgId);
        assertEquals("stalker", news.catchupType);
        assertEquals(Integer.valueOf(3), news.catchupDays);
        assertEquals(Integer.valueOf(7), byName.get("Sport One").channelNumber);

        // Playing the channel: the player asks the portal for a link (create_link) with the session token.
        String link = await(c -> PlayUrlResolver.INSTANCE.resolvePlayUrl(news, portal, new okhttp3.OkHttpClient(), c));
        assertNotNull(link);
        // Colons are encoded as %3A to match the query encoding. The play_token value is left open
        // because the portal session issues it.
        assertTrue(link, link.startsWith(provider.url() + "/play/live.php?mac=" + MAC.replace(":", "%3A") + "&stream=1&extension=ts&play_token="));
        // Redirects are off so the 302 itself, and its Location pointing at news1.ts, can be
        // checked instead of the stream body.
        okhttp3.OkHttpClient noRedirect = new okhttp3.OkHttpClient.Builder().followRedirects(false).build();
        try (okhttp3.Response r = noRedirect.newCall(new okhttp3.Request.Builder().url(link).build()).execute()) {
            assertEquals(302, r.code());
            assertEquals(provider.url() + "/news1.ts", r.header("Location"));
        }
    }

    @Test
    public void stalkerPortalRefusingTheMacStoresNothing() throws Exception {
        // A MAC the server was not started with gets no token, and the add fails with that MAC in
        // the message.
        addFromForm(R.string.source_stalker_mag, provider.stalkerPortalUrl(), "00:1A:79:00:00:99", "", false);
        assertEquals("Fehler: Stalker: kein Token für MAC 00:1A:79:00:00:99", waitForError());
    }

    @Test
    public void addTvheadendServerStoresItsChannelGrid() throws Exception {
        addFromForm(R.string.source_tvheadend, provider.url() + "/", "user", "pass", false);
        Map<String, Channel> byName = channels(3);
        assertEquals(5, stored().type);
        Channel news = byName.get("News One HD");
        assertEquals("News", news.group);
        // Stream URLs carry a 32-hex-digit channel id plus the credentials as query parameters.
        // Pattern.quote keeps the base URL's dots and colon literal.
        assertTrue(news.url, news.url.matches(java.util.regex.Pattern.quote(provider.url() + "/stream/channel/")
                + "[0-9a-f]{32}\\?username=user&password=pass"));
        assertEquals(provider.url() + "/imagecache/1", news.logoUrl);
        assertEquals(Integer.valueOf(7), byName.get("Sport One").channelNumber);
    }

    @Test
    public void tvheadendWithWrongPasswordFailsTheConnectionTest() throws Exception {
        // The wrong password fails at the server-info request with HTTP 401, so nothing is stored.
        addFromForm(R.string.source_tvheadend, provider.url(), "user", "wrong", false);
        assertEquals("Fehler: HTTP 401: " + provider.url() + "/api/serverinfo", waitForError());
    }

    @Test
    public void webDavMovieFolderBecomesAVodPlaylist() throws Exception {
        Path share = java.nio.file.Files.createTempDirectory("dav");
        Path movies = java.nio.file.Files.createDirectories(share.resolve("movies"));
        // notes.txt is expected to be skipped, and the two Saga parts are expected to merge into
        // one entry, as asserted below.
        for (String f : new String[] {"Big Movie.mp4", "Saga-part1.mkv", "Saga-part2.mkv", "notes.txt"}) {
            java.nio.file.Files.write(movies.resolve(f), new byte[] {0, 0, 1});
        }
        stubs.WebDavServer dav = new stubs.WebDavServer(share, "dav", "secret").start();
        try {
            // Saved before the dialog opens, because the dialog's source button is looked up by a
            // label built from this host and /movies.
            activity.appSettings.saveWebdavCredentials(dav.url(), "dav", "secret", "/movies");
            // The host without the scheme, as it appears in the source button's label.
            String host = dav.url().substring("http://".length());
            // A channel plays meanwhile; the added library reloads the lists and records nothing.
            activity.playChannel(new Channel(0L, 0L, "News", "News", provider.url() + "/news1.ts", null, null, null, null, null, null, null,
                    null, null, null, null, null, false, null, null, false, null, null, null, null, null, null, false, null, 0L, 0L, 0L,
                    null, null, null, null, null, null, null, null, 0, null, 0L), false);
            addFromForm(activity.getString(R.string.source_webdav_movies, host + "/movies"));
            Map<String, Channel> byName = channels(2);
            // Channels can show up before the add has finished. Waiting for playlistAddInProgress
            // to clear, then idling 2 s more, lets any follow-up work run before started services
            // are checked.
            waitFor(20000, () -> !activity.currentProfile.playlistAddInProgress);
            waitFor(2000, () -> false);
            // Drains every service started so far. None may be the recording service, even though
            // a channel was playing while the lists reloaded.
            for (android.content.Intent started; (started = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
                assertFalse("recording started", started.getComponent().getClassName().endsWith("RecordingService"));
            }
            assertEquals(java.util.Set.of("Big Movie", "Saga"), byName.keySet());
            PlaylistEntity library = stored();
            assertEquals(4, library.type);
            Channel saga = byName.get("Saga");
            assertEquals("webdav", saga.manifestType);
            // Multi-part titles join their part URLs with "|||", and the title drops the extension
            // and the -partN suffix: Saga-part1.mkv and Saga-part2.mkv give "Saga".
            assertEquals(dav.url() + "/movies/Saga-part1.mkv|||" + dav.url() + "/movies/Saga-part2.mkv", saga.url);
            // The space in the file name is percent-encoded in the stored URL.
            assertEquals(dav.url() + "/movies/Big%20Movie.mp4", byName.get("Big Movie").url);
        } finally {
            dav.stop();
        }
    }

    /** The first row of the settings' playlist list, once it shows this combine state, bound by its adapter. */
    private PlaylistViewHolder2 row(boolean combined) throws Exception {
        // Reloads the list, then waits until row 0 shows the expected combine state, so a stale
        // row from before the last click is not used.
        activity.currentProfile.refreshPlaylistsList();
        androidx.recyclerview.widget.RecyclerView list = activity.currentProfile.viewBinding.settingsBinding.playlistsList;
        waitFor(20000, () -> list.getAdapter() instanceof PlaylistAdapter && !((PlaylistAdapter) list.getAdapter()).items.isEmpty()
                && ((PlaylistAdapter) list.getAdapter()).items.get(0).isCombined == combined);
        PlaylistAdapter adapter = (PlaylistAdapter) list.getAdapter();
        // The holder is created and bound by hand, so the adapter wires its switches even if the
        // RecyclerView has not laid out.
        PlaylistViewHolder2 row = (PlaylistViewHolder2) adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        return row;
    }

    @Test
    public void playlistRowCombineSwitchAndEditFormLogoSwitchTakeEffectAtOnce() throws Exception {
        addFromForm(R.string.source_m3u_internet, provider.m3uUrl(), "", "", false);
        channels(3);
        waitFor(20000, () -> !activity.currentProfile.playlistAddInProgress);
        // The starting state is read, not assumed, so the test holds whatever default the import
        // gives.
        boolean before = stored().isCombined;
        // Each click uses a freshly bound row for the current state. Flipping twice checks that
        // both directions reach the database.
        row(before).combineSwitch.performClick();
        waitFor(10000, () -> stored().isCombined != before);
        assertEquals(!before, stored().isCombined);
        row(!before).combineSwitch.performClick();
        waitFor(10000, () -> stored().isCombined == before);
        assertEquals(before, stored().isCombined);

        assertEquals(false, stored().preferM3uLogos);
        // Opens the edit form for the stored playlist. The logo switch is expected to be saved on
        // click, without pressing save.
        activity.currentProfile.showInputDialogForEdit(stored());
        activity.currentProfile.viewBinding.settingsBinding.pePreferM3uLogosSwitch.performClick();
        waitFor(10000, () -> stored().preferM3uLogos);
        assertTrue(stored().preferM3uLogos);
    }

    @Test
    public void mountedUsbStickBecomesARecordingTarget() throws Exception {
        android.os.storage.StorageManager storage = activity.getSystemService(android.os.storage.StorageManager.class);
        java.io.File stick = new java.io.File("/storage/1234-ABCD");
        // Registers a removable, non-primary, mounted volume at /storage/1234-ABCD labelled
        // "Stick" before the broadcast announces it.
        shadowOf(storage).addStorageVolume(new org.robolectric.shadows.StorageVolumeBuilder("usb", stick, "Stick",
                android.os.Process.myUserHandle(), "mounted").setIsPrimary(false).setIsRemovable(true).build());
        activity.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_MEDIA_MOUNTED, android.net.Uri.fromFile(stick)));
        waitFor(2000, () -> false);
        android.widget.SpinnerAdapter targets = activity.dialogPresenter.recTargetSpinner().getAdapter();
        List<Object> labels = new java.util.ArrayList<>();
        // Collects every spinner item so a failure message lists them all.
        for (int i = 0; i < targets.getCount(); i++) labels.add(targets.getItem(i));
        assertTrue(labels.toString(), labels.contains(activity.getString(R.string.target_usb, "Stick")));
    }
}
