/*
 * Binds GroupIndexEntry rows to item_group views and turns each key into a display label. Header
 * keys become arrow-marked section titles, and recordings and prefixed VOD/series keys are
 * indented. Custom names and name cleaning are applied, and hidden rows get a cross mark. Settings
 * are read from AppSettings in the constructor and again in setItems and reloadPreferences. A
 * change to the clean-names toggle or terms reparses the rules and empties labelCache. The
 * attached RecyclerView is kept so setFocusedPosition and refreshFocus can restyle visible holders
 * directly. onBindViewHolder applies the same styling to rows that come on screen later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Lists GroupIndexEntry rows. Keys starting with "___HEADER_" are section headers, drawn with an arrow
 * and never given a playlist name or visibility icon.
 */
public final class GroupListAdapter extends RecyclerView.Adapter {
    public final GroupSelectHandler listener;
    public final ActionCallback actionHandler;
    public final ThemeManager themeColors;
    public final String vodPrefix;
    public final String seriesPrefix;
    public final String vodLabel;
    public final String seriesLabel;
    public final String recordingsLabel;
    public final BoundedLinkedMap labelCache;
    public int highlightColor;
    public final int errorColor;
    /**
     * When true, each non-header row shows a visibility icon; change it through setSelectionMode
     * so that visible rows are rebound.
     */
    public boolean selectionMode;
    public float textSize;
    public boolean favoritesMode;
    public List items;
    /**
     * Maps a group key to the playlist name shown under that row when showPlaylistNames is on. It
     * starts empty, so no name shows until the map is replaced.
     */
    public Map groupPlaylistNames;
    /**
     * Adapter position of the focused row, with -1 meaning none. It starts at 0, so the first row
     * binds with the title style unless it is a header.
     */
    public int focusedPosition;
    /**
     * Set in onAttachedToRecyclerView and cleared on detach. While it is null, setFocusedPosition
     * only records the position and refreshFocus does nothing.
     */
    public RecyclerView recyclerView;
    public final AppSettings prefs;
    public String cleanNamesTerms;
    public List cleanNamesRules;
    public boolean cleanNamesEnabled;
    public boolean showPlaylistNames;
    public String activeIdsKey = "";

    public GroupListAdapter(List list, AppSettings appSettings, Context context, GroupSelectHandler groupSelectHandler, ActionCallback actionCallback) {
        this.prefs = appSettings;
        this.listener = groupSelectHandler;
        this.actionHandler = actionCallback;
        this.items = list;
        this.cleanNamesEnabled = appSettings.isCleanNamesEnabled();
        String cleanNamesTerms = appSettings.getCleanNamesTerms();
        this.cleanNamesTerms = cleanNamesTerms;
        this.cleanNamesRules = NameCleaner.parseRules(cleanNamesTerms);
        // Holds filtered labels. It must be cleared whenever the clean-names toggle or terms
        // change, because entries depend on cleanNamesRules.
        this.labelCache = new BoundedLinkedMap(128, 0.75f, true, 3);
        this.textSize = appSettings.getGroupTextSize();
        SharedPreferences sharedPreferences = appSettings.prefs;
        String string = sharedPreferences.getString(appSettings.keyColorGroups, "#EEEEEE");
        // A null stored value is replaced by the default before the hex check, so
        // hexColorOrDefault never receives null.
        this.highlightColor = Color.parseColor(AppSettings.hexColorOrDefault(string == null ? "#EEEEEE" : string, "#EEEEEE"));
        this.errorColor = context.getColor(R.color.color_error_soft);
        this.themeColors = ThemeManager.themeLock.forContext(context);
        this.themeColors.getCurrentTheme();
        this.vodPrefix = context.getString(R.string.vod_category_prefix, "");
        this.seriesPrefix = context.getString(R.string.series_category_prefix, "");
        // The label is the prefix with every colon removed and surrounding spaces trimmed, so a
        // prefix such as "VOD: " yields "VOD". It follows the arrow in header rows.
        this.vodLabel = StringUtils2.trim(StringUtils.replace(this.vodPrefix, ":", "", false)).toString();
        this.seriesLabel = StringUtils2.trim(StringUtils.replace(this.seriesPrefix, ":", "", false)).toString();
        this.recordingsLabel = context.getString(R.string.group_recordings);
        this.showPlaylistNames = sharedPreferences.getBoolean(appSettings.keyShowPlaylistInGroups, false);
        this.groupPlaylistNames = MapsKt.emptyMap();
        // Stable ids come from the name's hashCode in getItemId, so two entries with the same name
        // share an id.
        setHasStableIds(true);
    }

