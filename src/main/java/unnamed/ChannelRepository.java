package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import com.drasatix.player.database.AppDatabase;

import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The main screen's view model: the channel list currently shown (channelState) with the group
 * it belongs to, and lazy access to the database, the settings and the EPG matcher. MainActivity
 * obtains it from its ViewModelProvider, so it lives as long as the activity's view-model store.
 */
public class ChannelRepository extends AndroidViewModel {
    public final Context appContext;

    /** Context for the repository's background work (database and file I/O). */
    public final CoroutineContext coroutineContext;

    private final Lazy databaseValue;
    private final Lazy settingsValue;
    private final Lazy epgMatcherValue;

    /** The channels of the current group, each with its current programme when known. */
    public final MutableStateFlow<List<ChannelItem>> channelState = StateFlowKt.MutableStateFlow(Collections.emptyList());

    /** Group whose channels channelState holds; null before the first group is chosen. */
    public volatile String currentGroup;

    /** Playlists whose live phase already ran an EPG refresh; the settings preload reads and clears the flag. */
    public final java.util.Set<Long> liveEpgRefreshedPlaylistIds = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** The channels of each loaded group with their current programmes, by group name (updated by the EPG refresh). */
    public final java.util.concurrent.ConcurrentHashMap<String, List<ChannelItem>> channelsByGroup = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The logo source changed (XML map when useXmlLogos, else the M3U logos): the cached group
     * lists hold the old logos, so they are dropped and the next load reads the updated channels.
     */
    public final void refreshLogos(boolean useXmlLogos) {
        channelsByGroup.clear();
    }

    /** In kids mode, a group that none of the loaded playlists allows (allowedKidsGroups, "|||"-separated) is locked. */
    public final boolean isGroupLocked(String group) {
        if (!settings().isKidsModeActive()) return false;
        for (PlaylistEntity playlist : loadedPlaylists) {
            String raw = playlist.allowedKidsGroups;
            if (raw == null || raw.trim().isEmpty()) continue;
            for (String allowed : raw.split("\\|\\|\\|")) {
                if (allowed.trim().equals(group)) return false;
            }
        }
        return true;
    }

    /** Playlists whose live phase already updated the sidebar; the settings preload skips its own update. */
    public final java.util.Set<Long> sidebarTriggeredPlaylistIds = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Group the list is being filtered to; a result for another group is not published. */
    public volatile String groupFilter;

    /**
     * Some decompiled callers read the Kotlin companion of this class into an unused local; these
     * constants stand in for that read and carry no meaning.
     */
    public static final boolean ENABLED = true;
    public static final boolean initFlag = true;
    public static final boolean Get = true;
    public static final boolean debugEnabled = true;

    /**
     * Manifest types of rows that are no TV streams and have no programme guide (separators,
     * category triggers, recordings, network and local files): EPG work skips them.
     */
    public static final java.util.Set<String> FILTERED_MANIFEST_TYPES = java.util.Collections.unmodifiableSet(new java.util.HashSet<>(java.util.Arrays.asList(
            "separator", "category_trigger", "recording", "smb", "webdav", "local")));

    /** Hidden channels/groups are listed too (the user's "show hidden" choice). */
    public volatile boolean includeHidden;
    /** Every group is listed, filters aside. */
    public volatile boolean showAll;
    /** The channel list is in edit (favourite marking) mode. */
    public volatile boolean editMode;
    /** The channel list is in reorder mode. */
    public volatile boolean reorderMode;
    /** The series whose episodes the list shows: its id (0 when none) and URL (null when none). */
    public volatile long activeSeriesId;
    public volatile String activeSeriesUrl;
    /** While set, EPG updates are not applied to the list. */
    public volatile boolean epgSuppressed;
    /** When the list's programmes were last updated from the EPG; 0 before the first update. */
    public volatile long epgUpdatedAt;

    /** The EPG refresh of the loaded groups started after an EPG sync (SyncResultObserver); a newer one cancels it. */
    public volatile kotlinx.coroutines.Job pendingAction;

    /** A reload of the current group is running (set by reloadCurrentGroup). */
    public volatile boolean isRefreshing;
    /** The first load after start-up is running. */
    public volatile boolean isLoading;
    /** The details shown come from the cache and need no load. */
    public volatile boolean isCached;
    /** The list shows the radar (now-playing overview) instead of a group, and its load is running. */
    public volatile boolean isRadarMode;
    public volatile boolean isRadarLoading;
    /** Edit modes of the favourites, the channel list and the group list. */
    public volatile boolean favoritesEditMode;
    public volatile boolean channelEditMode;
    public volatile boolean groupEditMode;
    /** The group list is being scrolled; set on the first focus move of a scroll run. */
    public volatile boolean groupScrolling;
    /** Time of the latest group focus change. */
    public volatile long lastChangeMillis;
    /** The EPG is not loaded for the current selection (e.g. a header row). */
    public volatile boolean skipEpg;

