/*
 * Exercises profile management from the settings screen. The profile system is switched on in
 * preferences, then MainActivity is started, settings opened and the profiles item clicked. Tests
 * drive the edit and confirm dialogs and the row buttons, found by text, tag or child position.
 * Results are checked both in the dialog's rows and in the profile DAO, and once in a separately
 * started ProfilePickerActivity. Every click idles the main looper 600 ms so dialogs and saves
 * settle before the next lookup.
 */
package com.drasatix.player;

import static com.drasatix.player.TestSupport.findContaining;
import static com.drasatix.player.TestSupport.findFirstOfType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatix.player.database.AppDatabase;
import com.drasatix.player.profiles.ProfilePickerActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;
import unnamed.UserProfile;

/** Profiles added, edited and deleted from the settings' profiles item (ProfileEditDialog, AvatarRowFactory rows). */
@RunWith(RobolectricTestRunner.class)
public class ProfileManageTest {

    private Application app;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.prepareApp();
        // Reset so a key-bindings instance left by an earlier test does not carry into this
        // activity.
        unnamed.KeyBindings.instance = null;
        AppSettings settings = new AppSettings(app);
        // commit rather than apply, so the flag is written before openProfilesItem starts the
        // activity.
        settings.prefs.edit().putBoolean(settings.keyProfileSystemEnabled, true).commit();
    }

    @After
    public void tearDown() {
        TestSupport.closeActivityAndLetDbGo(controller);
    }

    /** The profiles item of the settings, open, with its list of profile rows. */
    private Dialog openProfilesItem() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        // The settings cannot be opened before initDone completes. settingsLoaded is then polled
        // because the settings screen fills in asynchronously.
        assertTrue("main screen started", TestSupport.waitFor(30_000, () -> a.initDone.isCompleted()));
        new unnamed.MainActivityAction2(20, a).run();
        assertTrue("settings loaded", TestSupport.waitFor(10_000, () -> a.settingsScreen.settingsLoaded));
        click(a.settingsScreen.binding.profilesMenuItem);
        // The profiles dialog is told apart from others by its manage-button label.
        Dialog d = dialogWith(app.getString(R.string.profile_manage_button));
        assertNotNull(d);
        // Waiting for the standard row means rows exist before tests look up their buttons.
        assertTrue("standard profile row", TestSupport.waitFor(5000, () -> findContaining(root(d), "(Standard)") != null));
        return d;
    }

    private static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    /** The newest shown dialog holding the text. */
    private static Dialog dialogWith(String part) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog, so one opened on top wins over the profiles dialog even
        // when both contain the text. Dialogs no longer showing are skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && findContaining(root(shown.get(i)), part) != null) return shown.get(i);
        }
        return null;
    }

    private static void click(View v) {
        assertNotNull(v);
        v.performClick();
        // 600 ms of main-looper time lets the click's dialog or database work land before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Button i (0 edit, 1 delete) of the row whose name is shown. */
    private static View rowButton(Dialog d, String name, int i) {
        // The name view's parent is the row, and children 2 and 3 are edit and delete: i = 1 gives
        // child 3. A change in the row's child order breaks this.
        ViewGroup row = (ViewGroup) findContaining(root(d), name).getParent();
        return row.getChildAt(2 + i);
    }

    private UserProfile stored(String name) throws Exception {
        List<UserProfile> all = TestSupport.await((s, c) -> AppDatabase.getInstance(app).profileDao().getAllUserProfiles(c));
        // Returns null when no profile has that name. With duplicates, the first one the DAO
        // returns wins.
        for (UserProfile p : all) if (p.name.equals(name)) return p;
        return null;
    }

    @Test
    public void profileIsCreatedEditedAndDeletedFromTheProfilesItem() throws Exception {
        Dialog profiles = openProfilesItem();
        click(findContaining(root(profiles), app.getString(R.string.profile_edit_title_new)));
        Dialog edit = dialogWith(app.getString(R.string.profile_edit_save));
        findFirstOfType(root(edit), EditText.class).setText("Kino");
        // Colour swatches carry their hex as view tag, so a swatch is picked by tag lookup.
        click(root(edit).findViewWithTag("#66BB6A"));
        click(findContaining(root(edit), app.getString(R.string.profile_edit_save)));
        assertFalse(edit.isShowing());
        UserProfile kino = stored("Kino");
        assertEquals("#66BB6A", kino.avatarColorHex);
        assertTrue("new row", TestSupport.waitFor(5000, () -> findContaining(root(profiles), "Kino") != null));

        click(rowButton(profiles, "Kino", 0));
        edit = dialogWith(app.getString(R.string.profile_edit_title_edit));
        EditText name = findFirstOfType(root(edit), EditText.class);
        assertEquals("Kino", name.getText().toString());
        name.setText("Kinder");
        click(findContaining(root(edit), app.getString(R.string.profile_edit_save)));
        // The same profileId shows the rename edited the profile in place rather than adding one,
        // and the colour survived.
        assertEquals(kino.profileId, stored("Kinder").profileId);
        assertEquals("#66BB6A", stored("Kinder").avatarColorHex);
        assertTrue("row renamed", TestSupport.waitFor(5000, () -> findContaining(root(profiles), "Kinder") != null));

        // A fresh picker activity reads the same database, so the renamed profile appears there
        // too.
        ProfilePickerActivity picker = Robolectric.buildActivity(ProfilePickerActivity.class).setup().get();
        assertTrue("picker card", TestSupport.waitFor(5000, () -> findContaining(picker.profileContainer, "Kinder") != null));

        click(rowButton(profiles, "Kinder", 1));
        // The confirm title quotes the name ending in “, which the profiles list does not contain,
        // so this matches the confirm dialog.
        Dialog confirm = dialogWith("Kinder“");
        // The delete button shows focus by its text colour: primary while focused, the soft error colour otherwise.
        TextView delete = (TextView) exact(root(confirm), app.getString(R.string.profile_edit_delete));
        assertTrue(delete.requestFocus());
        assertEquals(app.getColor(R.color.text_primary), delete.getCurrentTextColor());
        // Moving focus to cancel must switch delete back to the soft error colour.
        assertTrue(exact(root(confirm), app.getString(R.string.profile_edit_cancel)).requestFocus());
        assertEquals(app.getColor(R.color.color_error_soft), delete.getCurrentTextColor());
        click(delete);
        assertTrue("row gone", TestSupport.waitFor(5000, () -> findContaining(root(profiles), "Kinder") == null));
        assertNull(stored("Kinder"));
    }

    /** The view whose whole text is the given one (the confirm dialog's title only contains it). */
    private static View exact(View v, String text) {
        // Keeps the last exact match in depth-first order. contentEquals compares against the
        // CharSequence without converting it to a String.
        View hit = null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) hit = v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View h = exact(((ViewGroup) v).getChildAt(i), text);
                if (h != null) hit = h;
            }
        }
        return hit;
    }

    @Test
    public void blankNameIsRefusedAndTheStandardProfileCannotBeDeleted() throws Exception {
        Dialog profiles = openProfilesItem();
        click(findContaining(root(profiles), app.getString(R.string.profile_edit_title_new)));
        Dialog edit = dialogWith(app.getString(R.string.profile_edit_save));
        // Whitespace-only input counts as a blank name.
        findFirstOfType(root(edit), EditText.class).setText("   ");
        click(findContaining(root(edit), app.getString(R.string.profile_edit_save)));
        // The dialog stays open and a toast repeats the name hint.
        assertTrue(edit.isShowing());
        assertEquals(app.getString(R.string.profile_edit_name_hint), ShadowToast.getTextOfLatestToast());
        List<UserProfile> all = TestSupport.await((s, c) -> AppDatabase.getInstance(app).profileDao().getAllUserProfiles(c));
        // Only the standard profile exists, so nothing was saved.
        assertEquals(1, all.size());
        edit.dismiss();

        // The standard row's delete button is INVISIBLE, which keeps its space, so the edit button
        // stays child 2.
        assertEquals(View.INVISIBLE, rowButton(profiles, "(Standard)", 1).getVisibility());
        click(rowButton(profiles, "(Standard)", 0));
        edit = dialogWith(app.getString(R.string.profile_edit_title_edit));
        // The standard profile's edit dialog offers no delete action either.
        assertNull(findContaining(root(edit), app.getString(R.string.profile_edit_delete)));
    }
}
