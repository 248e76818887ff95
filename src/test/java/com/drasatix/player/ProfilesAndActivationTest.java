/*
 * Drives the profile picker, the activation screen and the update check through Robolectric. Each
 * test starts from accepted terms and a cleared database singleton, so it sees a fresh install.
 * Database reads and profile creation are Kotlin suspend functions, which the helpers run to
 * completion with runBlocking before any assertion looks at the result. UI tests build a real
 * activity, perform clicks, then poll with waitFor until background work has posted its result to
 * the main looper. The update tests share one static local HTTP server across the class, rewrite
 * the version file it serves for each test, and stop it after the last test.
 */
package com.drasatix.player;

import static com.drasatix.player.TestSupport.findByText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatix.player.activation.ActivationActivity;
import com.drasatix.player.database.AppDatabase;
import com.drasatix.player.profiles.ProfilePickerActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ActivationServer;
import stubs.UpdateServer;
import unnamed.AppConfig;
import unnamed.AppSettings;
import unnamed.MainActivityAction;
import unnamed.ProfileDatabaseHelper;
import unnamed.ProfileDeleter2;
import unnamed.ProfileLimits;
import unnamed.UnlockClickListener;
import unnamed.UpdateSignatureVerifier;
import unnamed.UserProfile;

/** Profile picker, the activation request as far as the code gets it, and the app's update check. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesAndActivationTest {

    /**
     * Set by setUp and passed by every helper to the app's singletons, settings and shadows.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.acceptTerms();
        // Each test is a fresh install: the process-wide database of an earlier test is let go
        // (not closed, as its background work may still be running).
        AppDatabase.Companion.setInstance(null);
    }

    /**
     * Returns whether done became true within millis, so callers can assert on it. startMainAt
     * passes a condition that never holds, only to let background work run for the whole period.
     */
    private static boolean waitFor(long millis, BooleanSupplier done) throws InterruptedException {
        return TestSupport.idleUntil(millis, done);
    }

    @SuppressWarnings("unchecked")
    private List<UserProfile> profiles() throws InterruptedException {
        // Looked up on every call, so it follows whatever instance getInstance yields after setUp
        // cleared the previous one.
        ProfileDatabaseHelper dao = AppDatabase.getInstance(app).profileDao();
        // runBlocking runs the suspend DAO method on the calling thread and hands back its result
        // as Object, which is why the cast is unchecked.
        return (List<UserProfile>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> dao.getAllUserProfiles(cont));
    }

    /**
     * Returns the new profile's id. The picker test compares this id with the active profile id
     * stored after a card is clicked.
     */
    private long createProfile(String name, String colour) throws InterruptedException {
        // The same call ProfileSaveTask makes when the user saves a new profile.
        return (Long) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> ProfileDeleter2.createProfile(app, name, colour, cont));
    }

    /**
     * Gathers the text of a view tree. A TextView yields its own text, a ViewGroup yields each
     * child's text followed by a newline, and any other view yields an empty string. Dialog checks
     * search this text with contains, so nesting depth does not matter.
     */
    private static String textOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(textOf(((ViewGroup) v).getChildAt(i))).append('\n');
        }
        return sb.toString();
    }

    // ── 1. Profile picker ───────────────────────────────────────────────────────────────────────

    @Test
    public void pickerShowsOneCardPerProfileAndOpensMainActivityInAFreshTask() throws Exception {
        createProfile("Anna", "#E91E63");
        long ben = createProfile("Ben", "#4CAF50");
        List<UserProfile> all = profiles();
        // Kept as the expected card count, because the picker should show exactly one card per
        // stored profile.
        int inDb = all.size();
        // A fresh database starts with the default profile (id 1), then the two new ones.
        assertEquals(3, inDb);
        assertEquals("Standard", all.get(0).name);
        assertEquals(1L, all.get(0).profileId);

        // setup() runs create, start and resume. The cards are filled in asynchronously, so the
        // child count is polled rather than read at once.
        ProfilePickerActivity picker = Robolectric.buildActivity(ProfilePickerActivity.class).setup().get();
        LinearLayout cards = picker.profileContainer;
        assertTrue(waitFor(5000, () -> cards.getChildCount() == inDb));
        List<String> names = new ArrayList<>();
        View benCard = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            // Reads a card's second child as its name label. This relies on each card placing one
            // view before the name TextView.
            String label = ((TextView) ((ViewGroup) card).getChildAt(1)).getText().toString();
            names.add(label);
            if (label.equals("Ben")) benCard = card;
        }
        System.out.println("[picker] cards " + names);
        assertTrue(names.contains("Anna"));
        assertNotNull(benCard);

        // Taken before the click, so the lastActiveAt written by the click handler must be at or
        // after this value.
        long clicked = System.currentTimeMillis();
        benCard.performClick();
        // Waiting for the picker to finish ensures the start intent has been recorded before it is
        // read below.
        assertTrue(waitFor(5000, () -> picker.isFinishing()));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Masking with both flags ignores any other flags on the intent, yet still requires both
        // of these bits to be set.
        int freshTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(freshTask, next.getFlags() & freshTask);
        assertEquals(ben, new AppSettings(app).getActiveProfileId());
        for (UserProfile p : profiles()) {
            // Only the clicked profile's timestamp is checked; the other profiles may hold any
            // value.
            if (p.profileId == ben) assertTrue(p.lastActiveAt >= clicked);
        }
    }

    @Test
    public void pickerIsBlockedWhileKidsModeIsOn() throws Exception {
        // commit() writes synchronously, so the flag is already stored when the activity reads its
        // settings during setup.
        new AppSettings(app).prefs.edit().putBoolean("kids_mode_active", true).commit();
        ProfilePickerActivity picker = Robolectric.buildActivity(ProfilePickerActivity.class).setup().get();
        // With kids mode on, the picker finishes during setup itself, so no waiting is needed
        // before this check.
        assertTrue(picker.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        int freshTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(freshTask, next.getFlags() & freshTask);
        assertEquals(picker.getString(R.string.profile_kids_mode_active_blocker), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Runs the suspend function that decides whether the picker appears, and blocks until it
     * returns a result.
     */
    private boolean shouldShowPicker() throws InterruptedException {
        return (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> ProfileLimits.shouldShowPicker(app, cont));
    }

    @Test
    public void afterActivationThePickerIsShownOnlyWithProfilesOnKidsOffAndSeveralProfiles() throws Exception {
        AppSettings settings = new AppSettings(app);
        // A fresh database holds only the default profile. Each following step changes one input
        // and checks the decision again.
        assertEquals(1, profiles().size());
        assertFalse(shouldShowPicker());                  // profile system off (default)
        settings.prefs.edit().putBoolean("profile_system_enabled", true).commit();
        assertFalse(shouldShowPicker());                  // only the default profile
        createProfile("Kim", "#FF9800");
        assertTrue(shouldShowPicker());
        settings.prefs.edit().putBoolean("kids_mode_active", true).commit();
        assertFalse(shouldShowPicker());                  // kids mode keeps the picker away
    }

    // ── 2. Empty activation code ────────────────────────────────────────────────────────────────

    @Test
    public void emptyActivationCodeShowsTheSecurityMessageOnACompromisedCheck() throws Exception {
        ActivationActivity screen = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        Button unlock = screen.findViewById(R.id.btn_unlock);
        EditText code = screen.findViewById(R.id.et_activation_code);
        // Under Robolectric the app is not debuggable and has no signing certificate, so the
        // device checks report a compromise and the security variant of the button is bound.
        UnlockClickListener listener = (UnlockClickListener) shadowOf(unlock).getOnClickListener();
        // A non-null message shows that the security variant of the listener was bound. The later
        // toasts are compared with this message.
        assertNotNull(listener.securityMessage);
        System.out.println("[activation] security variant: " + listener.securityMessage + " / " + listener.report);

        // A code made only of whitespace still produces the security message rather than an input
        // error, and the button stays enabled for another attempt.
        code.setText("  ");
        unlock.performClick();
        // Idles the main looper so the posted toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(listener.securityMessage, ShadowToast.getTextOfLatestToast());
        assertTrue(unlock.isEnabled());

        // "demo" is never allowed on such a device either.
        ShadowToast.reset();
        // The toast was reset just above, so the toast read below can only come from this click.
        code.setText("Demo");
        unlock.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(listener.securityMessage, ShadowToast.getTextOfLatestToast());
    }

    // ── 3. Activation request against the server's stand-in ─────────────────────────────────────

    @Test
    public void activationFailsClosedWithoutTheNativeKeysAndSendsNothing() throws Exception {
        // Local HTTP server whose requests() list records every call. The two properties below
        // point the app's API address and its pinning host at this server.
        ActivationServer server = new ActivationServer().start();
        // Set before the screen is built, so that AppConfig reads this address and not a default
        // one.
        System.setProperty(AppConfig.KEY_API_URL, server.url());
        System.setProperty(AppConfig.KEY_PINNING_HOST, "127.0.0.1");
        try {
            ActivationActivity screen = Robolectric.buildActivity(ActivationActivity.class).setup().get();
            EditText code = screen.findViewById(R.id.et_activation_code);
            code.setText("ABCD-1234");
            screen.findViewById(R.id.btn_unlock).performClick();
            // Taken from the app's resources, so the comparison does not depend on the device
            // language.
            String expected = screen.getString(R.string.err_native_lib_not_loaded);
            // Polled because the request runs off the main thread, and the toast appears only once
            // that work gives up.
            assertTrue(waitFor(5000, () -> expected.equals(ShadowToast.getTextOfLatestToast())));
            System.out.println("[activation] " + ShadowToast.getTextOfLatestToast() + " requests=" + server.requests());
            // The payload is never built without libappauth's keys, so nothing reaches the server.
            assertTrue(server.requests().isEmpty());
            // The form is shown again, empty and usable.
            assertEquals("", code.getText().toString());
            assertTrue(screen.findViewById(R.id.btn_unlock).isEnabled());
            assertEquals(View.GONE, screen.findViewById(R.id.progress_auth).getVisibility());
        } finally {
            // Cleared in finally, so a failed assertion does not leave later tests pointing at a
            // stopped server.
            System.clearProperty(AppConfig.KEY_API_URL);
            System.clearProperty(AppConfig.KEY_PINNING_HOST);
            server.stop();
        }
    }

    // ── 4. Update check ──────────────────────────────────────────────────────────────────────

    private MainActivity startMainAt(long versionCode) throws Exception {
        // The app's build is 638 ("v0.638 (638)", the manifest's versionCode); set here so each test picks its own.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Sets both the long and the legacy int version code, so the update check sees the same
        // number whichever field it reads.
        info.setLongVersionCode(versionCode);
        info.versionCode = (int) versionCode;
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition never holds, so this waits the full two seconds and lets startup work
        // settle before the test starts its own check.
        waitFor(2000, () -> false);
        return a;
    }

    // AppConfig keeps an address once read, so all update tests share one stand-in and only
    // change the version file it serves.
    private static UpdateServer updates;
    /**
     * Path of the file the server returns. serveVersion rewrites it for each test while the server
     * keeps running.
     */
    private static Path versionFile;

    private static void serveVersion(String props) throws Exception {
        // Runs on the first call only. It creates a temp directory, the version file and a dummy
        // APK, starts the server, and publishes the server's version URL as a system property.
        if (updates == null) {
            Path dir = Files.createTempDirectory("upd");
            versionFile = dir.resolve("version.properties");
            Files.write(versionFile, props.getBytes(StandardCharsets.UTF_8));
            Path apk = Files.write(dir.resolve("player.apk"), "not an apk".getBytes(StandardCharsets.UTF_8));
            updates = new UpdateServer(versionFile, apk).start();
            System.setProperty(AppConfig.KEY_UPDATE_CHECK_URL, updates.versionUrl());
        }
        // Runs on every call, so a later test replaces the previous content. On the first call it
        // simply repeats the write above.
        Files.write(versionFile, props.getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void stopUpdates() {
        // Null when no update test ran in this class, so there is no server to stop.
        if (updates != null) updates.stop();
        updates = null;
        System.clearProperty(AppConfig.KEY_UPDATE_CHECK_URL);
    }

    @Test
    public void updateCheckFindsANewerVersionAndRefusesAPlainHttpDownload() throws Exception {
        // The APK "host" is a bare socket that only records whether anyone connects.
        java.net.ServerSocket apkHost = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        // accept() below gives up after 300 ms, and the test treats that timeout as proof that
        // nobody connected.
        apkHost.setSoTimeout(300);
        // Plain http address on the bare socket. Both architecture fields get this URL, so
        // whichever one the app picks leads here.
        String apkUrl = "http://127.0.0.1:" + apkHost.getLocalPort() + "/player.apk";
        // JSON with version 639, one above the 638 that startMainAt installs, so the check should
        // offer an update.
        serveVersion("{\"versionCode\":639,\"versionName\":\"0.639\",\"apkUrlArm64\":\"" + apkUrl
                + "\",\"apkUrlArm32\":\"" + apkUrl + "\"}");
        MainActivity a = startMainAt(638);
        // Drops dialogs shown during startup, so the latest dialog is the one the update check
        // opens.
        ShadowDialog.reset();
        // Device info → "auf Updates prüfen" (MainActionCallback 20 → MainActivityAction 9).
        new MainActivityAction(9, a).invoke();
        assertTrue(waitFor(10000, () -> ShadowDialog.getLatestDialog() != null
                && textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("0.639")));
        Dialog offer = ShadowDialog.getLatestDialog();
        System.out.println("[update] " + textOf(offer.getWindow().getDecorView()).replace('\n', ' '));

        // "Update starten": the APK URL is plain http, so the download is refused before any
        // connection and nothing is stored or installed.
        View start = findByText(offer.getWindow().getDecorView(), a.getString(R.string.update_starten));
        assertNotNull(start);
        start.performClick();
        // The click replaces the offer with a progress dialog. The identity check shows that a new
        // dialog really appeared.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress != offer);
        assertTrue(waitFor(5000, () -> !progress.isShowing()));
        // getExternalFilesDir and list() may each return null. Both cases count as nothing stored.
        File downloads = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String[] stored = downloads == null ? new String[0] : downloads.list();
        assertEquals(0, stored == null ? 0 : stored.length);
        assertTrue(app.getPackageManager().getPackageInstaller().getAllSessions().isEmpty());
        boolean contacted;
        // With a backlog of 1, a connection made earlier would still be queued and accepted here.
        // A timeout therefore means no client ever connected.
        try (java.net.Socket ignored = apkHost.accept()) {
            contacted = true;
        } catch (java.net.SocketTimeoutException e) {
            contacted = false;
        } finally {
            apkHost.close();
        }
        assertFalse(contacted);
    }

    @Test
    public void updateCheckWithTheSameVersionSaysUpToDate() throws Exception {
        // Same version as the installed build, given in properties form rather than JSON.
        serveVersion("versionCode=638\nversionName=0.638\n");
        MainActivity a = startMainAt(638);
        ShadowDialog.reset();
        new MainActivityAction(9, a).invoke();
        // getIdentifier returns 0 when no string of that name exists, and the literal text is then
        // used instead.
        int id = a.getResources().getIdentifier("app_auf_neuestem_stand", "string", a.getPackageName());
        String upToDate = id != 0 ? a.getString(id) : "Die App ist auf dem neuesten Stand.";
        // Inside MainActivity the app's messages appear in its own toast view.
        assertTrue(waitFor(10000, () -> upToDate.contentEquals(a.binding.customToastMessage.getText())));
        // Passes if no dialog ever appeared or if the latest dialog is already closed, so no
        // update offer is left showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void apkWithoutTheAppsSignatureIsDeletedAndNeverInstalled() throws Exception {
        File apk = new File(app.getCacheDir(), "player_update_test.apk");
        Files.write(apk.toPath(), "not signed by the app".getBytes(StandardCharsets.UTF_8));
        UpdateSignatureVerifier verifier = new UpdateSignatureVerifier(app);
        // The file holds arbitrary bytes with no signature block, so verification returns false.
        assertFalse(UpdateSignatureVerifier.verifyApkSignature(verifier, apk));
        // The install is refused for the same file. The next assertion checks that the refused
        // file was also deleted.
        assertFalse(verifier.triggerInstall(apk, null));
        assertFalse(apk.exists());
        // No package installer session was opened for the refused file.
        assertTrue(app.getPackageManager().getPackageInstaller().getAllSessions().isEmpty());
    }
}
