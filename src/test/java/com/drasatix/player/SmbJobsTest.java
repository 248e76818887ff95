package com.drasatix.player;

import static com.drasatix.player.TestSupport.findByText;
import static com.drasatix.player.TestSupport.findContaining;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.SambaServer;
import unnamed.AppSettings;
import unnamed.Channel;
import unnamed.PlaylistEntity;

/** SMB jobs against Debian's Samba (stubs.SambaServer): set-up, backup/restore and the movie library. */
@RunWith(RobolectricTestRunner.class)
public class SmbJobsTest {
    private static final String USER = SambaServer.systemUser();
    private static final String PASS = "s3cret";

    private AppSettings settings;
    private Path share;
    private SambaServer samba;
    private String server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        settings = new AppSettings(TestSupport.prepareApp(TestSupport.oneThreadWork(), false));
        unnamed.KeyBindings.instance = null;
        unnamed.ThemeManager.instance = null;
        // The credential store is kept per process (AppSettings.profileCache): no SMB server of an earlier test.
        settings.getCredentialsPrefs().edit().clear().commit();
        share = Files.createTempDirectory("share");
        samba = new SambaServer(share, USER, PASS).start();
        server = samba.host();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        com.drasatix.player.database.AppDatabase.Companion.setInstance(null);
        if (samba != null) samba.stop();
    }

    private static byte[] backup(String name) {
        return ("{\"playlists\":[{\"name\":\"" + name + "\",\"url\":\"http://127.0.0.1:1/" + name + ".m3u\",\"type\":0}]}")
                .getBytes(StandardCharsets.UTF_8);
    }

    private MainActivity start() throws Exception {
        controller = TestSupport.startMainActivity();
        return controller.get();
    }

    private static Dialog dialogWith(String text) throws InterruptedException {
        TestSupport.waitFor(20_000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findContaining(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("dialog with " + text, findContaining(d.getWindow().getDecorView(), text));
        return d;
    }

    private static void click(Dialog d, String text) {
        findContaining(d.getWindow().getDecorView(), text).performClick();
    }

    /** Settings → "Backup" section, then the button whose label contains this text. */
    private static void clickBackupButton(MainActivity a, String label) throws InterruptedException {
        a.binding.settingsBinding.backupSubMenuItem.performClick();
        TestSupport.waitFor(5_000, () -> findContaining(a.binding.settingsBinding.llBackupContent, label) != null);
        View button = findContaining(a.binding.settingsBinding.llBackupContent, label);
        assertNotNull("backup button " + label, button);
        button.performClick();
    }

    /** Waits for a message starting with prefix, as a toast or in the main screen's own toast view; returns what was shown. */
    private static String message(MainActivity a, String prefix) throws InterruptedException {
        TestSupport.waitFor(20_000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(prefix)
                || a.binding.customToastMessage.getText().toString().startsWith(prefix));
        String shown = ShadowToast.getTextOfLatestToast() + " | " + a.binding.customToastMessage.getText();
        assertTrue(shown, shown.startsWith(prefix) || shown.contains(" | " + prefix));
        return shown;
    }

    private static List<PlaylistEntity> playlists(MainActivity a) throws Exception {
        return TestSupport.await((TestSupport.Call) c -> a.database.playlistDao().getAll(c));
    }

    private static List<Channel> channels(MainActivity a) {
        try {
            List<PlaylistEntity> lists = playlists(a);
            return lists.isEmpty() ? List.of() : TestSupport.await((TestSupport.Call) c -> a.database.channelDao().getChannelsForPlaylist(lists.get(0).id, c));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean hasPlaylist(MainActivity a, String name) throws Exception {
        return playlists(a).stream().anyMatch(p -> p.name.equals(name));
    }

    /** SMB set-up (server picker → manual IP → user/password → share, folder → save), then "Von SMB wiederherstellen". */
    @Test
    public void smbSetUpInTheDialogsThenRestoreFromTheShare() throws Exception {
        Files.createDirectories(share.resolve("backups"));
        Files.write(share.resolve("backups/ViPDashPlayer_Backup_20260101_120000.json"), backup("Cellar"));
        MainActivity a = start();
        // The picker as the LAN scan opens it with no server found (the scan probes the machine's real /24).
        new unnamed.SmbServerDialogCoroutine(new Dialog(a), (unnamed.SmbBrowser) a.overlayDeps.rightEdge,
                java.util.Collections.emptyList(), a.recordingPrefs, new unnamed.MainActionCallback(9, a)).run();
        click(dialogWith(a.getString(R.string.smb_manuelle_ip)), a.getString(R.string.smb_manuelle_ip));
        Dialog ipForm = dialogWith(a.getString(R.string.smb_ip_hint_example));
        ((EditText) ipForm.findViewById(R.id.et_playlist_url)).setText(server);
        ipForm.findViewById(R.id.btn_save).performClick();
        Dialog login = dialogWith("smb://" + server);
        ((EditText) login.findViewById(R.id.et_xtream_user)).setText(USER);
        ((EditText) login.findViewById(R.id.et_xtream_pass)).setText(PASS);
        login.findViewById(R.id.btn_save).performClick();
        click(dialogWith("data"), "data");
        click(dialogWith("backups"), "backups");
        click(dialogWith("smb://" + server + "/data/backups/"), a.getString(R.string.smb_speichern));
        assertEquals("data/backups/", settings.getSmbHistory().get(0).path);
        assertEquals(USER, settings.getSmbUsername());

        clickBackupButton(a, a.getString(R.string.btn_restore_smb, server));
        click(dialogWith("ViPDashPlayer_Backup_20260101_120000.json"), "ViPDashPlayer_Backup_20260101_120000.json");
        message(a, a.getString(R.string.backup_restore_success));
        assertTrue(hasPlaylist(a, "Cellar"));
    }

    /** A password with a space: the folder picker still lists the server's shares. */
    @Test
    public void folderPickerListsSharesForAPasswordWithASpace() throws Exception {
        samba.stop();
        samba = new SambaServer(share, USER, "s3 cret").start();
        server = samba.host();
        MainActivity a = start();
        ((unnamed.SmbBrowser) a.overlayDeps.rightEdge).submit(server, USER, "s3 cret", "", a.recordingPrefs, () -> null);
        Dialog picker = dialogWith("smb://" + server);
        assertNotNull("share listed", findContaining(picker.getWindow().getDecorView(), "data"));
    }

    /** The local backup list (ScanBackupFilesJob) shows the share's .vbk files; "Backup auf SMB" fails closed without libappauth. */
    @Test
    public void backupListRestoresSmbBackupAndSmbBackupFailsClosed() throws Exception {
        Files.write(share.resolve("Attic.vbk"), backup("Attic"));
        settings.saveSmbCredentials(server, USER, PASS, "data/");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        MainActivity a = start();
        clickBackupButton(a, a.getString(R.string.btn_restore_backup));
        View row = findContaining(dialogWith("Attic.vbk").getWindow().getDecorView(), "Attic.vbk");
        assertTrue(((android.widget.TextView) row).getText().toString().contains("SMB (" + server + ")"));
        row.performClick();
        message(a, a.getString(R.string.backup_restore_success));
        assertTrue(hasPlaylist(a, "Attic"));

        a.binding.customToastMessage.setText("");
        clickBackupButton(a, a.getString(R.string.btn_backup_smb, server));
        if (!com.drasatix.player.security.NativeSecrets.isLoaded) {
            message(a, a.getString(R.string.backup_failed, "").trim());
            assertEquals("nothing written", 1, share.toFile().list().length);
        }
    }

    /** Settings "add playlist" → "SMB-Filme: <server>/<folder>": the folder's videos become a VOD playlist. */
    @Test
    public void smbMovieFolderBecomesAVodPlaylist() throws Exception {
        Path movies = Files.createDirectories(share.resolve("movies/meta"));
        for (String f : new String[] {"Big Movie.mp4", "Saga-part1.mkv", "Saga-part2.mkv", "notes.txt", "meta/Big Movie.jpg", "meta/Gone.jpg"}) {
            Files.write(share.resolve("movies/" + f), new byte[] {1, 2, 3});
        }
        settings.saveSmbCredentials(server, USER, PASS, "data/movies");
        MainActivity a = TestSupport.startWithPlaylistController();
        a.binding.settingsBinding.addPlaylistButton.performClick();
        TestSupport.waitFor(2000, () -> ShadowDialog.getLatestDialog() != null);
        View button = findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                a.getString(R.string.source_smb_movies, server + "/data/movies"));
        assertNotNull("SMB library button", button);
        button.performClick();
        Map<String, Channel> byName = new HashMap<>();
        TestSupport.idleUntil(30_000, () -> {
            for (Channel ch : channels(a)) byName.put(ch.name, ch);
            return byName.size() >= 2;
        });
        assertEquals(java.util.Set.of("Big Movie", "Saga"), byName.keySet());
        assertEquals(3, playlists(a).get(0).type);
        String base = "smb://" + USER + ":" + PASS + "@" + server + "/data/movies/";
        assertEquals(base + "Saga-part1.mkv|||" + base + "Saga-part2.mkv", byName.get("Saga").url);
        assertEquals("smb", byName.get("Saga").manifestType);
        assertEquals(base + "Big%20Movie.mp4", byName.get("Big Movie").url);
        // The poster in meta/ is copied into the app's cache; the one without a video is deleted on the share.
        String logo = byName.get("Big Movie").logoUrl;
        assertTrue(logo, logo.startsWith("file:") && new File(android.net.Uri.parse(logo).getPath()).length() == 3);
        assertTrue("orphan poster removed", !Files.exists(movies.resolve("Gone.jpg")));
    }

    /** A password with a space also opens the movie folder. */
    @Test
    public void smbMovieFolderWithSpaceInPassword() throws Exception {
        samba.stop();
        samba = new SambaServer(share, USER, "s3 cret").start();
        server = samba.host();
        Files.createDirectories(share.resolve("movies"));
        Files.write(share.resolve("movies/Big Movie.mp4"), new byte[] {1, 2, 3});
        settings.saveSmbCredentials(server, USER, "s3 cret", "data/movies");
        MainActivity a = TestSupport.startWithPlaylistController();
        a.binding.settingsBinding.addPlaylistButton.performClick();
        TestSupport.waitFor(2000, () -> ShadowDialog.getLatestDialog() != null);
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                a.getString(R.string.source_smb_movies, server + "/data/movies")).performClick();
        assertTrue("movie listed", TestSupport.idleUntil(30_000, () -> !channels(a).isEmpty()));
        assertEquals("Big Movie", channels(a).get(0).name);
    }

    /** "Von SMB wiederherstellen": a refused login and a folder without backups are reported, nothing restored. */
    @Test
    public void restoreFromSmbReportsRefusedLoginAndEmptyFolder() throws Exception {
        Files.createDirectories(share.resolve("empty"));
        settings.saveSmbCredentials(server, USER, "wrong", "data/");
        MainActivity a = start();
        int before = playlists(a).size();
        clickBackupButton(a, a.getString(R.string.btn_restore_smb, server));
        String shown = message(a, a.getString(R.string.backup_restore_failed, "").trim());
        assertTrue(shown, !shown.contains("wrong"));

        settings.saveSmbCredentials(server, USER, PASS, "data/empty/");
        clickBackupButton(a, a.getString(R.string.btn_restore_smb, server));
        message(a, a.getString(R.string.backup_no_smb_found));
        assertEquals(before, playlists(a).size());
    }
}
