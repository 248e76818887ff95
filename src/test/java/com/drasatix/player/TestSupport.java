package com.drasatix.player;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.database.AppDatabase;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Predicate;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.AndroidKeyStoreStandIn;
import unnamed.Channel;
import unnamed.ChannelAdapter;
import unnamed.ChannelItem;
import unnamed.GroupListAdapter;
import unnamed.KeyBindings;
import unnamed.PlaylistEntity;

/** Set-up that the test classes share: the app as it is after the terms, WorkManager, database, waits. */
final class TestSupport {

    /** A suspend DAO call given its continuation (for await). */
    interface Call { Object run(Continuation<Object> c); }

    private TestSupport() {
    }

    /** Key store stand-in installed and the terms accepted, as after the first launch. */
    static Application acceptTerms() throws Exception {
        AndroidKeyStoreStandIn.install();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putInt("terms_accepted_version", 1).commit();
        return app;
    }

    /** Key store, terms accepted, a storage dir, a fresh WorkManager and no open database. */
    static Application prepareApp() throws Exception {
        return prepareApp(new androidx.work.Configuration.Builder().build(), true);
    }

    /**
     * Key store, terms accepted, a storage dir, a fresh WorkManager with this configuration and no database:
     * the one of an earlier test closed, or (closeOldDb false) only let go, as its background work may still run.
     */
    static Application prepareApp(androidx.work.Configuration work, boolean closeOldDb) throws Exception {
        Application app = acceptTerms();
        // The settings screen asks Environment.isExternalStorageManager(), which needs a storage dir.
        ShadowEnvironment.addExternalDir("sdcard");
        resetWorkManager(app, work);
        if (closeOldDb) {
            closeDb();
        } else {
            AppDatabase.Companion.setInstance(null);
        }
        // Earlier tests' work that asks for the database from now on gets this test's, not one opened on their own files.
        AppDatabase.getInstance(app);
        // A new install: the guide engine (V2) that an earlier test's app opened, with that app's programmes, goes.
        unnamed.EpgMatcher.engine = null;
        unnamed.EpgMatcher.fuzzyEnabled = false;
        unnamed.EpgMatcher.rebuildPending = false;
        // So do its programme cache (by EPG id) and the EPG ids matched to channel ids, which a new database gives out again.
        unnamed.EpgMatcher.nameCache.clear();
        unnamed.EpgMatcher.channelIdCache.clear();
        // And the portal guides marked loaded per playlist and group ("1_News"): a new database gives those ids out again.
        unnamed.EpgCache.INSTANCE.getLoadedKeys().clear();
        return app;
    }

    /**
     * As prepareApp, but the database of an earlier test only let go (its background work may still run), and the
     * key bindings read afresh from this test's settings (as the settings screen wants them).
     */
    static Application prepareAppForSettings() throws Exception {
        Application app = prepareApp(new androidx.work.Configuration.Builder().build(), false);
        KeyBindings.instance = null;
        return app;
    }

    /** After a test: its activity (when one was started) destroyed and the database closed. */
    static void closeActivityAndDb(ActivityController<?> controller) {
        destroyActivity(controller);
        closeDb();
    }

    /** After a test: its activity (when one was started) destroyed and the database only let go. */
    static void closeActivityAndLetDbGo(ActivityController<?> controller) {
        destroyActivity(controller);
        AppDatabase.Companion.setInstance(null);
    }

    /** After a test: its activity (when one was started) destroyed, then its stream server stopped and the database closed. */
    static void closeActivityServerAndDb(ActivityController<?> controller, HttpServer server) {
        destroyActivity(controller);
        server.stop(0);
        closeDb();
    }

