package com.drasatix.player;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.AndroidKeyStoreStandIn;

/** The main screen as a user meets it after activation. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreStandIn.install();
        // The settings screen asks Environment.isExternalStorageManager(), which needs a storage dir.
        ShadowEnvironment.addExternalDir("sdcard");
        // WorkManager as the manifest's androidx.startup provider sets it up (fresh per test).
        for (String field : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
            java.lang.reflect.Field f = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        }
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.drasatix.player.androidx-startup");
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putInt("terms_accepted_version", 1).commit();
    }

    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void dump(MainActivity a) {
        androidx.recyclerview.widget.RecyclerView.Adapter g = a.binding.groupsList.getAdapter();
        androidx.recyclerview.widget.RecyclerView.Adapter ch = a.binding.channelsList.getAdapter();
        System.out.println("[dump] groups adapter=" + g + " n=" + (g == null ? -1 : g.getItemCount()));
        System.out.println("[dump] channels adapter=" + ch + " n=" + (ch == null ? -1 : ch.getItemCount()));
        System.out.println("[dump] groupsList children=" + a.binding.groupsList.getChildCount() + " vis=" + a.binding.groupsList.getVisibility() + " channels children=" + a.binding.channelsList.getChildCount());
        System.out.println("[dump] group=" + a.getCurrentGroup() + " visible=" + a.visibleChannels.size() + " groups=" + a.getGroupList());
        System.out.println("[dump] loading=" + a.binding.loadingProgress.getVisibility() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        System.out.println("[dump] subtitle=" + (a.getSupportActionBar() == null ? null : a.getSupportActionBar().getSubtitle()) + " drawerOpen=" + a.binding.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START) + " pane=" + a.paneController.activePane);
        android.view.View started = null;
        System.out.println("[dump] next activity=" + shadowOf(a.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyDatabaseStartsMainScreen() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        settle(3000);
        assertNotNull(a.binding);
        assertNotNull(a.database);
        assertNotNull(a.paneController);
        org.junit.Assert.assertTrue("startup finished", a.initDone.isCompleted());
        dump(a);
    }
}
