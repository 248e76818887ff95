/*
 * Keeps the user's recent search strings as a JSON array under recent_searches in the
 * search_history preferences and shows them in a RecyclerView. A static volatile list caches the
 * history for every instance. getSearchHistory fills it on first read, saveSearchHistory writes
 * the preferences and replaces it, and readers get copies. Static helpers classify channels as
 * series or playable, shorten group titles for display and style icons on focus. The IO coroutine
 * scope logs failures from its tasks.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class SearchHistoryManager {
    /**
     * Null until the first load or save, which replace it whole; getSearchHistory returns copies
     * so callers cannot alter it.
     */
    public static volatile ArrayList cachedSearchHistory;
    public final Context context;
    public final LayoutInflater inflater;
    public final CoroutineScope scope;

    public static final Context getContext(SearchHistoryManager manager) {
        return manager.context;
    }

    public SearchHistoryManager(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
        CoroutineContext io = Dispatchers.getIO();
        // The handler catches failures of tasks in this scope and logs them only when
        // SupportLogger is active.
        this.scope = MathUtils2.createScope(io.plus(CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context1, error) -> {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', "DASH_DEBUG_SEARCH", "Search history task failed: " + error.getMessage());
            }
            return Unit.INSTANCE;
        })));
    }

    /**
     * Series entries never count. Otherwise ClearKey MPD VOD entries, movie groups, VOD-style
     * manifest types, and .mp4/.mkv/.avi URLs are playable.
     */
    public static final boolean isPlayableItem(SearchHistoryManager manager, Channel channel, String moviePrefix, String seriesPrefix) {
        // Series detection runs first, so a series episode whose URL ends in .mp4 is still not
        // playable.
        if (isSeriesContent(channel, seriesPrefix)) {
            return false;
        }
        boolean clearKeyMpdVod = ChannelFilter.isClearKeyMpdVod(channel);
        // Example: a non-series channel in group "Movies: Action", with manifest type vod, or with
        // a URL ending in .mkv counts as playable.
        boolean vod = (moviePrefix.length() > 0 && StringMatcher.startsWith(false, channel.group, moviePrefix)) || StringMatcher.startsWith(false, channel.group, "Movies: ") || channel.group.equals("Movies") || CollectionsKt.listOf(new String[]{"smb", "webdav", "local", "vod", "vod_stalker"}).contains(channel.manifestType) || clearKeyMpdVod || StringMatcher.endsWith(true, channel.url, ".mp4") || StringMatcher.endsWith(true, channel.url, ".mkv") || StringMatcher.endsWith(true, channel.url, ".avi");
        return vod;
    }

    public static final boolean isSeriesEntry(SearchHistoryManager manager, Channel channel, String seriesPrefix) {
        return isSeriesContent(channel, seriesPrefix);
    }

    /**
     * A channel is series content when its manifest type is series or series_stalker, its group
     * starts with a non-empty seriesPrefix, or its URL contains /series/ or stalker_series_ep.
     */
    public static boolean isSeriesContent(Channel channel, String seriesPrefix) {
        if (!StringUtils.equals(channel.manifestType, "series") && !StringUtils.equals(channel.manifestType, "series_stalker") && (seriesPrefix.length() <= 0 || !StringMatcher.startsWith(false, channel.group, seriesPrefix))) {
            String url = channel.url;
            if (!StringsKt.contains(url, "/series/", false) && !StringsKt.contains(url, "stalker_series_ep", false)) {
                return false;
            }
        }
        return true;
    }

    public static final void applyFocusState(BooleanRef focusState, ImageView icon, ThemeManager themeManager, boolean focused) {
        // The caller's BooleanRef records the latest focus value before the icon is restyled.
        focusState.element = focused;
        // Gaining focus animates the icon up to 1.2x over 300 ms, while losing focus resets the
        // scale at once.
        if (focused) {
            icon.setColorFilter(themeManager.getCurrentTheme().focusedColor);
            icon.setAlpha(1.0f);
            icon.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300L).withEndAction(new IndexedRunnable(10, icon)).start();
        } else {
            icon.setColorFilter(themeManager.getCurrentTheme().unfocusedColor);
            icon.setAlpha(0.85f);
            icon.setScaleX(1.0f);
            icon.setScaleY(1.0f);
        }
    }

    public static final String formatTitle(SearchHistoryManager manager, String title, String firstPrefix, String secondPrefix) {
        if (!StringMatcher.startsWith(false, title, "__stalker_cat__:") && !StringMatcher.startsWith(false, title, "__xtream_cat__:")) {
            if (firstPrefix.length() > 0 && StringMatcher.startsWith(false, title, firstPrefix)) {
                return StringsKt.trim(StringsKt.removePrefix(title, firstPrefix)).toString();
            }
            if (secondPrefix.length() > 0 && StringMatcher.startsWith(false, title, secondPrefix)) {
                return StringsKt.trim(StringsKt.removePrefix(title, secondPrefix)).toString();
            }
            if (StringMatcher.startsWith(false, title, "Movies: ")) {
                return StringsKt.trim(StringsKt.removePrefix(title, "Movies: ")).toString();
            }
            if (StringMatcher.startsWith(false, title, "Series: ")) {
                return StringsKt.trim(StringsKt.removePrefix(title, "Series: ")).toString();
            }
            // Takes the trimmed text before the first colon, or the whole trimmed title if there
            // is none, lowercased for the generic-name check.
            String lowerCase = StringsKt.trim(StringsKt.substringBefore(StringsKt.trim(title).toString(), ':', StringsKt.trim(title).toString())).toString().toLowerCase(Locale.ROOT);
            // Example: "Filme: Drama" and a bare "Movies" give "filme" and "movies", so both
            // return ""; "News: Today" is returned unchanged.
            if (!lowerCase.equals("movies") && !lowerCase.equals("movie") && !lowerCase.equals("filme") && !lowerCase.equals("filme & serien")
                    && !lowerCase.equals("series") && !lowerCase.equals("serien") && !StringsKt.isBlank(lowerCase)) {
                return title;
            }
        } else {
            // Category markers keep the display name after the second colon.
            List parts = StringsKt.split(title, new String[]{":"}, false, 3);
            // Example: "__xtream_cat__:12:Action" splits into three parts and yields "Action";
            // with only two parts the method falls through to return an empty string.
            if (parts.size() >= 3) {
                return StringsKt.trim((String) parts.get(2)).toString();
            }
        }
        return "";
    }

    public final void saveSearchHistory(ArrayList list) {
        JSONArray jsonArray = new JSONArray();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            jsonArray.put((String)it.next());
        }
        // apply() saves asynchronously, but the cache below is updated at once, so reads in this
        // process see the new list immediately.
        this.context.getSharedPreferences("search_history", Context.MODE_PRIVATE).edit().putString("recent_searches", jsonArray.toString()).apply();
        // Copying detaches the cache from the caller's list.
        cachedSearchHistory = new ArrayList(list);
    }

    public final void showHistory(RecyclerView recyclerView, SearchHistoryAdapter searchHistoryAdapter, TextView title, TextView clearHistoryButton) {
        List searchHistory = getSearchHistory();
        // Empty history still shows the list with no items, but hides the title and clear button.
        if (searchHistory.isEmpty()) {
            // The empty branch sets no layout manager, unlike the non-empty one below.
            recyclerView.setAdapter(searchHistoryAdapter);
            searchHistoryAdapter.historyItems = CollectionsKt.emptyList();
            searchHistoryAdapter.notifyDataSetChanged();
            title.setVisibility(View.GONE);
            clearHistoryButton.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(searchHistoryAdapter);
        searchHistoryAdapter.historyItems = searchHistory;
        searchHistoryAdapter.notifyDataSetChanged();
        title.setText(this.context.getString(R.string.search_history_title));
        title.setVisibility(View.VISIBLE);
        // The clear button is hidden here too, so this method never shows it.
        clearHistoryButton.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public final List getSearchHistory() {
        ArrayList history;
        ArrayList cached = cachedSearchHistory;
        if (cached != null) {
            // After the first load, every call returns a fresh copy from memory without touching
            // preferences.
            return CollectionsKt.toList(cached);
        }
        String saved = this.context.getSharedPreferences("search_history", Context.MODE_PRIVATE).getString("recent_searches", null);
        if (saved == null) {
            history = new ArrayList();
        } else {
            try {
                JSONArray jsonArray = new JSONArray(saved);
                int length = jsonArray.length();
                history = new ArrayList(length);
                for (int i = 0; i < length; i++) {
                    history.add(jsonArray.getString(i));
                }
            }
            catch (Exception exception) {
                // Corrupt JSON is logged and treated as empty; that empty list is cached, so it is
                // not parsed again until the next save.
                if (SupportLogger.isActive()) {
                    SupportLogger.log('E', "DASH_DEBUG_SEARCH", "Failed to load search history: " + exception.getMessage());
                }
                history = new ArrayList();
            }
        }
        // A missing preference also caches an empty list.
        cachedSearchHistory = history;
        return CollectionsKt.toList(history);
    }
}