    /**
     * The repository's background jobs, kept so that a pane or dialog that takes precedence can
     * cancel them (see stopBackgroundJobs); null when none is running.
     */
    public volatile kotlinx.coroutines.Job refreshJob;
    public volatile kotlinx.coroutines.Job syncJob;
    public volatile kotlinx.coroutines.Job epgJob;
    public volatile kotlinx.coroutines.Job cleanupJob;
    public volatile kotlinx.coroutines.Job backgroundJob;
    public volatile kotlinx.coroutines.Job prefetchJob;
    public volatile kotlinx.coroutines.Job currentJob;
    public volatile kotlinx.coroutines.Job loadJob;
    /** Background work pauses until this time (a pane or dialog is open); 0 when not locked. */
    public volatile long lockedUntil;

    /** Cancels the EPG load of the current selection. */
    public final void cancelEpg() {
        kotlinx.coroutines.Job job = epgJob;
        if (job != null) {
            job.cancel(null);
        }
    }

    /** Cancels every background job (refresh, sync, EPG, cleanup, background, prefetch). */
    public final void stopBackgroundJobs() {
        kotlinx.coroutines.Job[] jobs = {refreshJob, syncJob, epgJob, cleanupJob, backgroundJob, prefetchJob};
        for (kotlinx.coroutines.Job job : jobs) {
            if (job != null) {
                job.cancel(null);
            }
        }
    }

    /** Same as stopBackgroundJobs: the user's action takes precedence over pending work. */
    public final void cancelPendingWork() {
        stopBackgroundJobs();
    }

    /** URL of the series or stream whose content the list shows; null when none. */
    public volatile String activeUrl;
    /** Id of the series whose episodes are loaded (0 when none). */
    public volatile long currentSeriesId;
    /** Id of the series channel being played from (-1 when none). */
    public volatile long seriesChannelId;
    /** Group and channel id of the latest selection. */
    public volatile String lastGroupName;
    public volatile long lastChannelId;
    /** Playlist whose channels are shown. */
    public volatile long activePlaylistId;
    /** A playlist or EPG sync is running. */
    public volatile boolean isSyncing;
    /** Focus goes straight to the target row instead of through the list's scroll. */
    public volatile boolean useDirectFocus;

    /**
     * Number of channels listed before the current group (countGroupItems); the channel adapter's
     * fallback numbering starts after it.
     */
    public volatile int groupCount;
    /** countGroupItems results, keyed "<sorted playlist ids>_<group>". */
    public final java.util.Map<String, Integer> countCache = new java.util.concurrent.ConcurrentHashMap<>();
    /** Global channel number indexes (GlobalNumberIndexBuilder), keyed by the sorted playlist ids. */
    public final java.util.Map<String, java.util.Map<String, Integer>> numberCache = new java.util.concurrent.ConcurrentHashMap<>();
    /** The current global channel numbers, "<channel id>_<group>" to number (GlobalNumberIndexBuilder); empty before. */
    public volatile java.util.Map<String, Integer> globalNumberMap = Collections.emptyMap();
    /** Manifest types of VOD and series rows: they get no live channel number. */
    public static final java.util.Set<String> VOD_MANIFEST_TYPES = java.util.Collections.unmodifiableSet(new java.util.HashSet<>(java.util.Arrays.asList(
            "vod", "vod_stalker", "series", "series_stalker")));
    /** Raised when the stored channels change (notifyChanged), so cached group query contexts of older generations go stale. */
    public volatile int cacheGeneration;
    /** The last group query context (PreloadGroupQueryLoader) and its key "<sorted ids>__gen<cacheGeneration>". */
    public volatile String cachedGroupQueryKey;
    public volatile GroupQueryContext cachedGroupQueryContext;

    public final String getFavoritesGroupLabel() {
        return appContext.getString(com.drasatix.player.R.string.group_favorites);
    }

    public final String getHistoryGroupLabel() {
        return appContext.getString(com.drasatix.player.R.string.group_history);
    }

    public final String getRecordingsGroupLabel() {
        return appContext.getString(com.drasatix.player.R.string.group_recordings);
    }

    /** A group that a loaded playlist hides (its "|||"-separated hiddenGroups). */
    public final boolean isHiddenGroup(String group) {
        for (PlaylistEntity playlist : loadedPlaylists) {
            String raw = playlist.hiddenGroups;
            if (raw == null || raw.trim().isEmpty()) continue;
            for (String hidden : raw.split("\\|\\|\\|")) {
                if (hidden.trim().equals(group)) return true;
            }
        }
        return false;
    }