    /**
     * Rebinds every row only when the mode actually changes, because the visibility icon is set up
     * in onBindViewHolder.
     */
    public final void setSelectionMode(boolean enabled) {
        if (this.selectionMode == enabled) {
            return;
        }
        this.selectionMode = enabled;
        notifyItemRangeChanged(0, this.items.size());
    }

    /**
     * Restyles only the two affected holders instead of rebinding them. The old row gets its
     * unfocused state with its hidden flag, and the new row gets the title style. Rows not on
     * screen are skipped here and get the right style at bind time from focusedPosition. getOrNull
     * keeps an old position past the end of a shrunk list from throwing.
     */
    public final void setFocusedPosition(int position) {
        int previous = this.focusedPosition;
        this.focusedPosition = position;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            GroupViewHolder focusedHolder = null;
            if (previous != -1) {
                RecyclerView.ViewHolder previousHolder = recyclerView.findViewHolderForAdapterPosition(previous);
                GroupViewHolder previousGroupHolder = previousHolder instanceof GroupViewHolder ? (GroupViewHolder) previousHolder : null;
                if (previousGroupHolder != null) {
                    GroupIndexEntry group = (GroupIndexEntry) CollectionsKt.getOrNull(this.items, previous);
                    previousGroupHolder.updateSelectionState(group != null && group.hidden == 1);
                }
            }
            if (position != -1) {
                RecyclerView.ViewHolder newHolder = recyclerView.findViewHolderForAdapterPosition(position);
                if (newHolder instanceof GroupViewHolder) {
                    focusedHolder = (GroupViewHolder) newHolder;
                }
                if (focusedHolder != null) {
                    focusedHolder.applyTitleStyle();
                }
            }
        }
    }

    /**
     * Resets every visible row other than the focused one, then applies the title style to the
     * focused row. Nothing changes when focusedPosition is -1 or lies beyond the list.
     */
    public final void refreshFocus() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return;
        }
        int focused = this.focusedPosition;
        if (focused < 0 || focused >= this.items.size()) {
            return;
        }
        int childCount = recyclerView.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = recyclerView.getChildAt(index);
            int childPosition = recyclerView.getChildAdapterPosition(childAt);
            // Children without an adapter position are skipped.
            if (childPosition != RecyclerView.NO_POSITION && childPosition != focused) {
                RecyclerView.ViewHolder childHolder = recyclerView.getChildViewHolder(childAt);
                GroupViewHolder groupViewHolder = childHolder instanceof GroupViewHolder ? (GroupViewHolder) childHolder : null;
                if (groupViewHolder != null) {
                    GroupIndexEntry group = (GroupIndexEntry) CollectionsKt.getOrNull(this.items, childPosition);
                    groupViewHolder.updateSelectionState(group != null && group.hidden == 1);
                }
            }
        }
        RecyclerView.ViewHolder focusedHolder = recyclerView.findViewHolderForAdapterPosition(focused);
        GroupViewHolder focusedGroupHolder = focusedHolder instanceof GroupViewHolder ? (GroupViewHolder) focusedHolder : null;
        if (focusedGroupHolder != null) {
            focusedGroupHolder.applyTitleStyle();
        }
    }

    /**
     * Re-reads the text size and clean-names settings before swapping lists, because labels bound
     * afterwards depend on them.
     */
    public final void setItems(List list) {
        AppSettings appSettings = this.prefs;
        boolean isCleanNamesEnabled = appSettings.isCleanNamesEnabled();
        String cleanNamesTerms = appSettings.getCleanNamesTerms();
        this.textSize = appSettings.getGroupTextSize();
        boolean settingsChanged = this.cleanNamesEnabled != isCleanNamesEnabled || !Objects.equals(this.cleanNamesTerms, cleanNamesTerms);
        if (settingsChanged) {
            this.cleanNamesEnabled = isCleanNamesEnabled;
            this.cleanNamesTerms = cleanNamesTerms;
            this.cleanNamesRules = NameCleaner.parseRules(cleanNamesTerms);
            this.labelCache.clear();
        }
        // Diffs only when both lists are non-empty and the clean-names settings are unchanged;
        // after a settings change any label may differ, so all rows are rebound. The diff is
        // computed before items is replaced, and items is replaced before dispatchUpdatesTo, so
        // rows rebound by the dispatch read the new list.
        if (!this.items.isEmpty() && !list.isEmpty() && !settingsChanged) {
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(this, list, 1));
            this.items = list;
            diffResult.dispatchUpdatesTo(this);
            return;
        }
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * Updates colour, text size and clean-names state without notifying the adapter, so visible
     * rows keep their old look until they are rebound. showPlaylistNames is not re-read here; it
     * keeps the value read in the constructor.
     */
    public final void reloadPreferences() {
        AppSettings appSettings = this.prefs;
        String string = appSettings.prefs.getString(appSettings.keyColorGroups, "#EEEEEE");
        this.highlightColor = Color.parseColor(AppSettings.hexColorOrDefault(string == null ? "#EEEEEE" : string, "#EEEEEE"));
        this.themeColors.getCurrentTheme();
        this.textSize = appSettings.getGroupTextSize();
        boolean isCleanNamesEnabled = appSettings.isCleanNamesEnabled();
        String cleanNamesTerms = appSettings.getCleanNamesTerms();
        if (this.cleanNamesEnabled != isCleanNamesEnabled || !Objects.equals(this.cleanNamesTerms, cleanNamesTerms)) {
            this.cleanNamesEnabled = isCleanNamesEnabled;
            this.cleanNamesTerms = cleanNamesTerms;
            this.cleanNamesRules = NameCleaner.parseRules(cleanNamesTerms);
            this.labelCache.clear();
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The name's int hashCode is widened to long, so equal names, or names whose hashes
        // collide, get the same id.
        return ((GroupIndexEntry) this.items.get(position)).name.hashCode();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Rows can take focus for key navigation but not on touch, and a marquee repeat limit of
        // -1 repeats indefinitely. Text size is set here and again in each bind, because textSize
        // can change after the holder is created.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_group, viewGroup, false);
        inflate.setFocusable(true);
        inflate.setFocusableInTouchMode(false);
        GroupViewHolder groupViewHolder = new GroupViewHolder(this, inflate);
        TextView textView = groupViewHolder.groupNameView;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
        textView.setSingleLine(true);
        textView.setHorizontallyScrolling(true);
        textView.setMarqueeRepeatLimit(-1);
        return groupViewHolder;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read only in the prefix-stripping path below, where it ends false only when the key has
        // none of the four VOD/series prefixes.
        boolean hasPrefix = true;
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        GroupIndexEntry group = (GroupIndexEntry) this.items.get(position);
        boolean hidden = group.hidden == 1;
        String key = group.name;
        boolean isHeader = StringUtils2.startsWith(key, "___HEADER_", false);
        String label;
        // The six fixed header keys map to their section label with ▼ when expanded or ▶ when
        // collapsed. Any other key starting with ___HEADER_ still counts as a header for styling
        // but goes through the label rules below.
        if (key.equals("___HEADER_VOD_EXPANDED___")) {
            label = LogUtils.concat("\u25BC ", this.vodLabel);
        } else if (key.equals("___HEADER_VOD_COLLAPSED___")) {
            label = LogUtils.concat("\u25B6 ", this.vodLabel);
        } else if (key.equals("___HEADER_SERIES_EXPANDED___")) {
            label = LogUtils.concat("\u25BC ", this.seriesLabel);
        } else if (key.equals("___HEADER_SERIES_COLLAPSED___")) {
            label = LogUtils.concat("\u25B6 ", this.seriesLabel);
        } else if (key.equals("___HEADER_RECORDINGS_EXPANDED___")) {
            label = LogUtils.concat("\u25BC ", this.recordingsLabel);
        } else if (key.equals("___HEADER_RECORDINGS_COLLAPSED___")) {
            label = LogUtils.concat("\u25B6 ", this.recordingsLabel);
        } else if (StringUtils.startsWithPrefix(false, key, this.recordingsLabel + " > ")) {
            label = "   ".concat(StringUtils2.removePrefix(key, this.recordingsLabel + " > "));
        } else if (key.equals(this.recordingsLabel)) {
            label = this.recordingsLabel;
            // Indent the recordings group when it sits below its section header
            if (position > 0) {
                GroupIndexEntry previous = (GroupIndexEntry) CollectionsKt.getOrNull(this.items, position - 1);
                if (previous != null) {
                    String previousKey = previous.name;
                    if (previousKey != null && StringUtils2.startsWith(previousKey, "___HEADER_RECORDINGS_", false)) {
                        label = LogUtils.concat("   ", label);
                    }
                }
            }
        } else {
            String customName;
            // Custom names are looked up only with non-empty activeIdsKey, which starts as "".
            if (this.activeIdsKey.length() > 0) {
                customName = this.prefs.getCustomGroupName(this.activeIdsKey, key);
            } else {
                customName = null;
            }
            if (customName != null) {
                // A custom name keeps the three-space indent when the key has a localized or
                // literal English VOD/series prefix, and clean-names is never applied to it.
                if (StringUtils.startsWithPrefix(false, key, this.vodPrefix) || StringUtils.startsWithPrefix(false, key, this.seriesPrefix) || StringUtils.startsWithPrefix(false, key, "Movies: ") || StringUtils.startsWithPrefix(false, key, "Series: ")) {
                    label = "   ".concat(customName);
                } else {
                    label = customName;
                }
            } else {
                // Localized prefixes are tried before the literal "Movies: " and "Series: " forms,
                // and only the first match is stripped.
                if (StringUtils.startsWithPrefix(false, key, this.vodPrefix)) {
                    label = StringUtils2.stripPrefix(key, this.vodPrefix);
                } else if (StringUtils.startsWithPrefix(false, key, "Movies: ")) {
                    label = StringUtils2.stripPrefix(key, "Movies: ");
                } else if (StringUtils.startsWithPrefix(false, key, this.seriesPrefix)) {
                    label = StringUtils2.stripPrefix(key, this.seriesPrefix);
                } else if (StringUtils.startsWithPrefix(false, key, "Series: ")) {
                    label = StringUtils2.stripPrefix(key, "Series: ");
                } else {
                    hasPrefix = false;
                    label = key;
                }
                // Without clean names, the stripped label is only indented. With them, filter terms
                // are applied and the result is cached.
                if (!this.cleanNamesEnabled) {
                    if (hasPrefix) {
                        label = "   ".concat(label);
                    }
                } else {
                    // Prefixed sub-categories are cached under their own key
                    String cacheKey;
                    // With cleaning on, key "Movies: Action" gives cacheKey "SUB_Action" and a
                    // cached value that includes the indent. A plain group "Action" is cached
                    // under "Action" without the indent, so the two never share an entry.
                    if (hasPrefix) {
                        cacheKey = "SUB_".concat(label);
                    } else {
                        cacheKey = label;
                    }
                    String cached = (String) this.labelCache.get(cacheKey);
                    if (cached != null) {
                        label = cached;
                    } else {
                        String cleanedLabel = NameCleaner.clean(label, this.cleanNamesRules);
                        // An empty cleaning result falls back to the uncleaned label, so a name
                        // made only of filter terms is still shown.
                        if (cleanedLabel.length() != 0) {
                            label = cleanedLabel;
                        }
                        if (hasPrefix) {
                            label = "   ".concat(label);
                        }
                        this.labelCache.put(cacheKey, label);
                    }
                }
            }
        }
        // Hidden rows get a leading ✖ in front of whichever label was chosen, including custom
        // names and header titles.
        groupViewHolder.groupNameView.setText(hidden ? LogUtils.concat("\u2716 ", label) : label);
        TextView textView = groupViewHolder.groupNameView;
        // A recycled view may still carry the previous row's style.
        textView.setTypeface(null, Typeface.NORMAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
        TextView playlistNameView = groupViewHolder.playlistNameView;
        // Headers never show a playlist name.
        if (this.showPlaylistNames && !isHeader) {
            String playlistName = (String) this.groupPlaylistNames.get(key);
            // A missing or empty name hides the view. playlistNameView can be null, so each use of
            // it is guarded.
            if (playlistName != null && playlistName.length() != 0) {
                if (playlistNameView != null) {
                    playlistNameView.setText(playlistName);
                }
                if (playlistNameView != null) {
                    playlistNameView.setVisibility(View.VISIBLE);
                }
            } else if (playlistNameView != null) {
                playlistNameView.setVisibility(View.GONE);
            }
        } else if (playlistNameView != null) {
            playlistNameView.setVisibility(View.GONE);
        }
        ImageView imageView = groupViewHolder.visibilityIconView;
        if (this.selectionMode) {
            // Headers keep the icon's space but show no icon.
            imageView.setVisibility(isHeader ? View.INVISIBLE : View.VISIBLE);
            if (!isHeader) {
                if (hidden) {
                    imageView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                    imageView.setColorFilter(this.errorColor);
                } else {
                    // The error colour filter from a hidden row is cleared before the accent tint
                    // is set, because the holder may be reused for another row.
                    imageView.setImageResource(android.R.drawable.ic_menu_view);
                    imageView.clearColorFilter();
                    imageView.setImageTintList(ColorStateList.valueOf(this.themeColors.getCurrentTheme().accent));
                }
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind, so a recycled view acts on the row it now shows
        // and not on an earlier one.
        groupViewHolder.itemView.setOnClickListener(new ItemClickListener2(groupViewHolder, this, isHeader, group));
        groupViewHolder.itemView.setOnLongClickListener(new LongClickListener(this, group, 0));
        groupViewHolder.itemView.setOnFocusChangeListener(new FocusChangeListener2(groupViewHolder, this, group, isHeader, hidden));
        // A row gets the title style if its view already has focus, or if it sits at
        // focusedPosition and is not a header. Every other row gets the unfocused state for its
        // hidden flag.
        if (!groupViewHolder.itemView.hasFocus() && (position != this.focusedPosition || isHeader)) {
            groupViewHolder.updateSelectionState(hidden);
        } else {
            groupViewHolder.applyTitleStyle();
        }
    }
}
