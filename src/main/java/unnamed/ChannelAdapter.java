/*
 * Drives the channel list of a RecyclerView: it holds the ChannelItem rows, gives each row a view
 * type and a stable id, and binds name, logo, EPG title, time span and progress bar, or the edit
 * and favorite toggles. Preferences and theme colors are read into cached fields.
 * reloadPreferences refills them from the constructor and from every diffAndUpdate, and the color
 * caches refill lazily on the next bind. Displayed channel numbers come from
 * rebuildChannelNumbers, which fills channelNumbers from globalNumberMap or a counter starting at
 * groupOffset + 1. Partial rebinds are driven by the payload strings "EPG_UPDATE", "LOGO_RELOAD",
 * "MODE_CHANGE" and "PLAYING_CHANGE". Row highlighting depends on focusedPosition, epgFocusMode
 * and the attached recyclerView.
 */
package unnamed;

import coil.transition.Transition;
import coil.request.ImageRequest;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import coil.Coil;
import coil.ImageLoader;
import coil.request.CachePolicy;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * The adapter is raw, and both onBindViewHolder overloads cast the holder to ChannelViewHolder, so
 * onCreateViewHolder must only ever return that holder type.
 */
public final class ChannelAdapter extends RecyclerView.Adapter {

    public ChannelClickListener clickListener;
    /** Long press on a channel row (touch, or OK held on the row); null offers nothing. */
    public Function1 onItemLongPress;
    // Key state of the row key listener (KeyNavigationListener, variant 0): when OK went down,
    // whether this hold already fired its long press, and whether the release must be swallowed.
    public long keyDownTime;
    public boolean longPressHandled;
    public boolean longPressConsumed;
    public boolean suppressLongPress;
    public boolean suppressDialog;
    /** R.string.vod_category_prefix, loaded once by the row key listener ("" if unreadable). */
    public String vodCategoryPrefix;

    // --- SCROLLING FLAG ---
    public boolean isScrolling = false;
    /**
     * Null means the VOD prefix string has not been loaded yet. rebuildChannelNumbers stores "" if
     * reading the resource throws, and the bind paths load it together with the series prefix and
     * history name when it is still null.
     */
    public String vodGroupPrefix;
    /**
     * Group prefix that marks series rows. It is loaded the same lazy way as vodGroupPrefix, and
     * rebuildChannelNumbers keeps "" when the resource cannot be read.
     */
    public String seriesGroupPrefix;
    /**
     * Loaded only by the bind paths. A row whose group ends with this name takes the on-demand
     * display branch (no time span, watch progress instead of EPG progress).
     */
    public String groupHistoryName;
    /**
     * Rows in display order. Every adapter position indexes this list, and the fast path of
     * diffAndUpdate swaps it for the new list.
     */
    public List<ChannelItem> channels;
    /**
     * Base for fallback channel numbers. The first channel without a global number gets
     * groupOffset + 1.
     */
    public int groupOffset;
    /**
     * Default time shift in milliseconds, subtracted from the clock for channels whose playlist
     * has no entry in playlistTimeOffsets.
     */
    public long channelOffset;

    /**
     * Source of every preference that reloadPreferences reads. Its prefs field is a
     * SharedPreferences-style store with typed getters and key fields.
     */
    public final AppSettings prefs;
    /**
     * Playlist id (boxed Long) to display name. The name is shown under rows whose channel name
     * occurs more than once.
     */
    public Map playlistNames;
    public boolean showPlaylistNames;
    /**
     * Read from preferences in reloadPreferences. When false, names are shown without the number
     * prefix.
     */
    public boolean showChannelNumbers;
    /**
     * Name color for normal rows. It is parsed from the channel color preference after
     * sanitizeColor has replaced invalid input with the fallback.
     */
    public int textColor = -1;
    public int tintColor = -16776961; // Cache for Progress Bar Color
    /**
     * ColorStateList built from tintColor. It is rebuilt on every reloadPreferences and applied to
     * progress bars on full binds and on EPG_UPDATE.
     */
    public ColorStateList progressTint;
    // Integer Cache für Farben
    public Integer accentColorCache;
    /**
     * Shared by the hidden-row name color in edit mode and by ensureTints, whichever reads the
     * color resource first.
     */
    public Integer errorColorCache;
    /**
     * Text color of placeholder rows, taken from the theme's textSecondary on the first
     * placeholder bind.
     */
    public Integer placeholderColorCache;
    /**
     * EPG title color for rows that are not playing. It is filled from the theme on the first bind
     * that needs it.
     */
    public Integer epgTextColorCache;
    /**
     * Color of the EPG time line, filled lazily from the theme's muted text color.
     */
    public Integer descColorCache;
    // ColorStateList Cache für Bilder
    public ColorStateList activeIconTint;
    public ColorStateList errorIconTint;
    public ColorStateList inactiveIconTint;
    /**
     * Mirrors the clean-names preference. Names are only cleaned when this is true and nameRules
     * is non-empty.
     */
    public boolean useNameRules;
    /**
     * When false, logo requests on full binds and LOGO_RELOAD disable both memory and disk
     * caching.
     */
    public boolean logoCacheEnabled = true;

    /**
     * When true, every logo load sets grayscaleFilter on the logo view. Otherwise the filter is
     * cleared, so recycled views do not keep it.
     */
    public boolean grayscaleLogos;
    /**
     * A color matrix with saturation 0 maps every pixel to gray. One filter instance is shared by
     * all logo views.
     */
    public final ColorMatrixColorFilter grayscaleFilter = new ColorMatrixColorFilter(new ColorMatrix() {{
        // Hilfsblock, um Rückgabetyp von setSaturation(0) zu ignorieren (gibt void zurück)
        setSaturation(0f);
    }});
    public final Function1 onChannelSelected;
    public Function1 onPlayRequest;
    public Function1 onRecordRequest;
    /**
     * Logo edge length in dp. reloadPreferences compares it with the preference and resets both
     * pixel sizes when the value changed.
     */
    public float logoSizeDp = 32f;
    /**
     * Name text size in sp. It is applied both when a holder is created and on every full bind, so
     * a changed preference reaches recycled rows.
     */
    public float titleTextSize = 14f;
    /**
     * EPG text size in sp, never below 8. The time line uses one sp less with the same minimum.
     */
    public float subtitleTextSize = 12f;
    /**
     * -1 means "not converted yet". The next onCreateViewHolder or full bind converts logoSizeDp
     * with the screen density and fills logoSizePxEpg at the same time.
     */
    public int logoSizePx = -1;
    /**
     * Decode size requested from Coil, capped at 200 px. Where it is still 0 or -1, the logo
     * requests use 200.
     */
    public int logoSizePxEpg = -1;
    /**
     * Parsed form of nameRulesRaw, used by NameCleaner.clean for each uncached name.
     */
    public List nameRules = CollectionsKt.emptyList();
    /**
     * Raw clean-names term string as last read. A change in this value or in useNameRules triggers
     * reparsing and clears nameCache.
     */
    public String nameRulesRaw = "";
    /**
     * Maps a raw channel name to its cleaned form, so names are cleaned only once per rule set.
     * The map is wrapped as synchronized and is emptied when the rules change.
     */
    public final Map<String, String> nameCache = Collections.synchronizedMap(new BoundedLinkedMap(256, 0.75F, true, 0));
    public boolean isLoading;
    /**
     * Series ids whose episodes are loading. Series rows in this set that have a positive id show
     * the "loading episodes" hint instead of "click for episodes".
     */
    public Set loadingSeriesIds = SetsKt.emptySet();
    /**
     * Coroutine running the current background diff. diffAndUpdate cancels it before taking either
     * path, so an older diff is not left running against a newer list.
     */
    public Job updateJob;
    public boolean selectionEnabled;
    /**
     * When true, the row at focusedPosition stays highlighted while focus is elsewhere, such as in
     * the EPG pane. It is set by setEpgFocusMode and forceHighlightAtSelected, and cleared by
     * setSelectedPosition and clearSelection.
     */
    public boolean epgFocusMode;
    /**
     * Adapter position of the selected row, or -1 for none. bindItem compares it with the bound
     * position to decide on the highlight.
     */
    public int focusedPosition = -1;
    /** The focus hand-off that BackgroundFocusListener posted last (debounced; cancelled by the next). */
    public Runnable pendingFocusTask;
    public final Handler mainHandler;
    public int lastSelectedPosition = -1;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public long lastRefreshMs;
    public long epgRefreshMs;
    /**
     * In edit mode, rows drop logo and EPG views and show the visibility icon, and hidden channels
     * are struck through.
     */
    public boolean editMode;
    /**
     * In favorite mode, rows show a star icon, favorites get the accent name color, and channel
     * numbers are left off.
     */
    public boolean favoriteMode;
    /**
     * Set on attach and nulled on detach. When it is null, rebuildChannelNumbers has no context,
     * and the selection methods do nothing beyond updating fields.
     */
    public RecyclerView recyclerView;
    /**
     * Names that occurred more than once in the list given to the constructor. Only rows with such
     * a name can show their playlist name.
     */
    public Set duplicateNames = SetsKt.emptySet();
    public final Function2 onEpgClick;
    public final Function1 onFavoriteToggle;
    /**
     * Playlist id to time shift in milliseconds. It takes precedence over channelOffset when
     * computing "now" for EPG rows.
     */
    public Map playlistTimeOffsets;
    /**
     * Playlist id to Boolean. Boolean.TRUE makes getLogoUrl prefer the channel's M3U logo URL.
     */
    public Map useCustomLogo;
    /**
     * The lightweight scroll bind is used only while isScrolling is true and this value is below
     * 2. With the default of 2, every bind is a full bind.
     */
    public int visibleScrollLimit = 2;
    /**
     * Rows whose channel id equals this value get the "▶ " prefix and the accent EPG color. Null
     * means nothing is playing.
     */
    public Long playingChannelId;
    /** Detail pane of the main screen, set by updateChannelList when the adapter is installed. */
    public EpgDetailController epgRepository;
    /** Listeners for the loading state and for a channel's airing state, set by updateChannelList. */
    public Function1<Boolean, kotlin.Unit> isLoadingListener;
    public Function2<Long, Boolean, kotlin.Unit> isAiringListener;
    // --- HELPER FOR TIME FORMATTING ---
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    // --- REUSABLE DATE OBJECT ---
    public final Date reusableDate = new Date();
    /**
     * Channel id to displayed number, rebuilt by rebuildChannelNumbers. If one id appears in
     * several numbered rows, the last row processed decides the number.
     */
    public final LinkedHashMap<Long, Integer> channelNumbers = new LinkedHashMap<>();
    /**
     * Keys have the form "<channel id>_<group>", for example "42_News". An entry overrides the
     * running fallback counter for that row.
     */
    public Map<String, Integer> globalNumberMap = MapsKt.emptyMap();