    /** The group cache (channelsByGroup) holds channels of every loaded playlist, so it can stand in for the DB. */
    public final boolean checkGroupCache() {
        if (loadedPlaylists.isEmpty()) return false;
        java.util.Set<Long> cached = new java.util.HashSet<>();
        for (List<ChannelItem> items : channelsByGroup.values()) {
            for (ChannelItem item : items) cached.add(item.channel.playlistId);
        }
        for (PlaylistEntity playlist : loadedPlaylists) {
            if (!cached.contains(playlist.id)) return false;
        }
        return true;
    }

    /** A cached group that holds a series' episodes (series_m3u_ep rows). */
    public final boolean isSeriesKey(String group) {
        List<ChannelItem> items = channelsByGroup.get(group);
        return items != null && !items.isEmpty() && "series_m3u_ep".equals(items.get(0).channel.tvgType);
    }

    public final void setLoading(boolean loading) {
        isLoading = loading;
    }

    /** The favourites are part of the channel list, so they are reloaded with it. */
    public final void refreshFavorites() {
        refresh();
    }

    /** Drops the group filter, so results for any group are published. */
    public final void clearFilter() {
        groupFilter = null;
    }

    /** The playlists as last read from the database by a reload (reloadCurrentGroup); empty before. */
    public volatile List<PlaylistEntity> loadedPlaylists = Collections.emptyList();

    public final List<PlaylistEntity> getPlaylists() {
        return loadedPlaylists;
    }

    /**
     * An edit of the lists is under way whose result is only stored when its mode is left (see
     * GridNavigator.handleBack, which commits and saves then).
     */
    public final boolean hasPendingEdits() {
        return channelEditMode || favoritesEditMode || groupEditMode || editMode || reorderMode;
    }

    /** Forgets the latest selection (group and channel), e.g. when reorder mode is left. */
    public final void resetSelection() {
        lastGroupName = null;
        lastChannelId = 0L;
    }

    /**
     * After an EPG sync brought new programmes: the EPG-id mappings and match caches are dropped,
     * so the channels' programmes are matched anew (the program cache and .bin stay).
     */
    public final void clearProgramCache() {
        EpgCacheStore.invalidateEpgMappingsOnly();
    }

    /**
     * Leaving the channel edit mode (GridNavigator.handleBack): the hidden flags were stored while
     * editing, so the edited list is published anew.
     */
    public final void commitChannelEdits() {
        notifyChanged();
    }

    /** Leaving an edit mode: the rows picked in it are no longer the latest selection. */
    public final void clearMarkedItems() {
        resetSelection();
    }

    /** Leaving an edit mode: no edit or reorder mode stays on (stored last, after the commit). */
    public final void saveState() {
        clearEditState();
    }

    /** A channel row was opened (series click): it becomes the latest selection (group and channel). */
    public final void setActiveChannel(Channel channel) {
        lastChannelId = channel.id;
        lastGroupName = channel.group;
    }

    /**
     * True when the upcoming list (seriesCache) holds a TV channel's programmes rather than series
     * episodes, which are the EpgEntry rows without start and end time.
     */
    public final boolean isTvNavigationActive() {
        boolean programmes = false;
        for (Object row : seriesCache.get()) {
            if (row instanceof EpgEntry) {
                if (((EpgEntry) row).start == 0L && ((EpgEntry) row).end == 0L) {
                    return false;
                }
                programmes = true;
            }
        }
        return programmes;
    }

    /** Leaves the edit and reorder modes. */
    public final void clearEditState() {
        editMode = false;
        reorderMode = false;
    }

    public ChannelRepository(Application application) {
        super(application);
        this.appContext = application.getApplicationContext();
        this.coroutineContext = Dispatchers.getIO();
        this.databaseValue = LazyKt.lazy(() -> new SupplierAction(this, 1).invoke());
        this.settingsValue = LazyKt.lazy(() -> new SupplierAction(this, 2).invoke());
        this.epgMatcherValue = LazyKt.lazy(() -> new SupplierAction(this, 3).invoke());
    }

    public final AppDatabase getDatabase() {
        return (AppDatabase) databaseValue.getValue();
    }

    public final AppDatabase database() {
        return getDatabase();
    }

    public final AppSettings getSettings() {
        return (AppSettings) settingsValue.getValue();
    }

    public final AppSettings settings() {
        return getSettings();
    }

    public final EpgMatcher epgMatcher() {
        return (EpgMatcher) epgMatcherValue.getValue();
    }

