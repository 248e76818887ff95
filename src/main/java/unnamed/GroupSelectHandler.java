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
 * Callback for a row of the group list. The first argument is the row's entry. The second is
 * logged as isClick: true for a click, false for a focus move onto the row. The labels and the
 * list are captured once, at construction.
 */
public final class GroupSelectHandler implements kotlin.jvm.functions.Function2 {
    public final GroupListManager manager;
    public final String vodLabel;
    public final String seriesLabel;
    public final String recordingsLabel;
    public final String recordingsAltLabel;
    public final List items;
    public final String seriesFilter;

    /**
     * str and str2 are the prefixes that mark VOD and series category names. str3 and str4 are the
     * two exact names a recordings category may carry. list and str5 are only passed on to the
     * edit-mode job.
     */
    public GroupSelectHandler(GroupListManager groupListManager, String str, String str2, String str3, String str4, List list, String str5) {
        this.manager = groupListManager;
        this.vodLabel = str;
        this.seriesLabel = str2;
        this.recordingsLabel = str3;
        this.recordingsAltLabel = str4;
        this.items = list;
        this.seriesFilter = str5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GroupListManager groupListManager = this.manager;
        String str = this.vodLabel;
        String str2 = this.seriesLabel;
        String str3 = this.recordingsLabel;
        String str4 = this.recordingsAltLabel;
        List list = this.items;
        String str5 = this.seriesFilter;
        GroupIndexEntry groupIndexEntry = (GroupIndexEntry) obj;
        boolean zBooleanValue = (Boolean) obj2;
        SystemClock.elapsedRealtime();
        SupportLogger logger = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_GROUPS",
                    "GroupListManager: onSelect Callback! Gruppe: " + groupIndexEntry.name + ", isClick: " + zBooleanValue);
        }
        if (SupportLogger.isActive()) {
            String probeName = groupIndexEntry.name;
            String threadName = Thread.currentThread().getName();
            boolean suppressSelection = groupListManager.suppressGroupSelection;
            ChannelRepository probeViewModel = groupListManager.activity.viewModel;
            SupportLogger.log('D', "DASH_DEBUG_BLOCK",
                    "[BLOCK-PROBE] onSelect START grp='" + probeName + "' isClick=" + zBooleanValue + " thread=" + threadName
                    + " suppressSel=" + suppressSelection + " favEdit=" + probeViewModel.favoritesEditMode + " chEdit="
                    + probeViewModel.channelEditMode + " grpEdit=" + probeViewModel.groupEditMode + " groupScrolling="
                    + probeViewModel.groupScrolling);
        }
        String strH1 = groupIndexEntry.name;
        int i5 = 0;
        if (StringUtils2.contains(strH1, "___HEADER_", false)) {
            MainActivity mainActivity = groupListManager.activity;
            ChannelRepository epgRepository = mainActivity.viewModel;
            // In group edit mode, a click on a header only flips a stored preference. A focus
            // move, or any header event outside edit mode, takes the else branch.
            if (epgRepository.groupEditMode && zBooleanValue) {
                String typeA;
                // The order of these checks decides the type when a name contains more than one
                // keyword. A name with none of them counts as SERIES.
                if (StringUtils2.contains(groupIndexEntry.name, "RECORDINGS", false)) {
                    typeA = "RECORDINGS";
                } else if (StringUtils2.contains(groupIndexEntry.name, "VOD", false)) {
                    typeA = "VOD";
                } else {
                    typeA = "SERIES";
                }
                AppSettings appPreferences = groupListManager.activity.recordingPrefs;
                // Toggles the stored flag of the section and yields the new state of its header row
                int newState;
                switch (typeA) {
                    case "RECORDINGS": {
                        boolean current = appPreferences.prefs.getBoolean(appPreferences.keyHideRecordingsHeader, false);
                        appPreferences.prefs.edit().putBoolean(appPreferences.keyHideRecordingsHeader, !current).apply();
                        // newState is 1 when the flag has just been turned on and 0 when it has
                        // been turned off. For example, a stored false is written as true and
                        // gives 1.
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
                    // typeA is always one of the three cases above, so this branch only keeps
                    // newState definitely assigned.
                    default:
                        newState = 0;
                        break;
                }
                // This works on a copy and swaps the reference in, so the adapter's current list
                // is never changed in place. i5 becomes the index of the first row with this
                // header's name, or -1 if there is none.
                ArrayList arrayList = new ArrayList(groupListManager.groupItems);
                Iterator it = arrayList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        i5 = -1;
                        break;
                    }
                    if (Objects.equals(((GroupIndexEntry) it.next()).name, groupIndexEntry.name)) {
                        break;
                    }
                    i5++;
                }
                // If the header row is missing, the preference is still flipped, but the list
                // stays unchanged.
                if (i5 != -1) {
                    // Only the header row is replaced and only its position is notified, so the
                    // other rows keep their bindings.
                    arrayList.set(i5, new GroupIndexEntry(groupIndexEntry.name, newState));
                    groupListManager.groupItems = arrayList;
                    RecyclerView.Adapter adapter2 = groupListManager.activity.binding.groupsList.getAdapter();
                    GroupListAdapter groupAdapter = adapter2 instanceof GroupListAdapter ? (GroupListAdapter) adapter2 : null;
                    if (groupAdapter != null) {
                        groupAdapter.items = groupListManager.groupItems;
                        groupAdapter.notifyItemChanged(i5);
                    }
                }
            } else {
                // When focus moves onto a header, the channel list and the EPG items are emptied.
                // skipEpg is set first. The title line then shows the section's name.
                if (!zBooleanValue) {
                    RecyclerView.Adapter channelsAdapter = mainActivity.binding.channelsList.getAdapter();
                    ChannelAdapter adapter = channelsAdapter instanceof ChannelAdapter ? (ChannelAdapter) channelsAdapter : null;
                    List emptyItems = CollectionsKt.emptyList();
                    if (adapter != null) {
                        ChannelAdapter.updateDataDefault(adapter, emptyItems, false, false, 6);
                    }
                    ChannelRepository epgRepository1 = groupListManager.activity.viewModel;
                    epgRepository1.skipEpg = true;
                    epgRepository1.channelState.setValue(emptyItems);
                    String strConcat = "";
                    if (StringUtils2.contains(groupIndexEntry.name, "VOD", false)) {
                        // The prefix format is filled with an empty argument, cut at the first ':'
                        // and trimmed. If there is no ':', the whole text is kept. For example, a
                        // format like "Movies: %s" yields "Movies".
                        String string = groupListManager.activity.getString(R.string.vod_category_prefix, "");
                        strConcat = StringUtils2.trim(StringUtils2.substringBefore(string, ":", string)).toString();
                    } else if (StringUtils2.contains(groupIndexEntry.name, "SERIES", false)) {
                        String string = groupListManager.activity.getString(R.string.series_category_prefix, "");
                        strConcat = StringUtils2.trim(StringUtils2.substringBefore(string, ":", string)).toString();
                    } else if (StringUtils2.contains(groupIndexEntry.name, "RECORDINGS", false)) {
                        strConcat = groupListManager.activity.getString(R.string.group_recordings);
                    }
                    // When no section keyword matched, a non-breaking space is shown, so the text
                    // is never set to an empty string.
                    groupListManager.activity.binding.activeGroupHeader.setText(strConcat.length() > 0 ? strConcat.toUpperCase(Locale.ROOT) : "\u00a0");
                    groupListManager.activity.binding.activeGroupHeader.setVisibility(0);
                    groupListManager.activity.binding.activeGroupHeader.setSelected(true);
                }
                // A click on a header expands or collapses its section. activeJobs holds the types
                // of the sections that are currently expanded.
                if (zBooleanValue) {
                    String typeA;
                    if (StringUtils2.contains(groupIndexEntry.name, "RECORDINGS", false)) {
                        typeA = "RECORDINGS";
                    } else if (StringUtils2.contains(groupIndexEntry.name, "VOD", false)) {
                        typeA = "VOD";
                    } else {
                        typeA = "SERIES";
                    }
                    // When a section collapses and the current category belongs to it, the current
                    // category is cleared, so no selection is left inside a hidden section.
                    if (groupListManager.expandedSections.contains(typeA)) {
                        groupListManager.expandedSections.remove(typeA);
                        switch (typeA) {
                            case "RECORDINGS":
                                // Recordings categories are matched by exact name against either
                                // label. They are not matched by prefix.
                                if (Objects.equals(groupListManager.getCurrentCategory(), str3) || Objects.equals(groupListManager.getCurrentCategory(), str4)) {
                                    groupListManager.setCurrentCategory(null);
                                }
                                break;
                            case "VOD":
                                String str6 = groupListManager.getCurrentCategory();
                                // VOD categories match either the captured VOD prefix or the
                                // literal "Movies: " prefix.
                                if (str6 != null && StringUtils.startsWithPrefix(false, str6, str)) {
                                    groupListManager.setCurrentCategory(null);
                                } else if (groupListManager.getCurrentCategory() != null && StringUtils.startsWithPrefix(false, groupListManager.getCurrentCategory(), "Movies: ")) {
                                    groupListManager.setCurrentCategory(null);
                                }
                                break;
                            case "SERIES":
                                String str7 = groupListManager.getCurrentCategory();
                                if (str7 != null && StringUtils.startsWithPrefix(false, str7, str2)) {
                                    groupListManager.setCurrentCategory(null);
                                }
                                break;
                        }
                    } else {
                        groupListManager.expandedSections.add(typeA);
                    }
                    // Rebuild only the toggled section in place while the group list is shown
                    incremental:
                    {
                        // The in-place rebuild needs three things: a ready list, edit mode off,
                        // and a GroupListAdapter. If any is missing, or if the header row is not
                        // found, control falls through to the full reload below.
                        if (groupListManager.groupListReady) {
                            MainActivity mainActivity2 = groupListManager.activity;
                            if (!mainActivity2.viewModel.groupEditMode) {
                                VerticalGridView recyclerView = mainActivity2.binding.groupsList;
                                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                                GroupListAdapter groupAdapter = adapter instanceof GroupListAdapter ? (GroupListAdapter) adapter : null;
                                if (groupAdapter != null) {
                                    // This is read after the toggle above, so it is the section's
                                    // new state.
                                    boolean expanded = groupListManager.expandedSections.contains(typeA);
                                    AppSettings appPreferences = mainActivity2.recordingPrefs;
                                    String sortKey = appPreferences.profileKey(appPreferences.keyVodGroupsAlphaSort);
                                    boolean sortAlphabetically = appPreferences.prefs.getBoolean(sortKey, false);
                                    kotlin.Pair sectionContent;
                                    switch (typeA) {
                                        case "RECORDINGS": {
                                            ArrayList labels = new ArrayList<>();
                                            // The recordings section lists only the enabled fixed
                                            // labels. It never lists names from allNames and has
                                            // no "all" row.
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
                                                // A name belongs to VOD if it starts with vodPrefix
                                                // or with the literal "Movies: ". The length check
                                                // keeps an empty vodPrefix from matching every name.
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
                                            // The optional "all" row is vodPrefix followed by
                                            // allSuffix. It is listed above the section's items.
                                            String allEntry = groupListManager.hasVod ? LogUtils.concat(groupListManager.vodPrefix, groupListManager.historyName) : null;
                                            sectionContent = new kotlin.Pair(combined, allEntry);
                                            break;
                                        }
                                        case "SERIES": {
                                            ArrayList matching = new ArrayList<>();
                                            for (Object name : (Iterable) groupListManager.allNames) {
                                                String candidate = (String) name;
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
                                            String allEntry = groupListManager.hasSeries ? LogUtils.concat(groupListManager.seriesPrefix, groupListManager.historyName) : null;
                                            sectionContent = new kotlin.Pair(sorted, allEntry);
                                            break;
                                        }
                                        default:
                                            // This cannot happen, since typeA is always one of the
                                            // three cases. It leaves the block for the full
                                            // reload.
                                            break incremental;
                                    }
                                    List sectionItems = (List) sectionContent.getFirst();
                                    String allEntry = (String) sectionContent.getSecond();
                                    // Header rows are keyed by type and state. For example,
                                    // opening VOD finds "___HEADER_VOD_COLLAPSED___" and writes
                                    // "___HEADER_VOD_EXPANDED___". Both forms are searched,
                                    // because the row's current name is not known here.
                                    String collapsedKey = ("___HEADER_" + typeA + "_COLLAPSED___");
                                    String expandedKey = ("___HEADER_" + typeA + "_EXPANDED___");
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
                                    // If no header row is found, control falls through to the full
                                    // reload.
                                    if (headerIndex != -1) {
                                        ArrayList<GroupIndexEntry> rebuilt = new ArrayList<>();
                                        // Rows before the header are kept as they are. The header
                                        // is replaced by the new key with state 0.
                                        rebuilt.addAll(currentItems.subList(0, headerIndex));
                                        rebuilt.add(new GroupIndexEntry(headerKey, 0));
                                        // Skip the old rows of this section up to the next header
                                        do {
                                            headerIndex++;
                                        } while (headerIndex < currentItems.size()
                                                && !StringUtils2.contains(((GroupIndexEntry) currentItems.get(headerIndex)).name, "___HEADER_", false));
                                        String focusTarget = allEntry;
                                        // A collapsed section gets no rows after its header, so
                                        // the old rows skipped above are simply dropped.
                                        if (expanded) {
                                            if (allEntry != null) {
                                                rebuilt.add(new GroupIndexEntry(allEntry, 0));
                                            }
                                            for (String name : (List<String>) sectionItems) {
                                                rebuilt.add(new GroupIndexEntry(name, 0));
                                            }
                                        }
                                        // Rows from the next header onward are kept unchanged. If
                                        // this section is the last one, nothing is appended.
                                        if (headerIndex < currentItems.size()) {
                                            rebuilt.addAll(currentItems.subList(headerIndex, currentItems.size()));
                                        }
                                        // groupItems and groupNames are replaced together, so the
                                        // names stay aligned by index with the entries.
                                        groupListManager.groupItems = CollectionsKt.toList(rebuilt);
                                        ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rebuilt, 10));
                                        for (GroupIndexEntry entry : rebuilt) {
                                            names.add(entry.name);
                                        }
                                        groupListManager.groupNames = names;
                                        groupAdapter.setItems(CollectionsKt.toList(rebuilt));
                                        // Focus target: an opened section uses its "all" row, else
                                        // its first item, else the header. A closed section uses
                                        // the header.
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
                                        // This is posted, so it runs after the adapter update has
                                        // been handed to the list.
                                        int focusIndex = 0;
                                        for (int r = 0; r < rebuilt.size(); r++) {
                                            if (Objects.equals(rebuilt.get(r).name, focusTarget)) {
                                                focusIndex = r;
                                                break;
                                            }
                                        }
                                        recyclerView.post(new GroupFocusRunnable(mainActivity2.linkMenu, focusIndex, groupAdapter, 0));
                                        // The early return skips the full reload below.
                                        return UnitValue.INSTANCE;
                                    }
                                }
                            }
                        }
                    }
                    // Full reload: loadGroups rebuilds the whole list, with currentHeaderKey
                    // marking the row to position on. For an expanded section, that row is the
                    // first category in allNames that belongs to it, if there is one.
                    String headerKey = groupListManager.expandedSections.contains(typeA) ? ("___HEADER_" + typeA + "_EXPANDED___")
                            : ("___HEADER_" + typeA + "_COLLAPSED___");
                    if (groupListManager.expandedSections.contains(typeA)) {
                        String firstMatch = null;
                        switch (typeA) {
                            case "RECORDINGS":
                                for (Object name : (Iterable) groupListManager.allNames) {
                                    String str8 = (String) name;
                                    // Here the recordings labels are matched exactly. VOD and
                                    // series below are matched by prefix.
                                    if (Objects.equals(str8, str3) || Objects.equals(str8, str4)) {
                                        firstMatch = str8;
                                        break;
                                    }
                                }
                                break;
                            case "VOD":
                                for (Object name : (Iterable) groupListManager.allNames) {
                                    String str9 = (String) name;
                                    if (StringUtils.startsWithPrefix(false, str9, str) || StringUtils.startsWithPrefix(false, str9, "Movies: ")) {
                                        firstMatch = str9;
                                        break;
                                    }
                                }
                                break;
                            case "SERIES":
                                for (Object name : (Iterable) groupListManager.allNames) {
                                    String str10 = (String) name;
                                    if (StringUtils.startsWithPrefix(false, str10, str2) || StringUtils.startsWithPrefix(false, str10, "Series: ")) {
                                        firstMatch = str10;
                                        break;
                                    }
                                }
                                break;
                        }
                        if (firstMatch != null) {
                            headerKey = firstMatch;
                        }
                    }
                    groupListManager.currentHeaderKey = headerKey;
                    groupListManager.loadGroups2(-1, false, false);
                }
            }
        } else {
            // For plain rows in group edit mode, clicks and focus moves both flip the row's state.
            MainActivity mainActivity = groupListManager.activity;
            if (mainActivity.viewModel.groupEditMode) {
                View viewFindFocus = mainActivity.binding.groupsList.findFocus();
                View viewC1 = viewFindFocus != null ? groupListManager.activity.binding.groupsList.findContainingItemView(viewFindFocus) : null;
                // This is -1 when no row view in the group list holds focus.
                int iD0 = viewC1 != null ? groupListManager.activity.binding.groupsList.getChildAdapterPosition(viewC1) : -1;
                ArrayList arrayList4 = new ArrayList(groupListManager.groupItems);
                Iterator it5 = arrayList4.iterator();
                int i8 = 0;
                while (true) {
                    if (!it5.hasNext()) {
                        i8 = -1;
                        break;
                    }
                    if (Objects.equals(((GroupIndexEntry) it5.next()).name, groupIndexEntry.name)) {
                        break;
                    }
                    i8++;
                }
                boolean z;
                if (i8 != -1) {
                    GroupIndexEntry groupIndexEntry2 = (GroupIndexEntry) arrayList4.get(i8);
                    // The state flips between 0 and 1. z is true when the row goes to state 1.
                    int i10 = groupIndexEntry2.hidden == 0 ? 1 : 0;
                    z = i10 == 1;
                    arrayList4.set(i8, new GroupIndexEntry(groupIndexEntry2.name, i10));
                    groupListManager.groupItems = arrayList4;
                    RecyclerView.Adapter adapter3 = groupListManager.activity.binding.groupsList.getAdapter();
                    GroupListAdapter groupAdapter2 = adapter3 instanceof GroupListAdapter ? (GroupListAdapter) adapter3 : null;
                    if (groupAdapter2 != null) {
                        groupAdapter2.items = groupListManager.groupItems;
                        groupAdapter2.notifyItemChanged(i8);
                    }
                } else {
                    // If the row is missing from groupItems, z is taken from the passed entry:
                    // true when its state was 0.
                    z = groupIndexEntry.hidden == 0;
                }
                String groupName = groupIndexEntry.name;
                // The new job runs on the IO dispatcher in the activity's scope and is then
                // recorded in toggleJobs. Earlier toggle jobs are not cancelled here.
                // Finished toggle jobs are dropped from the list first.
                CollectionsKt.removeAll(groupListManager.toggleJobs, (kotlin.jvm.functions.Function1<Job, Boolean>) toggleJob -> !toggleJob.isActive());
                androidx.lifecycle.LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(groupListManager.activity);
                Job job = BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new SelectClickJob(groupListManager, list, groupName, str5, z, iD0));
                groupListManager.toggleJobs.add(job);
            } else if (!Objects.equals(groupListManager.getCurrentCategory(), groupIndexEntry.name)) {
                // While suppressGroupSelection is set, focus moves are ignored. Clicks are still
                // handled.
                if (groupListManager.suppressGroupSelection && !zBooleanValue) {
                    if (SupportLogger.isActive()) {
                        LogUtils.logConcat("GroupListManager: onSelect unterdr\u00fcckt (suppressGroupSelection) f\u00fcr ", groupIndexEntry.name,
                                'D', "DASH_DEBUG_GROUPS");
                    }
                } else {
                    if (SupportLogger.isActive()) {
                        LogUtils.logConcat("GroupListManager: Gruppenwechsel erkannt! Neu: ", groupIndexEntry.name, 'D', "DASH_DEBUG_GROUPS");
                    }
                    EpgSyncWorker.lastSyncTime.set(System.currentTimeMillis());
                    // currentCategory is set before any loading starts, so a repeat event for the
                    // same name is ignored by the check above from now on.
                    groupListManager.setCurrentCategory(groupIndexEntry.name);
                    // Cancelling any pending load first keeps a slower load for an earlier group
                    // from running on after this switch.
                    Job job2 = groupListManager.groupJob;
                    if (job2 != null) {
                        job2.cancel(null);
                    }
                    // A click loads channels directly on this thread. A focus move loads in a
                    // coroutine on the main dispatcher instead.
                    if (zBooleanValue) {
                        groupListManager.updateGroupHeader2();
                        // In touch mode the clicked row is also selected by index. This is skipped
                        // if the row is not in groupItems or the adapter is not a GroupListAdapter.
                        if (groupListManager.activity.binding.rootLayout.isInTouchMode()) {
                            VerticalGridView recyclerView2 = groupListManager.activity.binding.groupsList;
                            RecyclerView.Adapter adapter4 = recyclerView2.getAdapter();
                            GroupListAdapter groupAdapter3 = adapter4 instanceof GroupListAdapter ? (GroupListAdapter) adapter4 : null;
                            Iterator it6 = groupListManager.groupItems.iterator();
                            int i11 = 0;
                            while (true) {
                                if (!it6.hasNext()) {
                                    i11 = -1;
                                    break;
                                }
                                if (Objects.equals(((GroupIndexEntry) it6.next()).name, groupIndexEntry.name)) {
                                    break;
                                }
                                i11++;
                            }
                            if (i11 >= 0 && groupAdapter3 != null) {
                                recyclerView2.setSelectedPosition(i11);
                                recyclerView2.post(new GroupFocusRunnable(groupListManager.activity.linkMenu, i11, groupAdapter3, 1));
                                recyclerView2.postDelayed(groupAdapter3::refreshFocus, 100L);
                                SupportLogger touchLogger = SupportLogger.INSTANCE;
                                if (SupportLogger.isActive()) {
                                    SupportLogger.log('D', "DASH_DEBUG_GROUPS",
                                            "\ud83c\udfaf TOUCH-GROUP-HIGHLIGHT v2: pos=" + i11 + " '" + groupIndexEntry.name + "'");
                                }
                            }
                        }
                        SupportLogger clickLogger = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: Lade Channels SOFORT (Click)");
                        }
                        long loadStart = SystemClock.elapsedRealtime();
                        MainActivity.loadChannels$default(groupListManager.activity, 0, false, false, 7);
                        if (SupportLogger.isActive()) {
                            long elapsed = SystemClock.elapsedRealtime() - loadStart;
                            String loadedName = groupIndexEntry.name;
                            SupportLogger.log('D', "DASH_DEBUG_BLOCK", new StringBuilder("[BLOCK-PROBE] onSelect(click) loadChannels() RETURN nach ")
                                    .append(elapsed).append("ms grp='").append(loadedName).append("'").toString());
                        }
                        // A click ends a scroll run. This is the only place in this handler that
                        // clears groupScrolling.
                        groupListManager.activity.viewModel.groupScrolling = false;
                    } else {
                        // lastChangeMillis is updated on every focus move, including those in the
                        // middle of a scroll run.
                        groupListManager.activity.viewModel.lastChangeMillis = System.currentTimeMillis();
                        // The EPG is cancelled only on the first focus move of a scroll run. Later
                        // moves find groupScrolling already set.
                        if (!groupListManager.activity.viewModel.groupScrolling) {
                            ChannelRepository epgRepository3 = groupListManager.activity.viewModel;
                            epgRepository3.groupScrolling = true;
                            epgRepository3.lastChangeMillis = System.currentTimeMillis();
                            groupListManager.activity.viewModel.cancelEpg();
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('D', "DASH_DEBUG_GROUPS",
                                        "GroupListManager: \ud83d\uded1 EPG einmalig gecancelt (Scroll-Start)");
                            }
                        }
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: \u26a1 v9 Sofort-Load f\u00fcr '" + groupIndexEntry.name + "'");
                        }
                        // Each focus move replaces the pending load, so while scrolling only the
                        // group reached last gets loaded.
                        Job job3 = groupListManager.groupJob;
                        if (job3 != null) {
                            job3.cancel(null);
                        }
                        final GroupIndexEntry selected = groupIndexEntry;
                        groupListManager.groupJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(groupListManager.activity), kotlinx.coroutines.Dispatchers.getMain(), CoroutineStart.DEFAULT,
                                (Function2<CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (cs, continuation) -> GroupSelectEpgRefreshKt.GroupSelectEpgRefresh(groupListManager, selected, str, str2, continuation));
                    }
                }
            } else if (zBooleanValue) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: Klick auf aktive Gruppe -> Fokus auf Channels");
                }
                PaneManager leftPaneController2 = groupListManager.activity.paneController;
                int iC = 0;
                // A click on the active group moves to the channel pane and focuses the current
                // channel.
                leftPaneController2.showPane(3, false);
                try {
                    GridNavigator linkMenuController = groupListManager.activity.linkMenu;
                    iC = linkMenuController.findSelectedIndex(false);
                } catch (Exception unused) {
                    // Falls back to the first channel
                }
                groupListManager.activity.binding.channelsList.setSelectedPosition(iC);
                groupListManager.activity.binding.channelsList.requestFocus();
            }
        }
        return UnitValue.INSTANCE;
    }
}
