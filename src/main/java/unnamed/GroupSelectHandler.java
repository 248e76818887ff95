/*
 * Reacts to select and click events from the group list: each call gets one GroupIndexEntry row
 * and a Boolean that is true for a click. Rows whose name contains "___HEADER_" are section
 * headers. In group edit mode, a click on a header flips that section's stored hide flag.
 * Otherwise, focus on a header empties the channel list and shows the section title, and a click
 * expands or collapses the section, either by rebuilding its rows in place or by a full
 * loadGroups2 reload. In edit mode, ordinary rows flip their state and start a SelectClickJob on
 * the IO dispatcher; outside edit mode, a new group becomes the current category and its channels
 * load at once on click or through a Main-dispatcher job kept in groupJob on focus. All shared
 * state lives in GroupListManager, the activity and its view model.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import com.drasatix.player.epg.EpgSyncWorker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Function2 callback whose seven fields are set once in the constructor and copied into locals at
 * the start of each invoke call.
 */
public final class GroupSelectHandler implements kotlin.jvm.functions.Function2 {
    public final GroupListManager manager;
    public final String vodLabel;
    public final String seriesLabel;
    public final String recordingsLabel;
    public final String recordingsAltLabel;
    /**
     * Holds the playlistIds constructor argument; invoke only hands it to SelectClickJob.
     */
    public final List items;
    /**
     * Holds the favName constructor argument; like items, it is only handed to SelectClickJob.
     */
    public final String seriesFilter;

    /**
     * vodPrefix and seriesPrefix are the prefixes that mark VOD and series category names.
     * recAllGroupName and recHistoryGroupName are the two exact names a recordings category may
     * carry. playlistIds and favName are only passed on to the edit-mode job.
     */
    public GroupSelectHandler(GroupListManager groupListManager, String vodPrefix, String seriesPrefix, String recAllGroupName, String recHistoryGroupName, List playlistIds, String favName) {
        this.manager = groupListManager;
        this.vodLabel = vodPrefix;
        this.seriesLabel = seriesPrefix;
        this.recordingsLabel = recAllGroupName;
        this.recordingsAltLabel = recHistoryGroupName;
        this.items = playlistIds;
        this.seriesFilter = favName;
    }

