/*
 * Drives MainActivity under Robolectric against a ProviderServer serving the /vod resources,
 * covering VOD films, series episodes, M3U series grouping, spoken commands and the search dialog.
 * Each test either stores an Xtream account through storeXtreamAccount, which can also fetch its
 * VOD and series categories from the server, or imports an M3U playlist. It then starts the
 * activity and steps through its views with openGroup, tapChannel and the search helpers. await
 * runs a suspend DAO or fetch call to completion on the test thread, and waitFor polls a condition
 * up to a time limit. setUp builds the app and server for each test, and tearDown shuts down the
 * activity, the database and the server, in that order.
 */
package com.drasatix.player;

import static com.drasatix.player.TestSupport.channelNames;
import static com.drasatix.player.TestSupport.closeDb;
import static com.drasatix.player.TestSupport.findByText;
import static com.drasatix.player.TestSupport.groupNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.database.AppDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import stubs.ProviderServer;
import unnamed.Channel;
import unnamed.EpgEntry;
import unnamed.FetchCategoryStreamsKt;
import unnamed.HttpClients;
import unnamed.PlaylistEntity;
import unnamed.SearchResult;
import unnamed.SearchResultsAdapter;
import unnamed.UpcomingEpgAdapter;

/** VOD, series, search and voice commands on the main screen, with an Xtream account on the provider stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VodSeriesSearchTest {
    private Application app;
    private ProviderServer provider;
    /**
     * Set by start and left null in tests that never start the activity, which is why tearDown
     * checks it first.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.prepareApp();
        // Each test gets its own server rooted at the directory holding movies.m3u, so every
        // stream URL the tests expect begins with provider.url().
        provider = new ProviderServer(TestSupport.resourceDir("/vod/movies.m3u")).start();
    }

    @After
    public void tearDown() {
        // This runs before closeDb, so the activity's pause, stop and destroy callbacks still see
        // an open database.
        if (controller != null) controller.pause().stop().destroy();
        closeDb();
        provider.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super T>, Object> call) throws Exception {
        // runBlocking hands its continuation to call and returns whatever the coroutine produces,
        // which is cast unchecked to T. The CoroutineScope argument s is ignored.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> call.invoke((kotlin.coroutines.Continuation<? super T>) c));
    }

    private static boolean waitFor(long millis, BooleanSupplier condition) throws InterruptedException {
        // Callers pass the boolean result to assertTrue, so a false return fails the test with the
        // caller's message.
        return TestSupport.waitForWithoutLastIdle(millis, condition);
    }

    private static Channel channel(long playlistId, String name, String group, String url) {
        // Only the playlist id, name, group and URL vary. The first argument is 0L, and every
        // argument after the URL is null, false or zero.
        return new Channel(0L, playlistId, name, group, url, null, null, null, null, null, null, null, null, null, null, null, null,
                false, null, null, false, null, null, null, null, null, null, false, null, 0L, 0L, 0L, null, null, null, null, null,
                null, null, null, 0, null, 0L);
    }

    /** The Xtream account with two live channels and, if asked, its VOD and series categories as the import stores them. */
    private void storeXtreamAccount(boolean withCatalogue) throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        // The credentials "user" and "pass" reappear in the stream paths the tests expect, such as
        // /live/user/pass/1.ts and /movie/user/pass/1.mp4.
        PlaylistEntity draft = new PlaylistEntity(0L, "Xtream", provider.url(), 1, "user", "pass", null, 24, false, 0,
                false, false, 24f, 0L, true, false, null, null, true, true, null, null, false, true);
        long id = VodSeriesSearchTest.<Long>await(c -> db.playlistDao().insert(draft, c));
        // The account is read back by the id insert returned, so fetchCategoryStreams receives the
        // stored row rather than the draft with id 0.
        PlaylistEntity account = VodSeriesSearchTest.<PlaylistEntity>await(c -> db.playlistDao().getById(id, c));
        List<Channel> all = new ArrayList<>();
        // VOD and series groups carry the app's section prefixes ("Filme: ", "Serien: ").
        String[][] categories = {{"vod", "1", "Filme: Action"}, {"vod", "2", "Filme: Drama"}, {"series", "1", "Serien: Crime"}};
        // Each entry is {type, category id, group name}. When withCatalogue is false the loop runs
        // over an empty array, and only the two live channels are stored.
        for (String[] cat : withCatalogue ? categories : new String[0][]) {
            // The template has playlist id 0 and carries the category's group name as both name
            // and group.
            Channel template = channel(0L, cat[2], cat[2], "");
            all.addAll(VodSeriesSearchTest.<List<Channel>>await(
                    c -> FetchCategoryStreamsKt.fetchCategoryStreams(cat[0], account, cat[1], HttpClients.shared(), template, c)));
        }
        // Dark News is also the live hit that the "dark" search must find.
        all.add(channel(id, "Dark News", "News", provider.url() + "/live/user/pass/1.ts"));
        all.add(channel(id, "Sport Live", "Sport", provider.url() + "/live/user/pass/2.ts"));
        // Fetched and live channels go into the database in a single insert.
        await(c -> db.channelDao().insertChannels(all, c));
    }

    private MainActivity start() throws InterruptedException {
        // Kept in the field so tearDown can shut the activity down.
        controller = TestSupport.startMainActivity();
        return controller.get();
    }

    /** Taps the group row of this name (a section header, or a group whose channel rows then show). */
    private static void openGroup(MainActivity a, String group, String firstChannel) throws InterruptedException {
        // The group's index is looked up only after the wait, because the list may still be
        // filling while the app loads.
        assertTrue("group " + group + " in " + groupNames(a), waitFor(10000, () -> groupNames(a).contains(group)));
        a.binding.groupsList.findViewHolderForAdapterPosition(groupNames(a).indexOf(group)).itemView.performClick();
        // Section headers pass null because the caller does not wait for channel rows after
        // tapping them.
        if (firstChannel != null) {
            assertTrue("channels of " + group, waitFor(10000, () -> channelNames(a).contains(firstChannel)));
        }
    }

    private static void tapChannel(MainActivity a, String name) {
        a.binding.channelsList.findViewHolderForAdapterPosition(channelNames(a).indexOf(name)).itemView.performClick();
    }

    private static String playing(MainActivity a) {
        // Gives the URI of the current media item as text, or null when there is no player or
        // nothing is loaded, so waitFor can compare it with an expected URL.
        return a.getPlayer() == null || a.getPlayer().getCurrentMediaItem() == null ? null
                : String.valueOf(a.getPlayer().getCurrentMediaItem().localConfiguration.uri);
    }

    /** A film of an Xtream VOD category plays; its position is kept and offered again from the film history. */
    @Test
    public void vodMoviePlaysAndItsPositionIsOfferedAgain() throws Exception {
        storeXtreamAccount(true);
        // The logo source counts as applied (as after a first start), so no start-up logo step reloads the groups later.
        app.getSharedPreferences("logo_pref_state", 0).edit().putBoolean("last_useXml", false).commit();
        MainActivity a = start();
        // Sections start collapsed. Tapping the VOD header makes film groups such as "Filme:
        // Action" appear in the group list.
        openGroup(a, "___HEADER_VOD_COLLAPSED___", null);
        openGroup(a, "Filme: Action", "Film One");
        tapChannel(a, "Film One");
        String url = provider.url() + "/movie/user/pass/1.mp4";
        assertTrue("film plays", waitFor(10000, () -> url.equals(playing(a))));
        // Seeking to 90 s and then pausing the activity stores the position under the film URL;
        // the assertion reads it straight after pause, with no wait.
        a.getPlayer().seekTo(90_000L);
        controller.pause();
        assertEquals(90_000L, a.settings.getMoviePosition(url));
        // recent("Filme: ") asks the DAO for up to 10 recent channels with the film prefix,
        // showing that the film reached the history.
        assertTrue("in the film history", waitFor(5000, () -> !recent("Filme: ").isEmpty()));
        // The history group's name is the film prefix followed by the localized group_history
        // string.
        String history = "Filme: " + a.getString(R.string.group_history);
        assertTrue("history group listed at once", waitFor(20000, () -> groupNames(a).contains(history)));
        // The first activity is destroyed before the second starts, so the second run can only
        // resume from what was stored: the position and the history.
        controller.stop().destroy();

        MainActivity b = start();
        openGroup(b, "___HEADER_VOD_COLLAPSED___", null);
        openGroup(b, "Filme: " + b.getString(R.string.group_history), "Film One");
        tapChannel(b, "Film One");
        String next = b.getString(R.string.resume_offer_continue);
        // The resume offer is found by its resume_offer_continue text in the decor view of the
        // latest dialog.
        assertTrue("resume offer", waitFor(10000, () -> ShadowDialog.getLatestDialog() != null
                && findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), next) != null));
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), next).performClick();
        // 90_000 ms is 1:30. The check uses >= so that playback which has already moved past that
        // point still passes.
        assertTrue("continues at 1:30", waitFor(5000, () -> b.getPlayer().getCurrentPosition() >= 90_000L));
        assertEquals(url, playing(b));
    }

    private List<Channel> recent(String prefix) {
        // Lets a waitFor lambda, which cannot throw checked exceptions, run the suspend query by
        // rethrowing any failure as an AssertionError.
        try {
            return await(c -> AppDatabase.getInstance(app).channelDao().queryRecentChannels(prefix, 10, c));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A series lists its seasons and episodes (Xtream get_series_info); a tapped episode plays. */
    @Test
    public void seriesShowsSeasonsAndPlaysAnEpisode() throws Exception {
        storeXtreamAccount(true);
        MainActivity a = start();
        openGroup(a, "___HEADER_SERIES_COLLAPSED___", null);
        openGroup(a, "Serien: Crime", "Dark Case");
        tapChannel(a, "Dark Case");
        // Season headers and episode titles in list order: two episodes in season 1 and one in
        // season 2.
        List<String> expected = Arrays.asList("Staffel 1", "Dark Case S01E01", "Dark Case S01E02", "Staffel 2", "Dark Case S02E01");
        assertTrue("episodes listed", waitFor(10000, () -> expected.equals(upcomingRows(a))));
        // The second tap on the loaded series opens its episode list next to the channels.
        tapChannel(a, "Dark Case");
        RecyclerView list = a.binding.upcomingEpgList;
        // Position 4 is the fifth row, "Dark Case S02E01". The click waits until that row has a
        // view holder.
        assertTrue("episode row laid out", waitFor(3000, () -> list.findViewHolderForAdapterPosition(4) != null));
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        String url = provider.url() + "/series/user/pass/3.mkv";
        assertTrue("episode plays", waitFor(10000, () -> url.equals(playing(a))));
        // Playing an episode records its series name in the series_tracking preferences under the
        // key "<url>_series_name".
        assertEquals("Dark Case", a.getSharedPreferences("series_tracking", 0).getString(url + "_series_name", null));
    }

    /** M3U: the import turns flat "S01E02" entries into a series entry whose episodes the series list loads. */
    @Test
    public void m3uEpisodesAreGroupedIntoASeries() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        unnamed.PlaylistSyncManager sync = new unnamed.PlaylistSyncManager(app, db);
        // Imports series.m3u from the server through storePlaylist under the name "Shows"; the
        // returned id selects its stored channels.
        long id = VodSeriesSearchTest.<Long>await(c -> unnamed.StorePlaylistKt.storePlaylist(0, provider.url() + "/series.m3u", sync, null,
                "Shows", true, true, "", false, false, "", "", "", 24, 0, null, 24f, c));
        List<Channel> stored = await(c -> db.channelDao().getChannelsForPlaylist(id, c));
        Channel series = stored.get(0);
        // The first stored row is the generated series entry, not a single episode. Its
        // manifestType series_m3u is what the series loader below is given.
        assertEquals(Arrays.asList("Dark Case", "Series: Crime", "series_m3u"), Arrays.asList(series.name, series.group, series.manifestType));
        // Episodes are moved into a group named after the series; the fourth stored row is used as
        // the sample.
        assertEquals("Series: Dark Case", stored.get(3).group);
        unnamed.ChannelRepository repository = new unnamed.ChannelRepository(app);
        // loadSeriesList fills repository.seriesCache. EpgEntry items are reduced to channelEpgId,
        // which must hold the episode URL, and other items to their text, such as the "Alle
        // Episoden" row.
        await(c -> unnamed.ChannelRepositorySeriesKt.loadSeriesList(repository, 0, series, c));
        List<String> rows = new ArrayList<>();
        for (Object item : repository.seriesCache.get()) rows.add(item instanceof EpgEntry ? ((EpgEntry) item).channelEpgId : String.valueOf(item));
        assertEquals(Arrays.asList("Alle Episoden", provider.url() + "/dc101.mp4", provider.url() + "/dc102.mp4", provider.url() + "/dc201.mkv"), rows);
    }

    private static List<String> upcomingRows(MainActivity a) {
        // EpgEntry rows become their title and other rows, such as season headers, become their
        // text. If the adapter is not an UpcomingEpgAdapter, the loop walks the still-empty rows
        // list, so the result is empty.
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = a.binding.upcomingEpgList.getAdapter();
        for (Object item : adapter instanceof UpcomingEpgAdapter ? ((UpcomingEpgAdapter) adapter).items : rows) {
            rows.add(item instanceof EpgEntry ? ((EpgEntry) item).title : String.valueOf(item));
        }
        return rows;
    }

    /** Lets the app's speech recognizer come up (a recognition service and the microphone permission). */
    private void allowSpeech() {
        android.content.ComponentName service = new android.content.ComponentName("com.example.speech", "com.example.speech.Recognizer");
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Registers a recognition service under an intent filter for
        // RecognitionService.SERVICE_INTERFACE, so a lookup for recognition services finds one.
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new android.content.IntentFilter(android.speech.RecognitionService.SERVICE_INTERFACE));
        // RECORD_AUDIO is granted so that no permission request stands in the way of listening.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }

    /** The remote's search key starts listening; the recognizer hears the text. */
    private static void say(MainActivity a, String text) {
        // A full down and up pair of KEYCODE_SEARCH reaches the activity like a press of the
        // remote's search key.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
        // The shadow hands back the recognizer the app created; null means the key did not start
        // listening.
        android.speech.SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotNull("listening", recognizer);
        android.os.Bundle results = new android.os.Bundle();
        results.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        // The text arrives as the single entry of RESULTS_RECOGNITION, the key under which a
        // recognizer's result bundle carries its hypotheses.
        shadowOf(recognizer).triggerOnResults(results);
    }

    /** Spoken commands are matched by their rules: "schalte auf gruppe ..." opens that group. */
    @Test
    public void spokenGroupCommandOpensTheGroup() throws Exception {
        storeXtreamAccount(true);
        allowSpeech();
        MainActivity a = start();
        assertTrue(waitFor(10000, () -> groupNames(a).contains("Sport")));
        say(a, "Schalte auf Gruppe Sport");
        // The check uses equals rather than contains, so the channel list must hold Sport Live
        // alone.
        assertTrue("group opened", waitFor(10000, () -> channelNames(a).equals(Arrays.asList("Sport Live"))));
        assertEquals("Sport", a.getCurrentGroup());
    }

    /** A spoken sleep timer is set to the spoken minutes ("minuten" holds "ten", which is not ten minutes). */
    @Test
    public void spokenSleepTimerSetsTheSpokenMinutes() throws Exception {
        storeXtreamAccount(false);
        allowSpeech();
        MainActivity a = start();
        assertTrue(waitFor(10000, () -> groupNames(a).contains("News")));
        say(a, "Sleep Timer 45 Minuten");
        // The test reads lastKeyTime as the timer's end time in milliseconds; 0 means no timer is
        // armed.
        assertTrue("timer armed", waitFor(5000, () -> a.lastKeyTime != 0L));
        long left = a.lastKeyTime - System.currentTimeMillis();
        // 45 minutes is 2,700,000 ms, so the remaining time must lie above 2,640,000 ms and at
        // most 2,700,000 ms, which allows up to one minute of delay.
        assertTrue("about 45 min left: " + left, left > 44 * 60000L && left <= 45 * 60000L);
    }

    /** Speaks a search, then presses the keyboard's search key in the dialog that opens. */
    private static Dialog search(MainActivity a, String spoken, String query) throws InterruptedException {
        say(a, spoken);
        // The wait also requires the search input, so a different dialog being the latest one does
        // not count.
        assertTrue("search dialog", waitFor(5000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_search_input) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_search_input);
        // The spoken command without "suche nach" must arrive as the query text.
        assertEquals(query, input.getText().toString());
        // IME_ACTION_SEARCH on the input starts the search, as the keyboard's search key would.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        return dialog;
    }

    private static List<SearchResult> results(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.rv_search_results);
        List<SearchResult> found = new ArrayList<>();
        // Copies the adapter's items out of the results list, casting each one to SearchResult.
        for (Object r : (List<?>) ((SearchResultsAdapter) list.getAdapter()).items) found.add((SearchResult) r);
        return found;
    }

    private static List<String> resultNames(Dialog dialog) {
        List<String> names = new ArrayList<>();
        for (SearchResult r : results(dialog)) names.add(r.channel.name);
        return names;
    }

    /** "suche nach ..." opens the search; results over live, films and series, filter switch and count. */
    @Test
    public void searchFindsChannelsFilmsAndSeriesWithFilters() throws Exception {
        storeXtreamAccount(true);
        allowSpeech();
        MainActivity a = start();
        assertTrue(waitFor(10000, () -> groupNames(a).contains("News")));
        Dialog dialog = search(a, "suche nach dark", "dark");
        TextView count = dialog.findViewById(R.id.tv_result_count);
        // The count text is compared whole, so both the number and the word "Ergebnisse" must
        // match. contentEquals accepts the CharSequence the view returns.
        assertTrue("results", waitFor(10000, () -> "2 Ergebnisse".contentEquals(count.getText())));
        // Compared as sets because this test does not check the order: Dark News is the live
        // channel and Dark Case the series.
        assertEquals(new HashSet<>(Arrays.asList("Dark News", "Dark Case")), new HashSet<>(resultNames(dialog)));
        // The films switch off leaves the live channel.
        ((androidx.appcompat.widget.SwitchCompat) dialog.findViewById(R.id.cb_search_movies)).setChecked(false);
        // Read straight after setChecked with no wait, so the switch must update the count and the
        // list synchronously.
        assertEquals("1 Ergebnisse", count.getText().toString());
        assertEquals(Arrays.asList("Dark News"), resultNames(dialog));
    }

    /** A search without hits says so, without a count. */
    @Test
    public void searchWithoutHitsSaysSo() throws Exception {
        storeXtreamAccount(false);
        allowSpeech();
        MainActivity a = start();
        assertTrue(waitFor(10000, () -> groupNames(a).contains("News")));
        Dialog dialog = search(a, "suche nach quux", "quux");
        TextView none = dialog.findViewById(R.id.tv_no_results);
        assertTrue("no results shown", waitFor(10000, () -> none.getVisibility() == android.view.View.VISIBLE));
        // The count view must be GONE, not merely empty.
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.tv_result_count).getVisibility());
    }

    /** Server-side search: an Xtream account's films are found on its server when none is stored. */
    @Test
    public void xtreamServerIsSearchedForFilmsNotStored() throws Exception {
        storeXtreamAccount(false);
        allowSpeech();
        MainActivity a = start();
        assertTrue(waitFor(10000, () -> groupNames(a).contains("News")));
        // No VOD category was stored, so both films must come from the search on the server. Here
        // the order is also checked.
        Dialog dialog = search(a, "suche nach film", "film");
        TextView count = dialog.findViewById(R.id.tv_result_count);
        assertTrue("results", waitFor(10000, () -> "2 Ergebnisse".contentEquals(count.getText())));
        assertEquals(Arrays.asList("Film One", "Film Two"), resultNames(dialog));
        // The subtitle carries the server's category name. The URL follows the same
        // /movie/user/pass path as a film played from a stored category.
        assertEquals("Action", results(dialog).get(0).subtitle);
        assertEquals(provider.url() + "/movie/user/pass/1.mp4", results(dialog).get(0).channel.url);
    }
}