    /**
     * Reloads the channels of the current group from every playlist in the background and
     * publishes them (reloadCurrentGroup). Does nothing before a group is chosen.
     */
    public final void refresh() {
        Function2<CoroutineScope, kotlin.coroutines.Continuation, Object> block =
                (scope, continuation) -> ChannelRepositoryLoadsKt.reloadCurrentGroup(this, continuation);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /** Replaces the cached row of the same channel id in the group's loaded list (a renamed item). */
    public final void set(String group, ChannelItem item) {
        List<ChannelItem> rows = group != null ? channelsByGroup.get(group) : null;
        if (rows == null) return;
        List<ChannelItem> updated = new java.util.ArrayList<>(rows);
        for (int i = 0; i < updated.size(); i++) {
            if (updated.get(i).channel.id == item.channel.id) updated.set(i, item);
        }
        channelsByGroup.put(group, updated);
    }

    /** The stored channels changed (favourites, hidden groups, a saved list): the list is reloaded. */
    public final void notifyChanged() {
        cacheGeneration++;
        refresh();
    }

    /** The upcoming list of the selected channel or series (EpgEntry rows, String headers), as last loaded. */
    public final java.util.concurrent.atomic.AtomicReference<List<Object>> seriesCache = new java.util.concurrent.atomic.AtomicReference<>(Collections.emptyList());
    /** The same list as a flow for the upcoming-EPG panel. */
    public final MutableStateFlow<List<Object>> upcomingEpg = StateFlowKt.MutableStateFlow(Collections.emptyList());
    /** Channel ids whose upcoming/series list is being loaded (the series lock). */
    public final java.util.Set<Long> seriesLoads = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** A series row was opened: its episodes played next are saved under its id (seriesChannelId). */
    public final void selectSeries(Channel channel) {
        seriesChannelId = channel.id;
    }

    /** True while a series/upcoming-list load for this channel id runs. */
    public final boolean isSeriesLoaded(long channelId) {
        return seriesLoads.contains(channelId);
    }

    /** Loads the channel's upcoming list in the background (see ChannelRepositorySeries.kt). */
    public final void loadSeries(int offsetHours, Channel channel) {
        Function2<CoroutineScope, kotlin.coroutines.Continuation, Object> block =
                (scope, continuation) -> ChannelRepositorySeriesKt.loadSeriesList(this, offsetHours, channel, continuation);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /** Same as refresh. */
    public final void refreshChannels() {
        refresh();
    }

    /** After the playback history changed: the list shows it, so it is reloaded. */
    public final void refreshAfterHistory() {
        refresh();
    }

    /**
     * Opens the database and reads the settings; the start-up job calls it off the main thread
     * before the first load.
     */
    public final void initialize() {
        getDatabase();
        getSettings();
    }

    /** The first load after start-up: the current group's channels. */
    public final void loadAll() {
        refresh();
    }

    /**
     * EPG rows for the EPG grid: the programs of each channel row (ChannelItem) that touch
     * [start, end), keyed by channel id, handed to callback on an IO thread. The V2 engine is read
     * when it is open; otherwise the cached program list of the channel is filtered.
     */
    public final void loadRange(List channels, long start, long end, ValueFunction callback) {
        List rows = new java.util.ArrayList(channels);
        Dispatchers.getIO().dispatch(EmptyCoroutineContext.INSTANCE, () -> {
            java.util.LinkedHashMap<Long, List<EpgEntry>> result = new java.util.LinkedHashMap<>();
            EpgBinaryCache engine = EpgCacheStore.getV2ReadEngine();
            for (Object row : rows) {
                Channel channel = ((ChannelItem) row).channel;
                List<EpgEntry> programs = null;
                if (engine != null && !"__NONE__".equals(channel.epgId)) {
                    String override = EpgMatcher.channelEpgOverrides.get(channel.id);
                    for (String key : new String[]{override, channel.epgId, channel.tvgEpgId, channel.tvgName}) {
                        if (key == null || key.trim().isEmpty()) {
                            continue;
                        }
                        List<EpgEntry> found = engine.getProgramsInRange(start, end, key);
                        if (!found.isEmpty()) {
                            programs = found;
                            break;
                        }
                    }
                }
                if (programs == null) {
                    programs = new java.util.ArrayList<>();
                    // The channel's programmes as the upcoming list reads them (a stale programme cache is refilled).
                    for (Object item : ChannelRepositoryLoadsKt.gridPrograms(this, channel)) {
                        EpgEntry entry = (EpgEntry) item;
                        if (entry.start < end && entry.end > start) {
                            programs.add(entry);
                        }
                    }
                }
                result.put(channel.id, programs);
            }
            callback.invoke(result);
        });
    }
}
