/*
 * Robolectric tests of the settings screen's backup restore list, run against a real MainActivity.
 * Each test first writes backup files into folders the scan reads (app files, external files,
 * Downloads, or a local WebDAV server). It then opens the list through the same clicks a user
 * makes and waits until the scan has filled the dialog. It checks which rows appear and with which
 * source label, then clicks one and expects the success toast and the restored playlist in the
 * database. The controller field is set by openBackupList and released in tearDown.
 */
package com.drasatix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.WebDavServer;
import unnamed.AppSettings;
import unnamed.PlaylistEntity;

/** Settings → Backup → "Backup wiederherstellen": the local backup list (ScanBackupFilesJob) and the restore of a pick. */
@RunWith(RobolectricTestRunner.class)
public class BackupListTest {

    private Application app;
    /**
     * Assigned only in openBackupList; tearDown hands it to closeActivityAndLetDbGo whether or not
     * a test got that far.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.prepareAppForSettings();
        // The user has granted storage access (StoragePermissionHelper then runs the list at once).
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
    }

    @After
    public void tearDown() {
        TestSupport.closeActivityAndLetDbGo(controller);
    }

    private static String backup(String name) {
        return "{\"playlists\":[{\"name\":\"" + name + "\",\"url\":\"http://127.0.0.1:1/" + name + ".m3u\",\"type\":0}]}";
    }

    private static void write(File file, String text) throws Exception {
        // Creates the parent folders first, so nested paths such as "a/b/c/Deep3.vbk" can be
        // written in one call.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Opens the local backup list as the user does; returns it once the scan has filled it. */
    private Dialog openBackupList() throws Exception {
        controller = TestSupport.startMainActivity();
        MainActivity a = controller.get();
        a.binding.settingsBinding.backupSubMenuItem.performClick();
        // With a condition that never holds, waitFor works as a fixed one-second pause, giving the
        // backup submenu time to show its buttons.
        TestSupport.waitFor(1_000, () -> false);
        View restore = TestSupport.findByText(a.binding.settingsBinding.llBackupContent, app.getString(R.string.btn_restore_backup));
        assertNotNull("restore button", restore);
        restore.performClick();
        // The list dialog is recognised by the restore label in upper case; Locale.ROOT keeps that
        // conversion independent of the test machine's locale.
        String title = app.getString(R.string.btn_restore_backup).toUpperCase(java.util.Locale.ROOT);
        String scanning = app.getString(R.string.scanning_files);
        // Filled means the latest dialog is showing, carries the title, and no longer contains the
        // scanning text; the scan may take up to 20 seconds.
        assertTrue("list filled", TestSupport.waitFor(20_000, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && TestSupport.findContaining(d.getWindow().getDecorView(), title) != null
                    && TestSupport.findContaining(d.getWindow().getDecorView(), scanning) == null;
        }));
        return ShadowDialog.getLatestDialog();
    }

    private List<PlaylistEntity> playlists() throws Exception {
        // Turns the DAO's callback-style getAllPlaylists into a plain return value; the cast
        // selects the single-argument Call form of await.
        return TestSupport.await((TestSupport.Call) c -> controller.get().database.playlistDao().getAllPlaylists(c));
    }

    private static boolean has(List<PlaylistEntity> lists, String name) {
        for (PlaylistEntity p : lists) if (p.name.equals(name)) return true;
        return false;
    }

    @Test
    public void backupInTheBackupFolderIsListedAndPickingItRestoresIt() throws Exception {
        // The .txt file sits beside the .vbk file in the same folder, so its absence from the list
        // shows that filtering is by extension, not by folder.
        File backups = new File(app.getFilesDir(), "backups");
        write(new File(backups, "ViPDashPlayer_Backup_20260101_120000.vbk"), backup("Kitchen"));
        write(new File(backups, "notes.txt"), "not a backup");
        Dialog list = openBackupList();

        View row = TestSupport.findContaining(list.getWindow().getDecorView(), "ViPDashPlayer_Backup_20260101_120000.vbk");
        assertNotNull("backup listed", row);
        assertTrue("source shown", ((TextView) row).getText().toString().contains("App-Speicher"));
        assertNull("only .vbk files", TestSupport.findContaining(list.getWindow().getDecorView(), "notes.txt"));

        row.performClick();
        // The dialog closes on the click, before the restore finishes; completion is judged by the
        // latest toast text and then by the database.
        assertTrue("dialog closed", !list.isShowing());
        String success = app.getString(R.string.backup_restore_success);
        assertTrue("restored", TestSupport.waitFor(20_000, () -> success.equals(ShadowToast.getTextOfLatestToast())));
        assertTrue("playlist back", has(playlists(), "Kitchen"));
    }

    /** Scan rules: two folder levels deep, no hidden folders, one row per name and label; WebDAV files are downloaded on pick. */
    @Test
    public void scanRulesAndWebDavPickFromTheList() throws Exception {
        // A temporary folder is served by the WebDAV stub with user/pass; Remote.vbk lies at its
        // root.
        Path share = Files.createTempDirectory("webdav");
        Files.write(share.resolve("Remote.vbk"), backup("Remote").getBytes(StandardCharsets.UTF_8));
        WebDavServer server = new WebDavServer(share, "user", "pass").start();
        try {
            // Stored credentials make the scan include the server; the last argument leaves the
            // folder empty.
            new AppSettings(app).saveWebdavCredentials(server.url(), "user", "pass", "");
            File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Deep2 is two folder levels below Downloads, Deep3 three, and Hidden.vbk sits in a
            // dot-folder; only Deep2 may be listed.
            write(new File(downloads, "a/b/Deep2.vbk"), backup("Deep2"));
            write(new File(downloads, "a/b/c/Deep3.vbk"), backup("Deep3"));
            write(new File(downloads, ".hidden/Hidden.vbk"), backup("Hidden"));
            // The same file name in two app-owned folders, which the test expects to collapse into
            // a single row.
            write(new File(app.getFilesDir(), "backups/Same.vbk"), backup("Same"));
            write(new File(app.getExternalFilesDir(null), "Same.vbk"), backup("Same"));
            Dialog list = openBackupList();
            View root = list.getWindow().getDecorView();

            assertNotNull("two levels down", TestSupport.findContaining(root, "Deep2.vbk"));
            assertNull("three levels down", TestSupport.findContaining(root, "Deep3.vbk"));
            assertNull("hidden folder", TestSupport.findContaining(root, "Hidden.vbk"));
            // The parent of one Same.vbk row is taken as the container of all rows, and every
            // TextView in it that mentions the name is counted.
            ViewGroup rows = (ViewGroup) TestSupport.findContaining(root, "Same.vbk").getParent();
            int same = 0;
            for (int i = 0; i < rows.getChildCount(); i++) {
                View v = rows.getChildAt(i);
                if (v instanceof TextView && ((TextView) v).getText().toString().contains("Same.vbk")) same++;
            }
            assertEquals("same name, same label: once", 1, same);

            View remote = TestSupport.findContaining(root, "Remote.vbk");
            assertNotNull("WebDAV backup listed", remote);
            assertTrue(((TextView) remote).getText().toString().contains("WebDAV"));
            // Picking a WebDAV row downloads the file before restoring it, so the same toast and
            // database checks apply.
            remote.performClick();
            String success = app.getString(R.string.backup_restore_success);
            assertTrue("restored", TestSupport.waitFor(20_000, () -> success.equals(ShadowToast.getTextOfLatestToast())));
            assertTrue("remote playlist back", has(playlists(), "Remote"));
        } finally {
            // Stopping in finally shuts the stub server down even when an assertion fails.
            server.stop();
        }
    }
}