    private static void destroyActivity(ActivityController<?> controller) {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A started web server on 127.0.0.1 (a free port) that gives every request to answer and then closes the exchange. */
    static HttpServer startHttpServer(HttpHandler answer) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            answer.handle(ex);
            ex.close();
        });
        server.start();
        return server;
    }

    /** The M3U list "Home TV" (http://127.0.0.1/home.m3u) stored as the add-list dialog stores it; its id. */
    static long insertHomeTvPlaylist(AppDatabase db) throws Exception {
        return TestSupport.<Long>await((s, c) -> db.playlistDao().insert(new PlaylistEntity(0L, "Home TV",
                "http://127.0.0.1/home.m3u", 0, null, null, null, 24, false, 0, true, false, 24f, 0L, true, false, null, null,
                true, true, null, null, false, true), c));
    }

    /** WorkManager as the manifest's androidx.startup provider sets it up (fresh per test). */
    static void resetWorkManager(Application app) throws Exception {
        resetWorkManager(app, new androidx.work.Configuration.Builder().build());
    }

    /** WorkManager set up afresh with this configuration. */
    static void resetWorkManager(Application app, androidx.work.Configuration work) throws Exception {
        for (String field : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
            java.lang.reflect.Field f = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        }
        // (androidx.startup's AppInitializer keeps its first context, so the initializer's call is made here.)
        androidx.work.WorkManager.initialize(app, work);
    }

    /** A WorkManager configuration whose work and tasks each run on a single thread of their own. */
    static androidx.work.Configuration oneThreadWork() {
        return new androidx.work.Configuration.Builder()
                .setExecutor(Executors.newSingleThreadExecutor()).setTaskExecutor(Executors.newSingleThreadExecutor()).build();
    }

    static void closeDb() {
        AppDatabase db = AppDatabase.Companion.getInstance();
        if (db != null) {
            // Work of an earlier step may be opening it: waiting for that open first keeps Room's close from locking up with it.
            db.getOpenHelper().getWritableDatabase();
            db.close();
        }
        AppDatabase.Companion.setInstance(null);
    }

    /** The folder of a test resource (a ProviderServer catalogue). */
    static Path resourceDir(String resource) throws Exception {
        return Paths.get(TestSupport.class.getResource(resource).toURI()).getParent();
    }

    /** A port on 127.0.0.1 that is free now. */
    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T await(Function2<CoroutineScope, Continuation<? super Object>, Object> block) throws Exception {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @SuppressWarnings("unchecked")
    static <T> T await(Call call) throws Exception {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> call.run((Continuation<Object>) k));
    }

    /** Runs the main looper (and lets the IO coroutines work) until the condition holds or the time is up. */
    static boolean waitFor(long millis, BooleanSupplier condition) throws InterruptedException {
        return waitFor(millis, 50, condition);
    }

    /** As waitFor, the main looper's clock moving stepMs a round. */
    static boolean waitFor(long millis, long stepMs, BooleanSupplier condition) throws InterruptedException {
        if (runUntil(millis, stepMs, condition)) {
            return true;
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** As waitFor, without a last idle of the main looper when the time is up. */
    static boolean waitForWithoutLastIdle(long millis, BooleanSupplier condition) throws InterruptedException {
        return runUntil(millis, 50, condition) || condition.getAsBoolean();
    }

    private static boolean runUntil(long millis, long stepMs, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // The main looper's clock moves with the wait, so delayed main-thread steps run too.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(stepMs));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs what is due on the main looper (its clock stands still) until the condition holds or the time is up. */
    static boolean idleUntil(long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** Fails with "timed out waiting for what" unless the condition holds in time; the main looper runs what is due meanwhile. */
    static void waitOrFail(String what, long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** MainActivity built and set up; asserts that its start-up finishes (within 30 s). */
    static ActivityController<MainActivity> startMainActivity() throws InterruptedException {
        return startMainActivity(30_000);
    }

    static ActivityController<MainActivity> startMainActivity(long startUpMillis) throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        assertTrue("start-up finished", waitFor(startUpMillis, () -> a.initDone.isCompleted()));
        return controller;
    }

    /** MainActivity started; asserts that its playlist controller (the current profile) comes. */
    static MainActivity startWithPlaylistController() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(30_000, () -> activity.currentProfile != null);
        assertNotNull("playlist controller", activity.currentProfile);
        return activity;
    }

    /** The names in the main screen's group list. */
    static List<String> groupNames(MainActivity a) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = a.binding.groupsList.getAdapter();
        if (adapter instanceof GroupListAdapter && ((GroupListAdapter) adapter).items != null) {
            for (Object item : ((GroupListAdapter) adapter).items) {
                names.add(String.valueOf(item instanceof unnamed.GroupIndexEntry ? ((unnamed.GroupIndexEntry) item).name : item));
            }
        }
        return names;
    }

    /** The names (as stored) of the channels in the main screen's channel list. */
    static List<String> channelNames(MainActivity a) {
        return channelNames(a, channel -> channel.name);
    }

    /** The names the channel list shows: a channel's custom name where it has one. */
    static List<String> shownChannelNames(MainActivity a) {
        return channelNames(a, channel -> channel.customName != null ? channel.customName : channel.name);
    }

    private static List<String> channelNames(MainActivity a, Function<Channel, String> name) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = a.binding.channelsList.getAdapter();
        if (adapter instanceof ChannelAdapter) {
            for (ChannelItem item : ((ChannelAdapter) adapter).channels) {
                names.add(name.apply(item.channel));
            }
        }
        return names;
    }

    /** The first view (depth first) that is a TextView showing exactly this text. */
    static View findByText(View view, String text) {
        return findFirst(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first view (depth first) that is a TextView whose text contains part. */
    static View findContaining(View view, String part) {
        return findFirst(view, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(part));
    }

    /** The first view (depth first) of this type. */
    static <T> T findFirstOfType(View view, Class<T> type) {
        return type.cast(findFirst(view, type::isInstance));
    }

    /** The first view that matches: the view itself, else (depth first) its children from the first one on. */
    static View findFirst(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findFirst(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The last view that matches: the view itself, else (depth first) its children from the last one on. */
    static View findLast(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = findLast(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** HTTP call to 127.0.0.1:port (X-Session header when session is given, JSON body when given): {status, body, content type}. */
    static Object[] http(int port, String method, String path, String session, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(5000);
        c.setReadTimeout(20000);
        if (session != null) c.setRequestProperty("X-Session", session);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            in.close();
        }
        String contentType = c.getContentType();
        c.disconnect();
        return new Object[]{code, buf.toString("UTF-8"), contentType};
    }
}
