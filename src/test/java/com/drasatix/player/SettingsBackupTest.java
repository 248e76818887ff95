package com.drasatix.player;

import static com.drasatix.player.TestSupport.findContaining;
import static com.drasatix.player.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Spinner;

import com.drasatix.player.database.AppDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.WebDavServer;
import unnamed.AppSettings;
import unnamed.FileBrowserHelper;
import unnamed.PlaylistEntity;
import unnamed.ThemeManager;

/** Settings pane (theme choice) and backup / restore as the settings buttons run them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsBackupTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.acceptTerms();
        ShadowEnvironment.addExternalDir("sdcard");
        // One ThemeManager and one KeyBindings per process: new ones for this test's application.
        ThemeManager.instance = null;
        unnamed.KeyBindings.instance = null;
        // WorkManager as the manifest's androidx.startup provider sets it up (fresh per test).
        TestSupport.resetWorkManager(app, TestSupport.oneThreadWork());
    }

    /** Runs a suspend call on a worker thread while the main looper keeps running (its toasts post to Main). */
    private static void awaitOffMain(TestSupport.Call call) throws Exception {
        Throwable[] error = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                await(call);
            } catch (Throwable t) {
                error[0] = t;
            }
        });
        worker.start();
        long end = System.currentTimeMillis() + 60_000;
        while (worker.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("worker finished", worker.isAlive());
        if (error[0] != null) throw new AssertionError(error[0]);
    }

    private static void settleUntil(long millis, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity startMain() throws InterruptedException {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settleUntil(30_000, () -> a.initDone.isCompleted());
        assertTrue("main screen started", a.initDone.isCompleted());
        return a;
    }

    /** Settings → "Backup" section, then the button with the given label (as the user clicks it). */
    private static void clickBackupButton(MainActivity a, String label) {
        a.binding.settingsBinding.backupSubMenuItem.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.LinearLayout box = a.binding.settingsBinding.llBackupContent;
        for (int i = 0; i < box.getChildCount(); i++) {
            android.view.View v = box.getChildAt(i);
            if (v instanceof android.widget.TextView && label.contentEquals(((android.widget.TextView) v).getText()) && v.isClickable()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no backup button " + label + " among " + box.getChildCount());
    }

    private static PlaylistEntity playlist(String name, String url, String user, String pass) {
        return new PlaylistEntity(0L, name, url, 0, user, pass, "", 24, false, 0, false, false, 0f,
                System.currentTimeMillis(), false, false, null, null, true, true, null, null, false, false);
    }

    /** Opens the settings pane (pane 7) as the main menu's settings entry does (MainActivityAction2 20). */
    private static unnamed.SettingsScreen openSettings(MainActivity a) throws InterruptedException {
        new unnamed.MainActivityAction2(20, a).run();
        settleUntil(10_000, () -> a.settingsScreen.settingsLoaded);
        assertTrue("settings loaded", a.settingsScreen.settingsLoaded);
        // The pane turns its listeners on 500 ms after filling the controls (DelayedTask 24).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertFalse(a.settingsScreen.suppressListeners);
        return a.settingsScreen;
    }

    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        // A save refreshes the pane, which mutes its listeners for 500 ms; the user's next choice comes later.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    @Test
    public void themeChosenInSettingsIsStoredAndApplied() throws Exception {
        MainActivity a = startMain();
        unnamed.SettingsScreen screen = openSettings(a);
        choose(screen.binding.designThemeSpinner, ThemeManager.themeNames.indexOf("emerald"));

        assertEquals("emerald", app.getSharedPreferences("iptv_player_prefs", 0).getString("app_theme", null));
        assertEquals("emerald", ThemeManager.themeLock.getInstance(app).getCurrentTheme().key);
    }

    @Test
    public void textSizeAndLiveEdgeChosenInSettingsAreSaved() throws Exception {
        MainActivity a = startMain();
        unnamed.SettingsScreen screen = openSettings(a);
        choose(screen.binding.sizeGroupsSpinner, 10);
        choose(screen.binding.liveEdgeSpinner, 2);

        AppSettings settings = new AppSettings(app);
        assertEquals(18f, settings.getGroupTextSize(), 0.01f);
        assertEquals(20_000L, settings.getLiveEdgeOffsetMs());
    }

    @Test
    public void restoreFromPickedFileBringsBackPlaylistsAndSettings() throws Exception {
        MainActivity a = startMain();
        long id = await(c -> a.database.playlistDao().insert(playlist("Family", "http://127.0.0.1:1/family.m3u", "anna", "s3cret"), c));
        AppSettings settings = a.appSettings;
        settings.prefs.edit().putString("app_theme", "emerald").putBoolean(settings.keyInvertZapDirection, true).commit();
        // The Menu key is bound to "show EPG" in the settings' key section.
        choose(openSettings(a).binding.keyMenuSpinner, unnamed.KeyBindings.KEY_ACTIONS.indexOf("show_epg"));
        unnamed.KeyBindings keys = unnamed.KeyBindings.getBindings(app);
        assertEquals("show_epg", keys.getBinding("key_menu"));

        // The backup content as the export builds it (FileBrowserHelper.refreshFileList → buildBackupJson).
        JSONObject backup = await(c -> a.networkMonitor.refreshFileList(c));
        JSONObject family = null;
        JSONArray lists = backup.getJSONArray("playlists");
        for (int i = 0; i < lists.length(); i++) {
            if (lists.getJSONObject(i).getLong("originalId") == id) family = lists.getJSONObject(i);
        }
        assertNotNull(family);
        assertEquals("anna", family.getString("username"));
        assertEquals("emerald", backup.getJSONObject("settings").getString("app_theme"));
        // Written in the plain (legacy) backup format the import accepts: the encrypted .vbk needs the
        // passphrase from libappauth, which is not loadable here (see createBackupToPickedFileNeverWritesPlainText).
        File file = new File(app.getCacheDir(), "ViPDashPlayer_Backup.json");
        Files.write(file.toPath(), backup.toString().getBytes(StandardCharsets.UTF_8));

        // The user loses the playlist and the settings.
        await(c -> a.database.playlistDao().deleteById(id, c));
        settings.prefs.edit().remove("app_theme").remove(settings.keyInvertZapDirection).commit();
        keys.prefs.edit().clear().commit();
        keys.reload();

        // Settings → "Backup wiederherstellen (Dateimanager)" → the picked file comes back as request 9992.
        clickBackupButton(a, app.getString(R.string.btn_restore_backup_saf));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        String success = app.getString(R.string.backup_restore_success);
        settleUntil(20_000, () -> success.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(success, ShadowToast.getTextOfLatestToast());

        List<PlaylistEntity> restored = await(c -> a.database.playlistDao().getAllPlaylists(c));
        PlaylistEntity back = null;
        for (PlaylistEntity p : restored) {
            if (p.url.equals("http://127.0.0.1:1/family.m3u")) {
                assertEquals("restored once", null, back);
                back = p;
            }
        }
        assertNotNull("playlist restored", back);
        assertEquals("Family", back.name);
        assertEquals("anna", back.username);
        assertEquals("s3cret", back.password);
        assertEquals("emerald", settings.prefs.getString("app_theme", null));
        assertTrue(settings.prefs.getBoolean(settings.keyInvertZapDirection, false));
        assertEquals("show_epg", keys.getBinding("key_menu"));
    }

    /** Import rules: what a backup file may not bring in (BackupImportTask). */
    @Test
    public void importRefusesUnsafeBackupsAndDropsUnknownSettings() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        FileBrowserHelper helper = new FileBrowserHelper(app, db, new AppSettings(app), null);
        String failedPrefix = app.getString(R.string.backup_restore_failed, "");

        String[] refused = {
                "{\"playlists\":[{\"name\":\"x\",\"url\":\"javascript://alert(1)\"}]}",
                "{\"playlists\":[{\"name\":\"<script>\",\"url\":\"http://127.0.0.1/a.m3u\"}]}",
                "{\"playlists\":[{\"name\":\"x\",\"url\":\"http://127.0.0.1/a.m3u\",\"epgUrl\":\"gopher://h/e.xml\"}]}",
                "VIPBACKUP:a:b:c",
                "not a backup",
        };
        List<PlaylistEntity> before = await(c -> db.playlistDao().getAllPlaylists(c));
        for (String content : refused) {
            ShadowToast.reset();
            awaitOffMain(c -> helper.handleSelection(content, r -> Unit.INSTANCE, c));
            String toast = ShadowToast.getTextOfLatestToast();
            assertNotNull(content, toast);
            assertTrue(content + " -> " + toast, toast.startsWith(failedPrefix));
        }
        List<PlaylistEntity> none = await(c -> db.playlistDao().getAllPlaylists(c));
        for (PlaylistEntity p : none) assertFalse(p.url, p.url.contains("127.0.0.1/a.m3u"));

        StringBuilder many = new StringBuilder("{\"playlists\":[");
        for (int i = 0; i < 51; i++) many.append(i == 0 ? "" : ",").append("{\"name\":\"p").append(i).append("\",\"url\":\"http://127.0.0.1/").append(i).append("\"}");
        ShadowToast.reset();
        awaitOffMain(c -> helper.handleSelection(many.append("]}").toString(), r -> Unit.INSTANCE, c));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("max 50"));

        // Accepted: unknown setting keys and sections are dropped, injected credentials are blanked.
        ShadowToast.reset();
        awaitOffMain(c -> helper.handleSelection("{\"settings\":{\"invert_zap_direction\":true,\"activation_token\":\"x\",\"webdav_user\":\"bob\"},"
                + "\"license\":{\"a\":1},"
                + "\"playlists\":[{\"name\":\"Ok\",\"url\":\"http://127.0.0.1/ok.m3u\",\"username\":\"u' OR '1\",\"password\":\"p\"}]}",
                r -> Unit.INSTANCE, c));
        assertEquals(app.getString(R.string.backup_restore_success), ShadowToast.getTextOfLatestToast());
        android.content.SharedPreferences prefs = app.getSharedPreferences("iptv_player_prefs", 0);
        assertTrue(prefs.getBoolean("invert_zap_direction", false));
        assertFalse(prefs.contains("activation_token"));
        // Credential keys go to the encrypted store, never to the plain preferences file.
        assertEquals("bob", new AppSettings(app).getWebdavUser());
        assertFalse(prefs.contains("webdav_user"));
        List<PlaylistEntity> after = await(c -> db.playlistDao().getAllPlaylists(c));
        assertEquals(before.size() + 1, after.size());
        PlaylistEntity ok = after.get(after.size() - 1);
        assertEquals("Ok", ok.name);
        assertEquals(null, ok.username);
        assertEquals(null, ok.password);
    }

    /** An encrypted backup whose fields are not Base64 is reported as damaged (BackupImportTask). */
    @Test
    public void encryptedBackupWithBrokenFieldsIsReportedAsFailed() throws Exception {
        FileBrowserHelper helper = new FileBrowserHelper(app, AppDatabase.getInstance(app), new AppSettings(app), null);
        ShadowToast.reset();
        awaitOffMain(c -> helper.handleSelection("VIPBACKUP:a:b:c:d", r -> Unit.INSTANCE, c));
        String toast = ShadowToast.getTextOfLatestToast();
        assertNotNull(toast);
        assertTrue(toast, toast.startsWith(app.getString(R.string.backup_restore_failed, "")));
    }

    /** Path rule of the WebDAV backup/restore folder (FileBrowserHelper.sanitizeRelativePath) and log masking. */
    @Test
    public void remoteBackupFolderMustStayInsideTheShare() {
        FileBrowserHelper helper = new FileBrowserHelper(app, AppDatabase.getInstance(app), new AppSettings(app), null);
        assertEquals("backups/2026/", helper.sanitizeRelativePath("/backups/2026/"));
        assertEquals("a/b/", helper.sanitizeRelativePath("a\\b"));
        assertEquals("", helper.sanitizeRelativePath("  "));
        for (String unsafe : new String[] {"../etc", "a/%2e%2e/b", "CON", "x/.hidden", "a%00b", "%zz"}) {
            assertEquals(unsafe, null, helper.sanitizeRelativePath(unsafe));
        }
        String masked = helper.stripCredentials("PROPFIND https://anna:s3cret@127.0.0.1/dav failed");
        assertFalse(masked, masked.contains("s3cret"));
        assertTrue(masked, masked.contains("127.0.0.1/dav"));
    }

    /** Settings → "Von WebDAV wiederherstellen": the share's backup list, the user picks one, it is restored. */
    @Test
    public void restoreFromWebDavShareBringsBackPlaylist() throws Exception {
        Path share = Files.createTempDirectory("webdav");
        String content = "{\"playlists\":[{\"name\":\"Share list\",\"url\":\"http://127.0.0.1:1/share.m3u\",\"type\":0,"
                + "\"username\":\"\",\"password\":\"\",\"epgUrl\":\"\"}],\"settings\":{\"fast_zapping_enabled\":true,\"loop_channels_in_group\":false}}";
        Files.write(share.resolve("ViPDashPlayer_Backup_20260101_120000.json"), content.getBytes(StandardCharsets.UTF_8));
        WebDavServer server = new WebDavServer(share, "user", "pass").start();
        try {
            new AppSettings(app).saveWebdavCredentials(server.url(), "user", "pass", "");
            MainActivity a = startMain();
            clickBackupButton(a, app.getString(R.string.btn_restore_webdav));
            settleUntil(20_000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            android.app.Dialog list = ShadowDialog.getLatestDialog();
            assertNotNull("backup list shown", list);
            android.view.View entry = findContaining(list.getWindow().getDecorView(), "ViPDashPlayer_Backup_20260101_120000.json");
            assertNotNull("backup file listed", entry);
            entry.performClick();
            String success = app.getString(R.string.backup_restore_success);
            settleUntil(20_000, () -> success.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(success, ShadowToast.getTextOfLatestToast());

            List<PlaylistEntity> all = await(c -> a.database.playlistDao().getAllPlaylists(c));
            boolean found = false;
            for (PlaylistEntity p : all) found |= p.url.equals("http://127.0.0.1:1/share.m3u") && p.name.equals("Share list");
            assertTrue("playlist from the share restored", found);
            assertTrue(a.appSettings.prefs.getBoolean("fast_zapping_enabled", false));
            assertFalse("the channel-loop switch as the backup names it", a.appSettings.prefs.getBoolean("loop_channels_in_group", true));
        } finally {
            server.stop();
        }
    }

    /** The latest dialog once it shows this text (waits for it). */
    private static android.app.Dialog dialogWith(String text) throws InterruptedException {
        settleUntil(20_000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findContaining(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("dialog with " + text, findContaining(d.getWindow().getDecorView(), text));
        return d;
    }

    /** Settings → "WebDAV einrichten": URL, login, folder picker into "movies", save; the folder entry's save stores that folder. */
    @Test
    public void webDavSetUpInTheDialogsStoresTheFolderOfTheEntry() throws Exception {
        Path share = Files.createTempDirectory("webdav");
        Files.createDirectories(share.resolve("movies"));
        WebDavServer server = new WebDavServer(share, "user", "pass").start();
        try {
            MainActivity a = startMain();
            openSettings(a).binding.rootLayout.findViewById(R.id.btn_setup_webdav).performClick();
            android.app.Dialog url = dialogWith(app.getString(R.string.webdav_url_hint));
            ((android.widget.EditText) url.findViewById(R.id.et_playlist_url)).setText(server.url());
            url.findViewById(R.id.btn_save).performClick();
            android.app.Dialog login = dialogWith(app.getString(R.string.webdav_credentials_title));
            ((android.widget.EditText) login.findViewById(R.id.et_xtream_user)).setText("user");
            ((android.widget.EditText) login.findViewById(R.id.et_xtream_pass)).setText("pass");
            login.findViewById(R.id.btn_save).performClick();
            findContaining(dialogWith("movies").getWindow().getDecorView(), "movies").performClick();
            findContaining(dialogWith(server.url() + "/movies").getWindow().getDecorView(), app.getString(R.string.smb_speichern)).performClick();
            android.app.Dialog entry = dialogWith(app.getString(R.string.webdav_folder_hint));
            android.widget.EditText folder = entry.findViewById(R.id.et_playlist_url);
            assertEquals("movies", folder.getText().toString());
            folder.setText("/movies");
            entry.findViewById(R.id.btn_save).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AppSettings stored = new AppSettings(app);
            assertEquals(server.url(), stored.getWebdavUrl());
            assertEquals("/movies", stored.getWebdavHistory().get(0).path);
        } finally {
            server.stop();
        }
    }

    /** Device info → "Auf Updates prüfen" (MainActivityAction 9) against the update server stand-in. */
    @Test
    public void updateCheckOffersNewerVersionAndReportsUpToDate() throws Exception {
        Path dir = Files.createTempDirectory("update");
        Path version = dir.resolve("update.properties");
        Path apk = dir.resolve("app.apk");
        Files.write(apk, new byte[] {1, 2, 3});
        Files.write(version, "versionCode=2000000000\nversionName=99.1\n".getBytes(StandardCharsets.UTF_8));
        stubs.UpdateServer server = new stubs.UpdateServer(version, apk).start();
        try {
            forgetUpdateUrl();
            System.setProperty("com.drasatix.player.update_check_url", server.versionUrl());
            MainActivity a = startMain();
            new unnamed.MainActivityAction(9, a).invoke();
            String title = app.getString(R.string.update_verf_gbar);
            settleUntil(20_000, () -> ShadowDialog.getLatestDialog() != null
                    && findContaining(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title) != null);
            android.app.Dialog offer = ShadowDialog.getLatestDialog();
            assertNotNull("update offered", offer);
            assertNotNull(findContaining(offer.getWindow().getDecorView(), "99.1"));
            offer.dismiss();

            // The server now offers the installed version: nothing newer.
            long installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
            Files.write(version, ("versionCode=" + installed + "\nversionName=same\n").getBytes(StandardCharsets.UTF_8));
            new unnamed.MainActivityAction(9, a).invoke();
            // The main screen shows its messages in its own toast view.
            android.widget.TextView message = a.binding.customToastMessage;
            settleUntil(20_000, () -> message.getText().toString().contains("neuesten Stand"));
            assertTrue(message.getText().toString(), message.getText().toString().contains("neuesten Stand"));
        } finally {
            System.clearProperty("com.drasatix.player.update_check_url");
            forgetUpdateUrl();
            server.stop();
        }
    }

    /** AppConfig keeps a setting once read (one process); each test's server has its own address. */
    private static void forgetUpdateUrl() throws Exception {
        Object setting = unnamed.AppConfig.updateCheckUrl;
        java.lang.reflect.Field cached = setting.getClass().getDeclaredField("cached");
        cached.setAccessible(true);
        cached.set(setting, null);
    }

    /** The backup is written only encrypted: without the app's native key nothing is written and the user is told. */
    @Test
    public void createBackupToPickedFileNeverWritesPlainText() throws Exception {
        MainActivity a = startMain();
        await(c -> a.database.playlistDao().insert(playlist("Family", "http://127.0.0.1:1/family.m3u", "anna", "s3cret"), c));
        File target = new File(app.getCacheDir(), "picked.vbk");

        // Settings → "Backup erstellen (Dateimanager)" → the chosen document comes back as request 9991.
        clickBackupButton(a, app.getString(R.string.btn_create_backup_saf));
        Intent create = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        assertEquals("ViPDashPlayer_Backup.vbk", create.getStringExtra(Intent.EXTRA_TITLE));
        ShadowToast.reset();
        shadowOf(a).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        settleUntil(20_000, () -> ShadowToast.getTextOfLatestToast() != null);

        String toast = ShadowToast.getTextOfLatestToast();
        System.out.println("[backup] " + toast);
        if (!com.drasatix.player.security.NativeSecrets.isLoaded) {
            // libappauth (the backup passphrase) is not loadable here: the export must fail, not fall back to plain JSON.
            assertTrue(toast, toast.startsWith(app.getString(R.string.backup_failed, "").trim()));
            assertTrue(!target.exists() || target.length() == 0);
        } else {
            String written = new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8);
            assertTrue(written.startsWith("VIPBACKUP:"));
            assertFalse(written.contains("s3cret"));
        }
    }
}