    @Override
    public final Object invoke(Object rowEntry, Object clickArg) {
        GroupListManager groupListManager = this.manager;
        String vodPrefix = this.vodLabel;
        String seriesPrefix = this.seriesLabel;
        String recAllGroupName = this.recordingsLabel;
        String recHistoryGroupName = this.recordingsAltLabel;
        List playlistIds = this.items;
        String favName = this.seriesFilter;
        GroupIndexEntry groupIndexEntry = (GroupIndexEntry) rowEntry;
        boolean isClick = (Boolean) clickArg;
        // The log strings are built only while SupportLogger is active, so the concatenation costs
        // nothing when logging is off.
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_GROUPS",
                    "GroupListManager: onSelect Callback! Gruppe: " + groupIndexEntry.name + ", isClick: " + isClick);
        }
        // This probe only reads the suppress flag, the three edit-mode flags and groupScrolling;
        // it changes no state.
        if (SupportLogger.isActive()) {
            String probeName = groupIndexEntry.name;
            String threadName = Thread.currentThread().getName();
            boolean suppressSelection = groupListManager.suppressGroupSelection;
            ChannelRepository probeViewModel = groupListManager.activity.viewModel;
            SupportLogger.log('D', "DASH_DEBUG_BLOCK",
                    "[BLOCK-PROBE] onSelect START grp='" + probeName + "' isClick=" + isClick + " thread=" + threadName
                    + " suppressSel=" + suppressSelection + " favEdit=" + probeViewModel.favoritesEditMode + " chEdit="
                    + probeViewModel.channelEditMode + " grpEdit=" + probeViewModel.groupEditMode + " groupScrolling="
                    + probeViewModel.groupScrolling);
        }
        // Counts rows in the header search below and ends as the matching index or -1; no other
        // branch uses it.
        int headerRowIndex = 0;
        // A header is any row whose name contains the marker; every other name goes to the final
        // else branch.
        if (StringUtils2.contains(groupIndexEntry.name, "___HEADER_", false)) {
            MainActivity mainActivity = groupListManager.activity;
            // The toggle needs both edit mode and a click. Focus moving onto a header in edit mode
            // still takes the else branch and empties the channel list.
            if (mainActivity.viewModel.groupEditMode && isClick) {
                String sectionType;
                // Order of the tests matters: a name with both "RECORDINGS" and "VOD" counts as
                // RECORDINGS, and a header matching neither is treated as SERIES.
                if (StringUtils2.contains(groupIndexEntry.name, "RECORDINGS", false)) {
                    sectionType = "RECORDINGS";
                } else if (StringUtils2.contains(groupIndexEntry.name, "VOD", false)) {
                    sectionType = "VOD";
                } else {
                    sectionType = "SERIES";
                }
                AppSettings appPreferences = groupListManager.activity.recordingPrefs;
                // Toggles the stored flag of the section and yields the new state of its header row
                int newState;
                switch (sectionType) {
                    case "RECORDINGS": {
                        // The flag is read with default false, and its negation is written with
                        // apply, which updates the in-memory value at once and saves to disk in
                        // the background. Example: if the stored value is false, true is written
                        // and newState is 1; a second click writes false and gives 0.
                        boolean current = appPreferences.prefs.getBoolean(appPreferences.keyHideRecordingsHeader, false);
                        appPreferences.prefs.edit().putBoolean(appPreferences.keyHideRecordingsHeader, !current).apply();
                        newState = current ? 0 : 1;
                        break;
                    }
                    case "VOD": {
                        boolean current = appPreferences.prefs.getBoolean(appPreferences.keyHideVodHeader, false);
                        appPreferences.prefs.edit().putBoolean(appPreferences.keyHideVodHeader, !current).apply();
                        newState = current ? 0 : 1;
                        break;
                    }
                    case "SERIES": {
                        boolean current = appPreferences.prefs.getBoolean(appPreferences.keyHideSeriesHeader, false);
                        appPreferences.prefs.edit().putBoolean(appPreferences.keyHideSeriesHeader, !current).apply();
                        newState = current ? 0 : 1;
                        break;
                    }
                    // sectionType is always one of the three cases above, so this branch only
                    // keeps newState definitely assigned.
                    default:
                        newState = 0;
                        break;
                }
                // This works on a copy and swaps the reference in, so the adapter's current list
                // is never changed in place. headerRowIndex becomes the index of the first row
                // with this header's name, or -1 if there is none.
                ArrayList updatedItems = new ArrayList(groupListManager.groupItems);
                Iterator it = updatedItems.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        headerRowIndex = -1;
                        break;
                    }
                    if (Objects.equals(((GroupIndexEntry) it.next()).name, groupIndexEntry.name)) {
                        break;
                    }
                    headerRowIndex++;
                }
                // When the header is not in groupItems, the preference has still been flipped, but
                // no row is redrawn.
                if (headerRowIndex != -1) {
                    // Only the header row is replaced, with the same name and the new state; all
                    // other rows keep their objects.
                    updatedItems.set(headerRowIndex, new GroupIndexEntry(groupIndexEntry.name, newState));
                    groupListManager.groupItems = updatedItems;
                    RecyclerView.Adapter listAdapter = groupListManager.activity.binding.groupsList.getAdapter();
                    GroupListAdapter groupAdapter = listAdapter instanceof GroupListAdapter ? (GroupListAdapter) listAdapter : null;
                    if (groupAdapter != null) {
                        // The adapter gets the new list by direct assignment and a single-row
                        // notify, not by setItems, so only that row rebinds.
                        groupAdapter.items = groupListManager.groupItems;
                        groupAdapter.notifyItemChanged(headerRowIndex);
                    }
                }
            } else {
                // When focus moves onto a header, the channel list and the EPG items are emptied.
                // skipEpg is set first. The title line then shows the section's name.
                if (!isClick) {
                    RecyclerView.Adapter channelsAdapter = mainActivity.binding.channelsList.getAdapter();
                    // The casts yield null for any other adapter type, and each use below is then
                    // skipped.
                    ChannelAdapter adapter = channelsAdapter instanceof ChannelAdapter ? (ChannelAdapter) channelsAdapter : null;
                    List emptyItems = CollectionsKt.emptyList();
                    if (adapter != null) {
                        // Empties the visible channel rows through the adapter; the view model's
                        // channelState below is emptied separately.
                        ChannelAdapter.updateDataDefault(adapter, emptyItems, false, false, 6);
                    }
                    ChannelRepository viewModel = groupListManager.activity.viewModel;
                    viewModel.skipEpg = true;
                    viewModel.channelState.setValue(emptyItems);
                    String sectionTitle = "";
                    if (StringUtils2.contains(groupIndexEntry.name, "VOD", false)) {
                        // The prefix resource is formatted with an empty argument, and only the
                        // trimmed text before the first ":" is kept; if there is no colon, the
                        // whole trimmed string is used. Example: a formatted prefix of "Films: "
                        // gives "Films".
                        String prefixFormat = groupListManager.activity.getString(R.string.vod_category_prefix, "");
                        sectionTitle = StringUtils2.trim(StringUtils2.substringBefore(prefixFormat, ":", prefixFormat)).toString();
                    } else if (StringUtils2.contains(groupIndexEntry.name, "SERIES", false)) {
                        String prefixFormat = groupListManager.activity.getString(R.string.series_category_prefix, "");
                        sectionTitle = StringUtils2.trim(StringUtils2.substringBefore(prefixFormat, ":", prefixFormat)).toString();
                    } else if (StringUtils2.contains(groupIndexEntry.name, "RECORDINGS", false)) {
                        sectionTitle = groupListManager.activity.getString(R.string.group_recordings);
                    }
                    // Locale.ROOT keeps the upper-casing independent of the device language. An
                    // empty title shows a non-breaking space instead of empty text.
                    groupListManager.activity.binding.activeGroupHeader.setText(sectionTitle.length() > 0 ? sectionTitle.toUpperCase(Locale.ROOT) : "\u00a0");
                    // 0 is View.VISIBLE.
                    groupListManager.activity.binding.activeGroupHeader.setVisibility(0);
                    groupListManager.activity.binding.activeGroupHeader.setSelected(true);
                }
                // Not exclusive with the focus block above: for a click, only this block runs, and
                // for focus, only the block above runs.
                if (isClick) {
                    String sectionType;
                    if (StringUtils2.contains(groupIndexEntry.name, "RECORDINGS", false)) {
                        sectionType = "RECORDINGS";
                    } else if (StringUtils2.contains(groupIndexEntry.name, "VOD", false)) {
                        sectionType = "VOD";
                    } else {
                        sectionType = "SERIES";
                    }
                    // expandedSections holds the names of open sections: a name already present is
                    // removed (collapse), and an absent one is added (expand).
                    if (groupListManager.expandedSections.contains(sectionType)) {
                        groupListManager.expandedSections.remove(sectionType);
                        switch (sectionType) {
                            case "RECORDINGS":
                                // Collapsing recordings clears the current category only when it
                                // is exactly one of the two recording group names.
                                if (Objects.equals(groupListManager.getCurrentCategory(), recAllGroupName) || Objects.equals(groupListManager.getCurrentCategory(), recHistoryGroupName)) {
                                    groupListManager.setCurrentCategory(null);
                                }
                                break;
                            case "VOD":
                                String currentVodCategory = groupListManager.getCurrentCategory();
                                // For VOD, the current category is cleared if it starts with
                                // vodPrefix or with the literal "Movies: ".
                                if (currentVodCategory != null && StringUtils.startsWithPrefix(false, currentVodCategory, vodPrefix)) {
                                    groupListManager.setCurrentCategory(null);
                                } else if (groupListManager.getCurrentCategory() != null && StringUtils.startsWithPrefix(false, groupListManager.getCurrentCategory(), "Movies: ")) {
                                    groupListManager.setCurrentCategory(null);
                                }
                                break;
                            case "SERIES":
                                String currentSeriesCategory = groupListManager.getCurrentCategory();
                                // For series, only seriesPrefix is tested here, although the row
                                // filter further down also accepts the literal "Series: ".
                                if (currentSeriesCategory != null && StringUtils.startsWithPrefix(false, currentSeriesCategory, seriesPrefix)) {
                                    groupListManager.setCurrentCategory(null);
                                }
                                break;
                        }
                    } else {
                        groupListManager.expandedSections.add(sectionType);
                    }
                    // Rebuild only the toggled section in place while the group list is shown
                    incremental:
                    {
                        // The in-place rebuild needs three things: a ready list, edit mode off,
                        // and a GroupListAdapter. If any is missing, or if the header row is not
                        // found, control falls through to the full reload below.
                        if (groupListManager.groupListReady) {
                            if (!mainActivity.viewModel.groupEditMode) {
                                VerticalGridView groupsList = mainActivity.binding.groupsList;
                                RecyclerView.Adapter adapter = groupsList.getAdapter();
                                GroupListAdapter groupAdapter = adapter instanceof GroupListAdapter ? (GroupListAdapter) adapter : null;
                                if (groupAdapter != null) {
                                    // Read after the toggle above, so it describes the section's
                                    // new state.
                                    boolean expanded = groupListManager.expandedSections.contains(sectionType);
                                    AppSettings appPreferences = mainActivity.recordingPrefs;
                                    // One profile-scoped setting under keyVodGroupsAlphaSort
                                    // controls sorting for both VOD and series; the recordings
                                    // case reads it but does not use it.
                                    String sortKey = appPreferences.profileKey(appPreferences.keyVodGroupsAlphaSort);
                                    boolean sortAlphabetically = appPreferences.prefs.getBoolean(sortKey, false);
                                    kotlin.Pair sectionContent;
                                    switch (sectionType) {
                                        case "RECORDINGS": {
                                            ArrayList labels = new ArrayList<>();
                                            // Recording rows are the history name and then the
                                            // recordings name, each added only when its flag is
                                            // set; no extra leading entry is added for this
                                            // section.
                                            if (groupListManager.hasRecordingHistory) {
                                                labels.add(groupListManager.recordingsHistoryName);
                                            }
                                            if (groupListManager.hasRecordings) {
                                                labels.add(groupListManager.recordingsName);
                                            }
                                            sectionContent = new kotlin.Pair(CollectionsKt.toList(labels), null);
                                            break;
                                        }
                                        case "VOD": {
                                            ArrayList matching = new ArrayList<>();
                                            for (Object name : (Iterable) groupListManager.allNames) {
                                                String candidate = (String) name;
                                                // A name belongs to VOD if vodPrefix is non-empty
                                                // and the name starts with it, or if it starts with
                                                // "Movies: ". Example: with vodPrefix "VOD: ", "VOD:
                                                // Action" and "Movies: Drama" are kept, but "News"
                                                // is skipped.
                                                if ((groupListManager.vodPrefix.length() <= 0 || !StringUtils.startsWithPrefix(false, candidate, groupListManager.vodPrefix))
                                                        && !StringUtils.startsWithPrefix(false, candidate, "Movies: ")) {
                                                    continue;
                                                }
                                                // Hidden names are compared after trimming.
                                                // Recording groups below are compared untrimmed.
                                                if (!groupListManager.hiddenGroups.contains(StringUtils2.trim(candidate).toString())) {
                                                    matching.add(name);
                                                }
                                            }
                                            ArrayList favorites = new ArrayList<>();
                                            ArrayList others = new ArrayList<>();
                                            for (Object name : matching) {
                                                String candidate = (String) name;
                                                // Exact, untrimmed match against recordingGroupNames
                                                // decides which half a name joins.
                                                if (groupListManager.recordingGroupNames.contains(candidate)) {
                                                    favorites.add(name);
                                                } else {
                                                    others.add(name);
                                                }
                                            }
                                            kotlin.Pair partition = new kotlin.Pair(favorites, others);
                                            List favoriteList = (List) partition.getFirst();
                                            List otherList = (List) partition.getSecond();
                                            // Recording groups come before the others. Each half is
                                            // sorted only when alphabetical sort is on, so
                                            // recording groups stay on top either way.
                                            List combined = CollectionsKt.plus(
                                                    sortAlphabetically ? CollectionsKt.sortedWith(favoriteList, String.CASE_INSENSITIVE_ORDER) : favoriteList,
                                                    sortAlphabetically ? CollectionsKt.sortedWith(otherList, String.CASE_INSENSITIVE_ORDER) : otherList);
                                            // The leading entry is LogUtils.concat of vodPrefix
                                            // and historyName, present only when hasVod is set;
                                            // otherwise it is null and no leading row is added.
                                            String allEntry = groupListManager.hasVod ? LogUtils.concat(groupListManager.vodPrefix, groupListManager.historyName) : null;
                                            sectionContent = new kotlin.Pair(combined, allEntry);
                                            break;
                                        }
                                        case "SERIES": {
                                            ArrayList matching = new ArrayList<>();
                                            for (Object name : (Iterable) groupListManager.allNames) {
                                                String candidate = (String) name;
                                                // Same test as for VOD, with seriesPrefix and
                                                // "Series: ".
                                                if ((groupListManager.seriesPrefix.length() <= 0 || !StringUtils.startsWithPrefix(false, candidate, groupListManager.seriesPrefix))
                                                        && !StringUtils.startsWithPrefix(false, candidate, "Series: ")) {
                                                    continue;
                                                }
                                                if (!groupListManager.hiddenGroups.contains(StringUtils2.trim(candidate).toString())) {
                                                    matching.add(name);
                                                }
                                            }
                                            // Series has no recording-group split. The filter is the
                                            // same as for VOD, using seriesPrefix and "Series: ".
                                            List sorted = sortAlphabetically ? CollectionsKt.sortedWith(matching, String.CASE_INSENSITIVE_ORDER) : matching;
                                            // As for VOD, the leading entry exists only when
                                            // hasSeries is set.
                                            String allEntry = groupListManager.hasSeries ? LogUtils.concat(groupListManager.seriesPrefix, groupListManager.historyName) : null;
                                            sectionContent = new kotlin.Pair(sorted, allEntry);
                                            break;
                                        }
                                        default:
                                            // This cannot happen, since sectionType is always
                                            // one of the three cases. It leaves the block for
                                            // the full reload.
                                            break incremental;
                                    }
                                    List sectionItems = (List) sectionContent.getFirst();
                                    String allEntry = (String) sectionContent.getSecond();
                                    // The header is looked for under both keys, because its
                                    // current row still carries the old state's suffix.
                                    String collapsedKey = ("___HEADER_" + sectionType + "_COLLAPSED___");
                                    String expandedKey = ("___HEADER_" + sectionType + "_EXPANDED___");
                                    // The rebuilt header row takes the key for the new state.
                                    String headerKey = expanded ? expandedKey : collapsedKey;
                                    List currentItems = groupListManager.groupItems;
                                    Iterator it = currentItems.iterator();
                                    int headerIndex = 0;
                                    while (true) {
                                        if (!it.hasNext()) {
                                            headerIndex = -1;
                                            break;
                                        }
                                        GroupIndexEntry entry = (GroupIndexEntry) it.next();
                                        if (Objects.equals(entry.name, collapsedKey) || Objects.equals(entry.name, expandedKey)) {
                                            break;
                                        }
                                        headerIndex++;
                                    }
                                    // If no header row is found, nothing has been changed yet, and
                                    // the code continues past the labeled block into the full
                                    // reload.
                                    if (headerIndex != -1) {
                                        ArrayList<GroupIndexEntry> rebuilt = new ArrayList<>();
                                        // Rows before the header are copied unchanged.
                                        rebuilt.addAll(currentItems.subList(0, headerIndex));
                                        // The new header row always gets state 0.
                                        rebuilt.add(new GroupIndexEntry(headerKey, 0));
                                        // Skip the old rows of this section up to the next header
                                        do {
                                            // The first step moves past the old header, and the
                                            // loop stops at the next row whose name contains
                                            // "___HEADER_", or at the end. Example: for [H_REC, a,
                                            // b, H_VOD, c] with the header at 0, the index goes 1,
                                            // 2, 3 and stops at H_VOD, so a and b are dropped.
                                            headerIndex++;
                                        } while (headerIndex < currentItems.size()
                                                && !StringUtils2.contains(((GroupIndexEntry) currentItems.get(headerIndex)).name, "___HEADER_", false));
                                        String focusTarget = allEntry;
                                        // On collapse nothing is added, so the section's old rows
                                        // simply disappear. On expand, the leading entry comes
                                        // first and the section names follow.
                                        if (expanded) {
                                            if (allEntry != null) {
                                                rebuilt.add(new GroupIndexEntry(allEntry, 0));
                                            }
                                            for (String name : (List<String>) sectionItems) {
                                                rebuilt.add(new GroupIndexEntry(name, 0));
                                            }
                                        }
                                        // The rest of the list, starting with the next header, is
                                        // appended unchanged.
                                        if (headerIndex < currentItems.size()) {
                                            rebuilt.addAll(currentItems.subList(headerIndex, currentItems.size()));
                                        }
                                        // groupItems, groupNames and the adapter are all set from
                                        // the same rebuilt rows, so names stay index-aligned with
                                        // the items.
                                        groupListManager.groupItems = CollectionsKt.toList(rebuilt);
                                        ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rebuilt, 10));
                                        for (GroupIndexEntry entry : rebuilt) {
                                            names.add(entry.name);
                                        }
                                        groupListManager.groupNames = names;
                                        groupAdapter.setItems(CollectionsKt.toList(rebuilt));
                                        // Focus goes to the leading entry; if there is none, to
                                        // the first section name; if there is none, to the header.
                                        // On collapse it goes to the header. Example: expanding
                                        // recordings with only hasRecordings set focuses
                                        // recordingsName.
                                        if (expanded) {
                                            if (focusTarget == null) {
                                                focusTarget = (String) CollectionsKt.firstOrNull(sectionItems);
                                                if (focusTarget == null) {
                                                    focusTarget = headerKey;
                                                }
                                            }
                                        } else {
                                            focusTarget = headerKey;
                                        }
                                        // If the target name is not among the rows, focus falls
                                        // back to row 0.
                                        int focusIndex = 0;
                                        for (int r = 0; r < rebuilt.size(); r++) {
                                            if (Objects.equals(rebuilt.get(r).name, focusTarget)) {
                                                focusIndex = r;
                                                break;
                                            }
                                        }
                                        // Posting runs the focus change on the list's message
                                        // queue after this callback returns, once the adapter has
                                        // the new rows.
                                        groupsList.post(new GroupFocusRunnable(mainActivity.linkMenu, focusIndex, groupAdapter, 0));
                                        // Returning here skips the full reload below.
                                        return UnitValue.INSTANCE;
                                    }
                                }
                            }
                        }
                    }
                    // Full reload path: it is reached when the in-place rebuild's preconditions
                    // are not met or the header row was not found.
                    String headerKey = groupListManager.expandedSections.contains(sectionType) ? ("___HEADER_" + sectionType + "_EXPANDED___")
                            : ("___HEADER_" + sectionType + "_COLLAPSED___");
                    // On expand, the key is replaced by the first name in allNames that belongs to
                    // the section; if there is none, it stays the header key.
                    if (groupListManager.expandedSections.contains(sectionType)) {
                        String firstMatch = null;
                        switch (sectionType) {
                            case "RECORDINGS":
                                for (Object name : (Iterable) groupListManager.allNames) {
                                    String category = (String) name;
                                    // For recordings, only an exact match with either of the two
                                    // constructor names counts.
                                    if (Objects.equals(category, recAllGroupName) || Objects.equals(category, recHistoryGroupName)) {
                                        firstMatch = category;
                                        break;
                                    }
                                }
                                break;
                            case "VOD":
                                for (Object name : (Iterable) groupListManager.allNames) {
                                    String category = (String) name;
                                    if (StringUtils.startsWithPrefix(false, category, vodPrefix) || StringUtils.startsWithPrefix(false, category, "Movies: ")) {
                                        firstMatch = category;
                                        break;
                                    }
                                }
                                break;
                            case "SERIES":
                                for (Object name : (Iterable) groupListManager.allNames) {
                                    String category = (String) name;
                                    if (StringUtils.startsWithPrefix(false, category, seriesPrefix) || StringUtils.startsWithPrefix(false, category, "Series: ")) {
                                        firstMatch = category;
                                        break;
                                    }
                                }
                                break;
                        }
                        if (firstMatch != null) {
                            headerKey = firstMatch;
                        }
                    }
                    // The key is stored on the manager before the reload call.
                    groupListManager.currentHeaderKey = headerKey;
                    groupListManager.loadGroups2(-1, false, false);
                }
            }
        } else {
            // Every ordinary (non-header) row comes here.
            MainActivity mainActivity = groupListManager.activity;
            // In edit mode, a select or a click both flip the row; no category change happens.
            if (mainActivity.viewModel.groupEditMode) {
                // The focused adapter position is captured before the list changes. It is -1 when
                // nothing in the list has focus or the focused view is not inside an item.
                View focusedView = mainActivity.binding.groupsList.findFocus();
                View focusedItemView = focusedView != null ? groupListManager.activity.binding.groupsList.findContainingItemView(focusedView) : null;
                int focusedPosition = focusedItemView != null ? groupListManager.activity.binding.groupsList.getChildAdapterPosition(focusedItemView) : -1;
                // Same copy-and-swap as for headers, so the adapter's current list is never
                // changed in place.
                ArrayList updatedItems = new ArrayList(groupListManager.groupItems);
                Iterator it = updatedItems.iterator();
                int entryIndex = 0;
                while (true) {
                    if (!it.hasNext()) {
                        entryIndex = -1;
                        break;
                    }
                    if (Objects.equals(((GroupIndexEntry) it.next()).name, groupIndexEntry.name)) {
                        break;
                    }
                    entryIndex++;
                }
                boolean hide;
                if (entryIndex != -1) {
                    GroupIndexEntry oldEntry = (GroupIndexEntry) updatedItems.get(entryIndex);
                    // The state flips between 0 and 1. hide is true when the row goes to state 1.
                    int newHidden = oldEntry.hidden == 0 ? 1 : 0;
                    hide = newHidden == 1;
                    // Only this row's state changes; its name is kept.
                    updatedItems.set(entryIndex, new GroupIndexEntry(oldEntry.name, newHidden));
                    groupListManager.groupItems = updatedItems;
                    RecyclerView.Adapter listAdapter = groupListManager.activity.binding.groupsList.getAdapter();
                    GroupListAdapter groupAdapter = listAdapter instanceof GroupListAdapter ? (GroupListAdapter) listAdapter : null;
                    if (groupAdapter != null) {
                        groupAdapter.items = groupListManager.groupItems;
                        groupAdapter.notifyItemChanged(entryIndex);
                    }
                } else {
                    // If the row is missing from groupItems, hide is taken from the passed entry:
                    // true when its state was 0.
                    hide = groupIndexEntry.hidden == 0;
                }
                String groupName = groupIndexEntry.name;
                // The new job runs on the IO dispatcher in the activity's scope and is then
                // recorded in toggleJobs. Earlier toggle jobs are not cancelled here.
                // Finished toggle jobs are dropped from the list first.
                CollectionsKt.removeAll(groupListManager.toggleJobs, (kotlin.jvm.functions.Function1<Job, Boolean>) toggleJob -> !toggleJob.isActive());
                androidx.lifecycle.LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(groupListManager.activity);
                // The job gets the row name, the computed hide value and the focused position
                // taken before the change.
                Job job = BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new SelectClickJob(groupListManager, playlistIds, groupName, favName, hide, focusedPosition));
                groupListManager.toggleJobs.add(job);
            } else if (!Objects.equals(groupListManager.getCurrentCategory(), groupIndexEntry.name)) {
                // Suppression applies only to focus events; a click always switches the group.
                if (groupListManager.suppressGroupSelection && !isClick) {
                    if (SupportLogger.isActive()) {
                        LogUtils.logConcat("GroupListManager: onSelect unterdr\u00fcckt (suppressGroupSelection) f\u00fcr ", groupIndexEntry.name,
                                'D', "DASH_DEBUG_GROUPS");
                    }
                } else {
                    if (SupportLogger.isActive()) {
                        LogUtils.logConcat("GroupListManager: Gruppenwechsel erkannt! Neu: ", groupIndexEntry.name, 'D', "DASH_DEBUG_GROUPS");
                    }
                    // Stores the current wall-clock time in the shared lastSyncTime.
                    EpgSyncWorker.lastSyncTime.set(System.currentTimeMillis());
                    // The new category is set before the previous groupJob is cancelled, for both
                    // the click path and the focus path.
                    groupListManager.setCurrentCategory(groupIndexEntry.name);
                    Job previousJob = groupListManager.groupJob;
                    if (previousJob != null) {
                        previousJob.cancel(null);
                    }
                    if (isClick) {
                        // The click path loads channels synchronously on this thread, instead of
                        // through groupJob.
                        groupListManager.updateGroupHeader2();
                        // In touch mode the clicked row is also selected by index. This is skipped
                        // if the row is not in groupItems or the adapter is not a GroupListAdapter.
                        if (groupListManager.activity.binding.rootLayout.isInTouchMode()) {
                            VerticalGridView groupsList = groupListManager.activity.binding.groupsList;
                            RecyclerView.Adapter adapter = groupsList.getAdapter();
                            GroupListAdapter groupAdapter = adapter instanceof GroupListAdapter ? (GroupListAdapter) adapter : null;
                            Iterator it = groupListManager.groupItems.iterator();
                            int clickedIndex = 0;
                            while (true) {
                                if (!it.hasNext()) {
                                    clickedIndex = -1;
                                    break;
                                }
                                if (Objects.equals(((GroupIndexEntry) it.next()).name, groupIndexEntry.name)) {
                                    break;
                                }
                                clickedIndex++;
                            }
                            if (clickedIndex >= 0 && groupAdapter != null) {
                                // The row is selected right away; a focus runnable is posted, and
                                // refreshFocus runs 100 ms later.
                                groupsList.setSelectedPosition(clickedIndex);
                                groupsList.post(new GroupFocusRunnable(groupListManager.activity.linkMenu, clickedIndex, groupAdapter, 1));
                                groupsList.postDelayed(groupAdapter::refreshFocus, 100L);
                                if (SupportLogger.isActive()) {
                                    SupportLogger.log('D', "DASH_DEBUG_GROUPS",
                                            "\ud83c\udfaf TOUCH-GROUP-HIGHLIGHT v2: pos=" + clickedIndex + " '" + groupIndexEntry.name + "'");
                                }
                            }
                        }
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: Lade Channels SOFORT (Click)");
                        }
                        // elapsedRealtime is a monotonic clock; the measured time is only logged.
                        long loadStart = SystemClock.elapsedRealtime();
                        MainActivity.loadChannels$default(groupListManager.activity, 0, false, false, 7);
                        if (SupportLogger.isActive()) {
                            long elapsed = SystemClock.elapsedRealtime() - loadStart;
                            String loadedName = groupIndexEntry.name;
                            SupportLogger.log('D', "DASH_DEBUG_BLOCK", new StringBuilder("[BLOCK-PROBE] onSelect(click) loadChannels() RETURN nach ")
                                    .append(elapsed).append("ms grp='").append(loadedName).append("'").toString());
                        }
                        // A click ends any scroll phase that focus events started.
                        groupListManager.activity.viewModel.groupScrolling = false;
                    } else {
                        // Updated on every focus change, before the scroll check.
                        groupListManager.activity.viewModel.lastChangeMillis = System.currentTimeMillis();
                        // The EPG is cancelled only when a scroll phase starts; further focus
                        // moves while groupScrolling is true skip the cancel, until a click clears
                        // the flag.
                        if (!groupListManager.activity.viewModel.groupScrolling) {
                            ChannelRepository viewModel = groupListManager.activity.viewModel;
                            viewModel.groupScrolling = true;
                            viewModel.lastChangeMillis = System.currentTimeMillis();
                            groupListManager.activity.viewModel.cancelEpg();
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('D', "DASH_DEBUG_GROUPS",
                                        "GroupListManager: \ud83d\uded1 EPG einmalig gecancelt (Scroll-Start)");
                            }
                        }
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: \u26a1 v9 Sofort-Load f\u00fcr '" + groupIndexEntry.name + "'");
                        }
                        // Cancels whatever job groupJob holds now, before it is replaced.
                        Job pendingJob = groupListManager.groupJob;
                        if (pendingJob != null) {
                            pendingJob.cancel(null);
                        }
                        // Launched on the Main dispatcher in the activity's lifecycle scope; it is
                        // kept in groupJob, so the next group change cancels it.
                        groupListManager.groupJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(groupListManager.activity), kotlinx.coroutines.Dispatchers.getMain(), CoroutineStart.DEFAULT,
                                (Function2<CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (cs, continuation) -> GroupSelectEpgRefreshKt.GroupSelectEpgRefresh(groupListManager, groupIndexEntry, vodPrefix, seriesPrefix, continuation));
                    }
                }
            } else if (isClick) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: Klick auf aktive Gruppe -> Fokus auf Channels");
                }
                PaneManager paneController = groupListManager.activity.paneController;
                int channelIndex = 0;
                // The pane is switched before the selected channel index is looked up.
                paneController.showPane(3, false);
                try {
                    // Any exception here leaves channelIndex at 0.
                    channelIndex = groupListManager.activity.linkMenu.findSelectedIndex(false);
                } catch (Exception unused) {
                    // Falls back to the first channel
                }
                groupListManager.activity.binding.channelsList.setSelectedPosition(channelIndex);
                // Focus is requested after the position is set, so it lands on the chosen channel.
                groupListManager.activity.binding.channelsList.requestFocus();
            }
        }
        return UnitValue.INSTANCE;
    }
}