    /**
     * Stores the collaborators and starting state, then prepares cached preferences, the
     * duplicate-name set and the channel numbers for the initial list.
     */
    public ChannelAdapter(List<ChannelItem> channels, int groupOffset, long channelOffset, AppSettings prefs, Map playlistNames, boolean showPlaylistNames, Long playingChannelId, Function1 onChannelSelected, Function2 onEpgClick, Function1 onFavoriteToggle, Function1 onPlayRequest, Function1 onRecordRequest) {
        this.channels = channels;
        this.groupOffset = groupOffset;
        this.channelOffset = channelOffset;
        this.prefs = prefs;
        this.playlistNames = playlistNames;
        this.showPlaylistNames = showPlaylistNames;
        this.onChannelSelected = onChannelSelected;
        this.onEpgClick = onEpgClick;
        this.onFavoriteToggle = onFavoriteToggle;
        this.onPlayRequest = onPlayRequest;
        this.onRecordRequest = onRecordRequest;
        this.playlistTimeOffsets = MapsKt.emptyMap();
        this.useCustomLogo = MapsKt.emptyMap();
        this.playingChannelId = playingChannelId;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Stable ids have to be enabled before the adapter is attached. getItemId keeps them
        // distinct per row through reserved ranges for special and repeated rows.
        setHasStableIds(true);
        // Preferences are loaded before the first bind, so text sizes, colors and name rules are
        // in place when onCreateViewHolder runs.
        reloadPreferences();
        // The names are counted over a copy of the list, not the list object that channels will
        // later be swapped for.
        List<ChannelItem> allItems = CollectionsKt.toList(this.channels);

        // Channel names that occur more than once
        LinkedHashMap<String, Integer> countMap = new LinkedHashMap<>();
        // For example, the names ["A", "B", "A"] give counts A=2 and B=1, so only "A" ends up in
        // duplicateNames.
        for (ChannelItem item : allItems) {
            countMap.put(item.channel.name, countMap.getOrDefault(item.channel.name, 0) + 1);
        }
        LinkedHashMap<String, Integer> duplicateMap = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : countMap.entrySet()) {
            if (entry.getValue() > 1) {
                duplicateMap.put(entry.getKey(), entry.getValue());
            }
        }
        // duplicateNames is computed only here. Lists passed later through updateData do not
        // change it.
        this.duplicateNames = duplicateMap.keySet();
        // At construction recyclerView is still null, so no prefix resources are read. The VOD and
        // series checks then rely on the "Movies: " and "Series: " prefixes, manifest types and
        // isClearKeyMpdVod until a later rebuild has a context.
        rebuildChannelNumbers();
    }

    /**
     * Highlights the selected row when focus moves to the EPG pane. When focus comes back, the
     * highlight is dropped unless the row itself has focus. If the row is off screen, nothing
     * happens here, and bindItem applies the highlight later from epgFocusMode.
     */
    public final void setEpgFocusMode(boolean isEpgFocused) {
        this.epgFocusMode = isEpgFocused;
        if (DebugLog.isEnabled()) {
            DebugLog.log('D', "DASH_DEBUG_CHANNELS", "[CH-Highlight] setEpgFocusMode: isEpgFocused=" + isEpgFocused + ", focusedPosition=" + this.focusedPosition);
        }
        RecyclerView rv = this.recyclerView;
        if (rv != null) {
            RecyclerView.ViewHolder itemViewHolder = rv.findViewHolderForAdapterPosition(this.focusedPosition);
            ChannelViewHolder holder = itemViewHolder instanceof ChannelViewHolder ? (ChannelViewHolder) itemViewHolder : null;
            if (isEpgFocused) {
                if (holder != null) {
                    holder.highlight();
                }
            } else if (holder != null) {
                View view = holder.itemView;
                if (view != null && !view.hasFocus()) {
                    holder.reset();
                }
            }
        }
    }

    /**
     * Numbers the plain live channels in list order. Headers, placeholders, separators, hidden,
     * VOD, series, recording and "ViP" rows are skipped, and skipped rows do not advance the
     * counter. A channel present in globalNumberMap under "<id>_<group>" keeps that number. Every
     * other channel takes the next counter value, starting at groupOffset + 1.
     */
    public final void rebuildChannelNumbers() {
        String vodPrefix;

        LinkedHashMap<Long, Integer> channelNumbers = this.channelNumbers;
        channelNumbers.clear();
        String currentVodPrefix = this.vodGroupPrefix;
        Context context = recyclerView != null ? recyclerView.getContext() : null;

        // For example, with groupOffset 100 the first channel without a global number becomes 101,
        // the next 102.
        int counter = groupOffset + 1;
        // The VOD prefix is loaded only when a context exists and nothing is cached. Without a
        // context, "" is used but not stored, so a later rebuild with a context still loads the
        // real prefix.
        if (context != null && currentVodPrefix == null) {
            try {
                currentVodPrefix = context.getString(R.string.vod_category_prefix, "");
            } catch (Exception unused) {
                // A failed lookup stores "". Later calls then skip the resource and rely on the
                // fixed "Movies: " prefix and the manifest checks.
                currentVodPrefix = "";
            }
            vodPrefix = currentVodPrefix;
            this.vodGroupPrefix = currentVodPrefix;
        } else {
            vodPrefix = currentVodPrefix != null ? currentVodPrefix : "";
        }

        String seriesPrefix;
        if (context != null) {
            // The loaded value, or "" after an exception, is stored even on failure, so the
            // resource is read at most once per adapter.
            if (this.seriesGroupPrefix == null) {
                String loaded = "";
                try {
                    loaded = context.getString(R.string.series_category_prefix, "");
                } catch (Exception unused2) {
                }
                this.seriesGroupPrefix = loaded;
            }
            seriesPrefix = this.seriesGroupPrefix != null ? this.seriesGroupPrefix : "";
        } else {
            seriesPrefix = this.seriesGroupPrefix != null ? this.seriesGroupPrefix : "";
        }

        for (ChannelItem item : channels) {
            Channel channel = item.channel;
            // Channels of the local, network and VOD types in ON_DEMAND_TYPES are never numbered.
            boolean isVod = ChannelAdapter.ON_DEMAND_TYPES.contains(channel.manifestType);
            // A non-empty resource prefix, the literal "Movies: " group prefix, or a ClearKey MPD
            // VOD all count as a VOD group.
            boolean isVodGroup = vodPrefix.length() > 0 && StringUtils.startsWithPrefix(false, channel.group, vodPrefix)
                    || StringUtils.startsWithPrefix(false, channel.group, "Movies: ")
                    || ChannelFilter.isClearKeyMpdVod(channel);
            boolean isSeries = false;
            if (seriesPrefix.length() > 0 && StringUtils.startsWithPrefix(false, channel.group, seriesPrefix) ||
                StringUtils.startsWithPrefix(false, channel.group, "Series: ") ||
                StringUtils.areEqual(channel.manifestType, "series_m3u") ||
                StringUtils.areEqual(channel.manifestType, "series") ||
                StringUtils.areEqual(channel.manifestType, "series_stalker")) {
                isSeries = true;
            }
            boolean isRecording = false;

            // Recordings are recognized by manifest type, or by an id whose bits from position 44
            // upward equal the reserved value.
            if (StringUtils.areEqual(channel.manifestType, "recording") || channel.id >>> 44 == 1048575L) {
                isRecording = true;
            }

            boolean hasHighlight = StringUtils.areEqual(channel.group, "ViP");

            // Any of these conditions leaves the row out of channelNumbers, so bindItem shows its
            // name without a number.
            if (StringUtils.areEqual(channel.url, "RADAR_HEADER") || isVod || isVodGroup || isSeries || isRecording || hasHighlight || channel.isHidden || StringUtils.areEqual(channel.manifestType, "separator") || StringsKt.contains(channel.group, "___HEADER_", false)) {
                continue;
            }

            long chId = channel.id;
            int number;
            String source;
            StringBuilder sb = new StringBuilder();
            // For example, id 42 in group "News" gives the key "42_News". The same id in another
            // group looks up a different key.
            sb.append(chId).append("_").append(channel.group);
            String globalKey = sb.toString();
            Integer globalNumber = globalNumberMap.get(globalKey);
            // A global number does not advance the counter. If the first channel has global number
            // 7 and the second has none, the second gets groupOffset + 1.
            if (globalNumber != null) {
                number = globalNumber.intValue();
                channelNumbers.put(chId, number);
                source = "GLOBAL";
            } else {
                number = counter;
                channelNumbers.put(chId, number);
                counter++;
                source = "FALLBACK";
            }

            // DIAGNOSTIC: NUMMERN-QUELLE – persistent NUMSRC tag
            if (channelNumbers.size() <= 3) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log('W', "DASH_DEBUG_NUMSRC", "[NUMMERN-QUELLE] ch='" + channel.name + "' grp='" + channel.group + "' id=" + chId + " → NUMMER=" + channelNumbers.get(chId) + " QUELLE=" + source + " (groupOffset=" + this.groupOffset + ", globalKey='" + globalKey + "', globalMapSize=" + globalNumberMap.size() + ")");
                }
            }
        }
    }

    /**
     * Replaces the global numbering and renumbers every row. The early return compares references,
     * so passing a different map with equal contents still rebuilds and rebinds.
     */
    public final void setGlobalNumberMap(Map<String, Integer> globalMap) {
        if (this.globalNumberMap == globalMap) return;
        this.globalNumberMap = globalMap;

        rebuildChannelNumbers();

        // A full data-set change rebinds every visible row, so the new numbers appear in the
        // names.
        notifyDataSetChanged();
    }

    /**
     * The playlist for playing a row's channel: the channels of the rows of the same kind in row
     * order (for a recording, every recording row; otherwise every row of the same manifest type).
     */
    public final List<Channel> playbackListFor(Channel channel) {
        ArrayList<Channel> result = new ArrayList<>();
        for (ChannelItem item : channels) {
            Channel candidate = item.channel;
            // Candidates must share the manifest type and must not be separators. If the given
            // channel is itself a separator, every matching candidate is also one, so the result
            // is empty.
            if (StringUtils.areEqual(candidate.manifestType, channel.manifestType) && !isSeparator(candidate)) {
                result.add(candidate);
            }
        }
        return result;
    }

    /** Set when focus was moved onto the list programmatically (FocusScrollTask). */
    public boolean focusRequested;

    public final void setFocusRequested(boolean focusRequested) {
        this.focusRequested = focusRequested;
    }

    /**
     * Entering or leaving favorite mode rebinds every row. The "MODE_CHANGE" payload makes
     * onBindViewHolder run a full bindItem instead of a partial update.
     */
    public final void setFavoriteMode(boolean favoriteMode) {
        if (this.favoriteMode == favoriteMode) return;
        this.favoriteMode = favoriteMode;

        notifyItemRangeChanged(0, channels.size(), "MODE_CHANGE");
    }

    /**
     * Same pattern as setFavoriteMode. Nothing is notified when the value does not change.
     */
    public final void setEditMode(boolean editMode) {
        if (this.editMode == editMode) return;
        this.editMode = editMode;

        notifyItemRangeChanged(0, channels.size(), "MODE_CHANGE");
    }

    /**
     * Times the update and logs the sizes and flags. The end marker is logged in finally, so it is
     * written even when diffAndUpdate throws.
     */
    public final void updateData(List<ChannelItem> newChannels, boolean changedBaseGroup, boolean forceUpdate) {
        long t0 = SystemClock.elapsedRealtime();
        PerfLog.begin("ChannelAdapter.updateData-IN", "newSize=" + newChannels.size() + " oldSize=" + channels.size() + " displayModeChanged=" + changedBaseGroup + " forceRefresh=" + forceUpdate);
        try {
            diffAndUpdate(newChannels, changedBaseGroup, forceUpdate);
        } finally {
            PerfLog.end("ChannelAdapter.updateData", t0);
        }
    }

    // Bit 2 and bit 4 of mask reset the flags to their defaults
    public static void updateDataDefault(ChannelAdapter adapter, List list, boolean changedBaseGroup, boolean forceUpdate, int mask) {
        // For example, mask 6 sets both bits, so both flags become false whatever was passed. Mask
        // 0 passes both through unchanged.
        adapter.updateData(list, (mask & 2) != 0 ? false : changedBaseGroup, (mask & 4) != 0 ? false : forceUpdate);
    }

    /**
     * Chooses between two update paths. If the rows keep the same ids and EPG ids in the same
     * order and nothing else changed, the list is swapped and only the EPG parts are rebound.
     * Otherwise, a ChannelDiffTask is launched in the background with the old and new lists.
     */
    public final void diffAndUpdate(List<ChannelItem> newChannels, boolean changedBaseGroup, boolean forceUpdate) {
        // Preferences are reloaded first, so both paths rebind with current colors, sizes and name
        // rules.
        reloadPreferences();
        List<ChannelItem> currentChannels = channels;
        ChannelItem oldFirstItem = CollectionsKt.firstOrNull(currentChannels);
        Channel oldFirstChannel = oldFirstItem != null ? oldFirstItem.channel : null;
        String oldGroup = oldFirstChannel != null ? oldFirstChannel.group : null;
        ChannelItem newFirstItem = CollectionsKt.firstOrNull(newChannels);
        Channel newFirstChannel = newFirstItem != null ? newFirstItem.channel : null;
        String newGroup = newFirstChannel != null ? newFirstChannel.group : null;
        // A group change is only seen when both lists are non-empty. An empty old or new list
        // never counts as a group change.
        boolean groupChanged = oldGroup != null && newGroup != null && !oldGroup.equals(newGroup);
        // Rows are compared position by position on channel id and EPG id. For example, [1, 2, 3]
        // against [1, 3, 2] differs at index 1, so it is not the same list.
        boolean sameItems = currentChannels.size() == newChannels.size();
        if (sameItems) {
            int size = currentChannels.size();
            for (int i = 0; i < size; i++) {
                if (currentChannels.get(i).channel.id != newChannels.get(i).channel.id || !StringUtils.areEqual(currentChannels.get(i).channel.epgId, newChannels.get(i).channel.epgId)) {
                    sameItems = false;
                    break;
                }
            }
        }

        // Any active mode, a display-mode change, a group change or a forced refresh makes the
        // full diff run, even when the ids match.
        if (sameItems && !editMode && !favoriteMode && !changedBaseGroup && !groupChanged && !forceUpdate) {
            this.channels = newChannels;
            Job job = this.updateJob;
            if (job != null) {
                // A pending diff is cancelled before the swap, so the older task cannot apply its
                // result over this list.
                job.cancel(null);
            }

            // With the "EPG_UPDATE" payload, visible rows refresh only their EPG text, time and
            // progress, not their logos or listeners.
            notifyItemRangeChanged(0, newChannels.size(), "EPG_UPDATE");
            return;
        }

        Job job = this.updateJob;
        if (job != null) {
            job.cancel(null);
        }

        // The diff runs on the default dispatcher under its own supervisor job; a failure is
        // reported to the handler instead of reaching the caller.
        CoroutineContext taskContext = Dispatchers.getDefault().plus(SupervisorKt.SupervisorJob(null));
        // On this path channels is not replaced here. Both the current list and the new one are
        // handed to ChannelDiffTask, together with the group-change flag.
        updateJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(taskContext.plus(new ChannelExceptionHandler(CoroutineExceptionHandler.Key))), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChannelDiffTask(newChannels, this, groupChanged, currentChannels));
    }

    @Override
    public final long getItemId(int position) {
        Channel channel = channels.get(position).channel;
        // This starting value is the placeholder base. Every branch below either replaces it or
        // returns before it is used.
        long id = -4611686018427387904L;

        // Non-channel rows get ids in reserved negative ranges
        if (StringUtils.areEqual(channel.url, "RADAR_HEADER")) {
            id = Long.MIN_VALUE;
        } else if (StringUtils.areEqual(channel.url, "PLACEHOLDER")) {
            id = -4611686018427387904L;
        } else if (StringUtils.areEqual(channel.manifestType, "separator")) {
            id = -2305843009213693952L;
        } else {
            // A later occurrence of a channel id that already appears in an earlier row gets its
            // own reserved range, so every row keeps a distinct id.
            for (int i = 0; i < position; i++) {
                if (channels.get(i).channel.id == channel.id) {
                    // The id depends on the position, so the id of a repeated channel changes
                    // whenever its row moves.
                    return -1152921504606846976L + position;
                }
            }
            return channel.id;
        }

        return id + position;
    }

    /**
     * Re-reads every display preference and empties the theme color caches, which refill lazily on
     * the next bind. Name rules are reparsed, and nameCache is cleared, only when the clean-names
     * switch or its term string changed.
     */
    public final void reloadPreferences() {
        accentColorCache = null;
        epgTextColorCache = null;
        errorColorCache = null;
        descColorCache = null;
        placeholderColorCache = null;
        activeIconTint = null;
        errorIconTint = null;
        inactiveIconTint = null;
        progressTint = null;

        showChannelNumbers = prefs.prefs.getBoolean(prefs.keyShowChannelNumbers, false);
        // A null preference value falls back to the default string. sanitizeColor then turns
        // invalid input into the same default before Color.parseColor runs.
        String colorStr = prefs.prefs.getString(prefs.keyColorChannels, "#FFFFFF");
        String validHex = AppSettings.sanitizeColor(colorStr != null ? colorStr : "#FFFFFF", "#FFFFFF");
        textColor = Color.parseColor(validHex);
        String colorStr2 = prefs.prefs.getString(prefs.keyColorProgressBar, "#7EB0C0");
        String safeHex = AppSettings.sanitizeColor(colorStr2 != null ? colorStr2 : "#7EB0C0", "#7EB0C0");
        tintColor = Color.parseColor(safeHex);
        progressTint = ColorStateList.valueOf(tintColor);
        activeIconTint = null;
        errorIconTint = null;
        inactiveIconTint = null;

        logoCacheEnabled = prefs.isLogoCacheEnabled();
        grayscaleLogos = prefs.prefs.getBoolean(prefs.keyLogoGrayscale, false);
        // A changed logo size resets both pixel sizes. The decode size is only recomputed through
        // this reset or the one below, because both code paths derive it only while logoSizePx is
        // -1.
        if (logoSizeDp != prefs.getLogoChannelSize()) {
            logoSizeDp = prefs.getLogoChannelSize();

            logoSizePx = -1;
            logoSizePxEpg = -1;
        }
        titleTextSize = prefs.getChannelTextSize();
        // The stored EPG size is never used below 8 sp. For example, a stored 6 gives 8, and a
        // stored 12 stays 12.
        subtitleTextSize = Math.max((float) prefs.prefs.getInt(prefs.keySizeChannelEpg, 12), 8f);
        boolean nameRulesEnabled = prefs.isCleanNamesEnabled();
        String nameRulesValue = prefs.getCleanNamesTerms();
        if (useNameRules != nameRulesEnabled || !StringUtils.areEqual(nameRulesRaw, nameRulesValue)) {
            useNameRules = nameRulesEnabled;
            nameRulesRaw = nameRulesValue;
            nameRules = NameCleaner.parseRules(nameRulesValue);
            nameCache.clear();
        }
        // logoSizePx is reset on every reload, so the next new holder or full bind converts the dp
        // size again with the current screen density.
        logoSizePx = -1;
    }

    /**
     * For example, with useCustomLogo mapping the channel's playlist to TRUE and a non-blank M3U
     * URL, that URL wins. A blank M3U URL, or a value other than TRUE, falls back to logoUrl,
     * which may be null or blank and then hides the logo.
     */
    public final String getLogoUrl(Channel ch) {
        Object useCustom = useCustomLogo.get(ch.playlistId);
        if (StringUtils.areEqual(useCustom, Boolean.TRUE) && ch.m3uLogoUrl != null && !StringUtils.isBlank(ch.m3uLogoUrl)) {
            return ch.m3uLogoUrl;
        }
        return ch.logoUrl;
    }

    @Override
    public final int getItemCount() {
        return channels.size();
    }

    @Override
    public final int getItemViewType(int position) {
        Channel item = channels.get(position).channel;
        if (StringUtils.areEqual(item.url, "RADAR_HEADER")) return 1;
        if (StringUtils.areEqual(item.url, "PLACEHOLDER")) return 2;
        if (StringUtils.areEqual(item.manifestType, "separator")) return 3;
        return 0;
    }

    /**
     * Shared test for separator rows, used for the playback list and to skip the highlight step.
     */
    public static boolean isSeparator(Channel c) {
        return StringUtils.areEqual(c.manifestType, "separator");
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView r) {
        super.onAttachedToRecyclerView(r);
        this.recyclerView = r;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView r) {
        // After detaching, the selection methods find no list and only update their fields.
        super.onDetachedFromRecyclerView(r);
        this.recyclerView = null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
        if (type == 1) {
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            view.setClickable(false);
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
        } else if (type == 2) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(false);
            view.setClickable(false);
            // A placeholder row is dimmed when it is created. bindItem sets the same alpha again
            // on every bind.
            view.setAlpha(0.3f);
        } else if (type == 3) {
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            view.setClickable(false);
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            view.setAlpha(0.4f);
        } else {
            view.setFocusable(true);
            view.setFocusableInTouchMode(false);
            view.setClickable(true);
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
        }
        ChannelViewHolder vh = new ChannelViewHolder(view);
        // Header holders keep the layout's default text sizes and logo size, because their logo is
        // hidden when bound.
        if (type != 1) {
            vh.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            if (vh.epgView != null) {
                vh.epgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, subtitleTextSize);
            }
            if (vh.epgTimeView != null) {
                // The time line is one sp smaller than the EPG text but at least 8, for example 12
                // gives 11 and 8 stays 8.
                vh.epgTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(subtitleTextSize - 1.0f, 8.0f));
            }
            vh.nameView.setSingleLine(true);
            vh.nameView.setHorizontallyScrolling(true);
            // A repeat limit of -1 makes the marquee repeat forever once the text view is
            // selected.
            vh.nameView.setMarqueeRepeatLimit(-1);
            if (vh.epgView != null) vh.epgView.setSingleLine(true);
            if (vh.epgView != null) vh.epgView.setHorizontallyScrolling(true);
            if (vh.epgView != null) vh.epgView.setMarqueeRepeatLimit(-1);

            // The first holder created after a size reset converts dp to px and derives the decode
            // size capped at 200, so binds that follow skip the conversion.
            if (logoSizePx == -1) {
                logoSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, logoSizeDp, parent.getContext().getResources().getDisplayMetrics());
                // The logo decode size goes with it (bindItem only derives it while logoSizePx is -1).
                logoSizePxEpg = Math.min(logoSizePx, 200);
            }
            View logo = vh.logoView;
            ViewGroup.LayoutParams p = logo.getLayoutParams();
            // Layout params are only set again when the size really differs, which avoids a layout
            // request for every created row.
            if (p != null && (p.width != logoSizePx || p.height != logoSizePx)) {
                p.width = logoSizePx;
                p.height = logoSizePx;
                logo.setLayoutParams(p);
            }
        }
        return vh;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Without payloads, the row is always bound in full.
        bindItem((ChannelViewHolder) holder, position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ChannelViewHolder vh = (ChannelViewHolder) holder;
        if (payloads.contains("MODE_CHANGE") || payloads.contains("PLAYING_CHANGE")) {
            bindItem(vh, position);
        } else {
            if (payloads.contains("LOGO_RELOAD")) {
                ChannelItem item = CollectionsKt.getOrNull(channels, position);
                if (item != null) {
                    Channel c = item.channel;
                    // Logo reloads skip headers, placeholders, separators and both modes. In those
                    // cases, the payload leaves the row untouched.
                    if (!StringUtils.areEqual(c.url, "RADAR_HEADER") && !StringUtils.areEqual(c.url, "PLACEHOLDER") && !StringUtils.areEqual(c.manifestType, "separator") && !editMode && !favoriteMode) {
                        String logoUrl = getLogoUrl(c);
                        if (logoUrl != null && !StringUtils.isBlank(logoUrl)) {
                            CachePolicy cachePolicy = logoCacheEnabled ? CachePolicy.ENABLED : CachePolicy.DISABLED;
                            int overrideSize = logoSizePxEpg;
                            // A decode size of 0 or -1, before any conversion, falls back to 200
                            // px.
                            if (overrideSize <= 0) {
                                overrideSize = 200;
                            }
                            ImageView imageView = vh.logoView;
                            ImageLoader loader = Coil.imageLoader(imageView.getContext());
                            ImageRequest.Builder requestBuilder = new ImageRequest.Builder(imageView.getContext());
                            requestBuilder.data(logoUrl);
                            requestBuilder.target(imageView);
                            requestBuilder.memoryCachePolicy(cachePolicy);
                            requestBuilder.diskCachePolicy(cachePolicy);
                            requestBuilder.transitionFactory(Transition.Factory.NONE);
                            requestBuilder.allowHardware(true);
                            requestBuilder.size(overrideSize, overrideSize);
                            requestBuilder.placeholder(0);
                            loader.enqueue(requestBuilder.build());
                            // The grayscale setting is applied again after each logo request,
                            // because the view may be recycled from a row with another setting.
                            vh.logoView.setColorFilter(grayscaleLogos ? grayscaleFilter : null);
                            return;
                        }
                    }
                }
            } else if (payloads.contains("EPG_UPDATE")) {
                // In edit or favorite mode, EPG views are hidden, so the EPG refresh does nothing
                // there.
                if (!editMode && !favoriteMode) {
                    ChannelItem item = channels.get(position);
                    if (!StringUtils.areEqual(item.channel.url, "RADAR_HEADER")) {
                        Channel channel = item.channel;
                        Long playingId = playingChannelId;
                        boolean isPlaying = playingId != null && channel.id == playingId.longValue();
                        Context context = vh.itemView.getContext();
                        TextView epgView = vh.epgView;
                        if (epgView != null) {
                            // The playing row uses the accent color. Other rows use the cached
                            // secondary theme color, which is read from the theme on first use.
                            int targetColor = isPlaying ? getAccentColor(context) : epgTextColorCache != null ? epgTextColorCache.intValue() : (epgTextColorCache = Integer.valueOf(ThemeManager.themeLock.getInstance(context).getCurrentTheme().textSecondary)).intValue();
                            epgView.setTextColor(targetColor);
                        }
                        // The bind paths load all three strings in one step, keyed on the VOD
                        // prefix being null.
                        if (vodGroupPrefix == null) {
                            vodGroupPrefix = context.getString(R.string.vod_category_prefix, "");
                            seriesGroupPrefix = context.getString(R.string.series_category_prefix, "");
                            groupHistoryName = context.getString(R.string.group_history);
                        }
                        if (progressTint != null) {
                            vh.epgProgress.setProgressTintList(progressTint);
                        }
                        String safeVodPrefix = vodGroupPrefix != null ? vodGroupPrefix : "";
                        String safeSeriesPrefix = seriesGroupPrefix != null ? seriesGroupPrefix : "";
                        String safeHistoryName = groupHistoryName != null ? groupHistoryName : "";
                        String currentGroup = channel.group;
                        boolean isVOD = (safeVodPrefix.length() > 0 && StringUtils.startsWithPrefix(false, currentGroup, safeVodPrefix))
                                || StringUtils.startsWithPrefix(false, currentGroup, "Movies: ")
                                || ChannelFilter.isClearKeyMpdVod(channel);
                        boolean isSeries = (safeSeriesPrefix.length() > 0 && StringUtils.startsWithPrefix(false, currentGroup, safeSeriesPrefix))
                                || StringUtils.startsWithPrefix(false, currentGroup, "Series: ")
                                || StringUtils.areEqual(channel.manifestType, "series_m3u")
                                || (StringUtils.areEqual(channel.manifestType, "series") || StringUtils.areEqual(channel.manifestType, "series_stalker"));
                        boolean isLocal = NETWORK_AND_LOCAL_TYPES.contains(channel.manifestType);
                        // History rows are recognized by a group ending with the localized history
                        // name. An empty name or a null group never matches.
                        boolean isHistory = (safeHistoryName.length() > 0 && currentGroup != null && currentGroup.endsWith(safeHistoryName));
                        EpgEntry effectiveEpg = item.epgEntry;
                        TextView epgTimeView = vh.epgTimeView;
                        // VOD, series, network, local and history rows show no time span. They
                        // show the item's entry title or a hint, and a bar with the saved watch
                        // position instead of the airing progress.
                        if (isVOD || isSeries || isLocal || isHistory) {
                            if (epgTimeView != null) epgTimeView.setVisibility(View.GONE);
                            if (effectiveEpg != null) {
                                if (epgView != null) setTextIfChanged(epgView, effectiveEpg.title);
                                if (epgView != null) epgView.setVisibility(View.VISIBLE);
                            } else {
                                boolean isSeriesContent = isSeries || (channel.manifestType != null && StringsKt.contains(channel.manifestType, "series", false));
                                // For example, a series row with id 12 in loadingSeriesIds shows
                                // "loading episodes". The same row without that id shows "click
                                // for episodes", and a movie row shows "click for movie info".
                                int resID = (isSeriesContent && channel.id > 0 && loadingSeriesIds.contains(Long.valueOf(channel.id)))
                                            ? R.string.series_loading_episodes
                                            : (isSeriesContent ? R.string.click_for_episodes : R.string.click_for_movie_info);
                                if (epgView != null) setTextIfChanged(epgView, context.getString(resID));
                                if (epgView != null) epgView.setVisibility(View.VISIBLE);
                            }
                            if (channel.savedPositionMs > 0 && channel.totalDurationMs > 0) {
                                // For example, 1,800,000 ms watched of 7,200,000 ms gives 25. The
                                // result is clamped to 0..100, so a saved position past the end
                                // shows 100.
                                int percent = (int) (((float) channel.savedPositionMs / (float) channel.totalDurationMs) * 100.0f);
                                vh.epgProgress.setProgress(RangesKt.coerceIn(percent, 0, 100));
                                vh.epgProgress.setVisibility(View.VISIBLE);
                            } else {
                                vh.epgProgress.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            if (epgView != null) epgView.setVisibility(View.VISIBLE);
                            if (epgTimeView != null) epgTimeView.setVisibility(View.VISIBLE);

                            Long playlistOffset = (Long) playlistTimeOffsets.get(channel.playlistId);
                            // The playlist's own offset wins, and channels of playlists without
                            // one use the adapter-wide channelOffset.
                            long pOffset = playlistOffset != null ? playlistOffset.longValue() : this.channelOffset;

                            // EPG start and end are compared on this shifted clock. With an offset
                            // of 3,600,000 ms, "now" lies one hour behind the device clock.
                            long now = System.currentTimeMillis() - pOffset;

                            EpgEntry epg = resolveEpg(channel, effectiveEpg, now);
                            if (epg != null && epgTimeView != null) {
                                if (epgView != null) setTextIfChanged(epgView, epg.title);
                                // Adding the offset back moves the shown times to device time, so
                                // an entry starting at 10:00 on the shifted clock shows 11:00 when
                                // the offset is one hour.
                                reusableDate.setTime(epg.start + pOffset);
                                String safeStart = timeFormat.format(reusableDate);
                                reusableDate.setTime(pOffset + epg.end);
                                String safeEnd = timeFormat.format(reusableDate);
                                setTextIfChanged(epgTimeView, (safeStart + " - " + safeEnd));
                                // The bar shows only while the entry is running. For example,
                                // start 0, end 3,600,000 and now 900,000 give 25 percent, and an
                                // upcoming entry hides the bar.
                                if (now <= epg.end && epg.start <= now) {
                                    vh.epgProgress.setVisibility(View.VISIBLE);
                                    vh.epgProgress.setProgress((int) (Math.max((float) (now - epg.start) / (float) (epg.end - epg.start), 0.0f) * 100.0f));
                                } else {
                                    vh.epgProgress.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                // Without a resolved entry or a time view, the row shows the "no
                                // EPG data" text and an empty time line.
                                if (epgView != null)
                                    setTextIfChanged(epgView, context.getString(R.string.keine_epg_daten));
                                vh.epgProgress.setVisibility(View.INVISIBLE);
                                if (epgTimeView != null) setTextIfChanged(epgTimeView, "");
                            }
                        }
                    }
                }
                return;
            } else {
                super.onBindViewHolder(vh, position, payloads);
            }
        }
    }

    /**
     * setText is skipped when the characters are unchanged, so unchanged rows keep their current
     * text object. The comparison ignores spans, so new text that differs only in styling is not
     * applied.
     */
    public static void setTextIfChanged(TextView tv, CharSequence newText) {
        CharSequence current = tv.getText();
        if (!StringUtils.areEqual(current != null ? current.toString() : null, newText.toString())) {
            tv.setText(newText);
        }
    }

    // Cached entry first, otherwise the item's entry while it is running or still upcoming
    public static EpgEntry resolveEpg(Channel channel, EpgEntry fromItem, long now) {
        // The entry found by EpgCacheStore for this moment takes precedence over the one carried by
        // the item.
        EpgEntry cached = EpgCacheStore.getCurrentProgramForChannel(channel, now);
        if (cached != null) {
            return cached;
        }
        // The item's own entry is used while it runs or before it starts. For example, with start
        // 100 and end 200, a now of 150 or 50 returns it, and a now of 250 returns null.
        if (fromItem != null) {
            long end = fromItem.end;
            long start = fromItem.start;
            if (now <= end && start <= now) {
                return fromItem;
            }
            if (now < start) {
                return fromItem;
            }
        }
        return null;
    }

    /**
     * Channels of these manifest types are never numbered. In bindItem they count as on-demand
     * rows, which also suppresses the number prefix.
     */
    public static final Set<String> ON_DEMAND_TYPES = SetsKt.setOf(new String[]{"smb", "webdav", "local", "vod", "vod_stalker", "series", "series_stalker"});
    /**
     * Rows of these network and local types take the on-demand display branch (title or hint,
     * watch progress) even outside VOD or series groups.
     */
    public static final Set<String> NETWORK_AND_LOCAL_TYPES = SetsKt.setOf(new String[]{"smb", "webdav", "local"});


    /**
     * Binds one row in full. Placeholders and headers get a fixed look and return early. Channel
     * rows build their name (custom name, cleaned name, number, catch-up mark, playing mark), then
     * take the edit, favorite, light-scroll or full branch. They finish with the EPG colors, the
     * playlist name, the listeners and the highlight state.
     */
    public final void bindItem(final ChannelViewHolder holder, int position) {
        CachePolicy cacheDisabled = CachePolicy.DISABLED;
        final ChannelItem channelItem = channels.get(position);

        // --- PLACEHOLDER
        if (StringUtils.areEqual(channelItem.channel.url, "PLACEHOLDER")) {
            holder.nameView.setText("...");
            holder.nameView.setGravity(Gravity.CENTER);
            Context context = holder.itemView.getContext();
            Integer placeholderColor = placeholderColorCache;
            if (placeholderColor == null) {
                placeholderColor = Integer.valueOf(ThemeManager.themeLock.getInstance(context).getCurrentTheme().textSecondary);
                placeholderColorCache = placeholderColor;
            }
            holder.nameView.setTextColor(placeholderColor.intValue());
            if (holder.visibilityView != null) holder.visibilityView.setVisibility(View.GONE);
            if (holder.epgView != null) holder.epgView.setVisibility(View.GONE);
            if (holder.epgTimeView != null) holder.epgTimeView.setVisibility(View.GONE);
            holder.logoView.setVisibility(View.GONE);
            holder.epgProgress.setVisibility(View.GONE);
            holder.playlistNameView.setVisibility(View.GONE);
            holder.itemView.setFocusable(true);
            holder.itemView.setClickable(false);
            holder.itemView.setAlpha(0.3f);
            if (DebugLog.isEnabled()) {
                DebugLog.log('D', "DASH_DEBUG_PROGRESS", "[Placeholder-GONE] position=" + position);
            }
            return;
        } else {
            // Alpha and text sizes are applied again on every bind, so a changed preference or an
            // earlier dimmed state does not linger in a recycled view.
            holder.itemView.setAlpha(1.0f);

            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            if (holder.epgView != null) {
                holder.epgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, subtitleTextSize);
            }
            if (holder.epgTimeView != null) {
                holder.epgTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(subtitleTextSize - 1.0f, 8f));
            }

            // --- RADAR HEADER
            if (holder.getItemViewType() == 1) {
                holder.nameView.setText(channelItem.channel.name);
                holder.nameView.setGravity(Gravity.CENTER);
                holder.nameView.setTextColor(getAccentColor(holder.itemView.getContext()));
                if (holder.visibilityView != null) holder.visibilityView.setVisibility(View.GONE);
                if (holder.epgView != null) holder.epgView.setVisibility(View.GONE);
                if (holder.epgTimeView != null) holder.epgTimeView.setVisibility(View.GONE);
                holder.logoView.setVisibility(View.GONE);
                holder.epgProgress.setVisibility(View.GONE);
                holder.playlistNameView.setVisibility(View.GONE);
                holder.itemView.setFocusable(false);
                holder.itemView.setClickable(false);
                holder.itemView.setBackgroundResource(0);
                if (DebugLog.isEnabled()) {
                    DebugLog.log('D', "DASH_DEBUG_PROGRESS", "[Type1-GONE] position=" + position + " name='" + channelItem.channel.name + "' (RADAR_HEADER/Header-Branch)");
                }
                return;
            } else {
                // --- NORMAL ITEM
                Channel channel = channelItem.channel;
                boolean isPlaying = playingChannelId != null && channel.id == playingChannelId.longValue();
                Context context = holder.itemView.getContext();
                // Unlike in rebuildChannelNumbers, these lookups have no exception fallback. They
                // run once, when the VOD prefix is still null.
                if (vodGroupPrefix == null) {
                    vodGroupPrefix = context.getString(R.string.vod_category_prefix, "");
                    seriesGroupPrefix = context.getString(R.string.series_category_prefix, "");
                    groupHistoryName = context.getString(R.string.group_history);
                }
                String safeVodPrefix = vodGroupPrefix != null ? vodGroupPrefix : "";
                String safeSeriesPrefix = seriesGroupPrefix != null ? seriesGroupPrefix : "";
                String safeHistoryName = groupHistoryName != null ? groupHistoryName : "";
                String currentGroup = channel.group;
                boolean isVodGroup = (safeVodPrefix.length() > 0 && StringUtils.startsWithPrefix(false, currentGroup, safeVodPrefix)) || StringUtils.startsWithPrefix(false, currentGroup, "Movies: ") || ChannelFilter.isClearKeyMpdVod(channel);
                boolean isSeries = (safeSeriesPrefix.length() > 0 && StringUtils.startsWithPrefix(false, currentGroup, safeSeriesPrefix)) || StringUtils.startsWithPrefix(false, channel.getGroup(), "Series: ") || StringUtils.areEqual(channel.getManifestType(), "series_m3u") || (StringUtils.areEqual(channel.getManifestType(), "series") || StringUtils.areEqual(channel.getManifestType(), "series_stalker"));
                boolean isLocal = NETWORK_AND_LOCAL_TYPES.contains(channel.getManifestType());
                boolean isHistory = safeHistoryName.length() > 0 && channel.getGroup().endsWith(safeHistoryName);
                boolean isRecording = StringUtils.areEqual(channel.getManifestType(), "recording") || channel.getId() >>> 44 == 1048575L;
                boolean isOnDemand = ON_DEMAND_TYPES.contains(channel.getManifestType());
                // This wider on-demand test also matches series and Stalker episode URLs and
                // recordings. It only decides whether the number prefix is left out.
                boolean isOnDemandItem = isOnDemand || StringsKt.contains(channel.getUrl(), "/series/", false) || StringsKt.contains(channel.getUrl(), "stalker_series_ep", false) || isVodGroup || isSeries || isRecording;
                boolean isHighlight = StringUtils.areEqual(channel.getGroup(), "ViP");
                boolean showNumbers = showChannelNumbers;
                String channelName = channel.getCustomName();
                if (channelName == null) {
                    channelName = channel.getName();
                }
                String channelNameProcessed = channelName;
                // Cleaned names are cached by the raw name. A rule set that would erase the whole
                // name keeps the raw name instead, for example "HD" cleaned by a rule removing
                // "HD" stays "HD".
                if (useNameRules && !nameRules.isEmpty()) {
                    String cachedName = nameCache.get(channelNameProcessed);
                    if (cachedName != null) {
                        channelNameProcessed = cachedName;
                    } else {
                        String cleaned = NameCleaner.clean(channelNameProcessed, nameRules);
                        if (cleaned.length() == 0) {
                            cleaned = channelNameProcessed;
                        }
                        nameCache.put(channelNameProcessed, cleaned);
                        channelNameProcessed = cleaned;
                    }

                }

                Integer channelNumber = channelNumbers.get(channel.getId());
                String catchupType = channel.catchupType;
                boolean hasCatchup = false;
                // A row counts as having catch-up when either the catch-up type or the catch-up
                // source is non-empty.
                if (catchupType != null && catchupType.length() != 0) {
                    hasCatchup = true;
                } else if (channel.catchupSource != null && channel.catchupSource.length() != 0) {
                    hasCatchup = true;
                }

                // Numbers are added through a formatted string resource that takes the number and
                // then the name. Numbers are left off in favorite mode, for on-demand and "ViP"
                // rows, and for channels without an entry in channelNumbers.
                if (showNumbers && channelNumber != null && !isOnDemandItem && !isHighlight && !StringUtils.areEqual(channel.getUrl(), "RADAR_HEADER") && !favoriteMode) {
                    channelNameProcessed = context.getString(R.string.channel_name_with_number, channelNumber, channelNameProcessed);
                }
                if (hasCatchup) {
                    // The rewind mark goes after the number and the name, and the playing "▶ "
                    // prefix is put in front of all of it later.
                    channelNameProcessed = channelNameProcessed + " ⏪";
                }

                holder.getNameView().setGravity(Gravity.START);
                // Edit mode hides logo, EPG and progress, and shows the visibility icon. Hidden
                // channels get a close icon, a struck-through name and the error color, and
                // visible ones get an eye icon and the normal color.
                if (editMode) {
                    if (holder.getVisibilityView() != null)
                        holder.getVisibilityView().setVisibility(View.VISIBLE);
                    if (holder.getEpgView() != null) holder.getEpgView().setVisibility(View.GONE);
                    if (holder.getEpgTimeView() != null) holder.getEpgTimeView().setVisibility(View.GONE);
                    holder.getLogoView().setVisibility(View.GONE);
                    holder.getEpgProgress().setVisibility(View.GONE);
                    if (DebugLog.isEnabled()) {
                        DebugLog.log('D', "DASH_DEBUG_PROGRESS", "[Edit-GONE] ch='" + channel.getName() + "' isEditMode=true");
                    }

                    // The tint lists are created before they are used below, because
                    // reloadPreferences resets them to null.
                    ensureTints(context);

                    if (channel.isHidden) {
                        if (holder.getVisibilityView() != null)
                            holder.getVisibilityView().setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                        if (holder.getVisibilityView() != null)
                            holder.getVisibilityView().setImageTintList(errorIconTint);

                        SpannableString spannableString = new SpannableString(channelNameProcessed);
                        // The strike covers exactly the current name text.
                        spannableString.setSpan(new StrikethroughSpan(), 0, channelNameProcessed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (isPlaying) {
                            // The playing mark is added outside the span, so only the name itself
                            // is struck through.
                            holder.getNameView().setText(TextUtils.concat("▶ ", spannableString));
                        } else {
                            holder.getNameView().setText(spannableString);
                        }

                        Integer errorColor = errorColorCache;
                        if (errorColor == null) {
                            errorColor = Integer.valueOf(context.getColor(R.color.color_error_soft));
                            errorColorCache = errorColor;
                        }
                        holder.getNameView().setTextColor(errorColor.intValue());
                    } else {
                        if (holder.getVisibilityView() != null)
                            holder.getVisibilityView().setImageResource(android.R.drawable.ic_menu_view);
                        if (holder.getVisibilityView() != null)
                            holder.getVisibilityView().setImageTintList(activeIconTint);

                        holder.getNameView().setText(isPlaying ? "▶ " + channelNameProcessed : channelNameProcessed);
                        holder.getNameView().setTextColor(textColor);
                    }

                } else if (favoriteMode) {
                    if (holder.getVisibilityView() != null)
                        holder.getVisibilityView().setVisibility(View.VISIBLE);
                    if (holder.getEpgView() != null) holder.getEpgView().setVisibility(View.GONE);
                    if (holder.getEpgTimeView() != null) holder.getEpgTimeView().setVisibility(View.GONE);
                    holder.getLogoView().setVisibility(View.GONE);
                    holder.getEpgProgress().setVisibility(View.GONE);
                    if (DebugLog.isEnabled()) {
                        DebugLog.log('D', "DASH_DEBUG_PROGRESS", "[Fav-GONE] ch='" + channel.getName() + "' isFavoriteMode=true");
                    }

                    ensureTints(context);

                    if (channel.isFavorite) {
                        if (holder.getVisibilityView() != null)
                            holder.getVisibilityView().setImageResource(android.R.drawable.star_on);
                        if (holder.getVisibilityView() != null)
                            holder.getVisibilityView().setImageTintList(activeIconTint);

                        holder.getNameView().setText(isPlaying ? "▶ " + channelNameProcessed : channelNameProcessed);
                        holder.getNameView().setTextColor(getAccentColor(context));
                    } else {
                        if (holder.getVisibilityView() != null)
                            holder.getVisibilityView().setImageResource(android.R.drawable.star_off);
                        if (holder.getVisibilityView() != null)
                            holder.getVisibilityView().setImageTintList(inactiveIconTint);

                        holder.getNameView().setText(isPlaying ? "▶ " + channelNameProcessed : channelNameProcessed);
                        holder.getNameView().setTextColor(textColor);
                    }

                } else {
                    if (holder.getVisibilityView() != null)
                        holder.getVisibilityView().setVisibility(View.GONE);
                    holder.getNameView().setText(isPlaying ? "▶ " + channelNameProcessed : channelNameProcessed);
                    holder.getNameView().setTextColor(textColor);

                    // --- LIGHTWEIGHT BINDING WHILE SCROLLING ---
                    if (isScrolling && visibleScrollLimit < 2) {
                        if (holder.getEpgView() != null) holder.getEpgView().setText("");
                        if (holder.getEpgTimeView() != null) holder.getEpgTimeView().setText("");
                        holder.getEpgProgress().setVisibility(View.INVISIBLE);
                        if (DebugLog.isEnabled()) {
                            DebugLog.log('D', "DASH_DEBUG_PROGRESS", "[Scroll-INVISIBLE] ch='" + channel.getName() + "' hardwareClass=" + visibleScrollLimit + " isScrolling=" + isScrolling);
                        }

                        if (holder.getEpgView() != null) holder.getEpgView().setVisibility(View.VISIBLE);
                        if (holder.getEpgTimeView() != null)
                            holder.getEpgTimeView().setVisibility(View.VISIBLE);

                        String logoUrl = getLogoUrl(channel);
                        if (logoUrl != null && !StringUtils.isBlank(logoUrl)) {
                            ImageView imageView = holder.getLogoView();
                            ImageLoader loader = Coil.imageLoader(imageView.getContext());
                            ImageRequest.Builder imageRequest = new ImageRequest.Builder(imageView.getContext());
                            imageRequest.data(logoUrl);
                            imageRequest.target(imageView);
                            imageRequest.memoryCachePolicy(CachePolicy.ENABLED);
                            imageRequest.diskCachePolicy(cacheDisabled);
                            imageRequest.networkCachePolicy(cacheDisabled);
                            imageRequest.build();
                            imageRequest.allowHardware(true);
                            int overrideSize = logoSizePxEpg;
                            if (overrideSize <= 0) {
                                overrideSize = 200;
                            }
                            imageRequest.size(overrideSize, overrideSize);
                            imageRequest.placeholder(0);
                            loader.enqueue(imageRequest.build());
                            holder.getLogoView().setVisibility(View.VISIBLE);
                        } else {
                            holder.getLogoView().setImageDrawable(null);
                            holder.getLogoView().setVisibility(View.GONE);
                        }
                        // The grayscale filter is set whether or not a logo URL exists, so a
                        // recycled view never keeps the previous row's filter.
                        holder.getLogoView().setColorFilter(grayscaleLogos ? grayscaleFilter : null);
                        return;
                    } else {
                        if (holder.getEpgView() != null) holder.getEpgView().setVisibility(View.VISIBLE);
                        if (holder.getEpgTimeView() != null)
                            holder.getEpgTimeView().setVisibility(View.VISIBLE);

                        holder.getEpgProgress().setProgressTintList(progressTint);

                        if (DebugLog.isEnabled()) {
                            DebugLog.log('D', "DASH_DEBUG_PROGRESS", "[Tint-Apply] ch='" + channel.getName() + "' tintProgress=" + progressTint + " tintNull=" + (progressTint == null) + " cachedColor=#" + Integer.toHexString(tintColor) + " alpha=" + tintColor + " progressViewVisBefore=" + holder.getEpgProgress().getVisibility() + " progressLayoutH=" + (holder.getEpgProgress().getLayoutParams() != null ? Integer.valueOf(holder.getEpgProgress().getLayoutParams().height) : null));
                        }
                        // The first full bind after a size reset converts dp to px. At density
                        // 2.0, 32 dp gives 64 px. The decode size for logos is
                        // derived at the same time.
                        if (logoSizePx == -1) {
                            int pxSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, logoSizeDp, holder.itemView.getContext().getResources().getDisplayMetrics());
                            logoSizePx = pxSize;
                            logoSizePxEpg = Math.min(pxSize, 200);
                        }
                        ViewGroup.LayoutParams lp = holder.getLogoView().getLayoutParams();
                        // The logo view is resized only when its size differs from the converted
                        // size, which avoids layout requests on every bind.
                        if (lp != null && (lp.width != logoSizePx || lp.height != logoSizePx)) {
                            lp.width = logoSizePx;
                            lp.height = logoSizePx;
                            holder.getLogoView().setLayoutParams(lp);
                        }

                        String logoUrl = getLogoUrl(channel);
                        if (logoUrl != null && !StringUtils.isBlank(logoUrl)) {
                            // The user's logo cache preference decides both the memory and disk
                            // policies of the full bind.
                            CachePolicy cachePolicy = logoCacheEnabled ? CachePolicy.ENABLED : cacheDisabled;
                            int overrideSize = Math.min(logoSizePxEpg, 200);

                            ImageView imageView = holder.getLogoView();
                            ImageLoader loader = Coil.imageLoader(imageView.getContext());
                            ImageRequest.Builder imageRequest = new ImageRequest.Builder(imageView.getContext());
                            imageRequest.data(logoUrl);
                            imageRequest.target(imageView);
                            imageRequest.memoryCachePolicy(cachePolicy);
                            imageRequest.diskCachePolicy(cachePolicy);
                            imageRequest.build();
                            imageRequest.allowHardware(true);
                            imageRequest.size(overrideSize, overrideSize);
                            imageRequest.placeholder(0);
                            loader.enqueue(imageRequest.build());

                            holder.getLogoView().setColorFilter(grayscaleLogos ? grayscaleFilter : null);
                            holder.getLogoView().setVisibility(View.VISIBLE);
                        } else {
                            holder.getLogoView().setImageDrawable(null);
                            holder.getLogoView().setVisibility(View.GONE);
                        }

                        EpgEntry effectiveEpg = channelItem.epgEntry;

                        // VOD, series, network, local and history rows have no time span. They
                        // show the item's entry title or a hint text, and a bar with the saved
                        // watch position.
                        if (isVodGroup || isSeries || isLocal || isHistory) {
                            // DIAGNOSTIC EINSTIEGSMARKE: VOD/Series item
                            if (DebugLog.isEnabled()) {
                                DebugLog.log('D', "DASH_DEBUG_PROGRESS", "[VOD-Branch-Enter] ⚠️ ch='" + channel.getName() + "' group='" + channel.getGroup() + "' mt='" + channel.getManifestType() + "' drmLic='" + channel.getDrmLicenseUrl() + "' isVodGroup=" + isVodGroup + " isSeriesGroup=" + isSeries + " isLocalType=" + isLocal + " isHistoryGroup=" + isHistory + " vodPrefix='" + safeVodPrefix + "' seriesPrefix='" + safeSeriesPrefix + "' historyName='" + safeHistoryName + "' startsWithMovies=" + StringUtils.startsWithPrefix(false, channel.getGroup(), "Movies: ") + " startsWithSeries=" + StringUtils.startsWithPrefix(false, channel.getGroup(), "Series: ") + " isClearKeyMpdVod=" + ChannelFilter.isClearKeyMpdVod(channel));
                            }
                            if (holder.getEpgTimeView() != null) holder.getEpgTimeView().setVisibility(View.GONE);
                            if (effectiveEpg != null) {
                                if (holder.getEpgView() != null)
                                    holder.getEpgView().setText(effectiveEpg.getTitle());
                                if (holder.getEpgView() != null) holder.getEpgView().setVisibility(View.VISIBLE);
                            } else {
                                boolean isSeriesContent = isSeries || (channel.getManifestType() != null && StringsKt.contains(channel.getManifestType(), "series", false));
                                // The hint is chosen in the same way as on the EPG_UPDATE path, so
                                // both paths show the same text for the same row.
                                int resID = (isSeriesContent && channel.getId() > 0 && loadingSeriesIds.contains(channel.getId()))
                                            ? R.string.series_loading_episodes
                                            : (isSeriesContent ? R.string.click_for_episodes : R.string.click_for_movie_info);
                                if (holder.getEpgView() != null)
                                    holder.getEpgView().setText(context.getString(resID));
                                if (holder.getEpgView() != null) holder.getEpgView().setVisibility(View.VISIBLE);
                            }

                            // The watch bar needs both a positive saved position and a positive
                            // total. Without them it is made invisible but keeps its space in the
                            // layout.
                            if (channel.getSavedPositionMs() > 0 && channel.getTotalDurationMs() > 0) {
                                int percent = (int) (((float) channel.getSavedPositionMs() / (float) channel.getTotalDurationMs()) * 100.0f);
                                holder.getEpgProgress().setProgress(RangesKt.coerceIn(percent, 0, 100));
                                holder.getEpgProgress().setVisibility(View.VISIBLE);
                                if (DebugLog.isEnabled()) {
                                    DebugLog.log('D', "DASH_DEBUG_PROGRESS", "[MainVOD-VISIBLE] ✅ ch='" + channel.getName() + "' percent=" + percent + " saved=" + channel.getSavedPositionMs() + " total=" + channel.getTotalDurationMs());
                                }
                            } else {
                                holder.getEpgProgress().setVisibility(View.INVISIBLE);
                                if (DebugLog.isEnabled()) {
                                    DebugLog.log('D', "DASH_DEBUG_PROGRESS", "[MainVOD-INVISIBLE] ⚠️ ch='" + channel.getName() + "' saved=" + channel.getSavedPositionMs() + " total=" + channel.getTotalDurationMs() + " (kein Watch-State)");
                                }
                            }

                        } else {
                            // Live rows resolve the current entry on the playlist-shifted clock
                            // and show its title, its time span in device time and the airing
                            // progress.
                            if (holder.getEpgView() != null) holder.getEpgView().setVisibility(View.VISIBLE);
                            if (holder.getEpgTimeView() != null)
                                holder.getEpgTimeView().setVisibility(View.VISIBLE);

                            Long playlistOffset = (Long) playlistTimeOffsets.get(channel.playlistId);
                            long pOffset = playlistOffset != null ? playlistOffset.longValue() : channelOffset;
                            long now = System.currentTimeMillis() - pOffset;

                            EpgEntry epg = resolveEpg(channel, effectiveEpg, now);

                            if (DebugLog.isEnabled()) {
                                DebugLog.log('D', "DASH_DEBUG_PROGRESS", "[MainLive-Pre] ch='" + channel.getName() + "' grp='" + channel.getGroup() + "' epgFromItem=" + (effectiveEpg != null) + " effectiveEpg=" + (epg != null) + " chOffset=" + pOffset + " now=" + now + " epgTimeViewNonNull=" + (holder.getEpgTimeView() != null) + " progressView=" + holder.getEpgProgress().getClass().getSimpleName() + "@" + Integer.toString(System.identityHashCode(holder.getEpgProgress()), 16) + " progressHeightLP=" + (holder.getEpgProgress().getLayoutParams() != null ? Integer.valueOf(holder.getEpgProgress().getLayoutParams().height) : null) + " progressAlpha=" + holder.getEpgProgress().getAlpha() + " progressVisBefore=" + holder.getEpgProgress().getVisibility() + " progressMax=" + holder.getEpgProgress().getMax() + " tintNull=" + (progressTint == null) + " cachedColorProgressBar=" + Integer.toHexString(tintColor));
                            }

                            // Times are shown only when the time view exists. Without it, the row
                            // shows the "no EPG data" text instead of the title.
                            if (epg != null && holder.getEpgTimeView() != null) {
                                if (holder.getEpgView() != null) holder.getEpgView().setText(epg.getTitle());
                                reusableDate.setTime(epg.getStart() + pOffset);
                                String safeStart = timeFormat.format(reusableDate);
                                reusableDate.setTime(epg.getEnd() + pOffset);
                                String safeEnd = timeFormat.format(reusableDate);
                                if (holder.getEpgTimeView() != null)
                                    holder.getEpgTimeView().setText(safeStart + " - " + safeEnd);

                                long displayStart = epg.getStart();
                                boolean inRange = now <= epg.getEnd() && displayStart <= now;
                                if (DebugLog.isEnabled()) {
                                    DebugLog.log('D', "DASH_DEBUG_PROGRESS", "[MainLive-Range] ch='" + channel.getName() + "' inRange=" + inRange + " now=" + now + " epgStart=" + epg.getStart() + " epgEnd=" + epg.getEnd() + " deltaNow-Start=" + (now - epg.getStart()) + "ms deltaEnd-Now=" + (epg.getEnd() - now) + "ms displayStart='" + safeStart + "' displayEnd='" + safeEnd + "'");
                                }
                                if (inRange) {
                                    holder.getEpgProgress().setVisibility(View.VISIBLE);
                                    // For example, an entry lasting 3,600,000 ms with now
                                    // 2,700,000 ms after its start gives 0.75, shown as 75. The
                                    // range check above guarantees now lies within the entry.
                                    float duration = epg.getEnd() - epg.getStart();
                                    float percent = Math.max((float) (now - epg.getStart()) / duration, 0.0f);
                                    holder.getEpgProgress().setProgress((int) (percent * 100.0f));

                                    if (DebugLog.isEnabled()) {
                                        DebugLog.log('D', "DASH_DEBUG_PROGRESS", "[MainLive-VISIBLE] ✅ ch='" + channel.getName() + "' percent=" + ((int) (percent * 100.0f)) + " barVisAfter=" + holder.getEpgProgress().getVisibility() + " barH=" + holder.getEpgProgress().getHeight() + " barW=" + holder.getEpgProgress().getWidth() + " barTintList=" + holder.getEpgProgress().getProgressTintList());
                                    }
                                } else {
                                    holder.getEpgProgress().setVisibility(View.INVISIBLE);
                                    if (DebugLog.isEnabled()) {
                                        String minInfo = now < epg.getStart() ? ((epg.getStart() - now) / 60000) + "min zu früh" : ((now - epg.getEnd()) / 60000) + "min zu spät";
                                        DebugLog.log('D', "DASH_DEBUG_PROGRESS", "[MainLive-INVISIBLE_RANGE] ⚠️ ch='" + channel.getName() + "' now=" + now + " NICHT in [" + epg.getStart() + ".." + epg.getEnd() + "] (" + minInfo + ")");
                                    }
                                }
                            } else {
                                // Without an entry, the row shows the "no EPG data" text, clears
                                // the time and hides the bar, as the EPG_UPDATE path does.
                                if (holder.getEpgView() != null)
                                    holder.getEpgView().setText(context.getString(R.string.keine_epg_daten));
                                if (holder.getEpgTimeView() != null) holder.getEpgTimeView().setText("");
                                holder.getEpgProgress().setVisibility(View.INVISIBLE);
                                if (DebugLog.isEnabled()) {
                                    DebugLog.log('D', "DASH_DEBUG_PROGRESS", "[MainLive-NO_EPG] ch='" + channel.getName() + "' effectiveEpg=null - Keine-EPG-Text gesetzt");
                                }
                            }
                        }
                    }
                }

                // Every channel row that reaches this point sets its EPG color here, with the
                // accent color for the playing row.
                TextView epgView = holder.getEpgView();
                if (epgView != null) {
                    int targetColor = isPlaying ? getAccentColor(context) : epgTextColorCache != null ? epgTextColorCache.intValue() : (epgTextColorCache = Integer.valueOf(ThemeManager.themeLock.getInstance(context).getCurrentTheme().textSecondary)).intValue();
                    epgView.setTextColor(targetColor);
                }
                TextView epgTimeView = holder.getEpgTimeView();
                if (epgTimeView != null) {
                    // The time line uses the muted theme color, cached until reloadPreferences.
                    int descColor = descColorCache != null ? descColorCache.intValue() : (descColorCache = Integer.valueOf(ThemeManager.themeLock.getInstance(context).getCurrentTheme().mutedTextColor)).intValue();
                    epgTimeView.setTextColor(descColor);
                }

                // The duplicate test uses the raw channel name, not the custom or cleaned name
                // that is displayed.
                boolean isDuplicate = duplicateNames.contains(channel.getName());
                Long playlistIdVal = Long.valueOf(channel.playlistId);
                // Playlists listed in PendingIds.IDS never show a name, whatever playlistNames
                // holds for them.
                String customPlaylistName = PendingIds.IDS.contains(playlistIdVal) ? null : (String) playlistNames.get(Long.valueOf(channel.playlistId));
                boolean showPlaylistName = false;

                // The playlist name appears only when the display is switched on, the channel name
                // is duplicated and the name is non-empty.
                if (showPlaylistNames && isDuplicate && customPlaylistName != null && customPlaylistName.length() != 0) {
                    showPlaylistName = true;
                }

                if (showPlaylistName) {
                    holder.playlistNameView.setText(customPlaylistName);
                    holder.playlistNameView.setVisibility(View.VISIBLE);
                } else {
                    holder.playlistNameView.setVisibility(View.GONE);
                }


                // New listeners are created on every full bind, with the position captured at bind
                // time.
                holder.itemView.setOnClickListener(new ItemClickListener(this, position, holder));
                holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position, holder));
                holder.itemView.setOnKeyListener(new KeyNavigationListener(this, holder, 0));

                holder.itemView.setOnFocusChangeListener(new BackgroundFocusListener(holder, this, 0));
                // Headers and separators return here without a highlight or a reset.
                if (StringUtils.areEqual(channels.get(position).getChannel().getUrl(), "RADAR_HEADER") || isSeparator(channels.get(position).getChannel())) return;

                boolean isFocusedPosition = position == focusedPosition;
                RecyclerView rv = recyclerView;
                boolean listHasFocus = rv != null && rv.hasFocus();
                boolean listInTouchMode = rv != null && rv.isInTouchMode();

                // For example, with the row at focusedPosition, epgFocusMode on and the list
                // without focus, the row stays highlighted. The same row is reset once the list
                // has focus again in non-touch mode, unless the row itself has focus.
                boolean isSelectedAndValidated = isFocusedPosition && (listInTouchMode || !listHasFocus) && epgFocusMode;

                if (holder.itemView.hasFocus() || isSelectedAndValidated) {
                    holder.highlight();
                } else {
                    holder.reset();
                }
            }
        }
    }


    /**
     * Moves the selection and leaves EPG focus mode. The view work is posted to the list's message
     * queue, so ItemFocusRunnable runs after the current call stack returns, with both the old and
     * the new position.
     */
    public final void setSelectedPosition(int position, boolean triggerOpen) {
        int oldPosition = focusedPosition;
        focusedPosition = position;
        epgFocusMode = false;
        if (DebugLog.isEnabled()) {
            DebugLog.log('D', "DASH_DEBUG_CHANNELS", "[CH-Highlight] setSelectedPosition: old=" + oldPosition + ", new=" + position + ", autoFocus=" + triggerOpen);
        }
        RecyclerView rv = recyclerView;
        if (rv != null) {
            rv.post(new ItemFocusRunnable(oldPosition, position, this, triggerOpen));
        }
    }

    /**
     * Drops the selection and EPG focus mode. Only the row that was selected is reset, and only
     * when it is currently bound on screen.
     */
    public final void clearSelection() {
        int oldPosition = focusedPosition;
        focusedPosition = -1;
        epgFocusMode = false;
        if (DebugLog.isEnabled()) {
            DebugLog.log('D', "DASH_DEBUG_CHANNELS", "[CH-Highlight] clearSelection: oldPos=" + oldPosition);
        }
        RecyclerView rv = recyclerView;
        if (rv != null && oldPosition != -1) {
            RecyclerView.ViewHolder itemViewHolder = rv.findViewHolderForAdapterPosition(oldPosition);
            ChannelViewHolder holder = itemViewHolder instanceof ChannelViewHolder ? (ChannelViewHolder) itemViewHolder : null;
            if (holder != null) {
                holder.reset();
            }
        }
    }

    /**
     * Keeps the selected row highlighted while focus is elsewhere. It turns on epgFocusMode,
     * resets every other visible row that has no focus, then marks the selected row selected,
     * gives it the theme overlay background and highlights it. If that row is off screen,
     * epgFocusMode stays on, and bindItem highlights it when it is bound.
     */
    public final void forceHighlightAtSelected() {
        RecyclerView rv = recyclerView;
        if (rv == null) {
            return;
        }
        int position = focusedPosition;
        if (position < 0) {
            if (DebugLog.isEnabled()) {
                DebugLog.log('D', "DASH_DEBUG_CHANNELS", "[CH-Highlight] forceHighlightAtSelected: focusedPosition=-1, abort");
            }
            return;
        }
        epgFocusMode = true;
        int childCount = rv.getChildCount();
        int cleanedOthers = 0;
        // Remove the highlight from every other visible row without focus
        for (int i = 0; i < childCount; i++) {
            View child = rv.getChildAt(i);
            int childPosition = rv.getChildAdapterPosition(child);
            if (childPosition != -1 && childPosition != position) {
                RecyclerView.ViewHolder childViewHolder = rv.getChildViewHolder(child);
                ChannelViewHolder other = childViewHolder instanceof ChannelViewHolder ? (ChannelViewHolder) childViewHolder : null;
                if (other != null && !other.itemView.hasFocus()) {
                    other.reset();
                    cleanedOthers++;
                }
            }
        }
        RecyclerView.ViewHolder itemViewHolder = rv.findViewHolderForAdapterPosition(position);
        ChannelViewHolder holder = itemViewHolder instanceof ChannelViewHolder ? (ChannelViewHolder) itemViewHolder : null;
        if (holder == null) {
            if (DebugLog.isEnabled()) {
                DebugLog.log('W', "DASH_DEBUG_CHANNELS", "[CH-Highlight] forceHighlightAtSelected: pos=" + position + " NICHT FINDABLE in RV (cleanedOthers=" + cleanedOthers + ")");
            }
            return;
        }
        holder.itemView.setSelected(true);
        View itemView = holder.itemView;
        itemView.setBackground(ThemeManager.themeLock.getInstance(itemView.getContext()).getOverlayBackground(holder.itemView.getContext()));
        holder.highlight();
        if (DebugLog.isEnabled()) {
            boolean hasFocus = holder.itemView.hasFocus();
            boolean focusable = holder.itemView.isFocusable();
            DebugLog.log('D', "DASH_DEBUG_CHANNELS", "[CH-Highlight] forceHighlightAtSelected: pos=" + position + " APPLIED (cleanedOthers=" + cleanedOthers + " keepHighlightForEpg=true) hasFocus=" + hasFocus + " isFocusable=" + focusable);
        }
    }

    public final int getFocusedPosition() {
        return focusedPosition;
    }

    /**
     * Rebinds only the rows whose id matches the previous or the new playing id, including
     * repeated rows with the same id. For example, switching from 5 to 9 notifies every row of
     * channel 5 or 9 with "PLAYING_CHANGE", which causes a full bind.
     */
    public final void setPlayingChannelId(Long playingChannelId) {
        Long previousId = this.playingChannelId;
        if (StringUtils.areEqual(previousId, playingChannelId)) {
            return;
        }
        this.playingChannelId = playingChannelId;
        int size = channels.size();
        for (int i = 0; i < size; i++) {
            long id = channels.get(i).channel.id;
            if (previousId != null && id == previousId.longValue() || playingChannelId != null && id == playingChannelId.longValue()) {
                notifyItemChanged(i, "PLAYING_CHANGE");
            }
        }
    }

    // Returns whether the playlist name display has to be refreshed
    public final boolean updatePlaylistInfo(Map playlistNames, boolean showPlaylistNames, long channelOffset, Map playlistTimeOffsets) {
        boolean changed = this.showPlaylistNames != showPlaylistNames || !StringUtils.areEqual(this.playlistNames, playlistNames);
        this.playlistNames = playlistNames;
        this.showPlaylistNames = showPlaylistNames;
        this.channelOffset = channelOffset;
        this.playlistTimeOffsets = playlistTimeOffsets;
        return changed;
    }

    /**
     * The theme is read once and the result cached until reloadPreferences clears the cache.
     */
    public final int getAccentColor(Context context) {
        if (accentColorCache == null) {
            accentColorCache = ThemeManager.themeLock.getInstance(context).getCurrentTheme().accent;
        }
        return accentColorCache;
    }

    /**
     * All three icon tints are built together whenever the active tint is missing. The error color
     * is shared with errorColorCache, so edit mode and the tints use the same value.
     */
    public final void ensureTints(Context context) {
        if (activeIconTint == null) {
            ThemeManager theme = ThemeManager.themeLock.getInstance(context);
            activeIconTint = ColorStateList.valueOf(theme.getCurrentTheme().accent);
            Integer errorColor = errorColorCache;
            if (errorColor == null) {
                errorColor = Integer.valueOf(context.getColor(R.color.color_error_soft));
                errorColorCache = errorColor;
            }
            errorIconTint = ColorStateList.valueOf(errorColor.intValue());
            inactiveIconTint = ColorStateList.valueOf(theme.getCurrentTheme().textSecondary);
        }
    }
}
